/*
 * Recommendation callback that, on a result, looks up the recommend list view in the result
 * activity and binds it with the given style id and 11; if the view is not found, nothing happens.
 */
package app.special.clean.ui

import com.ralvanix.assist.R
import com.ralvanix.assist.ui.special.clean.AppSpecialCleanResultActivity
import com.ralvanix.assist.ui.view.NewRecommendListView
import com.ralvanix.assist.ui.view.NewRecommendSingleLineView

class RecommendClickListener(private val activity: AppSpecialCleanResultActivity) : NewRecommendSingleLineView.RecommendCallback {

    override fun onResult(styleId: Int?) {
        val lv = activity.findViewById<NewRecommendListView?>(R.id.recommendListView)
        lv?.bindData(styleId, 11)
    }


}
