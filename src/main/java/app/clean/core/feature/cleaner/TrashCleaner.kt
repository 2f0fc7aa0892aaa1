package app.clean.core.feature.cleaner

import com.ralvanix.assist.data.model.TrashGroup

/**
 * Process-wide cache of the last large-file scan's groups. The large-file screen keeps its list
 * here when it closes and restores it on return; the recommendations read its totals; whoever
 * deletes or moves a file drops that path, and whoever changes what a scan would find (a white
 * list edit, a restore from the trash) clears the whole cache so the next visit scans again.
 */
object TrashCleaner {

    @JvmField
    val trashGroups: MutableList<TrashGroup> = mutableListOf()

    /** Set while the large-file screen restores from this cache, so it is not overwritten. */
    @JvmField
    var restoring = false

    @JvmStatic
    fun clearCache() {
        synchronized(trashGroups) {
            trashGroups.clear()
        }
    }

    /**
     * Drops every child at path (or listing path among its files) from the cached groups,
     * taking its size off the group; groups left empty go too.
     */
    @JvmStatic
    fun clean(path: String?) {
        if (path.isNullOrEmpty()) return
        synchronized(trashGroups) {
            val groups = trashGroups.iterator()
            while (groups.hasNext()) {
                val group = groups.next()
                val children = group.childList?.iterator() ?: continue
                while (children.hasNext()) {
                    val child = children.next()
                    if (path == child.path || child.fileList?.contains(path) == true) {
                        children.remove()
                        group.totalSize -= child.size
                        if (child.isSelect) group.chooseSize -= child.size
                    }
                }
                if (group.childList.isEmpty()) groups.remove()
            }
        }
    }
}
