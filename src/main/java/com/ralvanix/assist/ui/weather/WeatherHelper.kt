/*
 * Fetches current weather for the last known location, caches it in preferences and hands it to UI
 * callbacks, falling back to the cached copy when the request fails. Both request methods build an
 * optional WeatherLocation, call WeatherApi on the io scheduler and deliver results on the main
 * thread. saveForecast writes the response into preferences, and readCachedCurrentWeather and
 * loadCachedWeatherLists read those keys back. The stored timezone offset is passed to setInfo on
 * every WeatherInfo before it reaches a callback.
 */
package com.ralvanix.assist.ui.weather

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.ralvanix.assist.data.model.weather.WeatherDetailRsp
import com.ralvanix.assist.data.model.weather.WeatherInfo
import com.ralvanix.assist.data.model.weather.WeatherLocation
import app.util.GsonUtils
import app.weather.CityLocator
import app.util.ListPrefs
import app.util.PreferenceStore
import app.weather.WeatherApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object WeatherHelper {
    fun requestWeatherNow(onUpdate: (Boolean, WeatherInfo, List<WeatherInfo>, List<WeatherInfo>) -> Unit) {
        // The cached lists are loaded only when a cached current entry exists, because onUpdate is
        // only ever given cached data together with that entry.
        val cachedCurrent = readCachedCurrentWeather()
        val todayList = ArrayList<WeatherInfo>()
        val nextList = ArrayList<WeatherInfo>()
        if (cachedCurrent != null) {
            loadCachedWeatherLists(todayList, nextList)
        }

        val locationPair = CityLocator.getLastLocation()
        // A coordinate below -999.0 is treated as having no location, so the request is sent with
        // a null location.
        val location = if (locationPair.first < -999.0 || locationPair.second < -999.0) {
            null
        } else {
            WeatherLocation("", locationPair.first, locationPair.second)
        }

        // Any Throwable thrown while building or subscribing the request is swallowed; errors
        // emitted by the stream go to the error handler below instead.
        try {
            WeatherApi.api.weatherNow(location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 0 && it.data != null) {
                        // onComplete is a no-op here; onUpdate fires only if the response carries
                        // a current entry.
                        saveForecast(it.data, onUpdate) {
                        }
                        return@subscribe
                    }

                    // A non-zero code or missing data falls back to the cache loaded above; with
                    // no cache, nothing is reported.
                    if (cachedCurrent != null) {
                        onUpdate(true, cachedCurrent, todayList, nextList)
                    }
                }, {
                    "getWeatherForcastFromNet Fail $it"
                    if (cachedCurrent != null) {
                        onUpdate(true, cachedCurrent, todayList, nextList)
                    }
                })
        } catch (_: Throwable) {
        }
    }

    /**
     * Shows the cached weather with a false first flag only when the location changed, then
     * reports the network result through onComplete: 0 after a saved response, -1 on a bad code,
     * missing data or a stream error.
     */
    fun refreshWeather(
        isLocationChanged: Boolean,
        onUpdate: (Boolean, WeatherInfo, List<WeatherInfo>, List<WeatherInfo>) -> Unit,
        onComplete: (Int) -> Unit
    ) {
        if (isLocationChanged) {
            val cachedCurrent = readCachedCurrentWeather()
            val todayList = ArrayList<WeatherInfo>()
            val nextList = ArrayList<WeatherInfo>()
            if (cachedCurrent != null) {
                loadCachedWeatherLists(todayList, nextList)
                onUpdate(false, cachedCurrent, todayList, nextList)
            }
        }

        val locationPair = CityLocator.getLastLocation()
        val location = if (locationPair.first < -999.0 || locationPair.second < -999.0) {
            null
        } else {
            WeatherLocation("", locationPair.first, locationPair.second)
        }
        WeatherApi.api.weatherNow(location)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0 && it.data != null) {
                    saveForecast(it.data, onUpdate, onComplete)
                    return@subscribe
                }
                onComplete(-1)
            }, {
                "getWeatherForcastFromNet Fail $it"
                onComplete(-1)
            })
    }

    fun getTimezoneOffset(): Int {
        return PreferenceStore.getInstance().getInt("KEY_WEATHER_CURRENT_TIMEZONE_OFFSET")
    }

    /**
     * Any parse exception yields null, and setInfo is applied only to a non-null result, using the
     * stored offset.
     */
    fun readCachedCurrentWeather(): WeatherInfo? {
        return try {
            val json = PreferenceStore.getInstance().getString("KEY_CACHE_WEATHER_CURRENT", "")
            GsonUtils.getInstance().fromJson(json, WeatherInfo::class.java)
        } catch (t: Exception) {
            t.printStackTrace()
            null
        }?.apply { setInfo(getTimezoneOffset()) }
    }

    /**
     * Stores the city name, timezone, current entry, the previous current entry and the trimmed
     * lists, then reports them. onComplete(0) is called even when detail is null.
     */
    fun saveForecast(
        rsp: WeatherDetailRsp,
        onUpdate: (Boolean, WeatherInfo, List<WeatherInfo>, List<WeatherInfo>) -> Unit,
        onComplete: (Int) -> Unit
    ) {
        val data = rsp.detail

        val todayList = ArrayList<WeatherInfo>()
        val nextList = ArrayList<WeatherInfo>()
        val city = rsp.location
        if (city != null) {
            PreferenceStore.getInstance().putString("KEY_LAST_LOCATION_CITY", city.name)
        }

        if (data != null) {
            "getWeatherForcastFromNet Suc $data"

            // The offset is written first, so the readCachedCurrentWeather call below already
            // applies the new offset to the previous entry.
            PreferenceStore.getInstance().putInt("KEY_WEATHER_CURRENT_TIMEZONE_OFFSET", data.timezone)

            // The old current entry must be read before it is overwritten, so that it can be
            // stored under KEY_CACHE_WEATHER_LAST.
            val lastWeather = readCachedCurrentWeather()

            val current = data.current
            if (current != null) {
                try {
                    PreferenceStore.getInstance().putString(
                        "KEY_CACHE_WEATHER_CURRENT",
                        GsonUtils.getInstance().serialize(current)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (lastWeather != null) {
                try {
                    PreferenceStore.getInstance().putString(
                        "KEY_CACHE_WEATHER_LAST",
                        GsonUtils.getInstance().serialize(lastWeather)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val today = data.todayList
            if (today != null) {
                todayList.clear()
                // At most 8 entries are kept: 12 entries give the first 8, 5 give all 5. An empty
                // list saves nothing, leaving the old cache in place.
                var size: Int = 8
                if (8 > today.size) {
                    size = today.size
                }
                if (size > 0) {
                    todayList.addAll(today.subList(0, size))
                    ListPrefs.saveList("KEY_CACHE_WEATHER_TODAY", todayList)
                }
            }

            val future = data.nextList
            if (future != null) {
                nextList.clear()
                // The current entry takes the first slot, followed by up to 4 future entries, so 7
                // future entries give 5 items in all. If future is empty, nextList holds only
                // current and is not saved.
                if (data.current != null) {
                    nextList.add(data.current!!)

                    var size: Int = 4
                    if (4 > future.size) {
                        size = future.size
                    }
                    if (size > 0) {
                        nextList.addAll(future.subList(0, size))
                        ListPrefs.saveList("KEY_CACHE_WEATHER_NEXT", nextList)
                    }
                } else {
                    // Without a current entry, up to 5 future entries are kept.
                    var size: Int = 5
                    if (5 > future.size) {
                        size = future.size
                    }
                    if (size > 0) {
                        nextList.addAll(future.subList(0, size))
                        ListPrefs.saveList("KEY_CACHE_WEATHER_NEXT", nextList)
                    }
                }
            }

            // setInfo runs after the lists were saved, so the stored entries are the ones from
            // before this call.
            todayList.forEach { it.setInfo(data.timezone) }
            nextList.forEach { it.setInfo(data.timezone) }

            if (data.current != null) {
                onUpdate(true, data.current!!, todayList, nextList)
            }
        }
        onComplete(0)
    }

    /**
     * Appends to the caller's lists without clearing them. Each list is read as a count under its
     * _array_index key plus one JSON string per index, and blank strings are skipped.
     */
    fun loadCachedWeatherLists(todayList: ArrayList<WeatherInfo>, nextList: ArrayList<WeatherInfo>) {
        val cachedToday = ArrayList<WeatherInfo>()
        try {
            val arrayIndex = PreferenceStore.getInstance().getInt("KEY_CACHE_WEATHER_TODAY_array_index")
            for (i in 0 until arrayIndex) {
                val json = PreferenceStore.getInstance().getString("KEY_CACHE_WEATHER_TODAY$i", "")
                if (!TextUtils.isEmpty(json)) {
                    cachedToday.add(GsonUtils.getInstance().fromJson(json, object : TypeToken<WeatherInfo>() {}.type))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        todayList.addAll(cachedToday)

        val cachedNext = ArrayList<WeatherInfo>()
        try {
            val arrayIndex = PreferenceStore.getInstance().getInt("KEY_CACHE_WEATHER_NEXT_array_index")
            for (i in 0 until arrayIndex) {
                val json = PreferenceStore.getInstance().getString("KEY_CACHE_WEATHER_NEXT$i", "")
                if (!TextUtils.isEmpty(json)) {
                    cachedNext.add(GsonUtils.getInstance().fromJson(json, object : TypeToken<WeatherInfo>() {}.type))
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        nextList.addAll(cachedNext)

        // Both lists get the same stored offset, matching what saveForecast applies to fresh data.
        val zone = getTimezoneOffset()
        todayList.forEach { it.setInfo(zone) }
        nextList.forEach { it.setInfo(zone) }
    }
}
