/*
 * Shared list of trash entries that prepareCleanResult leaves out of a targeted clean.
 */
package app.special.clean.ui

import com.ralvanix.assist.data.model.AppSpecialTrash

object AppSpecialTrashStore {
    @JvmField
    val trashes: ArrayList<AppSpecialTrash> = ArrayList()
}
