/*
 * Hosts a web page in a frameless dialog that slides in from the bottom, sized to the full screen
 * width and the screen height minus 72dp. The base web dialog gets its layout, containers, web
 * config and JavaScript interfaces from these overrides. The page and its loading indicator share
 * one container, the page background is transparent, and a back button dismisses the dialog.
 */
package com.tencent.now.od.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.od.ui.R;

import java.util.HashMap;

public class ODAnchorHourRankWebDialog extends BaseWebDialogFragment {
    public ODAnchorHourRankWebDialog() {
        setStyle(STYLE_NO_FRAME, getTheme());
    }

    @Override
    public int getLayout() {
        return R.layout.biz_od_ui_hour_rank_web_dialog_layout;
    }

    @Override
    public FrameLayout getWebContainer(View view) {
        // The web view and loading view are placed in the same container, so the loading indicator
        // sits over the page area.
        return (FrameLayout) view.findViewById(R.id.web_container);
    }

    @Override
    public FrameLayout getLoadingContainer(View view) {
        return (FrameLayout) view.findViewById(R.id.web_container);
    }

    @Override
    public void initView(View rootView) {
        ((ImageView) rootView.findViewById(R.id.hour_rank_back_Button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain dismiss; this throws if it is clicked after the activity has saved its
                // state.
                dismiss();
            }
        });
    }

    @Override
    public void initH5Extra(OfflineWebView webView) {
        // A transparent background, so the dialog layout shows through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initDialog(Dialog dialog) {
        // Returns without changes if the dialog or its window is not available yet.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080x2340 screen where dip2px of 72 gives 216 produces a 1080x2124 window.
        window.setLayout(dm.widthPixels, dm.heightPixels - DeviceManager.dip2px(getActivity(), 72));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomInOutAnimationStyle);
    }

    @Override
    public WebConfig createConfig() {
        // Shows a loading indicator without text and no error view, with hardware acceleration on.
        return new WebConfig.Builder()
                .setNeedHardwareAcceleration(true)
                .setNeedLoading(true)
                .setNeedErrorView(false)
                .setNeedLoadingText(false)
                .build();
    }

    @Override
    public void addJSI4Dialog() {
        new UIJavascriptInterface(mWebManager).addToWrapper();
    }

    @Override
    public void setRNConstants4Dialog(HashMap<String, String> constants) {

    }
}
