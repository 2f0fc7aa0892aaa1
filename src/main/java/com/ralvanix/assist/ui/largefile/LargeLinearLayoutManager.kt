package com.ralvanix.assist.ui.largefile

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The vertical layout of the Large Files list. */
class LargeLinearLayoutManager(context: Context) : LinearLayoutManager(context)
