/*
 * Login tests that drive sign-in, the user token, binding and the SDK's dialogs through Cocos and
 * the SDK singleton. Each test checks, in call order, the script callbacks handed to the engine,
 * which it reads through scripts().
 */
package com.java.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class LoginTest extends GameTest {

    @Before
    public void signOut() {
        // Every test starts signed out.
        Cocos.fishLogin();
    }

    /**
     * Clicks the item at this index in the most recent alert dialog, as a user picking from a list
     * dialog would.
     */
    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void eachLoginTypeAnswersTheUser() {
        Cocos.Login("guestLogin");
        Cocos.Login("googleLogin");
        Cocos.Login("facebookLogin");
        Cocos.Login("onLoginDialog");
        // Item 1 of the login dialog picks google, the fourth provider expected below.
        choose(1);
        Cocos.Login("nothing");
        List<String> scripts = scripts();
        // The unknown type answers nothing, so five calls give four scripts.
        assertEquals(4, scripts.size());
        String[] providers = {"guest", "google", "facebook", "google"};
        for (int i = 0; i < 4; i++) {
            // The JSON sits escaped inside a quoted script string, hence the backslash-quote
            // pairs.
            assertTrue(scripts.get(i), scripts.get(i).startsWith("LoongcherrSDK.LoginCallback('{\\\"provider\\\":\\\"" + providers[i]));
        }
    }

    @Test
    public void userTokenOnlyWhileSignedIn() {
        Cocos.Login("guestLogin");
        Cocos.getUserToken();
        Cocos.fishLogin();
        Cocos.getUserToken();
        List<String> scripts = scripts();
        assertEquals(2, scripts.size());
        // The token is 36 characters of hex digits and dashes, the shape of a UUID string.
        assertTrue(scripts.get(0), scripts.get(0).matches("LoongcherrSDK\\.userTokenCallback\\('[-0-9a-f]{36}'\\);"));
        assertEquals(List.of("退出登录", "退出登录", "退出登录"), logs("fishLogin"));
    }

    @Test
    public void bindingNeedsASignedInUser() {
        Cocos.binding("google");
        Cocos.Login("guestLogin");
        Cocos.binding("google");
        Cocos.binding("facebook");
        Cocos.binding("nothing");
        List<String> scripts = scripts();
        // Index 1 is not checked; only the binding answers at indexes 0, 2 and 3 are compared.
        assertEquals(List.of("LoongcherrSDK.BindingCallback('1');", "LoongcherrSDK.BindingCallback('0');",
                "LoongcherrSDK.BindingCallback('0');"), List.of(scripts.get(0), scripts.get(2), scripts.get(3)));
        assertEquals(4, scripts.size());
    }

    @Test
    public void dialogsBindSwitchAndCancel() {
        Cocos.Login("guestLogin");
        LoongcheerSdk.getInstance().bingDialog();
        choose(0);
        // Index 1, because index 0 is the callback from the guest login above; the first item of
        // the bind dialog answers with the guest's data.
        assertTrue(scripts().get(1).startsWith("LoongcherrSDK.bingDialogCallback('{\\\"provider\\\":\\\"guest"));

        LoongcheerSdk.getInstance().onSwitchDialog();
        choose(2);
        // Item 2 of the switch dialog adds no script, so the count stays at two.
        assertEquals(2, scripts().size());
        LoongcheerSdk.getInstance().onSwitchDialog();
        choose(0);
        // Item 0 of the switch dialog signs out.
        assertEquals("LoongcherrSDK.LoginOutCallback('Login out');", scripts().get(2));

        LoongcheerSdk.getInstance().onLoginDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the login dialog, rather than picking an item, must give the fourth script.
        dialog.cancel();
        assertEquals("LoongcherrSDK.setDialogCancelInterface();", scripts().get(3));
    }
}
