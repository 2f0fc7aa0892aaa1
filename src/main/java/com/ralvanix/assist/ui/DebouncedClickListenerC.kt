/*
 * Calls action with the clicked view, except when ClickUtils.isFastClick says the click came too
 * fast.
 */
package com.ralvanix.assist.ui

import android.view.View
import app.util.ClickUtils

class DebouncedClickListenerC(
    private val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) return
        action(v)
    }
}
