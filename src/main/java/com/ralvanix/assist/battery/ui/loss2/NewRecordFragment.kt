/*
 * Shows the current battery-health estimate. onViewReady reads the design capacity from RomUtils.
 * Once "is_estimate_health" is set, it derives the current capacity from the stored
 * "battery_health" percent, takes charge progress from PhoneStatusManager and fills a battery
 * picture to match. Before any estimate exists it shows dashes and a first-charge hint. Tapping
 * fix_capacity opens a CapacityDialog whose confirm action goes to
 * NewRecordFragmentShowDialogClosure.
 */
package com.ralvanix.assist.battery.ui.loss2

import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.scan.gate.AppUtils
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.baseui.BaseFragment
import com.ralvanix.assist.battery.R
import com.ralvanix.assist.battery.data.PhoneStatusManager
import com.ralvanix.assist.battery.ui.loss.NewRecordFragmentShowDialogClosure
import app.dialog.battery.CapacityDialog
import app.util.ClickUtils
import app.util.PreferenceStore

class NewRecordFragment : BaseFragment() {
    private var totalCapacity: Int = 0
    /**
     * Defaults to 100, so until a stored value replaces it the current capacity equals the full
     * design capacity.
     */
    private var healthPercent: Int = 100
    /**
     * Maps view ids to views found in the current layout. Ids that are not found are not stored,
     * so they are looked up again on the next access.
     */
    private val viewCache = HashMap<Int, View>()
    private val total_capacity get() = findCachedView(R.id.total_capacity) as TextView?
    private val health_value get() = findCachedView(R.id.health_value) as TextView?
    private val symbol get() = findCachedView(R.id.symbol)
    private val tv_first_charge get() = findCachedView(R.id.tv_first_charge) as TextView
    private val current_capacity get() = findCachedView(R.id.current_capacity) as TextView?
    private val current_capacity2 get() = findCachedView(R.id.current_capacity2) as TextView
    private val chargedTime get() = findCachedView(R.id.chargedTime) as TextView?
    private val chargePercent get() = findCachedView(R.id.chargePercent) as TextView?
    private val clip_battery get() = findCachedView(R.id.clip_battery) as ImageView
    private val fix_capacity get() = findCachedView(R.id.fix_capacity)

    /** A view of this fragment's layout, kept until the layout is destroyed. */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

    override fun onViewReady(view: View?, savedInstanceState: Bundle?) {
        initListeners()
        initObservables()
        // Design capacity, converted with toInt. It also seeds the dialog's initial text.
        totalCapacity = RomUtils.getBatteryCapacity(context).toInt()
        total_capacity?.text = totalCapacity.toString()
        // Zero means no health estimate has been made yet, so every derived figure shows "-".
        if (PreferenceStore.getInstance()
                .getInt("is_estimate_health", 0) == 0
        ) {
            health_value?.text = "-"
            symbol?.visibility = View.VISIBLE
            tv_first_charge.visibility = View.VISIBLE
            current_capacity?.text = "-"
            chargedTime?.text = "-"
            chargePercent?.text = "-"
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            current_capacity2?.visibility = View.INVISIBLE

        } else {
            healthPercent = PreferenceStore.getInstance().getInt("battery_health", 100)
            health_value?.text =
                healthPercent.toString()
            symbol?.visibility = View.VISIBLE
            tv_first_charge.visibility = View.GONE
            // Truncated toward zero. For example, 4000 at 85% gives 3400, and 3999 at 85% gives
            // 3399.15, shown as 3399.
            current_capacity?.text =
                (totalCapacity * healthPercent / 100f).toInt().toString()
            current_capacity2?.text =
                "${(totalCapacity * healthPercent / 100f).toInt()}mAh"
            // Both checks are needed: a startChargeTime of 0 means no charge start was recorded,
            // and the elapsed figures only apply while still charging.
            if (PhoneStatusManager.startChargeTime != 0L && PhoneStatusManager.isCharging) {
                chargedTime?.text =
                    ((System.currentTimeMillis() - PhoneStatusManager.startChargeTime) / (1000 * 60)).toInt().toString()
                chargePercent?.text =
                    (PhoneStatusManager.percent - PhoneStatusManager.startPercent).toString()
            } else {
                chargedTime?.text = "-"
                chargePercent?.text = "-"
            }
            current_capacity2.visibility = View.VISIBLE
            val layerDrawable = clip_battery.drawable as LayerDrawable
            val clipDrawable = layerDrawable.findDrawableByLayerId(R.id.clip_drawable) as ScaleDrawable
            // ScaleDrawable levels run from 0 to 10000
            clipDrawable.level = (healthPercent / 100f * 100 * 100).toInt()
        }
    }

    override fun getLayoutId() = R.layout.fragment_new_record

    override fun initViews() {
    }

    override fun setListeners() {
        fix_capacity?.setOnClickListener {
            // Ignores taps that ClickUtils judges too close together.
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // The dialog is created once and reused. initialText is taken from totalCapacity only
            // at creation.
            if (capacityDialog == null) {
                capacityDialog = CapacityDialog().apply {
                    this.initialText = totalCapacity.toString()
                }
            }
            // Reassigned on every click, so the confirm action is bound to this fragment.
            capacityDialog?.onConfirmed = NewRecordFragmentShowDialogClosure(this@NewRecordFragment)
            val activity = activity
            // The dialog is not shown when there is no activity or the activity is finishing.
            if (activity != null && !activity.isFinishing) {
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager != null) {
                    capacityDialog?.show(fragmentManager, "")
                }
            }
        }
    }

    private var capacityDialog: CapacityDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed layout, so later lookups search the new layout instead of
        // returning stale views.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first display.
        AppUtils.logEvent2("BatteryDoctor_Healthy_NewRecord_Show")
    }

}
