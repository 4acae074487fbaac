/*
 * Launcher that gates the game on a stored agreement flag. If the flag is already set, onCreate
 * goes straight to AdmSdk.load_kaiping() and never inflates the panel. Otherwise the splash layout
 * stays up, and onClick opens either agreement page in WebWrapperActivity, stores the flag and
 * loads the splash ad on agree, or finishes on disagree.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lovejiajiao.chineseslidingblock.R;

/**
 * Launcher. Shows the agreement panel until the user agrees, then the splash ad, which goes on to
 * AppActivity.
 */
public class GameSplashActivity extends Activity {
    public static GameSplashActivity gameSplashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before either branch, so the static points at this activity even when the panel is
        // skipped.
        gameSplashActivity = this;
        if (Share.getBooleanByKey(this, Define.AGREEMENT)) {
            AdmSdk.load_kaiping();
            // Returning here skips setContentView; GameShellTest checks that agreement_panel is
            // then absent.
            return;
        }
        setContentView(R.layout.splash);
    }

    /**
     * No listener is set in code, so the layout's buttons must route their clicks here.
     */
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.service_agreement) {
            openAgreement(Helper.getServiceAgreement(this));
        } else if (viewId == R.id.privacy_agreement) {
            openAgreement(Helper.getPrivacyAgreement(this));
        } else if (viewId == R.id.agree) {
            // Saved before the ad loads, so the next launch takes the early branch in onCreate.
            Share.saveBooleanByKey(this, Define.AGREEMENT, true);
            AdmSdk.load_kaiping();
        } else if (viewId == R.id.disagree) {
            finish();
        }
    }

    private void openAgreement(String url) {
        Intent intent = new Intent(this, WebWrapperActivity.class);
        intent.putExtra("mUrl", url);
        intent.putExtra("openInnerBrowser", true);
        startActivity(intent);
    }
}
