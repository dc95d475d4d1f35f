/*
 * Hosts a web page and registers two bridge interfaces on it: a local UI interface that adds token
 * payment and map opening, and the media interface. Payment works as a round trip: the page's
 * callback name is stored, a pay activity is started with request code 100, and onActivityResult
 * sends the pay result and amount back to that callback. openQMap parses the target coordinates,
 * checks the coarse location permission, and requests the device location with up to three
 * retries. On success it opens a map activity with both the target and the device location. If
 * every attempt fails, it shows a network toast or a dialog that leads to the app's settings.
 */
package com.tencent.now.app.web;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.huiyin.now_interface.LocationInfo;
import com.tencent.huiyin.now_interface.LocationListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.start.location.TLocationManager;
import com.tencent.now.app.web.javascriptinterface.MediaJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.room.R;

import java.util.Map;

public class WebActivity extends BaseWebActivity {
    /**
     * Overwritten by each payByToken call, so only the latest request is answered in
     * onActivityResult.
     */
    private String mPayCallback;

    /**
     * Retries left for the current location request. openQMap resets it, and each failed attempt
     * decrements it.
     */
    private int retryTimes = 0;

    private final int SHARE_CLICKED = 0;
    private final int SHARE_FAILED = 1;

    protected int getLayout() {
        return R.layout.activity_pullfresh_webview;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void addJavascriptInterface() {
        super.addJavascriptInterface();
        // The inner UIJavascriptInterface has the same simple name as the library class it
        // extends, so this line registers the local subclass.
        new UIJavascriptInterface(mWebManager).addToWrapper();
        new MediaJavascriptInterface(mWebManager).addToWrapper();
    }

    class UIJavascriptInterface extends com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface {

        public UIJavascriptInterface(WebManager webManager) {
            super(webManager);
        }

        @NewJavascriptInterface
        public void payByToken(Map<String, String> jsParams) {
            LogUtil.i("UIJavascriptInterface", "payByToken");

            final String payToken = jsParams.get("token");
            mPayCallback = jsParams.get("callback");

            // Same checks as the token payment in the transparent-title page: no callback means
            // the call is dropped, and an empty token is answered with errCode 1.
            if (TextUtils.isEmpty(mPayCallback)) {
                LogUtil.w("UIJavascriptInterface", "payByToken callback fail : callback is null");
                return;
            }

            if (TextUtils.isEmpty(payToken)) {
                JSCallDispatcher mJsCallDispatcher = new JSCallDispatcher(mWebManager).callback(mPayCallback)
                        .errCode(1).useOldFunc(false);
                mJsCallDispatcher.addResultKV("result", "wrong token").dispatcher();
            } else {
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("com.tencent.now.paybytoken");
                        intent.putExtra("payToken", payToken);
                        // 告诉订单页面来自H5
                        intent.putExtra("from", "h5");
                        startActivityForResult(intent, 100);
                    }
                });
            }
        }

        @NewJavascriptInterface
        public void openQMap(Map<String, String> jsParams) {
            String lat = jsParams.get("lat");
            String lng = jsParams.get("lng");
            LogUtil.i("UIJavascriptInterface", "openQMap,lat: " + lat + ", lng: " + lng);
            // Each value falls back to -1 only if its own parse fails, and the map is still
            // opened. For example, lat "22.5" with lng "x" gives 22.5 and -1.
            double latVal = -1d;
            double lngVal = -1d;

            try {
                latVal = Double.valueOf(lat);
                lngVal = Double.valueOf(lng);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtil.e("UIJavascriptInterface", " openQmap: location: NumberFormatException:");
            }

            // Each openQMap call gets a fresh budget: one first request plus up to three retries.
            retryTimes = 3;
            getLocation(latVal, lngVal); // 获取定位

        }
    }

    private void getLocation(final double lat, final double lng) {
        boolean needRequestPerm = false;
        // Only the coarse permission is checked. When it is denied, the dialog is shown instead of
        // requesting permission at runtime, and no location request is made.
        int perm = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (perm == PackageManager.PERMISSION_DENIED) {
            needRequestPerm = true;
        }

        if (needRequestPerm) {
            showLocationRequireDialog();
            return;
        }

        AppRuntime.getComponent(TLocationManager.class).sendLocationRequest(new LocationListener() {

            @Override
            public void onSuccess(final LocationInfo info) {
                // The map activity is started from a UI task and receives the page's target
                // coordinates together with the device location.
                ThreadCenter.postDefaultUITask(new Runnable() {

                    @Override
                    public void run() {
                        Intent jumpIntent = new Intent();
                        jumpIntent.setAction("com.tencent.shortvideoplayer.map.MarketMapActivity");
                        jumpIntent.putExtra("lat", lat);
                        jumpIntent.putExtra("lng", lng);
                        jumpIntent.putExtra("location", info);
                        startActivity(jumpIntent);
                    }
                });
            }

            @Override
            public void onFail(LocationInfo info) {
              // The check uses post-decrement: starting from 3, the values 3, 2 and 1 pass, so
              // there are at most four requests, and retryTimes ends at -1.
              if ((retryTimes--) > 0) {
                getLocation(lat, lng);
              } else {
                // Once retries run out, a missing network gives a toast; otherwise the settings
                // dialog is shown.
                if (!NetworkUtil.isNetworkAvailable()) {
                  UIUtil.showToast(getString(R.string.network_failed), false, 0);
                } else {
                  showLocationRequireDialog();
                }
              }
            }
        });
    }

    private void showLocationRequireDialog() {
        // The cancel button does nothing. The settings button passes this app's package name to
        // BasicUtils.showInstalledAppDetails. The dialog is shown with the tag
        // "need_location_per".
        DialogUtil.createDialog(this, null, "Now需要有定位权限才可以获取您的位置，点击设置启用", "取消", "设置",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        // nothing to do generally

                    }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                        BasicUtils.showInstalledAppDetails(WebActivity.this, getPackageName());
                    }
                }).show(getFragmentManager(), "need_location_per");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches payByToken's launch. The result and amount, which default to 0
        // when missing, are sent with errCode 0.
        if (requestCode == 100 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int payResult = bundle.getInt("pay_result");
                float payAmount = bundle.getFloat("pay_amount");
                LogUtil.d(TAG, "onActivityResult: payResult=" + payResult + " payAmount=" + payAmount);
                new JSCallDispatcher(mWebManager).callback(mPayCallback).errCode(0)
                .useOldFunc(false).addResultKV("result", payResult)
                        .addResultKV("amount", payAmount).dispatcher();
            }
        }
    }

    public void networkChange(boolean available) {
    }

    public void onWebViewInit() {
    }

    @Override
    public void initWebAccount(Bundle arg0) {
    }
}
