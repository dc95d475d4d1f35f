/*
 * Replaces JavaScript alert() with a native dialog built on the stored context. The dialog has a
 * fixed title, shows the alert's message and offers a single button that confirms the JsResult.
 */
package com.tencent.falco.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class FalcoWebChromeClient extends WebChromeClient {

    private Context context;

    public FalcoWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, final JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(s1)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jsResult.confirm();
                    }
                });
        // The dialog cannot be cancelled, so the page's alert is released only by the button,
        // which calls confirm.
        builder.setCancelable(false);
        builder.create();
        builder.show();

        // Returning true tells the web view that the alert was handled here, so it does not show
        // its own dialog.
        return true;
    }
}
