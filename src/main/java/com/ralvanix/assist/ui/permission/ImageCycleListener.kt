/*
 * Drives the scan image loop. When one animateScanImage animator ends, this listener starts the
 * next one. Each image first fades in (reverse true), then fades out (reverse false), and the
 * images follow the order h, i, j, then h again.
 */
package com.ralvanix.assist.ui.permission

import android.animation.Animator
import com.ralvanix.news.weather.heart.eraser.R

class ImageCycleListener(
    private val imageRes: Int,
    private val reverse: Boolean,
    private val view: DangerousPermissionsScanView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Any imageRes other than h or i, including unknown values, is treated as j.
        when (imageRes) {
            R.mipmap.h -> if (reverse) {
                view.animateScanImage(R.mipmap.h, false)
            } else {
                view.animateScanImage(R.mipmap.i, true)
            }

            R.mipmap.i -> if (reverse) {
                view.animateScanImage(R.mipmap.i, false)
            } else {
                view.animateScanImage(R.mipmap.j, true)
            }

            else -> if (reverse) {
                view.animateScanImage(R.mipmap.j, false)
            } else {
                view.animateScanImage(R.mipmap.h, true)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
