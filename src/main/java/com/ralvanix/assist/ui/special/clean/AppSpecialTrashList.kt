/*
 * Wraps an optional list of AppSpecialTrash items in a Serializable holder.
 */
package com.ralvanix.assist.ui.special.clean

import com.ralvanix.assist.data.model.AppSpecialTrash
import java.io.Serializable

data class AppSpecialTrashList(var list: ArrayList<AppSpecialTrash>? = null) : Serializable
