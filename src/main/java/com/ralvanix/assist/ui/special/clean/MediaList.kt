/*
 * Wraps an optional list of Media items in a Serializable holder.
 */
package com.ralvanix.assist.ui.special.clean

import com.ralvanix.assist.bean.Media
import java.io.Serializable

data class MediaList(var list: ArrayList<Media>? = null) : Serializable
