/*
 * Deprecated sender of raw byte requests, addressed by command and subcommand, with success or
 * failure callbacks.
 */
package com.tencent.falco.base;

@Deprecated
public interface IBinaryLegacyRequestSender extends IService {

    @Deprecated
    public interface OnCallback{
        public void onSucceed(byte[] buffer);

        /**
         * The failure callback carries a code, a message and a needTicket flag.
         */
        public void onFail(int code, String msg, boolean needTicket);
    }
    @Deprecated
    void send(int cmd, int subcmd, byte[] body, OnCallback callback);

}
