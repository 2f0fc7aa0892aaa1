package com.ralvanix.assist.widget.notificationsettingguide

import android.content.Context
import android.util.AttributeSet

/** A frame of the notification-setting guide (see NotiSetGuideViewBase). */
class NotiSetGuideViewByOPPO9_1 @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : NotiSetGuideViewBase(context, attrs)
