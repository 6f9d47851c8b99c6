/*
 * Holds package-private static settings read elsewhere in this package: a log switch that
 * getSystemInfo reports as isLog, plus identifiers and keys for third-party services.
 */
package com.java.game;

class Config {


    static boolean IS_LOG = true; //是否允许显示log


    static String AppsFlyer_APP_KEY="YOUR_APPSFLYER_KEY";
    static String facebook_Token = "YOUR_FACEBOOK_CLIENT_TOKEN";
    static String facebook_app_id = "YOUR_FACEBOOK_APP_ID";
    static String fyber_app_id = "YOUR_FYBER_APP_ID";
    static String fyber_rewardVideoAdId_1= "YOUR_FYBER_REWARDED_AD_ID_1";
    static String fyber_rewardVideoAdId_2= "YOUR_FYBER_REWARDED_AD_ID_2";
    static String google_key = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    static String admob_app_id = "YOUR_ADMOB_APP_ID";
    /**
     * Returned to script by Cocos.getSKey.
     */
    static String C_KEY = "";
    static  String  Firebase_SHA1="YOUR_FIREBASE_SHA1";

}
