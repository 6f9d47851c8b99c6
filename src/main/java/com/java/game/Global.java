/*
 * Keeps the shared state the bridge relies on, chiefly App, the running activity assigned
 * elsewhere. Static helpers build JSON device reports, hash the signing certificate, and start
 * intents for sharing, mail, browsing and store pages. Clipboard and toast helpers run on
 * short-lived threads that prepare their own Looper, with data handed over through static fields
 * such as copyStr and toastStr. getIDFA fills IDFA asynchronously, so getSystemInfo reports
 * whatever value is present when it is called, which stays empty until the lookup finishes.
 */
package com.java.game;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Global {

    static String myAID = "";
    /**
     * Dereferenced by almost every method here and in Cocos, so it must be assigned before the
     * first call.
     */
    static AppActivity App; //与app交互
    static String AppsflyerData;
    static boolean alInit;

    public static String getVerInfo(){
        // Serializes an empty map, so the result is always "{}".
        Map<String, Object> data = new HashMap<>();

        return new JSONObject(data).toString();
    }

    public static String getSystemInfo() {
        // Gathers values from SystemInfo and this class into one map; because HashMap keeps no
        // order, the key order in the JSON is unspecified.
        Map<String, Object> data = new HashMap<>();

        String version = SystemInfo.SystemVersion();
        int sdk = SystemInfo.SystemSDK();
        String language = SystemInfo.SystemLanguage(Global.App);
        String mrf = SystemInfo.SystemFrom();
        String model = SystemInfo.SystemModel();
        String net = SystemInfo.getNetWorkStates(Global.App);
        String resolution = SystemInfo.getScreenInfo(Global.App);
        int root = SystemInfo.isRoot();
        String tz = SystemInfo.SystemTimeZone();
        String imsi = SystemInfo.getIMSI(Global.App);
        String nc = SystemInfo.NetConfig();
        String aid = SystemInfo.AndroidID();
        String uid = SystemInfo.UID();

        data.put("sdk_ver", sdk);
        data.put("os_ver", version);
        data.put("lang", language);
        data.put("mrf", mrf);
        data.put("model", model);
        data.put("network", net);
        data.put("resolution", resolution);
        data.put("root", root);
        data.put("tz", tz);
        data.put("imsi", imsi);
        data.put("network_config", nc);
        data.put("aid", aid);
        data.put("uid", uid);
        // pg_hash is the uppercase hex SHA-1 of the signing certificate, or empty if sHA1 fails;
        // idfa stays empty until getIDFA's background lookup has completed.
        data.put("pg_hash", sHA1());
        data.put("idfa", IDFA);
        data.put("isLog", Config.IS_LOG);
        data.put("cheack", true);

        JSONObject obj = new JSONObject(data);
        String s = obj.toString();
        Log.d("test:", s);
        return s;
    }

    /**
     * 获取SHA签名
     */
    public static String sHA1() {
        try {
            // GET_SIGNATURES fills signatures; only the first certificate is hashed.
            PackageInfo info = App.getPackageManager().getPackageInfo(App.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns negative bytes into 0-255, and one-digit results are
                // padded: byte 0x0A gives "A", padded to "0A", and byte -1 gives "FF". A SHA-1
                // digest has 20 bytes, so the result has 40 characters.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);

            }
            String result = hexString.toString();
            String sub_result = result;
            Logs.d("获取SHA1",sub_result);
            return sub_result;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails or the digest algorithm is unavailable.
        return "";
    }





    /*
     * 获得证书Hex
     */
    public static String getHex() {
        // Unlike sHA1, this hex-encodes the whole certificate without hashing, in lowercase; e.g.
        // byte 5 gives "05" through the padding below.
        PackageManager pm = App.getPackageManager();
        String hex = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(App.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signature = packageInfo.signatures;
            byte[] certificate = signature[0].toByteArray();
            StringBuffer result = new StringBuffer();
            for (byte b : certificate) {
                int value = b & 0xff;
                if (value < 16) {
                    result.append('0');
                }
                result.append(Integer.toHexString(value));
            }
            hex = result.toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return hex;
    }


    static String toastStr = "";

    static void showToast(String str) {
        // The text goes through the static toastStr, which the new thread reads when it runs.
        toastStr = str;
        System.out.print("这个是弹窗");
        new Thread() {
            public void run() {
                // A toast needs a Looper on its thread: prepare creates one and loop then
                // dispatches its messages, keeping this thread running.
                Looper.prepare();//让这个线程排队进行执行
                Toast.makeText(Global.App, toastStr, Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
    }


    static String copyStr = "";

    /**
     * 复制到粘贴板
     *
     * @param str 要复制的内容
     */
    static void copy(String str) {
        // The text is handed to the new thread through the static copyStr.
        copyStr = str;
        new Thread() {
            public void run() {
                Looper.prepare();
                ClipboardManager cm = (ClipboardManager) Global.App.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", copyStr);//参数1： ClipData的标签 参数2：需要复制的内容
                cm.setPrimaryClip(clipData);
                // quitSafely before loop makes loop return at once, so the thread ends after
                // setting the clip instead of waiting on its queue.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }


    /**
     * 分享
     *
     * @param str 分享的文本
     */
    static void openShare(String str) {
        // ACTION_VIEW is replaced at once by ACTION_SEND; the chooser titled with the app name
        // lets the user pick a target, and request code 10 comes back with the result to the
        // activity.
        Intent intent_link = new Intent(Intent.ACTION_VIEW);
        intent_link.setAction(Intent.ACTION_SEND);
        intent_link.setType("text/plain"); // 文本
        intent_link.putExtra(Intent.EXTRA_TEXT, str); // 标题和内容
        // 允许用户选择处理操作
        Intent chooserIntent = Intent.createChooser(intent_link, App.getText(R.string.app_name));
        App.startActivityForResult(chooserIntent, 10);
    }

    ///获取粘贴板的内容
    static void paste() {
        // Reads the text of the first clip item and shows it with showToast; when the clipboard
        // holds no clip, run returns before loop.
        new Thread() {
            public void run() {
                Looper.prepare();
                ClipboardManager cm = (ClipboardManager) Global.App.getSystemService(Context.CLIPBOARD_SERVICE);
                if (!cm.hasPrimaryClip()) {
                    return;
                }
                ClipData clipData = cm.getPrimaryClip();
                ClipDescription clipDescription = cm.getPrimaryClipDescription();
                String label = clipDescription.getLabel().toString();
                String s = clipData.getItemAt(0).getText().toString();
                Global.showToast(s);
                Looper.loop();
            }
        }.start();
    }


    /**
     * 打开应用商店中的应用详情页
     *
     * @param packageName 应用包名
     * @param storePackage 目标商店的包名，为空时由系统选择
     */
    static void launchAppDetail(String packageName, String storePackage){
        // Uses the same store URI as Cocos.jumpShop, but an empty storePackage leaves the intent
        // unpinned, so the system picks the handler.
        try {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(storePackage)) {
                intent.setPackage(storePackage);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getAvilible() {
        // Joins every installed package name with a trailing slash, e.g. "a.b/c.d/"; the result is
        // empty when the list is null or empty.
        PackageManager pm = App.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        String str = "";
        if(pinfo != null){
            for(int i=0; i<pinfo.size(); i++){
                str += pinfo.get(i).packageName+"/";
            }
        }
        return str;
    }

    public static int isAvilible(String pack){
        // Returns 1 when an installed package name equals pack exactly, otherwise 0.
        List<PackageInfo> pinfo = App.getPackageManager().getInstalledPackages(0);
        if(pinfo != null){
            for(int i=0; i<pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals(pack)){
                    return 1;
                }
            }
        }
        return 0;
    }

    public static void sendEmail(final String email, final String title, final String body)
    {
        // SENDTO with a mailto URI limits handlers to mail apps; the address is appended to the
        // URI as given.
        final Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:"+email));
        data.putExtra(Intent.EXTRA_SUBJECT, title);
        data.putExtra(Intent.EXTRA_TEXT, body);
        App.startActivity(data);
    }

    public static void openApp(String packageName){
        // getLaunchIntentForPackage returns null for a package that is missing or has no launcher
        // entry; unlike Cocos.openApp, this method has no store fallback.
        Intent intent = App.getPackageManager().getLaunchIntentForPackage(packageName);
        App.startActivity(intent);
    }

    public static void openUrl(String url)
    {
        // The scheme of url decides which app handles ACTION_VIEW.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        App.startActivity(intent);
    }



    static String IDFA = "";
    static void getIDFA() {
        // A one-thread executor runs the lookup off the calling thread, and shutdown lets the
        // queued task finish before the thread is released; on failure IDFA keeps its previous
        // value.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IDFA = AdvertisingIdClient.getGoogleAdId(App.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * demo用于输出类似 map 的接口数据
     */
    static void mapLog(Map<String, Object> params){
        // Prints each entry as "Key = k, Value = v" to standard output.
        Iterator<Map.Entry<String, Object>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Object> entry = entries.next();
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
    }



    ////////////////广告来源简写
    static String getADFrom(int index) {
        // Maps an ad-source index to a short code, e.g. 5 gives "al"; any index without a case,
        // such as 3, returns an empty string.
        String from = "";
        switch (index) {
            case 1:
                from = "fb";
                break;
            case 2:
                from = "adm";
                break;
            case 5:
                from = "al";
                break;
            case 6:
                from = "mig";
                break;
            case 10:
                from = "tp";
                break;
            case 11:
                from = "is";
                break;
            case 12:
                from = "un";
                break;
            case 15:
                from = "csj";
                break;
        }
        return from;
    }




    static String getTestDeviceInfo(Context context){
        return "";
    }

    public static void UmengOnEvent(String eventName, String params){

    }

    public static void initUmeng(Context context,String key){

    }


}
