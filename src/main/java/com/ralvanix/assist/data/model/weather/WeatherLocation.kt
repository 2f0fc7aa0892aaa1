/*
 * Holds a place's name and coordinates, any of which may be null.
 */
package com.ralvanix.assist.data.model.weather

data class WeatherLocation(
    var name: String?,
    var lat: Double?,
    var lon: Double?
) {

}
