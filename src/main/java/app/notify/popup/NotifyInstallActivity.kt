/*
 * Shows an alert about an installed app in two forms: a dialog-style activity and a notification
 * built from RemoteViews. The "Install" and "Install_Sensitive" variants differ only in texts,
 * button labels and a few hidden views. show maps the property id to notification id 1101 for
 * "Install" and 1103 for anything else, then passes it to PushCheckGate.checkAndNotify with two
 * closures and the id as tag. onCreate reads the same extras, cancels the matching notification
 * and fills the dialog. PushCheckGate.checking is shared state: while it is true, the back key and
 * the close button cannot dismiss the screen.
 */
package app.notify.popup

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.ralvanix.assist.CleanApplication
import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.notification.ui.newui.NotifyInstallActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifyInstallActivityCompanionShowClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyInstallActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyInstallActivityInitViewClosure2
import com.ralvanix.news.weather.heart.eraser.R
import com.ralvanix.assist.R.id
import com.torteren.tool.APNS

import i.s.a.notification.PushNotificationActivity
import app.scan.gate.PushCheckGate
import app.cache.garbage.ThemeColorHelper
import app.util.BitmapHelper

import kotlin.jvm.JvmStatic

class NotifyInstallActivity : PushNotificationActivity() {

    /**
     * Because super.onBackPressed is never called, the default finish never runs; while checking,
     * a back press does nothing.
     */
    override fun onBackPressed() {
        // 检测中不允许关闭
        if (!PushCheckGate.checking) {
            dismissWithAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be added before any findView call; earlier, findViewById returns null
        // and the following !! would throw.
        addContentLayout(R.layout.k_)
        setupDialogWindow()
        // A missing extra becomes "", which matches neither variant: the id falls to 1103 and no
        // text branch runs, so the layout defaults remain.
        val propertyId = intent.getStringExtra("propertyId") ?: ""
        PushCheckGate.finishTag(propertyId, null)

        // This must match the id picked in show, or the notification that launched this screen
        // stays posted.
        val notifyId = if (propertyId == "Install") 1101 else 1103
        NotificationManagerCompat.from(this).cancel(notifyId)
        APNS.currentNotificationId = notifyId
        // Any failure from APNS.cancelNotification is swallowed, so the dialog is still built.
        try {
            APNS.cancelNotification(notifyId)
        } catch (e: Throwable) {
        }

        // This may be null; loadIcon then gives null (mipmap e is used) and loadLabel gives "app".
        val packageInfo = intent.getParcelableExtra<PackageInfo>("packageInfo")

        if (propertyId == "Install") {
            val icon = loadIcon(packageInfo)
            val label = loadLabel(packageInfo)
            findView<TextView>(id.tv_content)!!.text = getString(R.string.a4s)
            if (icon != null) {
                findView<ImageView>(id.iv_icon)!!.setImageDrawable(icon)
            } else {
                findView<ImageView>(id.iv_icon)!!.setImageResource(R.mipmap.e)
            }
            findView<TextView>(id.tv_app)!!.text = label
            findView<Button>(id.tv_clean)!!.setText(R.string.ix)
            // Only the plain Install variant hides iv_tips; Install_Sensitive keeps the layout's
            // visibility.
            findView<ImageView>(id.iv_tips)!!.visibility = View.INVISIBLE
        } else if (propertyId == "Install_Sensitive") {
            val icon = loadIcon(packageInfo)
            val label = loadLabel(packageInfo)
            findView<TextView>(id.tv_content)!!.text = getString(R.string.a4t)
            if (icon != null) {
                findView<ImageView>(id.iv_icon)!!.setImageDrawable(icon)
            } else {
                findView<ImageView>(id.iv_icon)!!.setImageResource(R.mipmap.e)
            }
            findView<TextView>(id.tv_app)!!.text = label
            findView<Button>(id.tv_clean)!!.setText(R.string.a4m)
        }
        if (PushCheckGate.checking) {
            // 检测中隐藏关闭按钮
            findView<FrameLayout>(id.fl_close)!!.visibility = View.GONE
        }
        // The listener is attached even when fl_close was just hidden, so it works if the view is
        // shown again.
        findView<FrameLayout>(id.fl_close)!!.setOnClickListener(
            InstallCloseClickListener(NotifyInstallActivityInitViewClosure(this))
        )
        findView<ImageView>(id.iv_close)!!.setImageResource(R.drawable.um)
        findView<FrameLayout>(id.layout_bottom)!!.setBackgroundResource(R.drawable.jg)
        findView<LinearLayout>(id.layout_bg)!!.setBackgroundResource(R.drawable.mf)
        findView<Button>(id.tv_clean)!!.setOnClickListener(
            InstallCleanClickListener(NotifyInstallActivityInitViewClosure2(this, propertyId))
        )
        hideView(findView<FrameLayout>(id.layout_bottom)!!, 300L)
    }

    /**
     * Calls findViewById once per id and caches only non-null results, so a miss is retried next
     * time. The cast is unchecked, so a wrong type argument fails with ClassCastException where
     * the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    /**
     * This is initialized during construction, before onCreate runs, so it is ready for the first
     * findView call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        @JvmStatic
        fun show(context: Context, propertyId: String, packageInfo: PackageInfo?) {
            val notifyId = if (propertyId == "Install") {
                1101
            } else {
                1103
            }
            PushCheckGate.checkAndNotify(
                notifyId,
                NotifyInstallActivityCompanionShowClosure(context, propertyId, packageInfo),
                NotifyInstallActivityCompanionShowClosure2(context, propertyId, packageInfo),
                propertyId
            )
        }

        // Returns null when packageInfo or its applicationInfo is null, or when the package
        // manager throws.
        fun loadIcon(packageInfo: PackageInfo?): Drawable? {
            try {
                return packageInfo?.applicationInfo?.loadIcon(CleanApplication.instance.packageManager)
            } catch (ignored: Exception) {
                return null
            }
        }

        // Falls back to "app" when packageInfo, applicationInfo or the label is null, or when
        // loading throws.
        fun loadLabel(packageInfo: PackageInfo?): String {
            try {
                return packageInfo?.applicationInfo?.loadLabel(CleanApplication.instance.packageManager)?.toString() ?: "app"
            } catch (ignored: Exception) {
                return "app"
            }
        }

        // Fills the required remoteViews and the optional remoteViewsBig. In both, taps on aiz and
        // xi open NotifySplashActivity with type 9 for "Install" and 29 otherwise, plus notifyId.
        // An unknown propertyId skips both text branches but still gets the colour, version tweaks
        // and tap targets.
        fun buildNotification(context: Context, remoteViews: RemoteViews,
                              remoteViewsBig: RemoteViews?, notifyId: Int,
                              propertyId: String, packageInfo: PackageInfo?) {
            val intent = Intent(context, NotifySplashActivity::class.java)
            if (propertyId == "Install") {
                intent.putExtra("type", 9)
            } else {
                intent.putExtra("type", 29)
            }
            intent.putExtra("notifyId", notifyId)

            if (ThemeColorHelper.isDarkTheme()) {
                remoteViews!!.setTextColor(R.id.aic, ThemeColorHelper.getThemeColors(context).secondaryColor)
            }
            // The request code is notifyId, so 1101 and 1103 get separate PendingIntents.
            // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists, and a
            // mutability flag is required when targeting Android 12+.
            val pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            if (propertyId == "Install") {
                val label = loadLabel(packageInfo)
                val icon = loadIcon(packageInfo)
                remoteViews.setTextViewText(R.id.aj5, context.getString(R.string.a4s))
                remoteViews.setTextViewText(R.id.aic, label)
                remoteViewsBig?.setTextViewText(R.id.aj5, context.getString(R.string.a4s))
                // The big view formats a4r with the label; the small view shows the bare label set
                // just above.
                remoteViewsBig?.setTextViewText(R.id.aic, context.getString(R.string.a4r, label))
                if (icon != null) {
                    // The drawable is converted once, and the same bitmap goes into both views.
                    val bitmapIcon = BitmapHelper.drawableToBitmap(icon)
                    remoteViews.setImageViewBitmap(R.id.ty, bitmapIcon)
                    remoteViewsBig?.setImageViewBitmap(R.id.ty, bitmapIcon)
                } else {
                    remoteViews.setImageViewResource(R.id.ty, R.mipmap.e)
                    remoteViewsBig?.setImageViewResource(R.id.ty, R.mipmap.e)
                }
                remoteViews.setTextViewText(R.id.aiz, context.getString(R.string.ix))
                remoteViewsBig?.setTextViewText(R.id.aiz, context.getString(R.string.ix))
                // vg is hidden only for "Install"; the sensitive variant keeps it.
                remoteViewsBig?.setViewVisibility(R.id.vg, View.GONE)
                remoteViews.setViewVisibility(R.id.vg, View.GONE)
            } else if (propertyId == "Install_Sensitive") {
                val label = loadLabel(packageInfo)
                val icon = loadIcon(packageInfo)
                remoteViews.setTextViewText(R.id.aic, label)
                remoteViews.setTextViewText(R.id.aj5, context.getString(R.string.a4t))
                remoteViewsBig?.setTextViewText(R.id.aj5, context.getString(R.string.a4t))
                remoteViewsBig?.setTextViewText(R.id.aic, context.getString(R.string.a4r, label))
                if (icon != null) {
                    val bitmapIcon = BitmapHelper.drawableToBitmap(icon)
                    remoteViews.setImageViewBitmap(R.id.ty, bitmapIcon)
                    remoteViewsBig?.setImageViewBitmap(R.id.ty, bitmapIcon)
                } else {
                    remoteViews.setImageViewResource(R.id.ty, R.mipmap.e)
                    remoteViewsBig?.setImageViewResource(R.id.ty, R.mipmap.e)
                }
                remoteViews.setTextViewText(R.id.aiz, context.getString(R.string.a4m))
                // In the sensitive variant the two views get different button texts: a4m small,
                // a63 big.
                remoteViewsBig?.setTextViewText(R.id.aiz, context.getString(R.string.a63))
            }
            remoteViewsBig?.setTextColor(R.id.aj5, Color.parseColor("#FF675E"))
            // On API 33 and above, q6 is removed from the big view only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (remoteViewsBig != null) {
                    remoteViewsBig.setViewVisibility(R.id.q6, View.GONE)
                }
            }
            // setViewLayoutHeight exists only from API 31, so this guard is required; xi is set to
            // 210dp there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                remoteViews.setViewVisibility(R.id.zw, View.GONE)
                remoteViews.setViewLayoutHeight(R.id.xi, 210f, TypedValue.COMPLEX_UNIT_DIP)
                remoteViews.setViewPadding(R.id.ww, 0, 0, 0, 0)
            }
            remoteViews.setViewVisibility(R.id.nr, View.GONE)

            // Both views share one PendingIntent, so either tap target opens the same splash
            // intent.
            remoteViews.setOnClickPendingIntent(R.id.aiz, pendingIntent)
            remoteViews.setOnClickPendingIntent(R.id.xi, pendingIntent)
            remoteViewsBig?.setOnClickPendingIntent(R.id.aiz, pendingIntent)
            remoteViewsBig?.setOnClickPendingIntent(R.id.xi, pendingIntent)
        }
    }
}
