package lib.shared.core.delegate.impl

import android.app.Application
import android.text.TextUtils

import com.jalvator.ads.optAdApi.config.OptAdSdkConfig

import app.sdk.init.AdSdkInitializer
import app.util.PreferenceStore
import lib.shared.core.scheduler.BatteryScheduler

/**
 * The app's delegate on the BatteryScheduler hub: initialises the ad SDK with the app's config.
 * The ad server's base URL is a setting: PreferenceStore [KEY_AD_URL], else the system property
 * [PROPERTY_AD_URL], else [DEFAULT_AD_URL] on this machine; ad events go to the same server.
 */
class AppDelegate : BatteryScheduler.Delegate {

    override fun init(application: Application) {
        val adUrl = adUrl()
        val config = OptAdSdkConfig.Builder()
            .setAdUrl(adUrl)
            .setAdEventUrl(adUrl)
            .setAppName(application.packageName)
            .build()
        AdSdkInitializer.getInstance().init(application, config)
    }

    companion object {
        const val KEY_AD_URL = "ad_base_url"
        const val PROPERTY_AD_URL = "app.ad.base_url"
        const val DEFAULT_AD_URL = "http://localhost:8081/"

        @JvmStatic
        fun adUrl(): String {
            var url = PreferenceStore.getInstance().getString(KEY_AD_URL, "")
            if (TextUtils.isEmpty(url)) {
                url = System.getProperty(PROPERTY_AD_URL, DEFAULT_AD_URL)
            }
            return if (url!!.endsWith("/")) url else "$url/"
        }
    }
}
