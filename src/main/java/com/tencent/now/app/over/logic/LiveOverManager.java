/*
 * Fetches the end-of-live harvest data for a room over the CS channel and tracks whether the user
 * follows the anchor. queryLiveHarvest builds and sends the request. The reply goes to the
 * LiveOverInfoListener: the response when retcode is 0, null otherwise. Every outcome is reported,
 * and failures show an error dialog. queryFollowStatus stores the anchor and room ids and asks
 * AnchorService, whose answer arrives later as a QueryAnchorSubscriberEvent. clickSubscribeBtn
 * toggles following with those stored ids, so it changes nothing until queryFollowStatus has
 * stored a nonzero anchor uin.
 */
package com.tencent.now.app.over.logic;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.dialog.CustomizedDialog;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now_biz_module.R;
import com.tencent.pb.ProtocalLiveHarvest;

/**
 * 直播结束界面 请求数据
 */
public class LiveOverManager {
    /**
     * Log tag, also used in every log line of this class.
     */
    public static final String TAG = "LiveOverManager";
    /**
     * Read each time a reply, error or timeout arrives, so a listener set after sending still
     * receives the result.
     */
    private LiveOverInfoListener mListener;
    private Activity mActivity;

    // 订阅的房间id
    private long mRoomId;
    // 订阅的房间 subroomid
    private long mSubRoomId;
    /**
     * Stored by queryFollowStatus; while it is 0, setSubscribeState returns without changing
     * anything.
     */
    private long mAnchorUin;
    // 是否订阅
    private boolean mSubscribeState = false;

    private SubscribeStateListener mSubscribeStateListener;

    // 错误枚举码
    private static final long PRASE_EXCEPTION_ERROR_CODE = -800000;
    /**
     * Sent as obj2 of the pop_datalose report in place of a server retcode, for a send error and a
     * timeout, next to the parse-failure code above.
     */
    private static final long SEND_ERROR_CODE = -800001;
    private static final long TIMEOUT_ERROR_CODE = -800002;

    /**
     * 直播结束界面数据回调
     */
    public interface LiveOverInfoListener{
        /**
         * rsp is the parsed response when its retcode is 0, and null for a non-zero retcode, a
         * send error or a timeout.
         */
        void onGetInfo(ProtocalLiveHarvest.iLive_Harvest_Rsp rsp);
    }

    public interface SubscribeStateListener{
        /**
         * Called with the new follow state after a local toggle, or when a server answer differs
         * from the current state.
         */
        void onSubscribeStateChanged(boolean boo);
    }

    /**
     * The activity is used only to show the error dialog; a null activity suppresses the dialog.
     */
    public LiveOverManager(Activity ctx) {
        this.mActivity = ctx;
    }

    /**
     * 请求直播收益
     * @param roomId
     * @param isAnchor 主播/用户
     */
    public void queryLiveHarvest(long roomId, boolean isAnchor) {
        // Passes no location, so the request's latitude and longitude fields stay unset.
        queryLiveHarvest(roomId, isAnchor, null, null);
    }

    public void queryLiveHarvest(final long roomId, final boolean isAnchor, String lat, String longt) {
        ProtocalLiveHarvest.iLive_Harvest_Req req = new ProtocalLiveHarvest.iLive_Harvest_Req();
        // The long room id is narrowed to int for this request field.
        req.roomid.set((int) roomId);
        req.subcmd.set(0x01);
        req.need_anchor_info.set(0);
        req.is_anchor.set(isAnchor ? 1 : 0);

        // Location is sent only when both strings are non-empty. Both are parsed before either is
        // set, so input such as "22.5" with "abc" throws before any field is set and sends no
        // location at all.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(longt)) {
            try {
                float lats = Float.valueOf(lat);
                float longts = Float.valueOf(longt);
                req.latitude.set(lats);
                req.longitude.set(longts);
            } catch (NumberFormatException e) {
                LogUtil.printStackTrace(e);
            }
        }

        int subcmd;
        // The channel subcmd depends on the host build: 0x07 for the two plugin builds, 0x05
        // otherwise.
        if (AppConfig.isQQPlugin() || AppConfig.isQQBrowserPlugin()) {
            subcmd = 0x07;
        } else {
            subcmd = 0x05;
        }

        new CsTask()
                .cmd(0x4005)
                .subcmd(subcmd)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        ProtocalLiveHarvest.iLive_Harvest_Rsp rsp = null;

                        try {
                            rsp = new ProtocalLiveHarvest.iLive_Harvest_Rsp();
                            // On a parse failure, the report carries the parse-error code and the
                            // dialog is shown. The return skips the listener, so onGetInfo is not
                            // called in this case.
                            rsp.mergeFrom(data);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                            LogUtil.w(TAG, "ProtocalLiveHarvest ParseFrom failed!");
                            new ReportTask()
                                    .setModule("show_end")
                                    .setAction("pop_datalose")
                                    .addKeyValue("obj1", (isAnchor ? 1 : 0))
                                    .addKeyValue("obj2", PRASE_EXCEPTION_ERROR_CODE)
                                    .addKeyValue("roomid", roomId)
                                    .send();
                            showMsgBox();
                            return;
                        }

                        LogUtil.i(TAG, "retcode= " + rsp.retcode.get());

                        // Each parsed response is reported with its own retcode, including a
                        // successful 0.
                        new ReportTask()
                                .setModule("show_end")
                                .setAction("pop_datalose")
                                .addKeyValue("obj1", (isAnchor ? 1 : 0))
                                .addKeyValue("obj2", rsp.retcode.get())
                                .addKeyValue("roomid", roomId)
                                .send();
                        // Only retcode 0 passes the response on; any other value gives the
                        // listener null and shows the error dialog.
                        if (rsp.retcode.get() == 0) {
                            if (null != mListener) {
                                mListener.onGetInfo(rsp);
                            }
                        } else {
                            if (null != mListener) {
                                mListener.onGetInfo(null);
                            }

                            showMsgBox();
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // A send error gives the listener null first, then reports SEND_ERROR_CODE
                        // and shows the dialog.
                        if (null != mListener) {
                            mListener.onGetInfo(null);
                        }
                        new ReportTask()
                                .setModule("show_end")
                                .setAction("pop_datalose")
                                .addKeyValue("obj1", (isAnchor ? 1 : 0))
                                .addKeyValue("obj2", SEND_ERROR_CODE)
                                .addKeyValue("roomid", roomId)
                                .send();

                        showMsgBox();

                        LogUtil.e(TAG, "0x4005 0x05 onError code= " + errCode + " msg= " + errMsg);
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        // A timeout is handled the same way as a send error, except that it
                        // reports TIMEOUT_ERROR_CODE.
                        if (null != mListener) {
                            mListener.onGetInfo(null);
                        }
                        new ReportTask()
                                .setModule("show_end")
                                .setAction("pop_datalose")
                                .addKeyValue("obj1", (isAnchor ? 1 : 0))
                                .addKeyValue("obj2", TIMEOUT_ERROR_CODE)
                                .addKeyValue("roomid", roomId)
                                .send();

                        showMsgBox();

                        LogUtil.e(TAG, "0x4005 0x05 timeout");
                    }
                })
                .send(req);
        // Logged right after send is queued; the callbacks above run later.
        LogUtil.i(TAG, "query-- roomId= " + roomId + " lat= " + lat + " long= " + longt);
    }

    /**
     * 查询关注状态
     */
    public void queryFollowStatus(long anchorUin, long roomId, long subRoomId) {
        // The ids are stored before the early return, so a later toggle uses them even when the
        // query is skipped.
        mAnchorUin = anchorUin;
        mRoomId = roomId;
        mSubRoomId = subRoomId;
        AnchorService mAnchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject(
                "anchor_service");
        if (mAnchorService == null || (anchorUin == 0)) {
            return;
        }

        // The subscriber is registered before the query is issued. A false return from
        // queryAnchorSubscribed means no event is expected, so it is removed again.
        NotificationCenter.defaultCenter().subscriber(QueryAnchorSubscriberEvent.class,
                mAnchorQuerySubscribe);
        if (!mAnchorService.queryAnchorSubscribed(anchorUin, 0)) {
            NotificationCenter.defaultCenter().unsubscribe(QueryAnchorSubscriberEvent.class,
                    mAnchorQuerySubscribe);
        }
    }

    public void clickSubscribeBtn() {
        boolean oldState = mSubscribeState;
        boolean newState = !oldState;
        // obj2 reports the state before the click: 1 means the user was following and clicked to
        // unfollow. The report is sent even when setSubscribeState changed nothing.
        int objValue = oldState ? 1 : 0;
        setSubscribeState(newState);

        new ReportTask()
                .setModule("show_end")
                .setAction("user_click")
                .addKeyValue("obj1", 1)
                .addKeyValue("obj2", objValue)
                .send();
    }

    /**
     * Acts only on a real change. With no AnchorService or a 0 anchor uin it returns before
     * updating mSubscribeState, so the listener is not told.
     */
    private void setSubscribeState(boolean boo) {
        if (mSubscribeState != boo) {
            AnchorService mAnchorService = (AnchorService) ProtocolContext.getInstance().getSystemObject(
                    "anchor_service");
            if (mAnchorService == null) {
                return;
            }

            if (mAnchorUin == 0) {
                return;
            }

            mSubscribeState = boo;
            if (mSubscribeState) {
                // The anchor, room and sub-room ids stored by queryFollowStatus are sent with a
                // fixed 104 argument.
                mAnchorService.subscribeAnchor(mAnchorUin, 104, mRoomId, mSubRoomId);
            } else {
                mAnchorService.unsubscribeAnchor(mAnchorUin, 104, mRoomId, mSubRoomId);
            }
            if (null != mSubscribeStateListener) {
                mSubscribeStateListener.onSubscribeStateChanged(mSubscribeState);
            }
        }
    }

    /**
     * 显示错误提示框
     */
    public void showMsgBox() {
        if (mActivity == null) {
            return;
        }

        // One-button dialog with no title and a click handler that does nothing.
        DialogUtil.createOneBtnDialog(mActivity, null,
                AppRuntime.getContext().getString(R.string.room_over_error_text),
                "知道了", new CustomizedDialog.OnDialogBtnClickListener() {

                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                    }
                }).show(mActivity.getFragmentManager(), "room_over_error_dialog");
    }

    /**
     * Replaces any previous listener; null stops harvest results from being delivered.
     */
    public void setLiveOverInfoListener(LiveOverInfoListener listener) {
        mListener = listener;
    }

    public void setSubscribeStateListener(SubscribeStateListener listener) {
        mSubscribeStateListener = listener;
    }

    /**
     * Handles one event and then unsubscribes itself whatever the result. The state changes only
     * when the result is 0, the anchor uin matches and the subscribed value differs from the
     * current state.
     */
    protected Subscriber<QueryAnchorSubscriberEvent> mAnchorQuerySubscribe = new Subscriber<QueryAnchorSubscriberEvent>() {
        @Override
        public void onEvent(QueryAnchorSubscriberEvent event) {
            LogUtil.i(TAG, "receive follow status");
            if (event.result == 0) {
                if (mAnchorUin == event.anchorUin && mSubscribeState != event.subscribed) {
                    mSubscribeState = event.subscribed;
                    if (null != mSubscribeStateListener) {
                        mSubscribeStateListener.onSubscribeStateChanged(mSubscribeState);
                    }
                }
            }
            // Removing the subscriber here means each queryFollowStatus call gets at most one
            // answer.
            NotificationCenter.defaultCenter().unsubscribe(QueryAnchorSubscriberEvent.class, this);
        }
    };


}
