// Stand-in for the FairBid ad SDK: the test suite it would open is logged.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class FairBid {

    /**
     * Only logs, unlike FairBid, which opens its test suite screen.
     */
    public static void showTestSuite(Activity activity) {
        Log.d("FairBid", "showTestSuite");
    }
}
