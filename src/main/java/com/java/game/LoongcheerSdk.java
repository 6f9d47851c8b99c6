/*
 * Bridges the game's script layer to the Android SDKs it uses: AppsFlyer attribution and purchase
 * validation, Google Play billing, Fyber rewarded video, and Firebase/Facebook/Google/guest login.
 * A single eager instance holds the Activity from LoongcheerActivityInit and a list of revenue
 * strings that googlePlay fills and appsfyerPlayValidation reads. LoongcheerApplicationInit and
 * LoongcheerActivityInit must run before any purchase, event or ad call, because those use the
 * stored Activity and the initialised SDKs. Each SDK callback reports back by building a script
 * call such as LoongcherrSDK.LoginCallback('...') and passing it to Cocos.runSend. String
 * arguments first go through jsString so they fit inside a single-quoted literal.
 */
package com.java.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.loongcheer.appsflyersdk.callback.PlayCallback;
import com.loongcheer.appsflyersdk.init.AppsflyerInit;
import com.loongcheer.fybersdk.callBack.AdRewardedCallBack;
import com.loongcheer.fybersdk.init.FyberAd;
import com.loongcheer.fybersdk.init.FyberInit;
import com.loongcheer.googleplaysdk.callback.ConsumptionInterface;
import com.loongcheer.googleplaysdk.callback.PlayInterface;
import com.loongcheer.googleplaysdk.callback.PurchasesResultInterface;
import com.loongcheer.googleplaysdk.utils.GooglePlayUtils;
import com.loongcheer.interactivesdk.config.GameConfig;
import com.loongcheer.loginsdk.callback.DialogCancelInterface;
import com.loongcheer.loginsdk.callback.DialogInterface;
import com.loongcheer.loginsdk.callback.LoginMangerInterface;
import com.loongcheer.loginsdk.callback.UserTokenInterface;
import com.loongcheer.loginsdk.loginutils.LoginDialogInit;
import com.loongcheer.loginsdk.loginutils.LoginManger;
import com.loongcheer.loginsdk.loginutils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoongcheerSdk {
    private final String TAG = "LoongcheerSdk";
    /**
     * Created eagerly at class load, and the private constructor stops any other instance, so
     * every caller shares the same activity and playRevenueList.
     */
    private static final LoongcheerSdk loongcheerSdk = new LoongcheerSdk();
    /**
     * googlePlay appends to this list and nothing removes entries; appsfyerPlayValidation reads
     * only the last entry, so validation always uses the revenue of the most recent googlePlay
     * call, whichever purchase is being validated.
     */
    List<String> playRevenueList = new ArrayList<>();

    private LoongcheerSdk() {
    }

    public static LoongcheerSdk getInstance() {
        return loongcheerSdk;
    }

    /**
     * Null until LoongcheerActivityInit runs; googlePlay and event pass it straight to the SDKs.
     */
    private Activity activity;


    /**
     * Application-level step that only starts AppsFlyer with the key from Config; call it from
     * Application startup, before the activity-level init.
     */
    public void LoongcheerApplicationInit(Application application) {
        Log.e(TAG, "LoongcheerApplicationInit 初始化");

        AppsflyerInit.getInstance().init(application, Config.AppsFlyer_APP_KEY);

    }


    /**
     * Stores the Activity for later calls, sets GameConfig with debug on, prepares login, and
     * starts Fyber with two rewarded-ad ids. It ends by querying existing purchases so they are
     * consumed at startup.
     */
    public void LoongcheerActivityInit(Activity activity) {
        Log.e(TAG, "LoongcheerActivityInit 初始化");
        GameConfig.setActivity(activity);
        GameConfig.setDebug(true);
        this.activity = activity;
        LoginUtils.getInstance().loginInit();

        FyberInit.getInstance().init(Config.fyber_app_id)
                .rewardedId(Config.fyber_rewardVideoAdId_1, Config.fyber_rewardVideoAdId_2)
                .start();

        googleQueryPurchasesList();

    }

    /**
     * The revenue string is recorded before the purchase flow starts, so it is in the list when
     * validation later reads the last entry. extra goes only to GooglePlayUtils; day, MainThread
     * and hire are used only on the succNotVerified path.
     */
    public void googlePlay(String productId, String revenue,String extra,String day,String MainThread,String hire) {
        Log.e("loongcheer", "googlePlay");
        playRevenueList.add(revenue);
        GooglePlayUtils.googlePlay(activity, productId,GooglePlayUtils.INAPP, new PlayInterface() {
            @Override
            public void fail(int errorCode, String msg) {
                Log.e("googlePlay ######=>", msg);
            }

            @Override
            public void succ(Purchase purchase) {
                purchase.getAccountIdentifiers().getObfuscatedAccountId();
                // On the verified path all follow-up work is delegated: acknowledgement, then
                // consumption, AppsFlyer validation and the script notification happen in
                // googleHandleacknowledgePurchase.
                googleHandleacknowledgePurchase(purchase);
                Log.e("googlePlay 本地验证 ######=>", purchase.toString());
            }

            @Override
            public void succNotVerified(Purchase purchase) {

                // productId holds the list from getSkus, so in the JSON it appears as an array
                // rather than a single id.
                Map<String, Object> print = new HashMap<>();
                print.put("orderId", purchase.getOrderId());
                print.put("productId", purchase.getSkus());
                print.put("purchaseTime", purchase.getPurchaseTime());
                print.put("purchaseState", purchase.getPurchaseState());
                print.put("purchaseToken", purchase.getPurchaseToken());
                print.put("packageName", purchase.getPackageName());
                print.put("quantity", purchase.getQuantity());
                print.put("acknowledged", purchase.isAcknowledged());


                JSONObject printInfo = new JSONObject(print);

                // The JSON text contains quotes, so jsString escapes it before it is placed inside
                // the single-quoted script argument.
                Cocos.runSend("LoongcherrSDK.purchaseSuc('" + jsString(String.valueOf(printInfo)) + "');");


                Log.e("googlePlay 服务器 ######=>", purchase.toString());

                // The "order" key is required, because appsfyerPlayValidation reads its first
                // three characters to decide whether to validate.
                Map<String, String> map = new HashMap<>();
                map.put("order", purchase.getOrderId());
                map.put("day", day);
                map.put("MainThread", MainThread);
                map.put("hire", hire);

                appsfyerPlayValidation(map,purchase);//appsflyer服务器验证

                Log.d("purchase:", purchase.toString());
                Log.d("googleHandleacknowledgePurchase", "服务器校验");
            }
        },extra);
    }

    /**
     * Consumes a purchase by its token; success only logs the token and errors are ignored, so the
     * caller gets no result either way.
     */
    public void googleConsumption(String token) {
        GooglePlayUtils.consumption(token, new ConsumptionInterface() {
            @Override
            public void successful() {
                Log.d("googleConsumption:", token);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Only succ does work here: it consumes the purchase, validates it with a map holding just the
     * order id, and notifies the script. fail and succNotVerified are empty, so a failed
     * acknowledgement reaches neither consumption nor the script.
     */
    public void googleHandleacknowledgePurchase(Purchase purchase) {
        GooglePlayUtils.handleacknowledgePurchase(purchase, new PlayInterface() {
            @Override
            public void fail(int errorCode, String msg) {

            }

            @Override
            public void succ(Purchase purchase) {
                googleConsumption(purchase.getPurchaseToken());
                Map<String, String> map = new HashMap<>();
                map.put("order", purchase.getOrderId());
                appsfyerPlayValidation(map,purchase);//appsflyer验证
                Log.d("purchase:", purchase.toString());

                Map<String, Object> printInfo = new HashMap<>();
                printInfo.put("orderId", purchase.getOrderId());
                printInfo.put("productId", purchase.getSkus());
                printInfo.put("purchaseTime", purchase.getPurchaseTime());
                printInfo.put("purchaseState", purchase.getPurchaseState());
                printInfo.put("purchaseToken", purchase.getPurchaseToken());
                printInfo.put("packageName", purchase.getPackageName());
                printInfo.put("quantity", purchase.getQuantity());
                printInfo.put("acknowledged", purchase.isAcknowledged());


                JSONObject info = new JSONObject(printInfo);

                Cocos.runSend("LoongcherrSDK.purchaseSuc('" + jsString(String.valueOf(info)) + "');");
                Log.d("googleHandleacknowledgePurchase", "本地校验");
            }

            @Override
            public void succNotVerified(Purchase purchase) {


            }
        });

    }

    /**
     * Every purchase the query returns is consumed by its token, without validation or a script
     * notification; an empty list does nothing and errors are ignored.
     */
    public void googleQueryPurchasesList() {
        GooglePlayUtils.queryPurchasesList(new PurchasesResultInterface() {
            @Override
            public void onBillingSetupFinished(List<Purchase> purchases) {
                for (Purchase p : purchases) {
                    googleConsumption(p.getPurchaseToken());
                }
            }

            @Override
            public void onError(String msg) {

            }
       });
    }

    /**
     * map is a raw Map that must be convertible by JSONObject for the log line. The same map goes
     * to Global.mapLog and then to AppsFlyer as the event values under key.
     */
    public void event(String key, Map map) {
        Log.d("LoongcheerSdk_event>", "key:" + key + "  parm:" + new JSONObject(map).toString());

        Global.mapLog(map);
        AppsflyerInit.getInstance().event(activity, map, key);

    }

    /**
     * Validates only when the order id's first three characters contain "GPA"; other order ids are
     * logged and skipped. The order id must be non-null and at least three characters long for
     * substring to succeed. Example: "GPA.3312-..." gives "GPA" and is validated, while "abc123"
     * gives "abc" and is not.
     */
    public void appsfyerPlayValidation(Map<String, String> map, Purchase purchase) {
        String substring = map.get("order").substring(0, 3);
        Log.e("appsfyerPlayValidation :", map.toString());
        Log.e("appsfyerPlayValidation :", purchase.toString());

        // The substring has exactly three characters, so contains here is the same as an equality
        // test with "GPA".
        if (substring.contains("GPA")) {//按需验证
            Log.e("af", "验证通过");
            Log.e("appsfyerPlayValidation Global.App:", Global.App.toString());
            Log.e("appsfyerPlayValidation key:", Config.google_key);
            Log.e("appsfyerPlayValidation getSignature:", purchase.getSignature());
            Log.e("appsfyerPlayValidation getOriginalJson:", purchase.getOriginalJson());
            // Reading the last element requires at least one earlier googlePlay call; with one
            // entry "0.99" the index is size-1 = 0.
            Log.e("appsfyerPlayValidation playRevenueList:", playRevenueList.get(playRevenueList.size() - 1));
            Log.e("appsfyerPlayValidation map:", map.toString());

            // The currency is always "USD" whatever the revenue string holds. Both callback
            // methods only log, so the validation result never reaches the script.
            AppsflyerInit.getInstance().
                    playValidation(Global.App,
                            Config.google_key,
                            purchase.getSignature(),
                            purchase.getOriginalJson(),
                            playRevenueList.get(playRevenueList.size() - 1),
                            "USD",
                            map,
                            new PlayCallback() {
                                @Override
                                public void onValidateInApp() {

                                    Log.e("appsfyerPlayValidation: :", "onValidateInApp");
                                }

                                @Override
                                public void onValidateInAppFailure(String s) {
                                    Log.e("appsfyerPlayValidation error:", s);
                                }
                            });


        } else {
            Log.e("af", "验证未通过");
        }
    }

    /**
     * Returns Fyber's answer directly; the script can call this before showRewarded to check
     * whether a rewarded video can be played.
     */
    public boolean queryRewarded() {
        //验证是否有激励视频广告可播放
        return FyberAd.getInstance().queryRewarded();
    }

    /**
     * onShow and onClose both send videoCloseCallback, so the script gets that call twice in a
     * normal run. onReward sends videoSucCallback. onShowError sends nothing, so the script
     * receives no call when showing fails.
     */
    public void showRewarded() {
        //激励广告调用
        FyberAd.getInstance().showRewarded(new AdRewardedCallBack() {
            @Override
            public void onShow() {
                Log.e("fyberUtils", "激励onShow");
                Cocos.runSend("LoongcherrSDK.videoCloseCallback()");

            }

            @Override
            public void onShowError(String msg) {
                //广告失败回调
            }

            @Override
            public void onReward() {
                //广告奖励回调
                Log.e("fyberUtils", "激励onReward");
                Cocos.runSend("LoongcherrSDK.videoSucCallback()");

            }

            @Override
            public void onClose() {
                //广告关闭回调
                Log.e("fyberUtils", "激励关闭");
                Cocos.runSend("LoongcherrSDK.videoCloseCallback()");
            }
        });
    }

    //用户登录
    public void onLoginDialog() {
        // The dialog uses Global.App's fragment manager. A successful result string goes escaped
        // to LoginCallback; errors are only logged.
        LoginDialogInit.getInstance().onLoginDialog(new DialogInterface() {
            @Override
            public void onfull(String s) {
                Log.e("onLoginDialog:", "Login" + s);
                Cocos.runSend("LoongcherrSDK.LoginCallback('" + jsString(s) + "');");
            }

            @Override
            public void onError(String s) {
                Logs.d("onLoginDialog", "onError:" + s);
            }
        }, Global.App.getFragmentManager());
    }

    //绑定用户
    public void bingDialog() {
        // Success sends the escaped result to bingDialogCallback; errors are ignored and nothing
        // is sent.
        LoginDialogInit.getInstance().bingDialog(new DialogInterface() {
            @Override
            public void onfull(String s) {
                Cocos.runSend("LoongcherrSDK.bingDialogCallback('" + jsString(s) + "');");
            }

            @Override
            public void onError(String s) {
            }
        }, Global.App.getFragmentManager());
    }


    public void onSwitchDialog() {
        LoginDialogInit.getInstance().onSwitchDialog(new DialogInterface() {
            @Override
            public void onfull(String s) {
                // Only the exact string "Login out" triggers LoginOutCallback; any other success
                // value is treated as a switch and only logged.
                if (s.equals("Login out")) {
                    Cocos.runSend("LoongcherrSDK.LoginOutCallback('" + jsString(s) + "');");
                    Logs.d("onfull", "退出成功");
                } else {
                    Logs.d("onfull", "切换成功");
                }
            }

            @Override
            public void onError(String s) {
                Logs.d("onfull", "切换失败");
            }
        }, Global.App.getFragmentManager());
    }

    //外部关闭弹窗回调
    public void setDialogCancelInterface() {
        // Registers a listener that calls the script's setDialogCancelInterface with no arguments
        // whenever a dialog is closed from outside.
        LoginDialogInit.getInstance().setDialogCancelInterface(new DialogCancelInterface() {
            @Override
            public void cancel() {
                Cocos.runSend("LoongcherrSDK.setDialogCancelInterface();");
            }

        });
    }

    //facebook登录
    public void facebookLogin() {
        Logs.d("facebookLogin", "登录");
        // Facebook, Google and guest login all report success through the same LoginCallback, so
        // the script cannot tell from the call which method was used. Errors are only logged.
        LoginManger.getInstance().facebookLoginExcuse(new LoginMangerInterface() {
            @Override
            public void onfull(String s) {
                Logs.d("facebookLogin", "onfull:" + s);
                Cocos.runSend("LoongcherrSDK.LoginCallback('" + jsString(s) + "');");

            }

            @Override
            public void onError(int errorCode, String msg) {
                Logs.d("facebookLogin", "onError:" + msg);
            }
        });
    }

    //google登录
    public void googleLogin() {
        Logs.d("googleLogin", "登录");
        LoginManger.getInstance().googleLoginExcuse(new LoginMangerInterface() {
            @Override
            public void onfull(String s) {
                Log.e(TAG, s);
                Logs.d("googleLogin", "onfull:" + s);
                Cocos.runSend("LoongcherrSDK.LoginCallback('" + jsString(s) + "');");
            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.e(TAG, msg);
                Logs.d("googleLogin", "onError:" + msg);

            }
        });
    }

    //游客登录
    public void guestLogin() {
        Logs.d("guestLogin", "登录");
        LoginManger.getInstance().guestLoginExcuse(new LoginMangerInterface() {
            @Override
            public void onfull(String s) {
                Logs.d("Login", "onfull:" + s);
                Cocos.runSend("LoongcherrSDK.LoginCallback('" + jsString(s) + "');");
            }

            @Override
            public void onError(int errorCode, String msg) {
                Logs.d("guestLogin", "onError:" + msg);
            }
        });
    }

    //facebook绑定
    public void facebookBing() {
        // Success sends code 0 and failure sends the SDK error code. Either way the number is
        // quoted, so the script receives a string such as '0' or '12'.
        LoginManger.getInstance().facebookBing(new LoginMangerInterface() {
            @Override
            public void onfull(String s) {
                Logs.d("facebookBing", "onfull:" + s);
                Cocos.runSend("LoongcherrSDK.BindingCallback('" + 0 + "');");
            }

            @Override
            public void onError(int errorCode, String msg) {
                Logs.d("facebookBing", "onError:" + msg);
                Cocos.runSend("LoongcherrSDK.BindingCallback('" + errorCode + "');");

            }
        });

    }

    //google绑定
    public void googleBing() {
        // Same protocol as facebookBing: 0 on success, the SDK error code on failure.
        LoginManger.getInstance().googleBing(new LoginMangerInterface() {
            @Override
            public void onfull(String s) {
                Logs.d("googleBing", "onfull:" + s);
                Cocos.runSend("LoongcherrSDK.BindingCallback('" + 0 + "');");

            }

            @Override
            public void onError(int errorCode, String msg) {
                Logs.d("googleBing", "onError:" + msg);
                Cocos.runSend("LoongcherrSDK.BindingCallback('" + errorCode + "');");

            }
        });
    }

    //注销登录
    public void fishLogin() {
        // Signs out through LoginUtils only; no script callback is sent.
        Logs.d("fishLogin", "退出登录");
        LoginUtils.getInstance().firebaseSignOut();

    }

    //拿到userToken
    public void getUserToken() {
        // Unlike the other callbacks, this one uses Cocos.send. An error equal to
        // LoginUtils.AUTHERROR signs the user out through fishLogin; any other error is only
        // logged.
        LoginUtils.getInstance().getUserToken(new UserTokenInterface() {
            @Override
            public void onfull(String s) {
                Cocos.send("LoongcherrSDK.userTokenCallback('" + jsString(s) + "');");

            }

            @Override
            public void onError(String s) {
                if (s.equals(LoginUtils.AUTHERROR)) {
                    Logs.d("getUserToken", "敏感操作");
                    fishLogin();

                } else {
                    Logs.d("getUserToken", "非敏感操作");
                }
            }
        });
    }

    /**
     * The host Activity has to forward its onActivityResult data here, since LoginUtils receives
     * the login results through this call.
     */
    public void fireBaseonActivityResult(int requestCode, int resultCode, Intent data) {
        LoginUtils.getInstance().fireBaseonActivityResult(requestCode, resultCode, data);
    }

    /**
     * Escapes s so it can sit between single quotes in a script call. A null input returns the
     * bare text null, so the script receives the string 'null'. Example: a'b"c becomes a\'b\"c,
     * and a newline becomes the two characters backslash and n.
     */
    private static String jsString(String s) {
        if (s == null) {
            return "null";
        }
        // The 16 extra characters leave room for a few escape sequences before the builder has to
        // grow.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
