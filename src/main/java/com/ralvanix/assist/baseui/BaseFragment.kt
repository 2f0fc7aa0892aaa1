/*
 * Base fragment with the same deferred resume queue and permission-denied dialogs as BaseActivity.
 * It also tracks activity creation and user visibility and keeps a map of cached views that is
 * cleared when its view is destroyed. When a denied-permission result arrives and the host is a
 * BaseActivity that is not finishing, the host handles it. Otherwise the fragment builds its own
 * dialog, with settings and cancel button labels, and shows it through the host activity's
 * fragment manager. onResume runs any queued work and then notifies activityCallback.
 */
package com.ralvanix.assist.baseui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.ralvanix.assist.base.common.dialog.CommonDialog
import com.ralvanix.assist.base.utils.Utils
import app.scan.gate.AppUtils
import lib.support.app.page.BaseFragment2
import app.util.ClickUtils
import app.common.util.ArrayUtils

abstract class BaseFragment : BaseFragment2() {

    /**
     * Set in onActivityCreated and never cleared here; setUserVisibleHint reads it.
     */
    protected var isActivityCreated = false
    protected var isUserVisible: Boolean = false
    /**
     * Switches to true only once, on the first visible hint after the activity is created.
     */
    private var hasLoadedData: Boolean = false
    private var permissionDialog: CommonDialog? = null
    private var isPaused: Boolean = false
    private var hasPendingOnResume = false
    private var pendingOnResumeFuncs: ArrayList<(() -> Unit)>? = null
    /**
     * Cleared in onDestroyView, so cached views never outlive the fragment's view.
     */
    private var cachedViews = mutableMapOf<Int, View>()

    open fun clearCachedViews(){
        cachedViews.clear()
    }

    override fun setupTitleBar() {
        super.setupTitleBar()
        titleBar?.setSubPageTitle(getString(R.string.app_name_clean))
        titleBar?.setPageLeftBackDrawable(context, R.drawable.ic_back)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val activity = activity
        // Delegating to a BaseActivity host lets it apply its own fast-click guard, request code
        // check and dialog wording, and this method returns without showing anything itself.
        if (activity != null && !activity.isFinishing && activity is BaseActivity) {
            activity.onPermissionsDenied(requestCode, perms)
            return
        }
        if (ClickUtils.isFastClick()) {
            return
        }
        if (app.util.AppUtils.isEmpty3(perms)) {
            return
        }
        // Unlike the activity, the decision whether to show a dialog is left to
        // ArrayUtils.shouldShowRationale, and there is no request code exception.
        if (ArrayUtils.shouldShowRationale(this, perms)) {
            if (perms.size > 0) {
                val permission = perms[0]
                // The first permission picks the dialog, as in BaseActivity.
                if (perms[0] == Manifest.permission.CAMERA) {
                    permissionDialog = CommonDialog().apply {
                        message = this@BaseFragment.getString(
                            R.string.please_open_camera_permission,
                            Utils.getAppName(this@BaseFragment.context)
                        )
                        confirmResId = R.string.permission_setting
                        cancelResId = R.string.permission_cancel
                        onConfirmClick = {
                            onCameraSettingsClick(it)
                        }
                    }
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && (perms[0] == Manifest.permission.READ_EXTERNAL_STORAGE || perms[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    // Storage wording applies only below Android 11, and the show, confirm and
                    // cancel events are logged.
                    AppUtils.logEvent2("StoragePermissionsDialogShow")
                    permissionDialog = CommonDialog().apply {
                        message = this@BaseFragment.getString(
                            R.string.please_open_storage_permission,
                            Utils.getAppName(this@BaseFragment.context)
                        )
                        confirmResId = R.string.permission_setting
                        cancelResId = R.string.permission_cancel
                        onConfirmClick = {
                            onStorageSettingsClick(it)
                        }
                        onCancelClick = {
                            onStorageCancelClick(it)
                        }
                    }
                } else {
                    val messageResId = R.string.dialog_permisson_faile_desc
                    permissionDialog = CommonDialog().apply {
                        this.messageResId = messageResId
                        this.confirmResId = R.string.permission_setting
                        this.cancelResId = R.string.permission_cancel
                        onConfirmClick = {
                            onPermissionDescClick(it)
                        }
                    }
                }
            }
            val actl = activity
            // The dialog is shown through the activity's fragment manager, so it is skipped when
            // the fragment is detached or the activity is finishing.
            if (permissionDialog != null && actl != null && !actl.isFinishing) {
                permissionDialog?.show(actl.supportFragmentManager, "")
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isActivityCreated = true
    }

    override fun onDestroy() {
        super.onDestroy()
        val actl = activity
        // The dialog is dismissed only when the host is gone or finishing; otherwise the dialog
        // and its reference are both kept.
        if (actl == null || actl.isFinishing) {
            if (permissionDialog != null) {
                if (permissionDialog!!.isVisible) {
                    permissionDialog?.dismissAllowingStateLoss()
                }
            }
            permissionDialog = null
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Queued work runs before activityCallback is notified, and the queue is reset so it runs
        // only once.
        if (hasPendingOnResume) {
            "OnResumeFunc:${pendingOnResumeFuncs?.size}"
            pendingOnResumeFuncs?.forEach {
                it.invoke()
            }
            hasPendingOnResume = false
            pendingOnResumeFuncs?.clear()
            pendingOnResumeFuncs = null
        }
        // activityCallback receives this fragment on every resume, if a callback is set.
        activityCallback?.onEvent(this)
        javaClass.simpleName

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        // Data loading is marked done only when the fragment becomes visible after its activity
        // was created; a visible hint that arrives earlier leaves it false.
        if (isVisibleToUser && isActivityCreated && hasLoadedData.not()) {
            hasLoadedData = true
        }
    }


    /**
     * Behaves like BaseActivity.runWhenResumed but keys off this fragment's own pause state.
     */
    fun runWhenResumed(onResumeFunc: () -> Unit) {
        when (isPaused) {
            false -> onResumeFunc.invoke()
            else -> {
                hasPendingOnResume = true
                if (pendingOnResumeFuncs == null) {
                    pendingOnResumeFuncs = ArrayList()
                }
                if (pendingOnResumeFuncs != null && pendingOnResumeFuncs?.isNotEmpty() == true) {
                    val pendingFuncsAlreadyExists = pendingOnResumeFuncs?.contains(onResumeFunc)
                    if (pendingFuncsAlreadyExists == true) {
                        return@runWhenResumed
                    }
                }
                pendingOnResumeFuncs?.add(onResumeFunc)

            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    companion object {

        @JvmStatic
        private fun onCameraSettingsClick(it: View) {
            PermissionUtils.launchAppDetailsSettings()
        }

        @JvmStatic
        private fun onStorageSettingsClick(it: View) {
            AppUtils.logEvent2("StoragePermissionsDialogSetupClick")
            PermissionUtils.launchAppDetailsSettings()
        }

        @JvmStatic
        private fun onStorageCancelClick(it: View) {
            AppUtils.logEvent2("StoragePermissionsDialogCancelClick")
        }

        @JvmStatic
        private fun onPermissionDescClick(it: View) {
            PermissionUtils.launchAppDetailsSettings()
        }
    }
}
