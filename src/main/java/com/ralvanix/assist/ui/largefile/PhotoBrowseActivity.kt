package com.ralvanix.assist.ui.largefile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.AppUtils
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.news.weather.heart.eraser.R

/** Pages through the pictures of pathList, starting at the extra "currentPosition". */
class PhotoBrowseActivity : BaseActivity() {

    companion object {
        /** Set by the opener before starting this screen. */
        @JvmField
        var pathList: ArrayList<String>? = null
    }

    override fun getLayoutId(): Int = R.layout.activity_photo_browse

    override fun initView(savedInstanceState: Bundle?) {
        val paths = pathList ?: ArrayList()
        findViewById<ViewPager>(R.id.photo_pager).apply {
            adapter = object : PagerAdapter() {
                override fun getCount(): Int = paths.size

                override fun isViewFromObject(view: View, item: Any): Boolean = view === item

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val image = ImageView(container.context)
                    AppUtils.loadUrlImage(paths[position], image)
                    container.addView(image)
                    return image
                }

                override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                    container.removeView(item as View)
                }
            }
            currentItem = intent.getIntExtra("currentPosition", 0)
        }
    }
}
