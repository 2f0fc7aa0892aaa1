package app.core.widget.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** A ViewPager adapter over dataList: each page is made by createPage and filled by bindPage. */
abstract class PhotoPageAdapter : PagerAdapter() {
    val dataList = ArrayList<Any?>()

    abstract fun createPage(group: ViewGroup?): View

    abstract fun bindPage(o: Any?, view: View?, i: Int)

    fun setData(list: List<*>?) {
        dataList.clear()
        if (list != null) dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = dataList.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = createPage(container)
        bindPage(dataList[position], page, position)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
