package com.ralvanix.assist.ui.photoimprove

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.garbage.getGalleryAlbums
import app.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.data.model.PhotoImproveInfo
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Photo improve's choice: the camera's JPEG photos, each ticked or unticked by a tap; the button
 * hands the ticked ones to PhotoImproveActivity in photoInfos.
 */
class PhotoImproveSelectActivity : BaseActivity() {
    private val infos = ArrayList<PhotoImproveInfo>()
    private val adapter = SelectAdapter(infos)

    override fun getLayoutId(): Int = R.layout.activity_photo_improve_select

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(com.ralvanix.assist.base.R.color.c5)
        titleBar?.setSubPageTitle(R.string.acb)
        val photos = findViewById<RecyclerView>(R.id.rvGallery)
        photos.layoutManager = GridLayoutManager(this, 3)
        photos.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            infos[position].isChoose = !infos[position].isChoose
            adapter.notifyItemChanged(position)
            updateButton()
        }
    }

    override fun loadData() {
        Observable.fromCallable { getGalleryAlbums(this, false).flatMap { it.files } }
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ files ->
                for (file in files) {
                    infos.add(PhotoImproveInfo().apply { imagePath = file.path; name = file.name; length = file.length() })
                }
                adapter.notifyDataSetChanged()
                updateButton()
            }, { it.printStackTrace() })
    }

    override fun bindListeners() {
        findViewById<Button>(R.id.btnStart).setOnClickListener {
            PhotoImproveActivity.photoInfos = ArrayList(infos.filter { it.isChoose })
            startActivity(Intent(this, PhotoImproveActivity::class.java))
            finish()
        }
        updateButton()
    }

    private fun updateButton() {
        val count = infos.count { it.isChoose }
        findViewById<Button>(R.id.btnStart).isEnabled = count > 0
        findViewById<Button>(R.id.btnStart).text = getString(R.string.photo_improve_chosen, count)
    }

    class SelectAdapter(data: List<PhotoImproveInfo>) : BaseQuickAdapter<PhotoImproveInfo, BaseViewHolder>(R.layout.eg, data) {
        override fun convert(helper: BaseViewHolder?, item: PhotoImproveInfo?) {
            AppUtils.loadUrlImage(item?.imagePath, helper?.getView<ImageView>(R.id.ve))
            helper?.setImageResource(R.id.td, if (item?.isChoose == true) R.drawable.qp else R.drawable.a96)
        }
    }
}
