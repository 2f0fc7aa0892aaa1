/*
 * Listener for one move animation in TrashItemAnimator: it announces the start, undoes translation
 * on cancel, and on end detaches from the shared view animator, reports the finish, removes the
 * holder from moveAnimations and calls dispatchFinishedWhenDone.
 */
package app.trash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class MoveAnimListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final TrashItemAnimator adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * translationX and translationY hold the move deltas; a zero delta means that axis was not
     * animated.
     */
    public final int translationX;
    public final View view;
    public final int translationY;

    public MoveAnimListener(TrashItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder, int deltaX, View view, int deltaY, ViewPropertyAnimator viewPropertyAnimator) {
        this.adapter = itemAnimator;
        this.holder = viewHolder;
        this.translationX = deltaX;
        this.view = view;
        this.translationY = deltaY;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.adapter.dispatchMoveStarting(this.holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only moving axes are reset, so with deltaX 0, a purely vertical move, the view's X
        // translation is left as it was.
        if (this.translationX != 0) {
            this.view.setTranslationX(0.0f);
        }
        if (this.translationY != 0) {
            this.view.setTranslationY(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.animator != null) {
            this.animator.setListener(null);
        }
        this.adapter.dispatchMoveFinished(this.holder);
        if (this.adapter.moveAnimations != null) {
            this.adapter.moveAnimations.remove(this.holder);
        }
        this.adapter.dispatchFinishedWhenDone();
    }
}
