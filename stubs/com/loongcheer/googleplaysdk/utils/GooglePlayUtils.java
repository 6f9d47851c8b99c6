// Stand-in for the publisher's Google Play Billing SDK, with no store behind it: a purchase
// answers unpaid, unless a test's own call to pay() gave it a paid purchase.
package com.loongcheer.googleplaysdk.utils;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.loongcheer.googleplaysdk.callback.ConsumptionInterface;
import com.loongcheer.googleplaysdk.callback.PlayInterface;
import com.loongcheer.googleplaysdk.callback.PurchasesResultInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayUtils {
    public static final String INAPP = "inapp";
    public static final int BILLING_UNAVAILABLE = 3;
    private static final List<Purchase> owned = new ArrayList<>();
    private static Purchase paid;
    private static boolean paidVerified;

    /** Test only: the next purchase is paid with this one, verified on the device or not. */
    public static void pay(Purchase purchase, boolean verified) {
        paid = purchase;
        paidVerified = verified;
    }

    public static void googlePlay(Activity activity, String productId, String type, PlayInterface callback, String extra) {
        Purchase purchase = paid;
        paid = null;
        if (purchase == null) {
            callback.fail(BILLING_UNAVAILABLE, "billing unavailable: " + productId + " not paid");
            return;
        }
        owned.add(purchase);
        if (paidVerified) {
            callback.succ(purchase);
        } else {
            callback.succNotVerified(purchase);
        }
    }

    public static void handleacknowledgePurchase(Purchase purchase, PlayInterface callback) {
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
            Purchase acknowledged = new Purchase(json.toString(), purchase.getSignature());
            owned.remove(purchase);
            owned.add(acknowledged);
            callback.succ(acknowledged);
        } catch (JSONException e) {
            callback.fail(BILLING_UNAVAILABLE, e.toString());
        }
    }

    public static void consumption(String purchaseToken, ConsumptionInterface callback) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                owned.remove(purchase);
                callback.successful();
                return;
            }
        }
        callback.onError("unknown purchase token: " + purchaseToken);
    }

    public static void queryPurchasesList(PurchasesResultInterface callback) {
        callback.onBillingSetupFinished(new ArrayList<>(owned));
    }
}
