/*
 * Lets observers watch protobuf requests by command and subcommand.
 */
package com.tencent.falco.base;

import com.google.protobuf.nano.MessageNano;

public interface IRequestListener {
    /**
     * Gets the outcome of each request; on failure it also gets the RequestError.
     */
    public interface RequestListener {
        public void onSucceed(int cmdID, int subCmdID, MessageNano msgBody);
        public void onFail(int cmdID, int subCmdID, MessageNano msgBody, RequestError error);
    }
    /**
     * Adds hooks called before and after each request is sent.
     */
    public interface FullRequestListener extends RequestListener {
        public void onBeforeSend(int cmdID, int subCmdID, MessageNano msgBody);
        public void onAfterSend(int cmdID, int subCmdID, MessageNano msgBody);
    }
    public void  addRequestListener(RequestListener listener);
    public void  removeRequestListener(RequestListener listener);
}
