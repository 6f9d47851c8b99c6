// Stand-in for the AppLovin ad SDK: keeps and logs the user id.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    private String userIdentifier;

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
        Log.d("AppLovinSdk", "setUserIdentifier " + userIdentifier);
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}
