/*
 * Keeps the official room's program list in the shared status provider, filling it both from an
 * explicit request and from server pushes. The constructor attaches a push listener to the program
 * service, so pushes can arrive before any UI callback is registered. getProgramList asks the
 * service for the list; on success it writes the list into the provider and then passes the title
 * to the caller. Each push stores the sequence number and list, then fires UI event 4160 if a UI
 * callback is set. unRegisterUICallback drops the UI callback and detaches the push listener.
 */
package com.tencent.extroom.official_24hours_live.service.logic.programlistmgr;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.basicservice.interfaces.IRoomProgramService;
import com.tencent.extroom.official_24hours_live.service.basicservice.programlist.ProgramListInfo;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;

import java.util.List;

public class ProgramListMgr implements IManager
{

    private IRoomProgramService mRoomProgramService;

    private String TAG = "ProgramListMgr";


    private IExtRoomService.OnUIEvent mUICallback;

    private OfficalRoomStatusProvider mRoomProvider;

    public ProgramListMgr(IRoomProgramService roomProgramService,IRoomProvider roomProvider)
    {
        mRoomProgramService = roomProgramService;
        // The cast requires the provider passed in to be an OfficalRoomStatusProvider or null; any
        // other IRoomProvider throws ClassCastException here.
        mRoomProvider = (OfficalRoomStatusProvider) roomProvider;
        // mPushListener is a field initializer, so it is already set when the constructor body
        // runs. The service must be non-null here, even though getProgramList later checks it for
        // null.
        mRoomProgramService.setPushListener(mPushListener);
    }

    public void getProgramList(long programId, final GetProgramlistCallback callback)
    {
        LogUtil.i(TAG, "--getProgramList--");
        if (mRoomProgramService != null)
        {
            mRoomProgramService.getRoomProgramList(programId,new IProtoRspCallback<ProgramListInfo>()
            {
                @Override public void onEvent(int ret, String msg, ProgramListInfo data)
                {
                    // Non-success results are dropped without a log, and the callback is not
                    // called, so the caller gets no failure notice. The same holds for a null
                    // payload.
                    if(ret == IProtoRspCallback.ProtocolErrorCode.SUCCESS)
                    {
                        if (data == null)
                        {
                            LogUtil.e(TAG, "--getProgramList--data is null");
                            return;
                        }

                        if(mRoomProvider != null)
                        {
                            mRoomProvider.updateProgramList(data.programInfos);
                            LogUtil.d(TAG, "onRequest programList:" + mRoomProvider.getRoomProgramList());
                        }

                        // The title is delivered only after the provider holds the new list, so
                        // the callback can read the list from the provider.
                        if(callback!=null)
                        {
                            callback.onGetSuccess(data.title);
                        }
                    }
                }
            });
        }
    }

    private IRoomProgramService.IRoomProgramPushListener mPushListener = new IRoomProgramService.IRoomProgramPushListener()
    {
        @Override
        public void onRefreshProgramList(long stateSeq, List<ProgramInfo> programList)
        {
            if(mRoomProvider != null)
            {
                // The sequence number is stored before the list it belongs to.
                mRoomProvider.setStateSeq(stateSeq);
                mRoomProvider.updateProgramList(programList);
                LogUtil.d(TAG, "onPush programList:" + mRoomProvider.getRoomProgramList());
            }

            if(mUICallback != null)
            {
                // UI event: program list updated
                mUICallback.onCallback(4160,null);
            }
        }
    };

    @Override public void registerUICallback(IExtRoomService.OnUIEvent callback)
    {
        mUICallback = callback;
    }

    /**
     * After this call pushes no longer reach this manager. registerUICallback does not reattach
     * the listener, because setPushListener is called only in the constructor.
     */
    @Override public void unRegisterUICallback()
    {
        mUICallback = null;
        if(mRoomProgramService!=null)
        {
            mRoomProgramService.removePushListener();
        }
    }

    public static interface GetProgramlistCallback
    {
        public void onGetSuccess(String strTitle);
    }
}
