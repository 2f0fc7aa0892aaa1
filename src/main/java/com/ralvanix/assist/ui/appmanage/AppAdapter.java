package com.ralvanix.assist.ui.appmanage;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvanix.assist.data.model.AppInfo;
import com.ralvanix.news.weather.heart.eraser.R;

import app.util.SizeFormatter;

import java.text.DateFormat;
import java.util.Date;

/**
 * The installed apps of the app manager: icon, name, size, the day last used (the install day
 * without usage access) and the tick. The ad placeholder row takes no room.
 */
public class AppAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {
    /** Whether usage access is granted, so the last-used times are known. */
    public boolean hasAuth;

    public AppAdapter() {
        super(R.layout.item_app_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setGone(R.id.layout_app_row, !item.isAd());
        if (item.isAd()) {
            return;
        }
        Drawable icon = item.getIcon() == null ? null : item.getIcon().get();
        ((ImageView) helper.getView(R.id.iv_app_icon)).setImageDrawable(icon);
        helper.setText(R.id.tv_app_name, item.appName);
        helper.setText(R.id.tv_app_size, SizeFormatter.toSizeInfo(item.getSize()).toText());
        long time = hasAuth ? item.getLastTimeUsed() : item.getFirstInstallTime();
        helper.setText(R.id.tv_app_time, time > 0 ? DateFormat.getDateInstance().format(new Date(time)) : "");
        helper.getView(R.id.td).setSelected(item.isSelected());
    }
}
