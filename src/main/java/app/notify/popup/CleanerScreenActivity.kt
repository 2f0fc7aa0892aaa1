package app.notify.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews

import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.notification.ui.newui.NotifyCleanerActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifyCleanerActivityCompanionShowClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyCleanerActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyCleanerActivityInitViewClosure2
import com.ralvanix.assist.notification.ui.newui.NotifyCleanerActivityInitViewClosure3
import com.ralvanix.news.weather.heart.eraser.R

import app.scan.gate.PushCheckGate

/** The junk popup ("Clean", id 1101): its action opens the junk list (splash type 2). */
class CleanerScreenActivity : NoticeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showNotice(R.layout.jz, "Clean", NotifyCleanerActivityInitViewClosure, 1101, R.drawable.ic_push_clean,
            getString(R.string.a46), R.string.pu,
            NotifyCleanerActivityInitViewClosure2(this), NotifyCleanerActivityInitViewClosure3(this))
    }

    companion object {
        @JvmStatic
        fun show(context: Context) {
            PushCheckGate.checkAndNotify(1101, NotifyCleanerActivityCompanionShowClosure(context),
                NotifyCleanerActivityCompanionShowClosure2(context), "Clean")
        }

        fun bindNotification(context: Context, views: RemoteViews, expandedViews: RemoteViews?, notifyId: Int) {
            bindNoticeViews(context, views, expandedViews, notifyId,
                Intent(context, NotifySplashActivity::class.java).putExtra("type", 2),
                context.getString(R.string.a46), R.drawable.ic_push_clean, R.string.pu)
        }
    }
}
