/*
 * Passes a click on to the wrapped lambda, but drops it when ClickUtils.isFastClick() reports
 * true.
 */
package com.ralvanix.assist.ui.imageclean

import android.view.View

import app.util.ClickUtils

class DebounceClickListener(private val listener: (view: View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) return
        listener(v)
    }
}
