/*
 * Keeps one room's waiting list in step with the server by pulling it on request and by listening
 * for pushes, and tells registered observers whenever either source reports a change. Subclasses
 * build the protobuf request bytes and parse replies and pushes, returning true when their stored
 * list changed. The constructor registers the push listener and sends the first request, so
 * onDestroy is needed to unregister it.
 */
package com.tencent.now.od.logic.game.basegame;

import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;

import java.util.List;

/**
 * 候补嘉宾管理器基类
 */

public abstract class VipWaitingListImpl implements IVipWaitingList {
    protected final int mRoomId;
    protected final int mPushCmd;
    protected final int mReqCmd;
    private IODObservable.ObManager<IVipWaitingListObserver> mObserverObManager = new IODObservable.ObManager<>();
    private SyncProcessUIPushListener mPushEventObserver = new SyncProcessUIPushListener() {
        @Override
        protected void onReceivePushMessage(byte[] data) {
            // Observers are told only when the subclass reports that the pushed data changed its
            // list.
            if (onReceivePushData(data)) {
                notifyWaitingListChanged();
            }
        }
    };

    public VipWaitingListImpl(int roomId, int pushCmd, int reqCmd) {
        mRoomId = roomId;
        mPushCmd = pushCmd;
        mReqCmd = reqCmd;
        // Runs inside this constructor, before the listener is added and the first request is
        // sent, so subclass field initializers have not run yet when it is called.
        initOnConstructor();
        ODCSChannel.addUIPushListener(mPushCmd, mPushEventObserver);
        getWaitingListFromServer();
    }

    protected abstract void initOnConstructor();

    @Override
    public final int getRoomId() {
        return mRoomId;
    }

    @Override
    public IODObservable.ObManager<IVipWaitingListObserver> getObManager() {
        return mObserverObManager;
    }

    @Override
    public void refresh() {
        getWaitingListFromServer();
    }

    @Override
    public void onDestroy() {
        ODCSChannel.removeUIPushListener(mPushCmd, mPushEventObserver);
        mObserverObManager.clearObservers();
    }

    // ------------------- 候补嘉宾相关的请求/推送拉取逻辑

    private void getWaitingListFromServer() {

        ODCSChannel.Send(buildRequestPbBytes(), mReqCmd, new ODCSChannel.Sink() {
            @Override
            public boolean OnTimeOut(byte[] data, int code) {
                return false;
            }

            @Override
            public boolean OnRecvReply(byte[] rspData, byte[] otherData, int flag, int result, String message) {
                // Replies with a nonzero result are dropped without notifying anyone, and timeouts
                // are ignored as well.
                if (result == 0) {
                    if (onRequestResponseData(rspData)) {
                        notifyWaitingListChanged();
                    }
                }

                return false;
            }
        });
    }

    protected abstract byte[] buildRequestPbBytes();
    protected abstract boolean onRequestResponseData(byte[] respBytes);
    protected abstract boolean onReceivePushData(byte[] bytes);

    protected void notifyWaitingListChanged() {
        List<IVipWaitingList.IVipWaitingListObserver> observers = mObserverObManager.getObservers();
        if ((observers != null) && (observers.size() > 0)) {
            for (IVipWaitingListObserver observer : observers) {
                observer.onWaitingListUpdate();
            }
        }
    }
}
