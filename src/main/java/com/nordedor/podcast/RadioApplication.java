/*
 * Static fields give the whole process one application context and one advertising id. The context
 * is null until onCreate runs, and the id stays null until setAdvertisingId is called.
 */
package com.nordedor.podcast;

import android.app.Application;
import android.content.Context;

/** Holds the application context and the advertising id that the launch screen looks up. */
public class RadioApplication extends Application {

    private static Context appContext;
    private static boolean advertisingIdEnable;
    private static String advertisingId;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so a static reference to it holds
        // no activity alive.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAdvertisingIdEnable(boolean enable) {
        advertisingIdEnable = enable;
    }

    public static void setAdvertisingId(String id) {
        advertisingId = id;
    }

    public static String getAdvertisingId() {
        return advertisingId;
    }
}
