package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralvanix.assist.base.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Tracks the live activities, oldest first, through Application.ActivityLifecycleCallbacks.
 * The Application calls {@link #register(Application)} once in onCreate.
 * {@code getCurrentActivity()} is the last resumed activity that is still alive, else the top of
 * the stack.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /** Created activities not yet destroyed; the last element is the newest. */
    public static final Stack<Activity> activities = new Stack<>();

    private volatile WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    private volatile boolean registered;
    private int startedActivities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return Holder.INSTANCE;
    }

    /** Registers the callbacks once; later calls do nothing. */
    public static void register(Application application) {
        ActivityStack stack = Holder.INSTANCE;
        synchronized (stack) {
            if (stack.registered || application == null) {
                return;
            }
            application.registerActivityLifecycleCallbacks(stack);
            stack.registered = true;
        }
    }

    public Activity getCurrentActivity() {
        Activity resumed = resumedActivity.get();
        if (resumed != null && !resumed.isFinishing()) {
            return resumed;
        }
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.lastElement();
        }
    }

    /** Whether an activity of the given class name is alive. */
    public boolean isActivityOpen(String className) {
        if (className == null) {
            return false;
        }
        synchronized (activities) {
            for (Activity activity : activities) {
                if (className.equals(activity.getClass().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether exactly one activity is alive and it has the given class name. */
    public boolean isOnlyActivity(String className) {
        synchronized (activities) {
            return activities.size() == 1
                    && activities.firstElement().getClass().getName().equals(className);
        }
    }

    /** Finishes every tracked activity that is not already finishing. */
    public void finishAll() {
        List<Activity> copy;
        synchronized (activities) {
            copy = new ArrayList<>(activities);
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.remove(activity);
            activities.push(activity);
        }
    }

    /** The process is in the foreground (BaseApplication.isForeground) while an activity is started. */
    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
        BaseApplication.isForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // A stop without a matching start (tracking began mid-session) never goes below 0.
        if (startedActivities > 0) {
            startedActivities--;
        }
        BaseApplication.isForeground = startedActivities > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        if (resumedActivity.get() == activity) {
            resumedActivity = new WeakReference<>(null);
        }
    }

    public static final class Holder {
        public static final ActivityStack INSTANCE = new ActivityStack();
        public static final ActivityStack instance = INSTANCE;

        private Holder() {
        }
    }
}
