/*
 * Turns a JSON game-info string into a CloudLoginInfo and never returns null: empty input or any
 * parse failure yields CloudLoginInfo.empty() after a log line.
 */
package app.login.dialog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import game.sdk.shell.impl.base.log.Logger;

public class GameInfoParser {

  /**
   * Missing keys fall back to the optString and optInt defaults, an empty string and 0, so a
   * partial JSON object still builds; the raw input string is kept on the result as well.
   */
  @NonNull
  public CloudLoginInfo parseGameInfo(String gameInfo) {
    // parse gameInfo
    if (!TextUtils.isEmpty(gameInfo)) {
      try {
        final JSONObject cloudLoginInfo = new JSONObject(gameInfo);
        CloudLoginInfo.CloudLoginInfoBuilder builder = new CloudLoginInfo.CloudLoginInfoBuilder()
            .gameInfo(gameInfo)
            .hostAppId(cloudLoginInfo.optString("hostAppid"))
            .hostUserId(cloudLoginInfo.optString("hostUserID"))
            .hostUserToken(cloudLoginInfo.optString("hostUserToken"))
            .hostUserType(cloudLoginInfo.optInt("hostUserType"))
            .cloudUserId(cloudLoginInfo.optString("cloudUserID"))
            .cloudToken(cloudLoginInfo.optString("cloudToken"))
            .extraData(cloudLoginInfo.optString("extraData"))
            .cloudPayToken(cloudLoginInfo.optString("cloudPayToken"))
            .loginChannel(cloudLoginInfo.optInt("loginChannel"))
            .offerId(cloudLoginInfo.optString("offerid"))
            .cloudProxyCode(cloudLoginInfo.optString("cloudProxyCode"));

        // loginMode alone gets its own default: an absent key means 1, while a present but
        // non-numeric value gives optInt's 0.
        if (cloudLoginInfo.has("loginMode")) {
          builder.loginMode(cloudLoginInfo.optInt("loginMode"));
        } else {
          builder.loginMode(1);
        }

        return builder.build();
      } catch (Exception e) {
        Logger.info("YSDK_CG_LOGIN", e.getMessage());
      }
    } else {
      Logger.info("YSDK_CG_LOGIN", "gameInfo is empty");
    }

    return CloudLoginInfo.empty();
  }
}
