package com.ralvanix.assist.ui.depthclean

class DepthCleanPhotosActivityRefreshDeleteImagesClosure2x3(
    private val map: HashMap<String, String>,
    private val activity: DepthCleanPhotosActivity,
) : (DepthCleanPhotosActivity.Item) -> Unit {

    override fun invoke(item: DepthCleanPhotosActivity.Item) {

        val path = item.path ?: ""

        // Same as the group version, but it looks up duplicateImages using the item's groupKey.
        if (map.containsKey(path)) {

            (activity.scanResult?.duplicateImages?.get(item.groupKey) as ArrayList<String?>?)?.remove(item.path)

            map.remove(path)
        }
    }
}
