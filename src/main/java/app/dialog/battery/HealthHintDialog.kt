/*
 * Dialog that shows dialog_health_hint and closes when its root layout is tapped, ignoring taps
 * that ClickUtils.isFastClick reports as too quick. initViews wires that tap through
 * findCachedView, whose map of found views is cleared in onDestroyView; onKey returns false so key
 * events are not consumed here.
 */
package app.dialog.battery

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import com.ralvanix.assist.battery.R

class HealthHintDialog : BaseDialog() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.dialog_health_hint

    override fun onViewCreated(view: View?) {}

    override fun initViews() {
        (findCachedView(R.id.layout_dialog) as? RelativeLayout)?.setOnClickListener { onLayoutClick(it) }
    }

    override fun initListeners() {}

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    private fun onLayoutClick(view: View) {
        if (ClickUtils.isFastClick()) {
            return
        }
        dismissAllowingStateLoss()
    }

    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The return exits before getOrPut stores anything, so a view that is not found is
            // retried on later calls.
            view?.findViewById(id) ?: return null
        }
    }

}
