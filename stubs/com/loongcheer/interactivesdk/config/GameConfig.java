// Stand-in for the publisher's SDK configuration: keeps the game's activity for the other
// stand-ins; they have no debug output to switch.
package com.loongcheer.interactivesdk.config;

import android.app.Activity;

public class GameConfig {
    private static Activity activity;

    public static void setActivity(Activity activity) {
        GameConfig.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setDebug(boolean debug) {
    }
}
