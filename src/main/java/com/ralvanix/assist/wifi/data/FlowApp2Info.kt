package com.ralvanix.assist.wifi.data

/** One app's traffic over a period, in bytes. */
class FlowApp2Info(val uid: Int, val packageName: String, val name: String, val flow: Long)
