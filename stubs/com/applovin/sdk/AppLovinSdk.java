// Stand-in for the AppLovin ad SDK: logs the user id it is given.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setUserIdentifier(String userIdentifier) {
        Log.d("AppLovinSdk", "setUserIdentifier " + userIdentifier);
    }
}
