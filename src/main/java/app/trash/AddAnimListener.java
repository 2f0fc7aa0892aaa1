/*
 * Tracks one add animation for TrashItemAnimator: it announces the start, and on end detaches
 * itself, reports the finish, drops the holder from addAnimations and calls
 * dispatchFinishedWhenDone last.
 */
package app.trash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class AddAnimListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final TrashItemAnimator adapter;
    public final RecyclerView.ViewHolder holder;
    public final View view;

    public AddAnimListener(TrashItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.adapter = itemAnimator;
        this.holder = viewHolder;
        this.view = view;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.adapter.dispatchAddStarting(this.holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Alpha is reset so a cancelled fade-in does not leave the item partly transparent;
        // onAnimationEnd still follows the cancel.
        this.view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.animator != null) {
            // View.animate() returns the same animator each time, so the listener is cleared or it
            // would fire for the view's next animation.
            this.animator.setListener(null);
        }
        this.adapter.dispatchAddFinished(this.holder);
        if (this.adapter.addAnimations != null) {
            this.adapter.addAnimations.remove(this.holder);
        }
        this.adapter.dispatchFinishedWhenDone();
    }
}
