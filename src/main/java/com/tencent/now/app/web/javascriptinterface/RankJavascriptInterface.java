/*
 * Lets a web page open a native rank-rules dialog, exposed under the "newUserGifts" namespace.
 * openRankRule passes the page's title and content strings to a RankDialog as arguments and shows
 * it through the parent proxy's FragmentManager.
 */
package com.tencent.now.app.web.javascriptinterface;

import android.app.FragmentManager;
import android.os.Bundle;

import com.tencent.now.app.mainpage.giftpackage.widget.RankDialog;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;

import java.util.Map;


public class RankJavascriptInterface extends IBaseJavascriptInterface {

    public RankJavascriptInterface(WebManager webManager) {
        super(webManager);
    }

    @NewJavascriptInterface
    public void openRankRule(Map<String, String> params) {
        // The page's "title" is stored under "sub_title", which is the argument key the dialog
        // reads; missing values are stored as null.
        String subtitle = params.get("title");
        String content = params.get("content");
        RankDialog dialog = new RankDialog();
        Bundle b = new Bundle();
        b.putString("sub_title",subtitle);
        b.putString("content",content);
        dialog.setArguments(b);
        FragmentManager fragmentManager = mWebManager.getParentProxy().getFragmentManager();
        // With no FragmentManager the dialog is silently not shown and the page receives no reply.
        if (fragmentManager != null) {
            dialog.show(fragmentManager, "RankDialog");
        }
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @Override
    public String getName() {
        // This namespace name does not match the class name, so pages must call openRankRule under
        // "newUserGifts".
        return "newUserGifts";
    }
}
