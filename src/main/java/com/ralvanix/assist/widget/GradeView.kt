/*
 * Shows an in-app rating prompt. The first accepted star rating either launches the Play in-app
 * review flow or slides in a text feedback panel: five stars with review info ready take the
 * review flow. showIfEligible must run first, because it gates visibility on a cached remote
 * switch and stored close and rating history, and it starts the review info request whose result
 * later decides the five-star path. Closing stores a close count and time in PreferenceStore, and
 * any rating stores a flag; later showIfEligible calls read both back. Child views are looked up
 * through a per-id cache, and chained slide animations drive the panel changes.
 */
package com.ralvanix.assist.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.ralvanix.assist.R
import com.ralvanix.news.weather.heart.eraser.R as AppR
import app.scan.gate.AppUtils
import app.util.ClickUtils
import app.util.PreferenceStore
import app.util.RemoteConfig
import app.util.AppUtils as UtilAppUtils
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class GradeView @JvmOverloads constructor(context: Context?, attr: AttributeSet? = null) :
    RelativeLayout(context, attr), TextWatcher {

    /**
     * Created in showIfEligible only when the prompt is shown; while it is null every rating goes
     * to the feedback panel.
     */
    private var reviewManager: ReviewManager? = null
    /**
     * Set only by a successful review flow request; this and reviewManager must both be non-null
     * for five stars to open the Play review dialog.
     */
    private var reviewInfo: ReviewInfo? = null
    /**
     * Keyed by view id. getOrPut recomputes keys mapped to null, so a view that is not found is
     * searched for again on each call.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Receives the accepted rating and, from the submit button, non-empty feedback text with the
     * current star value.
     */
    var mOnGradeListener: OnGradeListener? = null
    /**
     * Flips to true on the first accepted rating change and never resets, so each view instance
     * acts on at most one rating.
     */
    private val ratingSubmitted = AtomicBoolean(false)

    interface OnGradeListener {
        fun onGradeSelected(grade: Float)
        fun onFeedbackSubmitted(content: String?, rating: Float?)
    }

    init {
        // If inflation fails the error is only printed; every lookup then returns null and the
        // safe calls below attach no listeners.
        try {
            LayoutInflater.from(getContext()).inflate(AppR.layout.gm, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findCachedView(R.id.iv_del)?.run {
            (this as AppCompatImageView?)?.setOnClickListener {
                // Null when the rating bar is missing, which falls to the feedback close event; 0
                // means no star has been picked yet.
                val rating = findCachedView(R.id.ratingbar)?.let { (it as SimpleRatingBar).rating }
                when {
                    rating == 0f -> AppUtils.logEvent2("RateMe_Rate_Close_Click")
                    rating == 5f -> AppUtils.logEvent2("RateMe_Gostore_Close_Click")
                    else -> AppUtils.logEvent2("RateMe_Feedback_Close_Click")
                }

                // showIfEligible reads the close count and close time back to decide how long the
                // prompt stays hidden.
                PreferenceStore.getInstance().putInt(
                    "grade_close_count",
                    PreferenceStore.getInstance().getInt("grade_close_count", 0) + 1
                )
                PreferenceStore.getInstance()
                    .putLong("grade_close_time", System.currentTimeMillis())
                setViewGone()
            }
        }
        findCachedView(R.id.btn_submit)?.run {
            (this as Button?)?.setOnClickListener {
                AppUtils.logEvent2("RateMe_Feedback_Submit_Click")
                hideKeyboard(findCachedView(R.id.edt_content) as EditText?)
                val text = findCachedView(R.id.edt_content) as EditText?
                val trim = text?.text?.toString()
                // The listener is called only when UtilAppUtils.notEmpty accepts the text;
                // otherwise submit only hides the keyboard.
                if (UtilAppUtils.notEmpty(trim)) {
                    val rating = findCachedView(R.id.ratingbar) as SimpleRatingBar?
                    mOnGradeListener?.onFeedbackSubmitted(trim, rating?.rating)
                }
            }
        }
        findCachedView(R.id.ratingbar)?.run {
            (this as SimpleRatingBar?)?.setOnRatingBarChangeListener(
            object : SimpleRatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(
                    ratingBar: SimpleRatingBar,
                    rating: Float,
                    fromUser: Boolean
                ) {
                    // A change rejected by ClickUtils.isFastClick returns before the flag is
                    // touched, so a later change can still be accepted.
                    if (ClickUtils.isFastClick()) return
                    if (ratingSubmitted.get()) return
                    // compareAndSet lets only one change through even if two pass the get check
                    // above.
                    if (ratingSubmitted.compareAndSet(false, true)) {
                        AppUtils.logEvent2("RateMe_Rate_Click")

                        // Stored at once for any rating, so from then on showIfEligible returns
                        // false.
                        PreferenceStore.getInstance().putBoolean("grade_rating", true)
                        val formatMessage = "setOnRatingBarChangeListener:" +
                                fromUser +
                                ",rating" +
                                rating +
                                ",ratingbar:" +
                                findCachedView(R.id.ratingbar)?.let { (it as SimpleRatingBar).rating }
                        mOnGradeListener?.onGradeSelected(rating)
                        // Five stars open the Play review only when the earlier review request
                        // succeeded; otherwise, and for fewer stars, the feedback panel slides in
                        // 500 ms later.
                        if (rating >= 5f && this@GradeView.context != null && reviewManager != null && reviewInfo != null) {
                            AppUtils.logEvent2("RateMe_5_Star")
                            // Start the Play in-app review dialog and hide this view once it completes
                            val manager = reviewManager!!
                            // The view must be created with an Activity context, because the
                            // review flow is launched on it.
                            val activity = this@GradeView.context as Activity
                            val info = reviewInfo!!
                            manager.launchReviewFlow(activity, info).addOnCompleteListener { task: Task<Void> -> onReviewFlowFinished(task) }
                        } else {
                            this@GradeView.postDelayed({ showFeedbackPanel() }, 500)
                        }
                    }
                }
            })
        }
        findCachedView(R.id.edt_content)?.run {
            (this as EditText?)?.addTextChangedListener(this@GradeView)
        }
    }

    /**
     * Completion callback of the request started in showIfEligible; on failure reviewInfo stays
     * null.
     */
    private fun onReviewInfoResult(result: Task<ReviewInfo>) {
        if (result.isSuccessful) {
            AppUtils.logBehaviorEvent("GPRate_Init_Result", "Success")
            reviewInfo = result.result
        } else {
            AppUtils.logBehaviorEvent("GPRate_Init_Result", "Fail")
        }
    }

    /**
     * Hides the prompt whatever the task outcome, because the result is not inspected.
     */
    private fun onReviewFlowFinished(result: Task<Void>) {
        AppUtils.logEvent2("GPRate_Callback")
        setViewGone()
    }

    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Shows the current text length in tv_input_cur; a null editable counts as 0 characters.
        val content = findCachedView(R.id.tv_input_cur) as TextView
        val count = s?.toString()?.length ?: 0
        content.text = count.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    /**
     * Sets one of two drawables on the rl_grade_view child, not on this view, because the inner
     * setBackgroundResource resolves on the child found by run. A missing child or a failed cast
     * leaves the background unchanged.
     */
    fun setBackgroundResource(darkTheme: Boolean) {
        try {
            findCachedView(R.id.rl_grade_view)?.run {
                setBackgroundResource((this as ConstraintLayout?)?.run {
                    if (darkTheme) AppR.drawable.l_ else AppR.drawable.ll
                } ?: return)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun showFeedbackPanel() {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the rating bar moves from its place to one full
        // width to the right over 500 ms.
        val translateAnimation = TranslateAnimation(1, 0f, 1, 1f, 1, 0f, 1, 0f).apply { duration = 500 }
        findCachedView(R.id.cl_ratingbar)?.run {
            (this as ConstraintLayout?)?.startAnimation(translateAnimation)
        }
        // startAnimation only schedules the animation, so a listener attached right after it still
        // receives the end.
        translateAnimation.run {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    findCachedView(R.id.cl_ratingbar)?.run {
                        (this as ConstraintLayout?)?.visibility = View.GONE
                    }
                    findCachedView(R.id.tv_title)?.run {
                        (this as TextView?)?.text = context?.getString(AppR.string.akt)
                    }
                    // Slides the input container in from one width to the left back into its
                    // place.
                    var translateAnimation = TranslateAnimation(1, -1f, 1, 0f, 1, 0f, 1, 0f).apply {
                        duration = 500
                    }
                    // The container stays INVISIBLE during the slide; FocusEditOnAnimationEnd
                    // makes it VISIBLE and focuses the text field when the slide ends.
                    findCachedView(R.id.rl_edt)?.run {
                        (this as ConstraintLayout?)?.visibility = View.INVISIBLE
                    }
                    findCachedView(R.id.rl_edt)?.run {
                        (this as ConstraintLayout?)?.startAnimation(translateAnimation)
                    }

                    translateAnimation?.run {
                        setAnimationListener(FocusEditOnAnimationEnd(this@GradeView))
                    }
                }

                override fun onAnimationStart(p0: Animation?) {}
            })
        }
    }

    /**
     * Used by the close button and after the Play review flow. The whole view slides one width to
     * the right over 500 ms, then dismissFeedback hides the keyboard and removes the view from
     * layout.
     */
    fun setViewGone() {
        val translateAnimation = TranslateAnimation(1, 0f, 1, 1f, 1, 0f, 1, 0f).apply { duration = 500 }
        startAnimation(translateAnimation)
        translateAnimation.run {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    dismissFeedback()
                }

                override fun onAnimationStart(p0: Animation?) {}
            })
        }
    }

    private fun dismissFeedback() {
        hideKeyboard(findCachedView(R.id.edt_content) as EditText?)
        visibility = View.GONE
    }

    /**
     * Does nothing for a null view, or when the input method manager is missing or not active.
     */
    fun hideKeyboard(view: View?) {
        val imm: InputMethodManager? =
            view?.context?.let { it.getSystemService("input_method") as InputMethodManager }
        if (imm?.isActive == true) {
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Returns whether the prompt is shown and sets visibility to match. Three conditions must all
     * hold: RemoteConfig is initialized, the remote switch equals 1, and the stored rating and
     * close history allow it.
     */
    fun showIfEligible(darkTheme: Boolean): Boolean {
        // The remote switch is reused from cache within an hour of the last refresh
        val show = RemoteConfig.initialized && RemoteConfig.cachedBoolean.let {
            // The cached switch is reused only when it is present and the last refresh is under an
            // hour old. An expired cache moves lastPushTime to now and re-reads Firebase, while a
            // null cache re-reads without changing lastPushTime.
            if (it != null
                && (System.currentTimeMillis().let { t ->
                    if (t - RemoteConfig.lastPushTime < 1_000 * 60 * 60) {
                        true
                    } else {
                        RemoteConfig.lastPushTime = t
                        false
                    }
                })
            ) {
                it
            } else {
                // A read failure counts as 0, which turns the switch off and is cached like a real
                // value.
                val value: Number = try {
                    FirebaseRemoteConfig.getInstance().getLong("score_feedback_entry_switch")
                } catch (e: Throwable) {
                    0
                }
                "x  at_time_change is $value"
                val b = value == 1L
                RemoteConfig.cachedBoolean = b
                b
            }
        } && PreferenceStore.getInstance().getBoolean("grade_rating", false)
            .let {
                // Once any rating has been accepted, the prompt is never shown again.
                if (it) {
                    false
                } else {
                    PreferenceStore.getInstance()
                        .getLong("grade_close_time", -1)
                        .let { closeTimestamp ->
                            if (-1L == closeTimestamp) {
                                // No close has been recorded yet, so the history allows showing.
                                return@let true
                            }
                            // Hidden for 3 days after the first close, 7 days after the second, for good after the third
                            System.currentTimeMillis().let { current ->
                                PreferenceStore.getInstance()
                                    .getInt("grade_close_count", 0).let { count ->
                                        when {
                                            // Example: one close two days ago gives 2 days <= 3
                                            // days, which negates to false and keeps the prompt
                                            // hidden; at four days it shows again.
                                            count == 1 -> (current - closeTimestamp <= TimeUnit.DAYS.toMillis(
                                                3
                                            )).not()
                                            count == 2 -> (current - closeTimestamp <= TimeUnit.DAYS.toMillis(
                                                7
                                            )).not()
                                            // Three or more closes hide the prompt for good. Any
                                            // other count, including 0 with a stored close time,
                                            // falls to else and allows showing.
                                            count >= 3 -> false
                                            else -> true
                                        }
                                    }
                            }
                        }
                }
            }
        // The review manager and the review info request are set up only for a shown prompt, so a
        // hidden prompt never contacts the review service.
        if (show) {
            setBackgroundResource(darkTheme)
            try {
                AppUtils.logEvent2("GPRate_Init")
                var context = getContext()
                // Review setup errors, including running out of memory, are swallowed, so the view
                // still shows and five stars falls back to the feedback panel.
                // The review manager is built on the application context when one exists.
                context = if (context.applicationContext != null) context.applicationContext else context
                reviewManager = ReviewManagerFactory.create(context)
                reviewManager!!.requestReviewFlow().addOnCompleteListener { task: Task<ReviewInfo> -> onReviewInfoResult(task) }
            } catch (exception: Exception) {
            } catch (oom: OutOfMemoryError) {
            }
        }
        // Visibility and the return value come from the same decision, so callers can rely on the
        // result matching what is on screen.
        visibility = if (show) View.VISIBLE else View.GONE
        return show
    }

    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }
}
