// Stand-in for the publisher's Fyber SDK rewarded ads: a loaded ad plays blank and rewards.
package com.loongcheer.fybersdk.init;

import com.loongcheer.fybersdk.callBack.AdRewardedCallBack;

public class FyberAd {
    private static final FyberAd instance = new FyberAd();
    boolean loaded;

    public static FyberAd getInstance() {
        return instance;
    }

    public boolean queryRewarded() {
        return loaded;
    }

    public void showRewarded(AdRewardedCallBack callBack) {
        if (!loaded) {
            callBack.onShowError("no rewarded ad loaded");
            return;
        }
        callBack.onShow();
        callBack.onReward();
        callBack.onClose();
    }
}
