package app.common.lib.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;

/** A row of a media list; disposable is the row's pending background work, if any. */
public class MediaViewHolder extends RecyclerView.ViewHolder {
    public Disposable disposable;

    public MediaViewHolder(View itemView) {
        super(itemView);
    }
}
