/*
 * Checks, under Robolectric, how WebWrapperActivity treats the URL in its "mUrl" extra: with
 * "openInnerBrowser" true it loads the URL in its WebView, otherwise it hands it to a viewing app
 * and finishes. Each test builds the activity through open(), then reads the shadow WebView or the
 * shadow activity's started intents. The expected URLs show that LogoutFromApp=1 and a cityId from
 * the Define.SETTING_INFOS preferences are appended, joined with "?" or "&" depending on whether a
 * query already exists. The last test drives MyWebChromeClient's file chooser through a full
 * request-and-result round trip.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lovejiajiao.chineseslidingblock.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class WebWrapperActivityTest {
    /**
     * Runs the activity through its whole start-up with setup(), so the URL has already been
     * loaded or handed off when the caller looks.
     */
    private static WebWrapperActivity open(String url, boolean inner) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebWrapperActivity.class)
                .putExtra("mUrl", url).putExtra("openInnerBrowser", inner);
        return Robolectric.buildActivity(WebWrapperActivity.class, i).setup().get();
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webView);
    }

    @Test
    public void innerBrowserLoadsUrlWithLogoutAndCityThenBackFinishes() {
        WebWrapperActivity a = open("https://a.example/p", true);
        // No cityId is stored yet, so 0 is appended, and the parameters start with "?" because the
        // URL had no query.
        assertEquals("https://a.example/p?LogoutFromApp=1&cityId=0", shadowOf(web(a)).getLastLoadedUrl());
        // The stored cityId is read when the next activity opens, so 7 appears in its URL.
        RuntimeEnvironment.getApplication().getSharedPreferences(Define.SETTING_INFOS, 0).edit().putString("cityId", "7").commit();
        a = open("https://a.example/p?x=1", true);
        // The existing query x=1 makes the added parameters start with "&" instead of "?".
        assertEquals("https://a.example/p?x=1&LogoutFromApp=1&cityId=7", shadowOf(web(a)).getLastLoadedUrl());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutInnerBrowserUrlGoesToViewingApp() {
        WebWrapperActivity a = open("https://a.example/p", false);
        // With the inner browser off, the URL goes out as an ACTION_VIEW intent, parameters
        // included, and the activity finishes at once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://a.example/p?LogoutFromApp=1&cityId=0", next.getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void httpLinkStaysOtherSchemeGoesToViewingApp() {
        WebWrapperActivity a = open("https://a.example/p", true);
        WebView w = web(a);
        // Returning true means the WebView does not load the link itself; for http the client
        // loads it into the same WebView, so no activity is started.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://b.example/q"));
        assertEquals("http://b.example/q", shadowOf(w).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Any other scheme, here tel:, goes out as an ACTION_VIEW intent while the page stays as
        // it was.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "tel:123"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("tel:123", next.getDataString());
        assertEquals("http://b.example/q", shadowOf(w).getLastLoadedUrl());
        // checkActivities(true) makes startActivity throw when no activity can take the intent, so
        // the noapp: link checks that the client absorbs that failure and keeps the activity open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "noapp://x"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void fileChooserResultReachesPage() {
        WebWrapperActivity a = open("https://a.example/p", true);
        WebView w = web(a);
        List<Uri[]> got = new ArrayList<>();
        Uri uri = Uri.parse("content://files/1");
        // One pass for each result code: RESULT_OK should hand the picked URI to the page, and
        // RESULT_CANCELED should hand it null.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // got::add serves as the ValueCallback, so each value handed back to the page is
            // recorded in order.
            assertTrue(shadowOf(w).getWebChromeClient().onShowFileChooser(w, got::add, null));
            IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(MyWebChromeClient.FILE_SELECT_CODE, started.requestCode);
            // The started intent wraps the GET_CONTENT request in EXTRA_INTENT, as a chooser does.
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
            // The result goes to the activity, not the client, so the URI can only reach got if
            // the activity forwards it to the chrome client.
            shadowOf(a).receiveResult(started.intent, result, new Intent().setData(uri));
        }
        assertEquals(2, got.size());
        assertArrayEquals(new Uri[]{uri}, got.get(0));
        assertNull(got.get(1));
        MyWebChromeClient c = (MyWebChromeClient) shadowOf(w).getWebChromeClient();
        // These are the older openFileChooser overloads: with an empty accept type, the
        // three-argument form asks for images and the two-argument form asks for any type.
        c.openFileChooser(null, "", "");
        assertEquals("image/*", chosenType(a));
        c.openFileChooser(null, "");
        assertEquals("*/*", chosenType(a));
    }

    /**
     * Reads the MIME type of the GET_CONTENT request inside the next chooser started for a result.
     */
    private static String chosenType(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType();
    }
}
