package app.cache.garbage

import androidx.fragment.app.Fragment

/**
 * Guards UI work against hosts that are gone. isInvalid tells whether a fragment can no longer
 * touch its views (not added, detached or removing, no view, or its activity finishing or
 * destroyed). isActive and isBlocked are the process-wide switches the callers consult before
 * optional work (cached temperature unit, periodic tasks, the post-clean interstitial); nothing in
 * the app raises them, so they answer false and the work runs.
 */
object FragmentGuard {

    @JvmStatic
    fun isActive(): Boolean = false

    @JvmStatic
    fun isBlocked(): Boolean = false

    @JvmStatic
    fun isInvalid(fragment: Fragment?): Boolean {
        if (fragment == null || !fragment.isAdded || fragment.isDetached || fragment.isRemoving) {
            return true
        }
        val activity = fragment.activity ?: return true
        return activity.isFinishing || activity.isDestroyed || fragment.view == null
    }
}
