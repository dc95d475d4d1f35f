package com.tencent.okweb.framework.loadstrategy;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;

import java.util.List;

/** How a page gets its view and is loaded into it. */
public interface IStrategy {
    void createWebBean(boolean isUseLoadFrame);

    void go(String url, List<Interceptor> interceptors);

    void preloadUrl(String url, IJsModuleProvider jsModuleProvider);

    boolean needReload();

    boolean needRebindWebView();

    void setLoadUrlState(boolean state);

    /** True when the strategy released the adapter itself. */
    boolean onDestroy(BaseWebAdapter adapter);

    void onViewDestroy(BaseWebAdapter adapter);

    boolean needSetWebAdapterNUllOnViewDestroy();
}
