// Plain stand-in for the cocos2d-x script bridge (the engine is not rebuilt): there is no script
// engine here, so each script is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
