/*
 * Parses each stage-change push that arrives on the stage push command and passes its operator,
 * target and operation type to every registered observer. start registers the listener with
 * ODCSChannel. stop unregisters it and drops all observers, so after stop nothing is delivered
 * until start is called and observers register again.
 */
package com.tencent.now.od.logic.game;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.now.od.cs.ODCSChannel;
import com.tencent.now.od.cs.SyncProcessUIPushListener;
import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.protobuf.commonStage.nano.StageChangePush;

import java.util.List;

/**
 * Tells observers who did what to whom on the common stage (operation types: 1 taken off the
 * link, 4 invited onto it), from the stage push. Listens between start and stop.
 */
public class CommonStageAdminPushListener implements IODObservable<CommonStageAdminPushListener.AdminPushObserver> {

    public interface AdminPushObserver extends IODObservable.Observer {
        void onOperate(long operatorUid, long targetUid, int operationType);
    }

    private final IODObservable.ObManager<AdminPushObserver> mObManager = new IODObservable.ObManager<>();

    private final SyncProcessUIPushListener mPushListener = new SyncProcessUIPushListener() {
        @Override
        protected void onReceivePushMessage(byte[] data) {
            try {
                StageChangePush push = StageChangePush.parseFrom(data);
                // A push without a target uid is dropped before any observer is called.
                if (push.targetUid == 0) {
                    return;
                }
                List<AdminPushObserver> observers = mObManager.getObservers();
                // With no observers registered, the parsed push is simply discarded.
                if (observers == null) {
                    return;
                }
                for (AdminPushObserver observer : observers) {
                    observer.onOperate(push.operatorUid, push.targetUid, push.opType);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                // A malformed push is logged and skipped, and observers are not told.
                e.printStackTrace();
            }
        }
    };

    public void start() {
        ODCSChannel.addUIPushListener(CommonVipSeatList.STAGE_PUSH_CMD, mPushListener);
    }

    public void stop() {
        ODCSChannel.removeUIPushListener(CommonVipSeatList.STAGE_PUSH_CMD, mPushListener);
        // Observers are cleared as well, so a later start has to be followed by fresh
        // registrations.
        mObManager.clearObservers();
    }

    @Override
    public IODObservable.ObManager<AdminPushObserver> getObManager() {
        return mObManager;
    }
}
