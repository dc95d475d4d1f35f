/*
 * Hosts a web page that plays back a recorded video: it loads mUrl into mWebView, and while
 * loading it shows a cover image and a cancel button. onNewIntent takes a new url from the extras
 * and calls reload, which clears videoOk, restarts the mobile-data tip check and loads the page
 * again. When the timeout runnable runs while videoOk is still false, it offers a dialog whose
 * retry button calls reload once more. videoOk also gates the mobile-network toast in
 * networkChange.
 */
package com.tencent.now.app.web;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.web.webframework.WebUtil;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now_biz_module.R;

public class RecordWebActivity extends BaseWebActivity
{
    /**
     * Image shown behind the loading view in onCreate; it is only assigned in onNewIntent.
     */
    private String mCoverUrl;

    /**
     * reload sets this back to false; while it is false, timeout shows the failure dialog and
     * networkChange shows no toast.
     */
    private boolean videoOk = false;      //回放视频验证是否通过
    private boolean reloadVideo = false;
    /**
     * Page address that reload passes to offlineLoadUrl; it is replaced whenever onNewIntent
     * brings extras.
     */
    private String mUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_webview;
    }

    @Override
    protected CommonActionBar initActionBar() {
        // Returns null instead of building a CommonActionBar for this screen.
        return null;
    }

    @Override
    public void onWebViewInit() {

    }

    @Override
    public void initWebAccount(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        // The "turn_video_on" event is posted to other processes before the base class tears the
        // activity down.
        AppRuntime.getComponent(MultiProcessEvent.class).post("turn_video_on", null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate");
        // super.onCreate runs before mWebView is used on the next line.
        super.onCreate(savedInstanceState);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebUtil.start4gTipsCheck(getString(com.tencent.room.R.string.watch_record_not_wifi_hint));
        // The cancel button on the loading view closes the activity.
        findViewById(R.id.loading_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any exception from the image load is caught and printed, so onCreate still finishes.
        try
        {
            ImageLoader.getInstance().displayImage(mCoverUrl,(ImageView) findViewById(R.id.loading_bkg));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null){
                mUrl = bundle.getString("url");
                mCoverUrl = bundle.getString("");
                initWebAccount(bundle);
            }
        }
        // reload runs even when the intent or its extras are null, and then it reloads the
        // previous mUrl.
        reload();
    }

    Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the video has been verified or the web view is gone; otherwise
            // "返回" finishes the activity and "重试" calls reload.
            if (!videoOk&& mWebView!=null) {//验证回放是否可以播放，不可以提示刷新
                mWebView.offlineLoadUrl("");
                DialogUtil.createDialog(RecordWebActivity.this,
                        "", "回放视频获取失败，请重试", "返回", "重试", new CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
                                finish();
                            }
                        }, new CustomizedDialog.OnDialogBtnClickListener() {
                                @Override
                                public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
                                reload();
                            }
                        }).show(getFragmentManager(), "record_fail");
            }
        }
    };

    private void reload() {
        // videoOk is cleared first, so a later timeout treats the fresh load as unverified.
        videoOk = false;
        WebUtil.start4gTipsCheck(getString(com.tencent.room.R.string.watch_record_not_wifi_hint));
        mWebView.offlineLoadUrl(mUrl);
    }

    @Override
    public void networkChange(boolean isWifi) {
        // Fires only on a switch away from wifi after the video was verified. It sets
        // NetworkUtil.hasShow4gTips, which StartWebViewHelper copies into new intents as
        // has_show_4g_tips.
        if (!isWifi&&videoOk) {
            UIUtil.showToast(getString(R.string.watch_record_not_wifi_hint), true);
            AppRuntime.getComponent(MultiProcessEvent.class).post("dont_show_wifi_hint", null);
            NetworkUtil.hasShow4gTips = true;
        }
    }

}
