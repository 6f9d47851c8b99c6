// Stand-in for the publisher's billing SDK: a consumption's outcome.
package com.loongcheer.googleplaysdk.callback;

public interface ConsumptionInterface {

    void successful();

    void onError(String msg);
}
