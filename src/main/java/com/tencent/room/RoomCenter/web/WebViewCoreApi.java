/*
 * Static hub that holds one page opener and one JavaScript interface builder, both set by init,
 * and passes web-layer calls on to them. Until init runs, showUIPage does nothing and
 * buildJavascriptInterface returns null.
 */
package com.tencent.room.RoomCenter.web;

import android.app.Activity;

import com.tencent.now.app.web.webframework.IBaseJavascriptInterface;
import com.tencent.now.app.web.webframework.WebManager;

import java.util.Map;

/**
 *
 * webview 模块接口的回调中心
 */
public class WebViewCoreApi {
    private static IWebViewUICreater mUIPagerImpl;
    private static IBuildJsInterface mJsInterfaceBuilder;

    /**
     * Replaces both handlers at once. Passing null for either one turns that path off.
     */
    public static void init(IWebViewUICreater pager, IBuildJsInterface builder) {
        WebViewCoreApi.mUIPagerImpl = pager;
        WebViewCoreApi.mJsInterfaceBuilder = builder;
    }

    public static void showUIPage(int type, Activity activity, Map<String, String> params) {
        // With no page opener set, the request is dropped without an error.
        if (mUIPagerImpl != null) {
            mUIPagerImpl.showUIPage(type, activity, params);
        }
    }

    /**
     * Returns whatever the builder makes for the name, or null when no builder is set, so callers
     * must handle null.
     */
    public static IBaseJavascriptInterface buildJavascriptInterface(WebManager manager, String name) {
        if (mJsInterfaceBuilder != null) {
            return mJsInterfaceBuilder.onBuildJsInterface(manager, name);
        }
        return null;
    }

    public enum JSNameDef {
        JSNAME_DEF_Fansgroup,
        JSNAME_DEF_Shortvideo,
        JSNAME_DEF_QQ,
        JSNAME_DEF_Media,
        JSNAME_DEF_NobilityLevel,
        JSNAME_DEF_RedPacket,
        JSNAME_DEF_Medal,
        JSNAME_DEF_Rank,
        JSNAME_DEF_FreeFlow
    } ;
}
