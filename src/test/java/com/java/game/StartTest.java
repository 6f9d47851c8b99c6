/*
 * Checks what launch leaves behind: the global activity, the initialisation logs, the package
 * name, and that send reaches the engine at once while runSend waits for the main looper.
 */
package com.java.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.List;

public class StartTest extends GameTest {

    @Test
    public void startInitsTheSdkAndHandsScriptsToTheEngine() {
        assertSame(app, Global.App);
        assertEquals(List.of("init " + Config.AppsFlyer_APP_KEY), logs("AppsFlyer"));
        assertEquals(List.of("loginInit"), logs("LoginUtils"));
        assertEquals("com.bytedance", Cocos.getPackagName());

        Cocos.send("now()");
        Cocos.runSend("later()");
        // Before the looper runs only now() is logged; scripts() drains the looper, after which
        // later() follows.
        assertEquals(List.of("now()"), logs("Cocos2dxJavascriptJavaBridge"));
        assertEquals(List.of("now()", "later()"), scripts());
    }
}
