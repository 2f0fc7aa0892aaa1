/*
 * Lets the user pick one of four PhotoImproveConfig levels and reports the choice to a listener.
 * config holds the current level and starts at MIDDLE. Each level icon sets config and calls
 * updateSelection, which redraws the four icons' selected state and the title and description from
 * the config's string resources. Cancel and confirm both dismiss first and then pass the current
 * config to the listener, while tapping the root layout only dismisses with no callback. Every
 * click handler ignores taps that ClickUtils.isFastDoubleClick() flags.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import com.ralvanix.assist.R.id as AssistId
import com.ralvanix.assist.ui.photoimprove.PhotoImproveConfig
import com.ralvanix.news.weather.heart.eraser.R

class PhotoImproveDialog : BaseDialog() {

    /**
     * Optional, and when null the dialog still dismisses but no one is told which level was
     * chosen.
     */
    var listener: PhotoImproveListener? = null

    /**
     * Assign before initView runs to preselect another level, since initView draws the first
     * selection from this value.
     */
    var config = PhotoImproveConfig.MIDDLE

    override fun getLayoutId() = R.layout.d4

    override fun initView(view: View) {
        updateSelection()
    }

    override fun initData() {
    }

    override fun initListener() {
        view?.findViewById<RelativeLayout>(AssistId.rl_update_temperature_dialog)
            ?.setOnClickListener(::onCloseClicked)
        view?.findViewById<ImageView>(AssistId.ivSet1)?.setOnClickListener(::onLowClicked)
        view?.findViewById<ImageView>(AssistId.ivSet2)?.setOnClickListener(::onMiddleClicked)
        view?.findViewById<ImageView>(AssistId.ivSet3)?.setOnClickListener(::onHighClicked)
        view?.findViewById<ImageView>(AssistId.ivSet4)?.setOnClickListener(::onVeryHighClicked)
        view?.findViewById<TextView>(AssistId.btn_cancel)?.setOnClickListener(::onCancelClicked)
        view?.findViewById<TextView>(AssistId.btn_confirm)?.setOnClickListener(::onConfirmClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?) = false

    /**
     * Uses view!!, so it may run only while the dialog's view exists, as it does from initView and
     * the click handlers. All four icons are cleared first so that one at most stays selected. A
     * value outside the four handled levels leaves none selected but still sets the texts. For
     * example, after onHighClicked only ivSet3 is selected and tvTitle shows HIGH's lvStrid.
     */
    private fun updateSelection() {
        view!!.findViewById<ImageView>(AssistId.ivSet1).isSelected = false
        view!!.findViewById<ImageView>(AssistId.ivSet2).isSelected = false
        view!!.findViewById<ImageView>(AssistId.ivSet3).isSelected = false
        view!!.findViewById<ImageView>(AssistId.ivSet4).isSelected = false

        when (config) {
            PhotoImproveConfig.LOW -> view!!.findViewById<ImageView>(AssistId.ivSet1).isSelected = true
            PhotoImproveConfig.MIDDLE -> view!!.findViewById<ImageView>(AssistId.ivSet2).isSelected = true
            PhotoImproveConfig.HIGH -> view!!.findViewById<ImageView>(AssistId.ivSet3).isSelected = true
            PhotoImproveConfig.VERY_HIGH ->
                view!!.findViewById<ImageView>(AssistId.ivSet4).isSelected = true
            else -> {}
        }
        view!!.findViewById<TextView>(AssistId.tvTitle).setText(config.lvStrid)
        view!!.findViewById<TextView>(AssistId.tvDesc).setText(config.descStrid)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onLowClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        config = PhotoImproveConfig.LOW
        updateSelection()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onMiddleClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        config = PhotoImproveConfig.MIDDLE
        updateSelection()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onHighClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        config = PhotoImproveConfig.HIGH
        updateSelection()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onVeryHighClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        config = PhotoImproveConfig.VERY_HIGH
        updateSelection()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        dismiss()
        // Cancel also hands over config, which holds the last level tapped before cancelling, not
        // necessarily the starting value.
        listener?.onCancelled(config)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmClicked(view: View?) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        dismiss()
        listener?.onConfirmed(config)
    }

    interface PhotoImproveListener {
        /**
         * 点击确认按钮
         */
        fun onConfirmed(config: PhotoImproveConfig)
        /**
         * 点击取消按钮
         */
        fun onCancelled(config: PhotoImproveConfig)
    }
}
