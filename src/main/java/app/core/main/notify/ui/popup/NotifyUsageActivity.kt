package app.core.main.notify.ui.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews

import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.notification.ui.NotifySplashActivity
import com.ralvanix.assist.notification.ui.newui.NotifyUsageActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifyUsageActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyUsageActivityInitViewClosure4
import com.ralvanix.assist.notification.ui.newui.NotifyUsageActivityInitViewClosure5
import com.ralvanix.news.weather.heart.eraser.R

import app.notify.popup.bindNoticeViews
import app.notify.popup.NoticeActivity

/** The daily usage report popup ("DailyReport", id 1101): its action opens the report (type 20). */
class NotifyUsageActivity : NoticeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showNotice(R.layout.k7, "DailyReport", NotifyUsageActivityInitViewClosure, 1101, R.drawable.ic_push_report,
            title(this), R.string.push_view,
            NotifyUsageActivityInitViewClosure4(this), NotifyUsageActivityInitViewClosure5(this, 1101))
    }

    companion object {
        @JvmStatic
        fun show(context: Context) {
            try {
                NotifyUsageActivityCompanionShowClosure(context).invoke()
            } catch (e: Throwable) {
            }
        }

        private fun title(context: Context) =
            context.getString(R.string.aiq, RomUtils.formatDay(System.currentTimeMillis()))

        fun attachRemoteViews(context: Context, views: RemoteViews, expandedViews: RemoteViews?, notifyId: Int) {
            bindNoticeViews(context, views, expandedViews, notifyId,
                Intent(context, NotifySplashActivity::class.java).putExtra("type", 20),
                title(context), R.drawable.ic_push_report, R.string.push_view)
        }
    }
}
