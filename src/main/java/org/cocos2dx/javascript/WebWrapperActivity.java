/*
 * Shows a web page passed in the launch intent, either in this activity's WebView or in an
 * external browser app. onCreate reads the "mUrl" and "mCanGoBack" extras, then dispatch builds
 * the address by appending LogoutFromApp=1 and the stored cityId. The "openInnerBrowser" extra
 * picks the path. The inner WebView keeps http and https links in place and sends other schemes to
 * other apps, while the outer path hands the address to ACTION_VIEW and finishes.
 */
package org.cocos2dx.javascript;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.lovejiajiao.chineseslidingblock.R;

public class WebWrapperActivity extends FragmentActivity {
    public String mUrl;
    private WebView mWebView = null;
    protected String mUrlParameter = "";
    public boolean mCanGoBack = false;//不能返回

    private void dispatch() {
        openUrl("");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webwrapper);
        // The launch intent must carry extras including mUrl, since openUrl reads mUrl directly.
        mUrl = getIntent().getExtras().getString("mUrl");
        mCanGoBack = getIntent().getExtras().getBoolean("mCanGoBack");
        dispatch();
    }

    /**
     * With an empty url, the separator depends on mUrl; e.g. "a/b" with cityId 5 gives
     * "a/b?LogoutFromApp=1&cityId=5", and "a/b?x=1" gives "a/b?x=1&LogoutFromApp=1&cityId=5".
     * cityId falls back to "0" when none is stored.
     */
    private void openUrl(String url) {
        String loadUrl = "";
        if (url.equals("")) {
            String token;
            if (mUrl.contains("?")) {
                token = "&";
            } else {
                token = "?";
            }
            SharedPreferences sp = this.getSharedPreferences(Define.SETTING_INFOS, MODE_PRIVATE);
            String cityId = sp.getString("cityId", "0");
            loadUrl = String.format("%s%sLogoutFromApp=1&cityId=%s", mUrl, token, cityId);
        } else {
            if (mCanGoBack) {
                loadUrl = loadUrl + "&canGoBack=true";
            }
        }

        if (isOpenInnerBrowser()) {
            openInnerBrowser(loadUrl);
        } else {
            openOuterBrowser(loadUrl);
        }
    }

    private void openInnerBrowser(String loadUrl) {

        // The view comes from R.layout.webwrapper, which onCreate sets before this runs.
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(loadUrl);


        // Creating the client also makes it MyWebChromeClient.getInstance(), which
        // onActivityResult relies on to deliver file choices.
        mWebView.setWebChromeClient(new MyWebChromeClient(this));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // http(s) stays in this WebView. Any other scheme is handed to another app; when
                // no app can handle it, the link does nothing.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    mWebView.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // 没有应用能打开这个链接
                    }
                }
                // Returning true stops the WebView from loading url itself, since both branches
                // have already handled it.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文件选择结果交给网页
        MyWebChromeClient.getInstance().upload(requestCode, resultCode, data);
    }

    protected void exit() {
        finish();
    }

    /**
     * Only the view with id back finishes the activity; clicks on other views do nothing.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back)
            finish();

    }

    public class shareInterface {
    }

    private void openOuterBrowser(String loadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(loadUrl));
        startActivity(intent);
        // Finishing right after launching the external browser means this activity never stays on
        // screen on that path.
        finish();

    }

    private boolean isOpenInnerBrowser() {
        return getIntent().getBooleanExtra("openInnerBrowser", false);
    }


}
