/*
 * Click handler that does nothing when invoked, so a card wired to it reacts to no click.
 */
package com.ralvanix.assist.widget

object FeatureCardViewCARDVIEWRECOMMENDLISTMAPClickClosure11: () -> Unit {
    override fun invoke (){
    }

}
