/*
 * regToWx only writes a debug log line tagged "flavor" with the text "china".
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class WeChat {
    public static void regToWx() {
        Log.d("flavor", "china");
    }
}
