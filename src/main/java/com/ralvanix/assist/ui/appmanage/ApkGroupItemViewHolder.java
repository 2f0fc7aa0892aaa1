package com.ralvanix.assist.ui.appmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.news.weather.heart.eraser.R;

import app.activity.holder.BaseGroupViewHolder;

/** The header row of an APK group: its name, total size and the tick for the whole group. */
public class ApkGroupItemViewHolder extends BaseGroupViewHolder {

    /** Told when the group's tick is tapped. */
    public interface GroupListener {
        void onGroupChoose(TrashGroup group, int groupPosition);
    }

    public final TextView tvTypeName;
    public final TextView tvTotalSize;
    public final ImageView mChooseAll;

    public ApkGroupItemViewHolder(View view) {
        super(view);
        tvTypeName = view.findViewById(R.id.tv_apk_group_name);
        tvTotalSize = view.findViewById(R.id.tv_apk_group_size);
        mChooseAll = view.findViewById(R.id.iv_apk_group_choose);
    }

    public void onChooseAllClick(TrashGroup group, GroupListener listener, int groupPosition, View view) {
        if (listener != null) {
            listener.onGroupChoose(group, groupPosition);
        }
    }
}
