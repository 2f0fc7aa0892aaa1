/*
 * Holds resource ids and a Context-receiver click action for one recommendation entry.
 */
package app.home.listener

import android.content.Context

data class RecommendData(
    var titleId: Int,
    var descId: Int,
    var iconId: Int,
    var colorId: Int,
    var clickFunction: Context.() -> Unit
) {
    var flags = 0
}
