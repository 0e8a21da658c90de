/*
 * Keeps open activities in one process-wide static stack so a given activity class, or all of them
 * on exit, can be finished. The static methods need no instance; finishActivity is reached through
 * getAppManager().
 */
package com.velbera.qngj_commercial;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities, so that one of them, or all on exit, can be finished.
 */
public class ActManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static final ActManager instance = new ActManager();

    private ActManager() {
    }

    public static ActManager getAppManager() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        // Duplicates are skipped, so each activity appears at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy because removing from activityStack mid-iteration would throw
        // ConcurrentModificationException. Matching is by exact class, so subclasses of cls stay
        // open.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    public static void AppExit(Context context) {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
