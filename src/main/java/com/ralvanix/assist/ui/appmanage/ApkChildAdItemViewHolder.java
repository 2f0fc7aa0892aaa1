package com.ralvanix.assist.ui.appmanage;

import android.view.View;

import com.ralvanix.news.weather.heart.eraser.R;

import app.activity.holder.BaseChildViewHolder;

/** The ad row of an APK group; its container stays out of the layout until an ad fills it. */
public class ApkChildAdItemViewHolder extends BaseChildViewHolder {
    public final View layoutAd;

    public ApkChildAdItemViewHolder(View view) {
        super(view);
        layoutAd = view.findViewById(R.id.layout_ad);
    }
}
