package app.threat.engine

import android.content.Context
import app.device.util.ScanDatabase
import app.util.PreferenceStore
import com.ralvanix.assist.data.ThreatInfo
import com.ralvanix.assist.data.ThreatInfoList
import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipFile

/**
 * Matches files against known threats. On init it builds its signature database from the shipped
 * list (assets/threat_signatures.txt, one "md5 name" a line) and from the stored scan results
 * (the content digest of each listed file that still exists, under that threat's name); scanFile
 * then reports a file whose digest is listed, or an archive (an app's package) holding such an
 * entry.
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
        context.assets.open(SIGNATURES).bufferedReader().useLines { lines ->
            for (line in lines) {
                val parts = line.trim().split(Regex("\\s+"), 2)
                val md5 = parts[0].lowercase()
                if (parts.size == 2 && loadedItems!!.add(md5)) {
                    database.addSignature(md5, parts[1])
                }
            }
        }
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
     * The virusName row id of the threat file (or, for an archive, one of its entries) matches, 0
     * when it matches none or cannot be read. flags selects checks; -1 asks for all (this engine
     * has only the digest checks).
     */
    fun scanFile(file: File, flags: Int): Int {
        if (!ready) return 0
        val md5 = digest(file) ?: return 0
        val id = database.findVirusId(md5)
        if (id > 0) return id
        return try {
            ZipFile(file).use { zip ->
                zip.entries().asSequence().filter { !it.isDirectory }
                    .map { entry -> zip.getInputStream(entry).use { digest(it) } }
                    .map { database.findVirusId(it) }
                    .firstOrNull { it > 0 } ?: 0
            }
        } catch (e: Exception) {
            0
        }
    }

    private fun digest(file: File): String? {
        if (!file.isFile) return null
        return try {
            file.inputStream().use { digest(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun digest(input: InputStream): String {
        val md = MessageDigest.getInstance("MD5")
        val buf = ByteArray(64 * 1024)
        while (true) {
            val n = input.read(buf)
            if (n < 0) break
            md.update(buf, 0, n)
        }
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        /** The shipped signature list. */
        private const val SIGNATURES = "threat_signatures.txt"

        /** Where ThreatScanner keeps its scan results. */
        private const val KEY_SCAN_RESULTS = "scan_threat_info_list_new"
    }
}
