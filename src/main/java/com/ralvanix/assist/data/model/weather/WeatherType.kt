/*
 * Maps a weather condition, given as a main group string plus a description, to Android resource
 * ids: three drawable tables and one color table. All four methods share one decision tree. First,
 * main is matched by exact, case-sensitive equality against the constants in WeatherTypeKt. Then
 * description is read only for Drizzle/Rain and Clouds, and isDay picks a day or night variant
 * only in some branches. The methods keep no state and read only main and description, so they can
 * be called in any order; editing one tree without the others makes the four results for the same
 * condition drift apart.
 */
package com.ralvanix.assist.data.model.weather

import com.ralvanix.news.weather.heart.eraser.R

/**
 * Holds one condition. id defaults to 0. A null main falls to each method's outer else, and a null
 * description falls to the inner else of the Rain and Clouds branches.
 */
data class WeatherType(
    val id: Int = 0,
    val main: String?,
    val description: String?,
) {
    /**
     * Returns a drawable id. Example: main = "Rain", description = "shower rain", isDay = false
     * takes the Drizzle/Rain branch, then the shower group, then the night side, giving
     * R.drawable.a1o.
     */
    fun getResId(isDay: Boolean): Int {
        return when (main) {
            THUNDERSTORM -> {
                R.drawable.a1u
            }
            // Drizzle shares every rain rule, so a drizzle description such as "light intensity
            // shower rain" also gets the day/night shower pair.
            DRIZZLE,
            RAIN -> {
                when (description) {
                    LIGHT_INTENSITY_SHOWER_RAIN,
                    SHOWER_RAIN,
                    HEAVY_INTENSITY_SHOWER_RAIN,
                    RAGGED_SHOWER_RAIN -> {
                        if (isDay) {
                            R.drawable.a1i
                        } else {
                            R.drawable.a1o
                        }
                    }
                    // These six descriptions give the same drawable as the else below, so any
                    // non-shower description, null included, ends at a1k; only the shower group
                    // depends on isDay.
                    LIGHT_RAIN,
                    MODERATE_RAIN,
                    VERY_HEAVY_RAIN,
                    HEAVY_INTENSITY_RAIN,
                    EXTREME_RAIN,
                    FREEZING_RAIN -> {
                        R.drawable.a1k
                    }
                    else -> {
                        R.drawable.a1k
                    }
                }
            }
            SNOW -> {
                R.drawable.a1q
            }
            // Fog and Mist share one day/night pair, while the Ash/Dust/Sand and Haze/Smoke groups
            // below ignore isDay.
            FOG, MIST -> {
                if (isDay) {
                    R.drawable.a1g
                } else {
                    R.drawable.a19
                }
            }
            TORNADO -> {
                R.drawable.a1w
            }
            ASH, DUST, SAND -> {
                R.drawable.a16
            }
            HAZE, SMOKE -> {
                R.drawable.a1a
            }
            CLEAR -> {
                if (isDay) {
                    R.drawable.a1c
                } else {
                    R.drawable.a14
                }
            }
            CLOUDS -> {
                // Inside Clouds, an unknown or null description falls back to the few-clouds pair,
                // not to the scattered drawable.
                when (description) {
                    FEW_CLOUDS -> {
                        if (isDay) {
                            R.drawable.a1e
                        } else {
                            R.drawable.a9a
                        }
                    }
                    BROKEN_CLOUDS -> {
                        // Both sides name the same drawable, so broken clouds are the same by day
                        // and night and match overcast.
                        if (isDay) R.drawable.a12 else R.drawable.a12
                    }
                    OVERCAST_CLOUDS -> {
                        R.drawable.a12
                    }
                    SCATTERED_CLOUDS -> {
                        R.drawable.a1m
                    }
                    else -> {
                        if (isDay) {
                            R.drawable.a1e
                        } else {
                            R.drawable.a9a
                        }
                    }
                }

            }
            SQUALL -> {
                R.drawable.a1s
            }
            else -> {
                // Any other main, including null or a differently cased string such as "rain",
                // lands here and gets a1m, the same drawable as scattered clouds.
                R.drawable.a1m
            }
        }
    }
    /**
     * Uses exactly the branch layout of getResId with a second set of drawables, so a change to
     * the conditions in one tree must be mirrored here.
     */
    fun getResIdBig(isDay: Boolean): Int {
        return when (main) {
            THUNDERSTORM -> {
                R.drawable.a1v
            }
            DRIZZLE, RAIN -> {
                when (description) {
                    LIGHT_INTENSITY_SHOWER_RAIN,
                    SHOWER_RAIN,
                    HEAVY_INTENSITY_SHOWER_RAIN,
                    RAGGED_SHOWER_RAIN -> {
                        if (isDay) {
                            R.drawable.a1j
                        } else {
                            R.drawable.a1p
                        }
                    }
                    LIGHT_RAIN,
                    MODERATE_RAIN,
                    VERY_HEAVY_RAIN,
                    HEAVY_INTENSITY_RAIN,
                    EXTREME_RAIN,
                    FREEZING_RAIN -> {
                        R.drawable.a1l
                    }
                    else -> {
                        R.drawable.a1l
                    }
                }
            }
            SNOW -> {
                R.drawable.a1r
            }
            FOG, MIST -> {
                if (isDay) {
                    R.drawable.a1h
                } else {
                    R.drawable.a1_
                }
            }
            TORNADO -> {
                R.drawable.a1x
            }
            ASH, DUST, SAND -> {
                R.drawable.a17
            }
            HAZE, SMOKE -> {
                R.drawable.a1b
            }
            CLEAR -> {
                if (isDay) {
                    R.drawable.a1d
                } else {
                    R.drawable.a15
                }
            }
            CLOUDS -> {
                when (description) {
                    FEW_CLOUDS -> {
                        if (isDay) {
                            R.drawable.a1f
                        } else {
                            R.drawable.a18
                        }
                    }
                    BROKEN_CLOUDS -> {
                        if (isDay) R.drawable.a13 else R.drawable.a13
                    }
                    OVERCAST_CLOUDS -> {
                        R.drawable.a13
                    }
                    SCATTERED_CLOUDS -> {
                        R.drawable.a1n
                    }
                    else -> {
                        if (isDay) {
                            R.drawable.a1f
                        } else {
                            R.drawable.a18
                        }
                    }
                }

            }
            SQUALL -> {
                R.drawable.a1t
            }
            else -> {
                // An unrecognized main reuses the scattered-clouds drawable a1n, as in getResId.
                R.drawable.a1n
            }
        }
    }

    /**
     * Returns a header background drawable from the same tree; broken and overcast clouds both
     * give oq here, with no day/night split.
     */
    fun getBgHeader(isDay: Boolean): Int {
        return when (main) {
            THUNDERSTORM -> {
                R.drawable.p5
            }
            DRIZZLE,
            RAIN -> {
                when (description) {
                    LIGHT_INTENSITY_SHOWER_RAIN,
                    SHOWER_RAIN,
                    HEAVY_INTENSITY_SHOWER_RAIN,
                    RAGGED_SHOWER_RAIN -> {
                        if (isDay) {
                            R.drawable.oz
                        } else {
                            R.drawable.p2
                        }
                    }
                    LIGHT_RAIN,
                    MODERATE_RAIN,
                    VERY_HEAVY_RAIN,
                    HEAVY_INTENSITY_RAIN,
                    EXTREME_RAIN,
                    FREEZING_RAIN -> {
                        R.drawable.p0
                    }
                    else -> {
                        R.drawable.p0
                    }
                }
            }
            SNOW -> {
                R.drawable.p3
            }
            FOG, MIST -> {
                if (isDay) R.drawable.oy else R.drawable.ou
            }
            TORNADO -> {
                R.drawable.p6
            }
            ASH, DUST, SAND -> {
                R.drawable.os
            }
            HAZE, SMOKE -> {
                R.drawable.ov
            }
            CLEAR -> {
                if (isDay) {
                    R.drawable.ow
                } else {
                    R.drawable.or
                }
            }
            CLOUDS -> {
                when (description) {
                    FEW_CLOUDS -> {
                        if (isDay) {
                            R.drawable.ox
                        } else {
                            R.drawable.ot
                        }
                    }
                    BROKEN_CLOUDS -> R.drawable.oq
                    OVERCAST_CLOUDS -> {
                        R.drawable.oq
                    }
                    SCATTERED_CLOUDS -> {
                        R.drawable.p1
                    }
                    else -> {
                        if (isDay) {
                            R.drawable.ox
                        } else {
                            R.drawable.ot
                        }
                    }
                }

            }
            SQUALL -> {
                R.drawable.p4
            }
            else -> {
                // The fallback for an unrecognized main is the scattered-clouds entry p1.
                R.drawable.p1
            }
        }
    }
    /**
     * Returns a color resource id from R.color rather than a drawable, so callers must resolve the
     * result as a color.
     */
    fun getStatusColor(isDay: Boolean): Int {
        return when (main) {
            THUNDERSTORM -> {
                R.color.n6
            }
            DRIZZLE,
            RAIN -> {
                when (description) {
                    LIGHT_INTENSITY_SHOWER_RAIN,
                    SHOWER_RAIN,
                    HEAVY_INTENSITY_SHOWER_RAIN,
                    RAGGED_SHOWER_RAIN -> {
                        if (isDay) {
                            R.color.iw
                        } else {
                            R.color.mh
                        }
                    }
                    LIGHT_RAIN,
                    MODERATE_RAIN,
                    VERY_HEAVY_RAIN,
                    HEAVY_INTENSITY_RAIN,
                    EXTREME_RAIN,
                    FREEZING_RAIN -> {
                        R.color.lg
                    }
                    else -> {
                        R.color.lg
                    }
                }
            }
            SNOW -> {
                R.color.mk
            }
            FOG, MIST -> {
                if (isDay) R.color.iu else R.color.g2
            }
            TORNADO -> {
                R.color.nd
            }
            ASH, DUST, SAND -> {
                R.color.fs
            }
            HAZE, SMOKE -> {
                R.color.gx
            }
            CLEAR -> {
                if (isDay) {
                    R.color.iq
                } else {
                    R.color.d9
                }
            }
            CLOUDS -> {
                when (description) {
                    FEW_CLOUDS -> {
                        if (isDay) {
                            // This resource name is a Kotlin keyword, so it must be quoted in
                            // backticks to compile.
                            R.color.`is`
                        } else {
                            R.color.fw
                        }
                    }
                    BROKEN_CLOUDS -> R.color.by
                    OVERCAST_CLOUDS -> {
                        R.color.by
                    }
                    SCATTERED_CLOUDS -> {
                        R.color.m5
                    }
                    else -> {
                        if (isDay) {
                            R.color.`is`
                        } else {
                            R.color.fw
                        }
                    }
                }

            }
            SQUALL -> {
                R.color.mn
            }
            else -> {
                // An unrecognized main falls back to m5, the same color as scattered clouds.
                R.color.m5
            }
        }
    }
}
