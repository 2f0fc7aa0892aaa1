/*
 * Runs the junk-cleaning screen. On an IO thread it deletes the paths handed over through
 * pendingCleanPaths, and cleans RAM if asked. Meanwhile a 3-second counter runs the shown size
 * down to zero and a looping Lottie fan plays. The counter's end sets animationEnded and the
 * clean's completion sets cleanDone, and whichever of the two comes second starts
 * playFinishAnimation. That animation ends by opening the result page, possibly showing an
 * interstitial, and finishing. pageStatus is written to the saved state so that a recreated page
 * goes straight to the result page instead of cleaning again.
 */
package com.ralvanix.assist.ui.clean;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.assist.ad.JunkAdUtil;
import com.ralvanix.assist.baseui.BaseActivity;
import com.ralvanix.news.weather.heart.eraser.R;
import com.jalvator.ads.optAdApi.ad.OptInterstitial;

import app.scan.gate.AppUtils;
import app.clean.core.feature.cleaner.TrashCleaner;
import app.cache.garbage.ActivityNavigator;
import app.garbage.CleanSession;
import app.cache.garbage.FragmentGuard;
import app.cache.garbage.ToastUtil;
import app.cache.garbage.TrashScanner;
import app.stats.InterstitialTimer;
import app.stats.StatsCounter;
import app.util.SizeFormatter;
import app.util.size.SizeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TrashCleanAnimationActivity extends BaseActivity {
    /**
     * Static hand-off list set before launch. initData copies it into cleanPaths and then clears
     * it, so a later launch that sets nothing cleans no paths.
     */
    public static List<String> pendingCleanPaths = null;
    @BindView(R.id.na)
    public LottieAnimationView mFanView;
    @BindView(R.id.aeb)
    public TextView tvCleanedSize;
    @BindView(R.id.ara)
    public TextView tvUnit;
    @BindView(R.id.xi)
    public View mLayoutMain;
    /**
     * Size in bytes shown and counted down. It starts from the intent's trash size and is saved
     * across recreation, so the restored result page gets the same figure.
     */
    public long totalSize;
    public ValueAnimator countAnimator;

    /**
     * true：第一次扫描风险项
     */
    public boolean isFirstRiskScan;
    /**
     * Launch source from the intent: 0, 1, 2 and 3 each log a different show event, and 1 also
     * starts the counter early.
     */
    public int fromSource;
    public int bgType;
    /**
     * Set when the counter finishes. It is paired with cleanDone so that the finish animation
     * starts only once both have happened.
     */
    public boolean animationEnded;
    public boolean cleanDone;
    public boolean isCleanRam;

    /**
     * Counter length in milliseconds, read once when the counter is built.
     */
    public int animationDuration = 3000;
    public List<String> cleanPaths;
    public long trashResultSize;

    /**
     * Stays STATUS_FRESH_START until showInterstitialAndFinish switches it to STATUS_RESULT_SAVED.
     * onSaveInstanceState stores it, and onInit and initData check it to skip cleaning on
     * recreation.
     */
    public int pageStatus = STATUS_FRESH_START;

    @Override
    public int getLayoutId() {
        return R.layout.n;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Resets shared static counters and the last ad scene so that counts from an earlier
        // session do not carry into this one.
        ToastUtil.shownCount = 0;
        CleanSession.reset();
        JunkAdUtil.adShowCount = 0;
        JunkAdUtil.lastAdScene = "";
        applyStatusBarColor(R.color.gp);
        resetContentTopMargin();

        // On recreation after the result was already reported, the page reopens the result page
        // with the saved source and size and closes. initData then returns early because
        // pageStatus is no longer fresh.
        if (savedInstanceState != null) {
            pageStatus = savedInstanceState.getInt(KEY_ANIMATION_STATUS, STATUS_FRESH_START);
            if (pageStatus != STATUS_FRESH_START) {
                fromSource = savedInstanceState.getInt(KEY_ANIMATION_FROM, -1);
                totalSize = savedInstanceState.getLong(KEY_ANIMATION_SIZE, 0);
                reportResult();
                finish();
                return;
            }
        }

        AppUtils.logBehaviorEvent("Total_Junk_Cleaning_Show", "isExcellent=0");
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void initData() {
        if (pageStatus != STATUS_FRESH_START) {
            return;
        }

        // Launch parameters are read only on a fresh start. All of them default to false, -1 or 0
        // when the extra is missing.
        isFirstRiskScan = getIntent().getBooleanExtra("is_first_risk_scaning", false);
        fromSource = getIntent().getIntExtra("extra_from", -1);
        cleanPaths = new ArrayList<>();
        // The copy stays empty when no paths were handed over, so the loop below deletes nothing.
        if (pendingCleanPaths != null) {
            cleanPaths.addAll(pendingCleanPaths);
        }
        pendingCleanPaths = null;

        trashResultSize = getIntent().getLongExtra("intent_trash_result_size", 0);
        isCleanRam = getIntent().getBooleanExtra("is_clean_ram", false);

        bgType = getIntent().getIntExtra("extra_bg", 0);
        totalSize = trashResultSize;


        SizeInfo si = SizeFormatter.format(totalSize);
        tvCleanedSize.setText(AppUtils.formatSizeInfo(si));
        tvUnit.setText(si.unit);

        // Source 1 builds the counter here. The later startCountAnimation call is then a no-op
        // because countAnimator is already set.
        if (fromSource == 1) {
            titleBar.setSubPageTitle(R.string.pu);
            startCountAnimation();
            AppUtils.logEvent2("SpeedCleaning_Cleaning_Show");
        } else {
            AppUtils.logEvent2("Oneclick_Cleaning_Show");
            titleBar.setSubPageTitle("");
            titleBar.setPageLeftGone();
        }


        if (fromSource == 1) {
            AppUtils.logEvent2("Oneclick_Cleaning_Show");
        } else if (fromSource == 0) {
            AppUtils.logEvent2("Scan_Cleaning_Show");
        } else if (fromSource == 2) {
            AppUtils.logEvent2("JunkFiles_Cleaning_Show");
        } else if (fromSource == 3) {
            AppUtils.logEvent2("Notification_Cleaning_Show");
        }

        int colorRed = ContextCompat.getColor(this, R.color.gr);
        int colorGreen = ContextCompat.getColor(this, R.color.gt);
        int colorBlue = ContextCompat.getColor(this, R.color.gp);


        // bgType 1 paints the page red and 2 paints it green. Any other value keeps the layout's
        // own background.
        if (bgType == 1) {
            mLayoutMain.setBackgroundColor(colorRed);
            headerView.setBackgroundColor(colorRed);
        } else if (bgType == 2) {
            mLayoutMain.setBackgroundColor(colorGreen);
            headerView.setBackgroundColor(colorGreen);
        }


        startCountAnimation();
        // The deletion runs on the IO scheduler. OutOfMemoryError and RuntimeException are caught
        // and printed so that onNext still fires and the page can still reach cleanDone after a
        // failure.
        Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            try {
                if (isCleanRam) {
                    TrashScanner.getInstance().cleanRam(getApplicationContext());
                }
                if (cleanPaths != null) {
                    cleanPaths.size();
                    // Empty or null paths are skipped. Each remaining path goes through both
                    // TrashCleaner.clean and the scanner's cleanPathOrCache.
                    for (String filePath : cleanPaths) {
                        if (!TextUtils.isEmpty(filePath)) {
                            TrashCleaner.clean(filePath);
                            TrashScanner.getInstance().cleanPathOrCache(filePath);
                        }
                    }
                }
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            }
            emitter.onNext(0L);
            emitter.onComplete();
        }).compose(bindLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> {
                            // Results that arrive after the page has closed are ignored, so the
                            // views are not touched.
                            if (isActivityStopped(TrashCleanAnimationActivity.this)) {
                                return;
                            }
                            cleanDone = true;
                            // When the counter has already ended, this callback is the second
                            // event, so it stops the looping fan and queues the finish animation
                            // for when the page is resumed.
                            if (animationEnded) {
                                mFanView.cancelAnimation();
                                runWhenResumed(() -> {
                                    playFinishAnimation();
                                    return null;
                                });
                            }
                        }
                        , throwable -> {
                            throwable.getMessage();
                        }
                );

        // The counter starts only after the cleaning subscription exists, so either event can
        // arrive first.
        if (countAnimator != null) {
            countAnimator.start();
        }

        // The fan loops until one of the two completion paths cancels it.
        mFanView.setRepeatCount(ValueAnimator.INFINITE);
        mFanView.playAnimation();

    }

    /**
     * Builds the countdown animator only once, guarded by the null check. It colours the size text
     * by how large the total is and animates the displayed value from totalSize down to zero.
     */
    public final void startCountAnimation() {
        if (countAnimator != null) {
            return;
        }
        // The thresholds are fractions of a GiB: 0.2 × 1073741824 = 214748364.8, truncated. Sizes
        // of at least that use colour mv, 0.1 GiB (107374182) up to that uses cl, and anything
        // smaller uses cc.
        if (totalSize >= 214748364L) { //>=0.2G
            tvCleanedSize.setTextColor(ContextCompat.getColor(this, R.color.mv));
            tvUnit.setTextColor(ContextCompat.getColor(this, R.color.mv));
        } else if (totalSize >= 107374182L) { //>=0.1G
            tvCleanedSize.setTextColor(ContextCompat.getColor(this, R.color.cl));
            tvUnit.setTextColor(ContextCompat.getColor(this, R.color.cl));
        } else {
            tvCleanedSize.setTextColor(ContextCompat.getColor(this, R.color.cc));
            tvUnit.setTextColor(ContextCompat.getColor(this, R.color.cc));
        }


        long duration = animationDuration;

        countAnimator = new ValueAnimator();
        countAnimator.setFloatValues(1f, 0f);
        countAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        countAnimator.setDuration(duration);

        countAnimator.addUpdateListener(
                animation -> {
                    float fraction = animation.getAnimatedFraction();
                    // The fraction is eased by the accelerate-decelerate interpolator. For
                    // example, with totalSize 100 MB and an eased fraction of 0.25, the text shows
                    // 75 MB.
                    SizeInfo si = SizeFormatter.format((long) (totalSize * (1f - fraction)));
                    // The views are checked because unbinding can null them while the animator is
                    // still firing.
                    if (tvCleanedSize != null && tvUnit != null) {
                        tvCleanedSize.setText(AppUtils.formatDouble(si.value));
                        tvUnit.setText(si.unit);
                    }
                }
        );
        countAnimator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Ends that arrive after the page has closed are ignored, so no finish
                        // work starts on a dead page.
                        if (isActivityStopped(TrashCleanAnimationActivity.this)) {
                            return;
                        }
                        animationEnded = true;
                        // Only when cleaning has already finished does this end start the finish
                        // sequence. Otherwise the clean callback will do it later when it sees
                        // animationEnded.
                        if (cleanDone) {
                            mFanView.cancelAnimation();
                            // While paused, the fan is hidden at once and the finish is deferred
                            // until resume. Otherwise it fades out over 600 ms before the finish
                            // runs.
                            if (isPaused) {
                                mFanView.setAlpha(0f);
                                runWhenResumed(() -> {
                                    startFinishAnimation(TrashCleanAnimationActivity.this);
                                    return null;
                                });
                            } else {
                                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
                                alphaAnimator.setDuration(600);
                                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        mFanView.setAlpha((Float) animation.getAnimatedValue());
                                    }
                                });


                                alphaAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The finish is still gated on the page being resumed,
                                        // because the fade can end after the page has been paused.
                                        runWhenResumed(() -> {
                                            startFinishAnimation(TrashCleanAnimationActivity.this);
                                            return null;
                                        });
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                alphaAnimator.start();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }
        );

    }

    /**
     * Static wrapper so the anonymous listeners can start the finish animation on a given
     * instance.
     */
    public static void startFinishAnimation(TrashCleanAnimationActivity activity) {
        activity.playFinishAnimation();
    }

    /**
     * Treats the page as stopped whenever isPageClosed reports it closed. Callbacks use it to bail
     * out.
     */
    public static boolean isActivityStopped(TrashCleanAnimationActivity activity) {
        return activity.isPageClosed();
    }

    /**
     * Consumer target for the 2-second timer. The tick value is ignored, and the call goes
     * straight to showInterstitialAndFinish.
     */
    public void finishAfterDelay(Long aluong) throws Exception {
        showInterstitialAndFinish();
    }

    /**
     * Saved-state keys and status values. STATUS_RESULT_SAVED marks a result that has already been
     * reported, so it is not reported twice.
     */
    private static final int STATUS_FRESH_START = 0;
    private static final int STATUS_RESULT_SAVED = 1;
    private static final String KEY_ANIMATION_FROM = "trash_animation_from";
    private static final String KEY_ANIMATION_SIZE = "trash_animation_totalsize";
    private static final String KEY_ANIMATION_STATUS = "trash_animation_status";

    /**
     * Marks the result as reported and opens the result page. It then tries the interstitial
     * unless another request came within the last 3 seconds, and finishes the page in every case.
     */
    public final void showInterstitialAndFinish() {
        pageStatus = STATUS_RESULT_SAVED;
        reportResult();
        // skip the interstitial when the previous request was less than 3 seconds ago
        long now = System.currentTimeMillis();
        long elapsed = now - InterstitialTimer.lastRequestTime;
        boolean throttled;
        // A gap of 1200 ms counts as throttled and leaves the timestamp alone. A gap of exactly
        // 3000 ms, or a zero or negative gap (clock moved back), is not throttled and restamps the
        // time.
        if (elapsed > 0 && elapsed < 3000) {
            throttled = true;
        } else {
            InterstitialTimer.lastRequestTime = now;
            throttled = false;
        }
        // The shown-ad counter rises only when showInterstitial reports that it showed the ad.
        if (!throttled && JunkAdUtil.INSTANCE.showInterstitial(TrashCleanAnimationActivity.this, "JunkFiles_Result_Insert", true)) {
            StatsCounter.adShownCount += 1;
        }
        finish();
    }

    public static boolean isActivityFinished(TrashCleanAnimationActivity activity) {
        return activity.isPageClosed();
    }

    /**
     * Resets the colours to the blue theme and fades the fan back in over 400 ms. It then swaps
     * the Lottie file to the finish animation, played once, whose end either shows the
     * interstitial now or waits 2 seconds first.
     */
    public final void playFinishAnimation() {
        tvCleanedSize.setTextColor(ContextCompat.getColor(this, R.color.cc));
        tvUnit.setTextColor(ContextCompat.getColor(this, R.color.cc));

        int colorBlue = ContextCompat.getColor(this, R.color.gp);
        mLayoutMain.setBackgroundColor(colorBlue);
        headerView.setBackgroundColor(colorBlue);

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.setDuration(400);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFanView.setAlpha((Float) animation.getAnimatedValue());
            }
        });

        alphaAnimator.start();

        mFanView.setAnimation("cleanup_finish.json");
        mFanView.setRepeatCount(0);
        Animator.AnimatorListener finishListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isActivityFinished(TrashCleanAnimationActivity.this)) {
                    // While FragmentGuard reports blocked, the listener returns without finishing
                    // the page.
                    if (FragmentGuard.isBlocked()) {
                        return;
                    }
                    OptInterstitial Interstitial = JunkAdUtil.interstitialAd;
                    // The ad counts as loaded when isReady() returns non-null. Otherwise the page
                    // waits 2 seconds on a timer bound to the page lifecycle and then takes the
                    // same finish path.
                    if (Interstitial != null && Interstitial.isReady() != null) {
                        showInterstitialAndFinish();
                    } else {
                        Observable.timer(2L, TimeUnit.SECONDS)
                                .compose(bindLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new Consumer<Long>() {
                                            public final void accept(Long alo) throws Exception {
                                                finishAfterDelay(alo);
                                            }
                                        }
                                );
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        };
        mFanView.addAnimatorListener(finishListener);
        // Playback waits for the page to be resumed, so the finish animation is not started while
        // the page is in the background.
        runWhenResumed(() -> {
            mFanView.playAnimation();
            return null;
        });
    }

    /**
     * Zeroes the size text and opens the result page with the source, size and risk-scan flag. It
     * is reached from both the recreation path in onInit and showInterstitialAndFinish.
     */
    public final void reportResult() {
        if (tvCleanedSize != null) {
            tvCleanedSize.setText("0");
        }
        ActivityNavigator.openCleanResult(this, fromSource, totalSize, isFirstRiskScan);
    }

    @Override
    public void initListeners() {

    }

    /**
     * Back is swallowed and only shows a toast, because super is not called, so the user cannot
     * leave mid-clean this way.
     */
    @Override
    public void onBackPressed() {
        ToastUtil.show(R.string.dv);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses a counter that is running or merely started, so onResume can continue it from the
        // same point.
        if (countAnimator != null && (countAnimator.isRunning() || countAnimator.isStarted())) {
            countAnimator.pause();
        }
        mFanView.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming errors are printed rather than thrown, so onResume always completes.
        try {
            if (countAnimator != null && countAnimator.isPaused()) {
                countAnimator.resume();
            }
            mFanView.resumeAnimation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The three values let onInit tell a fresh launch from a recreation after the result was
     * reported.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(KEY_ANIMATION_FROM, fromSource);
        outState.putLong(KEY_ANIMATION_SIZE, totalSize);
        outState.putInt(KEY_ANIMATION_STATUS, pageStatus);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleanup happens only once the page is closed. A paused or backgrounded page keeps its
        // animators for onResume.
        if (isActivityStopped(this)) {
            try {
                if (countAnimator != null) {
                    try {
                        // Listeners are removed before cancel because cancel also fires
                        // onAnimationEnd. Without this, it would set animationEnded and could
                        // start the finish sequence on a closed page.
                        countAnimator.removeAllListeners();
                        countAnimator.cancel();
                        countAnimator = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                mFanView.cancelAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
