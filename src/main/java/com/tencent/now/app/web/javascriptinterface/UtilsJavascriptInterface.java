/*
 * Exposes one method to page script under the name "utils". It reports how many milliseconds have
 * passed since the page began loading, and sends the result back through a JSCallDispatcher keyed
 * by the caller's call_index. The construction time stored here is used only when there is no web
 * adapter.
 */
package com.tencent.now.app.web.javascriptinterface;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.JSCallDispatcher;
import com.tencent.now.app.web.webframework.WebManager;

import java.util.Map;

public class UtilsJavascriptInterface extends IBaseJavascriptInterface {
    private static final String TAG = "UtilsJavascriptInterface";

    /**
     * Milliseconds at construction; on each call it is replaced by the adapter's start time when
     * an adapter exists.
     */
    private long mStartTime = 0;

    public UtilsJavascriptInterface(WebManager manager) {
        super(manager);
        LogUtil.i(TAG, "into UtilsJavascriptInterface");
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public String getName() {
        return "utils";
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    /**
     * @param args <pre>
     *             @argument      call_index  string
     *             @help    在H5开启到页面被点击的间隔
     *             </pre>
     */
    @NewJavascriptInterface
    public void getTimeIntervalSinceBeginLoading(Map<String, String> args) {
        if (mWebAdapter != null) {
            mStartTime = mWebAdapter.getStartTime();
        }
        // Example: a start time of 1000 and a current time of 3500 give an interval of 2500,
        // returned under the key "interval".
        long interval = System.currentTimeMillis() - mStartTime;
        LogUtil.i(TAG, "call interval 2 is " + interval + ", start time is " + mStartTime);

        // args must be non-null; if call_index is absent, null is passed on to the dispatcher
        // unchanged.
        String callIndex = args.get("call_index");
        LogUtil.i(TAG, "getTimeIntervalSinceBeginLoading callIndex = " + callIndex);
        new JSCallDispatcher(mWebManager).errCode(0).useOldFunc(false)
                                         .callIndex(callIndex)
                                         .addResultKV("interval", interval).dispatcher();
    }
}
