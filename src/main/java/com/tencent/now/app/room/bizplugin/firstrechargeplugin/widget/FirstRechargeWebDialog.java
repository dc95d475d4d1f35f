/*
 * Shows the recharge offer as a web page inside a BaseWebDialogFragment. The overridden hooks
 * supply the layout, the container the page goes into, the close button and the size of the dialog
 * window. A JavaScript bridge registered in addJSI4Dialog lets the page call payChargeGift, which
 * passes the coin count on to the listener and closes the dialog. The close button also dismisses
 * the dialog and tells the listener.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.NewJavascriptInterface;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;
import com.tencent.room.R;

import java.util.HashMap;
import java.util.Map;

public class FirstRechargeWebDialog extends BaseWebDialogFragment
{
    private final String TAG = "FirstRechargeDialog";
    /**
     * Set by initDialog, and it stays null if that method receives null.
     */
    private Dialog dialog;

    private View mRootView;
    private View mCloseView;
    private FirstRechargeDialogListener listener;

    private final int IMAGE_TYPE = 0;
    private final int RULE_TYPE = 1;

    @Override
    public int getLayout()
    {
        return R.layout.dialog_first_recharge_web;
    }

    @Override
    public FrameLayout getWebContainer(View layout)
    {
        return (FrameLayout) layout.findViewById(R.id.web_container);
    }

    @Override
    public void initH5Extra(OfflineWebView webView)
    {

    }

    @Override
    public FrameLayout getLoadingContainer(View layout)
    {
        // Returns the same FrameLayout as getWebContainer, so the loading view and the page share
        // one container.
        return (FrameLayout)layout.findViewById(R.id.web_container);
    }

    @Override
    public void initView(View view)
    {
        mCloseView = view.findViewById(R.id.close_dialog);
        // Dismisses the dialog first, then calls onClickCloseBtn if a listener has been set.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
                if(null != listener)
                {
                    listener.onClickCloseBtn();
                }
            }
        });
    }

    @Override
    public void addJSI4Dialog() {
        // Lets the page call payChargeGift through the bridge class below.
        new WebUIJavascriptInterface(mWebManager).addToWrapper();
    }

    @Override
    public void initDialog(Dialog dialog) {
        this.dialog = dialog;
        if(dialog == null) {
            return;
        }
        // A tap outside the window closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        if (null != win)
        {
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is 83% of the screen width, using integer arithmetic: for a width of
            // 1080, 1080*83/100 gives 896 pixels.
            params.height = DeviceManager.getScreenWidth(AppRuntime.getContext())*83/100;
            win.setAttributes(params);
        }
    }

    @Override
    public void setRNConstants4Dialog(HashMap<String, String> mMap) {

    }

    class WebUIJavascriptInterface extends UIJavascriptInterface
    {

        public WebUIJavascriptInterface(WebManager webManager) {
            super(webManager);
        }

        @NewJavascriptInterface
        public void payChargeGift(Map<String,String> map) {
            LogUtil.i("UIJavascriptInterface","payByToken");
            int coinCount = Integer.parseInt(map.get("coinCount"));
            listener.onClickRechargeBtn(coinCount);
            dismiss();
        }
    }

    /**
     * Stores the page URL under "url" and sets "mPreload" to true in the arguments.
     */
    public static FirstRechargeWebDialog newInstance(String url)
    {
        FirstRechargeWebDialog dialog = new FirstRechargeWebDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("mPreload", true);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(FirstRechargeDialogListener listener) {
        this.listener = listener;
    }

    public interface FirstRechargeDialogListener {
        void onClickCloseBtn();

        void onClickRechargeBtn(int coinCount);
    }

}
