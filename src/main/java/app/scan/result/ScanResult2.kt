/*
 * Gathers files under cleanup paths into four numbered categories, each an item list with a
 * running total. A path may contain <regex> pieces, which PathResolver expands by walking matching
 * directories. scanPaths and scanPathsByType resolve each path, then collectFiles or
 * collectFilesByType walk every resolved directory with an explicit stack. Excluded directories,
 * hidden-prefixed names, zero-length files and already-collected files are left out. Afterwards
 * getCategoryItems, removeCategoryItem, setCollected and removeItems read and shrink the lists
 * while adjusting the totals.
 */
package app.scan.result

import android.text.TextUtils
import app.storage2.CacheConstants
import app.cache.garbage.GarbageRepository
import app.cache.garbage.NetworkPermissionUtils
import app.cache.garbage.TrashScanner
import app.cache.core.garbage.node.CacheNode
import app.scan.gate.AppUtils
import app.cleanup.media.store.MediaCollectStore
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.constants.AppSpecialClean
import com.ralvanix.assist.receiver.AppInstallReceiver
import java.io.File
import java.util.Locale
import java.util.Stack
import java.util.regex.Pattern

class ScanResult2 {
    /**
     * Each total is the sum of TrashScanner.fileLength values for the Media in the matching list
     * below. The fields are declared in the order 1, 2, 4, 3 but are indexed by number everywhere.
     */
    @JvmField
    var category1Size: Long = 0
    @JvmField
    var category2Size: Long = 0
    @JvmField
    var category4Size: Long = 0
    @JvmField
    var category3Size: Long = 0

    /**
     * getCategoryItems hands out these same list instances, so a caller editing them directly
     * leaves the totals unchanged.
     */
    @JvmField
    val category1Items = ArrayList<Media>()
    @JvmField
    val category2Items = ArrayList<Media>()
    @JvmField
    val category4Items = ArrayList<Media>()
    @JvmField
    val category3Items = ArrayList<Media>()
    
    // 排除的路径列表
    @JvmField
    val excludedPaths = HashSet<String>()

    /**
     * Sums the four totals, so it is correct only while each total matches its list.
     */
    fun totalSize(): Long {
        return category1Size + category2Size + category4Size + category3Size
    }

    /**
     * Resolves each path through PathResolver and walks every existing result with collectFiles,
     * keeping only files of the single category given. Null or empty arrays return at once, and
     * null elements are skipped. An OutOfMemoryError stops the whole loop but keeps whatever was
     * collected before it.
     */
    fun scanPaths(paths: Array<out String?>?, pkgName: String?, appName: String?, category: Int) {
        if (paths.isNullOrEmpty()) {
            return
        }
        val iterator: Iterator<String?>
        try {
            iterator = paths.iterator()
        } catch (e: OutOfMemoryError) {
            return
        }
        try {
            while (iterator.hasNext()) {
                val path = iterator.next()
                if (path != null) {
                    // 使用路径解析器解析路径（支持通配符等）
                    val files = PathResolver.resolvePaths(path)
                    if (files != null) {
                        for (file in files) {
                            // Existence is checked here because PathResolver returns a literal
                            // path without testing the disk.
                            if (file.exists()) {
                                collectFiles(file.absoluteFile, pkgName, appName, category)
                            }
                        }
                    }
                }
            }
        } catch (e: OutOfMemoryError) {
            // 内存不足时静默处理
        }
    }

    /**
     * Uses the package's label as appName and passes a null filter, so each path is scanned for
     * every category querySpPathType reports for it.
     */
    fun scanAppPaths(app: AppSpecialClean) {
        val pkgName = app.pkgName
        val appName = AppInstallReceiver.getAppLabel(pkgName)
        this.scanPathsByType(app.paths, pkgName, appName, null)
    }

    /**
     * Unlike scanPaths, categories come per path from the garbage helper and are intersected with
     * categoryFilter; a null filter keeps them all. Example: reported [1, 3] with filter [3, 4]
     * scans with [3], while filter [2] leaves nothing and the path is skipped before resolving.
     * Only OutOfMemoryError is caught, so a null category element makes cat!! throw out of this
     * method.
     */
    fun scanPathsByType(paths: Array<out String?>?, pkgName: String?, appName: String?, categoryFilter: IntArray?) {
        if (paths.isNullOrEmpty()) {
            return
        }
        val iterator: Iterator<String?>
        try {
            iterator = paths.iterator()
        } catch (e: OutOfMemoryError) {
            return
        }
        try {
            while (iterator.hasNext()) {
                val path = iterator.next()
                if (path == null) continue

                // 获取分类信息
                val manager = GarbageRepository.instance
                val helper = manager?.garbageHelper
                // categories is null when the repository, its helper or the query yields null.
                val categories = helper?.querySpPathType(pkgName, path)
                
                // 计算需要扫描的分类
                val validCategories = ArrayList<Int>()
                if (categories != null) {
                    if (categoryFilter == null) {
                        for (cat in categories) {
                            validCategories.add(cat!!.toInt())
                        }
                    } else {
                        for (cat in categories) {
                            val catInt = cat!!.toInt()
                            if (categoryFilter.contains(catInt)) {
                                validCategories.add(catInt)
                            }
                        }
                    }
                } else {
                    // With no reported categories, this single entry only keeps the list
                    // non-empty; the files are then walked with the caller's categoryFilter, not
                    // with this value.
                    validCategories.add(5)
                }
                
                // A non-null but empty category list, or one the filter removes entirely, ends up
                // here.
                if (validCategories.count() == 0) {
                    continue
                }
                
                // 解析路径
                val files = PathResolver.resolvePaths(path)
                if (files == null) {
                    continue
                }

                for (file in files) {
                    if (file.exists()) {
                        // This branch follows categories, not validCategories, so only reported
                        // categories narrow the walk.
                        if (categories != null) {
                            // 使用分类列表
                            val filterArray = IntArray(validCategories.size)
                            var index = 0
                            for (cat in validCategories) {
                                filterArray[index++] = cat
                            }
                            collectFilesByType(file.absoluteFile, pkgName, appName, filterArray)
                        } else {
                            // 默认扫描
                            collectFilesByType(file.absoluteFile, pkgName, appName, categoryFilter)
                        }
                    }
                }
            }
        } catch (e: OutOfMemoryError) {

        }
    }

    /**
     * Walks dir depth-first with an explicit Stack, so deep trees need no recursion. A file is
     * kept only when getFileCategory equals targetCategory and the file is not already collected.
     * Only 1 to 4 have a bucket, so any other target collects nothing. If dir is a regular file,
     * listFiles returns null and nothing is added.
     */
    fun collectFiles(dir: File, pkgName: String?, appName: String?, targetCategory: Int) {
        val stack = Stack<File>()
        stack.add(dir)
        while (stack.size > 0) {
            val currentDir = stack.pop()
            
            // 跳过排除的目录
            if (excludedPaths.contains(currentDir.absolutePath.lowercase(Locale.getDefault()))) {
                // An excluded directory is dropped before listing, so its whole subtree is
                // skipped. A match needs the exact absolute path, lowercased with the default
                // locale, so entries must be stored in that form and a prefix does not match.
                StringBuilder("keep filterUserless").append(currentDir.absoluteFile).toString()
                continue
            }

            if (currentDir.exists()) {
                val files = currentDir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (f in files) {
                        // Entries rejected by hasPrefix are skipped whether they are files or
                        // directories, so a rejected directory's subtree is never visited.
                        if (!AppUtils.hasPrefix(f.name, ".")) {
                            if (f.isDirectory) {
                                stack.push(f)
                            } else {
                                // 获取文件大小
                                val size = TrashScanner.getInstance().fileLength(f)
                                // Files whose fileLength is zero or less are skipped without being
                                // categorized.
                                if (size > 0) {
                                    // 获取文件分类
                                    val category = NetworkPermissionUtils.getFileCategory(f)
                                    
                                    // 只收集目标分类
                                    if (category == targetCategory) {
                                        val media = Media(f.path, f.name, f.lastModified(), size, category)
                                        val isCollected = MediaCollectStore.getInstance().isCollected(media)
                                        media.isCollect = isCollected
                                        
                                        media.pkgName = pkgName
                                        media.appName = appName
                                        // A collected file is dropped even though its Media was
                                        // built, and continue moves on to the next sibling entry.
                                        if (isCollected) {
                                            continue
                                        }
                                        // 添加到对应分类并更新大小
                                        when (category) {
                                            1 -> {
                                                category1Items.add(media)
                                                category1Size += size
                                            }
                                            2 -> {
                                                category2Items.add(media)
                                                category2Size += size
                                            }
                                            3 -> {
                                                category3Items.add(media)
                                                category3Size += size
                                            }
                                            4 -> {
                                                category4Items.add(media)
                                                category4Size += size
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same walk as collectFiles, but every file is categorized first and kept when
     * categoryFilter is null or contains its category. The collected check runs before the filter.
     * Any Throwable from one file is caught and the walk goes on.
     */
    fun collectFilesByType(dir: File, pkgName: String?, appName: String?, categoryFilter: IntArray?) {
        val stack = Stack<File>()
        stack.add(dir)

        while (stack.size > 0) {
            val currentDir = stack.pop()
            
            // 跳过排除的目录
            if (excludedPaths.contains(currentDir.absolutePath.lowercase(Locale.getDefault()))) {
                StringBuilder("keep filterUserless").append(currentDir.absoluteFile).toString()
                continue
            }
            
            if (currentDir.exists()) {
                val files = currentDir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (f in files) {
                        if (!AppUtils.hasPrefix(f.name, ".")) {
                            if (f.isDirectory) {
                                stack.push(f)
                            } else {
                                // 获取文件大小
                                val size = TrashScanner.getInstance().fileLength(f)
                                if (size > 0) {
                                    try {
                                        // 获取文件分类
                                        val category = NetworkPermissionUtils.getFileCategory(f)
                                        
                                        val media = Media(f.path, f.name, f.lastModified(), size, category)
                                        val isCollected = MediaCollectStore.getInstance().isCollected(media)
                                        media.isCollect = isCollected
                                        
                                        media.pkgName = pkgName
                                        media.appName = appName
                                        if (isCollected) {
                                            continue
                                        }
                                        // Example: with filter [1, 3], a category 2 file is
                                        // skipped and a category 3 file falls through to the
                                        // bucket below.
                                        if (categoryFilter != null && !categoryFilter.contains(category)) {
                                            val filterStr = categoryFilter.toList()
                                            val log = "扫描文件类型:$filterStr 不包含 $category, 跳过添加"

                                            continue
                                        }
                                        
                                        // 添加到对应分类并更新大小
                                        when (category) {
                                            // A category outside 1 to 4 passes a null filter but
                                            // matches no branch, so it is dropped.
                                            1 -> {
                                                category1Items.add(media)
                                                category1Size += size
                                            }
                                            2 -> {
                                                category2Items.add(media)
                                                category2Size += size
                                            }
                                            3 -> {
                                                category3Items.add(media)
                                                category3Size += size
                                            }
                                            4 -> {
                                                category4Items.add(media)
                                                category4Size += size
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        // 忽略错误，继续处理下一个文件
                                        continue
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live list for 1 to 4. Any other number gets a fresh empty list, so additions to
     * it are lost.
     */
    fun getCategoryItems(category: Int): ArrayList<Media> {
        return when (category) {
            1 -> category1Items
            2 -> category2Items
            3 -> category3Items
            4 -> category4Items
            else -> ArrayList()
        }
    }

    /**
     * The total drops by media.size whether or not remove finds an equal item, so pass only items
     * held in that category. Unknown categories change nothing.
     */
    fun removeCategoryItem(media: Media, category: Int) {
        val size = media.size
        
        // 从分类列表中移除并更新大小
        when (category) {
            1 -> {
                category1Size -= size
                category1Items.remove(media)
            }
            2 -> {
                category2Size -= size
                category2Items.remove(media)
            }
            3 -> {
                category3Size -= size
                category3Items.remove(media)
            }
            4 -> {
                category4Size -= size
                category4Items.remove(media)
            }
        }
    }

    /**
     * mediaList must be non-empty, and an empty list throws IndexOutOfBoundsException. Its first
     * item's mimeType picks the one list searched for every item. A stored item is updated when
     * its path equals the given item's path or originPath.
     */
    fun setCollected(mediaList: List<Media>, isCollect: Boolean) {
        val category = mediaList[0].mimeType
        for (m in mediaList) {
            // 在对应分类中查找并更新收藏状态
            val items = getCategoryItems(category)
            for (media in items) {
                if (media.path == m.path || media.path == m.originPath) {
                    media.isCollect = isCollect
                }
            }
        }
        
        // 如果是收藏操作，从列表中移除
        if (isCollect) {
            // Collecting also removes the given items and lowers the total, while uncollecting
            // only flips the flag.
            removeItems(mediaList)
        }
    }
    
    /**
     * Uses the same first-item rule as setCollected: all items are removed from the category named
     * by mediaList[0].mimeType.
     */
    fun removeItems(mediaList: List<Media>) {
        val category = mediaList[0].mimeType
        for (media in mediaList) {
            removeCategoryItem(media, category)
        }
    }

    companion object {
        init {
            val tag = CacheConstants.TAG
        }

        /**
         * Performs the same expansion as PathResolver.resolvePaths but returns path strings. A
         * path without <...> pieces comes back unchanged in a one-item list, and one whose leading
         * text starts with '<' returns null. If a regex piece matches nothing, the working list
         * stays empty and so does the result.
         */
        @JvmStatic
        fun splitPathPattern(regexPath: String): List<String>? {
            if (TextUtils.isEmpty(regexPath)) {
                return null
            } else {
                val list = ArrayList<String>()
                // A piece runs from '<' to a '>' with no other '<' before it. The loop alternates
                // literal text and pieces, and the tail is always added, even when empty.
                val mPattern = Pattern.compile("<[^<]*>")
                val mMatcher = mPattern.matcher(regexPath)
                var offset = 0
                while (mMatcher.find()) {
                    list.add(regexPath.substring(offset, mMatcher.start()))
                    list.add(mMatcher.group())
                    offset = mMatcher.end()
                }
                val tail = regexPath.substring(offset)
                list.add(tail)
                // Exactly one element means no piece was found.
                if (list.size == 1) {
                    return arrayListOf(regexPath)
                } else {
                    val prefix = list.get(0)
                    if (prefix.startsWith("<")) {
                        return null
                    } else {
                        val tempList = ArrayList<String>()
                        val result = ArrayList<String>()
                        var firstFlag = true
                        for (key in list) {
                            if (key.startsWith("<")) {
                                val cleanKey = key.replace("[<>]".toRegex(), "")
                                val hasDeeperPath = cleanKey.contains("/")
                                val keyRegex = Regex(cleanKey)
                                var depth = 0
                                for (p in tempList) {
                                    depth = 0
                                    val cacheNode = CacheNode(p, depth)
                                    val pendingNodes = Stack<CacheNode>()
                                    if (cacheNode.isDirectory()) {
                                        val children = cacheNode.listChildren()
                                        if (children == null || children.isEmpty()) {
                                            continue
                                        }
                                        for (etc in children) {
                                            pendingNodes.push(etc)
                                        }
                                    }
                                    val parentSize = p.length
                                    while (pendingNodes.size > 0) {
                                        val subNode = pendingNodes.pop()
                                        depth = subNode.depth
                                        // Only directory children are tested: files are ignored,
                                        // and a base that is not a directory contributes nothing.
                                        if (cacheNode.isDirectory() && subNode.isDirectory()) {
                                            val subKey = subNode.path.substring(parentSize)
                                            // The regex is tested against the text after the base
                                            // path with Regex.matches, so the whole remainder must
                                            // match.
                                            if (keyRegex.matches(subKey)) {
                                                result.add(subNode.path)
                                            } else {
                                                // A match ends descent into that directory.
                                                // Otherwise deeper levels are explored only when the
                                                // pattern contains '/' and depth + 1 is below 4.
                                                val subChildren = subNode.listChildren()
                                                if (subChildren == null || subChildren.isEmpty() || !hasDeeperPath) {
                                                    continue
                                                }
                                                if (depth + 1 < 4) {
                                                    for (etc2 in subChildren) {
                                                        pendingNodes.push(etc2)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                tempList.clear()
                                tempList.addAll(result)
                                result.clear()
                            } else {
                                if (tempList.size == 0) {
                                    if (firstFlag) {
                                        firstFlag = false
                                        tempList.add(key)
                                    } else {
                                        for (p2 in tempList) {
                                            result.add(p2 + key)
                                        }
                                        tempList.clear()
                                        tempList.addAll(result)
                                        result.clear()
                                    }
                                } else {
                                    for (p2 in tempList) {
                                        result.add(p2 + key)
                                    }
                                    tempList.clear()
                                    tempList.addAll(result)
                                    result.clear()
                                }
                            }
                        }
                        val return_result = ArrayList<String>()
                        for (p2 in tempList) {
                            return_result.add(p2)
                        }
                        return return_result
                    }
                }
            }
        }
    }

    /**
     * Worked example for resolvePaths: "/data/A/<cache.*>/x" splits into "/data/A/", "<cache.*>"
     * and "/x". The first literal seeds the base list. The piece replaces each base with its
     * subdirectories whose path after the base matches, such as "cache1". Finally "/x" is appended
     * to each of those subdirectory paths.
     */
    object PathResolver {
        // 将含 <正则> 片段的路径展开为实际存在的文件列表
        @JvmStatic
        fun resolvePaths(regexPath: String): List<File>? {
            if (TextUtils.isEmpty(regexPath)) {
                return null
            }
            val list = ArrayList<String>()
            val mMatcher = Pattern.compile("<[^<]*>").matcher(regexPath)
            var offset = 0
            while (mMatcher.find()) {
                list.add(regexPath.substring(offset, mMatcher.start()))
                list.add(mMatcher.group())
                offset = mMatcher.end()
            }
            list.add(regexPath.substring(offset))
            if (list.size == 1) {
                // With no piece, the literal path is returned without checking the disk.
                return arrayListOf(File(regexPath))
            }
            // Leading text that starts with '<' cannot serve as a base, so null is returned.
            if (list[0].startsWith("<")) {
                return null
            }
            val tempList = ArrayList<String>()
            val result = ArrayList<String>()
            var firstFlag = true
            for (key in list) {
                if (key.startsWith("<")) {
                    val cleanKey = key.replace("[<>]".toRegex(), "")
                    val hasDeeperPath = cleanKey.contains("/")
                    val keyRegex = Regex(cleanKey)
                    var depth = 0
                    for (p in tempList) {
                        depth = 0
                        // Each base starts a fresh walk at depth 0, and its direct children are
                        // pushed first.
                        val cacheNode = CacheNode(p, depth)
                        val pendingNodes = Stack<CacheNode>()
                        if (cacheNode.isDirectory()) {
                            val children = cacheNode.listChildren()
                            if (children == null || children.isEmpty()) {
                                continue
                            }
                            for (etc in children) {
                                pendingNodes.push(etc)
                            }
                        }
                        val parentSize = p.length
                        while (pendingNodes.size > 0) {
                            val subNode = pendingNodes.pop()
                            depth = subNode.depth
                            if (cacheNode.isDirectory() && subNode.isDirectory()) {
                                val subKey = subNode.path.substring(parentSize)
                                if (keyRegex.matches(subKey)) {
                                    result.add(subNode.path)
                                } else {
                                    val subChildren = subNode.listChildren()
                                    if (subChildren != null && !subChildren.isEmpty() && hasDeeperPath && depth + 1 < 4) {
                                        for (etc2 in subChildren) {
                                            pendingNodes.push(etc2)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Matches become the new bases, and with no matches every later step stays
                    // empty.
                    tempList.clear()
                    tempList.addAll(result)
                    result.clear()
                    continue
                }
                // The first literal seeds the base list, and every later literal is appended to
                // each base.
                if (tempList.size == 0 && firstFlag) {
                    tempList.add(key)
                    firstFlag = false
                    continue
                }
                for (p2 in tempList) {
                    result.add(p2 + key)
                }
                tempList.clear()
                tempList.addAll(result)
                result.clear()
            }
            // Only directories reached through pieces were checked to exist; appended suffixes
            // were not.
            val files = ArrayList<File>()
            for (p2 in tempList) {
                files.add(File(p2))
            }
            return files
        }
    }
}
