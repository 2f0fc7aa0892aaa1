package app.ui.recommend

import android.view.View
import app.cache.garbage.Openable
import com.ralvanix.assist.base.utils.PermissionsHelper

/**
 * Runs when the page comes back from the notification settings that the "allow notifications"
 * card opened: once notifications are allowed, the card has done its job and is hidden.
 */
class NoticePermissionAction(private val card: View) : Openable {

    override fun open() {
        if (PermissionsHelper.isNotificationEnabled(card.context)) {
            card.visibility = View.GONE
        }
    }
}
