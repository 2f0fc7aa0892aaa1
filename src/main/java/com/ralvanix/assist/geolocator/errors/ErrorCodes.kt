package com.ralvanix.assist.geolocator.errors

/** Why a location request could not run. */
enum class ErrorCodes {
    locationServicesDisabled
}
