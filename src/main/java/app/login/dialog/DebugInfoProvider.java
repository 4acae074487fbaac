package app.login.dialog;

/**
 * The ids that DebugInfoDialog shows, handed in by the dialog's caller.
 */
public interface DebugInfoProvider {
    /**
     * Each value is shown after a label, e.g. "YYB guid: g1" for g1.
     */
    String getYybGuid();

    String getDeviceId();

    String getOpenId();

    String getExtraData();
}
