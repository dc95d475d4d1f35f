package com.tencent.okweb.cookie;

public interface ICookie {
    /** Plants the login cookies for the URL about to load. */
    void plant(String url);

    String getCookie();
}
