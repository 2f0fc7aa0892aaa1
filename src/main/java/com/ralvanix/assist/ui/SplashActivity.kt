package com.ralvanix.assist.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import app.cache.garbage.PermissionUtils
import app.shared.base.common.util.storage.StorageSpaceInfo
import app.splash.SplashAnimListener
import app.storage2.CacheConstants
import app.util.PreferenceStore
import com.ralvanix.assist.R
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.home.MainActivity
import i.s.a.notification.PushNotificationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The launcher: shows the storage summary, preloads the ads (SplashActivityInitViewClosure) and
 * fills the progress bar until the ads are loaded or the bar is full, then opens MainActivity.
 */
class SplashActivity : BaseActivity() {

    /** True while the last junk clean is recent: the summary shows the protected texts. */
    var isProtected = false
    var shakeAnimator: Animator? = null
    /** The progress bar's fill; cancelled once the ads are ready. */
    var job: Job? = null
    @set:JvmName("setProgressValue") // Activity.setProgress(int) takes the plain name
    var progress = 0
    /** True while the storage permission request is on screen. */
    var isPermissionAlertShown = false
    private var launchHandled = false

    override fun getLayoutId(): Int = com.ralvanix.news.weather.heart.eraser.R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        isProtected = System.currentTimeMillis() -
            PreferenceStore.getInstance().getLong("last_clean_trash_time", 0L) < CacheConstants.CHECK_INTERVAL
        lifecycleScope.launch(block = SplashActivityInitViewClosure())
        showStorage()
        playProgressBar()
        val alert = findViewById<View>(R.id.tv_permission_alert)
        if (PermissionUtils.hasStoragePermission()) {
            alert.visibility = View.GONE
        } else {
            alert.setOnClickListener {
                isPermissionAlertShown = true
                requestPermission(REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            shakePermissionAlert(0)
        }
    }

    /** The app is opening: the push popups still on screen are closed. */
    override fun onStart() {
        super.onStart()
        PushNotificationActivity.finishActivitiesMatching(SplashActivityOnStartClosure)
    }

    private fun showStorage() {
        val spaceInfo = StorageSpaceInfo.ofExternalStorage()
        lifecycleScope.launch(block = SplashActivityInitViewClosure3x1(this, spaceInfo))
        lifecycleScope.launch {
            val usage = withContext(Dispatchers.IO) {
                SplashActivityInitViewUseDataInfoAsyncClosure3x1(this@SplashActivity, spaceInfo).invoke(this)
            }
            val known = usage.mediaBytes + usage.appBytes + usage.systemBytes
            val sizes = listOf(usage.mediaBytes, usage.appBytes, usage.systemBytes,
                maxOf(spaceInfo.usedBytes - known, 0L))
            SplashActivityInitViewClosure3x2(this@SplashActivity, spaceInfo, sizes).invoke(this)
        }
    }

    private fun playProgressBar() {
        val progressBar = findViewById<ProgressBar>(R.id.pb_splash)
        job = lifecycleScope.launch {
            while (progress < 100) {
                delay(PROGRESS_STEP_MS)
                progress++
                progressBar.progress = progress
            }
            // The bar is full and no ad answered: go on without them.
            if (!isLaunchHandled()) navigateTo(6)
        }
        lifecycleScope.launch(block = SplashActivityPlayProgressBarClosure2(progressBar, this))
    }

    /** Scales the permission tip up and down; SplashAnimListener schedules the next shake. */
    fun shakePermissionAlert(count: Int) {
        if (isGone()) return
        val alert = findViewById<View>(R.id.tv_permission_alert)
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(alert, View.SCALE_X, 1f, 1.1f, 1f),
            ObjectAnimator.ofFloat(alert, View.SCALE_Y, 1f, 1.1f, 1f)
        )
        set.duration = 600
        set.addListener(SplashAnimListener(this, count))
        shakeAnimator = set
        set.start()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        isPermissionAlertShown = false
        findViewById<View>(R.id.tv_permission_alert).visibility = View.GONE
        showStorage()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        isPermissionAlertShown = false
    }

    fun isGone(): Boolean = isFinishing || isDestroyed

    fun isLaunchHandled(): Boolean = launchHandled

    /** Opens the home screen once, handing on what this launch carried (shortcut action, extras). */
    fun navigateTo(from: Int) {
        if (launchHandled || isGone()) return
        launchHandled = true
        val main = Intent(this, MainActivity::class.java)
        main.action = intent.action
        intent.extras?.let { main.putExtras(it) }
        if (!main.hasExtra("intent_param_from")) main.putExtra("intent_param_from", from)
        startActivity(main)
        finish()
    }

    companion object {
        private const val REQUEST_STORAGE = 1001
        private const val PROGRESS_STEP_MS = 80L
    }
}
