/*
 * Gates push checks by tag. runCheck closes a PushNotificationActivity on top of the activity
 * stack. It then either skips the check when the last one was 10 seconds ago or less, or marks the
 * tag completed and runs the notify callback. finishTag, called later for the same tag, runs its
 * callback only when runCheck did not complete that tag, so the two meet in completedTags.
 */
package app.scan.gate

import app.core.main.notify.gate.CheckLogger
import android.app.Activity
import app.activity.ActivityStack
import app.util.AppUtils as UtilAppUtils
import app.util.PreferenceStore
import app.util.RemoteConfig
import i.s.a.notification.PushNotificationActivity
import com.ralvanix.assist.ad.JunkAdUtil
import kotlinx.coroutines.Job

/**
 * 推送检查去重管理器，按 tag 记录活跃与已完成状态
 */
object PushCheckGate {

    // 正在检查中的标记
    @JvmField
    var checking = false
    // 已完成的tag
    @JvmField
    var completedTags = HashSet<String>()
    // 当前活跃的tag
    @JvmField
    var activeTags = HashSet<String>()
    // 延迟任务
    @JvmField
    var pendingJobs = HashMap<String, Job>()

    /**
     * 发起推送检查，出现异常时静默忽略
     */
    @JvmStatic
    fun checkAndNotify(requestCode: Int, onPostNotify: () -> Unit, onPostActivity: () -> Unit, showTag: String) {
        try {
            runCheck(requestCode, 0, onPostNotify, onPostActivity, showTag)
        } catch (e: Throwable) { }
    }

    @JvmStatic
    fun runCheck(requestCode: Int, mode: Int, onPostNotify: () -> Unit, onPostActivity: () -> Unit, showTag: String) {
        // Resetting the tag first means a throttled call leaves it uncompleted, so finishTag will
        // run its callback.
        checking = false
        activeTags.remove(showTag)
        completedTags.remove(showTag)

        // 关闭栈顶的推送通知界面
        val activityStack = ActivityStack.Holder.instance
        val current: Activity? = if (UtilAppUtils.notEmpty(ActivityStack.activities) && ActivityStack.activities.size > 0)
            ActivityStack.activities.lastElement() else null
        if (current != null && current is PushNotificationActivity) {
            current.finish()
        }

        // 距上次检查不超过10秒时跳过
        if (!RemoteConfig.ENABLE_AB_TEST && System.currentTimeMillis() - AppUtils.getLastCheckPushTime() <= 10000L) {
            // Reached when the A/B flag is off and at most 10000 ms have passed: with the last
            // check at t, a call at t + 8000 skips and one at t + 12000 proceeds.
            if (!RemoteConfig.ENABLE_AB_TEST) {
                CheckLogger.logSkip("time_limit")
            }
        } else {
            // 标记此tag已完成
            completedTags.add(showTag)

            // The tag is completed before onPostNotify runs, and the time is saved only if
            // onPostNotify returns normally.
            try {
                onPostNotify()
                PreferenceStore.getInstance().putLong("last_check_push_time", System.currentTimeMillis())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            JunkAdUtil.onPushChecked()
        }
    }
    
    /**
     * 标记tag为活跃并取消其延迟任务；该tag未完成时执行回调
     */
    @JvmStatic
    fun finishTag(tag: String, onFinish: (() -> Unit)?) {
        // These two steps run even for completed tags, and the cancelled job stays in pendingJobs.
        activeTags.add(tag)
        pendingJobs[tag]?.cancel()
        
        if (!completedTags.contains(tag)) {
            CheckLogger.logFinish(tag)
            onFinish?.invoke()
        }
    }
}
