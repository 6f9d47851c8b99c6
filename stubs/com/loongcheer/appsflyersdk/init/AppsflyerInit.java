// Stand-in for the publisher's AppsFlyer SDK: events are logged; AppsFlyer's purchase
// validation server cannot be had, so validation always refuses.
package com.loongcheer.appsflyersdk.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.loongcheer.appsflyersdk.callback.PlayCallback;

import java.util.Map;

public class AppsflyerInit {
    private static final String TAG = "AppsFlyer";
    private static final AppsflyerInit instance = new AppsflyerInit();
    private String key;

    public static AppsflyerInit getInstance() {
        return instance;
    }

    public void init(Application application, String key) {
        this.key = key;
        Log.d(TAG, "init " + key);
    }

    public void event(Activity activity, Map<String, Object> values, String name) {
        Log.d(TAG, "event " + name + " " + values);
    }

    public void playValidation(Context context, String publicKey, String signature, String purchaseData,
                               String price, String currency, Map<String, String> additionalParameters,
                               PlayCallback callback) {
        callback.onValidateInAppFailure("validation server unavailable for key " + key);
    }
}
