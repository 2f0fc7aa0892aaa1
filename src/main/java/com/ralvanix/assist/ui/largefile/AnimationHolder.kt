package com.ralvanix.assist.ui.largefile

import android.animation.Animator

/** The running animation of the Large Files scan, dropped when the page goes away. */
class AnimationHolder(@JvmField val animator: Animator?)
