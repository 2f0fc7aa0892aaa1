/*
 * Binds DownloadClearChooseActivity's views from a root view and routes its three button clicks to
 * onClick, in ButterKnife's generated style. The constructor looks up each required view by id,
 * casts it to the field's type, and installs a debouncing listener on the share, delete and
 * select-all views. unbind reverses this and may run only once.
 */
package com.ralvanix.assist.ui.depthclean.downloadclear;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvanix.assist.baseui.widget.EmptyView;
import com.ralvanix.news.weather.heart.eraser.R;

public class DownloadClearChooseActivity_ViewBinding implements Unbinder {
    public DownloadClearChooseActivity target;
    /**
     * The clicked views are kept here so unbind can detach their listeners after the activity
     * fields are cleared.
     */
    public View viewCollect;
    public View viewDelete;
    public View viewSelectAll;

    @UiThread
    public DownloadClearChooseActivity_ViewBinding(final DownloadClearChooseActivity target, View source) {
        this.target = target;
        // A required-view lookup fails with the quoted field description when an id is absent, so
        // the layout must contain every id used here.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.atz, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.ac3, "field 'mTabLayout'", TabLayout.class);
        View view = Utils.findRequiredView(source, R.id.gs, "field 'tvBtnCollect' and method 'onClick'");
        target.tvBtnCollect = Utils.castView(view, R.id.gs, "field 'tvBtnCollect'", TextView.class);
        this.viewCollect = view;
        // Each listener forwards to the single onClick, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_delete, "field 'tvBtnDel' and method 'onClick'");
        target.tvBtnDel = Utils.castView(view2, R.id.btn_delete, "field 'tvBtnDel'", TextView.class);
        this.viewDelete = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // lyBottom is bound but gets no listener, and unbind leaves it set.
        target.lyBottom = Utils.findRequiredViewAsType(source, R.id.fn, "field 'lyBottom'", ViewGroup.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.mr, "field 'emptyview'", EmptyView.class);
        target.mLayoutContent = Utils.findRequiredView(source, R.id.x1, "field 'mLayoutContent'");
        View view3 = Utils.findRequiredView(source, R.id.h0, "field 'tvBtnSelectAll' and method 'onClick'");
        target.tvBtnSelectAll = Utils.castView(view3, R.id.h0, "field 'tvBtnSelectAll'", TextView.class);
        this.viewSelectAll = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadClearChooseActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The activity's view fields are nulled so they no longer point at the bound views.
        target.mViewPager = null;
        target.mTabLayout = null;
        target.tvBtnCollect = null;
        target.tvBtnDel = null;
        target.emptyview = null;
        target.mLayoutContent = null;
        target.tvBtnSelectAll = null;
        this.viewCollect.setOnClickListener(null);
        this.viewCollect = null;
        this.viewDelete.setOnClickListener(null);
        this.viewDelete = null;
        this.viewSelectAll.setOnClickListener(null);
        this.viewSelectAll = null;
    }
}
