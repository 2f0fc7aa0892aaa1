package app.cache.garbage

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import app.activity.AppRuntime

/** Text colours for the app's custom notifications when the system shows them dark. */
object ThemeColorHelper {

    class ThemeColors(val primaryColor: Int, val secondaryColor: Int)

    /** Whether the system runs in night mode, where notifications have a dark background. */
    @JvmStatic
    fun isDarkTheme(): Boolean {
        val uiMode = AppRuntime.getInstance().application.resources.configuration.uiMode
        return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /** Light text on the dark background: white for values, dimmed white for labels. */
    @JvmStatic
    fun getThemeColors(context: Context): ThemeColors = ThemeColors(Color.WHITE, 0xB3FFFFFF.toInt())
}
