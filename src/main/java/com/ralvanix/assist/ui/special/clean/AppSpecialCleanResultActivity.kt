package com.ralvanix.assist.ui.special.clean

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.record.cache.CleanCache
import app.special.clean.ui.CleanResultAnimatorListener
import app.special.clean.ui.RecommendClickListener
import app.util.FileUtils
import app.util.SizeFormatter
import com.airbnb.lottie.LottieAnimationView
import com.ralvanix.assist.baseui.BaseActivity
import com.ralvanix.assist.ui.view.NewRecommendListView
import com.ralvanix.assist.ui.view.NewRecommendSingleLineView
import com.ralvanix.news.weather.heart.eraser.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * App Cleaning's result: the junk handed on in CleanCache.cleanList is deleted, then the clean
 * animation plays; at its end (CleanResultAnimatorListener) the cleaned size and the
 * recommendations show. Extras: "intent_trash_result_size", "extra_from", "extra_pkg_name".
 */
class AppSpecialCleanResultActivity : BaseActivity() {

    /** Set once the result is shown, so it is shown once. */
    private var animating = false

    override fun getLayoutId(): Int = R.layout.activity_app_special_result

    override fun initView(savedInstanceState: Bundle?) {
        titleBarView?.setSubPageTitle(R.string.app_clean_title)
        val junk = CleanCache.cleanList ?: emptyList()
        CleanCache.cleanList = null
        val startTime = System.currentTimeMillis()
        Observable.fromCallable { junk.forEach { FileUtils.deleteFile(it.path) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                val animation = findViewById<LottieAnimationView>(R.id.hookview)
                animation.addAnimatorListener(CleanResultAnimatorListener(this, startTime))
                animation.playAnimation()
            }, { it.printStackTrace() })
    }

    companion object {
        @JvmStatic
        fun isAnimating(activity: AppSpecialCleanResultActivity): Boolean = activity.animating

        /** Shows the cleaned size and the recommendations; startTime is when the clean began. */
        @JvmStatic
        fun animateResult(activity: AppSpecialCleanResultActivity, startTime: Long) {
            if (activity.isActivityFinishing()) return
            activity.animating = true
            activity.findViewById<View>(R.id.hookview).visibility = View.GONE
            val size = activity.intent.getLongExtra("intent_trash_result_size", 0L)
            activity.findViewById<TextView>(R.id.trash_size).text =
                activity.getString(R.string.app_clean_done, SizeFormatter.toSizeInfo(size).toText())
            activity.findViewById<NewRecommendSingleLineView>(R.id.recommendSlView).apply {
                visibility = View.VISIBLE
                bindData(0, 11, RecommendClickListener(activity))
            }
            activity.findViewById<NewRecommendListView>(R.id.recommendListView).visibility = View.VISIBLE
        }
    }
}
