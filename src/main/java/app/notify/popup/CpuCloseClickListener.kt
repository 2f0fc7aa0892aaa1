/*
 * Wraps the CPU popup's close action in the same double-click filter that the clean button uses.
 */
package app.notify.popup

import android.view.View

import app.util.ClickUtils

/**
 * 点击回调包装：ClickUtils.isFastDoubleClick() 为 true 时忽略本次点击。
 */
class CpuCloseClickListener(val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) { if (ClickUtils.isFastDoubleClick()) return; callback(v) }
}
