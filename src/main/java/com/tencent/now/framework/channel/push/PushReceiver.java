/*
 * Binds one command number to one IPushRecv and registers or unregisters that pair with the
 * RoomPushMgr singleton. listen and stopListen do nothing when the command is 0 or no callback is
 * set.
 */
package com.tencent.now.framework.channel.push;

public class PushReceiver {
    private int mSubCmd;
    private IPushRecv mCb;

    public PushReceiver(int subCmd) {
        this.mSubCmd = subCmd;
    }

    /**
     * 设置回调
     *
     * @param cb
     * @return
     */
    public PushReceiver onRecv(IPushRecv cb) {
        this.mCb = cb;
        return this;
    }

    /**
     * 开始侦听
     */
    public PushReceiver listen() {
        if (mSubCmd != 0 && mCb != null) {
            RoomPushMgr.getInstance().addListener(mSubCmd, mCb);
        }
        return this;
    }

    /**
     * 停止侦听
     */
    public void stopListen() {
        if (mSubCmd != 0 && mCb != null) {
            RoomPushMgr.getInstance().removeListener(mSubCmd, mCb);
        }
    }
}
