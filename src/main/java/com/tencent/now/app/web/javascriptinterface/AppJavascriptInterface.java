/*
 * Lets a page report, through its pageFinish call, that it has finished drawing. The call goes to
 * whichever PageFinishListener the screen set last and does nothing while none is set; the params
 * map is not read.
 */
package com.tencent.now.app.web.javascriptinterface;

import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;

import java.util.Map;

/** The "app" module: the page tells the screen it has finished drawing. */
public class AppJavascriptInterface extends IBaseJavascriptInterface {

    public interface PageFinishListener {
        void finish();
    }

    private PageFinishListener mPageFinishListener;

    public AppJavascriptInterface(WebManager webManager) {
        super(webManager);
    }

    public void setPageFinishListener(PageFinishListener listener) {
        mPageFinishListener = listener;
    }

    @Override
    public String getName() {
        return "app";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
        // Cleared on destroy so the module stops holding the screen's listener; a pageFinish that
        // arrives afterwards is ignored.
        mPageFinishListener = null;
    }

    @NewJavascriptInterface
    public void pageFinish(Map<String, String> params) {
        if (mPageFinishListener != null) {
            mPageFinishListener.finish();
        }
    }
}
