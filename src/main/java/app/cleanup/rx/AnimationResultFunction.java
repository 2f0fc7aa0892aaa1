/*
 * Stateless singleton Rx BiFunction that hands both values to
 * DepthCleanAnimationActivity.handleAnimationResult and then returns the second value unchanged,
 * so the combined stream keeps emitting it.
 */
package app.cleanup.rx;

import com.ralvanix.assist.ui.depthclean.DepthCleanAnimationActivity;

import io.reactivex.functions.BiFunction;

public final class AnimationResultFunction implements BiFunction<Boolean, Object, Object> {

    public static final AnimationResultFunction INSTANCE = new AnimationResultFunction();

    private AnimationResultFunction() {
    }

    @Override
    public final Object apply(Boolean obj, Object obj2) {
        DepthCleanAnimationActivity.handleAnimationResult(obj, obj2);
        return obj2;
    }
}
