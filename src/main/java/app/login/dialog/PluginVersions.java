/*
 * Fills two static version strings by reflection. okhttp's comes from its VERSION constant, and
 * okio's from the Bundle-Version entry in the manifest of the jar that holds okio.Okio. Any
 * failure leaves an empty string, never null. loadOkhttp forces okhttp's client class to load,
 * logs the outcome and then re-reads both versions.
 */
package app.login.dialog;

import java.io.InputStream;
import java.net.URL;
import java.util.jar.Manifest;

import game.sdk.shell.impl.base.log.Logger;

/**
 * Versions of the okhttp and okio libraries on the classpath, read by DebugInfoDialog.
 */
public class PluginVersions {
    public static String okhttpVersion = "";
    public static String okioVersion = "";

    public static void initVersions() {
        try {
            okhttpVersion = (String) Class.forName("okhttp3.OkHttp").getField("VERSION").get(null);
        } catch (Exception e) {
            okhttpVersion = "";
        }
        okioVersion = bundleVersion("okio.Okio");
    }

    public static void loadOkhttp() {
        try {
            Class.forName("okhttp3.OkHttpClient");
            Logger.info("YSDK", "okhttp loaded");
        } catch (ClassNotFoundException e) {
            Logger.error("YSDK", "okhttp not found: " + e.getMessage());
        }
        initVersions();
    }

    /**
     * okio keeps its version only in its jar's manifest.
     */
    private static String bundleVersion(String className) {
        try {
            Class<?> cls = Class.forName(className);
            String classUrl = cls.getResource(cls.getSimpleName() + ".class").toString();
            // For jar:file:/x/okio.jar!/okio/Okio.class, this keeps everything up to and including
            // !/ and appends META-INF/MANIFEST.MF.
            URL manifestUrl = new URL(classUrl.substring(0, classUrl.indexOf("!/") + 2) + "META-INF/MANIFEST.MF");
            try (InputStream in = manifestUrl.openStream()) {
                String version = new Manifest(in).getMainAttributes().getValue("Bundle-Version");
                return version == null ? "" : version;
            }
        } catch (Exception e) {
            return "";
        }
    }
}
