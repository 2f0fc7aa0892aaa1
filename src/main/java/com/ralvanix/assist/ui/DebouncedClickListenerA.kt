/*
 * Passes each clicked view to action unless ClickUtils.isFastClick reports a too-fast click.
 */
package com.ralvanix.assist.ui

import android.view.View
import app.util.ClickUtils

class DebouncedClickListenerA(
    private val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) return
        action(v)
    }
}
