// Stand-in for the publisher's billing SDK: a purchase's outcome.
package com.loongcheer.googleplaysdk.callback;

import com.android.billingclient.api.Purchase;

public interface PlayInterface {

    void fail(int errorCode, String msg);

    void succ(Purchase purchase);

    void succNotVerified(Purchase purchase);
}
