// Stand-in for the publisher's Fyber SDK start: a rewarded ad is loaded when a rewarded id is
// given.
package com.loongcheer.fybersdk.init;

import android.util.Log;

public class FyberInit {
    private static final FyberInit instance = new FyberInit();
    private String[] rewardedIds = {};

    public static FyberInit getInstance() {
        return instance;
    }

    public FyberInit init(String appId) {
        Log.d("Fyber", "init " + appId);
        return this;
    }

    public FyberInit rewardedId(String... ids) {
        rewardedIds = ids;
        return this;
    }

    public void start() {
        boolean loaded = false;
        for (String id : rewardedIds) {
            loaded |= id != null && !id.isEmpty();
        }
        FyberAd.getInstance().loaded = loaded;
    }
}
