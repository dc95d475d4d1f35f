/*
 * Forwards cookie writes and reads to the ICookie given at construction; with a null delegate,
 * plant does nothing and getCookie returns null.
 */
package com.tencent.okweb.cookie;

/**
 * Cookie自定义代理
 */
public class OkWebCookie implements ICookie {

    //代理
    private ICookie mProxy;

    public OkWebCookie(ICookie proxy) {
        this.mProxy = proxy;
    }

    @Override
    public void plant(String cookie) {
        if (mProxy != null) {
            mProxy.plant(cookie);
        }
    }

    @Override
    public String getCookie() {
        if (mProxy != null) {
            return mProxy.getCookie();
        }
        return null;
    }
}
