/*
 * Fetches and receives a room's program list. getRoomProgramList sends a request for the room ID
 * and hands the reply to getProgramListRsp, which converts each anchor entry with ProgramInfo.copy
 * and reports a ProgramListInfo through the callback. Separately, once init has subscribed the
 * push receiver with the manager given to the constructor, push payloads of type 513 are parsed
 * the same way. The list and its sequence number then go to the listener set by setPushListener.
 * unInit unsubscribes that receiver.
 */
package com.tencent.extroom.official_24hours_live.service.basicservice.programlist;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.basicservice.interfaces.IRoomProgramService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;
import com.tencent.extroom.room.service.basicservice.pushmgr.push.IPushReceiver;
import com.tencent.ilive_24hour_live.OfficialRoom.OfficialRoom;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动直播间
 * 获取节目单接口，实现IRoomProgramService
 */
public class ProgramListService implements IRoomProgramService{

    private final String TAG = "ProgramListService";
    /**
     * Receives pushed list updates; it is null after removePushListener, and pushes parsed while
     * it is null are dropped.
     */
    private IRoomProgramPushListener mPushListener;

    public ProgramListService(BaseRoomPushMgr pushMgr) {
        mPushMgr = pushMgr;
    }

    /**
     * Subscribed with mPushMgr by init and unsubscribed by unInit; it reports type 513, the same
     * value OfficialPushMgr assigns to sub-command 513.
     */
    private IPushReceiver mPushReceiver = new IPushReceiver() {
        @Override
        public int getPushType() {
            return 513;
        }

        @Override
        public void onPush(byte[] data) {
            if(data == null){
                LogUtil.e(TAG, "onPush----data == null");
                return;
            }

            LogUtil.i(TAG, "onPush----Official Room ProgramList Update");
            OfficialRoom.PushClient userInfoList = new OfficialRoom.PushClient();
            try {
                userInfoList.mergeFrom(data);

                long seq = userInfoList.seq.get();

                List<ProgramInfo> programInfos = new ArrayList<>();

                OfficialRoom.AnchorList anchorList = userInfoList.anchor_list.get();
                // If the anchor list is absent, the listener still gets an empty list together
                // with the sequence number.
                if(anchorList != null){
                    for(OfficialRoom.AnchorInfo info: anchorList.anchor_info.get()){
                        programInfos.add(ProgramInfo.copy(info));
                    }
                }
                LogUtil.i(TAG, "onPush:  userInfoList.size=" + programInfos.size());

                if(mPushListener != null){
                    mPushListener.onRefreshProgramList(seq, programInfos);
                }
            } catch (InvalidProtocolBufferMicroException e) {
                // A payload that fails to parse is only logged; the listener is not called.
                LogUtil.e(TAG,"onPush----Official Room ProgramList Update Exception");
                e.printStackTrace();
            }
        }

    };

    @Override
    public void setPushListener(IServices.OnPushListener listener) {
        // The cast throws ClassCastException for a listener that is not an
        // IRoomProgramPushListener.
        mPushListener = (IRoomProgramPushListener) listener;
    }

    @Override
    public void removePushListener() {
        mPushListener = null;
    }

    @Override
    public void init() {
        mPushMgr.subcribe(mPushReceiver);
    }

    @Override
    public void unInit() {
        mPushMgr.unsubcribe(mPushReceiver);
    }

    private BaseRoomPushMgr mPushMgr;

    /**
     * Result codes the callback sees: -100 on timeout, and -101 on channel error with the
     * channel's message, where the channel's code is only logged. Otherwise the code is whatever
     * getProgramListRsp reports.
     */
    @Override
    public void getRoomProgramList(long ilvieRoomId, final IProtoRspCallback<ProgramListInfo> callback){
        OfficialRoom.GetAnchorListReq req = new OfficialRoom.GetAnchorListReq();
        req.roomid.set(ilvieRoomId);

        new CsTask()
                .cmd(31058)
                .subcmd(1)
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "getRoomProgramList--onTimeout!");
                        callback.onEvent(-100, "time out", null);
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int ret, String msg) {
                        LogUtil.i(TAG, "getRoomProgramList--error-:" + ret + ";" + msg);
                        callback.onEvent(-101, msg, null);
                    }
                })
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        LogUtil.i(TAG, "getRoomProgramList: on Recv! ");
                        getProgramListRsp(bytes, callback);
                    }
                })
                .send(req.toByteArray());

    }

    /**
     * Decodes a GetAnchorListRsp. Result 0 with an anchor list yields code 0 and a ProgramListInfo
     * holding one ProgramInfo per entry, so an empty list still counts as success. Result 0 with
     * no list yields -101 "null list". A nonzero result such as 3 is passed through unchanged as
     * the code, with "request error". Undecodable bytes yield -101 "exception".
     */
    void getProgramListRsp(byte[] bytes, IProtoRspCallback<ProgramListInfo> callback){
        OfficialRoom.GetAnchorListRsp rsp = new OfficialRoom.GetAnchorListRsp();
        try {
            rsp.mergeFrom(bytes);
            if(rsp.result.get() == 0){
                if(rsp.Anchor_info.get() == null){
                    if(callback != null){
                        LogUtil.i(TAG, "getRoomProgramList: on Recv! null list");
                        callback.onEvent(-101, "null list", null);
                    }
                    return;
                }
                // Sized to the reply so the copy loop never has to grow the list.
                List<ProgramInfo> programInfos = new ArrayList<>(rsp.Anchor_info.get().size());
                for(OfficialRoom.AnchorInfo info: rsp.Anchor_info.get()){
                    programInfos.add(ProgramInfo.copy(info));
                }

                LogUtil.i(TAG, "getRoomProgramList: on Recv! userInfoList.size=" + programInfos.size());

                ProgramListInfo programListInfo = new ProgramListInfo();
                programListInfo.programInfos = programInfos;
                // The title comes from the same reply as the entries, so list and title describe
                // one response.
                programListInfo.title = rsp.room_title.get();

                if(callback != null){
                    callback.onEvent(0, null, programListInfo);
                }
            }else {
                callback.onEvent(rsp.result.get(), "request error", null);
            }
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtil.printStackTrace(TAG, e);
            if(callback != null){
                callback.onEvent(-101, "exception", null);
            }
        }
    }

    @Override
    public String getServiceName() {
        return "official_room_programlist";
    }
}
