// Stand-in for the publisher's Fyber SDK: a rewarded ad's events.
package com.loongcheer.fybersdk.callBack;

public interface AdRewardedCallBack {

    void onShow();

    void onShowError(String msg);

    void onReward();

    void onClose();
}
