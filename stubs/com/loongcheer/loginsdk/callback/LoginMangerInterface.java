// Stand-in for the publisher's login SDK (a local session, no network): its callback.
package com.loongcheer.loginsdk.callback;

public interface LoginMangerInterface {

    void onfull(String s);

    void onError(int errorCode, String msg);
}
