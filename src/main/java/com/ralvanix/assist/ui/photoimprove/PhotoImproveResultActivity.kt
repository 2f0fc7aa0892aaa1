package com.ralvanix.assist.ui.photoimprove

import android.os.Bundle
import android.widget.TextView
import app.cache.garbage.NetworkPermissionUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R

/** Photo improve's result: the space the run saved and how many photos it improved. */
class PhotoImproveResultActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_photo_improve_result

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setSubPageTitle(R.string.acb)
        val count = intent.getIntExtra("intent_photo_improve_result_count", 0)
        findViewById<TextView>(R.id.tvSize).text =
            NetworkPermissionUtils.getStorageSizeSpannable(intent.getLongExtra("intent_photo_improve_result_size", 0L))
        findViewById<TextView>(R.id.tvCount).text = getString(R.string.photo_improve_result, count)
    }
}
