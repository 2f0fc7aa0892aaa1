package com.ralvanix.assist.ui.photoimprove

import com.ralvanix.news.weather.heart.eraser.R

/**
 * dpi, screenSize and compress rise from VERY_HIGH to LOW. VERY_HIGH therefore compresses hardest:
 * 72 dpi, 0.75 scale, quality 70.
 */
enum class PhotoImproveConfig(
    val dpi: Int,
    val screenSize: Float,
    val compress: Int,
    val lvStrid: Int,
    val descStrid: Int,
    val eventName: String
) {
    VERY_HIGH(72, 0.75f, 70, R.string.acs, R.string.avl, "extreme"),
    HIGH(120, 1.0f, 85, R.string.acq, R.string.avn, "high"),
    MIDDLE(160, 1.25f, 90, R.string.acr, R.string.avm, "medium"),
    LOW(300, 1.5f, 95, R.string.act, R.string.avo, "low")
}
