/*
 * One link in an interceptor chain: proceed passes the URL to the interceptor at its index along
 * with the next link, and does nothing past the list's end.
 */
package com.tencent.okweb.framework.interceptor;

import java.util.List;

public class InterceptorImpl {
    private final List<Interceptor> mInterceptors;
    private final int mIndex;

    public InterceptorImpl(List<Interceptor> interceptors, int index) {
        mInterceptors = interceptors;
        mIndex = index;
    }

    public void proceed(String url) {
        if (mInterceptors != null && mIndex < mInterceptors.size()) {
            mInterceptors.get(mIndex).intercept(url, new InterceptorImpl(mInterceptors, mIndex + 1));
        }
    }
}
