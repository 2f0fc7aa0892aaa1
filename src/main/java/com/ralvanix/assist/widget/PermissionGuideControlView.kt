/*
 * Builds one of two permission guide cards at construction, chosen by mode. Mode 0 shows a
 * notification-permission row and mode 1 shows a storage-permission row under a highlighted title.
 * Each row's look is fixed from the permission state at construction, and nothing here refreshes
 * it later. Taps are debounced and reported through statusCallBack: -1 after opening settings from
 * the notification row, and 1 from the storage row, with no other action for that row.
 */
package com.ralvanix.assist.widget

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.activity.AppRuntime
import app.activity.BaseActivity2
import app.util.ClickUtils
import app.scan.gate.AppUtils
import app.cache.garbage.PermissionUtils
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.news.weather.heart.eraser.R

/**
 * A mode other than 0 or 1 inflates nothing, leaving an empty FrameLayout.
 */
class PermissionGuideControlView(activity: BaseActivity2, var mode: Int, var needDisplayBackgroundPermission: Boolean, var statusCallBack: StatusCallback?) : FrameLayout(activity) {
    private val viewCache = LinkedHashMap<Int, View>()

    var activity: BaseActivity2? = activity


    interface StatusCallback {
        fun onStatusChanged(value: PermissionGuideControlView, checkStatus: Int)
    }

    init {
        // If notifications are enabled, the row gets background k7, tint o7 and the step icon, and
        // its button is hidden. Otherwise it gets background jv and tint hl, and the button is
        // shown.
        if (mode == getNecessaryMode()) {
            inflate(context, R.layout.m3, this)
            findViewCached<TextView>(R.id.tv_necessary_permissions_title)?.text = context.getString(R.string.aa9)
            findViewCached<TextView>(R.id.tv_necessary_permissions_1)?.setText(R.string.y2)
            if (PermissionsHelper.isNotificationEnabled(this.activity)) {
                findViewCached<ConstraintLayout>(R.id.cl_necessary_permissions_1)?.setBackgroundResource(R.drawable.k7)
                findViewCached<AppCompatImageView>(R.id.iv_necessary_permissions_1)?.setImageResource(R.drawable.a7b)
                ImageViewCompat.setImageTintList(findViewCached(R.id.iv_necessary_permissions_1)!!, ContextCompat.getColorStateList(context, R.color.o7))
                findViewCached<TextView>(R.id.tv_necessary_permissions_1_btn)?.visibility = View.GONE
                findViewCached<ImageView>(R.id.iv_necessary_permissions_1_step)?.visibility = View.VISIBLE
                findViewCached<AppCompatImageView>(R.id.iv_necessary_permissions_1_step)?.setImageResource(R.drawable.qp)


            } else {
                findViewCached<ConstraintLayout>(R.id.cl_necessary_permissions_1)?.setBackgroundResource(R.drawable.jv)
                findViewCached<AppCompatImageView>(R.id.iv_necessary_permissions_1)?.setImageResource(R.drawable.a7b)
                ImageViewCompat.setImageTintList(findViewCached(R.id.iv_necessary_permissions_1)!!, ContextCompat.getColorStateList(context, R.color.hl))

                findViewCached<TextView>(R.id.tv_necessary_permissions_1_btn)?.visibility = View.VISIBLE
                findViewCached<ImageView>(R.id.iv_necessary_permissions_1_step)?.visibility = View.GONE
            }

            // The listener is attached in both states, so tapping a row that is already granted
            // still opens settings.
            findViewCached<LinearLayout>(R.id.ll_necessary_permissions_1)?.setOnClickListener { onNecessaryClick(it) }

            // Layout m3 holds a second row, which is always hidden here.
            findViewCached<LinearLayout>(R.id.ll_necessary_permissions_2)?.visibility = View.GONE
        } else if (mode == getOptionalMode()) {
            inflate(context, R.layout.m4, this)

            findViewCached<TextView>(R.id.tv_title)?.let {
                val message = context.getString(R.string.aa5)
                val highlight = context.getString(R.string.aa6)
                // The template must contain %s; otherwise indexOf gives -1 and setSpan throws.
                // With a template of "Allow %s now" and a highlight of "storage", the span covers
                // 6 to 13, which is exactly "storage". replace swaps every %s, but only the first
                // gets colour.
                val spanPosition = message.indexOf("%s")
                val highlightMessage = message.replace("%s", highlight)
                val spanValue = SpannableString(highlightMessage)
                spanValue.setSpan(ForegroundColorSpan(ContextCompat.getColor(context
                        ?: AppRuntime.getInstance().application, R.color.mq)), spanPosition, spanPosition + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.text = spanValue
            }

            findViewCached<TextView>(R.id.tv_item_1)?.text = context.getString(R.string.apf)
            // Same pattern as the notification row, with a different icon (a89), keyed on storage
            // permission.
            if (PermissionUtils.hasStoragePermission()) {
                findViewCached<ConstraintLayout>(R.id.cl_item_1)?.setBackgroundResource(R.drawable.k7)
                findViewCached<AppCompatImageView>(R.id.iv_item_1)?.setImageResource(R.drawable.a89)
                ImageViewCompat.setImageTintList(findViewCached(R.id.iv_item_1)!!, ContextCompat.getColorStateList(context, R.color.o7))
                findViewCached<ImageView>(R.id.iv_item_1_step)?.visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tv_item_1_btn)?.visibility = View.GONE
                findViewCached<AppCompatImageView>(R.id.iv_item_1_step)?.setImageResource(R.drawable.qp)
            } else {
                findViewCached<ConstraintLayout>(R.id.cl_item_1)?.setBackgroundResource(R.drawable.jv)
                findViewCached<AppCompatImageView>(R.id.iv_item_1)?.setImageResource(R.drawable.a89)
                ImageViewCompat.setImageTintList(findViewCached(R.id.iv_item_1)!!, ContextCompat.getColorStateList(context, R.color.hl))
                findViewCached<ImageView>(R.id.iv_item_1_step)?.visibility = View.GONE
                findViewCached<TextView>(R.id.tv_item_1_btn)?.visibility = View.VISIBLE

            }
            // Attached whatever the permission state is, so a granted row still reports 1.
            findViewCached<LinearLayout>(R.id.ll_item_1)?.setOnClickListener { onOptionalClick(it) }
        }
    }


    @Suppress("UNCHECKED_CAST")
    private fun <T> findViewCached(resId: Int): T? {
        var v: View? = viewCache[resId]
        if (v == null) {
            v = this.findViewById(resId)
            if (v != null) {
                viewCache[resId] = v
            }
        }
        return v as T?
    }

    /**
     * Opens nothing itself; the caller must react to status 1.
     */
    private fun onOptionalClick(view: View) {
        if (ClickUtils.isFastClick()) return
        statusCallBack?.onStatusChanged(this@PermissionGuideControlView, 1)
    }

    /**
     * Logs the event and opens settings before reporting -1, so the callback runs after the
     * settings launch is requested.
     */
    private fun onNecessaryClick(view: View) {
        if (ClickUtils.isFastClick()) return
        AppUtils.logEvent2("PermissionManagement_AllowNotice_Open_Click")
        AppUtils.openSettings(false, activity)
        statusCallBack?.onStatusChanged(this@PermissionGuideControlView, -1)
    }

    /**
     * Mode values used by init: 1 is optional (storage) and 0 is necessary (notification).
     * getGuideId also returns 1.
     */
    companion object {

        @JvmStatic
        fun getOptionalMode(): Int {
            return 1
        }

        @JvmStatic
        fun getNecessaryMode(): Int {
            return 0
        }

        @JvmStatic
        fun getGuideId(): Int {
            return 1
        }

    }

}
