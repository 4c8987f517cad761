/*
 * Holds one shared list that screens add themselves to and remove themselves from;
 * finishAllActivity finishes each listed activity and then empties the list.
 */
package com.fenlatec.zh.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that logout can close them all.
 */
public class ActivityUtil {
    private static final ActivityUtil mInstance = new ActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtil getInstance() {
        return mInstance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy, so changes to the list during the finish calls can't disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
