package com.tencent.now.framework.channel.push;

/**
 * The push managers in this package call it from posted UI tasks, with the push command as subcmd.
 */
public interface IPushRecv {
    /**
     * 收到正常push回调
     *
     * @param subcmd
     * @param rsp
     */
    void onRecv(int subcmd, byte[] rsp);
}
