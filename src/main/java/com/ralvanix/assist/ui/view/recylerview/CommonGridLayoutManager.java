package com.ralvanix.assist.ui.view.recylerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The grid of the media lists. */
public class CommonGridLayoutManager extends GridLayoutManager {
    public CommonGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
