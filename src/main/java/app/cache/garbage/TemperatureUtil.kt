/*
 * Chooses a temperature unit for display, then converts and formats values in that unit.
 * getTempUnit picks Celsius or Fahrenheit and stores the choice in cachedUnit. Every formatter
 * calls it through isCelsius, so each call re-reads the preference unless FragmentGuard is active.
 * Conversions round half up to one decimal. formatTemp and toDisplayValue take t in Celsius, while
 * toDisplayString and formatTempWithUnit take it in Fahrenheit.
 */
package app.cache.garbage

import android.content.Context
import android.telephony.TelephonyManager
import app.activity.AppRuntime
import app.util.AppUtils
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.RomUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object TemperatureUtil {
    /**
     * Last unit resolved by getTempUnit. It is returned as it is while FragmentGuard is active,
     * even if no resolution has run yet.
     */
    @JvmField
    var cachedUnit = ""

    /**
     * Resolution order: cachedUnit while FragmentGuard is active, then the saved "sp_t_key"
     * preference, then SIM country, then locale country. Every path except the first updates
     * cachedUnit.
     */
    @JvmStatic
    fun getTempUnit(context: Context?): String {
        if (FragmentGuard.isActive()) {
            return cachedUnit
        }
        val savedUnit = PreferenceStore.getInstance().getString("sp_t_key", null)
        if (AppUtils.isNotEmpty(savedUnit)) {
            cachedUnit = savedUnit!!
            return savedUnit
        }
        // A null context falls back to the application context from AppRuntime.
        val ctx = context ?: AppRuntime.getInstance().context
        val localeDefault = RomUtils.getDefaultLocale()
        val tm = ctx.getSystemService("phone") as TelephonyManager?
        try {
            // Any exception while reading the SIM country is swallowed, and the method falls
            // through to Celsius.
            val simCountryIso = tm?.simCountryIso
            // The fallback is the locale's country code, which is matched against the same region
            // list.
            val countryCode = if (AppUtils.isEmpty(simCountryIso)) localeDefault.country else simCountryIso

            // Both two-letter and three-letter codes are listed, and uppercasing lets a lowercase
            // SIM value such as "us" match "US" and return Fahrenheit.
            if (AppUtils.isNotEmpty(countryCode) && fahrenheitRegionCodes.contains(countryCode!!.uppercase(Locale.getDefault()))) {
                cachedUnit = "℉"
                return "℉"
            }
        } catch (_: Throwable) {
        }
        cachedUnit = "℃"
        return "℃"
    }

    @JvmField
    val fahrenheitRegionCodes: List<String> = listOf(
        "USA", "US",
        "BHS", "BS",
        "BLZ", "BZ",
        "CYM", "KY",
        "PLW", "PW"
    )

    @JvmStatic
    fun isCelsius(context: Context?): Boolean {
        val tempUnit = getTempUnit(context)
        return "℃" == tempUnit
    }

    @JvmStatic
    fun toCelsius(fahrenheit: Double): Double {
        // Example: 98.6 gives (98.6 - 32) / 1.8 = 37.0 after rounding.
        val celsius = (fahrenheit - 32) / 1.8
        return celsius.roundToOneDecimal()
    }

    @JvmStatic
    fun toFahrenheit(celsius: Double): Double {
        // Example: 37.0 gives 32 + 66.6 = 98.6.
        val fahrenheit = 32 + celsius * 1.8
        return fahrenheit.roundToOneDecimal()
    }

    @JvmStatic
    fun Double.roundToOneDecimal(): Double {
        // BigDecimal(Double) keeps the exact binary value, so 0.15, stored slightly below 0.15,
        // rounds to 0.1.
        return BigDecimal(this).setScale(1, RoundingMode.HALF_UP).toDouble()
    }

    @JvmStatic
    fun formatTemp(t: Double, context: Context?): String {
        return if (isCelsius(context)) {
            "${t.roundToOneDecimal()}\u2103"
        } else {
            val fa = toFahrenheit(t)
            "${fa}℉"
        }
    }

    @JvmStatic
    fun toDisplayValue(t: Double, context: Context?): String {
        return if (isCelsius(context)) {
            t.roundToOneDecimal().toString()
        } else {
            toFahrenheit(t).toString()
        }
    }

    @JvmStatic
    fun toDisplayString(t: Double, context: Context?): String {
        if (isCelsius(context)) {
            return toCelsius(t).toString()
        } else {
            return t.roundToOneDecimal().toString()
        }
    }

    @JvmStatic
    fun formatTempWithUnit(t: Double, context: Context?): String {
        return if (isCelsius(context)) {
            "${toCelsius(t)}\u2103"
        } else {
            "${t.roundToOneDecimal()}℉"
        }
    }

    @JvmStatic
    fun toDisplayIntValue(t: Int, context: Context?): String {
        return if (isCelsius(context)) {
            // fahrenheit to celsius
            val tmp = ((t - 32) * 5) / 9
            tmp.toString()
        } else {
            t.toString()
        }
    }

    @JvmStatic
    fun formatIntTempWithUnit(t: Int, context: Context?): String {
        // Uses the same truncating integer conversion as toDisplayIntValue and appends ℃, while
        // the other branch shows t unchanged with ℉.
        return if (isCelsius(context)) {
            // fahrenheit to celsius
            val tmp = ((t - 32) * 5) / 9
            "${tmp}\u2103"
        } else {
            "${t}℉"
        }
    }
}
