package app.ui.recommend

import android.Manifest
import android.view.View
import app.cache.garbage.Openable
import com.ralvanix.assist.base.utils.PermissionsHelper

/**
 * Runs when the page comes back from the notification access settings that the notification
 * card opened: once the listener is enabled, the card is hidden.
 */
class ListenerPermissionAction(private val card: View) : Openable {

    override fun open() {
        if (PermissionsHelper.isGranted(card.context, Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
            card.visibility = View.GONE
        }
    }
}
