/*
 * Shows the feedback web page in a WebView and connects it to native code. onCreate configures the
 * WebView, then checkNetworkStatus either shows a retry layout or loads a URL whose data parameter
 * is device and user info encoded with the config's secret key; the intent's mode picks between
 * two pages. When a page finishes loading, a screenshot URL passed in the intent is pushed into
 * the page by script. Custom-scheme URLs opened by the page are intercepted to report submitted
 * feedback to the SDK listener or to open the log viewer. Image uploads go through the system
 * chooser, asking for storage permission first on Android 6.0 and above, with the outcome carried
 * back through PermissionListener and onActivityResult.
 */
package com.tencent.aisee.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.tencent.aisee.AiSee;
import com.tencent.aisee.R;
import com.tencent.aisee.network.model.CallbackData;
import com.tencent.aisee.proguard.AiseeConfig;
import com.tencent.aisee.proguard.AppSettingsOpener;
import com.tencent.aisee.proguard.DeviceInfoUtils;
import com.tencent.aisee.proguard.FeedbackUrlBuilder;
import com.tencent.aisee.proguard.NetworkTypeUtil;
import com.tencent.mobilebase.android.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView mWebView;
    private LinearLayout networkErrorLayout;
    /**
     * Config singleton read when building the page URL and its encoded data.
     */
    private AiseeConfig comInfoManager;
    /**
     * Holds the reaction to a pending storage-permission request; onRequestPermissionsResult calls
     * it with the outcome.
     */
    private PermissionListener mListener;
    /**
     * Read from the intent extra "mode" with default 0; 0 loads the index page and any other value
     * loads the submit page.
     */
    private int mode = 0;
    private ImageView imageView;
    /**
     * Callback the WebView passed to onShowFileChooser; it must be answered once, so each path
     * that answers it also clears it.
     */
    private ValueCallback mUploadMessage;
    /**
     * Set from the intent extra "cdnUrl"; insertion waits until onPageFinished, which runs after
     * onCreate has returned.
     */
    private String screenShotUrl;

    public interface PermissionListener {
        void success();
        void fail();
    }

    private final static int FILECHOOSER_RESULT_CODE = 213;
    private final static int REQUEST_PERMISSION_CODE = 214;
    /**
     * True between onPageStarted and the next onPageFinished, so the screenshot is inserted at
     * most once per started load even if finish is reported more than once.
     */
    private boolean isLoading;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_tencent_aisee_show_website);


        mode = getIntent().getIntExtra("mode",0);

        comInfoManager = AiseeConfig.getInstance();
        imageView = (ImageView) findViewById(R.id.iv_back);
        imageView.setOnClickListener(this);
        mWebView = findViewById(R.id.webview);
        networkErrorLayout = findViewById(R.id.error_layout);
        networkErrorLayout.setOnClickListener(this);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // These names are bridge objects some older system WebViews register on their own;
        // removing them keeps page script from reaching them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setDomStorageEnabled(true);

        // android 4.4及以上版本webview调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }
        // The load started here is asynchronous, so the clients attached on the next two lines are
        // in place before its callbacks run.
        checkNetworkStatus();
        setWebViewClient();
        setWebChromeClient();

        screenShotUrl = getIntent().getStringExtra("cdnUrl");
    }

    /**
     * Calls the page's insertFeedbackImgs function with a one-element array holding the screenshot
     * URL; nothing happens when the intent carried no URL.
     */
    private void insertFeedbackImgs() {
        if(TextUtils.isEmpty(screenShotUrl)){
            return ;
        }
        String urlLiteral = toScriptLiteral(screenShotUrl);
        // evaluateJavascript exists from Android 4.4; older versions run the same script by
        // loading it as a javascript: URL, and the result is ignored either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:insertFeedbackImgs(["+urlLiteral+"])", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleResult((String) value);
                }

                public void handleResult(String code) {

                }
            });
        } else {
            mWebView.loadUrl("javascript:insertFeedbackImgs(["+urlLiteral+"])");
        }

    }

    private String toScriptLiteral(String value) {
        return new Gson().toJson(value).replace("%", "\\u0025");
    }

    /**
     * 设置WebViewClient
     */
    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView's default handling.
                if (url == null) {
                    return false;
                }

                try {
                    // Submitted-feedback callback: the text after the prefix is parsed as JSON
                    // into CallbackData. Its id is posted with the config's extra params plus an
                    // SDK version entry, and then the data is passed to the listener registered on
                    // AiSee, if there is one.
                    if (url.startsWith("aisee://feedback/info?data=")) {
                        String data = url.replace("aisee://feedback/info?data=", "");
                        Log.debug(data);
                        CallbackData callbackData = new Gson().fromJson(data, CallbackData.class);
                        Map<String, String> extraParams = AiseeConfig.getInstance().getExtraParams();
                        extraParams.put("aisee_version", "1.1.7");
                        // A null parse result, which Gson gives for an empty string, still
                        // consumes the URL but posts nothing.
                        if (callbackData == null) {
                            return true;
                        }
                        AiSee.postCustomProperties(callbackData.getId(),extraParams);
                        if(AiSee.getInstance().getSendFeedbackListener() != null){
                            AiSee.getInstance().getSendFeedbackListener().callback(callbackData);
                        }
                        return true;
                    }else if(url.startsWith("aisee://debug/feedback/detail?data=")){
                        Intent intent = new Intent(FeedbackActivity.this,ViewLogActivity.class);
                        intent.putExtra("LogFilePath",AiseeConfig.getInstance().getUserId());
                        startActivity(intent);
                        return true;
                    }else {
                        // Any other URL is loaded in this same WebView instead of leaving the
                        // activity.
                        view.loadUrl(url);
                    }
                } catch (Exception e) {
                    return true;
                }
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isLoading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isLoading) {
                    isLoading = false;
                    insertFeedbackImgs();
                }
            }
        });
    }

    /**
     * 设置WebChromeClient
     */
    private void setWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A callback left over from an earlier chooser is answered with null first, since
                // the WebView waits on each one.
                if (mUploadMessage != null)
                    mUploadMessage.onReceiveValue(null);
                mUploadMessage = filePathCallback;
                // When permission is missing, checkReadWritePermission has already sent the
                // request; the listener stored here reacts once onRequestPermissionsResult
                // delivers the answer.
                if (checkReadWritePermission()) {
                    openMediaStoreForAndroid5();
                } else {
                    setPermissionListener(new PermissionListener() {
                        @Override
                        public void success() {
                            openMediaStoreForAndroid5();
                        }

                        @Override
                        public void fail() {
                            // On denial the page's pending chooser is answered with null, so the
                            // page can open another chooser later.
                            if (mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            }
                        }
                    });
                }
                // Returning true tells the WebView that this activity will answer
                // filePathCallback.
                return true;
            }
        });
    }

    /**
     * 检查是否有网络
     */
    private void checkNetworkStatus() {
        // Also run when the error layout is tapped, so it doubles as the retry path.
        boolean isNetworkAvailable = NetworkTypeUtil.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            networkErrorLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            String url = getFeedBackUrl();
            mWebView.loadUrl(url);
        }
    }

    /**
     * 拼接反馈url
     */
    public String getFeedBackUrl() {
        String data = getFeedBackData();
        // The plain query string from getFeedBackData is passed with the config's secret key to
        // FeedbackUrlBuilder; a null result makes this method return null.
        String encryptedString = FeedbackUrlBuilder.build(data, comInfoManager.getSecretKey());
        if (null == encryptedString) {
            return null;
        }

        // Query values come from the config: the pid, retry-count and timeout getters fill the
        // pid, mode and serviceId parameters, in that order.
        return String.format("%s?appId=%s&pid=%s&mode=%s&serviceId=%s&data=%s",
                mode == 0 ? "https://h5.aisee.qq.com/index" : "https://h5.aisee.qq.com/submit", comInfoManager.getAppId(), comInfoManager.getPid(),comInfoManager.getRetryCount(),comInfoManager.getTimeout(), encryptedString);
    }

    private String getFeedBackData() {
        // The token serves as both userid and guid; version comes from the app key getter.
        String userId = comInfoManager.getToken();
        String version = comInfoManager.getAppKey();
        String guid = userId;
        String imei = DeviceInfoUtils.getImei(this);
        String net = String.valueOf(getNetworkType());
        String brand = Build.BRAND;
        // The root flag is 1 when rooted and 2 otherwise, never 0.
        int root = DeviceInfoUtils.isRooted() ? 1 : 2;

        // The model name has whitespace and asterisks stripped so it stays one token; for example
        // "Pixel 7" becomes "Pixel7".
        return String.format(
                "userid=%s&hardware=%s&os=%s&version=%s&imei=%s&brand=%s&net=%s&root=%s&guid=%s",
                userId, Build.MODEL.replaceAll("[\\s*\t\n\r]", ""), Build.VERSION.RELEASE, version, imei, brand, net,
                root, guid);
    }

    /**
     * 网络类型：WIFI = 1，2G = 2，3G = 3，4G = 4，其他 = 0
     */
    private int getNetworkType() {
        int ret;
        // Any name other than the four listed maps to 0.
        switch (NetworkTypeUtil.getNetworkTypeName(this)) {
            case "WIFI":
                ret = 1;
                break;
            case "2G":
                ret = 2;
                break;
            case "3G":
                ret = 3;
                break;
            case "4G":
                ret = 4;
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when there is no page
        // left to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blank content replaces the current page before destroy, and the field is nulled so
            // the destroyed instance is not reused.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Collects the positions of denied permissions; for grantResults {GRANTED, DENIED},
            // ids becomes [1] and the message lists permissions[1].
            List<Integer> ids = new ArrayList<>();
            int i = 0;
            for (int result : grantResults) {
                boolean isGranted = result == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    ids.add(i);
                }
                i++;
            }

            if (!ids.isEmpty()) {
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append("无法获取此权限: \n");
                for (int id : ids) {
                    msgBuilder.append(permissions[id]);
                    msgBuilder.append("\n");
                }
                msgBuilder.append("请手动设置");
                String msg = msgBuilder.toString();

                // The dialog's only button opens this app's system settings page and then closes
                // the activity.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("警告");
                alertDialog.setMessage(msg);
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsOpener.openAppSettings(FeedbackActivity.this, getPackageName());
                        dialog.dismiss();
                        finish();
                    }
                });
                alertDialog.show();
                // fail() runs right after the dialog is shown, without waiting for the button, so
                // the pending chooser is cancelled at once.
                if (mListener != null) {
                    mListener.fail();
                }
            } else if (mListener != null) {
                mListener.success();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULT_CODE) {
            if (mUploadMessage == null)
                return;
            // A cancelled pick or a missing intent yields null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // Android 5.0 and above expect a Uri array, empty on cancel; older versions get the
            // single Uri or null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (result != null) {
                    mUploadMessage.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadMessage.onReceiveValue(new Uri[]{});
                }
            } else {
                mUploadMessage.onReceiveValue(result);
            }
            // Cleared so the next onShowFileChooser does not answer a callback that has already
            // been answered.
            mUploadMessage = null;
        }
    }

    // 申请文件用的读写权限
    private boolean checkReadWritePermission() {
        // Runtime permission checks apply from Android 6.0; below that the method returns true at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missingPermissions = new ArrayList<>();
            if (PackageManager.PERMISSION_GRANTED != this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { // 读写
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (PackageManager.PERMISSION_GRANTED != this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) { // 读写
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!missingPermissions.isEmpty()) {// 请求权限方法
                String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
                this.requestPermissions(permissions, REQUEST_PERMISSION_CODE);
                // false means the request is in flight, and the answer arrives later through
                // onRequestPermissionsResult with REQUEST_PERMISSION_CODE.
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same result code as openMediaStoreForAndroid5, so onActivityResult handles a pick
     * from either.
     */
    private void openMediaStore() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILECHOOSER_RESULT_CODE);
    }

    /**
     * Wraps a GET_CONTENT intent for openable images in a hand-built chooser; the pick returns
     * through onActivityResult with FILECHOOSER_RESULT_CODE.
     */
    private void openMediaStoreForAndroid5() {
        String fileType = "image/*";
        Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mediaIntent.setType(fileType);
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, mediaIntent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooser, FILECHOOSER_RESULT_CODE);
    }

    public void setPermissionListener(PermissionListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The back arrow behaves like the Back key in onKeyDown.
        if (id == R.id.iv_back) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        // Tapping the error layout repeats the network check and, if the network is up, the page
        // load.
        if (id == R.id.error_layout) {
            checkNetworkStatus();
        }
    }
}
