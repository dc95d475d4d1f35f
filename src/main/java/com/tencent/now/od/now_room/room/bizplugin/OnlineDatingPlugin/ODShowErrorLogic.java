/*
 * Shows room error states through a RoomErrorShower built from four views in init, and reports
 * user taps through OnLogicNotifer. showError chooses how to show an error by showType: the
 * click-tip type asks for a media reconnect on tap; the message-box type fills in a default text
 * when the message is empty and asks to close the room on tap; other types show with no tap
 * action. doJoinRoomFail can show a debug alert with the details and then shows a type 6 error
 * unless the code is 1000007.
 */
package com.tencent.now.od.now_room.room.bizplugin.OnlineDatingPlugin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.biz.common.util.Util;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.RoomErrorShower;
import com.tencent.room.R;

/**
 * ODShowErrorLogic
 * 根据播放器的返回信息，显示出对应的错误信息
 */
public class ODShowErrorLogic extends BaseRoomLogic {
    private RoomErrorShower mErrorShower;
    /**
     * Set by the plugin and cleared in unInit, so taps after teardown trigger nothing.
     */
    private OnLogicNotifer mNotifer;

    public interface OnLogicNotifer {
        void onReConnectMedia();
        void onCloseRoom();
    }

    public void setLogicNotifer(OnLogicNotifer notifer) {
        mNotifer = notifer;
    }

    @Override
    public void init(Context context, RoomContext roomContext) {
        // With no room context the shower is never built, so every later showError call returns
        // without effect.
        if (roomContext == null) return;
        super.init(context, roomContext);

        mErrorShower = new RoomErrorShower(getViewById(R.id.anchor_status_tip),
                getViewById(R.id.loading_ani),
                getViewById(R.id.vedio_pause_bkg),
                (TextView) getViewById(R.id.video_status_text));
    }

    @Override
    public void unInit() {
        mNotifer = null;
        super.unInit();
    }

    /**
     * 在进房间失败的时候，根据错误码，给出不同错误信息
     *
     * @param resultRetcode 错误码
     * @param resultMsg     错误消息
     * @param detailError   详细错误信息
     */
    protected void doJoinRoomFail(int resultRetcode, String resultMsg, String detailError) {
        boolean show = Config.canShowDetaiError();
        if (show) {
            // The debug alert needs the tip view's context to be a FragmentActivity for this cast.
            Util.showDebugAlert((FragmentActivity) getViewById(R.id.anchor_status_tip).getContext(), detailError, null);
        }

        // error code 1000007 shows no message box
        if (1000007 != resultRetcode) {
            showError(resultRetcode, resultMsg, detailError, 6, false);
        }
    }

    /**
     * @param resultRetcode 错误码
     * @param resultMsg     错误信息
     * @param detailError   详细错误信息
     * @param showType      展示的方式
     * @param autoHide      是否自动隐藏
     */
    public void showError(int resultRetcode, String resultMsg, String detailError, int showType, boolean autoHide) {
        // Covers both an init that returned early and an init that was never called.
        if (mErrorShower == null) return;
        if (RoomErrorShower.CLICK_TIP_TYPE == showType) {
            mErrorShower.showError(resultMsg, detailError, showType, new RoomErrorShower.OnShowerListener() {
                @Override
                public void OnClick() {
                    if (mNotifer != null) mNotifer.onReConnectMedia();
                }
            });
        } else if (RoomErrorShower.MSG_BOX_TYPE == showType) {
            // An empty message becomes the anchor error text when the local user is live,
            // otherwise the viewer error text.
            if (TextUtils.isEmpty(resultMsg)) {
                if (mRoomContext != null && mRoomContext.isSelfLive()) {
                    resultMsg = getViewById(R.id.anchor_status_tip).getContext().getString(R.string.anchor_room_error_text);
                } else {
                    resultMsg = AppRuntime.getContext().getString(R.string.lite_room_error_text);
                }
            }
            mErrorShower.showMsgBox(resultMsg, new RoomErrorShower.OnShowerListener() {
                @Override
                public void OnClick() {
                    if (mNotifer != null) mNotifer.onCloseRoom();
                }
            });
        } else {
            // Other show types display without a tap listener.
            mErrorShower.showError(resultMsg, detailError, showType, null);
        }
    }
}
