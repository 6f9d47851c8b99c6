// Stand-in for the publisher's SDK configuration: keeps the game's activity and debug flag for
// the other stand-ins.
package com.loongcheer.interactivesdk.config;

import android.app.Activity;

public class GameConfig {
    private static Activity activity;
    private static boolean debug;

    public static void setActivity(Activity activity) {
        GameConfig.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setDebug(boolean debug) {
        GameConfig.debug = debug;
    }
}
