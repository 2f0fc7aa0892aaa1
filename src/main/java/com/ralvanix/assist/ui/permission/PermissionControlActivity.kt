package com.ralvanix.assist.ui.permission

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.dialog.PermissionUserConfirmDialog
import com.ralvanix.assist.widget.PermissionGuideControlView
import com.ralvanix.assist.widget.PermissionTitleView
import com.ralvanix.news.weather.heart.eraser.R
import com.ralvanix.assist.R as AssistR

import app.support.core.guide.widget.PermissionStatusCallback
import app.cache.garbage.NetworkPermissionUtils
import app.cache.garbage.PermissionUtils
import app.activity.AppRuntime
import app.util.AppUtils

class PermissionControlActivity : BaseActivity() {

    var confirmDialog: PermissionUserConfirmDialog? = null
    var permissionCount = 0

    val necessaryPermissionMap = LinkedHashMap<Int, Boolean>()
    val functionPermissionMap = LinkedHashMap<Int, Boolean>()
    val emptyState = -1
    var checkState = emptyState

    // 轮询权限状态
    val permissionPoller = object : Runnable {
        override fun run() {
            // Stops polling once the activity is stopped, so the runnable does not keep posting
            // itself on the shared main handler.
            if (isActivityStopped()) {
                AppRuntime.mainHandler.removeCallbacks(this)
                return
            }
            if (checkState == emptyState && PermissionsHelper.isFirstCheck(this@PermissionControlActivity)) {
                checkState = emptyState
            }
            // If any check throws, the count is treated as 0, so a changed count still triggers a
            // restart.
            val i = try {
                countMissingPermissions()
            } catch (e: Exception) {
                0
            }
            // When the missing-permission count changes, polling stops and the activity restarts
            // itself with a fresh intent, so onNewIntent or onCreate rebuilds the list. Otherwise
            // the poll re-arms.
            if (permissionCount != i) {
                permissionCount = i
                AppRuntime.mainHandler.removeCallbacks(this)
                try {
                    startActivity(
                        Intent(
                            this@PermissionControlActivity,
                            PermissionControlActivity::class.java
                        )
                    )
                } catch (ignore: Exception) {
                }
            } else {
                // Polls once a second while the count is unchanged. This runnable is the only
                // thing that re-posts itself.
                AppRuntime.mainHandler.postDelayed(this, 1000)
            }

            // 如果已授予后台弹窗权限，关闭确认对话框
            if (NetworkPermissionUtils.isBackgroundPopAllowed(this@PermissionControlActivity)) {
                // Both checks are needed: the dialog may never have been shown.
                // dismissAllowingStateLoss lets this run after state has been saved.
                if (confirmDialog != null && confirmDialog!!.isVisible) {
                    confirmDialog?.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ab
    }

    override fun setupViews() {

    }

    override fun bindListeners() {

    }

    override fun loadData() {
        confirmDialog = PermissionUserConfirmDialog()

        // Sets the baseline the poller compares against, so only later changes cause a restart.
        permissionCount = countMissingPermissions()
    }

    /**
     * 统计缺失的权限数量
     */
    fun countMissingPermissions(): Int {
        val missingPermissions = mutableListOf<String>()

        // 必要权限检查
        if (!NetworkPermissionUtils.isBackgroundPopAllowed(this)){
            missingPermissions.add("BACKGROUND_POP") // 自定义标识
        }
        if (NetworkPermissionUtils.isUsageAccessMissing(this)){
            missingPermissions.add(Manifest.permission.PACKAGE_USAGE_STATS)
        }
        // The two required checks go into the list; the two feature checks only bump the counter.
        // The result ranges from 0 to 4.
        var count = missingPermissions.size
        // 功能权限检查
        if (!PermissionUtils.hasStoragePermission()){
            count++
        }
        if (!PermissionsHelper.isGranted(this, Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)){
            count++
        }
        return count
    }

    /**
     * 刷新权限列表视图
     */
    fun refreshPermissionViews() {
        // The container is cleared first, because this runs on every resume and new intent and
        // would otherwise stack duplicate rows.
        findViewById<LinearLayout>(AssistR.id.vgContainer).removeAllViews()
        // On Xiaomi this flag is always true. On Vivo it depends on whether background control is
        // available.
        val vivoBg = (AppUtils.isVivo() && NetworkPermissionUtils.isVivoBgControlAvailable(this)) || AppUtils.isXiaomi()
        val viewList = mutableListOf<View>()

        // 初始化必要权限状态
        necessaryPermissionMap[PermissionGuideControlView.getNecessaryMode()] = true
        // Ungranted (false) entries come first. Entries with the same value are ordered by
        // ascending key.
        val necessarySorted = necessaryPermissionMap.entries
            .sortedWith { o1, o2 ->
                if (o1.value == o2.value) {
                    when {
                        o1.key < o2.key -> -1
                        o1.key > o2.key -> 1
                        else -> 0
                    }
                } else {
                    // 未完成(false) 放在 已完成(true) 之前
                    when {
                        // Reached only when the values differ, so returning -1 here means o1 is
                        // false.
                        o1.value && !o2.value -> 1
                        else -> -1
                    }
                }
            }

        // The section title is added only when at least one row follows it.
        if (necessarySorted.isNotEmpty()) {
            viewList.add(PermissionTitleView(this, getString(R.string.aa7)))
        }
        necessarySorted.forEach { entry ->
            viewList.add(
                PermissionGuideControlView(
                    this,
                    entry.key,
                    vivoBg,
                    null,
                )
            )
        }

        // 初始化功能权限状态
        functionPermissionMap[1] =
            PermissionUtils.hasStoragePermission()
        val functionSorted = functionPermissionMap.entries
            .sortedWith { o1, o2 ->
                if (o1.value == o2.value) {
                    when {
                        o1.key < o2.key -> -1
                        o1.key > o2.key -> 1
                        else -> 0
                    }
                } else {
                    // 未完成(false) 放在 已完成(true) 之前
                    when {
                        o1.value && !o2.value -> 1
                        else -> -1
                    }
                }
            }

        if (functionSorted.isNotEmpty()) {
            viewList.add(PermissionTitleView(this, getString(R.string.aa4)))
        }
        functionSorted.forEach { entry ->
            val permissionCallback = PermissionStatusCallback(this)
            viewList.add(
                PermissionGuideControlView(
                    this,
                    entry.key,
                    vivoBg,
                    permissionCallback,
                )
            )
        }

        viewList.forEach { view ->
            findViewById<LinearLayout>(AssistR.id.vgContainer).addView(view)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refreshPermissionViews()
    }

    override fun onResume() {
        super.onResume()
        refreshPermissionViews()
    }

    override fun onStop() {
        super.onStop()
        // 如果Activity在后台，停止轮询
        if (isActivityStopped()) {
            try {
                AppRuntime.mainHandler.removeCallbacks(permissionPoller)
            } catch (ignore: Throwable) {
            }
            // 关闭对话框
            RomUtils.dismissDialogs(confirmDialog)
        }
    }

    override fun onCreate4(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.c9)
        this.titleBar?.setBackgroundColorResource(
            ContextCompat.getColor(
                this, R.color.c9
            )
        )
        titleBar?.setSubPageTitle(R.string.aaj)
    }

    override fun onPermissionsGranted(requestCode: Int, grantPermissions: List<String>) {
        super.onPermissionsGranted(requestCode, grantPermissions)
    }

}
