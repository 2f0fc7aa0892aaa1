/*
 * Binds DownloadClearChooseFragment's RecyclerView and empty view from its root view, and unbind
 * clears both fields. A second unbind throws because target is already null.
 */
package com.ralvanix.assist.ui.depthclean.downloadclear;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvanix.assist.baseui.widget.EmptyView;
import com.ralvanix.news.weather.heart.eraser.R;

public class DownloadClearChooseFragment_ViewBinding implements Unbinder {


    public DownloadClearChooseFragment target;

    @UiThread
    public DownloadClearChooseFragment_ViewBinding(DownloadClearChooseFragment target, View source) {
        this.target = target;

        // Both ids must be present in the fragment's layout, or the required-view lookup fails
        // with the quoted field name.
        target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.nd, "field 'fileRecyclerView'", RecyclerView.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.mr, "field 'emptyview'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadClearChooseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fileRecyclerView = null;
        target.emptyview = null;

    }
}
