package com.ralvanix.assist.ui.dialog

import android.view.View

import app.util.ClickUtils

/**
 * Prevents a double tap from running the agreement callback twice.
 */
class ConfirmButtonListener(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore clicks that follow another one too quickly.
        if (ClickUtils.isFastClick()) {
            return
        }
        listener(view)
    }
}
