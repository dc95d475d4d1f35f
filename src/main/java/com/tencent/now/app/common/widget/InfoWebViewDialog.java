/*
 * Opens a web page in a dialog fragment built on BaseWebDialogFragment. newInstance stores the url
 * and the wanted width and height in the fragment arguments. initDialog later reads the width and
 * height to size the dialog window and centres it. The page's view and its loading view share one
 * container in dialog_info_webview. The only JavaScript interface registered is
 * UIJavascriptInterface.
 */
package com.tencent.now.app.common.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.offlineweb.OfflineWebView;
import com.tencent.now.app.web.BaseWebDialogFragment;
import com.tencent.now.app.web.javascriptinterface.UIJavascriptInterface;
import com.tencent.room.R;

import java.util.HashMap;

/** A page's popup web view: the url in a centred dialog of the given width and height in dp. */
public class InfoWebViewDialog extends BaseWebDialogFragment {

    /**
     * Arguments are used rather than constructor fields so the values survive when the system
     * recreates the fragment. Width and height are stored as given and only converted when the
     * dialog is set up.
     */
    public static InfoWebViewDialog newInstance(String url, int width, int height) {
        InfoWebViewDialog dialog = new InfoWebViewDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("width", width);
        args.putInt("height", height);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_info_webview;
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public FrameLayout getLoadingContainer(View rootView) {
        // This returns the same web_container as getWebContainer, so the loading view and the web
        // view are placed in one FrameLayout.
        return (FrameLayout) rootView.findViewById(R.id.web_container);
    }

    @Override
    public FrameLayout getWebContainer(View rootView) {
        return (FrameLayout) rootView.findViewById(R.id.web_container);
    }

    @Override
    public void initH5Extra(OfflineWebView offlineWebView) {
    }

    @Override
    public void setRNConstants4Dialog(HashMap<String, String> extras) {
    }

    @Override
    public void addJSI4Dialog() {
        // Registers the UI JavaScript interface on this dialog's mWebManager.
        new UIJavascriptInterface(mWebManager).addToWrapper();
    }

    @Override
    public void initDialog(Dialog dialog) {
        // With no window or no arguments, the dialog keeps its default size and gravity.
        if (dialog == null || dialog.getWindow() == null || getArguments() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // The stored width and height go through DeviceManager.dip2px before setting the window
        // size, so callers pass them in dp.
        window.setLayout(DeviceManager.dip2px(getActivity(), getArguments().getInt("width")),
                DeviceManager.dip2px(getActivity(), getArguments().getInt("height")));
        window.setGravity(Gravity.CENTER);
    }
}
