/*
 * Mutable holder for a promotion entry. id and trigger_rule default to 0, and every other field
 * defaults to null.
 */
package com.ralvanix.assist.data.net.model

import com.ralvanix.assist.base.BaseLocalModel

class FunctionPromotionList : BaseLocalModel() {
    var id = 0
    var type: String? = null
    var title: String? = null
    var button_text: String? = null
    var content: String? = null
    var trigger_rule = 0
    var function_id: String? = null
    var rule: String? = null
}
