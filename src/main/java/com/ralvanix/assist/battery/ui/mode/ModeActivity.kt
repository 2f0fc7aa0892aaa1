/*
 * Hosts a two-page ViewPager showing ModeFragment and ModeChangeFragment, linked to a TabLayout
 * whose two tabs carry the page-title and switch labels. initViews fills the activity-owned
 * fragments list before creating the adapter, and the adapter reads that list for its page count
 * and pages. Views are looked up once and kept in viewCache.
 */
package com.ralvanix.assist.battery.ui.mode

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import battery.mode.ui.ModeChangeFragment
import app.device.util.DeviceUtils
import com.google.android.material.tabs.TabLayout
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.battery.R

class ModeActivity : BaseActivity() {
    /**
     * Page order here must match the order of the tab labels in initViews; the adapter serves
     * pages straight from this list.
     */
    val fragments = mutableListOf<Fragment>()
    var pagerAdapter: ModePagerAdapter? = null
    override fun getLayoutId(): Int = R.layout.activity_mode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.setLightStatusBar(this, false)
    }

    override fun initListeners() {}

    override fun initViews(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c5))
        titleBar?.setPageLeftBackDrawableTint(R.color.white)
        titleBar?.setSubTitleColor(ContextCompat.getColor(this, R.color.white))
        titleBar?.setSubPageTitle(R.string.BatteryProtection_Mode_PageTitle)
        fragments.add(ModeFragment())
        fragments.add(ModeChangeFragment())
        pagerAdapter = ModePagerAdapter(supportFragmentManager)
        findViewCached<ViewPager>(R.id.view_pager)?.adapter = pagerAdapter
        val modeTitle = getString(R.string.BatteryProtection_Mode_PageTitle)
        val switchTitle = getString(R.string.BatteryProtection_Mode_Switch)
        val tabLabels = arrayOf(modeTitle, switchTitle)
        // setupWithViewPager first builds tabs from the adapter, which supplies no page titles, so
        // they are cleared and rebuilt with the label strings. Tabs still match pages by position,
        // so tabLabels must keep the same order as fragments.
        findViewCached<TabLayout>(R.id.tab_layout)?.setupWithViewPager(findViewCached<ViewPager>(R.id.view_pager))
        findViewCached<TabLayout>(R.id.tab_layout)?.removeAllTabs()
        findViewCached<TabLayout>(R.id.tab_layout)?.addTab(
            findViewCached<TabLayout>(R.id.tab_layout)!!.newTab().setText(tabLabels[0])
        )
        findViewCached<TabLayout>(R.id.tab_layout)?.addTab(
            findViewCached<TabLayout>(R.id.tab_layout)!!.newTab().setText(tabLabels[1])
        )
    }



    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Same per-id cache as in LowPowerSetActivity: hits are kept, null results are retried next
     * time, and the cast is unchecked.
     */
    fun <T : View> findViewCached(resId: Int): T? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            view?.let { viewCache[resId] = it }
        }
        return view as T?
    }

    /**
     * Serves the activity's fragments list. The literal 1 passed as the behavior argument is why
     * the WrongConstant lint check is suppressed, and manager!! throws if no manager is given.
     */
    @SuppressLint("WrongConstant")
    inner class ModePagerAdapter(
        manager: FragmentManager?
    ) : FragmentPagerAdapter(manager!!, 1) {

        override fun getCount(): Int = fragments.size

        /**
         * FragmentPagerAdapter calls this only for positions whose fragment is not already
         * attached to the manager, so after recreation it may keep existing fragment instances
         * instead of the new list entries.
         */
        override fun getItem(index: Int): Fragment = fragments[index]
    }
}
