/*
 * Click handler for a FeatureCardView that opens MainActivity from the card's context, passing 11
 * under the intent_param_mode extra.
 */
package com.ralvanix.assist.widget

import android.content.Intent
import com.ralvanix.assist.ui.home.MainActivity

class FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure7(private val cardView: FeatureCardView): () -> Unit {
    override fun invoke (){
        val context= cardView.context
        val intent = Intent(cardView.context, MainActivity::class.java)
        intent.putExtra("intent_param_mode", 11)
        context.startActivity(intent)

    }
}
