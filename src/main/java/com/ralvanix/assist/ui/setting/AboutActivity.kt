package com.ralvanix.assist.ui.setting

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R

/** About: the app's name and the installed version. */
class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.c9)
        titleBarView?.setBackgroundColorResource(ContextCompat.getColor(this, R.color.c9))
        titleBarView?.setSubPageTitle(R.string.about_title)
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        findViewById<TextView>(com.ralvanix.assist.R.id.tv_version)?.text =
            getString(R.string.about_version, version ?: "")
    }
}
