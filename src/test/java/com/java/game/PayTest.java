/*
 * Purchase tests. buy() hands GooglePlayUtils.pay a paid purchase, marked verified or not, then
 * calls Cocos.purchase for it. Each test checks the engine scripts and the log tags that
 * acknowledging, consuming and server validation write. AppsflyerInit.playValidation as shown
 * always reports failure, so the error tag counts the validations attempted.
 */
package com.java.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.loongcheer.googleplaysdk.utils.GooglePlayUtils;

import org.junit.Test;

import java.util.List;

public class PayTest extends GameTest {

    private static void buy(String orderId, String token, boolean verified) throws Exception {
        // The purchase JSON carries only the order id, package, product and token; the signature
        // is a fixed string.
        GooglePlayUtils.pay(new Purchase("{\"orderId\":\"" + orderId + "\",\"packageName\":\"com.bytedance\","
                + "\"productId\":\"gem100\",\"purchaseToken\":\"" + token + "\"}", "signature"), verified);
        Cocos.purchase("gem100", "item1", "en", "payload", "key", "http://localhost:8080");
    }

    @Test
    public void unpaidPurchaseOnlyLogsTheFailure() {
        // Without an earlier pay, purchase sends no script and only logs that nothing was paid.
        Cocos.purchase("gem100", "item1", "en", "payload", "key", "http://localhost:8080");
        assertEquals(List.of(), scripts());
        assertEquals(List.of("billing unavailable: gem100 not paid"), logs("googlePlay ######=>"));
    }

    @Test
    public void verifiedPurchaseIsAcknowledgedConsumedAndRefusedByTheServer() throws Exception {
        // A verified purchase is reported as acknowledged, its token is consumed at once, and a
        // validation is still tried and refused once.
        buy("GPA.1", "tok1", true);
        String script = scripts().get(0);
        assertTrue(script, script.startsWith("LoongcherrSDK.purchaseSuc('{"));
        assertTrue(script, script.contains("\\\"orderId\\\":\\\"GPA.1\\\"") && script.contains("\\\"acknowledged\\\":true"));
        assertEquals(List.of("tok1"), logs("googleConsumption:"));
        assertEquals(1, logs("appsfyerPlayValidation error:").size());
    }

    @Test
    public void unverifiedPurchaseIsSentForValidationAndConsumedLater() throws Exception {
        // An unverified purchase is still reported to the game, but its token is not consumed
        // while validation fails. The request log carries the payload, the key and the URL under
        // the names day, MainThread and hire.
        buy("GPA.2", "tok2", false);
        assertTrue(scripts().get(0).startsWith("LoongcherrSDK.purchaseSuc('{"));
        String sent = logs("appsfyerPlayValidation :").get(0);
        assertTrue(sent, sent.contains("day=payload") && sent.contains("MainThread=key") && sent.contains("hire=http://localhost:8080"));
        assertEquals(1, logs("appsfyerPlayValidation error:").size());
        assertEquals(List.of(), logs("googleConsumption:"));

        // Relaunching consumes the pending token tok2, so a purchase left unconsumed is retried at
        // start.
        Start.launch();
        assertEquals(List.of("tok2"), logs("googleConsumption:"));

        // For order3, af logs one pass and one fail, but no further validation error is logged.
        // googleQueryPurchasesList then consumes tok3 after tok2.
        buy("order3", "tok3", false);
        assertEquals(List.of("验证通过", "验证未通过"), logs("af"));
        assertEquals(1, logs("appsfyerPlayValidation error:").size());
        Cocos.googleQueryPurchasesList();
        assertEquals(List.of("tok2", "tok3"), logs("googleConsumption:"));
    }

    @Test
    public void consumptionTakesOnlyAnOwnedToken() throws Exception {
        buy("GPA.4", "tok4", false);
        // An unknown token is ignored, and tok4 is consumed exactly once.
        Cocos.googleConsumption("unknown");
        Cocos.googleConsumption("tok4");
        assertEquals(List.of("tok4"), logs("googleConsumption:"));
    }

    @Test
    public void rewardedVideoPlaysOnlyWhenLoaded() {
        // With the rewarded ids from Config an ad is loaded; playing it answers close, success,
        // close, in that order.
        assertTrue(LoongcheerSdk.getInstance().queryRewarded());
        Cocos.openVideo();
        assertEquals(List.of("LoongcherrSDK.videoCloseCallback()", "LoongcherrSDK.videoSucCallback()",
                "LoongcherrSDK.videoCloseCallback()"), scripts());

        String id1 = Config.fyber_rewardVideoAdId_1;
        String id2 = Config.fyber_rewardVideoAdId_2;
        // With both ids blank and a relaunch, no ad is loaded, so openVideo adds no script. The
        // finally restores the ids because Config fields are static and outlive the test.
        Config.fyber_rewardVideoAdId_1 = Config.fyber_rewardVideoAdId_2 = "";
        try {
            Start.launch();
            assertFalse(LoongcheerSdk.getInstance().queryRewarded());
            Cocos.openVideo();
            assertEquals(3, scripts().size());
        } finally {
            Config.fyber_rewardVideoAdId_1 = id1;
            Config.fyber_rewardVideoAdId_2 = id2;
        }
    }

    @Test
    public void adSdkCallsAndEventsReachTheirSdks() {
        // Each call only reaches its SDK class, which logs under its own tag; the event values
        // arrive as a map keyed by the event name.
        Cocos.preloadVideo("ad1");
        Cocos.showTestSuite();
        Cocos.setMaxUID("u1");
        Cocos.UmengOnEvent("level", "3");
        assertEquals(List.of("preloadVideo"), logs("预加载视频"));
        assertEquals(List.of("showTestSuite"), logs("FairBid"));
        assertEquals(List.of("setUserIdentifier u1"), logs("AppLovinSdk"));
        assertTrue(logs("AppsFlyer").contains("event level {level=3}"));
    }
}
