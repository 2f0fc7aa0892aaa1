package com.ralvanix.assist.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.home.listener.RecommendData
import com.ralvanix.assist.ui.home.ThrottledClickListener
import com.ralvanix.news.weather.heart.eraser.R

/**
 * A home card recommending one feature: icon, title, description and a button. Each card type is
 * the MainActivity mode its button opens (CARD_VIEW_RECOMMEND_LIST_MAP); the card shows [type].
 */
class FeatureCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Whether a button click may run the card's action. */
    var btnClickListener: () -> Boolean = FeatureCardViewBtnClickListenerClosure

    val CARD_VIEW_RECOMMEND_LIST_MAP: LinkedHashMap<Int, RecommendData> = linkedMapOf(
        15 to card(R.string.feature_card_title_15, R.string.feature_card_desc_15, R.drawable.ic_feature_card_15, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure2(this)),
        3 to card(R.string.feature_card_title_3, R.string.feature_card_desc_3, R.drawable.ic_feature_card_3, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure3(this)),
        8 to card(R.string.feature_card_title_8, R.string.feature_card_desc_8, R.drawable.ic_feature_card_8, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure4(this)),
        7 to card(R.string.feature_card_title_7, R.string.feature_card_desc_7, R.drawable.ic_feature_card_7, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure5(this)),
        10 to card(R.string.feature_card_title_10, R.string.feature_card_desc_10, R.drawable.ic_feature_card_10, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure6(this)),
        11 to card(R.string.feature_card_title_11, R.string.feature_card_desc_11, R.drawable.ic_feature_card_11, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure7(this)),
        5 to card(R.string.feature_card_title_5, R.string.feature_card_desc_5, R.drawable.ic_feature_card_5, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure8(this)),
        13 to card(R.string.feature_card_title_13, R.string.feature_card_desc_13, R.drawable.ic_feature_card_13, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure9(this)),
        14 to card(R.string.feature_card_title_14, R.string.feature_card_desc_14, R.drawable.ic_feature_card_14, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure10(this)),
        25 to card(R.string.feature_card_title_25, R.string.feature_card_desc_25, R.drawable.ic_feature_card_25, FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure12(this)),
    )

    /** The card type shown; an unknown type shows nothing and its button does nothing. */
    var type: Int = 0
        set(value) {
            field = value
            bind(CARD_VIEW_RECOMMEND_LIST_MAP[value])
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_feature_card, this)
        findViewById<TextView>(R.id.tv_feature_card_btn)?.setOnClickListener(ThrottledClickListener {
            val data = CARD_VIEW_RECOMMEND_LIST_MAP[type]
            if (data != null && btnClickListener()) {
                data.clickFunction.invoke(context)
            }
        })
    }

    private fun card(titleId: Int, descId: Int, iconId: Int, click: () -> Unit): RecommendData =
        RecommendData(titleId, descId, iconId, R.color.c9, { click() })

    private fun bind(data: RecommendData?) {
        if (data == null) {
            return
        }
        findViewById<ImageView>(R.id.iv_feature_card_icon)?.setImageResource(data.iconId)
        findViewById<TextView>(R.id.tv_feature_card_title)?.setText(data.titleId)
        findViewById<TextView>(R.id.tv_feature_card_desc)?.setText(data.descId)
        findViewById<TextView>(R.id.tv_feature_card_btn)?.setTextColor(ContextCompat.getColor(context, data.colorId))
    }
}
