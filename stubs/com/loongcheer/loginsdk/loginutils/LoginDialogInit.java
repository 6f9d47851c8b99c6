// Stand-in for the publisher's login SDK: plain dialogs listing the sign-in choices.
package com.loongcheer.loginsdk.loginutils;

import android.app.AlertDialog;
import android.app.FragmentManager;

import com.loongcheer.interactivesdk.config.GameConfig;
import com.loongcheer.loginsdk.callback.DialogCancelInterface;
import com.loongcheer.loginsdk.callback.DialogInterface;
import com.loongcheer.loginsdk.callback.LoginMangerInterface;

public class LoginDialogInit {
    private static final LoginDialogInit instance = new LoginDialogInit();
    private DialogCancelInterface cancelInterface;

    public static LoginDialogInit getInstance() {
        return instance;
    }

    public void setDialogCancelInterface(DialogCancelInterface cancelInterface) {
        this.cancelInterface = cancelInterface;
    }

    public void onLoginDialog(DialogInterface callback, FragmentManager manager) {
        show(new String[]{"Guest", "Google", "Facebook"}, (dialog, which) -> login(which, callback));
    }

    public void bingDialog(DialogInterface callback, FragmentManager manager) {
        show(new String[]{"Google", "Facebook"}, (dialog, which) -> {
            if (which == 0) {
                LoginManger.getInstance().googleBing(answer(callback));
            } else {
                LoginManger.getInstance().facebookBing(answer(callback));
            }
        });
    }

    public void onSwitchDialog(DialogInterface callback, FragmentManager manager) {
        show(new String[]{"Log out", "Guest", "Google", "Facebook"}, (dialog, which) -> {
            if (which == 0) {
                LoginUtils.getInstance().firebaseSignOut();
                callback.onfull("Login out");
            } else {
                login(which - 1, callback);
            }
        });
    }

    private void login(int which, DialogInterface callback) {
        if (which == 0) {
            LoginManger.getInstance().guestLoginExcuse(answer(callback));
        } else if (which == 1) {
            LoginManger.getInstance().googleLoginExcuse(answer(callback));
        } else {
            LoginManger.getInstance().facebookLoginExcuse(answer(callback));
        }
    }

    private void show(String[] choices, android.content.DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(GameConfig.getActivity())
                .setItems(choices, listener)
                .setOnCancelListener(dialog -> {
                    if (cancelInterface != null) {
                        cancelInterface.cancel();
                    }
                })
                .show();
    }

    private static LoginMangerInterface answer(DialogInterface callback) {
        return new LoginMangerInterface() {
            @Override
            public void onfull(String s) {
                callback.onfull(s);
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onError(msg);
            }
        };
    }
}
