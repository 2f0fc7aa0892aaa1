package app.cache.garbage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface

object BitmapCompressor {
    /** The image resource decoded at two bytes a pixel; null when it is no bitmap. */
    @JvmStatic
    fun readBitmap(context: Context, resId: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        return BitmapFactory.decodeResource(context.resources, resId, options)
    }

    /**
     * The bitmap decoded from path turned upright as its EXIF orientation says, since a
     * re-encoded file carries no orientation tag; unchanged when it says no turn.
     */
    @JvmStatic
    fun transformBitmap(bitmap: Bitmap, path: String): Bitmap? {
        val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix()
        matrix.setRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
