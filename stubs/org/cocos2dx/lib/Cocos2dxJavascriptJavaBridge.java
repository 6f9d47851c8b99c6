// Stand-in for the Cocos2d-x engine's script bridge: it logs each script it is handed, so a run
// and a test see what the game's script side is told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        // Only logged here; the engine's evalString runs the string as JavaScript.
        Log.d("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
