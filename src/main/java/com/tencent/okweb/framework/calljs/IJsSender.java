package com.tencent.okweb.framework.calljs;

/** Delivers a call's result back to the page. */
public interface IJsSender {
    void notifyJs(JsCallBean bean);

    void destroy();
}
