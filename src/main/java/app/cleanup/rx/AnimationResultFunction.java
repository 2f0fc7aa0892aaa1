package app.cleanup.rx;

import com.ralvanix.assist.ui.depthclean.DepthCleanAnimationActivity;

import k.a.t.c_2;

/**
 * Shared stateless two-argument callback that forwards to the activity and passes the second
 * argument through.
 */
public final class AnimationResultFunction implements c_2 {

    public static final AnimationResultFunction INSTANCE = new AnimationResultFunction();

    private AnimationResultFunction() {
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        // The first argument must be a Boolean, or the cast throws ClassCastException.
        DepthCleanAnimationActivity.handleAnimationResult((Boolean) obj, obj2);
        // Returns the second argument unchanged, so downstream code receives it as-is.
        return obj2;
    }
}
