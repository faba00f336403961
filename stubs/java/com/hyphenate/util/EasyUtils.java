// Stand-in for the hyphenate IM SDK (not served by any registry): activity-task helper; only the
// members the app calls.
package com.hyphenate.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {

    /**
     * True when the activity is the only one in its task.
     */
    public static boolean isSingleActivity(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.AppTask> tasks = manager.getAppTasks();
                for (ActivityManager.AppTask task : tasks) {
                    ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                    if (info != null && info.id == activity.getTaskId()) {
                        return info.numActivities <= 1;
                    }
                }
            }
            return activity.isTaskRoot();
        }
        return false;
    }
}
