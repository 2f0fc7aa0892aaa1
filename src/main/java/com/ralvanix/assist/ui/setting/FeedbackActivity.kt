package com.ralvanix.assist.ui.setting

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cache.garbage.ToastUtil
import app.net.ApiManager
import app.scan.gate.AppUtils
import app.util.ClickUtils
import com.google.gson.Gson
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.net.model.FeedbackModel
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody

/**
 * The user writes feedback (and optionally a contact); submit sends it with the device facts of
 * FeedbackModel to the app's server (feedback/add) and closes the screen once it is accepted.
 */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.c9)
        titleBarView?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c9))
        titleBarView?.setSubPageTitle(R.string.feedback_title)
    }

    override fun initListener() {
        findViewById<TextView>(com.ralvanix.assist.R.id.btn_submit)?.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            submit()
        }
    }

    private fun submit() {
        val content = findViewById<EditText>(com.ralvanix.assist.R.id.et_content)?.text?.toString()?.trim()
        if (content.isNullOrEmpty()) {
            ToastUtil.show(R.string.feedback_empty)
            return
        }
        AppUtils.logEvent2("Feedback_Submit_Click")
        val model = buildModel(content,
            findViewById<EditText>(com.ralvanix.assist.R.id.et_contact)?.text?.toString()?.trim())
        val api = ApiManager.Holder.instance
        val requestData = api.requestData
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("feedback", Gson().toJson(model))
            .addFormDataPart("data", api.encode(requestData))
            .addFormDataPart("sign", api.sign(requestData))
            .build()
        showLoadingDialog()
        api.service.sendFeedback(body)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                dismissLoadingDialog()
                if (response.code == 0) {
                    ToastUtil.showCancelToast(this)
                    finish()
                } else {
                    ToastUtil.showFailureToast(this)
                }
            }, {
                dismissLoadingDialog()
                ToastUtil.showFailureToast(this)
            })
    }

    private fun buildModel(content: String, contact: String?): FeedbackModel {
        val metrics = resources.displayMetrics
        val memory = ActivityManager.MemoryInfo()
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.getMemoryInfo(memory)
        return FeedbackModel().apply {
            this.content = content
            questions = ArrayList()
            contactInfo = contact ?: ""
            module = Build.MODEL
            cpuModel = Build.HARDWARE
            screen = "${metrics.widthPixels}*${metrics.heightPixels}"
            dpi = metrics.densityDpi
            ram = Formatter.formatFileSize(this@FeedbackActivity, memory.totalMem)
        }
    }
}
