package com.ralvanix.assist.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.garbage.NetworkPermissionUtils
import app.util.AppUtils
import app.util.BitmapHelper
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.data.DangerousPermissionsApp
import com.ralvanix.news.weather.heart.eraser.R

/**
 * A row of the permission list: the group's name (the label of type) with how many apps hold it,
 * and the icons of the apps kept for it; with more apps than icons a "+n" ends the row. Type 9 is
 * the list's ad slot.
 */
class PermissionItemView(
    context: Context,
    type: Int,
    apps: ArrayList<DangerousPermissionsApp> = arrayListOf(),
    count: Int = 0
) : LinearLayout(context) {

    private var clickCallback: (() -> Unit)? = null
    /** The tapped app; true for the "+n" (all the apps), false for one app's icon. */
    private var imgClickCallback: ((DangerousPermissionsApp, Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        if (type == 9) {
            JunkAdUtil.loadNativeAd(this, null, "Permission_List_Native", true) {}
        } else {
            inflate(context, R.layout.view_permission_item, this)
            val name = findViewById<TextView>(R.id.tv_permission_name)
            name.setText(NetworkPermissionUtils.getPermissionLabelRes(type, false))
            name.setOnClickListener { clickCallback?.invoke() }
            findViewById<TextView>(R.id.tv_permission_count).text = count.toString()
            val icons = findViewById<LinearLayout>(R.id.ll_permission_icons)
            val size = BitmapHelper.dpToPx(36f)
            for (app in apps) {
                val icon = ImageView(context)
                AppUtils.loadBytesImageRounded(context, app.icon, icon, 8)
                icon.setOnClickListener { imgClickCallback?.invoke(app, false) }
                icons.addView(icon, LayoutParams(size, size))
            }
            if (count > apps.size && apps.isNotEmpty()) {
                val more = TextView(context)
                more.text = context.getString(R.string.permission_more_apps, count - apps.size)
                more.setOnClickListener { imgClickCallback?.invoke(apps.last(), true) }
                icons.addView(more)
            }
        }
    }

    fun setClickCallback(callback: () -> Unit) {
        clickCallback = callback
    }

    fun setImgClickCallback(callback: (DangerousPermissionsApp, Boolean) -> Unit) {
        imgClickCallback = callback
    }
}
