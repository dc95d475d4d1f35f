/*
 * Sends link-mic requests for the official room. Each public method reads the room id from the
 * shared status provider, calls IOfficialLinkMicService and handles the reply. linkMicOn,
 * readyLinkMic and confirmContinuePlay pass success on to the caller as code 0 and any failure as
 * 300, with errMsg and data unchanged. downStage takes no caller callback and only shows a toast
 * when it fails. The UI event is stored and cleared but not used by these methods.
 */
package com.tencent.extroom.official_24hours_live.service.logic.linkmic;

import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.service.basicservice.interfaces.IOfficialLinkMicService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.now.app.misc.ui.UIUtil;

public class OfficialLinkMicMgr implements IManager {

    private static final String TAG = "OfficialLinkMicMgr";
    private OfficalRoomStatusProvider mRoomProvider;
    private IOfficialLinkMicService mLinkMicService;
    /**
     * Set by registerUICallback and nulled by unRegisterUICallback.
     */
    private IExtRoomService.OnUIEvent mUIEvent;   //UI回调

    public OfficialLinkMicMgr(IRoomProvider roomProvider, IOfficialLinkMicService linkMicService) {
        // The cast throws ClassCastException if any other IRoomProvider implementation is passed
        // in. Every request below takes its room id from this provider.
        mRoomProvider = (OfficalRoomStatusProvider) roomProvider;
        //注意清空推流
        mLinkMicService = linkMicService;
        // Passing null leaves no push handler on the service, so this class only ever sees request
        // replies.
        mLinkMicService.setPushListener(null);
    }

    @Override
    public void registerUICallback(IExtRoomService.OnUIEvent uiEvent) {
        this.mUIEvent = uiEvent;
    }

    @Override
    public void unRegisterUICallback() {
        mUIEvent = null;
    }

    /**
     * 主播上麦
     */
    public void linkMicOn(final IUIRspCallback callback) {
        // The room id is read when the call is made, so setRoomId must already have run. The
        // caller's callback is invoked without a null check when the reply arrives.
        mLinkMicService.linkMicOn(mRoomProvider.getRoomId(), new IProtoRspCallback() {
            @Override
            public void onEvent(int errCode, String errMsg, Object data) {
                LogUtil.e(TAG, "OfficialLinkMicMgr----linkMicOn----errCode = " + errCode + ", errMsg = " + errMsg);
                if (errCode == 0) {
                    callback.onEvent(0, errMsg, data);
                } else {
                    // Every nonzero service code, for example -1 or 1001, becomes 300, so callers
                    // can tell failures apart only by errMsg.
                    callback.onEvent(300, errMsg, data);
                }
            }
        });
    }


    public void downStage() {
        LogUtil.e(TAG, "OfficialLinkMicMgr-----downStage Begin");
        // There is no caller callback, so success is silent and the user learns of failure only
        // through the toast.
        mLinkMicService.downStage(mRoomProvider.getRoomId(), new IProtoRspCallback<Bundle>() {
            @Override
            public void onEvent(int errCode, String errMsg, Bundle data) {
                LogUtil.e(TAG, "OfficialLinkMicMgr----downstage----errCode = " + errCode + ", errMsg = " + errMsg);
                if (errCode != 0) {
                    // A non-empty "errMsg" in the reply bundle is shown first. A null bundle or an
                    // empty or missing value falls back to the fixed message.
                    if (data != null && !StringUtil.isEmpty(data.getString("errMsg", ""))) {
                        UIUtil.showToast(data.getString("errMsg", ""), false);
                    } else {
                        UIUtil.showToast("下麦失败，请联系管理员", false);
                    }
                }
            }
        });
    }

    /**
     * 播完影片 主播ready回调
     */
    public void readyLinkMic(int opType, final IUIRspCallback callback) {
        // opType is passed to the service unchanged. The reply is mapped the same way as
        // linkMicOn: 0 on success, 300 otherwise.
        mLinkMicService.readyLinkMic(mRoomProvider.getRoomId(), opType, new IProtoRspCallback() {
            @Override
            public void onEvent(int errCode, String errMsg, Object data) {
                LogUtil.e(TAG, "OfficialLinkMicMgr----readyLinkMic----errCode = " + errCode + ", errMsg = " + errMsg);
                if (errCode == 0) {
                    callback.onEvent(0, errMsg, data);
                } else {
                    callback.onEvent(300, errMsg, data);
                }
            }
        });
    }


    /**
     * 点击续播||取消续播
     */
    public void confirmContinuePlay(final int isConfirm, final IUIRspCallback callback) {
        // isConfirm is passed through as an int without checking, so the service decides which
        // values mean continue or cancel.
        mLinkMicService.confirmContinuePlay(mRoomProvider.getRoomId(), isConfirm, new IProtoRspCallback() {
            @Override
            public void onEvent(int errCode, String errMsg, Object data) {
                LogUtil.e(TAG, "OfficialLinkMicMgr----confirmContinuePlay----errCode = " + errCode + ", errMsg = " + errMsg);
                if ( errCode == 0) {
                    callback.onEvent(0, errMsg, data);
                } else {
                    callback.onEvent(300, errMsg, data);
                }
            }
        });
    }
}
