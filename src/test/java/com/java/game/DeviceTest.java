/*
 * Robolectric tests of the device-facing entry points. Each test calls Cocos or Global on the
 * activity that GameTest launches, then checks what is left in Robolectric's shadows: started
 * intents, the vibrator, the clipboard and toasts.
 */
package com.java.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class DeviceTest extends GameTest {

    @Test
    public void systemInfoReadsTheDeviceAndHashesTheCertificate() throws Exception {
        JSONObject info = new JSONObject(Cocos.getSystemInfo());
        // getSystemInfo must give a JSON object that carries every one of these keys; passing the
        // key as the message names the missing one when the check fails.
        for (String key : new String[]{"sdk_ver", "os_ver", "lang", "mrf", "model", "network", "resolution", "root",
                "tz", "imsi", "network_config", "aid", "uid", "pg_hash", "idfa", "isLog", "cheack"}) {
            assertTrue(key, info.has(key));
        }
        assertEquals(35, info.getInt("sdk_ver"));
        // pg_hash follows from the certificate that Start.launch gives the package, so it must
        // change if CERTIFICATE changes; getHex returns that certificate unchanged.
        assertEquals("EE760D089C502550CD8CB7E498F28F20EC1BAA8B", info.getString("pg_hash"));
        assertEquals("", info.getString("idfa"));
        // A second call must give the same uid, because SystemInfo.UID stores the first one in
        // preferences.
        assertEquals(info.getString("uid"), new JSONObject(Cocos.getSystemInfo()).getString("uid"));
        assertEquals(Start.CERTIFICATE, Global.getHex());
        assertEquals("{}", Cocos.getVerInfo());
        assertEquals(Config.C_KEY, Cocos.getSKey());
    }

    @Test
    public void shakeVibratesForTheTimeGiven() {
        Cocos.shake(200);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the length of the last vibration, 200 ms here.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void openAppLaunchesAnInstalledAppElseItsStorePage() {
        ShadowActivity activity = shadowOf(app);
        // An installed package is opened through its launch intent; the test uses the app's own
        // package, which resolves to AppActivity, and Global.openApp starts an intent with
        // ACTION_MAIN.
        Cocos.openApp("com.bytedance");
        assertEquals(AppActivity.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
        Global.openApp("com.bytedance");
        assertEquals(Intent.ACTION_MAIN, activity.getNextStartedActivity().getAction());

        // A package that is not installed falls back to its store details page, pinned to the Play
        // Store app.
        Cocos.openApp("no.such.app");
        Intent store = activity.getNextStartedActivity();
        assertEquals("market://details?id=no.such.app", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // An empty package name starts nothing at all.
        Cocos.jumpShop("");
        assertNull(activity.getNextStartedActivity());

        // launchAppDetail pins the intent to the store package it is given; an empty store name
        // leaves the intent unpinned.
        Global.launchAppDetail("a.b", "x.store");
        assertEquals("x.store", activity.getNextStartedActivity().getPackage());
        Global.launchAppDetail("a.b", "");
        assertNull(activity.getNextStartedActivity().getPackage());
    }

    @Test
    public void urlShareAndEmailStartTheirActivities() {
        ShadowActivity activity = shadowOf(app);
        Cocos.openUrl("https://example.com/a");
        Intent view = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/a", view.getDataString());

        // Sharing goes through a chooser started for a result with request code 10 and the title
        // Game; the plain-text send intent is wrapped inside it as EXTRA_INTENT.
        Cocos.openShare("x");
        ShadowActivity.IntentForResult chooser = activity.getNextStartedActivityForResult();
        assertEquals(10, chooser.requestCode);
        assertEquals("Game", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("x", send.getStringExtra(Intent.EXTRA_TEXT));

        // Email uses SENDTO with a mailto URI, and the subject and body go as extras.
        Cocos.sendEmail("a@b.c", "S", "B");
        Intent mail = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.c", mail.getDataString());
        assertEquals("S", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("B", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyFillsTheClipboardAndPasteToastsIt() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy and paste do their work on threads they start, so the test polls until the result
        // appears.
        Cocos.copy("hi");
        await(clipboard::hasPrimaryClip);
        assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Paste shows the clipboard text as a toast.
        Global.paste();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAppFinishesTheActivityAndExits() {
        SecurityManager previous = System.getSecurityManager();
        // This manager turns System.exit(0) into a SecurityException, so the test JVM survives and
        // the status can be read. Every other permission is allowed, so the previous manager can
        // be put back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, Cocos::exitApp).getMessage());
            // The activity is already finishing when the exit attempt throws, so exitApp finishes
            // it before calling System.exit.
            assertTrue(app.isFinishing());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void installedPackagesAndAdSources() {
        // getAvilible lists installed packages, each followed by a slash. isAvilible answers 1 or
        // 0, and null counts as not installed.
        assertTrue(Global.getAvilible().contains("com.bytedance/"));
        assertEquals(1, Global.isAvilible("com.bytedance"));
        assertEquals(0, Global.isAvilible("no.such.app"));
        assertEquals(0, Global.isAvilible(null));
        // getADFrom maps 5 to al and gives an empty string for 3.
        assertEquals("al", Global.getADFrom(5));
        assertEquals("", Global.getADFrom(3));
    }
}
