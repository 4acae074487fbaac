// Plain stand-in for the sign-in SDK's DeviceIdProvider class (the sign-in service is not rebuilt).
package game.sdk.shell.impl.base.device;

import game.sdk.shell.impl.app.env.EnvConfig;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceIdProvider {
    /** Derived from EnvConfig.getQimei(), so it stays the same for the install. */
    public static String getQimei36() {
        return UUID.nameUUIDFromBytes(EnvConfig.getQimei().getBytes(StandardCharsets.UTF_8)).toString();
    }
}
