// Stand-in for Crashlytics: logException writes the exception to the log and keeps it, which the
// host reads back with getLoggedExceptions().
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics extends Kit {

    private static final List<Throwable> LOGGED = new ArrayList<>();

    public static void logException(Throwable throwable) {
        synchronized (LOGGED) {
            LOGGED.add(throwable);
        }
        Log.w("Crashlytics", "logException", throwable);
    }

    /** Host hook: the exceptions logged so far, oldest first. */
    public static List<Throwable> getLoggedExceptions() {
        synchronized (LOGGED) {
            return Collections.unmodifiableList(new ArrayList<>(LOGGED));
        }
    }
}
