/*
 * Polls every 200 ms until both JunkAdUtil ads have finished loading or either one reports ready.
 * It then cancels the shake animator and the active job, and sets the progress bar. Finally it
 * navigates to step 6 unless launch was already handled. The loop has no other exit, so it runs
 * until that condition holds or the coroutine is cancelled.
 */
package com.ralvanix.assist.ui

import android.widget.ProgressBar
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.base.utils.RomUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 等待广告加载后结束进度条
 */
class SplashActivityPlayProgressBarClosure2(
    private val progressBar: ProgressBar?,
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            delay(200)
            // 轮询广告加载状态
            loop@while (true){
                // A null ad counts as not complete, so pass needs both ads present and loaded.
                val completeOne = JunkAdUtil.bannerNativeAd?.isLoadComplete() == true
                val completeTwo = JunkAdUtil.interstitialAd?.isLoadComplete() == true
                val pass = completeOne && completeTwo
                // This is true once either ad is ready: isReady returns null while an ad is not
                // ready, and a missing ad gives null too.
                val nextOrAdShow = JunkAdUtil.bannerNativeAd?.isReady() != null || JunkAdUtil.interstitialAd?.isReady() != null
                if (pass || nextOrAdShow){
                    shakeAnimator?.let { RomUtils.cancelAnimator(it) }
                    // 忽略取消时的异常
                    if (job?.isActive == true) {
                        // Any exception thrown while cancelling the job is swallowed so the splash
                        // flow continues.
                        runCatching {
                            job?.cancel()
                        }
                    }
                    progressBar?.setProgress(progress,true)
                    // 尚未跳转时进入下一步
                    if (!isLaunchHandled()) {
                        navigateTo(6)
                        break@loop
                    } else {
                        break@loop
                    }
                }
                delay(200)
            }
        }
    }
}
