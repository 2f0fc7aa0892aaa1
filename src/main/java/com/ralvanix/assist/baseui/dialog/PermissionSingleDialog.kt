/*
 * Shows a permission prompt whose description names the permission in color. Its continue button
 * stays disabled and the close icon stays hidden until a countdown ends. onBindView formats the
 * text and starts a java.util.Timer that ticks on its own thread, and each view change is posted
 * to the UI thread through ThreadUtils. onKey reads the same countdownMillis, so back-key
 * dismissal waits until the countdown reaches 0.
 */
package com.ralvanix.assist.baseui.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ThreadUtils
import app.activity.AppRuntime
import app.util.ClickUtils
import app.dialog.base.BaseDialog
import com.ralvanix.assist.baseui.R
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class PermissionSingleDialog: BaseDialog() {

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


    /**
     * 权限名称，替换描述中的%s
     * */
    private var permission: String = ""
    fun setPermission(permission: String){
        this.permission = permission
    }

    // 格式字符串
    var descResId = R.string.PhoneBoost_AccessibilityPermission_Dialoge1

    /**
     * Counts down in steps of 1000, and each tick checks for exactly 0, so the start value must
     * stay a multiple of 1000.
     */
    private var countdownMillis = 3000
    var countdownTimer: Timer? = null

    /**
     * A click on btnGo only calls confirmClick; the dialog stays open unless that lambda dismisses
     * it.
     */
    var confirmClick: () -> Unit = {}                // 点击确定事件
    var dismissCallBack: () -> Unit = {}                // 点击空白、关闭icon事件

    override fun initData() {


    }

    override fun initListener() {

        findCachedView<TextView>(R.id.btnGo)?.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                confirmClick()
            }
        }

        // The close icon and the vgWhole background both call dismissCallBack before dismiss.
        findCachedView<AppCompatImageView>(R.id.iv_close)?.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                dismissCallBack()
                dismiss()
            }
        }

        findCachedView<RelativeLayout>(R.id.vgWhole)?.setOnClickListener {
            if(!ClickUtils.isFastClick()) {
                dismissCallBack()
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_accelerate_single


    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * While the countdown runs, every key is reported as handled. At 0 the result is false, so
     * normal key handling resumes.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // 三秒之内不允许通过back关闭弹框
        return countdownMillis > 0
    }

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        return resources.getString(resId, *formatArgs)
    }


    override fun onBindView(view: View?) {

        // 获取带%s的字符串
        var content = AppRuntime.getInstance().context.getString(descResId)
        // 拿到%s起始位置
        var startIndex = content.indexOf("%s",0,false)

        // Only the first %s is located, but replace swaps every %s, and that leaves the first
        // one's start index valid. For a description such as "Allow %s now" with the permission
        // Storage, startIndex is 6 and endIndex is 13, so the span colors just the word Storage.
        if(startIndex != -1){
            content = content.replace("%s",permission,false)
            val spannableString = SpannableString(content)
            val endIndex = startIndex + permission.length
            val context: Context = context ?: AppRuntime.getInstance().context
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context,R.color.c5)),
                startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 设置内容
            findCachedView<TextView>(R.id.tvDesc)?.text = spannableString
        }else{
            // Without a literal %s, for example when the string uses positional arguments, the
            // text is formatted normally and nothing is colored.
            findCachedView<TextView>(R.id.tvDesc)?.text = getFormattedString(descResId,permission)
        }

        // Each bind restarts the countdown: the button is disabled, the close icon is hidden, and
        // the button shows 3 through Pop_btn_Continue.
        countdownMillis = 3000
        findCachedView<TextView>(R.id.btnGo)?.isEnabled = false
        findCachedView<TextView>(R.id.btnGo)?.text = getFormattedString(R.string.Pop_btn_Continue,(countdownMillis /1000 ).toString())
        findCachedView<AppCompatImageView>(R.id.iv_close)?.visibility = View.GONE

        // Cancelling the earlier timer keeps a rebind from running two countdowns against the same
        // counter.
        countdownTimer?.cancel()
        countdownTimer = Timer()
        countdownTimer?.schedule(object : TimerTask(){
            override fun run() {
                if(activity == null || isDetached){
                    cancel()
                    return
                }
                // With a delay of 0 the first tick runs at once, so the counter reads 2000, 1000
                // and 0 at about 0 s, 1 s and 2 s.
                countdownMillis -= 1000
                if(countdownMillis == 0){
                    cancel()
                    // Views may only change on the UI thread, while this task runs on the Timer's
                    // thread.
                    ThreadUtils.runOnUiThread {
                        findCachedView<TextView>(R.id.btnGo)?.isEnabled = true
                        findCachedView<TextView>(R.id.btnGo)?.setText(R.string.PhoneBoost_PermissionDialoge_Continue)
                        findCachedView<AppCompatImageView>(R.id.iv_close)?.visibility = View.VISIBLE
                    }
                }else{
                    ThreadUtils.runOnUiThread {
                        val text = getFormattedString(R.string.Pop_btn_Continue,(countdownMillis /1000 ).toString())
                        findCachedView<TextView>(R.id.btnGo)?.text = text
                    }

                }
            }
        },0, 1000)
    }

}
