package app.cache.garbage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapCompressor {
    /** The image resource decoded at two bytes a pixel; null when it is no bitmap. */
    @JvmStatic
    fun readBitmap(context: Context, resId: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        return BitmapFactory.decodeResource(context.resources, resId, options)
    }
}
