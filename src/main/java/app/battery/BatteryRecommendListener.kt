/*
 * Passes each result code from a single-line recommend callback to the activity's recommend list
 * with the fixed argument 4, skipping when no list view is found.
 */
package app.battery

import com.ralvanix.assist.R
import com.ralvanix.assist.ui.battery.BatteryResultActivity
import com.ralvanix.assist.ui.view.NewRecommendListView
import com.ralvanix.assist.ui.view.NewRecommendSingleLineView

class BatteryRecommendListener(private val activity: BatteryResultActivity) :
    NewRecommendSingleLineView.RecommendCallback {
    override fun onResult(code: Int?) {
        val listView = activity.findViewById<NewRecommendListView>(R.id.recommendListView)
        listView?.bindData(code, 4)
    }
}
