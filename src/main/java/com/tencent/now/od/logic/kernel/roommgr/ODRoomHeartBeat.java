/*
 * Links a room to the sequence data synchronizer so that each heartbeat it receives is passed to
 * the room's onHeartBeatInfo.
 */
package com.tencent.now.od.logic.kernel.roommgr;

import com.tencent.now.od.logic.seqinfo.ISeqDataSynchronizer;

public class ODRoomHeartBeat {

    private ODRoom m_room;

    public ODRoomHeartBeat(ODRoom room, ISeqDataSynchronizer synchronizer) {
        m_room = room;
        // Registration happens in the constructor and nothing here removes the listener, so the
        // link lasts as long as the synchronizer keeps it.
        synchronizer.addHeartbeatListener(new ISeqDataSynchronizer.OnHeartbeatListener() {
            @Override
            public void onHeartbeat() {
                OnRecvHeartBeatRsp();
            }
        });
    }

    private void OnRecvHeartBeatRsp() {
        //往上抛事件
        m_room.onHeartBeatInfo();
    }
}
