/*
 * Reacts to a page change in the main activity's ViewPager. It records the selection time and
 * refreshes the content for the selected page. It then moves the tab bar to match and clears the
 * light status bar flag. On MIUI it also sets a vendor status bar flag through reflection. Tabs
 * and the message badge are rebuilt last.
 */
package app.home.listener

import android.view.View
import android.view.Window
import androidx.viewpager.widget.ViewPager
import app.scan.gate.AppUtils
import com.ralvanix.assist.CleanApplication
import com.ralvanix.assist.R
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.ui.home.MainActivity
import com.flyco.tablayout.CommonTabLayout
import java.lang.reflect.Field

class HomePageChangeListener(val activity: MainActivity) :
	ViewPager.OnPageChangeListener {


	override fun onPageSelected(position: Int) {
		// Stores the time in a field shared through CleanApplication.
		CleanApplication.lastSomeTime = System.currentTimeMillis()
		when (position) {
			0 -> {
				//切换到首页时刷新首页
				val mainFragment = activity.mainFragment
				mainFragment?.refreshContent()
			}
			// The second page starts the tools fragment's initialization and resets the main
			// fragment's tabCount to 0.
			1 -> {
				activity.toolsFragment?.scheduleInitialize()
				val mainFragment = activity.mainFragment
				if (mainFragment != null) {
					mainFragment.tabCount = 0
				}
				AppUtils.logEvent2("Home_Tab_More_Show")
			}
		}
		try {
			// Keeps the tab bar in step when the page changed by swiping rather than by a tab tap.
			val tabLayout: CommonTabLayout? = activity.findViewById(R.id.tab_layout)
			tabLayout?.currentTab = position
		} catch (e: Throwable) {

		}

		// ANDing with the inverted flag clears only the light-status-bar bit and keeps every other
		// visibility flag.
		activity.window.decorView.systemUiVisibility =
			activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

		if (RomUtils.isMiui()) {
			val win: Window = activity.window
			val layoutParamsExCls: Class<*> =
				win.javaClass
			// If the vendor class, field or method is missing, the exception is printed and the
			// window flags stay as they were.
			try {
				val c: Class<*> =
					Class.forName("android.view.MiuiWindowManager\$LayoutParams")
				val field: Field = c.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
				val darkModeFlag: Int = field.getInt(c)
				val layoutParams =
					layoutParamsExCls.getMethod(
						"setExtraFlags",
						Integer.TYPE,
						Integer.TYPE
					)
				layoutParams.invoke(
					activity.window,
					0,
					darkModeFlag
				)
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}
		// Runs after the status bar changes so the tabs are rebuilt for the new position.
		activity.setupTabs(position)
		activity.updateTabMessage()
	}

	override fun onPageScrolled(
		position: Int,
		positionOffset: Float,
		positionOffsetPixels: Int
	) {

	}

	override fun onPageScrollStateChanged(state: Int) {

	}
}
