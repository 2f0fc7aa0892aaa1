package com.ralvanix.assist.base.coustom.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.activity.AppRuntime

/** A list row that inflates its own layout (getLayoutId) and binds one item to it (onBindView). */
abstract class BaseHolder(context: Context?) {
    val context: Context = context ?: AppRuntime.getInstance().application

    val rootView: View by lazy { LayoutInflater.from(this.context).inflate(getLayoutId(), null) }

    fun <T : View> findViewById(id: Int): T? = rootView.findViewById(id)

    abstract fun getLayoutId(): Int

    abstract fun onBindView(data: Any?)
}
