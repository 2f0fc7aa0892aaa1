/*
 * Walks a directory tree depth-first, calling itself on each subdirectory and merging what each
 * call returns into one list for the caller.
 */
package app.files

import java.io.File
import java.util.ArrayList

object FileUtils {
    /**
     * 递归遍历目录，收集名称不以 "" 开头的文件
     */
    @JvmStatic
    fun listFilesRecursively(path: String): ArrayList<File> {
        val files = ArrayList<File>()
        try {
            val folder = File(path)
            // listFiles gives null when the path is not a readable directory, so the safe calls
            // skip that level and add nothing.
            val fileList = folder.listFiles()
            fileList?.toCollection(ArrayList())?.toList()?.let { innerFiles ->
                for (file in innerFiles) {
                    if (file.isDirectory) {
                        files.addAll(listFilesRecursively(file.absolutePath))
                    } else {
                        if (!file.name.startsWith("")) {
                            files.add(file)
                        }
                    }
                }
            }
        } catch (e: Throwable) {

        }
        // Any Throwable is swallowed, so the caller gets whatever was gathered before the failure.
        return files
    }
}
