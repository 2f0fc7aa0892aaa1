package app.threat.engine

import android.content.Context
import app.device.util.ScanDatabase
import app.util.PreferenceStore
import com.ralvanix.assist.data.ThreatInfo
import com.ralvanix.assist.data.ThreatInfoList
import java.io.File
import java.security.MessageDigest

/**
 * Matches files against the threats the app has found before. On init it builds its signature
 * database from the stored scan results (the content digest of each listed file that still
 * exists, under that threat's name); scanFile then reports a file whose digest is listed.
 */
class ScanEngine {

    val database = ScanDatabase()
    var ready = false

    /** Stored threats still to be turned into signatures. */
    var pendingItems: MutableList<ThreatInfo>? = null

    /** Digests already in the signature table. */
    var loadedItems: MutableSet<String>? = null

    fun init(context: Context, cacheDir: File?) {
        database.open(cacheDir ?: context.cacheDir)
        val stored = PreferenceStore.getInstance().getObject(KEY_SCAN_RESULTS) as ThreatInfoList?
        pendingItems = ArrayList(stored?.list ?: emptyList())
        loadedItems = HashSet()
        val pending = pendingItems!!
        while (pending.isNotEmpty()) {
            val threat = pending.removeAt(0)
            val md5 = digest(File(threat.fileFullPath)) ?: continue
            if (loadedItems!!.add(md5)) {
                database.addSignature(md5, threat.virusName)
            }
        }
    }

    /**
     * The virusName row id of the threat file matches, 0 when it matches none or cannot be read.
     * flags selects checks; -1 asks for all (this engine has only the digest check).
     */
    fun scanFile(file: File, flags: Int): Int {
        if (!ready) return 0
        val md5 = digest(file) ?: return 0
        return database.findVirusId(md5)
    }

    private fun digest(file: File): String? {
        if (!file.isFile) return null
        return try {
            val md = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buf = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    md.update(buf, 0, n)
                }
            }
            md.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /** Where ThreatScanner keeps its scan results. */
        private const val KEY_SCAN_RESULTS = "scan_threat_info_list_new"
    }
}
