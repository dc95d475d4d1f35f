/*
 * Receives the outcome of one request; each of the five results carries the sent bytes and the
 * command.
 */
package com.tencent.now.od.cs;

public interface Sink{
    public void onReceivedSuccess(byte[] receivedMesageBytes, byte[] sentMesageBytes, int iCmd);
    public void onReceivedError(byte[] receivedMesageBytes, byte[] sentMesageBytes, int iCmd, int iResult, String strInfo);
    public void onSendingError(byte[] sentMesageBytes, int iCmd);
    public void onReceivingError(byte[] sentMesageBytes, int iCmd);
    public void onTimeout(byte[] sentMesageBytes, int iCmd);
}
