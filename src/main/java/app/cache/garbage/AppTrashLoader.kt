package app.cache.garbage

import app.activity.AppRuntime
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.local.helper.MulteLanguageDaoHelper
import com.ralvanix.assist.data.model.AppSpecialTrash
import java.io.File
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap

/**
 * The cache junk of single apps (the special-clean apps), as media files: every file below the
 * app's cache rule paths of the garbage library (GarbageRepository.queryAppCaches). Results are
 * kept per package until loaded again.
 */
class AppTrashLoader private constructor() {

    companion object {
        @JvmStatic
        val instance: AppTrashLoader by lazy { AppTrashLoader() }
    }

    private val languageHelper = MulteLanguageDaoHelper()
    private val loaded = ConcurrentHashMap<String, AppSpecialTrash>()

    /** Package names of the apps installed on the device. */
    fun getInstalledPackages(): List<String> {
        return try {
            AppRuntime.getInstance().application.packageManager
                .getInstalledPackages(0).map { it.packageName }
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    /** The app's name in the current language from the language table, or "unknow". */
    fun getAppName(pkgName: String?): String {
        val language = RomUtils.getCurrentLanguageInfo().language
        return languageHelper.queryByMulteLanguageKey(language, pkgName) ?: "unknow"
    }

    /** Scans the app's cache rule paths now and keeps the result. */
    fun load(pkgName: String): AppSpecialTrash {
        val trash = AppSpecialTrash()
        trash.pkgName = pkgName
        trash.appName = getAppName(pkgName)
        val media = ArrayList<Media>()
        val seen = HashSet<String>()
        GarbageRepository.instance.queryAppCaches(pkgName)?.forEach { model ->
            val path = model.path ?: return@forEach
            collect(File(path), media, seen)
        }
        trash.setTrashList(media)
        loaded[pkgName] = trash
        return trash
    }

    /** The kept result for the app, loading it on first use. */
    fun getSpecialTrash(pkgName: String): AppSpecialTrash = loaded[pkgName] ?: load(pkgName)

    /** The app's junk files. */
    fun getTrashInfo(pkgName: String?): List<Media> =
        if (pkgName == null) emptyList() else getSpecialTrash(pkgName).trashList ?: emptyList()

    private fun collect(root: File, out: MutableList<Media>, seen: MutableSet<String>) {
        if (!root.exists()) {
            return
        }
        val stack = Stack<File>()
        stack.push(root)
        while (stack.isNotEmpty()) {
            val file = stack.pop()
            if (file.isDirectory) {
                file.listFiles()?.forEach { stack.push(it) }
                continue
            }
            val length = file.length()
            if (length <= 0 || !seen.add(file.absolutePath)) {
                continue
            }
            val media = Media()
            media.path = file.absolutePath
            media.name = file.name
            media.size = length
            media.time = file.lastModified()
            media.mimeType = NetworkPermissionUtils.getFileCategory(file)
            out.add(media)
        }
    }
}
