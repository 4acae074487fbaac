// Plain stand-in for the sign-in SDK's CloudManager class (the sign-in service is not rebuilt).
package game.sdk.shell.impl.app.login.cloud.manager;

import android.text.TextUtils;
import android.util.Log;

import app.login.dialog.CloudLoginInfo;
import app.login.dialog.GameInfoParser;

/** A cloud game when the system property ysdk.cloudGameInfo holds the game info JSON. */
public class CloudManager {
    private static final String GAME_INFO_PROPERTY = "ysdk.cloudGameInfo";
    private static final CloudManager instance = new CloudManager();

    public static CloudManager getInstance() {
        return instance;
    }

    public boolean isCloudEnv() {
        return !TextUtils.isEmpty(System.getProperty(GAME_INFO_PROPERTY));
    }

    public CloudLoginInfo getCloudLoginInfo() {
        if (!isCloudEnv()) {
            return CloudLoginInfo.empty();
        }
        return new GameInfoParser().parseGameInfo(System.getProperty(GAME_INFO_PROPERTY));
    }

    public void sendGameEvent(String event) {
        Log.i("CloudManager", "game event: " + event);
    }
}
