/*
 * Push contract: listeners register per command id and receive pushes parsed into nano protobuf
 * messages.
 */
package com.tencent.falco.base;

import com.google.protobuf.nano.MessageNano;

public interface IPushReceiver extends IService {
    public interface PushListener<RcvType extends MessageNano>{
        public void onRcv(int cmdid,RcvType rcvType);
    }
    /**
     * responseType names the message class a push for cmdid is parsed into before onRcv is called.
     */
    public <RcvType extends MessageNano>
    void addPushListener(int cmdid, Class<RcvType> responseType, PushListener<RcvType> handler);
    /**
     * Listeners are removed by instance, not by command id.
     */
    public <RcvType extends MessageNano>
    void removePushListener(PushListener<RcvType> handler);
}
