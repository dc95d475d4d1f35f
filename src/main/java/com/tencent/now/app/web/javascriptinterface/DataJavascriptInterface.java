/*
 * Same shape as the account module but named "data": no page-callable methods, empty create and
 * destroy hooks, and nothing kept between calls.
 */
package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;

/** The "data" module of the web screens. */
public class DataJavascriptInterface extends IBaseJavascriptInterface {

    public DataJavascriptInterface(WebManager webManager) {
        super(webManager);
    }

    @Override
    public String getName() {
        return "data";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }
}
