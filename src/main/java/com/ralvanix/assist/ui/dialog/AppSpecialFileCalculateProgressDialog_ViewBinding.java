package com.ralvanix.assist.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvanix.assist.widget.AppSpecialDeleteProgressView;
import com.ralvanix.news.weather.heart.eraser.R;

import h.b.b_2;
import h.b.c_2;

public class AppSpecialFileCalculateProgressDialog_ViewBinding implements Unbinder {
    public AppSpecialFileCalculateProgressDialog target;

    public View cancelView;

    @UiThread
    public AppSpecialFileCalculateProgressDialog_ViewBinding(AppSpecialFileCalculateProgressDialog target,
            View source) {
        this.target = target;

        target.lottieAnimationView = c_2.b(source, R.id.a0c, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.progressView = c_2.b(source, R.id.a73, "field 'progressView'", AppSpecialDeleteProgressView.class);
        target.tvDeleteNum = c_2.b(source, R.id.ajt, "field 'tvDeleteNum'", TextView.class);
        target.tvTotalNum = c_2.b(source, R.id.ap4, "field 'tvTotalNum'", TextView.class);
        target.tvDesc = c_2.b(source, R.id.aju, "field 'tvDesc'", TextView.class);
        View view = c_2.a(source, R.id.go, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = c_2.a(view, R.id.go, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppSpecialFileCalculateProgressDialog target = this.target;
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
