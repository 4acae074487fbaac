/*
 * Lets a WebView page pick a file through the system chooser and returns the choice to the page.
 * Each chooser entry point stores the page's callback, then starts an ACTION_GET_CONTENT chooser
 * with FILE_SELECT_CODE on the hosting activity. That activity must pass its onActivityResult
 * arguments to upload. upload reaches this object through the static instance set by the newest
 * constructor and hands the picked Uri, or null on cancel, to the stored callback.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

public class MyWebChromeClient extends WebChromeClient {
    public static final int FILE_SELECT_CODE = 2; // 选择文件请求码
    private ValueCallback<Uri> mUploadMessage = null; // 版本4.4上传文件回调
    private ValueCallback<Uri[]> mUploadCallbackAboveL = null; // 版本5.0以上上传文件回调
    /**
     * Overwritten by every constructor, so getInstance returns the most recently created client.
     */
    private static MyWebChromeClient myWebChromeClient;
    protected FragmentActivity mActivity;



    public MyWebChromeClient(FragmentActivity mActivity) {
        this.mActivity = mActivity;
        myWebChromeClient = this;
    }

    public ValueCallback<Uri[]> getmUploadCallbackAboveL() {
        return mUploadCallbackAboveL;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public static MyWebChromeClient getInstance() {
        return myWebChromeClient;
    }

    /**
     * On a non-OK result, the stored callback gets null so the page can choose again;
     * mUploadMessage is tried first. On OK with FILE_SELECT_CODE, API 21 and above wrap
     * data.getData() in a one-element array for the array callback, and older versions pass the
     * single Uri. Other request codes are ignored.
     */
    public void upload(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            } else if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            return;
        }
        if (requestCode == FILE_SELECT_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri[] results = new Uri[]{data.getData()};
                if (null != mUploadCallbackAboveL) {
                    mUploadCallbackAboveL.onReceiveValue(results);
                }
            } else {
                Uri result = data.getData();
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(result);
                }

            }
        }
    }

    // 调用intent并传入匹配参数，可以让手机上所有能执行这种动作的Activity都被列出来
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mActivity.startActivityForResult(
                Intent.createChooser(intent, "File Chooser"),
                FILE_SELECT_CODE);
    }

    /**
     * Unlike the one-argument form, acceptType is not read and any MIME type is offered.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mActivity.startActivityForResult(
                Intent.createChooser(intent, "File Browser"),
                FILE_SELECT_CODE);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        this.mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                FILE_SELECT_CODE);

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        this.mUploadCallbackAboveL = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");//多类型选择
        mActivity.startActivityForResult(
                Intent.createChooser(intent, "File Browser"),
                FILE_SELECT_CODE);
        // Returning true tells WebView that this client will deliver the result through uploadMsg,
        // later, from upload.
        return true;
    }

}
