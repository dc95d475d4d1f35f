/*
 * A JavaScript interface module with no page-callable methods and no state: it supplies only its
 * name and hands the WebManager to its base class.
 */
package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;

/** The "account" module of the web screens. */
public class AccountJavascriptInterface extends IBaseJavascriptInterface {

    public AccountJavascriptInterface(WebManager webManager) {
        super(webManager);
    }

    @Override
    public String getName() {
        return "account";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }
}
