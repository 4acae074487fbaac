// Plain stand-in for the sign-in SDK's DebugBallManager class (the sign-in service is not rebuilt).
package game.sdk.shell.impl.app.debug;

import android.util.Log;

public class DebugBallManager {
    private static final DebugBallManager instance = new DebugBallManager();

    public static DebugBallManager getInstance() {
        return instance;
    }

    public void openDebugBall() {
        Log.i("DebugBallManager", "debug ball opened");
    }
}
