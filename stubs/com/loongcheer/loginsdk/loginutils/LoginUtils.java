// Stand-in for the publisher's login SDK: the local session's token and sign-out.
package com.loongcheer.loginsdk.loginutils;

import android.content.Intent;
import android.util.Log;

import com.loongcheer.loginsdk.callback.UserTokenInterface;

public class LoginUtils {
    public static final String AUTHERROR = "AUTHERROR";
    private static final LoginUtils instance = new LoginUtils();

    public static LoginUtils getInstance() {
        return instance;
    }

    public void loginInit() {
        Log.d("LoginUtils", "loginInit");
    }

    public void getUserToken(UserTokenInterface callback) {
        String token = LoginManger.getInstance().token;
        if (token == null) {
            callback.onError(AUTHERROR);
        } else {
            callback.onfull(token);
        }
    }

    public void firebaseSignOut() {
        LoginManger.getInstance().user = null;
        LoginManger.getInstance().token = null;
    }

    /** The real SDK waits here for its sign-in screens' results; the local session waits for none. */
    public void fireBaseonActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
