package app.notify.popup

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RemoteViews

import com.ralvanix.assist.notification.ui.newui.NotifyCleanOverActivityCompanionShowClosure
import com.ralvanix.assist.notification.ui.newui.NotifyCleanOverActivityInitViewClosure
import com.ralvanix.assist.notification.ui.newui.NotifyCleanOverActivityInitViewClosure2
import com.ralvanix.news.weather.heart.eraser.R

import java.util.concurrent.atomic.AtomicReference

/**
 * The clean-over popup (id 1101) after a scan ran in the background: its action opens the deep
 * clean hub ("DeepScaned") or the junk list.
 */
class CleanOverScreenActivity : NoticeActivity() {
    var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val propertyId = AtomicReference(intent.getStringExtra("propertyId"))
        showNotice(R.layout.k2, propertyId.get() ?: "", null, 1101, R.drawable.ic_push_clean,
            getString(R.string.a3v), R.string.pu,
            NotifyCleanOverActivityInitViewClosure(this), NotifyCleanOverActivityInitViewClosure2(propertyId, this))
    }

    fun dismiss() {
        dismissWithAnimation()
    }

    companion object {
        fun show(context: Context, propertyId: String) {
            NotifyCleanOverActivityCompanionShowClosure(propertyId, context).invoke()
        }

        fun bindNotification(context: Context, views: RemoteViews, expandedViews: RemoteViews?, notifyId: Int, propertyId: String) {
            bindNoticeViews(context, views, expandedViews, notifyId,
                Intent(context, CleanOverScreenActivity::class.java).putExtra("propertyId", propertyId),
                context.getString(R.string.a3v), R.drawable.ic_push_clean, R.string.pu)
        }
    }
}
