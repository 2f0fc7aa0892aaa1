package com.ralvanix.assist.ui.dialog

import android.view.View

import app.util.ClickUtils

/**
 * Shared debounce: a fast click on any button can suppress this one.
 */
class CancelButtonListener(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore clicks that follow another one too quickly.
        if (ClickUtils.isFastClick()) {
            return
        }
        listener(view)
    }
}
