/*
 * A RecyclerView adapter that shows three kinds of IntelligentInfo rows: a group row that hosts a
 * nested four-column grid run by IntelligentAdapter, a recommendation card whose texts and icon
 * are picked by moreRecommendType, and a native ad row. Group rows build their nested adapter once
 * and afterwards only swap its data. Card taps pass through a fast-click guard before reaching
 * itemClickListener. Ads loaded inside nested grids are tracked in adViews through viewListener,
 * while the ad row's own ad is held in adView.
 */
package com.ralvanix.assist.ui.depthclean

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralvanix.assist.ad.JunkAdUtil
import com.ralvanix.assist.baseui.BaseActivity
import app.util.ClickUtils
import app.util.SizeFormatter
import com.ralvanix.assist.data.model.IntelligentInfo
import com.ralvanix.news.weather.heart.eraser.R
import com.jalvator.ads.optAdApi.renderview.IRenderView
import app.common.util.ArrayUtils
import app.cleanup.rx.IntelligentAdapter
import app.cleanup.rx.IntelligentSpanSizeLookup

class IntelligentTransitionAdapter(val activity: BaseActivity) :
    BaseMultiItemQuickAdapter<IntelligentInfo, BaseViewHolder>(null) {

    /**
     * Handed to a nested IntelligentAdapter only when that adapter is first created, so it should
     * be set before group rows bind; grids already built keep the earlier value.
     */
    var itemClickListener: IntelligentAdapter.ItemClickListener? = null

    /**
     * Ad of the ITEM_TYPE_AD row; destroyed and replaced each time that row binds while its
     * container is not visible.
     */
    var adView: IRenderView? = null
    var adViews = HashSet<IRenderView>()

    /**
     * Given to every nested adapter built in convert, so adViews follows the ads loaded and
     * destroyed inside group grids; null views are ignored, and a view reported twice is stored
     * once.
     */
    var viewListener: IntelligentAdapter.AdViewListener = object : IntelligentAdapter.AdViewListener {
        override fun onAdLoaded(view: IRenderView?) {
            if (view != null) {
                adViews.add(view)
            }
        }

        override fun onAdDestroyed(view: IRenderView?) {
            if (view != null) {
                adViews.remove(view)
            }
        }

    }

    init {
        addItemType(IntelligentInfo.ITEM_TYPE_GROUP, R.layout.f0)
        addItemType(IntelligentInfo.ITEM_TYPE_MORE_RECOMMEND, R.layout.f1)
        addItemType(IntelligentInfo.ITEM_TYPE_AD, R.layout.ec)
    }

    /**
     * Taps that ClickUtils counts as too fast are dropped; otherwise the item goes out with the
     * holder's current adapter position.
     */
    private fun onItemClick(
        intelligentInfo: IntelligentInfo,
        holder: BaseViewHolder,
        view: View
    ) {
        if (ClickUtils.isFastClick()) {
            return
        }
        itemClickListener?.onGroupClick(intelligentInfo, holder.adapterPosition)
    }

    override fun convert(holder: BaseViewHolder?, item: IntelligentInfo) {
        if (holder == null) {
            return
        }
        if (item.itemType == IntelligentInfo.ITEM_TYPE_GROUP) {
            val view = holder.getView<RecyclerView>(R.id.a7j)
            val adapter: IntelligentAdapter
            // The nested RecyclerView keeps its adapter across rebinds, so the adapter, the grid
            // manager and the span lookup are created once per view and later binds reuse them.
            if (view.adapter == null) {
                adapter = IntelligentAdapter()
                adapter.adListener = viewListener
                val manager = GridLayoutManager(mContext, 4)
                view.layoutManager = manager
                manager.spanSizeLookup = IntelligentSpanSizeLookup(adapter)
                adapter.itemListener = itemClickListener
                view.adapter = adapter
            } else {
                adapter = view.adapter as IntelligentAdapter
            }
            // The nested adapter gets just this one group wrapped in a list, and a full refresh
            // redraws it.
            adapter.groups = ArrayUtils.toArrayList(item)
            adapter.notifyDataSetChanged()
        } else if (item.itemType == IntelligentInfo.ITEM_TYPE_MORE_RECOMMEND) {
            // The size text is the formatted number followed by its unit. Types 0 and 1 also show
            // totalCount, types 2 to 5 show only the size, and any other type leaves the texts
            // from the view's previous binding.
            val sizeInfo = SizeFormatter.toSizeInfo(item.totalSize)
            val size = app.scan.gate.AppUtils.formatSizeInfo(sizeInfo) + sizeInfo.unit
            when (item.moreRecommendType) {
                0 -> {
                    bindHolder(
                        holder,
                        R.string.mc,
                        buildSpannedText(holder, R.string.lx, item.totalCount.toString(), size),
                        R.string.qf,
                        R.drawable.a3n
                    )
                }

                1 -> {
                    bindHolder(
                        holder,
                        R.string.vz,
                        buildSpannedText(holder, R.string.m1, item.totalCount.toString(), size),
                        R.string.mg,
                        R.drawable.a3j
                    )
                }

                2 -> {
                    bindHolder(
                        holder,
                        R.string.l7,
                        buildSpannedText(holder, R.string.lv, size),
                        R.string.mb,
                        R.drawable.a3g
                    )
                }

                3 -> {
                    bindHolder(
                        holder,
                        R.string.md,
                        buildSpannedText(holder, R.string.lz, size),
                        R.string.m0,
                        R.drawable.a3o
                    )
                }

                4 -> {
                    bindHolder(
                        holder,
                        R.string.mh,
                        buildSpannedText(holder, R.string.m3, size),
                        R.string.m4,
                        R.drawable.a3i
                    )
                }

                5 -> {
                    bindHolder(
                        holder,
                        R.string.m7,
                        buildSpannedText(holder, R.string.m5, size),
                        R.string.lb,
                        R.drawable.a3l
                    )
                }
            }
            // Set again on every bind so the click uses the item currently bound to this recycled
            // view.
            holder.getView<View>(R.id.af8).setOnClickListener {
                onItemClick(item, holder, it)
            }
        } else if (item.itemType == IntelligentInfo.ITEM_TYPE_AD) {
            val view = holder.getView<ViewGroup>(R.id.a0g)
            // A load starts only while the container is not visible, so rebinding a row whose ad
            // already shows keeps that ad; otherwise the old ad is destroyed and the container
            // stays hidden until the new one loads.
            val isVisible = view?.visibility == View.VISIBLE
            if (!isVisible) {
                adView?.destroy()
                view?.visibility = View.GONE
                adView = JunkAdUtil.loadNativeAd(
                    view,
                    null,
                    "Deep_List2_Native",
                    true
                ) {}
            }
        }
    }

    /**
     * Formats the string resource with formatArgs and colors each inserted argument. One argument
     * expects a plain %s; several expect positional %1$s, %2$s and so on, and if any of them is
     * missing the text is returned with no color.
     */
    fun buildSpannedText(
        holder: BaseViewHolder,
        @StringRes id: Int,
        vararg formatArgs: String
    ): SpannableString {
        // 获取字符串模版
        val stringFormat = holder.itemView.resources.getString(id)
        val placeholderCount = formatArgs.size
        // 记录占位符在模版中的位置
        val placeholderPositions = IntArray(placeholderCount)
        // 记录占位符在字符串中的偏移量
        val placeholderOffsetsInString = IntArray(placeholderCount)
        // 记录填充占位符后，能导致的位置前移
        val xPlaceholderOffsets = IntArray(placeholderCount)
        val spannableString = SpannableString(
            holder.itemView.resources.getString(
                id, *formatArgs
            )
        )
        // With a single %s placed before any other format token, its offset in the template equals
        // its offset in the result.
        if (formatArgs.size == 1) { // 当只有一个占位符的时候
            placeholderOffsetsInString[0] = stringFormat.indexOf("%s")
        } else {
            // 定位到占位符所在的位置
            for (index in formatArgs.indices) {
                val placeholderValue = formatArgs[index]
                placeholderPositions[index] = stringFormat.indexOf("%${index + 1}\$s")
                if (placeholderPositions[index] == -1) {
                    return spannableString
                }
                // Adds the length changes of placeholders already handled that sit earlier in the
                // template. Example: template "%1$s x %2$s" with args "10" and "5 MB"; %1$s is at
                // 0 and shrinks by 2, so %2$s moves from 7 to 5, which matches "10 x 5 MB".
                var accumulator = 0
                for (j in 0 until placeholderCount) {
                    if (placeholderPositions[j] < placeholderPositions[index]) {
                        accumulator += xPlaceholderOffsets[j]
                    }
                }
                // 占位符的真实偏移量
                placeholderOffsetsInString[index] = placeholderPositions[index] + accumulator
                // 本身占用4位，求出多余的部分，并累计起来
                xPlaceholderOffsets[index] = placeholderValue.length - 4
                // 所有占位符若在该占位符之后，占位符真实的偏移量则需要加上累计值的偏移
                for (k in 0 until placeholderCount) {
                    // Moves placeholders that come later in the template but were handled earlier,
                    // so every offset ends up including the shifts of all tokens before it,
                    // whatever the handling order.
                    if (placeholderPositions[k] > placeholderPositions[index]) {
                        placeholderOffsetsInString[k] += xPlaceholderOffsets[index]
                    }
                }
            }
        }
        // 设置指定位置文本的颜色
        for (index in 0 until placeholderCount) {
            // Each argument range is colored R.color.cc; exclusive bounds keep text inserted at
            // either edge uncolored.
            val spanColor =
                ForegroundColorSpan(holder.itemView.resources.getColor(R.color.cc))
            spannableString.setSpan(
                spanColor,
                placeholderOffsetsInString[index],
                placeholderOffsetsInString[index] + formatArgs[index].length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * Fills the card's title, description, action label and icon; all six moreRecommendType cases
     * share it.
     */
    fun bindHolder(
        helper: BaseViewHolder,
        @StringRes titleId: Int,
        name: CharSequence,
        @StringRes actionId: Int,
        @DrawableRes iconId: Int
    ) {
        helper.setText(R.id.ahf, titleId)
        helper.setText(R.id.agb, name)
        helper.setText(R.id.afi, actionId)
        helper.setImageResource(R.id.s_, iconId)
    }
}
