package app.weather

import app.net.ApiManager

/** The weather requests, sent through the app's own server client (ApiManager). */
object WeatherApi {
    val api: ApiManager.Service
        get() = ApiManager.Holder.instance.service
}
