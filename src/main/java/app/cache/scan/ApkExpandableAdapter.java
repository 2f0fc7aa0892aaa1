/*
 * Binds a two-level list of APK files to a RecyclerView: each group row shows a TrashGroup's name,
 * total size, selection state and expand state. Each child row shows one TrashChild, which is
 * either an ad slot or an APK with its size, name, version, icon and a choose toggle. getChildType
 * and onCreateChildViewHolder both use type 2 for ad children and 1 for the rest, and the casts in
 * bindChild depend on that pairing. Clicks are passed on to the three public listener fields.
 */
package app.cache.scan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.data.model.ApkInfo;
import com.ralvanix.assist.data.model.TrashChild;
import com.ralvanix.assist.data.model.TrashGroup;
import com.ralvanix.assist.ui.appmanage.ApkChildAdItemViewHolder;
import com.ralvanix.assist.ui.appmanage.ApkChildItemViewHolder;
import com.ralvanix.assist.ui.appmanage.ApkGroupItemViewHolder;
import com.ralvanix.news.weather.heart.eraser.R;

import app.scan.gate.AppUtils;
import app.trash.adapters.ExpandableAdapter;
import app.util.SizeFormatter;
import app.activity.holder.BaseChildViewHolder;
import app.activity.holder.BaseGroupViewHolder;
import app.util.size.SizeInfo;

public class ApkExpandableAdapter extends ExpandableAdapter<TrashGroup, TrashChild> {
    /**
     * The listener fields are copied into locals at bind time. Each row's click lambdas therefore
     * keep the listener that was set when that row was last bound, and a later assignment only
     * reaches rows bound after it.
     */
    public ApkGroupItemViewHolder.GroupListener groupListener;
    public ApkChildItemViewHolder.ChildChooseListener childChooseListener;
    public ApkChildItemViewHolder.ChildClickListener childClickListener;

    @Override
    public void bindChild(BaseChildViewHolder holder, int groupPosition, int childPosition) {
        BaseChildViewHolder viewHolder = (BaseChildViewHolder) holder;
        TrashGroup group = groups.get(groupPosition);
        TrashChild child = group.childList.get(childPosition);
        // Ad children carry no APK data, so they get the ad holder created for view type 2 and
        // skip all text and listener binding.
        if (child.isAd()) {
            ApkChildAdItemViewHolder holderAd = (ApkChildAdItemViewHolder) viewHolder;
            if (holderAd.layoutAd.getVisibility() != View.VISIBLE) {
                holderAd.layoutAd.setVisibility(View.GONE);
            }
        } else {
            ApkChildItemViewHolder holderNormal = (ApkChildItemViewHolder) viewHolder;
            ApkChildItemViewHolder.ChildChooseListener chooseListener = childChooseListener;
            ApkChildItemViewHolder.ChildClickListener clickListener = childClickListener;
            // SizeFormatter turns the byte count into a SizeInfo; the number comes from
            // AppUtils.formatSizeInfo and the unit is appended right after it, with no separator.
            SizeInfo sizeInfo = SizeFormatter.format(child.getSize());
            holderNormal.mTvSize.setText(AppUtils.formatSizeInfo(sizeInfo) + sizeInfo.unit);
            ApkInfo apkInfo = child.getApkInfo();
            holderNormal.mTvName.setText(apkInfo.getAppName());
            holderNormal.mTvVersion.setText(apkInfo.getAppVersionName());
            // With a null icon the ImageView is left untouched, so a recycled holder keeps the
            // drawable it showed before.
            if (apkInfo.getIcon() != null) {
                holderNormal.mIvIcon.setImageDrawable(apkInfo.getIcon());
            }
            holderNormal.mIvChoose.setSelected(child.isSelect);
            // The lambda captures the group, the child and both positions as they were at bind
            // time, and hands them to the holder's onChooseClick together with the clicked view.
            holderNormal.mIvChoose.setOnClickListener(v -> holderNormal.onChooseClick(group, child, chooseListener, groupPosition, childPosition, v));
            holderNormal.itemView.setOnClickListener(v -> ApkChildItemViewHolder.onItemClick(clickListener, apkInfo, v));
        }
    }

    @Override
    public int getChildCount(int groupIndex) {
        // Each level is null-checked, so a missing group list, group or child list counts as zero
        // children instead of throwing.
        if (groups != null && groups.get(groupIndex) != null
                && groups.get(groupIndex).childList != null) {
            return groups.get(groupIndex).childList.size();
        }
        return 0;
    }

    @Override
    public Object getChildItem(int groupIndex, int childIndex) {
        return groups.get(groupIndex).childList.get(childIndex);
    }

    @Override
    public BaseGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new ApkGroupItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.e6, parent, false));
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Ads map to type 2 and APK entries to type 1; onCreateChildViewHolder switches on the
        // same values.
        TrashChild child = groups.get(groupPosition).childList.get(childPosition);
        if (child.isAd()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public BaseChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new ApkChildAdItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f9, parent, false));
        } else {
            return new ApkChildItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.e5, parent, false));
        }
    }

    @Override
    public void onBindGroupViewHolder(BaseGroupViewHolder holder, int groupPosition) {
        BaseGroupViewHolder viewHolder = (BaseGroupViewHolder) holder;
        TrashGroup group = groups.get(groupPosition);
        if (group != null) {
            // The adapter's current expand state is written back into the model, so group.isExpand
            // matches what is drawn.
            group.isExpand = isGroupExpanded(groupPosition);
            ApkGroupItemViewHolder holderNormal = (ApkGroupItemViewHolder) viewHolder;
            ApkGroupItemViewHolder.GroupListener listener = groupListener;
            holderNormal.tvTypeName.setText(group.name);
            SizeInfo sizeInfo = SizeFormatter.format(group.totalSize);
            holderNormal.tvTotalSize.setText(AppUtils.formatSizeInfo(sizeInfo) + sizeInfo.unit);
            holderNormal.tvTypeName.setSelected(group.isExpand);
            // Status values 0, 1 and 2 pick three different choose-all drawables; any other value
            // leaves the image the holder already had.
            int status = group.getStatus();
            if (status == 0) {
                holderNormal.mChooseAll.setImageResource(R.drawable.a93);
            } else if (status == 1) {
                holderNormal.mChooseAll.setImageResource(R.drawable.qq);
            } else if (status == 2) {
                holderNormal.mChooseAll.setImageResource(R.drawable.qp);
            }
            holderNormal.mChooseAll.setOnClickListener(v -> holderNormal.onChooseAllClick(group, listener, groupPosition, v));
            // Toggle the group and refresh the expand indicator
            holderNormal.itemView.setOnClickListener(v -> {
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                // The state is read again after toggling, so the indicator follows whatever
                // expandGroup or collapseGroup actually did.
                holderNormal.tvTypeName.setSelected(isGroupExpanded(groupPosition));
            });
        }
    }
}
