/*
 * A RelativeLayout that inflates view_empty into itself and shows an image above or beside a line
 * of text. The pic and txt XML attributes set both at construction; the setters change them later.
 * Every setter finds its child through findCachedView, which keeps each found child by id so
 * repeated calls skip findViewById.
 */
package com.ralvanix.assist.baseui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ralvanix.assist.baseui.R

import java.util.LinkedHashMap

import kotlin.jvm.JvmOverloads

class EmptyView @JvmOverloads constructor(
    context: Context?,
    private val attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * Stays null unless the txt attribute is given in XML.
     */
    private var txtResId: Int? = null
    /**
     * Stays null unless the pic attribute is given in XML.
     */
    private var picResId: Int? = null
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this)
        val typedArray = getContext().obtainStyledAttributes(
            attrs,
            R.styleable.EmptyView
        )
        if (typedArray != null) {
            val n = typedArray.indexCount
            for (i in 0 until n) {
                val attr: Int = typedArray.getIndex(i)
                if (attr == R.styleable.EmptyView_pic) {
                    // The default is used only when the attribute is present but holds no resource
                    // reference.
                    picResId = typedArray.getResourceId(
                        attr,
                        R.drawable.blankpage_3
                    )

                } else if (attr == R.styleable.EmptyView_txt) {
                    txtResId = typedArray.getResourceId(
                        attr,
                        R.string.DataMonitoring_NoneContent
                    )
                }
            }
            // Both attributes must be given: with only pic or only txt, neither is applied here.
            if (picResId != null && txtResId != null) {
                setPicAndTxt(picResId, txtResId)
            }
        }
    }

    /**
     * color is a color resource id resolved through ContextCompat, not a packed ARGB value.
     */
    fun setBgColor(color: Int) {
        val parent: ConstraintLayout? = findCachedView(R.id.rly_container) as ConstraintLayout?
        parent?.setBackgroundColor(ContextCompat.getColor(context,color))

    }

    /**
     * 设置图标背景
     */
    fun setPic(pic: Int?) {
        if (pic != null) {
            val ivPic: AppCompatImageView? = findCachedView(R.id.iv_pic) as AppCompatImageView?
            ivPic?.setImageResource(pic)
        }
    }

    /**
     * 设置图标和文字
     */
    fun setPicAndTxt(pic: Int?, content: Int?) {
        // A null argument leaves that part unchanged, so callers can update just one.
        if (content != null) {
            val tvContent: TextView? = findCachedView(R.id.tv_content) as TextView?
            tvContent?.setText(content)
        }
        if (pic != null) {
            val ivPic: AppCompatImageView? = findCachedView(R.id.iv_pic) as AppCompatImageView?
            ivPic?.setImageResource(pic)
        }
    }


    /**
     * 图标和文字间的间距
     */
    fun setSpace(space: Int) {
        // The value is in pixels and only spaces drawables attached to tv_content itself.
        val tvContent: TextView? = findCachedView(R.id.tv_content) as TextView?
        tvContent?.compoundDrawablePadding = space
    }


    /**
     * 设置文字
     */
    fun setTxt(content: Int?) {
        if (content != null) {
            val tvContent: TextView? = findCachedView(R.id.tv_content) as TextView?
            tvContent?.setText(content)
        }
    }

    /**
     * content and color are resource ids; size goes to TextView.setTextSize(float), so it is read
     * as scaled sp.
     */
    fun setTxt(content: Int, color: Int, size: Float) {
        val tvContent: TextView? = findCachedView(R.id.tv_content) as TextView?
        tvContent?.setText(content)
        // These lookups return the same cached tv_content instance as the one above.
        val tvColor: TextView? = findCachedView(R.id.tv_content) as TextView?
        tvColor?.setTextColor(ContextCompat.getColor(context,color))

        val tvsize: TextView? = findCachedView(R.id.tv_content) as TextView?
        tvsize?.setTextSize(size)
    }

    fun findCachedView(@IdRes id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return skips getOrPut when the id is not found, so nothing is cached
            // and a later call looks again.
            findViewById(id) ?: return null
        }
    }
}
