package app.main.core.util.saf

import android.net.Uri
import android.provider.DocumentsContract

/**
 * Storage Access Framework access to Android/data, which apps may only read on API 30+ through a
 * tree the user grants (request code 10334 on the home screen).
 */
object SafUtil {
    const val REQUEST_CODE = 10334
    private const val AUTHORITY = "com.android.externalstorage.documents"

    /** The tree uri of Android/data on the primary volume. */
    @JvmStatic
    val dataUri: Uri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/data")
}
