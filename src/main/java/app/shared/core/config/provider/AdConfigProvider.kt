package app.shared.core.config.provider

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * The app's own ad settings, read from remote config under [KEY] as JSON
 * (`{"click_position_ids":["..."]}`). Without a fetched value there is no config.
 */
class AdConfigProvider {

    class AdAppConfig(private val positions: List<String>) {
        /** Ad positions whose clicks the app remembers. */
        fun clickPositionIds(): List<String> = positions
    }

    fun currentConfig(): AdAppConfig? {
        val json = FirebaseRemoteConfig.getInstance().getString(KEY)
        if (json.isEmpty()) return null
        return try {
            val ids = JSONObject(json).optJSONArray("click_position_ids")
            AdAppConfig(List(ids?.length() ?: 0) { ids!!.getString(it) })
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val KEY = "ad_config"

        @JvmStatic
        val instance = AdConfigProvider()
    }
}
