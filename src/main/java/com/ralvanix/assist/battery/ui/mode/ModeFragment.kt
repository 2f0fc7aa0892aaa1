/*
 * Shows four battery saving modes as tabs in a ModeLayout, opens a ModeDialog for the tapped mode
 * and logs analytics events. onInitView fills tabItems before handing them to the layout. The
 * layout then calls back into restoreSelectedMode and runWhenResumed. Mode indexes 0 to 3 follow
 * the order of tabItems, and the same indexes are used to pick the restored tab, the dialog's
 * modeIndex and the usage event. When a dialog is confirmed, the mode's tab is selected and, while
 * the first-set flag is still true, the mine-mode model is stored.
 */
package com.ralvanix.assist.battery.ui.mode

import android.os.Bundle
import android.view.View
import app.cache.garbage.AnalyticsReporter
import app.shared.core.battery.mode.ModeItem
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.ui.dialog.ModeDialog
import com.ralvanix.assist.battery.widget.ModeLayout

class ModeFragment : BaseFragment(), ModeLayout.OnModeSelectListener {

    /**
     * Created on the first mode tap and reused after that; showModeDialog overwrites its index and
     * both callbacks on every show, so they always refer to the latest tapped item.
     */
    var modeDialog: ModeDialog? = null

    /**
     * initData adds smart, long standby, bed and my mode in that order, so positions 0 to 3 here
     * match the indexes in runWhenResumed, restoreSelectedMode and trackModeUsed.
     */
    val tabItems: ArrayList<ModeItem> = ArrayList()

    override fun getLayoutId(): Int = R.layout.fragment_mode

    /**
     * initData must run before initView, because setTabItems receives the list with whatever it
     * holds at that moment.
     */
    override fun onInitView(view: View?, savedInstanceState: Bundle?) {
        initBaseView()
        initBaseData()
        initData()
        initView()
    }

    private fun initData() {
        tabItems.add(
            ModeItem(
                R.drawable.ic_power_saving,
                R.string.BatteryProtection_Mode_Smart,
                R.string.PowerSaving_Smart_Mode_Content1,
                R.drawable.bg_mode_1_12
            )
        )
        tabItems.add(
            ModeItem(
                R.drawable.ic_icon_standby,
                R.string.BatteryProtection_Mode_Long_Standby,
                R.string.PowerSaving_Ultra_Mode_Content1,
                R.drawable.bg_mode_2_12
            )
        )
        tabItems.add(
            ModeItem(
                R.drawable.ic_weather_8,
                R.string.PowerSaving_Bed_Mode,
                R.string.PowerSaving_Bed_Mode_Content1,
                R.drawable.bg_mode_3_12
            )
        )
        tabItems.add(
            ModeItem(
                R.drawable.ic_icon_me,
                R.string.BatteryProtection_Mode_MyMode,
                R.string.PowerSaving_My_Mode_Content,
                R.drawable.bg_mode_4_12
            )
        )
    }

    private fun initView() {
        val modeLayout = requireView().findViewById<ModeLayout>(R.id.modeLayout)
        modeLayout.setTabItems(tabItems)
        modeLayout.setOnModeSelectListener(this)
    }

    /**
     * While "is_first_set_mode" is true (its default when unset), tab 3 (my mode) is selected and
     * the stored value is ignored. Otherwise "battery_mode" is used, and it falls back to 3 when
     * missing.
     */
    override fun restoreSelectedMode() {
        val preferenceStore = PreferenceStore.getInstance()
        val isFirstSetMode = preferenceStore.getBoolean("is_first_set_mode", true)

        if (isFirstSetMode) {
            val modeLayout = requireView().findViewById<ModeLayout>(R.id.modeLayout)
            modeLayout.setCurrentTab(3)
        } else {
            val lastSelectMode = preferenceStore.getInt("battery_mode", 3)
            val modeLayout = requireView().findViewById<ModeLayout>(R.id.modeLayout)
            modeLayout.setCurrentTab(lastSelectMode)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsReporter.logEvent("BatteryDoctor_Mode_PowerSavingMode_Show")
    }

    /**
     * Picks the dialog index from the item's title resource: smart is 0, long standby is 1, bed is
     * 2. A null item or any other title falls to 3.
     */
    override fun runWhenResumed(item: ModeItem?) {
        when (item?.titleRes) {
            R.string.BatteryProtection_Mode_Smart -> {
                showModeDialog(0, item)
            }

            R.string.BatteryProtection_Mode_Long_Standby -> {
                showModeDialog(1, item)
            }

            R.string.PowerSaving_Bed_Mode -> {
                showModeDialog(2, item)
            }

            else -> {
                showModeDialog(3, item)
            }

        }
    }

    override fun onLazyInit() {
    }

    companion object {
        /**
         * Maps index 0 to 3 onto one usage event each. Any other index logs nothing.
         */
        fun trackModeUsed(fragment: ModeFragment, modeIndex: Int) {
            when (modeIndex) {
                0 -> {
                    AnalyticsReporter.logEvent("BatteryDoctor_Mode_PowerSavingMode_Used")
                }

                1 -> {
                    AnalyticsReporter.logEvent("BatteryDoctor_Mode_LongStandbyMode_Used")
                }

                2 -> {
                    AnalyticsReporter.logEvent("BatteryDoctor_Mode_SleepMode_Used")
                }

                3 -> {
                    AnalyticsReporter.logEvent("BatteryDoctor_Mode_MyMode_Used")
                }
            }
        }
    }

    /**
     * The mode index goes to the dialog, and also to trackModeUsed through the callbacks. tabItem
     * is looked up with indexOf to find the tab to select after confirmation.
     */
    private fun showModeDialog(mode: Int, tabItem: ModeItem?) {
        if (modeDialog == null) {
            modeDialog = ModeDialog()
        }
        modeDialog?.modeIndex = mode
        // Reads the first-set flag when the callback runs, not when the dialog opens, so the
        // mine-mode snapshot is stored only while that flag is still true.
        modeDialog?.confirmClick = {
            val preferenceStore = PreferenceStore.getInstance()
            val isFirstSetMode = preferenceStore.getBoolean("is_first_set_mode", true)
            if (isFirstSetMode) {
                preferenceStore.putObject("battery_mode_mine", RomUtils.getMineModeModel(context))
            }
            val modeLayout = requireView().findViewById<ModeLayout>(R.id.modeLayout)
            modeLayout.setCurrentTab(tabItems.indexOf(tabItem))
            ModeFragment.trackModeUsed(this, mode)
        }
        // Runs the same steps as confirmClick, so the tab change and the usage event happen on
        // either path.
        modeDialog?.permissionOpenCallback = {
            val preferenceStore = PreferenceStore.getInstance()
            val isFirstSetMode = preferenceStore.getBoolean("is_first_set_mode", true)
            if (isFirstSetMode) {
                preferenceStore.putObject("battery_mode_mine", RomUtils.getMineModeModel(context))
            }
            val modeLayout = requireView().findViewById<ModeLayout>(R.id.modeLayout)
            modeLayout.setCurrentTab(tabItems.indexOf(tabItem))

            ModeFragment.trackModeUsed(this, mode)
        }
        // The dialog is shown in the activity's fragment manager, and only when the fragment is
        // attached to an activity. When it is detached, nothing is shown.
        val activity = getActivity()
        val targetFragment = activity?.supportFragmentManager
        val tag = ""
        if (targetFragment != null) {
            modeDialog?.show(targetFragment, tag)
        }
    }
}
