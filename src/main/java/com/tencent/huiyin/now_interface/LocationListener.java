package com.tencent.huiyin.now_interface;

/** The answer to a location request. */
public interface LocationListener {
    void onSuccess(LocationInfo info);

    void onFail(LocationInfo info);
}
