/*
 * String keys shared across the framework: names of page events such as visibility and network
 * changes, title-bar actions, and names of JavaScript interfaces and callbacks.
 */
package com.tencent.okweb.framework.constant;

public interface WebConstant {
    String FORBIDDEN_GO_BACK = "forbidden_go_back";
    String EVENT_VISIBILITY_CHANGE = "visibilitychange";
    String EVENT_NETWORK_CHANGE = "networkchange";
    String TITLE_BAR_CLICK = "titleBarClick";

    String JS_INTERFACE_PRELOAD_JS_FRAME_OK = "__webview_preload";
    String JS_INTERFACE_CONCURRENT_LOAD = "nowConcurrent";
    String NOW_CONCURRENT_DATA_CALLBACK = "nowConcurrentGetDataCallback";
    String TITLE_EDIT = "titleEdit";
}
