/*
 * Holds the local user's claw machine state (status code, last play id, doll info and a sequence
 * number) in volatile fields. The constructor calls init, which creates an Eventor listening for
 * StatusChangeEvent; each event's cmd chooses the single field its payload overwrites. Null events
 * and unknown cmd values change nothing. unInit removes the listener, after which the values
 * remain but no longer update. The status codes here differ from ClawMUserState: 2 means READY
 * here but PLAYING there.
 */
package com.tencent.extroom.clawmachineroom.service.statusmanager;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomProvider;
import com.tencent.wawaji.WawajiBinsessProto;

public class ClawMUserStatusProvider extends BaseRoomProvider{
    private final String TAG = "ClawMUserStatusProvider";

    public final static int IDLE_STATE = 0; //什么都没有做，就是初始状态
    public final static int WAITING_STATE = 1;//排队中
    public final static int READY_STATE = 2; //排快到我了
    public final static int PLAYING_STATE = 3;

    /**
     * volatile makes a write from the event callback visible to readers on other threads without
     * locking.
     */
    public volatile int mSelfCurrentStatus = IDLE_STATE;//该Provider内部状态

    public WawajiBinsessProto.DollInfo getDollInfo() {
        return dollInfo;
    }

    /**
     * Private, so doll info changes only through a CHANGE_DOLL_INFO event.
     */
    private void setDollInfo(WawajiBinsessProto.DollInfo info) {
        this.dollInfo = info;
    }

    public volatile WawajiBinsessProto.DollInfo dollInfo;


    /**
     * Each read is logged, so frequent polling writes a log line every time.
     */
    public int getmSelfCurrentStatus() {
        LogUtil.i(TAG,"getmSelfCurrentStatus is: "+mSelfCurrentStatus);
        return mSelfCurrentStatus;
    }

    public void setmSelfCurrentStatus(int mSelfCurrentStatus) {
        LogUtil.i(TAG,"setmSelfCurrentStatus is: "+mSelfCurrentStatus);
        this.mSelfCurrentStatus = mSelfCurrentStatus;
    }


    public String getLastPlayId() {
        return mLastPlayId;
    }

    private void setLastPlayId(String lastPlayId) {
        this.mLastPlayId = lastPlayId;
    }

    /**
     * Starts as an empty string rather than null and changes only through a CHANGE_LAST_PLAYID
     * event.
     */
    public volatile String mLastPlayId = "";


    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    /**
     * No event updates seq; only the public setter changes it.
     */
    public volatile long seq;

    private Eventor mEventor;

    public ClawMUserStatusProvider()
    {
        init();
    }

    public void init()
    {
        mEventor = new Eventor();
        mEventor.addOnEvent(new OnEvent<StatusChangeEvent>() {

            @Override
            public void onRecv(StatusChangeEvent mEvent) {

                if (mEvent != null)
                {
                    // For example, an event with cmd 1 and userStatus 2 sets the status to
                    // READY_STATE. Only the field matching cmd is copied, so the other payload
                    // fields of that event are ignored.
                    if (mEvent.cmd == StatusChangeEvent.CHANGE_MYSELF_STATUS){
                        setmSelfCurrentStatus(mEvent.userStatus);
                    }else if(mEvent.cmd == StatusChangeEvent.CHANGE_LAST_PLAYID){
                        setLastPlayId(mEvent.lastPlayId);
                    }else if(mEvent.cmd == StatusChangeEvent.CHANGE_DOLL_INFO){
                        setDollInfo(mEvent.dollInfo);
                    }
                }
            }
        });
    }

    public void unInit()
    {
        // The null check makes a second unInit call do nothing.
        if(mEventor != null)
        {
            mEventor.removeAll();
            mEventor = null;
        }
    }
}
