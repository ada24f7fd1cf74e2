/*
 * onCreate stores the application context in a static field. The field stays null until then, so
 * nothing may read it earlier.
 */
package com.ixnerio.classes.application;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its context is kept for the classes that have no other one at hand.
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
