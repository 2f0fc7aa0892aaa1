/*
 * Builds a confirm/cancel dialog on top of BaseDialog. Fields and the chained setters hold texts,
 * resource ids and flags, and onBindView copies them into the layout once its view exists. Every
 * view lookup goes through findCachedView, whose id-to-view cache is emptied in onDestroyView.
 * Button clicks dismiss the dialog first and then report to Callback with the stored tag, while
 * DialogInterface cancel and dismiss events are forwarded to the two listeners. Methods that use
 * !! on lookups, such as showSingleButton, need the view to exist already.
 */
package com.ralvanix.assist.baseui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util.AppUtils
import app.util.ClickUtils
import app.dialog.base.BaseDialog
import com.ralvanix.assist.baseui.R
import java.util.LinkedHashMap

class CommonDialog: BaseDialog(), View.OnClickListener, LifecycleObserver {

    /**
     * Both methods are called after dismiss() and receive the dialog's tag, which may be null.
     */
    interface Callback {
        /**
         * 取消事件
         * */
        fun onCancel(tag: Int?)

        /**
         * 确认事件
         * */
        fun onConfirm(tag: Int?)
    }

    private var title: String = ""
    /**
     * Used by onBindView only while the matching string is empty; cancelTextResId and
     * confirmTextResId pair with their strings the same way.
     */
    var titleResId: Int = R.string.WiFiSafety_Tips

    private var content: CharSequence? = ""
    /**
     * 0 means no content resource, so onBindView skips it and the layout's own tv_content text
     * stays.
     */
    var contentResId: Int = 0

    private var cancelText: String = ""
    var cancelTextResId: Int = R.string.WiFiSafety_Cancel

    private var confirmText: String = ""
    var confirmTextResId: Int = R.string.WiFiSafety_Confirm

    /**
     * When false, onBindView switches to the single btn_normal button; when true, the layout's
     * button visibility is left as it is.
     */
    var doubleButton: Boolean = true
    /**
     * Read only in onBindView, so a change after binding has no effect until the next bind.
     */
    var confirmEnabled: Boolean = true
    /**
     * Checked only by the root-view click listener; a click on rl_common_dialog in onClick
     * dismisses regardless of this flag.
     */
    var touchOutsideCancelable: Boolean = true
    var customView: View? = null
    var dismissListener: DialogInterface.OnDismissListener? = null    // 不为空时按键可关闭弹框
    /** Runs when the dialog is cancelled; dismissListener runs when it closes. */
    var cancelListener: DialogInterface.OnDismissListener? = null

    var callback: Callback? = null
    /**
     * Passed unchanged to both Callback methods.
     */
    var tag: Int? = null

    fun setTitle(title: String): CommonDialog {
        this.title = title
        return this
    }

    fun setCustomView(customView: View): CommonDialog {
        this.customView = customView
        return this
    }

    fun setContent(content: CharSequence): CommonDialog {
        this.content = content
        return this
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int = R.layout.dialog_common


    override fun initListener() {
        findCachedView<TextView>(R.id.btn_cancel)?.setOnClickListener(this)
        findCachedView<TextView>(R.id.btn_confirm)?.setOnClickListener(this)
        findCachedView<TextView>(R.id.btn_normal)?.setOnClickListener(this)
        findCachedView<RelativeLayout>(R.id.rl_common_dialog)?.setOnClickListener(this)
        // A click on the root view dismisses only when touchOutsideCancelable is true.
        // dismissAllowingStateLoss does not throw if the state has already been saved.
        view?.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                if(touchOutsideCancelable)dismissAllowingStateLoss()
            }
        }
    }

    override fun onClick(v: View?) {

        // Clicks that ClickUtils.isFastClick flags are dropped; otherwise the dialog is dismissed
        // before the callback runs.
        if(!ClickUtils.isFastClick()) {
            when (v?.id) {
                R.id.btn_cancel -> {
                    dismiss()
                    callback?.onCancel(tag)
                }

                // btn_normal is the button used in single-button mode, and it reports as a
                // confirm.
                R.id.btn_confirm, R.id.btn_normal -> {
                    dismiss()
                    callback?.onConfirm(tag)
                }
                R.id.rl_common_dialog -> dismiss()
            }
        }
    }

    private val viewCache = LinkedHashMap<Int, View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(resId: Int): T? {
        var view = viewCache[resId]
        if (view == null) {
            view = getView()?.findViewById<T>(resId)
            view?.let {
                viewCache[resId] = it
            }
        }
        return view as T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy; without this, a recreated view would
        // be served the old ones.
        viewCache.clear()
    }

    /**
     * Activity onStop 时，若 Activity 正在 finishing 则关闭弹框
     * */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDismiss() {
        // Acts only while the dialog is visible and its context is an Activity that is finishing,
        // so an ordinary stop keeps the dialog open.
        if (isVisible) {
            context?.apply {
                if (this is Activity && isFinishing) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }


    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // cancelListener reuses the OnDismissListener type but is called only here, on cancel.
        // dismissListener, called below, also runs when a cancel closes the dialog.
        cancelListener?.onDismiss(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    /** Shows resId on the confirm button until resetConfirmText. */
    fun updateConfirmText(resId: Int) {
        findCachedView<TextView>(R.id.btn_confirm)?.setText(resId)
    }

    fun resetConfirmText() {
        findCachedView<TextView>(R.id.btn_confirm)?.setText(confirmTextResId)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Any key, not only back, dismisses the dialog and is reported as handled when
        // dismissListener is set. With no listener the result is false, so the key goes on to its
        // default handling.
        return dismissListener?.apply { dismiss() } != null
    }


    fun showSingleButton() {
        // The !! lookups throw if the view is not created yet or the layout lacks an id.
        // btn_normal replaces the button pair and the divider.
        findCachedView<TextView>(R.id.btn_cancel)!!.visibility = View.GONE
        findCachedView<TextView>(R.id.btn_confirm)!!.visibility = View.GONE
        findCachedView<View>(R.id.viewMidLine)!!.visibility = View.GONE
        findCachedView<TextView>(R.id.btn_normal)!!.visibility = View.VISIBLE
    }

    fun showDoubleButton() {
        findCachedView<TextView>(R.id.btn_cancel)!!.visibility = View.VISIBLE
        findCachedView<TextView>(R.id.btn_confirm)!!.visibility = View.VISIBLE
        findCachedView<View>(R.id.viewMidLine)!!.visibility = View.VISIBLE
        findCachedView<TextView>(R.id.btn_normal)!!.visibility = View.GONE
    }

    override fun onBindView(view: View?) {
        // A non-empty string wins over the resource id. If setText with the id fails, the layout's
        // text stays.
        if (!AppUtils.isEmpty(title))
            findCachedView<TextView>(R.id.tv_title)?.text = title
        else {
            try {
                findCachedView<TextView>(R.id.tv_title)?.setText(titleResId)
            }catch (e: Exception){

            }
        }

        if (!AppUtils.isEmpty(cancelText))
            findCachedView<TextView>(R.id.btn_cancel)?.text = cancelText
        else {
            try {
                findCachedView<TextView>(R.id.btn_cancel)?.setText(cancelTextResId)
            }catch (e: Exception){

            }
        }

        if (!AppUtils.isEmpty(confirmText))
            findCachedView<TextView>(R.id.btn_confirm)?.text = confirmText
        else {
            // Only the confirm button has a fallback: if confirmTextResId cannot be set, the
            // literal OK is shown.
            try {
                findCachedView<TextView>(R.id.btn_confirm)?.setText(confirmTextResId)
            } catch (e: Exception) {
                findCachedView<TextView>(R.id.btn_confirm)?.text = "OK"
            }
        }
        findCachedView<TextView>(R.id.btn_confirm)?.isEnabled = confirmEnabled

        // content may be a styled CharSequence. contentResId is used only when content is empty
        // and the id is not 0.
        if(!AppUtils.isEmpty(content))
            findCachedView<TextView>(R.id.tv_content)?.text = content
        else if(contentResId != 0)
            try {
                findCachedView<TextView>(R.id.tv_content)?.setText(contentResId)
            }catch (e: Exception) {

            }
        
        if(customView != null){
            // The custom view goes into layoutView and hides tv_content. It must not already have
            // a parent, or addView throws.
            findCachedView<FrameLayout>(R.id.layoutView)!!.addView(customView)
            findCachedView<TextView>(R.id.tv_content)!!.visibility = View.GONE
        }

        // 隐藏按钮逻辑
        if (!doubleButton) {
            showSingleButton()
        }
    }

    fun setNormalButtonText(resId: Int) {
        // Needs a created view because of !!, and it also switches the dialog to single-button
        // mode.
        findCachedView<TextView>(R.id.btn_normal)!!.setText(resId)
        showSingleButton()
    }

    fun show2(context: Context?) {
        // Shows the dialog through the activity's supportFragmentManager with an empty tag. A null
        // context or an unmatched type throws.
        when (context) {
            is FragmentActivity -> {
                show(context.supportFragmentManager, "")
            }
            is Fragment -> {
                show(context.requireFragmentManager(), "")
            }
            null -> throw Exception("content null error.")
            else -> throw Exception("content error. class:${context.javaClass.name}")
        }
    }

}
