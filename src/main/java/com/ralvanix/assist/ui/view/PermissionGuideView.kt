/*
 * A guide panel whose two-argument setVisibility also fills its text and logs show events. The
 * first time the panel is made visible, it loads the description string once and colors the first
 * "99%" in it; later calls reuse that text. Type 2 is the default mode and the only type that
 * triggers logging.
 */
package com.ralvanix.assist.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvanix.assist.R.id
import com.ralvanix.news.weather.heart.eraser.R

import app.scan.gate.AppUtils
import app.cache.garbage.Openable
import app.activity.AppRuntime

class PermissionGuideView constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context ?: AppRuntime.getInstance().application, attrs) {

    private var guideHelper: Openable? = null
    /**
     * Guards the one-time text setup in setVisibility. It is never reset, so the string is not
     * reread while this view exists.
     */
    private var contentApplied = false
    private var displayMode = 2

    init {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.h_, this)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun setVisibility(visible: Boolean, type: Int?) {
        val defaultMode = 2
        // Checked before the visibility changes below, so events fire only when a hidden panel is
        // shown with type 2. A null type does not log, even though it defaults the mode to 2;
        // VISIBLE is 0.
        if (getVisibility() != 0 && visible && type == defaultMode) {
            AppUtils.logBehaviorEvent("NoticePermission_Show", "Home_Middle_Recommend")
            AppUtils.logBehaviorEvent(
                "NesscessaryPermission_Requied_Show",
                "Permissionname=Permission_AllowNotice;Permissionlocation=Home_Middle_Recommend"
            )
        }
        if (visible) {
            displayMode = type ?: defaultMode
            if (!contentApplied) {
                contentApplied = true
                try {
                    val descriptionText = getContext().getString(R.string.dr)
                    val spannable = SpannableString(descriptionText)
                    val highlightText = "99%"
                    // Only the first occurrence is colored. For example, in "save 99% now" the
                    // span covers indices 5 to 8, with the end exclusive.
                    val highlightStart = descriptionText.indexOf(highlightText)
                    if (highlightStart != -1) {
                        val highlightEnd = highlightStart + highlightText.length
                        val colorSpan: ForegroundColorSpan? = if (context != null) {
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.cc))
                        } else null
                        spannable.setSpan(
                            colorSpan, highlightStart, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val contentView = findViewById<TextView?>(R.id.tv_content)
                        if (contentView != null) {
                            contentView.setText(spannable)
                        }
                    } else {
                        // Without "99%" in the string, the plain text is shown with no span.
                        val contentView = findViewById<TextView?>(R.id.tv_content)
                        if (contentView != null) {
                            contentView.setText(descriptionText)
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        val visibilityValue = if (visible) View.VISIBLE else View.GONE
        // Calls View's one-argument setVisibility, not this overload.
        setVisibility(visibilityValue)
    }
}
