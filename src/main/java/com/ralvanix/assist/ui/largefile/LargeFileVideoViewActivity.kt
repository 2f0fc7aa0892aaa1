package com.ralvanix.assist.ui.largefile

import android.net.Uri
import android.os.Bundle
import android.widget.VideoView
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R
import java.io.File

/** Plays the video at the extra "path" (from a Large Files list, or the recycle bin). */
class LargeFileVideoViewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_large_file_video

    override fun initView(savedInstanceState: Bundle?) {
        val path = intent.getStringExtra("path") ?: return
        titleBarView?.setPageTitle(File(path).name)
        findViewById<VideoView>(R.id.video_view).apply {
            setVideoURI(Uri.fromFile(File(path)))
            start()
        }
    }
}
