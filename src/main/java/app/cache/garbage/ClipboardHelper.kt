/*
 * Wraps the system clipboard in one lazily created shared instance that can blank the current clip
 * by replacing it with empty plain text.
 */
package app.cache.garbage

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardHelper private constructor(@JvmField val appContext: Context?) {
    @JvmField
    val clipboardManager: ClipboardManager

    fun hasPrimaryClip(): Boolean {
        return clipboardManager.hasPrimaryClip()
    }

    fun clearClipboard() {
        // An empty clipboard is left untouched, and any error from setting the clip is printed
        // rather than thrown.
        if (!hasPrimaryClip()) return
        try {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: ClipboardHelper? = null

        @JvmStatic
        fun getInstance(context: Context): ClipboardHelper? {
            // Double-checked locking: the volatile field lets the unlocked check see a finished
            // instance, and the second check inside the lock stops two threads from each building
            // one.
            if (instance == null) synchronized(ClipboardHelper::class.java) {
                if (instance == null) {
                    instance = ClipboardHelper(context.applicationContext)
                }
            }
            return instance
        }
    }

    init {
        clipboardManager = appContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
}
