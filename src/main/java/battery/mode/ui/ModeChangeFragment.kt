package battery.mode.ui

import android.view.View
import app.util.ClickUtils
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.ui.mode.LowPowerSetActivity
import com.ralvanix.assist.battery.ui.mode.TimingSetActivity

/** The mode screen's second page: the automatic switches, on low battery and at set times. */
class ModeChangeFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_mode_change

    override fun setListeners() {
        requireView().findViewById<View>(R.id.ll_mode_low_battery).setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                openActivity(LowPowerSetActivity::class.java)
            }
        }
        requireView().findViewById<View>(R.id.ll_mode_timing).setOnClickListener {
            if (!ClickUtils.isFastClick()) {
                openActivity(TimingSetActivity::class.java)
            }
        }
    }
}
