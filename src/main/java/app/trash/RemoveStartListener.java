/*
 * Listener for one remove animation in TrashItemAnimator. On end it detaches from the shared view
 * animator, restores alpha and, when restoreOnRemoveEnd is set, moves the view back to startX,
 * clears the flag and notifies removeEndListener; then it reports the finish, drops the holder
 * from removeAnimations and calls dispatchFinishedWhenDone.
 */
package app.trash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveStartListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final TrashItemAnimator adapter;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final float startX;

    public RemoveStartListener(TrashItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator viewPropertyAnimator, View view, float startX) {
        this.adapter = itemAnimator;
        this.holder = viewHolder;
        this.animator = viewPropertyAnimator;
        this.view = view;
        this.startX = startX;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.adapter.dispatchRemoveStarting(this.holder);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.animator != null) {
            this.animator.setListener(null);
        }
        if (this.view != null) {
            // Alpha returns to 1 so a reused view is not left faded.
            this.view.setAlpha(1.0f);
        }
        if (this.adapter.restoreOnRemoveEnd) {
            if (this.view != null) {
                this.view.setX(this.startX);
            }
            // The flag is one-shot: only the first remove animation to end after it is set
            // restores its position and fires onRemoveEnd.
            this.adapter.restoreOnRemoveEnd = false;
            if (this.adapter.removeEndListener != null) {
                this.adapter.removeEndListener.onRemoveEnd();
            }
        }
        this.adapter.dispatchRemoveFinished(this.holder);
        if (this.adapter.removeAnimations != null) {
            this.adapter.removeAnimations.remove(this.holder);
        }
        this.adapter.dispatchFinishedWhenDone();
    }
}
