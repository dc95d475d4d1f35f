package com.tencent.okweb.framework.interceptor;

/** Sees a URL before it loads; calls chain.proceed(url) to pass it on. */
public interface Interceptor {
    void intercept(String url, InterceptorImpl chain);
}
