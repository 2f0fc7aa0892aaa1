package com.base.common.ext

import android.util.Log

/** The throwable's stack trace (with its causes) as text. */
fun Throwable.stackTraceText(): String = Log.getStackTraceString(this)

/** A set of the given strings; repeated entries count once. */
fun stringSetOf(vararg items: String): Set<String> = items.toSet()
