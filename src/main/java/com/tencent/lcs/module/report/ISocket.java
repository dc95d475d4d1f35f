/*
 * Callbacks for a socket's send outcome and connection state changes.
 */
package com.tencent.lcs.module.report;

public interface ISocket
{
    void onSendSuccess();

    void onSendFail(byte[] sendData);

    void onConnectFail();

    void onConnected();

}
