/*
 * Sends a nano protobuf request by command and subcommand and delivers the typed response or error
 * to a handler.
 */
package com.tencent.falco.base;

import com.google.protobuf.nano.MessageNano;

public interface IRequestSender {
    public interface RequestHandler<RspType extends MessageNano>{
        public void onSucceed(RspType msg);
        public void onFail(RequestError error);
    }

    /**
     * responseType names the class the response is parsed into, and the handler gets it as
     * RspType.
     */
    public <ReqType extends MessageNano,RspType extends MessageNano>
    void sendPb(int cmdid, int subcmd, ReqType req, Class<RspType> responseType, RequestHandler<RspType> handler);

}
