package com.ralvanix.assist.ui.depthclean

class DepthCleanPhotosActivityRefreshDeleteImagesClosure2x2(
    private val map: HashMap<String, String>,
    private val activity: DepthCleanPhotosActivity
) : (DepthCleanPhotosActivity.Item) -> Unit {
    override fun invoke(item: DepthCleanPhotosActivity.Item) {
        val path = item.path ?: ""
        // Drops the path from its set in similarPhotos, found by item.groupKey, and removes the
        // key so later duplicates are skipped.
        if (map.containsKey(path)) {
            (activity.scanResult?.similarPhotos?.get(item.groupKey) as ArrayList<String?>?)?.remove(item.path)
            map.remove(path)
        }
    }
}
