package app.special.clean.ui

import app.scan.result.ScanResult2
import com.ralvanix.assist.data.model.AppSpecialTrash

/** What the app cleaning page asks of its presenter. */
interface AppSpecialCleanContract {
    /** The chat apps' media by category (1 images, 2 videos, 3 files, 4 voice). */
    val selection: ScanResult2

    fun setTargetPkgName(appCleanPkgName: String)

    fun getTrashList(): List<AppSpecialTrash>

    fun subscribeEvents()

    fun updateStats()

    fun onCategorySelected(type: Int)

    fun removeSelectedTrash()

    fun getSelectedSize(): Long

    fun getFreeSpaceText(): String

    fun setAllSelected(type: Int, isSelected: Boolean)

    fun prepareCleanResult()
}
