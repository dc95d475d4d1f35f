package com.tencent.falco.base;

import com.google.c.a.e_2;

public interface IRequestListener {
    public interface RequestListener {
        public void onSucceed(int cmdID, int subCmdID, e_2 msgBody);
        /**
         * A failure still receives the message body along with a RequestError.
         */
        public void onFail(int cmdID, int subCmdID, e_2 msgBody, RequestError error);
    }
    /**
     * Adds hooks before and after each send, on top of the success and failure callbacks.
     */
    public interface FullRequestListener extends RequestListener {
        public void onBeforeSend(int cmdID, int subCmdID, e_2 msgBody);
        public void onAfterSend(int cmdID, int subCmdID, e_2 msgBody);
    }
    public void  addRequestListener(RequestListener listener);
    public void  removeRequestListener(RequestListener listener);
}
