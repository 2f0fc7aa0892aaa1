/*
 * Provides a base Activity for popups pinned to the top of the screen, plus static helpers that
 * post the matching custom system notification. Every instance pushes itself onto the shared
 * pushActivityStack in onCreate and leaves it in onDestroy, so finishActivitiesMatching can close
 * live popups from anywhere. Subclasses call addContentLayout and then setupDialogWindow to place
 * their layout in a swipeable top window. hideView and animateOut slide views in and out, and
 * dismissWithAnimation closes the popup once. setupChannelAndCancel creates a silent
 * high-importance channel and cancels the previous notification, and showPushNotification builds
 * the notification, plays fallback sound or vibration, and hands it to APNS.
 */
package i.s.a.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.notification.ui.widget.SwipeBackLayout
import com.ralvanix.news.weather.heart.eraser.R
import com.torteren.tool.APNS

import app.activity.AppRuntime
import app.util.AppUtils
import app.util.PreferenceStore
import app.util.RemoteConfig
import app.device.util.DeviceUtils

import java.util.LinkedList

import kotlin.jvm.JvmStatic

/**
 * 弹窗基类
 */
open class PushNotificationActivity : Activity() {

    companion object {
        @JvmField
        var pushActivityStack = LinkedList<PushNotificationActivity>()

        /**
         * Finishes every tracked popup for which onCompare returns true and drops it from the
         * stack at once. Any exception, including one thrown by onCompare, is printed and ends the
         * walk, so later entries are left unchecked.
         */
        fun finishActivitiesMatching(onCompare: (Activity) -> Boolean) {
            try {
                val iterator = pushActivityStack.iterator()
                while (iterator.hasNext()) {
                    val activity = iterator.next()
                    if (onCompare.invoke(activity)) {
                        activity.finish()
                        // Removing through the iterator keeps the walk valid while entries are
                        // removed. The remove(this) in the later onDestroy then finds nothing and
                        // changes nothing.
                        iterator.remove()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds a custom-view notification on "global_channel" and posts it through APNS, but
         * only while notifications are enabled for the app. On API 26+ it also plays the default
         * notification sound or a 300 ms vibration when the channel itself would stay silent.
         */
        @JvmStatic
        fun showPushNotification(
            context: Context,
            contentText: String,         // 通知的contentText
            notificationId: Int,         // 通知Id
            propertyId: String,
            closeIntent: PendingIntent,  // 点击关闭图标的PendingIntent
            fullScreenIntent: PendingIntent,
            views: RemoteViews,          // 大的RemoteViews
            views1: RemoteViews?,        // 小的RemoteViews
            nm: NotificationManager
        ) {
            // The channel id is fixed here, so the API 26+ fallback below runs only after a
            // channel with this id exists, for example one created by setupChannelAndCancel.
            val builder = NotificationCompat.Builder(context, "global_channel")
                .setSmallIcon(R.drawable.ic_push_small)   // 设置普通RemoteView的图标
                .setDeleteIntent(closeIntent)   // 设置点击关闭同时的动作
                .setPriority(NotificationCompat.PRIORITY_MAX) // 设置这个后才会出现heads up通知

            // The collapsed view is always views1 and the expanded view is always views. Only the
            // heads-up view changes: it uses the big views on API 29–30 when the AppUtils device
            // check is false, and views1 in every other case.
            if (Build.VERSION.SDK_INT >= 31) {
                builder.setCustomHeadsUpContentView(views1) // heads up通知展开后View
                builder.setCustomBigContentView(views)      // 下拉的大RemoteViews
                builder.setCustomContentView(views1)        // 收起时的RemoteViews
            } else if (Build.VERSION.SDK_INT >= 29) {
                if (AppUtils.isXiaomi()) {
                    builder.setCustomHeadsUpContentView(views1) // heads up通知展开后View
                    builder.setCustomBigContentView(views)      // 下拉的大RemoteViews
                    builder.setCustomContentView(views1)        // 收起时的RemoteViews
                } else {
                    builder.setCustomHeadsUpContentView(views)     // heads up通知与下拉的大RemoteViews使用同样的布局
                    builder.setCustomBigContentView(views)
                    builder.setCustomContentView(views1)
                }
            } else {
                builder.setCustomHeadsUpContentView(views1) // heads up通知展开后View
                builder.setCustomBigContentView(views)      // 下拉的大RemoteViews
                builder.setCustomContentView(views1)        // 收起时的RemoteViews
            }
            builder.setGroup("push")
            // 为8之下的版本设置声音、震动
            if (Build.VERSION.SDK_INT < 26) {
                // These builder settings only matter below API 26, because from API 26 the channel
                // controls sound and vibration. A vibrate pattern alternates wait and vibrate
                // times, starting with a wait, so in 0, 0, 100, 0, 100 every vibrate segment lasts
                // 0 ms.
                builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                builder.setSound(
                    getResourceUri(
                        context,
                        R.raw.empty_audio
                    )
                )  // 此处使用空音效
                builder.setVibrate(longArrayOf(0, 0, 100, 0, 100))
            }
            builder.setContentText(contentText)
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // When notifications are disabled, nothing is posted and no fallback sound or
            // vibration plays.
            if (notificationManagerCompat.areNotificationsEnabled()) {
                // 8以上的版本，按channel的属性自行处理响铃和震动
                if (Build.VERSION.SDK_INT >= 26) {
                    val manager = NotificationManagerCompat.from(context)
                    val channel = manager.getNotificationChannel("global_channel")
                    if (channel != null) {
                        val importance = channel.importance
                        // The fallback sound and vibration only run when the channel is set to
                        // high or max importance. Other importance levels rely on the
                        // channel's own behaviour.
                        if (importance == NotificationManager.IMPORTANCE_HIGH || importance == NotificationManager.IMPORTANCE_MAX) {
                            // A channel made by setupChannelAndCancel has a null sound, so on that
                            // path this plays the default notification ringtone once through
                            // RingtoneManager.
                            val sound = channel.sound
                            if (sound == null) {  // 没有音效
                                val ringtone =
                                    RingtoneManager.getRingtone( context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                                    )
                                ringtone.play()
                            }
                            val isEnableVibrate = channel.shouldVibrate()
                            // A getShakeControl value of 0 turns the fallback vibration off. Any
                            // other value gives a 300 ms buzz whenever the channel's own vibration
                            // is disabled, as it is for channels created by setupChannelAndCancel.
                            if (!isEnableVibrate && RemoteConfig.getShakeControl() != 0) {
                                vibrate2(context, 300L)
                            }
                        }
                    }
                }
                // Resets the shared APNS.currentNotificationId to 0 just before posting.
                // setupChannelAndCancel sets the same field to the id it cancels.
                APNS.currentNotificationId = 0
                APNS.showNotification(
                    builder, notificationId,
                    propertyId, RemoteConfig.getAtSameNum(), "global_channel"
                )
            }
        }

        /**
         * Vibrates once for duration milliseconds. It throws NullPointerException when no vibrator
         * service is returned.
         */
        @SuppressLint("MissingPermission")
        fun vibrate2(context: Context, duration: Long) {
            val service = context.getSystemService(Context.VIBRATOR_SERVICE)
                ?: throw NullPointerException("null cannot be cast to non-null type android.os.Vibrator")
            (service as Vibrator).vibrate(duration)
        }

        /**
         * On API 26+ it registers a high-importance channel with no sound and no vibration, then
         * cancels notificationId through both NotificationManager and APNS. Any Throwable from
         * APNS.cancelNotification is swallowed.
         */
        @JvmStatic
        fun setupChannelAndCancel(
            context: Context,
            channel: String,
            channelName: String,
            notificationId: Int,
            nm: NotificationManager
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(channel, channelName, importance)
                // Clearing the pattern, passing a null sound and disabling vibration leaves the
                // channel silent, which is why showPushNotification adds its own sound and
                // vibration.
                mChannel.vibrationPattern = null
                mChannel.setSound(
                    null,
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                )
                mChannel.enableVibration(false)
                mChannel.description = context.getString(R.string.push_channel_description)
                mChannel.setShowBadge(true)
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                nm.createNotificationChannel(mChannel)
            }
            nm.cancel(notificationId)
            APNS.currentNotificationId = notificationId
            try {
                APNS.cancelNotification(notificationId)
            } catch (ignored: Throwable) {
            }
        }

        /**
         * Builds an android.resource URI from the resource's package, type and entry names; for
         * R.raw.empty_audio the path ends in raw/empty_audio.
         */
        fun getResourceUri(context: Context, resId: Int): Uri? {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    context.resources.getResourcePackageName(resId) + '/' + context.resources.getResourceTypeName(resId) + '/' + context.resources.getResourceEntryName(resId))
        }
    }

    @JvmField
    var paused = true // 是否处于暂停状态
    @JvmField
    var dismissing = false

    /**
     * Sets the shared base layout and adds the inflated layout as a child of swipe_back_layout.
     * The child spans the full width, wraps its height, and gets margins of 8 dp left, 5 dp top
     * and right, and 0 bottom. setupDialogWindow looks its views up in this layout, so it has to
     * run after this call.
     */
    fun addContentLayout(layoutResId: Int) {
        setContentView(R.layout.activity_push_base)
        val contentView = layoutInflater.inflate(layoutResId, null)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val leftMargin = DeviceUtils.dipToPx(8f)
        val margin = DeviceUtils.dipToPx(5f)
        layoutParams.setMargins(leftMargin, margin, margin, 0)
        val swipeBackLayout: ViewGroup = findViewById(R.id.swipe_back_layout)
        swipeBackLayout.addView(contentView, layoutParams)
    }

    /**
     * Initializes PreferenceStore with the raw context, then attaches the context wrapped by
     * RomUtils.createLocalizedContext. Exceptions from either step are only printed.
     */
    override fun attachBaseContext(newBase: Context) {
        try {
            PreferenceStore.getInstance().init(newBase)
            super.attachBaseContext(RomUtils.createLocalizedContext(newBase))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pins the window to the top, lets touches outside it reach the windows behind, binds the
     * swipe layout's first child as its content view and finishes the activity when a swipe
     * completes.
     */
    fun setupDialogWindow() {
        getWindowManager().defaultDisplay.getMetrics(DisplayMetrics())
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.TOP
        val width: Int = try {
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            size.x
        } catch (e: Exception) {
            Resources.getSystem().displayMetrics.widthPixels
        }
        // The width is the display width minus 18 dp; for example, 1080 px at density 3 gives 1080
        // − 54 = 1026 px.
        layoutParams.width = width - (18 * Resources.getSystem().displayMetrics.density).toInt()
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        window.attributes = layoutParams
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)  // 窗口之外的touch交给后面的窗口
        val layout = findViewById<SwipeBackLayout>(R.id.swipe_back_layout)
        if (layout != null) {
            // The first child of the swipe layout is the content added by addContentLayout. It is
            // handed to SwipeBackLayout and forced fully opaque.
            if (layout.getChildCount() >= 1) {
                val contentView = layout.getChildAt(0)
                layout.contentView = contentView
                contentView.alpha = 1.0f
            }
            layout.setChangeAlpha(false) // 下滑的时候不要透明
            layout.setFinishHeightProportion(0.5f)
            layout.setSwipeBackListener(object : SwipeBackLayout.SwipeBackListener {
                override fun onSwipeProgress(progress: Float) {}
                override fun onClick() {
                    // A tap on the swipe layout is forwarded as a click on swipe_click_view, if
                    // that view exists.
                    findViewById<View>(R.id.swipe_click_view)?.performClick()
                }
                override fun onFinish() {
                    finish()
                }
            })
        }
        val jMaskView = findViewById<View>(R.id.mask_view)
        if (jMaskView != null) {
            // The mask view is hidden so it does not cover the popup.
            jMaskView.visibility = View.GONE
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 turns off the window transition, so only the view animations in this class
        // are seen when closing.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paused = false
        pushActivityStack.push(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        pushActivityStack.remove(this)
    }

    /**
     * The back key starts the animated dismissal, returns false and skips super; every other key
     * goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result = false
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> dismissWithAnimation()
            else -> {
                result = super.onKeyDown(keyCode, event)
            }
        }
        return result
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    /**
     * Hides the view at once. While paused, it only enables swiping. Otherwise, after 2000 ms it
     * slides the view down from one view height above while fading it from 0 to 1 over
     * animationDuration, and enables swiping when the animation ends.
     */
    fun hideView(view: View, animationDuration: Long) {
        val mDimingView = view
        view.visibility = View.INVISIBLE
        if (paused) {
            val swipeBackLayout = findViewById<SwipeBackLayout>(R.id.swipe_back_layout)
            if (swipeBackLayout != null) {
                swipeBackLayout.swipeEnabled = true
            }
        } else {
            // 延迟2秒后从上方滑入并淡入
            AppRuntime.mainHandler.postDelayed({
                // The delayed task can run after the activity starts closing, so it does nothing
                // once the activity is finishing or destroyed.
                if (!isFinishing && !isDestroyed) {
                    // Moves the view from −1 × its own height to 0, so it enters from directly
                    // above its final place.
                    val showAnimation = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF,
                        -1f, Animation.RELATIVE_TO_SELF, 0f
                    )
                    val alphaAnimation = AlphaAnimation(0f, 1f)
                    val animationSet = AnimationSet(true)
                    animationSet.fillAfter = true
                    animationSet.duration = animationDuration
                    animationSet.addAnimation(showAnimation)
                    animationSet.addAnimation(alphaAnimation)
                    animationSet.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationEnd(animation: Animation?) {
                            if (!isFinishing && !isDestroyed) {
                                val swipeBackLayout = findViewById<SwipeBackLayout>(R.id.swipe_back_layout)
                                if (swipeBackLayout != null) {
                                    swipeBackLayout.swipeEnabled = true
                                }
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                    mDimingView.setAnimation(animationSet)
                    mDimingView.startAnimation(animationSet)
                }
            }, 2000L)
        }
    }

    /**
     * Slides the view up by its full height, optionally fading it from 1 to 0, over
     * animationDuration. fillAfter keeps the last frame, so the view stays out of sight once the
     * animation ends.
     */
    fun animateOut(
        view: View, animationDuration: Long, withFadeOut: Boolean,
        animationListener: Animation.AnimationListener?
    ) {
        view.visibility = View.INVISIBLE
        val showAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, -1f
        )
        val animationSet = AnimationSet(true)
        animationSet.fillAfter = true
        animationSet.duration = animationDuration
        if (withFadeOut) {
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.fillAfter = true
            animationSet.duration = animationDuration
            animationSet.addAnimation(alphaAnimation)
        }
        animationSet.addAnimation(showAnimation)
        animationSet.setAnimationListener(animationListener)
        view.setAnimation(animationSet)
        view.startAnimation(animationSet)
    }

    /**
     * While paused, it finishes at once. Otherwise it animates white_view up and out over 300 ms
     * and finishes when that animation ends. The empty click listener on click_mask_view consumes
     * taps while the popup is closing.
     */
    open fun dismissWithAnimation() {
        if (dismissing) {
            return
        }
        dismissing = true
        val whiteView = findViewById<View>(R.id.white_view)
        val jMaskView = findViewById<View>(R.id.click_mask_view)
        // 关闭过程中拦截点击
        jMaskView?.setOnClickListener { }

        if (paused) {
            finish()
        } else {
            if (whiteView != null) {
                animateOut(whiteView, 300L, true, object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        // The animation can end after the activity is already closing, so this
                        // check keeps finish from running again.
                        if (!isFinishing && !isDestroyed) {
                            whiteView?.alpha = 0f
                            finish()
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
        }
    }
}
