package com.tencent.falco.base;

import com.google.c.a.e_2;

public interface IRequestSender {
    public interface RequestHandler<RspType extends e_2>{
        public void onSucceed(RspType msg);
        public void onFail(RequestError error);
    }

    /**
     * responseType is the class of the reply that is passed to handler.onSucceed.
     */
    public <ReqType extends e_2,RspType extends e_2>
    void sendPb(int cmdid, int subcmd, ReqType req, Class<RspType> responseType, RequestHandler<RspType> handler);

}
