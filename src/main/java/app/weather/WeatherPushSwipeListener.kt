package app.weather

import com.ralvanix.assist.notification.ui.widget.SwipeBackLayout
import com.ralvanix.assist.ui.weather.WeatherDetailActivity
import com.ralvanix.assist.ui.weather.WeatherPushActivity

/** The weather popup's card: a tap opens the weather screen, a swipe closes the popup. */
class WeatherPushSwipeListener(private val activity: WeatherPushActivity) : SwipeBackLayout.SwipeBackListener {
    override fun onSwipeProgress(progress: Float) {}

    override fun onFinish() {
        activity.finish()
    }

    override fun onClick() {
        WeatherDetailActivity.start(activity)
        activity.finish()
    }
}
