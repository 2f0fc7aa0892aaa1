package app.trash.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.assist.bean.Media;
import com.ralvanix.news.weather.heart.eraser.R;

import java.util.ArrayList;
import java.util.List;

import app.common.lib.adapter.holder.MediaViewHolder;
import app.common.lib.adapter.item.HeaderItem;
import app.model.MediaGroup;
import app.util.AppUtils;
import app.util.SizeFormatter;
import app.util.size.SizeInfo;

/**
 * A media list in sections: a header per MediaGroup (title, size, tick for the whole section; a
 * tap folds it) and, while the section is expanded, a row per media (thumbnail, name, size, tick).
 * Taps reach onItemClickListener: a row with its Media, the thumbnail (tag "TAG_VIEW") with its
 * Media, a header's tick with the wanted state (Boolean) and the section's type, the view tagged
 * with the section's app.
 */
public class ImageLoader extends RecyclerView.Adapter<MediaViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public final List<Object> items = new ArrayList<>();
    public final List<MediaViewHolder> holders = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public final int byType;
    public final int byIndex;

    public ImageLoader(List<MediaGroup> sections, int byType, int byIndex) {
        this.byType = byType;
        this.byIndex = byIndex;
        setData(sections);
    }

    public void setData(List<MediaGroup> sections) {
        items.clear();
        for (MediaGroup group : sections) {
            items.add(new HeaderItem(group));
            if (group.expanded && group.mediaList != null) {
                items.addAll(group.mediaList);
            }
        }
        notifyDataSetChanged();
    }

    private List<MediaGroup> sections() {
        List<MediaGroup> sections = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof HeaderItem) {
                sections.add(((HeaderItem) item).group);
            }
        }
        return sections;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof HeaderItem ? 0 : 1;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_media_header : R.layout.item_media_row;
        MediaViewHolder holder = new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        if (item instanceof HeaderItem) {
            MediaGroup group = ((HeaderItem) item).group;
            boolean allSelected = group.mediaList != null && !group.mediaList.isEmpty();
            if (group.mediaList != null) {
                for (Media media : group.mediaList) {
                    allSelected &= media.isSelect;
                }
            }
            ((TextView) view.findViewById(R.id.tv_media_title)).setText(group.title);
            SizeInfo size = group.sizeText;
            ((TextView) view.findViewById(R.id.tv_media_size)).setText(size == null ? "" : size.toText());
            ImageView check = view.findViewById(R.id.iv_media_check);
            check.setSelected(allSelected);
            check.setTag(group.pkgName);
            boolean select = !allSelected;
            check.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, select, group.type);
                }
            });
            view.setOnClickListener(v -> {
                group.expanded = !group.expanded;
                setData(sections());
            });
            return;
        }
        Media media = (Media) item;
        ((TextView) view.findViewById(R.id.tv_media_title)).setText(media.name);
        ((TextView) view.findViewById(R.id.tv_media_size)).setText(SizeFormatter.toSizeInfo(media.size).toText());
        view.findViewById(R.id.iv_media_check).setSelected(media.isSelect);
        ImageView thumb = view.findViewById(R.id.iv_media_thumb);
        thumb.setTag("TAG_VIEW");
        if (media.isImage() || media.isVideo()) {
            AppUtils.loadUrlImage(media.path, thumb);
        } else {
            thumb.setImageResource(R.drawable.a6t);
        }
        thumb.setOnClickListener(v -> click(v, media, holder));
        view.setOnClickListener(v -> click(v, media, holder));
    }

    private void click(View view, Media media, MediaViewHolder holder) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, media, holder.getAdapterPosition());
        }
    }
}
