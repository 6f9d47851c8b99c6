// Stand-in for the publisher's login SDK: signs in with a provider as a local session, with no
// network, and binds the signed-in user to another provider.
package com.loongcheer.loginsdk.loginutils;

import com.loongcheer.loginsdk.callback.LoginMangerInterface;

import java.util.UUID;

public class LoginManger {
    public static final int NOT_SIGNED_IN = 1;
    private static final LoginManger instance = new LoginManger();
    String user;
    String token;

    public static LoginManger getInstance() {
        return instance;
    }

    public void guestLoginExcuse(LoginMangerInterface callback) {
        login("guest", callback);
    }

    public void googleLoginExcuse(LoginMangerInterface callback) {
        login("google", callback);
    }

    public void facebookLoginExcuse(LoginMangerInterface callback) {
        login("facebook", callback);
    }

    public void googleBing(LoginMangerInterface callback) {
        bind(callback);
    }

    public void facebookBing(LoginMangerInterface callback) {
        bind(callback);
    }

    private void login(String provider, LoginMangerInterface callback) {
        user = "{\"provider\":\"" + provider + "\",\"uid\":\"" + UUID.randomUUID() + "\"}";
        token = UUID.randomUUID().toString();
        callback.onfull(user);
    }

    private void bind(LoginMangerInterface callback) {
        if (user == null) {
            callback.onError(NOT_SIGNED_IN, "nobody signed in");
        } else {
            callback.onfull(user);
        }
    }
}
