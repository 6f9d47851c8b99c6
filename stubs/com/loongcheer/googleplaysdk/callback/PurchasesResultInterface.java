// Stand-in for the publisher's billing SDK: the purchases owned.
package com.loongcheer.googleplaysdk.callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResultInterface {

    void onBillingSetupFinished(List<Purchase> purchases);

    void onError(String msg);
}
