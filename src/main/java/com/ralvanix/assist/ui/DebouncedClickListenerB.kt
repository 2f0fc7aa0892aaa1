/*
 * Drops clicks that ClickUtils.isFastClick flags as too fast and otherwise calls action with the
 * view.
 */
package com.ralvanix.assist.ui

import android.view.View
import app.util.ClickUtils

class DebouncedClickListenerB(
    private val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) return
        action(v)
    }
}
