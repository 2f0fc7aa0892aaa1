package com.ralvanix.assist.ui.photoimprove

import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.model.PhotoImproveInfo
import com.ralvanix.news.weather.heart.eraser.R
import com.ralvanix.assist.R as AssistR
import com.ralvanix.assist.base.R as BaseR

import app.cache.garbage.AnalyticsReporter
import app.device.util.DeviceUtils
import app.cache.garbage.getGalleryAlbums
import app.cache.garbage.NetworkPermissionUtils
import app.gallery.model.Album
import app.util.AppUtils
import app.util.PreferenceStore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PhotoImproveGuideNewActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ad
    }

    override fun setupViews() {

    }

    override fun bindListeners() {
        findViewById<TextView>(AssistR.id.btnStart).setOnClickListener {
            AnalyticsReporter.logEvent("Photo_Compress_Guide_Chose_Click")
            // Clears the guide flag so the guide is not shown again.
            PreferenceStore.getInstance().putBoolean("photo_improve_guide_show", false)
            startActivity(Intent(this, PhotoImproveSelectActivity::class.java))
        }
    }

    override fun onCreate4(savedInstanceState: Bundle?) {
        setStatusBarColor(BaseR.color.c5)
        titleBar?.setSubPageTitle(R.string.acb)
        AnalyticsReporter.logEvent("Photo_Compress_Guide_Click")
    }

    override fun loadData() {
        // Records when the photo improve selection was opened.
        PreferenceStore.getInstance().putLong("open_time_photo_improve_select", System.currentTimeMillis())

        // Loads albums on the io scheduler, uses the first file of the first album as the sample,
        // and binds the work to the lifecycle.
        Observable.create<ArrayList<Album>> {
            it.onNext(getGalleryAlbums(this, true))
            it.onComplete()
        }.compose(bindToLifecycle()).subscribeOn(Schedulers.io())
            .map { datas ->
                if (datas.isNotEmpty()) {
                    val list = datas[0].files
                    if (list.isNotEmpty()) {
                        return@map list.take(1)
                    }
                }
                // With no albums or an empty first album, an empty list flows on, and the subscriber
                // finishes the activity.
                return@map emptyList()
            }
            .compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ files ->
                if (files.isEmpty()) {
                    finish()
                    return@subscribe
                }
                val it = files[0]
                val width = DeviceUtils.dipToPx(320F)
                AppUtils.loadUrlImageSized(it.path, findViewById<ImageView>(AssistR.id.ivImage1), width)
                AppUtils.loadUrlImageSized(it.path, findViewById<ImageView>(AssistR.id.ivImage2), width)

                var matrix = Matrix()
                matrix.setScale(1F, 1F)
                findViewById<ImageView>(AssistR.id.ivImage1).setImageMatrix(matrix)

                matrix = Matrix()
                matrix.setScale(1F, 1F)
                // Shifts the second copy left by half the width plus 2dp. Each image then shows a
                // different half of the same photo.
                matrix.postTranslate(-width / 2F - DeviceUtils.dipToPx(2F), 0F)
                findViewById<ImageView>(AssistR.id.ivImage2).setImageMatrix(matrix)

                findViewById<TextView>(AssistR.id.tvDesc1Num).text = NetworkPermissionUtils.getStorageSizeSpannable(it.length())
                findViewById<TextView>(AssistR.id.tvDesc1).text = getString(R.string.aoa, "")

                val info = PhotoImproveInfo()
                info.imagePath = it.path
                PhotoImproveActivity.loadImageInfo(info)
                // The saving estimate needs the image bounds, so loadImageInfo must run before
                // estimateCompressedSize.
                val size = PhotoImproveActivity.estimateCompressedSize(info)
                findViewById<TextView>(AssistR.id.tvDesc2Num).text = NetworkPermissionUtils.getStorageSizeSpannable(size)
                findViewById<TextView>(AssistR.id.tvDesc2).text = getString(R.string.aob, "")
                // Size as a percentage of the original. For example, 300 of 1000 bytes gives 30,
                // shown as "-70%".
                val percent = size * 100F / it.length()
                findViewById<TextView>(AssistR.id.tvAlert2).text = "-${100 - percent.toInt()}" + "%"
            }) {
                it.message
                findViewById<ImageView>(AssistR.id.ivImage1)?.setImageResource(R.drawable.a4f)
                findViewById<ImageView>(AssistR.id.ivImage2)?.setImageResource(R.drawable.a4f)

                findViewById<TextView>(AssistR.id.tvDesc1Num)?.text =
                    NetworkPermissionUtils.getStorageSizeSpannable(3905814)
                findViewById<TextView>(AssistR.id.tvDesc1)?.text = getString(R.string.aoa)

                findViewById<TextView>(AssistR.id.tvDesc2Num)?.text =
                    NetworkPermissionUtils.getStorageSizeSpannable(1087414)
                findViewById<TextView>(AssistR.id.tvDesc2)?.text = getString(R.string.aob, "")

                // 1087414 * 100 / 3905814 is about 27.84, which truncates to 27 and is shown as
                // "-73%".
                val percent = 1087414L * 100F / 3905814
                findViewById<TextView>(AssistR.id.tvAlert2)?.text = "-${100 - percent.toInt()}" + "%"
            }
    }

}
