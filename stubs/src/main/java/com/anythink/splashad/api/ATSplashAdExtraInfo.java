package com.anythink.splashad.api;

/** Stand-in for TopOn's splash close facts (the SDK is not served here). */
public class ATSplashAdExtraInfo {
}
