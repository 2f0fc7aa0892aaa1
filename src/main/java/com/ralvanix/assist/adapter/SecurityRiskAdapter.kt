package com.ralvanix.assist.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvanix.assist.data.model.AppInfo
import com.ralvanix.assist.receiver.AppInstallReceiver
import com.ralvanix.news.weather.heart.eraser.R

/**
 * Rows of the security risk list: an app installed from a source outside the installer
 * whitelist, with its icon, name and the installer it came from.
 */
class SecurityRiskAdapter : BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.item_security_risk) {

    override fun convert(helper: BaseViewHolder, item: AppInfo) {
        helper.setText(com.ralvanix.assist.R.id.tv_name, item.appName ?: item.packageName)
        val source = item.fromName ?: item.from
        helper.setText(
            com.ralvanix.assist.R.id.tv_desc,
            if (source.isNullOrEmpty()) mContext.getString(R.string.security_risk_unknown_source)
            else mContext.getString(R.string.security_risk_source, source)
        )
        val icon = item.icon?.get() ?: AppInstallReceiver.getAppIcon(item.packageName)
        helper.getView<ImageView>(com.ralvanix.assist.R.id.iv_icon)?.setImageDrawable(icon)
    }
}
