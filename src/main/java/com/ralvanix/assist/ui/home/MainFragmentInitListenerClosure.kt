/*
 * Click handler that casts the clicked view's context to an Activity and opens the weather detail
 * screen from it.
 */
package com.ralvanix.assist.ui.home

import android.app.Activity
import android.view.View
import com.ralvanix.assist.ui.weather.WeatherDetailActivity

/**
 * 点击后打开天气详情页面
 */
object MainFragmentInitListenerClosure : (View) -> Unit {

    override fun invoke(view: View) {
        WeatherDetailActivity.start(view.context as Activity)
    }
}
