package com.tencent.common_interface;

/**
 * buglyproxy， 调用Bugly接口上报crash信息
 * */
public interface IBugly {

    //上报Throwable
    void postCatchedException(Throwable throwable);

    //上报Throwable
    void postCatchedException(Throwable throwable, Thread thread);

    //上报Throwable
    void postCatchedException(Throwable throwable, Thread thread, boolean hasDialog);


}
