/*
 * Shows the sensitive-permission details for the one app passed in the launching intent. loadData
 * reads the app, then fills the icon, name and permission count. It then asks
 * NetworkPermissionUtils to look up the package's permissions, passing this activity as the
 * PermissionCountListener. The result comes back through updatePermissionCount, which fills the
 * two summary sections and appends rows to the adapter that initView created. The button opens the
 * app's system details page.
 */
package com.ralvanix.assist.ui.permission

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.assist.R.id
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.DangerousPermissionsApp
import com.ralvanix.assist.data.PermissionsApp
import com.ralvanix.news.weather.heart.eraser.R
import app.cache.garbage.NetworkPermissionUtils
import app.cache.garbage.PermissionCountListener
import app.trash.adapters.PermissionAdapter
import app.activity.AppRuntime
import app.storage2.StoragePaths
import app.util.AppUtils
import app.util.ClickUtils
import app.cache.garbage.AnalyticsReporter

class AppDetailActivity : BaseActivity(),
    PermissionCountListener, View.OnClickListener {

    /**
     * Read from the intent in loadData. If the extra is missing it stays null: the header is left
     * empty, no permission query is made, and updatePermissionCount falls back to the
     * non-competition count.
     */
    private var dangerousPermissionsApp: DangerousPermissionsApp? = null
    /**
     * Created in initView. updatePermissionCount only adds rows through a safe call, so results
     * that arrive before initView runs are dropped.
     */
    private var adapter: PermissionAdapter? = null
    /**
     * Used only to choose the origin label in the analytics event.
     */
    private var fromSort: String? = ""


    /**
     * Called from a postDelayed callback, so the scroll is moved onto the UI thread. scrollToTop
     * checks for a destroyed page again, because the page can be destroyed between posting and
     * running.
     */
    private fun scrollToTopDelayed() {
        if (isPageDestroyed()) {
            return
        }
        runOnUiThread {
            scrollToTop()
        }
    }

    private fun scrollToTop() {
        if (isPageDestroyed()) {
            return
        }
        val nsv = findViewById<NestedScrollView>(id.nsv)
        nsv?.smoothScrollTo(0, 0)
    }

    @SuppressLint("StringFormatMatches")
    override fun loadData() {
        // These keys must match the extras the launching screen puts. AutoStartListActivity sends
        // "from_sort_by_permission" as the origin.
        dangerousPermissionsApp = intent.getSerializableExtra("DangerousPermissionsApp") as DangerousPermissionsApp?
        fromSort = intent?.getStringExtra("dangerous_permissions_app_from")
        // Any other value, including a missing extra (null), is logged as coming from the
        // permission list.
        if(fromSort == "from_sort_by_app"){
            AnalyticsReporter.logBehaviorEvent("SensitivePermissions_App_Show","From_By_APP");
        } else {
            AnalyticsReporter.logBehaviorEvent("SensitivePermissions_App_Show","From_By_Permission");
        }
        dangerousPermissionsApp?.let { item ->
            item.icon?.let { drawableId ->
                AppUtils.loadBytesImageSized(
                    this, drawableId,
                    StoragePaths.ICON, findViewById<ImageView>(id.iv_pic)
                )
            }
            findViewById<TextView>(id.tv_apk_name).text = item.name
            // Competition apps show one more than their count, for example 4 becomes 5. This
            // matches the extra row added in updatePermissionCount.
            if (item.isCompetition) {
                findViewById<TextView>(id.tv_apk_size).text = getString(R.string.apz, item.count + 1)
            } else {
                findViewById<TextView>(id.tv_apk_size).text = getString(R.string.apz, item.count)
            }
            NetworkPermissionUtils.queryPermissions(this, item.packageName, this)
        }
    }

    override fun bindListeners() {
        findViewById<Button?>(id.btn_see_details)?.setOnClickListener(this);
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.c9);
        titleBar?.setSubPageTitle(R.string.aps)
        titleBar?.setPageLeftBackDrawable(this, R.drawable.tn)
        titleBar?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c9))
        titleBar?.setSubTitleColor(ContextCompat.getColor(this, R.color.mp))
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(id.recyclerview).layoutManager = layoutManager
        adapter = PermissionAdapter()
        findViewById<RecyclerView>(id.recyclerview).adapter = adapter
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are ignored.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (v?.id) {
            id.btn_see_details -> {
                AnalyticsReporter.logEvent("SensitivePermissions_AppDetail_Click")
                // Uses the package of the app shown on this screen, which is null if no app extra
                // was passed.
                PermissionsHelper.openAppDetails(this, 0, dangerousPermissionsApp?.packageName)
            }
        }

    }


    override fun initPresenter() {
    }

    override fun getLayoutId(): Int {
        return R.layout.b
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Only when the page counts as destroyed, the icon bitmap is recycled and then removed from
     * the view, so the view no longer holds a recycled bitmap.
     */
    override fun onStop() {
        super.onStop()
        if (isPageDestroyed()) {
            val iv = findViewById<ImageView>(id.iv_pic)
            val drawable = iv?.drawable
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
            iv?.setImageDrawable(null)
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun updatePermissionCount(permissions: List<Int>?, count: Int) {
        // A count of zero or below hides the rl_1 section completely.
        if (count > 0) {
            findViewById<TextView>(id.tv_count_un)?.text = getString(R.string.kg, count)
            findViewById<RelativeLayout>(id.rl_1)?.visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(id.rl_1)?.visibility = View.GONE
        }

        // With a null or empty list, the rl_2 section is hidden and no rows are added.
        if (!AppUtils.isEmpty(permissions)) {
            findViewById<RelativeLayout>(id.rl_2)?.visibility = View.VISIBLE
            dangerousPermissionsApp?.let {
                // The extra row is added before the loop below, so it appears first in the list.
                if (it.isCompetition) {
                    // Competing apps get one extra entry on top of their permissions
                    adapter?.add(PermissionsApp(8))
                    // Shows the size plus one to match the extra row, for example 3 permissions
                    // give 4.
                    findViewById<TextView>(id.tv_count)?.text =
                        getString(R.string.kg, permissions?.size?.let { size -> size + 1 })

                } else {
                    findViewById<TextView>(id.tv_count)?.text =
                        getString(R.string.kg, permissions?.size)

                }
            } ?: let {
                // With no app extra there is no competition row, so the plain list size is shown.
                findViewById<TextView>(id.tv_count)?.text =
                    getString(R.string.kg, permissions?.size)

            }
            // Rows are appended to whatever the adapter already holds, one per permission id.
            permissions?.forEach {
                adapter?.add(PermissionsApp(it))
            }
            // Waits 100 ms so the scroll to the top runs after the new rows have been added.
            AppRuntime.postDelayed({
                scrollToTopDelayed()
            }, 100)
        } else {
            findViewById<RelativeLayout>(id.rl_2)?.visibility = View.GONE
        }
    }

}
