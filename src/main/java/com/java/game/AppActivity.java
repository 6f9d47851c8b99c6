/*
 * The game activity. After the engine's own setup, it publishes itself in Global.App, initialises
 * the SDK with the application and then with the activity, and asks for the advertising id.
 * Activity results go to the engine first and then to the SDK.
 */
package com.java.game;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.App = this;
        LoongcheerSdk.getInstance().LoongcheerApplicationInit(getApplication());
        LoongcheerSdk.getInstance().LoongcheerActivityInit(this);
        LoongcheerSdk.getInstance().setDialogCancelInterface();
        Global.getIDFA();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoongcheerSdk.getInstance().fireBaseonActivityResult(requestCode, resultCode, data);
    }
}
