/*
 * Defines the strings that WeatherType compares against: the first group is matched to main, and
 * the rain and cloud groups are matched to description. Matching is exact, so these values must
 * equal the incoming text, case included.
 */
@file:JvmName("WeatherTypeKt")

package com.ralvanix.assist.data.model.weather

const val THUNDERSTORM = "Thunderstorm"
const val DRIZZLE = "Drizzle"
const val RAIN = "Rain"
const val SNOW = "Snow"
const val FOG = "Fog"
const val MIST = "Mist"
const val CLOUDS = "Clouds"
const val TORNADO = "Tornado"
const val ASH = "Ash"
const val DUST = "Dust"
const val SAND = "Sand"
const val HAZE = "Haze"
const val SMOKE = "Smoke"
const val CLEAR = "Clear"
const val SQUALL = "Squall"

/**
 * Only the Drizzle/Rain branches read these, and a new shower variant must be added to the shower
 * group in all four WeatherType methods.
 */
const val LIGHT_INTENSITY_SHOWER_RAIN = "light intensity shower rain"
const val LIGHT_RAIN = "light rain"
const val SHOWER_RAIN = "shower rain"
const val HEAVY_INTENSITY_SHOWER_RAIN = "heavy intensity shower rain"
const val MODERATE_RAIN = "moderate rain"
const val VERY_HEAVY_RAIN = "very heavy rain"
const val HEAVY_INTENSITY_RAIN = "heavy intensity rain"
const val EXTREME_RAIN = "extreme rain"
const val FREEZING_RAIN = "freezing rain"
const val RAGGED_SHOWER_RAIN = "ragged shower rain"

const val FEW_CLOUDS = "few clouds"
const val OVERCAST_CLOUDS = "overcast clouds"
const val SCATTERED_CLOUDS = "scattered clouds"
const val BROKEN_CLOUDS  = "broken clouds"
