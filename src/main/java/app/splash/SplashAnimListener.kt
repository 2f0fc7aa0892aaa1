/*
 * At each animation end, launches SplashActivityShakePermissionAlertScaleDownClosure1x1x1 in the
 * activity's lifecycleScope, unless the permission alert is shown or retryCount is above 10.
 */
package app.splash

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import com.ralvanix.assist.ui.SplashActivity
import com.ralvanix.assist.ui.SplashActivityShakePermissionAlertScaleDownClosure1x1x1
import kotlinx.coroutines.launch

class SplashAnimListener(
    @JvmField val activity: SplashActivity,
    @JvmField val retryCount: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        val permissionAlert = activity.isPermissionAlertShown

        // 权限提示未显示且重试不超过10次时继续执行缩放动画
        if (!permissionAlert && retryCount <= 10) {
            // retryCount is fixed per listener: values 0 to 10 launch and 11 or more stop. The
            // coroutine ends with the activity's lifecycle.
            activity.lifecycleScope.launch(
                block = SplashActivityShakePermissionAlertScaleDownClosure1x1x1(activity, retryCount)
            )
        }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
