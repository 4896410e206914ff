/*
 * Tracks the app's activities through lifecycle callbacks. init registers one tracker with the
 * Application. Created activities join a list until they are destroyed. A started counter and a
 * resumed flag follow whether any activity is in the foreground. The callbacks never touch
 * currentId; only callers read and write it.
 */
package com.syvenor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until init runs, and getInstance returns it as it is.
     */
    public static ActivityTracker instance;

    public int currentId = -1;

    public final List activities = new ArrayList();
    public int startedCount;
    public boolean resumed;

    public ActivityTracker(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    public int getCurrentId() {
        return currentId;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Only the first call registers callbacks, so later calls with another Application are
     * ignored.
     */
    public static void init(Application app) {
        if (instance == null) {
            instance = new ActivityTracker(app);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the count drops back to zero, no activity is started any more, so the flag goes
        // false until the next resume sets it again.
        startedCount--;
        if (startedCount == 0) {
            resumed = false;
        }
    }
}
