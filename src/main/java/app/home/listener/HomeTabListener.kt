/*
 * Forwards a tab tap to the ViewPager, which moves to the same position after 100 ms.
 */
package app.home.listener

import androidx.viewpager.widget.ViewPager
import app.scan.gate.AppUtils
import com.ralvanix.assist.R
import com.ralvanix.assist.ui.home.MainActivity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

class HomeTabListener(val activity: MainActivity) : OnTabSelectListener {


	override fun onTabSelect(position: Int) {
		// The second tab also logs a click and passes the tap to the tab layout's onTabClick.
		if (1 == position) {
			AppUtils.logEvent2("Home_Tab_More_Click")
			activity.findViewById<CommonTabLayout>(R.id.tab_layout).onTabClick(position)
		}
		val viewPager: ViewPager? = activity.findViewById(R.id.view_pager)
		// The lambda uses the already null-checked viewPager.
		viewPager?.postDelayed({
			viewPager.currentItem = position
		}, 100)
	}

	override fun onTabReselect(position: Int) {

	}
}
