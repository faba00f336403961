/*
 * Registered as activity lifecycle callbacks, it adds each activity when it is created and removes
 * it when it is destroyed, so the list always holds the live activities in creation order. All
 * other lifecycle events are ignored and change nothing here.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities in creation order; the last one is the current activity.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Appended on create and removed on destroy, so the order stays creation order no matter which
     * activity is in front.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * A copy, so callers may finish activities while iterating it.
     */
    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /**
     * Null when no activity is alive. Otherwise it is the most recently created one, which need
     * not be the resumed one, since resume events are not tracked.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
