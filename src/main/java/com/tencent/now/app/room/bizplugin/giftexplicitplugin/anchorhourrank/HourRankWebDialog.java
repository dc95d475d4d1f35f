/*
 * Shows a web page in a dialog anchored to the bottom of the screen by filling in the hooks of
 * BaseWebDialogFragment. The layout provides the container and a back button that dismisses the
 * dialog. initDialog makes the window full width and as tall as the screen minus 85 dp, and slides
 * it in from the bottom. createConfig supplies the web settings and a custom chrome client. A
 * close listener is told when the fragment detaches.
 */
package com.tencent.now.app.room.bizplugin.giftexplicitplugin.anchorhourrank;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.room.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class HourRankWebDialog extends BaseWebDialogFragment {

    private OnDialogCloseListener mCloseListener;

    public void setOnDialogCloseListener(OnDialogCloseListener closeListener) {
        mCloseListener = closeListener;
    }

    public interface OnDialogCloseListener {
        void onClose();
    }

    @Override
    public int getLayout() {
        return R.layout.hour_rank_web_dialog_layout;
    }

    @Override
    public FrameLayout getWebContainer(View view) {
        return (FrameLayout) view.findViewById(R.id.web_container);
    }

    @Override
    public FrameLayout getLoadingContainer(View view) {
        // Same container as the web view, so the loading indicator covers the page area itself.
        return (FrameLayout) view.findViewById(R.id.web_container);
    }

    @Override
    public void initView(View view) {
        ImageView mBack2RoomBtn = (ImageView) view.findViewById(R.id.hour_rank_back_Button);
        mBack2RoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initH5Extra(OfflineWebView webView) {
    }

    @Override
    public void addJSI4Dialog() {
        // Registers the UI JavaScript interface on the base class's web manager so the page can
        // call it.
        UIJavascriptInterface uiJs = new UIJavascriptInterface(mWebManager);
        uiJs.addToWrapper();
    }

    @Override
    public void initDialog(Dialog dialog) {
        // Without a dialog or window there is nothing to size, so the defaults stay.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Needs an attached activity; the screen metrics come from its default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int dpBottomMargin = 85;
        // Example: a 1080x1920 screen at density 3 turns 85 dp into 255 px, giving a 1080x1665
        // window.
        window.setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels - DeviceManager.dip2px(getActivity(), dpBottomMargin));
        // 设置弹出方式
        window.setGravity(Gravity.BOTTOM);
        // 设置动画
        window.setWindowAnimations(R.style.DialogBottomInOutAnimationStyle);
    }

    @Override
    public void setRNConstants4Dialog(HashMap<String, String> params) {

    }

    @Override
    protected WebConfig createConfig() {
        // Hardware acceleration and a loading view are on; the error view and loading text are
        // off.
        return new WebConfig.Builder()
                .setNeedHardwareAcceleration(true)
                .setNeedLoading(true)
                .setNeedErrorView(false)
                .setNeedLoadingText(false)
                .setCustomWebChromeClient(defaultWebChromeClient)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Fires on detach, which follows the back-button dismiss as well as any other removal of
        // the fragment.
        if (mCloseListener != null) {
            mCloseListener.onClose();
        }
    }

    /**
     * Handed to the web view through createConfig; the default title handling runs first.
     */
    private final WebChromeClient defaultWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // In plugin mode nothing beyond the default handling is done.
            if (BasicUtils.isRunningPlugin()) {
                return;
            }

            // Empty titles and titles that look like addresses are skipped as well.
            if (TextUtils.isEmpty(title) || title.startsWith("http://") || title.startsWith("https://") || title
                    .startsWith("now.qq.com")) {
                return;
            }
        }
    };
}
