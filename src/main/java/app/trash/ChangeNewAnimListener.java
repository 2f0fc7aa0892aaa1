/*
 * Listener for the incoming half of a change animation: it reports start and finish for
 * changeInfo.newHolder with false, where ChangeOldAnimListener uses oldHolder and true, then
 * resets the view and drops the holder from changeAnimations before dispatchFinishedWhenDone runs.
 */
package app.trash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ChangeNewAnimListener extends AnimatorListenerAdapter {
    public final TrashItemAnimator adapter;
    public final TrashItemAnimator.ChangeInfo changeInfo;
    public final ViewPropertyAnimator animator;
    public final View view;

    public ChangeNewAnimListener(TrashItemAnimator itemAnimator, TrashItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.adapter = itemAnimator;
        this.changeInfo = changeInfo;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.adapter.dispatchChangeStarting(this.changeInfo.newHolder, false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.animator != null) {
            // Clearing keeps the view's shared animate() animator from calling this listener on a
            // later animation.
            this.animator.setListener(null);
        }
        if (this.view != null) {
            // Alpha and translation return to rest so a reused view does not keep the animated
            // state.
            this.view.setAlpha(1.0f);
            this.view.setTranslationX(0.0f);
            this.view.setTranslationY(0.0f);
        }
        if (this.changeInfo != null) {
            this.adapter.dispatchChangeFinished(this.changeInfo.newHolder, false);
            if (this.adapter.changeAnimations != null) {
                this.adapter.changeAnimations.remove(this.changeInfo.newHolder);
            }
        }
        this.adapter.dispatchFinishedWhenDone();
    }
}
