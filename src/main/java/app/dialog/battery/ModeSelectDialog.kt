/*
 * Dialog that slides its rl_content panel up when created and down before closing, and reports one
 * of four localized mode names to confirmClick. onViewCreated starts the entry slide, builds modes
 * from string resources and maps currentMode onto selectedMode. Each mode click takes modes at a
 * fixed index, calls confirmClick if it is set, then runs dismissWithAnimation. isAnimating holds
 * off the back key until the entry slide ends, and isDismissing keeps a second close request from
 * starting another exit slide.
 */
package app.dialog.battery

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.common.util.ArrayUtils
import app.dialog.base.BaseDialog
import app.util.ClickUtils
import com.ralvanix.assist.battery.R

class ModeSelectDialog : BaseDialog() {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * lateinit: callers may leave it unset, so every mode handler checks isInitialized before
     * invoking it.
     */
    lateinit var confirmClick: (String) -> Unit
    var modes = arrayListOf<String>()
    var selectedMode: String? = ""
    var currentMode: String? = ""
    /**
     * True from the start of the entry slide until it ends; meanwhile the back key is consumed
     * without closing.
     */
    var isAnimating = false
    /**
     * True while the exit slide runs, so repeated close requests start only one exit animation.
     */
    var isDismissing = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_select
    }

    override fun initViews() {
    }

    override fun initListeners() {
        (findCachedView(R.id.mode1) as LinearLayout).setOnClickListener { onMode1Click(it) }
        (findCachedView(R.id.mode2) as LinearLayout).setOnClickListener { onMode2Click(it) }
        (findCachedView(R.id.mode3) as LinearLayout).setOnClickListener { onMode3Click(it) }
        (findCachedView(R.id.mode4) as LinearLayout).setOnClickListener { onMode4Click(it) }
        (findCachedView(R.id.ivClose) as? FrameLayout)?.setOnClickListener { onCloseClick(it) }
    }

    override fun onViewCreated(view: View) {
        val rootView = view.findViewById<View>(R.id.rl_content)
        isAnimating = true

        // Y runs from 1f to 0f of the panel's own height: the panel starts one full height below
        // its place and slides up into it over 300 ms.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )

        val animationSet = AnimationSet(true).apply {
            // fillAfter keeps the panel at the animation's end position once it finishes.
            fillAfter = true
            duration = 300
            addAnimation(translateAnimation)
        }

        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        rootView.setAnimation(animationSet)
        rootView.startAnimation(animationSet)

        // The order sets the indices the click handlers use: mode1 to mode4 read indices 0 to 3.
        modes = ArrayUtils.toArrayList(
            getContext()?.getString(R.string.BatteryProtection_Mode_Smart),
            getContext()?.getString(R.string.BatteryProtection_Mode_Long_Standby),
            getContext()?.getString(R.string.PowerSaving_Bed_Mode),
            getContext()?.getString(R.string.BatteryProtection_Mode_MyMode)
        )
        // If currentMode is not in modes, indexOf gives -1 and the access throws; the empty catch
        // then leaves selectedMode as it was.
        try {
            selectedMode = modes[modes.indexOf(currentMode)]
        } catch (e:Exception) {
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here; only its ACTION_UP event closes, so one press does
        // not act on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP && !isAnimating) {
                dismissWithAnimation()
            }
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    private fun onMode1Click(view: View) {
        if (ClickUtils.isFastClick()) return
        selectedMode = modes[0]
        if (::confirmClick.isInitialized) {
            // Inside apply, this is the mode string, so the qualified this@ModeSelectDialog is
            // needed to reach the property.
            selectedMode?.apply { this@ModeSelectDialog.confirmClick.invoke(this) }
        }
        dismissWithAnimation()
    }

    private fun onMode2Click(view: View) {
        if (ClickUtils.isFastClick()) return
        selectedMode = modes[1]
        if (::confirmClick.isInitialized) {
            selectedMode?.apply { this@ModeSelectDialog.confirmClick.invoke(this) }
        }
        dismissWithAnimation()
    }

    private fun onMode3Click(view: View) {
        if (ClickUtils.isFastClick()) return
        selectedMode = modes[2]
        if (::confirmClick.isInitialized) {
            selectedMode?.apply { this@ModeSelectDialog.confirmClick.invoke(this) }
        }
        dismissWithAnimation()
    }

    private fun onMode4Click(view: View) {
        if (ClickUtils.isFastClick()) return
        selectedMode = modes[3]
        if (::confirmClick.isInitialized) {
            selectedMode?.apply { this@ModeSelectDialog.confirmClick.invoke(this) }
        }
        dismissWithAnimation()
    }

    private fun onCloseClick(view: View) {
        if (ClickUtils.isFastClick()) return
        dismissWithAnimation()
    }

    // 带动画的关闭方法
    private fun dismissWithAnimation() {
        // A close already in progress makes later calls return at once.
        if (isDismissing) return
        isDismissing = true
        val rootView = requireView().findViewById<View>(R.id.rl_content)
        // Y runs from 0f to 1f: the panel slides down by its own height, the reverse of the entry
        // slide.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        )

        val animationSet = AnimationSet(true).apply {
            fillAfter = true
            duration = 300
            addAnimation(translateAnimation)
        }

        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The flag is reset and the dialog dismissed only once the exit slide ends, so the
                // panel is seen leaving.
                isDismissing = false
                dismissAllowingStateLoss()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        rootView.setAnimation(animationSet)
        rootView.startAnimation(animationSet)
    }

    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // Returning before getOrPut inserts means a missing view is not cached and is retried
            // later.
            view?.findViewById(id) ?: return null
        }
    }

}
