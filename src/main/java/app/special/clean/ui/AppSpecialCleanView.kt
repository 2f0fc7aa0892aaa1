package app.special.clean.ui

import android.app.Activity
import com.ralvanix.assist.bean.Media
import com.ralvanix.assist.data.model.AppSpecialTrash
import io.reactivex.Observable

/** The app cleaning page as its presenter drives it. */
interface AppSpecialCleanView {
    fun setCategory1(size: Long, items: List<Media>)

    fun setCategory2(size: Long, items: List<Media>)

    fun setCategory3(size: Long, items: List<Media>)

    fun setCategory4(size: Long, items: List<Media>)

    fun setTotalSize(size: Long)

    fun setSelectedSize(size: Long)

    fun showTrashList(totalSize: Long, trashList: List<AppSpecialTrash>)

    fun refreshList()

    fun finishScan()

    fun getActivity(): Activity

    /** Emits once the page is destroyed. */
    fun lifecycleEvent(): Observable<*>
}
