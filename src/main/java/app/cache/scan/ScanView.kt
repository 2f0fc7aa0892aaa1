/*
 * Screen contract for scans: receives the current app with its size, and flagged list updates.
 */
package app.cache.scan

interface ScanView : app.activity.ModelSource<Any> {
    fun showAppInfo(curr: com.ralvanix.assist.data.model.AppInfo?, size: Long)
    fun getActivity(): android.app.Activity
    fun showAppList(appList: List<com.ralvanix.assist.data.model.AppInfo>?, size: Long, refresh: Boolean, finished: Boolean)
}
