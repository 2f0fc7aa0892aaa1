/*
 * Click listener that passes the view to the given action unless ClickUtils reports a fast click,
 * in which case the tap is dropped.
 */
package com.ralvanix.assist.ui.home

import android.view.View
import app.util.ClickUtils

/**
 * 防抖点击监听器
 * 使用 ClickUtils 进行全局防抖处理，快速点击时跳过回调
 */
class ThrottledClickListener(
    private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick()) return
        action.invoke(v)
    }
}
