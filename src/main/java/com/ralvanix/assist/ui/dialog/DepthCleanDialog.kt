/*
 * A confirmation dialog with a title, content text, cancel and confirm buttons and a checkbox.
 * Callers set the public text, resource and flag fields before the view is built, and bindViews
 * copies them into the views, preferring a non-empty string over its resource id. onClick reports
 * confirm, with the checkbox state, or cancel through ResultListener and then dismisses. All views
 * are looked up through findCachedView, whose cache onDestroyView empties so a recreated view
 * hierarchy is searched afresh.
 */
package com.ralvanix.assist.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util.AppUtils
import app.util.ClickUtils
import app.dialog.base.BaseDialog
import com.ralvanix.news.weather.heart.eraser.R
import com.ralvanix.assist.R as AssistR

/**
 * Acts as the click listener for every view it binds, and exposes onDismiss as an ON_STOP handler
 * for any lifecycle it is added to as an observer.
 */
class DepthCleanDialog : BaseDialog(), View.OnClickListener, LifecycleObserver {
    var listener: ResultListener? = null
    /**
     * Maps view id to view; filled lazily by findCachedView and cleared in onDestroyView.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Each text field wins over its matching Res id only when non-empty; an empty string means the
     * resource is used.
     */
    var title: String = ""
    var titleRes = R.string.b6d
    var content: String = ""
    var cancelText: String = ""
    var cancelTextRes = R.string.b55
    var confirmText: String = ""
    var confirmTextRes = R.string.b57
    /**
     * When false, cancel and confirm are hidden and btn_normal is shown, which onClick treats
     * exactly like confirm.
     */
    var showDefaultButtons = true
    var confirmEnabled = true

    override fun bindViews(view: View?) {
        if (!AppUtils.isEmpty(title)) {
            findCachedView(AssistR.id.tv_title)?.let { (it as TextView).text = title }
        } else {
            // A failing setText with the resource id is swallowed, leaving the layout's own text.
            try {
                findCachedView(AssistR.id.tv_title)?.let { (it as TextView).setText(titleRes) }
            } catch (ignore: Exception) {
            }
        }

        if (!AppUtils.isEmpty(cancelText)) {
            findCachedView(AssistR.id.btn_cancel)?.let { (it as TextView).text = cancelText }
        } else {
            try {
                findCachedView(AssistR.id.btn_cancel)?.let { (it as TextView).setText(cancelTextRes) }
            } catch (ignore: Exception) {
            }
        }

        if (!AppUtils.isEmpty(confirmText)) {
            findCachedView(AssistR.id.btn_confirm)?.let { (it as TextView).text = confirmText }
        } else {
            try {
                findCachedView(AssistR.id.btn_confirm)?.let { (it as TextView).setText(confirmTextRes) }
            } catch (ignore: Exception) {
            }
        }

        // Applied whether the label came from a string or a resource.
        findCachedView(AssistR.id.btn_confirm)?.let { (it as TextView).isEnabled = confirmEnabled }

        // Empty content leaves the layout's text in place.
        if (!AppUtils.isEmpty(content)) {
            findCachedView(AssistR.id.tv_content)?.let { (it as TextView).text = content }
        }

        // These casts are non-null, so all three buttons must exist in the layout when the default
        // buttons are hidden.
        if (!showDefaultButtons) {
            (findCachedView(AssistR.id.btn_cancel) as TextView).visibility = View.GONE
            (findCachedView(AssistR.id.btn_confirm) as TextView).visibility = View.GONE
            (findCachedView(AssistR.id.btn_normal) as TextView).visibility = View.VISIBLE
        }

        // The checkbox starts unchecked on every bind, so an earlier choice is not carried over.
        findCachedView(AssistR.id.cbText)?.let { (it as AppCompatCheckBox).isChecked = false }
    }

    override fun onPrepare() {}

    override fun bindClickListeners() {
        findCachedView(AssistR.id.btn_cancel)?.let { (it as TextView).setOnClickListener(this) }
        findCachedView(AssistR.id.btn_confirm)?.let { (it as TextView).setOnClickListener(this) }
        findCachedView(AssistR.id.btn_normal)?.let { (it as TextView).setOnClickListener(this) }
        // A tap on the root layout dismisses without notifying the listener.
        findCachedView(AssistR.id.rl_common_dialog)?.let { (it as RelativeLayout).setOnClickListener(this) }
    }

    override fun getLayoutId(): Int {
        return R.layout.cm
    }

    override fun onClick(v: View?) {
        // Clicks inside the ClickUtils fast-click window are dropped.
        if (ClickUtils.isFastClick()) {
            return
        }

        when (v?.id) {
            AssistR.id.btn_confirm, AssistR.id.btn_normal -> {
                // The action is always null here; the checkbox is read at click time and must
                // exist in the layout.
                listener?.onActionWithCheck(
                    null,
                    (findCachedView(AssistR.id.cbText) as AppCompatCheckBox).isChecked
                )
                dismiss()
            }

            AssistR.id.btn_cancel -> {
                // Cancel does not report the checkbox state.
                listener?.onAction(null)
                dismiss()
            }

            AssistR.id.rl_common_dialog -> {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; after clearing, the next lookup searches
        // the new view.
        viewCache.clear()
    }

    /**
     * Dismisses only if the dialog is showing and the hosting Activity is finishing, using
     * state-loss dismissal because the stop can come after state is saved.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDismiss() {
        if (isVisible) {
            context?.let {
                if (it is Activity) {
                    if (it.isFinishing) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Returning false leaves key handling, including back, to the default.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Cache misses that find nothing are not stored, so a later call retries; before the view
     * exists or after it is destroyed, getView() is null and this returns null.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }

        return view
    }

    /**
     * onActionWithCheck is sent for confirm and btn_normal, onAction for cancel.
     */
    interface ResultListener {
        fun onActionWithCheck(action: Int?, isCheck: Boolean)
        fun onAction(action: Int?)
    }
}
