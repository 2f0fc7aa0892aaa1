/*
 * Base activity that the app's screens extend, adding a loading dialog, status and navigation bar
 * styling, a localized base context, a queue of work deferred until the activity resumes, and the
 * dialog shown when runtime permissions are denied. The isPaused flag, set in onPause and cleared
 * in onResume, decides whether runWhenResumed runs a function now or queues it. onResume then runs
 * the queue once and discards it. When permissions are denied, the first permission in the list
 * picks a camera, storage or generic dialog, and each dialog's confirm button opens the app's
 * system settings page.
 */
package com.ralvanix.assist.baseui

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.blankj.utilcode.util.PermissionUtils
import com.ralvanix.assist.base.common.dialog.CommonDialog
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.base.utils.Utils
import kotlin.jvm.JvmField
import lib.support.app.account.session.SnidManager
import app.scan.gate.AppUtils
import app.dialog.base.LoadingDialog
import app.activity.BaseActivity2
import lib.support.app.page.user.UserStore
import app.util.ClickUtils
import app.util.PreferenceStore

abstract class BaseActivity : BaseActivity2() {

    /**
     * The runtime class's full name, so each subclass gets its own value; it is used as the
     * fragment tag when the loading dialog is shown.
     */
    @JvmField
    val tag : String = javaClass.name

    /**
     * Created lazily by showLoadingDialog and set to null by dismissLoadingDialog and onDestroy,
     * so the next show after a dismiss builds a fresh dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Starts false, so runWhenResumed runs work at once until the first onPause.
     */
    @JvmField var isPaused = false
    @JvmField var hasPendingOnResume = false
    /**
     * Stays null until something is queued while paused; onResume runs it and sets it back to
     * null.
     */
    private var pendingOnResumeFuncs: ArrayList<(() -> Unit)>? = null

    private val runtimeViews = mutableMapOf<Int, View>()

    override fun onBackClick() {
        try {
            onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupTitleBar() {
        super.setupTitleBar()
        titleBar?.setSubPageTitle(getString(R.string.app_name_clean))
        titleBar?.setPageLeftBackDrawable(applicationContext, R.drawable.ic_back)
    }

    /**
     * The dialog instance is created even when the activity is finishing; only the show call is
     * skipped then.
     */
    open fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }

        if (isFinishing.not()) {
            loadingDialog?.show(supportFragmentManager, tag)
        }
    }

    fun dismissLoadingDialog() {
        // A shown dialog, even one whose show is still pending, is dismissed, and state loss is
        // allowed so this can run after onSaveInstanceState; the reference is dropped either way.
        if (loadingDialog?.fragmentManager != null) {
            loadingDialog?.dismissAllowingStateLoss()
        }

        loadingDialog = null
    }

    fun applyTransparentNavigationBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.navigationBarColor = Color.TRANSPARENT
    }

    fun setLightStatusBar() {
        window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Requires contentLayout to be non-null and to carry RelativeLayout params, otherwise the cast
     * throws; it drops the BELOW rule and uses the plain contentTopMargin instead.
     */
    fun resetContentTopMargin() {
        val params = contentLayout?.layoutParams as RelativeLayout.LayoutParams
        params.removeRule(RelativeLayout.BELOW)
        params.topMargin = contentTopMargin
    }

    fun trackEvent(key: String?) {
        AppUtils.logEvent2(key)
    }

    /**
     * The preference store is initialized with the raw context before the localized context from
     * RomUtils is attached as the base; any exception is only printed.
     */
    override fun attachBaseContext(newBase: Context?) {
        try {
            PreferenceStore.getInstance().init(newBase)
            super.attachBaseContext(RomUtils.createLocalizedContext(newBase))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Adds the flag before super.onCreate, so the screen stays on while this window is
        // visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        setLightStatusBar()
        // A new instance starts with no queued resume work.
        hasPendingOnResume = false
    }

    override fun onDestroy() {
        try {
            // super.onDestroy sits after the try, so an exception in clearCachedViews or dismiss
            // does not skip it.
            AppUtils.clearCache()
            if (loadingDialog != null) {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onRestart() {
        super.onRestart()
        javaClass.name
        // After returning from the background, the stored user's snid is pushed back into
        // SnidManager, but only when it is non-empty.
        val userModel = UserStore.getUser()
        if (userModel != null && !TextUtils.isEmpty(userModel.snid)) {
            SnidManager.setSnid(userModel.snid)
        }
    }

    override fun onCreateHook(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        try {
            // Queued functions run in the order they were added; the flag and list are then reset
            // so the same work does not run on a later resume.
            if (hasPendingOnResume) {
                "OnResumeFunc:${pendingOnResumeFuncs?.size}"
                pendingOnResumeFuncs?.forEach {
                    it.invoke()
                }
                hasPendingOnResume = false
                pendingOnResumeFuncs?.clear()
                pendingOnResumeFuncs = null
            }
            javaClass.simpleName
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Runs the function now if not paused; otherwise queues it for the next onResume. For example,
     * calling it twice with the same lambda instance while paused queues it once, so it runs once
     * on resume.
     */
    fun runWhenResumed(onResumeFunc: () -> Unit) {
        when (isPaused) {
            false -> onResumeFunc.invoke()
            else -> {
                hasPendingOnResume = true
                if (pendingOnResumeFuncs == null) {
                    pendingOnResumeFuncs = ArrayList()
                }
                // The duplicate check uses the list's contains, so only a lambda equal to one
                // already queued is skipped; two separately created lambdas are both kept.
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


    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Repeated calls arriving in quick succession, as judged by ClickUtils, are dropped.
        if (ClickUtils.isFastClick()) {
            return
        }
        if (app.util.AppUtils.isEmpty3(perms)) {
            return
        }
        if (perms.isNotEmpty()) {
            // True when at least one permission no longer shows a rationale, meaning the system
            // will not prompt for it again, so the user has to go to settings.
            val show = perms.any { permission ->
                !shouldShowRequestPermissionRationale(permission)
            }
            if (show) {
                // For request code 996 no new dialog is built, but any dialog already held in
                // permissionDialog is still shown below.
                if (requestCode != 996) {
                    if (perms.size > 0) {
                        // Only the first permission picks the dialog. For example, [CAMERA,
                        // RECORD_AUDIO] gets the camera message.
                        val permission = perms[0]
                        if (perms[0] == Manifest.permission.CAMERA) {
                            permissionDialog = CommonDialog().apply {
                                message = this@BaseActivity.getString(
                                    R.string.please_open_camera_permission,
                                    Utils.getAppName(this@BaseActivity)
                                )
                                confirmResId = R.string.dialog_request_fail_yes
                                cancelResId = R.string.dialog_btn_cancel

                                onConfirmClick = {
                                    onCameraSettingsClick(it)
                                }

                            }
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && (perms[0] == Manifest.permission.READ_EXTERNAL_STORAGE || perms[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The storage dialog is used only below Android 11 (API 30) and only
                            // when the first permission is read or write external storage; it logs
                            // when shown, on confirm and on cancel.
                            trackEvent("StoragePermissionsDialogShow")
                            permissionDialog = CommonDialog().apply {
                                message = this@BaseActivity.getString(
                                    R.string.please_open_storage_permission,
                                    Utils.getAppName(this@BaseActivity)
                                )
                                confirmResId = R.string.dialog_request_fail_yes
                                cancelResId = R.string.dialog_btn_cancel

                                onConfirmClick = {
                                    onStorageSetupClick(this@BaseActivity, it)
                                }
                                onCancelClick = {
                                    onStorageCancelClick(it)
                                }

                            }
                        } else {
                            val messageResId = R.string.dialog_permisson_faile_desc
                            permissionDialog = CommonDialog().apply {
                                this.messageResId = messageResId
                                this.confirmResId = R.string.dialog_request_fail_yes
                                this.cancelResId = R.string.dialog_btn_cancel

                                onConfirmClick = {
                                    onPermissionDescClick(it)
                                }
                            }
                        }
                    }
                }
                // The dialog is shown with an empty tag, and not at all while the activity is
                // finishing.
                if (permissionDialog != null && !this.isFinishing) {
                    permissionDialog?.show(supportFragmentManager, "")
                }
            }

        }

    }

    /**
     * Static click handlers for the dialogs; the view argument is not used, and each confirm
     * handler opens the app details settings screen.
     */
    companion object {

        @JvmStatic
        private fun onCameraSettingsClick(it: View) {
            PermissionUtils.launchAppDetailsSettings()
        }

        @JvmStatic
        private fun onStorageSetupClick(activity: BaseActivity, it: View) {
            activity.trackEvent("StoragePermissionsDialogSetupClick")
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
