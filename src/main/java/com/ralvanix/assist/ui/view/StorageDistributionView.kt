/*
 * A bar of five weighted segments that shows how storage is split. Each segment has width 0 and
 * height matching the bar, so its width comes only from its weight. All weights start at 0 under
 * weightSum 1, so nothing is drawn until setDetail sets proportional weights or setRemain keeps
 * only the last two segments.
 */
package com.ralvanix.assist.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.FloatRange
import androidx.annotation.Size

import com.ralvanix.news.weather.heart.eraser.R

class StorageDistributionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Only indices 1 to 3 are read; segments 0 and 4 take drawables instead.
     */
    private val segmentColors = arrayOf(
        R.color.cw,
        R.color.cl,
        R.color.cu,
        R.color.ct,
        R.color.cb
    )
    private val segments = mutableListOf<View>()

    init {
        // 共 5 段：首尾两段使用 drawable 背景，中间三段使用颜色背景
        for (index in 0 until 5) {
            val segment = View(context)
            when (index) {
                0 -> {
                    segment.background = context.resources.getDrawable(R.drawable.a6j)
                }
                4 -> {
                    segment.background = context.resources.getDrawable(R.drawable.a6k)
                }
                else -> {
                    segment.setBackgroundResource(segmentColors[index])
                }
            }
            segment.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT)
            segments.add(segment)
            addView(segment)
        }
        // With a sum of 1, each weight is the fraction of the bar its segment takes.
        weightSum = 1f
    }

    /**
     * 按各项大小占总大小的比例设置各段权重（最小 0.005），
     * 最后一段取剩余的权重。
     */
    fun setDetail(@Size(4) sizes: List<Long>, totalSize: Long) {
        // A zero or negative total returns early and leaves the previous weights in place.
        if (totalSize <= 0L) return
        var remainingWeight = 1f
        val segmentCount = sizes.size
        for (i in 0 until segmentCount) {
            val segment = segments[i]
            // For example, sizes 50, 20, 10 and 0 of 100 give 0.5, 0.2, 0.1 and 0.005 after the
            // floor. The last segment then gets 1 minus 0.805, which is 0.195.
            var weight = sizes[i].toFloat() / totalSize
            val layoutParams = segment.layoutParams as LayoutParams
            if (weight < 0.005f) {
                weight = 0.005f
            }
            layoutParams.weight = weight
            remainingWeight -= weight
            segment.layoutParams = layoutParams
        }
        // 最后一段：剩余权重
        val last = segments.last()
        val layoutParams = last.layoutParams as LayoutParams
        layoutParams.weight = remainingWeight
        last.layoutParams = layoutParams
    }

    /**
     * 只保留最后两段：倒数第二段占 1 - rate，最后一段占 rate，其余各段权重为 0
     */
    fun setRemain(@FloatRange(from = 0.0, to = 1.0) rate: Float) {
        val segmentCount = segments.size
        for (i in 0 until segmentCount) {
            val segment = segments[i]
            val layoutParams = segment.layoutParams as LayoutParams
            // For rate 0.3, segment 3 gets 0.7, segment 4 gets 0.3, and segments 0 to 2 get 0.
            layoutParams.weight =
                if (i == segments.size - 2) (1 - rate) else if (i == segments.size - 1) rate else 0f
            segment.layoutParams = layoutParams
        }
    }
}
