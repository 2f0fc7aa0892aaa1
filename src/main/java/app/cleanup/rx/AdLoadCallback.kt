package app.cleanup.rx

import android.view.View
import android.view.ViewGroup

/** Shows the ad row's container once its native ad is ready to be shown. */
class AdLoadCallback(@JvmField val container: ViewGroup) : () -> Unit {
    override fun invoke() {
        container.visibility = View.VISIBLE
    }
}
