package app.shared.core.location.listener

import com.ralvanix.assist.geolocator.errors.ErrorCodes

/** Told whether the device's location service is on, or why that could not be checked. */
abstract class LocationCallback {
    abstract fun onLocationServiceResult(isEnabled: Boolean)

    abstract fun onLocationServiceError(codes: ErrorCodes?)
}
