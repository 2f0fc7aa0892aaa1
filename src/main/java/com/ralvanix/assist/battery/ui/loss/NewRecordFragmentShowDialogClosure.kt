/*
 * Callback that writes the given string into the fragment's total-capacity text view, if that view
 * is found, then posts a CapacityEvent on the shared event bus.
 */
package com.ralvanix.assist.battery.ui.loss

import android.widget.TextView
import app.shared.core.battery.event.CapacityEvent
import com.ralvanix.assist.battery.ui.loss2.NewRecordFragment
import app.activity.EventBus
import com.ralvanix.assist.battery.R

class NewRecordFragmentShowDialogClosure(private val fragment: NewRecordFragment) : (String?) -> Unit {
    override fun invoke(data: String?) {
        val totalCapacity = fragment.findCachedView(R.id.total_capacity) as TextView?
        totalCapacity?.text = data
        // The event is posted even when the view is missing or data is null.
        EventBus.Holder.instance.post(CapacityEvent())
    }

}
