/*
 * Exposes static entry points that the script side calls through the Cocos2d-x JavaScript bridge.
 * Each one forwards to an Android system service, to a Global helper acting on the shared activity
 * in Global.App, or to the SDK singleton for login, payment, account binding, events and rewarded
 * video. Global.App must be assigned before most of these methods run, since they dereference it.
 * Results reach script either as returned strings or through runSend, which queues a script string
 * onto the GL thread where send evaluates it.
 */
package com.java.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.fyber.FairBid;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Cocos {

    /**
     * Returns the JSON device report built by Global.getSystemInfo, so the same requirement that
     * Global.App is set applies.
     */
    public static String getSystemInfo()
    {
        return Global.getSystemInfo();
    }

    public static String getVerInfo()
    {
        return Global.getVerInfo();
    }

    public static String getPackagName()
    {
        return  Global.App.getPackageName();
    }

    //震动
    public static void shake(int time){
        // Vibrates for time milliseconds; the int widens to the long that vibrate takes.
        Vibrator vibrator=(Vibrator) Global.App.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    //打开其他app，未安装时跳转商店
    public static void openApp(String packageName){
        PackageManager pm = Global.App.getPackageManager();
        // Flag 0 asks only for basic package entries, since only names are compared; a match
        // launches the app and returns early.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName)) {
                    Intent intent = Global.App.getPackageManager().getLaunchIntentForPackage(packageName);
                    Global.App.startActivity(intent);
                    return;
                }
            }
        }
        // Reached when the list is null or no name matches, so a package that is not installed
        // gets its store details page instead.
        jumpShop(packageName);
    }

    //调用其它浏览器打开
    public static void openUrl(String url){
        Global.openUrl(url);
    }

    //复制内容到粘贴板
    public static void copy(String str){
        Global.copy(str);
    }

    ////跳转商店
    public static void jumpShop(String packageName){
        try {
            // A null or empty name returns without starting anything, since the store URI would
            // carry no id.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pins the intent to the Play Store app; if that app is absent, startActivity throws
            // and the catch below only prints the trace.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.App.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ///打开分享
    public static void openShare(String str){
        Global.openShare(str);
    }

    ////// 广告
    public static void preloadVideo(String adid){
        // Only logs; no ad is requested and adid is never read.
        Logs.d("预加载视频","preloadVideo");
    }

    public static void openVideo(){
        Logs.d("点击了广告展示","openvideo");
        LoongcheerSdk.getInstance().showRewarded();
    }

    //跳转js方法
    public static void send(String str){
        // Evaluates str as script in the JS engine; runSend wraps this call in a Runnable queued
        // on the GL thread.
        Cocos2dxJavascriptJavaBridge.evalString(str);
    }


    public static String getSKey(){
        return  Config.C_KEY;
    }

    //友盟接入
    public static void UmengOnEvent(String id,String event){
        // Wraps the pair in a one-entry map keyed by id, e.g. ("level","5") becomes {level=5}, and
        // id is also passed as the event name; a null event makes the log line throw before the
        // SDK is called.
        Map<String,Object> data = new HashMap<>();
        data.put(id,event);
        Log.d("test:",data.get(id).toString());
        LoongcheerSdk.getInstance().event(id,data);
    }

    public static void sendEmail(String email, String title, String body)
    {
        Global.sendEmail(email, title, body);
    }



    public  static  void  setMaxUID(String uid){
        AppLovinSdk.getInstance(Global.App).setUserIdentifier(uid);
    }

    public static void exitApp(){
        // finish closes the activity and System.exit then ends the process, so nothing queued
        // after this call runs.
        Global.App.finish();
        System.exit(0);
    }

    /**
     * cocos接入LoongCheerSdk登录接口
     * @param loginType 登录方式
     * */
    public static void Login(String loginType){
        // loginType must not be null because equals is called on it; values matching no branch
        // only produce the log line.
        Logs.d("Login","loginType:"+loginType);
        if (loginType.equals("onLoginDialog")){
            LoongcheerSdk.getInstance().onLoginDialog();
        }else if (loginType.equals("facebookLogin")){
            LoongcheerSdk.getInstance().facebookLogin();
        }else if (loginType.equals("googleLogin")){
            LoongcheerSdk.getInstance().googleLogin();
        }else if (loginType.equals("guestLogin")){
            LoongcheerSdk.getInstance().guestLogin();
        }
    }

    /**
     * cocos接入LoongCheerSdk获取Token接口
     * */
    public static void getUserToken(){
        LoongcheerSdk.getInstance().getUserToken();
    }

    public static void purchase(String productId, String itemId, String languageEnv, String payLoad, String iapKey, String serverAddr) {
        Log.e("loongcheer","purchase: 点击");
        // itemId and languageEnv are passed on in swapped order relative to this method's
        // parameters.
        LoongcheerSdk.getInstance().googlePlay(productId,languageEnv,itemId,payLoad,iapKey,serverAddr);
    }


    //执行Javascript获取Cocos里面的方法
    public static void runSend(final String str){
        Log.e("runSend", "str: "+str );
        // runOnGLThread queues the Runnable so that send runs on the render thread; str is final
        // so the anonymous class can capture it.
        Global.App.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos.send(str);
            }
        });
    }


    public static void showTestSuite(){
        FairBid.showTestSuite(Global.App);
    }


    public static void binding(String type){
        // Only "google" and "facebook" start a binding; other values do nothing and a null type
        // throws.
        if(type.equals("google")){
            LoongcheerSdk.getInstance().googleBing();
        }else if(type.equals("facebook")){
            LoongcheerSdk.getInstance().facebookBing();
        }
    }

    /**
     * 查询消耗过的商品
     * */
    public static void googleQueryPurchasesList(){
        LoongcheerSdk.getInstance().googleQueryPurchasesList();
    }


    /**
     * 消耗商品
     * */
    public static void googleConsumption(String purchaseToken){
        LoongcheerSdk.getInstance().googleConsumption(purchaseToken);
    }


    public static void fishLogin(){
        LoongcheerSdk.getInstance().fishLogin();

    }
}
