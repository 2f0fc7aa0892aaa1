/*
 * Hosts a two-page ViewPager made of an AppManageFragment and an ApkManageFragment, with a
 * TabLayout above it. initViews fills the shared fragments list, either with new fragments or with
 * fragments that onSaveInstanceState saved under their class simple names. The inner adapter reads
 * that same list, so a page index equals a list position. The TAG_IS_GO_APK intent flag selects
 * page 1 directly. Storage permission results act on the APK page: a grant reloads its list, and a
 * denial posts work to its handler and returns to page 0.
 */
package com.ralvanix.assist.ui.appmanage

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.cache.scan.FragmentLoosener
import app.util.PreferenceStore
import com.google.android.material.tabs.TabLayout
import com.ralvanix.assist.R
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.baseui.dialog.CommonDialog

class AppManageActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    var pagerAdapter: ManagePagerAdapter? = null
    /**
     * Kept apart from the list so permission callbacks can reach the APK page without indexing
     * into fragments; every branch of initViews assigns it.
     */
    private var apkFragment: ApkManageFragment? = null
    private var isGoApk = false
    /**
     * Page order is always [AppManageFragment, ApkManageFragment]; index 1 in handleIntentData and
     * index 0 in onPermissionsDenied both depend on it.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    init {
        CommonDialog()
    }

    /**
     * 根据来源选择是否进入apk安装包管理列表
     */
    override fun handleIntentData() {
        // Without the extra the flag stays false and the pager keeps its default page 0; with it,
        // page 1 is the ApkManageFragment in the fragments list.
        isGoApk = intent.getBooleanExtra(TAG_IS_GO_APK, false)
        if (isGoApk) {
            val viewPager = findViewById<ViewPager>(R.id.view_pager)
            viewPager?.setCurrentItem(1)
        }
    }

    @SuppressLint("WrongConstant")
    inner class ManagePagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!, 1) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * 注册page监听器
     * */
    override fun initListener() {
        val viewPager = findViewById<ViewPager?>(R.id.view_pager)
        viewPager?.addOnPageChangeListener(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Clears the first-visit preference flag every time the screen is built.
        PreferenceStore.getInstance().putBoolean("is_first_to_app_manage", false)
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setSubPageTitle(com.ralvanix.news.weather.heart.eraser.R.string.atj)
        if (savedInstanceState == null) {
            fragments.add(AppManageFragment())
            val fragment = ApkManageFragment()
            fragments.add(fragment)
            apkFragment = fragment
        } else {
            // Looks up fragments by the class simple name key that onSaveInstanceState wrote for
            // each of them.
            val appFragment = supportFragmentManager.getFragment(
                savedInstanceState, AppManageFragment::class.java.simpleName
            ) as AppManageFragment?
            val apkFragment = supportFragmentManager.getFragment(
                savedInstanceState, ApkManageFragment::class.java.simpleName
            ) as ApkManageFragment?
            if (appFragment == null || apkFragment == null) {
                // If either saved fragment is missing, both are recreated. The list then never
                // mixes a restored fragment with a new one, and it always holds two entries in the
                // fixed order.
                fragments.add(AppManageFragment())
                val apkFragment1 = ApkManageFragment()
                fragments.add(apkFragment1)
                this.apkFragment = apkFragment1
            } else {
                fragments.add(appFragment)
                fragments.add(apkFragment)
                this.apkFragment = apkFragment
            }
        }
        pagerAdapter = ManagePagerAdapter(supportFragmentManager)
        val viewPager = findViewById<ViewPager?>(R.id.view_pager)
        viewPager?.adapter = pagerAdapter
        val titles =
            arrayOf(
                getString(com.ralvanix.news.weather.heart.eraser.R.string.atn),
                getString(com.ralvanix.news.weather.heart.eraser.R.string.atm)
            )
        // setupWithViewPager builds tabs from the adapter's page titles, and this adapter supplies
        // none. The tabs are therefore cleared and re-added with the two string titles in page
        // order.
        findViewById<TabLayout>(R.id.tab_layout)?.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout?.removeAllTabs()
        tabLayout?.addTab(tabLayout.newTab().setText(titles[0]))
        tabLayout?.addTab(tabLayout.newTab().setText(titles[1]))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPermissionsGranted(requestCode: Int, grantPermissions: MutableList<String>) {
        // Only the first granted permission is inspected. A grant of either storage permission
        // reloads the APK list.
        val permission = grantPermissions[0]
        if (permission == Manifest.permission.READ_EXTERNAL_STORAGE || permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            apkFragment?.loadApkList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each fragment is stored under its class simple name, the same key initViews reads back;
        // two fragments of one class would share a key.
        for (fragment in fragments) {
            supportFragmentManager.putFragment(outState, fragment.javaClass.simpleName, fragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Saves the fragments the same way as the single-argument overload, for the persistable
        // variant.
        for (fragment in fragments) {
            supportFragmentManager.putFragment(outState, fragment.javaClass.simpleName, fragment)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, deniedPermissions: List<String>) {
        super.onPermissionsDenied(requestCode, deniedPermissions)
        apkFragment?.let {
            // A FragmentLoosener for the APK fragment is posted only when that fragment and its
            // handler both exist, and it runs 300 ms later. In every case the pager then jumps to
            // page 0 without animation.
            it.handler?.let { m ->
                m.postDelayed(FragmentLoosener(it), 300)
            }
        }
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager?.setCurrentItem(0, false)
    }

    override fun onLayoutReady() {}
    override fun getLayoutId(): Int {
        return com.ralvanix.news.weather.heart.eraser.R.layout.g
    }

    companion object {
        const val TAG_IS_GO_APK = "TAG_IS_GO_APK"
    }
}
