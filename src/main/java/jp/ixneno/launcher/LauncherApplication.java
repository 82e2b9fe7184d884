/*
 * Keeps the first created application instance in the static mApp so other code can reach it;
 * later onCreate calls leave the stored instance unchanged.
 */
package jp.ixneno.launcher;

import android.app.Application;
import android.util.Log;

public class LauncherApplication extends Application {
    private final String TAG = "LauncherApplication";
    public static LauncherApplication mApp;

    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "onCreate() is called");
        init();
    }

    public void onTerminate() {
        Log.v(TAG, "onTerminate() is called");
        super.onTerminate();
    }

    private void init() {
        if (mApp == null)
            mApp = this;
    }
}
