/*
 * Keeps an ITitle in step with the page. It shows titles reported by the page, clears the title on
 * error or timeout, and forwards taps on the title view to JavaScript through the client's
 * titleBarClick callback.
 */
package com.tencent.okweb.framework.component;

import android.view.View;

import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * 标题组件，用于设置网页中的title值
 */
public class TitleController implements IComponent {
    private ITitle mTitle;
    private BaseWebClient mClient;
    public TitleController(ITitle title) {
        mTitle = title;
        if (mTitle != null) {
            mTitle.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After onDestroy the client is null, so the listener left on the title view
                    // does nothing.
                    if (mClient != null) {
                        String callback = mClient.getCallback("titleBarClick");
                        // The tap is reported with error code 0, no results and the old callback
                        // format.
                        JSCallDispatcher.with(mClient.getJsSender())
                                .callback(callback)
                                .errCode(0)
                                .useOldFunc(true)
                                .dispatcher();
                    }
                }
            });
        }
    }

    @Override
    public void setWebClient(BaseWebClient client) {
        mClient = client;
    }

    @Override
    public void onPageBegin(boolean isMainFrame) {

    }

    @Override
    public void onPageComplete(boolean isMainFrame) {

    }

    @Override
    public void onPageError(String url, String errorDesc, boolean isMainFrame) {
        if (mTitle != null) {
            // An empty title replaces whatever the failed page had shown.
            mTitle.setTitle("");
        }
    }

    @Override
    public void onTimeout(String timeoutInfo) {
        if (mTitle != null) {
            mTitle.setTitle("");
        }
    }

    @Override
    public void onBackPress() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onDestroy() {
        mClient = null;
        mTitle = null;
    }

    @Override
    public void onTitleChange(String title) {
        if (mTitle != null) {
            mTitle.setTitle(title);
        }
    }
}
