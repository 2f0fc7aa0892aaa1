package app.home.listener

import android.app.Activity
import app.activity.LifecycleTransformer

/**
 * The home page as HomeBallPresenter drives it: the ball's status and visibility, the entry it
 * highlights and the flows it opens.
 */
interface HomeBallView {
    fun getActivity(): Activity?
    fun getBallStatus(): Int
    fun showBallStatus(status: Int)
    fun setBallVisible(visible: Boolean)
    fun showItem(viewId: Int)
    fun showExecution(mode: Int)
    fun showSafety()
    fun showPowerSave(isEnter: Boolean)
    fun showCpuCool(isEnter: Boolean)
    fun showSocialApps(apps: ArrayList<*>, from: Int)
    fun <T> bindLifecycle(): LifecycleTransformer<T>
}
