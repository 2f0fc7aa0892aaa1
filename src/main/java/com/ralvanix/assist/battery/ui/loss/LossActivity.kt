/*
 * Hosts a two-page swipe screen for battery consumption records, with recent records on page 0 and
 * history on page 1. initView fills the fragment list, attaches a pager adapter backed by that
 * list, links the tab bar to the pager and relabels its tabs. It then opens the history page when
 * the launching intent asks for it. The other lifecycle hooks have empty bodies.
 */
package com.ralvanix.assist.battery.ui.loss

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.device.util.DeviceUtils
import com.ralvanix.assist.battery.ui.loss2.HistoryRecordFragment
import com.ralvanix.assist.battery.ui.loss2.NewRecordFragment
import com.google.android.material.tabs.TabLayout
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.battery.R

class LossActivity : BaseActivity() {
    /**
     * Backing list for the pager adapter; insertion order decides each page's index.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    var adapter: LossPagerAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_loss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.setLightStatusBar(this, false)
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The status bar uses the same color as the title bar below it.
        setStatusBarColor(R.color.c5)
        titleBarView?.apply {
            setSubPageTitle(R.string.BatteryProtection_Consume)
            setBackgroundColorResource(ContextCompat.getColor(this@LossActivity, R.color.c5))
            setPageLeftBackDrawableTint(R.color.white)
            setSubTitleColor(ContextCompat.getColor(this@LossActivity, R.color.white))
        }
        // The fragments must be in the list before the adapter is set, because the pager reads
        // getCount right away and expects the count not to change without a notify.
        fragments.add(NewRecordFragment())
        fragments.add(HistoryRecordFragment())
        adapter = LossPagerAdapter(supportFragmentManager)
        findViewById<ViewPager?>(R.id.view_pager)?.adapter = adapter
        val titleStrings = arrayOf(
            getString(R.string.BatteryProtection_Consume_RecentRecord_Title),
            getString(R.string.BatteryProtection_Consume_HistoryRecord_Title)
        )
        val tabLayout: TabLayout? = findViewById(R.id.tab_layout)
        // Linking first makes tab taps and swipes drive each other. The tabs it builds carry no
        // text because the adapter supplies no page titles.
        tabLayout
            ?.setupWithViewPager(findViewById(R.id.view_pager))
        // Replace the tabs created from the adapter with titled ones
        tabLayout?.removeAllTabs()
        tabLayout?.let {
            it.addTab(it.newTab().setText(titleStrings[0]))
        }
        tabLayout?.let {
            it.addTab(it.newTab().setText(titleStrings[1]))
        }
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(PageChangeListener())
        // A missing extra defaults to false, which leaves the pager on page 0.
        val isLoss2DetailPage = intent.getBooleanExtra("is_loss_to_history", false)
        if (isLoss2DetailPage) {
            findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        }
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    override fun initEvent() {

    }

    /**
     * Only the visible fragment is resumed, and the others stop at started. fm must be non-null.
     */
    @SuppressLint("WrongConstant")
    inner class LossPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

    }

    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }
}
