/*
 * Holds the values a cloud game's launch JSON is parsed into, created through the Lombok builder
 * and read through Lombok getters. empty() builds one with every field unset, so strings are null
 * and ints are 0. getLoginChannel() stands in for the generated getter and returns an ePlatform,
 * and getYybInfo() wraps hostUserId.
 */
package app.login.dialog;

import com.tencent.ysdk.framework.common.ePlatform;

import lombok.Builder;
import lombok.Getter;

/**
 * Login info that a cloud game is started with, read by GameInfoParser.
 */
@Getter
@Builder
public class CloudLoginInfo {
    private String gameInfo;
    private String hostAppId;
    private String hostUserId;
    private String hostUserToken;
    private int hostUserType;
    private String cloudUserId;
    private String cloudToken;
    private String extraData;
    private String cloudPayToken;
    private int loginChannel;
    private String offerId;
    private String cloudProxyCode;
    private int loginMode;

    public static CloudLoginInfo empty() {
        return new CloudLoginInfoBuilder().build();
    }

    public ePlatform getLoginChannel() {
        // ePlatform.getEnum maps the stored int; the parser test shows 2 giving WX and 0 giving
        // None.
        return ePlatform.getEnum(loginChannel);
    }

    /**
     * The host app's user.
     */
    public YybInfo getYybInfo() {
        return new YybInfo(hostUserId);
    }

    @Getter
    public static class YybInfo {
        private final String guid;

        YybInfo(String guid) {
            this.guid = guid;
        }
    }
}
