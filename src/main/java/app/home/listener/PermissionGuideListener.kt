/*
 * Shows or hides the fragment's permission guide view for the callback. Continuing hides it with
 * type -1, and a remind shows it for the given permission type. Nothing happens if the fragment
 * has no view.
 */
package app.home.listener

import com.ralvanix.assist.R
import com.ralvanix.assist.ui.home.MainFragment
import com.ralvanix.assist.ui.view.PermissionGuideView
import app.cache.garbage.PermissionCallback

class PermissionGuideListener(val fragment: MainFragment) : PermissionCallback {

	override fun onContinue() {
		val permissionGuideView: PermissionGuideView? = fragment.view?.findViewById(R.id.permission_guide_view)
		permissionGuideView?.setVisibility(false, -1)
	}

	override fun onShowRemind(permissionType: Int) {
		val permissionGuideView: PermissionGuideView? = fragment.view?.findViewById(R.id.permission_guide_view)
		permissionGuideView?.setVisibility(true, permissionType)
	}
}
