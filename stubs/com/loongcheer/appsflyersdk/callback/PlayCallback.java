// Stand-in for the publisher's AppsFlyer SDK: a purchase validation's outcome.
package com.loongcheer.appsflyersdk.callback;

public interface PlayCallback {

    void onValidateInApp();

    void onValidateInAppFailure(String s);
}
