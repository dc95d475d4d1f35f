package com.tencent.falco.base;

import com.google.c.a.e_2;

public interface IPushReceiver extends IService {
    public interface PushListener<RcvType extends e_2>{
        public void onRcv(int cmdid,RcvType rcvType);
    }
    /**
     * responseType is the class that pushes for cmdid are delivered as. Removal takes only the
     * handler, not the cmdid.
     */
    public <RcvType extends e_2>
    void addPushListener(int cmdid, Class<RcvType> responseType, PushListener<RcvType> handler);
    public <RcvType extends e_2>
    void removePushListener(PushListener<RcvType> handler);
}
