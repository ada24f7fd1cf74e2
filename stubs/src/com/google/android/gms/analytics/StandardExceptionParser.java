/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics; its implementation is not
 * served here): the members AnalyticsHelper and AnalyticsTrackers call. Hits are kept by their
 * tracker and logged with android.util.Log (tag GAv4), not sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    /** The exception's class and message, where it was thrown, and the thread. */
    public String getDescription(String threadName, Throwable t) {
        // This takes t's own top frame and ignores the package list, which the real parser uses to
        // pick a frame from the app.
        StackTraceElement[] trace = t.getStackTrace();
        String where = trace.length > 0 ? " (@" + trace[0].getClassName() + ":" + trace[0].getMethodName() + ":" + trace[0].getLineNumber() + ")" : "";
        return t.getClass().getSimpleName() + (t.getMessage() != null ? ": " + t.getMessage() : "") + where + " {" + threadName + "}";
    }
}
