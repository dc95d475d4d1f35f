package com.tencent.falco.webview.react.bridge;

import com.facebook.react.bridge.Callback;

public interface IJSCallDispatcher {

    /*
      js调用到java层的入口，写法如下
      <pre>
      {@code
        jsbridge://module/method?param1=xxx&param2=xxx&rnid=123456789
      }
      处理如下
      1、只处理以jsbridge://开头的调用
      2、authority为模块名，path去掉开头的 / 之后为功能名
      3、每一次调用需要给定rnid
      4、所有query参数都会传给功能，包含rnid；有回调时还会带上call_index @link RNJsCallDispatcher#KEY_CALL_INDEX
     </pre>
     */

    String KEY_CPU_USAGE = "cpuUsage ";
    String KEY_RAM_USAGE = "ramUsage";
    String KEY_TOTAL_MEM = "totalMemorySize";
    /**
     * KEY_COOKIE and KEY_JUMP_URL name the Bundle entries that DefaultReactNativeBindingProxy
     * fills in getLaunchOptions.
     */
    String KEY_COOKIE = "cookieString";
    String KEY_JUMP_URL = "jumpUrl";

    /**
     * callback may be null for calls that need no reply.
     */
    void callMethod(String jsUrl, Callback callback);
}
