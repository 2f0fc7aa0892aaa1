/*
 * Shows a notification-permission guide card on some ROMs. A tap sends the user to the system
 * notification settings, then the card polls once a second until the permission check passes and
 * starts the host activity's own class again. Construction runs setUp, which either hides the view
 * or inflates layout m4 and calls updateViews. onGuideClick opens settings and passes 10 to
 * statusCallBack, which stores checkType, sets awaitingReturn and posts pollRunnable on
 * AppRuntime.mainHandler. pollRunnable reposts itself until its check passes, and stops when the
 * context activity is finishing or destroyed.
 */
package com.ralvanix.assist.widget

import android.app.Activity
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.activity.AppRuntime
import app.util.ClickUtils
import app.util.PreferenceStore
import app.cache.garbage.PermissionUtils
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.news.weather.heart.eraser.R

class NotificationSettingPermissionGuideControllView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Holds findViewById results by id; only non-null lookups are stored, so an id missing from
     * the layout is looked up again on every call.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    private val defaultState = -1
    var mode = 10
    /**
     * Starts at -1, which pollRunnable's when maps to false, so a poll that runs before any
     * callback never relaunches.
     */
    private var checkType = defaultState
    var activity: Activity? = null

    /**
     * Set only by the default callback and cleared when a poll passes; pollRunnable relaunches
     * only while it is true, so each armed wait ends in at most one relaunch.
     */
    private var awaitingReturn = false

    interface StatusCallback {
        fun onStatusChanged(value: NotificationSettingPermissionGuideControllView, checkStatus: Int)
    }

    /**
     * This default does the polling. Replacing statusCallBack with another object, or with null,
     * means a tap opens settings but nothing polls or relaunches.
     */
    var statusCallBack: StatusCallback? = object : StatusCallback {
        override fun onStatusChanged(value: NotificationSettingPermissionGuideControllView, checkStatus: Int) {
            // Returns before touching checkType when activity is null, which is the case whenever
            // setUp hid the view without assigning it.
            activity.let { if (it == null || it.isFinishing) return }
            checkType = checkStatus
            try {
                AppRuntime.mainHandler.postDelayed(pollRunnable, 1000)
            } catch (e: Throwable) {
            }
            awaitingReturn = true
        }
    }

    private fun setUp(context: Context) {
        PreferenceStore.getInstance().getBoolean("noti_lockscreen_visibility", false)
        // Default true: only a stored false hides the card, and then nothing is inflated.
        if (!PreferenceStore.getInstance().getBoolean("notification_setting_permission_guide_result_un_click", true)) {
            visibility = View.GONE
        } else {
            // Checks run in order and the first match wins. For example, a device that matches
            // none of the four RomUtils checks, but whose ro.build.display.id upper-cases to text
            // containing FLYME, becomes FLYME and the card is hidden.
            val rom: String = when {
                RomUtils.isVivo() -> "VIVO"
                RomUtils.isOppo() -> "OPPO"
                RomUtils.isEmui() -> "EMUI"
                RomUtils.isMiui() -> "MIUI"
                else -> {
                    val display = RomUtils.getSystemProperty("ro.build.display.id")
                    if (!TextUtils.isEmpty(display) && display.toUpperCase().contains("FLYME")) "FLYME"
                    else {
                        if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.smartisan.version"))) "SMARTISAN"
                        else {
                            val manufacturer = Build.MANUFACTURER
                            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toUpperCase().contains("QIKU")) "QIKU"
                            else {
                                if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.letv.eui"))) "LETV"
                                else {
                                    if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.lenovo.lvp.version"))) "LENOVO"
                                    else {
                                        // && binds tighter than ||, so this matches when the
                                        // manufacturer contains NUBIA or ZTE, or when the
                                        // fingerprint does.
                                        if (!TextUtils.isEmpty(Build.MANUFACTURER) && (Build.MANUFACTURER.toUpperCase().contains("NUBIA") || Build.MANUFACTURER.toUpperCase().contains("ZTE")) || !TextUtils.isEmpty(Build.FINGERPRINT) && (Build.FINGERPRINT.toUpperCase().contains("NUBIA") || Build.FINGERPRINT.toUpperCase().contains("ZTE"))) "ZTE"
                                        else {
                                            if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.toUpperCase().contains("COOLPAD") || !TextUtils.isEmpty(Build.FINGERPRINT) && Build.FINGERPRINT.toUpperCase().contains("COOLPAD")) "COOLPAD"
                                            else "UNKNOWN"
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // the guide stays hidden on the other recognised ROMs
            if (rom != "VIVO" && rom != "OPPO" && rom != "EMUI" && rom != "MIUI" && rom != "UNKNOWN") {
                visibility = View.GONE
            } else {
                // The context must be an Activity. This cast is outside the try, so any other
                // context makes construction throw.
                this.activity = context as Activity
                // Errors from inflating or filling the views are swallowed, and the view stays
                // VISIBLE.
                try {
                    inflate(context, R.layout.m4, this)
                    updateViews()
                } catch (t: Throwable) {
                }
            }
        }
    }

    /**
     * Can be called again to refresh the row. It does nothing when activity is null or finishing,
     * or when the view is not VISIBLE. The click listener is attached only in the not-enabled
     * branch and is never removed once notifications are on.
     */
    fun updateViews() {
        activity?.let {
            if (it.isFinishing) return@let
            if (visibility != View.VISIBLE) return@let
            findViewCached<TextView>(R.id.tv_title)?.setText(R.string.xx)
            findViewCached<TextView>(R.id.tv_item_1)?.setText(R.string.y2)
            if (PermissionsHelper.isNotificationEnabled(activity)) {
                findViewCached<ConstraintLayout>(R.id.cl_item_1)?.setBackgroundResource(R.drawable.k7)
                findViewCached<AppCompatImageView>(R.id.iv_item_1)?.setImageResource(R.drawable.a7b)
                // The !! throws if the inflated layout has no iv_item_1.
                ImageViewCompat.setImageTintList(findViewCached(R.id.iv_item_1)!!, ContextCompat.getColorStateList(getContext(), R.color.o7))
                findViewCached<TextView>(R.id.tv_item_1_btn)?.visibility = View.GONE
                findViewCached<ImageView>(R.id.iv_item_1_step)?.visibility = View.VISIBLE
                findViewCached<AppCompatImageView>(R.id.iv_item_1_step)?.setImageResource(R.drawable.qp)

            } else {
                findViewCached<ConstraintLayout>(R.id.cl_item_1)?.setBackgroundResource(R.drawable.k6)
                findViewCached<AppCompatImageView>(R.id.iv_item_1)?.setImageResource(R.drawable.a7b)
                ImageViewCompat.setImageTintList(findViewCached(R.id.iv_item_1)!!, ContextCompat.getColorStateList(getContext(), R.color.hl))
                findViewCached<TextView>(R.id.tv_item_1_btn)?.visibility = View.VISIBLE
                findViewCached<ImageView>(R.id.iv_item_1_step)?.visibility = View.GONE
                findViewCached<LinearLayout>(R.id.ll_item_1)?.setOnClickListener { onGuideClick(it) }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> findViewCached(resId: Int): T? {
        var v = viewCache[resId]
        if (v == null) {
            v = this.findViewById(resId)
            if (v != null) viewCache[resId] = v
        }
        return v as T?
    }

    val pollRunnable = object : Runnable {
        override fun run() {
            // Casts context directly, so this view only works inside an Activity. Returning here
            // ends the chain, because nothing reposts.
            if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
                AppRuntime.mainHandler.removeCallbacks(this)
                return
            }
            // 10 tests whether notifications are enabled and 11 tests lock-screen visibility; any
            // other value keeps polling.
            val checkPass = when (checkType) {
                10 -> PermissionsHelper.isNotificationEnabled(activity)
                11 -> {
                    val managerCompat: NotificationManagerCompat? = context?.let { NotificationManagerCompat.from(it) }
                    var lockscreenVisible = false
                    // Channels exist only from API 26. Below that, or with no channels, the result
                    // stays false and mode 11 keeps polling.
                    if (Build.VERSION.SDK_INT >= 26 && managerCompat != null) {
                        try {
                            // secret channels are skipped, the first other channel decides
                            for (channel in managerCompat.notificationChannels) {
                                val channelVisibility = channel.lockscreenVisibility
                                channel.id
                                // Examples: channels [SECRET, PRIVATE] give true; [SECRET, SECRET]
                                // give false; a first channel with VISIBILITY_NO_OVERRIDE breaks
                                // with false.
                                if (channelVisibility == Notification.VISIBILITY_PRIVATE || channelVisibility == Notification.VISIBILITY_PUBLIC) {
                                    lockscreenVisible = true
                                    break
                                }
                                if (channelVisibility != Notification.VISIBILITY_SECRET) break
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    lockscreenVisible
                }
                else -> false
            }
            // A passing check with awaitingReturn already false also falls through to another 1 s
            // repost.
            if (checkPass && awaitingReturn) {
                AppRuntime.mainHandler.removeCallbacks(this)
                awaitingReturn = false
                try {
                    // Launches a new instance of the host activity's class to bring the user back
                    // from settings; launch failures are ignored.
                    context.startActivity(Intent(context, context.javaClass))
                } catch (e: Exception) {
                }
            } else {
                AppRuntime.mainHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Debounced by ClickUtils. Each fallback runs only if the previous opener threw. The callback
     * fires with 10 in every case, even when all three failed.
     */
    private fun onGuideClick(view: View) {
        if (ClickUtils.isFastClick()) return
        try {
            PermissionUtils.openNotificationSettings(activity, 0)
        } catch (e: Exception) {
            e.message
            try {
                PermissionUtils.openNotificationSettingsCompat(activity, 0)
            } catch (e: Exception) {
                e.message
                try {
                    // The !! makes this last fallback throw inside its own try when activity is
                    // null; the exception is printed.
                    activity!!.startActivity(Intent(Settings.ACTION_SETTINGS))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        statusCallBack?.onStatusChanged(this@NotificationSettingPermissionGuideControllView, 10)
    }

    /**
     * Placed after every property initializer, so viewCache, statusCallBack and pollRunnable
     * already exist when setUp runs updateViews.
     */
    init {
        setUp(context)
    }
}
