/*
 * Forwards the flow popup's close-button clicks to callback, dropping those that
 * ClickUtils.isFastDoubleClick flags.
 */
package app.notify.popup

import android.view.View

import app.util.ClickUtils

class FlowCloseClickListener(val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) { if (ClickUtils.isFastDoubleClick()) return; callback(v) }
}
