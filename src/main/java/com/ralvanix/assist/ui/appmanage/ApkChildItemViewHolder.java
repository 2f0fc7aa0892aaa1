package com.ralvanix.assist.ui.appmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.assist.data.model.ApkInfo;
import com.ralvanix.assist.data.model.TrashChild;
import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.news.weather.heart.eraser.R;

import app.activity.holder.BaseChildViewHolder;

/** One APK row: icon, name, version, size and its tick. */
public class ApkChildItemViewHolder extends BaseChildViewHolder {

    /** Told when an APK's tick is tapped. */
    public interface ChildChooseListener {
        void onChildChoose(TrashGroup group, TrashChild child, int groupPosition, int childPosition);
    }

    /** Told when an APK row is tapped. */
    public interface ChildClickListener {
        void onChildClick(ApkInfo apkInfo);
    }

    public final ImageView mIvIcon;
    public final TextView mTvName;
    public final TextView mTvVersion;
    public final TextView mTvSize;
    public final ImageView mIvChoose;

    public ApkChildItemViewHolder(View view) {
        super(view);
        mIvIcon = view.findViewById(R.id.iv_apk_icon);
        mTvName = view.findViewById(R.id.tv_apk_name);
        mTvVersion = view.findViewById(R.id.tv_apk_version);
        mTvSize = view.findViewById(R.id.tv_apk_size);
        mIvChoose = view.findViewById(R.id.iv_apk_choose);
    }

    public void onChooseClick(TrashGroup group, TrashChild child, ChildChooseListener listener,
                              int groupPosition, int childPosition, View view) {
        if (listener != null) {
            listener.onChildChoose(group, child, groupPosition, childPosition);
        }
    }

    public static void onItemClick(ChildClickListener listener, ApkInfo apkInfo, View view) {
        if (listener != null) {
            listener.onChildClick(apkInfo);
        }
    }
}
