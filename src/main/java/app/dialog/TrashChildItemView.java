/*
 * Builds one row view for a trash entry from a layout, backed either by a TrashChild or a
 * TrasjChildDetails. The show methods switch which subviews are visible and fill in title, size,
 * path and clickable hint text. Each show method wraps its work in a try block, so a missing view
 * or null model prints a stack trace instead of crashing. The item's size comes from getSize,
 * which prefers the TrashChild when both are present.
 */
package app.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvanix.assist.data.model.TrashChild;
import com.ralvanix.assist.data.model.TrasjChildDetails;
import com.ralvanix.news.weather.heart.eraser.R;

import app.cache.garbage.ColoredClickableSpan;
import app.scan.gate.AppUtils;
import app.storage2.CacheConstants;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class TrashChildItemView {
    public View rootView;
    public TextView titleView;
    public TextView countView;
    public TextView actionView;
    public TextView detailView;
    public TextView sizeView;
    public TextView statusView;
    public TextView pathView;
    public Context context;
    /**
     * Only one of trashChild and childDetails is normally set, depending on which constructor was
     * used.
     */
    public TrashChild trashChild;
    public TrasjChildDetails childDetails;
    public boolean expanded = false;
    public View divider;

    /**
     * Both model constructors delegate to the context constructor first, so views are inflated
     * before the model field is assigned.
     */
    public TrashChildItemView(Context context, TrashChild trashChild) {
        this(context);
        this.trashChild = trashChild;
    }

    public TrashChildItemView(Context context, TrasjChildDetails details) {
        this(context);
        this.childDetails = details;
    }

    /**
     * Inflation and view lookups sit in a try block; if it fails, the view fields stay null and
     * later show calls end in their own catch.
     */
    public TrashChildItemView(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        try {
            rootView = inflater.inflate(R.layout.c7, null);
            titleView = rootView.findViewById(R.id.agz);
            countView = rootView.findViewById(R.id.afx);
            actionView = rootView.findViewById(R.id.aez);
            detailView = rootView.findViewById(R.id.agv);
            sizeView = rootView.findViewById(R.id.ahf);
            statusView = rootView.findViewById(R.id.ah7);
            divider = rootView.findViewById(R.id.wk);
            pathView = rootView.findViewById(R.id.agq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the TrashChild size if present, otherwise the details size, and 0 when neither model
     * is set.
     */
    public long getSize() {
        if (trashChild != null) {
            return trashChild.getSize();
        } else if (childDetails != null) {
            return childDetails.getSize();
        }
        return 0;
    }

    /**
     * 显示日志详情
     *
     * @param clickListener 详情按钮
     */
    public void showLogDetails(View.OnClickListener clickListener) {
        // This path assumes childDetails is set, because isLogsCache is called on it directly.
        try {
            titleView.setText(getString(R.string.bs9) + AppUtils.formatSizeBytes(getSize()));
            divider.setVisibility(View.VISIBLE);
            // A log cache shows every log file, one per line and scrollable, while any other entry
            // shows a single path.
            if (childDetails.isLogsCache()) {
                pathView.setText(joinPaths(childDetails.getLogFileList()).toString());
                pathView.setMovementMethod(ScrollingMovementMethod.getInstance());
            } else {
                // The TrashChild path wins when both models exist, matching the order used by
                // getSize.
                String path = trashChild != null ? trashChild.path : childDetails != null ? childDetails.getPath() : null;
                // The storage root prefix is stripped so only the relative part is shown.
                pathView.setText(path.replace(CacheConstants.storageRoot, ""));
            }
            statusView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示可点击提示
     *
     * @param listener 点击事件
     */
    public void showClickableHint(View.OnClickListener listener) {
        try {
            actionView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
            // Tabs are prepended so the clickable text sits visually apart from the leading hint
            // string.
            String pressText = String.join("", "\t\t\t\t", getString(R.string.bs8));
            SpannableString spannableString = new SpannableString(
                    String.join("", getString(R.string.bs1), pressText));
            int color = ContextCompat.getColor(context, R.color.cc);
            // The tab-prefixed press text is used as the search pattern, so each occurrence of it
            // in the combined string becomes clickable.
            Matcher matcher = Pattern.compile(pressText).matcher(spannableString);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Each match, from its start index to its end index, gets a colored clickable span
                // that calls the given listener. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
                // either edge outside the span.
                spannableString.setSpan(
                        new ColoredClickableSpan(color, listener),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            detailView.setText(spannableString);
            // LinkMovementMethod is required for the clickable span to receive taps.
            detailView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示已清理状态
     *
     * @param clickListener 详情按钮
     */
    public void showCleanedState(View.OnClickListener clickListener) {
        try {
            titleView.setText(getString(R.string.bs9) + AppUtils.formatSizeBytes(getSize()));
            // The count label is always filled with the value 1.
            countView.setText(context.getString(R.string.bs2, String.valueOf(1)));
            statusView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示操作按钮
     */
    public void showActionButton() {
        try {
            actionView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins paths with newlines after stripping the storage root from each; for example, root plus
     * "/a" and root plus "/b" become "/a\n/b". An empty list gives an empty builder.
     */
    @NotNull
    public final StringBuilder joinPaths(List<String> list) {
        String prefix = CacheConstants.storageRoot;
        StringBuilder builder = new StringBuilder();
        for (String path : list) {
            // The separator goes in only before the second and later entries, so there is no
            // trailing newline.
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(path.replace(prefix, ""));
        }
        return builder;
    }

    public final String getString(int resId) {
        return context.getString(resId);
    }

}
