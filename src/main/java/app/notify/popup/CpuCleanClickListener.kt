/*
 * Click listener for the CPU popup's clean button: it passes each click to callback unless
 * ClickUtils.isFastDoubleClick reports it as a rapid repeat.
 */
package app.notify.popup

import android.view.View

import app.util.ClickUtils

class CpuCleanClickListener(val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) { if (ClickUtils.isFastDoubleClick()) return; callback(v) }
}
