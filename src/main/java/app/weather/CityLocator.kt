package app.weather

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import app.activity.AppRuntime
import app.shared.core.location.listener.LocationCallback
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.PermissionsHelper
import com.ralvanix.assist.geolocator.errors.ErrorCodes

/**
 * Where the weather is asked for: the device's location from Android's LocationManager (the
 * newest fix this app got, else the providers' last known one) and the name of the city the
 * weather server reported for it.
 */
object CityLocator {

    @JvmField
    val locationService = LocationService()

    /** The city of the last weather answer (WeatherHelper keeps it); empty before the first. */
    val lastCity: String
        get() = PreferenceStore.getInstance().getString("KEY_LAST_LOCATION_CITY", "") ?: ""

    /** Latitude and longitude; both -1000 when the device has no fix. */
    fun getLastLocation(): Pair<Double, Double> {
        val location = locationService.lastFix ?: locationService.lastKnown()
            ?: return Pair(-1000.0, -1000.0)
        return Pair(location.latitude, location.longitude)
    }

    /** Asks the enabled providers for fresh fixes; onLocated runs on each until stop(). */
    fun startLocating(context: Context, onLocated: () -> Unit) {
        locationService.start(context, onLocated)
    }

    class LocationService {
        @JvmField
        var lastFix: Location? = null
        private var listener: LocationListener? = null

        @JvmField
        val requestManager = RequestManager()

        private fun manager(): LocationManager? =
            AppRuntime.getInstance().application.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        @SuppressLint("MissingPermission")
        fun lastKnown(): Location? {
            val manager = manager() ?: return null
            return try {
                manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            } catch (e: SecurityException) {
                null
            }
        }

        @SuppressLint("MissingPermission")
        fun start(context: Context, onLocated: () -> Unit) {
            stop()
            val manager = manager() ?: return
            val updates = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    lastFix = location
                    onLocated()
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }
            listener = updates
            try {
                for (provider in manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper())
                }
            } catch (e: SecurityException) {
                listener = null
            }
        }

        fun stop() {
            val updates = listener ?: return
            listener = null
            manager()?.removeUpdates(updates)
        }
    }

    /** Checks whether the device's location service is on for one LocationCallback. */
    class RequestManager {
        private var context: Context? = null

        fun requestLocation(context: Context?, forceLocationManager: Boolean, options: Any?): RequestManager {
            this.context = context
            return this
        }

        fun start(callback: LocationCallback) {
            val context = context ?: return callback.onLocationServiceError(ErrorCodes.locationServicesDisabled)
            callback.onLocationServiceResult(PermissionsHelper.isLocationEnabled(context))
        }
    }
}
