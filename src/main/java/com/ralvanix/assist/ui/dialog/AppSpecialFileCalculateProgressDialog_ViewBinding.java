/*
 * Connects the dialog's fields to their views and the cancel view to the dialog's click handler,
 * and undoes this on unbind. The constructor looks up each view by id and type, failing if one is
 * missing, and keeps the cancel view so its listener can be removed later. unbind may run only
 * once.
 */
package com.ralvanix.assist.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.assist.widget.AppSpecialDeleteProgressView;
import com.ralvanix.news.weather.heart.eraser.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppSpecialFileCalculateProgressDialog_ViewBinding implements Unbinder {
    public AppSpecialFileCalculateProgressDialog target;

    /**
     * Held apart from the target so unbind can still clear the listener after it has nulled the
     * target's fields.
     */
    public View cancelView;

    @UiThread
    public AppSpecialFileCalculateProgressDialog_ViewBinding(AppSpecialFileCalculateProgressDialog target,
            View source) {
        this.target = target;

        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.a0c, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.a73, "field 'progressView'", AppSpecialDeleteProgressView.class);
        target.tvDeleteNum = Utils.findRequiredViewAsType(source, R.id.ajt, "field 'tvDeleteNum'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.ap4, "field 'tvTotalNum'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.aju, "field 'tvDesc'", TextView.class);
        // One lookup serves both the tvCancel field and the onClick method.
        View view = Utils.findRequiredView(source, R.id.go, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.go, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // ButterKnife's debouncing listener filters repeated clicks before forwarding to onClick,
        // which also checks ClickUtils.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppSpecialFileCalculateProgressDialog target = this.target;
        // Clearing target first makes a second call throw here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieAnimationView = null;
        target.progressView = null;
        target.tvDeleteNum = null;
        target.tvTotalNum = null;
        target.tvDesc = null;
        target.tvCancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
