/*
 * Runs the room lifecycle over a Channel: binding a user room, entering, re-entering and leaving,
 * each by building a protobuf request and sending it with a command and sub-command number. Every
 * send goes through the channel stored by init, so init must be called first. Enter and reenter
 * pass raw replies to the shared EnterRoomRspCenter component, which parses them and holds the
 * RoomContextNew that listeners then receive. Enter, reenter and exit all cancel that component's
 * room heart-beat first. Listeners are kept in fields so that exitCreate and exit can detach them
 * and silence replies that come later.
 */
package com.tencent.now.app.roommgr.logic.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common_interface.bizpluginproxy.NowBizPluginProxyManager;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.ilive_user_room.ilive_user_room;
import com.tencent.component.room.protocol.pbenterroom.pbenterroom;
import com.tencent.component.room.protocol.pbexit_heart_list_room.pbexit_heart_list_room;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.intervideo.nowplugin.data.PluginData;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.AudioLiveBgMgr;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.roommgr.logic.parse.EnterRoomRspCenter;
import com.tencent.now.app.start.location.TLocationManager;

/**
 * Only one listener is held per operation, and callbacks read the field when the reply arrives. A
 * second create or enter therefore replaces the first listener, and replies to the earlier request
 * go to the newer listener.
 */
public class NowRoom implements RoomInterface {

    private OnCreatRoomListener mOnCreatRoomListener;
    private OnEnterRoomListener mOnEnterRoomListener;
    private OnExitRoomListener mOnExitRoomListener;
    /**
     * Set to true by the first enter error, and nothing in this class sets it back. So only the
     * first failing enter on an instance is resent automatically; later errors go straight to the
     * listener.
     */
    private boolean retry0X4027_0X1 = false;
    private static final String TAG = "NowRoom";
    private static final String LIVE_TAG = "RoomFlow";

    /**
     * Assigned only by init. create, enter and reenter use it without a null check; only
     * newExitRoom returns early when it is null.
     */
    private Channel mChannel;


    @Override
    public void init(Channel channel) {
        LogUtil.i(TAG, "init:" + channel);
        mChannel = channel;
    }

    @Override
    public void create(Bundle bundle, OnCreatRoomListener onRoomListener) {
        LogUtil.i(TAG, "create:" + bundle);
        mOnCreatRoomListener = onRoomListener;
        ilive_user_room.BindUserRoomIDReq req = new ilive_user_room.BindUserRoomIDReq();
        if (bundle != null) {
            if (bundle.containsKey("uin")) {
                req.uin.set(bundle.getLong("uin"));
                LogUtil.i(TAG, "create,uin:" + bundle.getLong("uin"));
            }
            if (bundle.containsKey("info")) {
                // An "info" key that maps to null is still logged, but the request field stays
                // unset.
                if (bundle.getString("info") != null) {
                    req.info.set(bundle.getString("info"));
                }
                LogUtil.i(TAG, "create,info:" + bundle.getString("info"));
            }
        }
        mChannel.send(0x4000, 1, req.toByteArray(), new Channel.OnChannel() {
            @Override
            public void onRecv(byte[] rspData) {
                LogUtil.i(TAG, "create,onRecv:" + rspData);
                if (mOnCreatRoomListener != null) {
                    // A null reply is dropped without calling either OnSuccess or OnError, so the
                    // caller gets no callback at all.
                    if (rspData != null) {
                        mOnCreatRoomListener.OnSuccess(0, rspData);
                    }
                }
            }
            @Override
            public void onError(int errCode, String msg) {
                LogUtil.i(TAG, "create,onError,errCode,msg:" + errCode + "," + msg);
                if (mOnCreatRoomListener != null) {
                    // Concatenating with "" turns a null message into the text "null" rather than
                    // passing null on.
                    mOnCreatRoomListener.OnError(errCode, "" + msg);
                }
            }
            @Override
            public void onTimeout() {
                LogUtil.i(TAG, "create,onTimeout:");
                if (mOnCreatRoomListener != null) {
                    // Timeouts are reported as error code 1000102, the same code that enter and
                    // reenter use.
                    mOnCreatRoomListener.OnError(1000102, "");
                }
            }
        });

    }
    @Override
    public void exitCreate() {
        LogUtil.i(TAG, "exitCreate(before),mOnCreatRoomListener:" + mOnCreatRoomListener);
        // Clearing the field turns any later create reply, error or timeout into a no-op, because
        // each callback checks the field. The request itself is not cancelled.
        mOnCreatRoomListener = null;
        LogUtil.i(TAG, "exitCreate(after),mOnCreatRoomListener:" + mOnCreatRoomListener);
    }

    @Override
    public void enter(int roomId, int enterRoomType, Bundle bundle
                      , OnEnterRoomListener onRoomListener) {
        // Final copies let the anonymous callback capture the arguments; timeStart feeds the
        // elapsed-time log written when the reply arrives.
        final int mroomId = roomId;
        final int menterRoomType = enterRoomType;
        final long timeStart = System.currentTimeMillis();
        LogUtil.i(TAG, "enter(int mRoomId, int mEnterRoomType, Bundle mEnterExtraData"
                + ", RoomInterface.OnEnterRoomListener mOnEnterRoomListener):"
                + roomId + "," + enterRoomType + "," + bundle + "," + onRoomListener);
        LogUtil.i(LIVE_TAG, "enter room, room_id:" + roomId);
        // Stops the heart-beat of any previous room before initRoomContextNew replaces the shared
        // room context that the reply will fill.
        AppRuntime.getComponent(EnterRoomRspCenter.class).cancelHeartRoom();
        AppRuntime.getComponent(EnterRoomRspCenter.class)
                .initRoomContextNew(bundle, roomId, enterRoomType);
        mOnEnterRoomListener = onRoomListener;
        //发送进房请求
        final pbenterroom.EnterRoomReq req = new pbenterroom.EnterRoomReq();
        req.roomId.set(roomId);
        if (!StringUtil.isEmpty(PluginData.sFromId)) {
            int userFromId;
            // A non-numeric from-id such as "abc" sends from_id 0 rather than leaving the field
            // unset; an empty from-id leaves it unset.
            try {
                userFromId = Integer.valueOf(PluginData.sFromId);
            } catch (Exception e) {
                LogUtil.i(TAG, "fromid is not integer");
                userFromId = 0;
            }
            req.from_id.set(userFromId);
            LogUtil.i(TAG, "fromid = " + userFromId);
        }
        req.enter_type.set(enterRoomType);
        if (bundle != null && bundle.containsKey("room_type")) {
            req.room_type.set(bundle.getInt("room_type"));
        }
        // refer_source carries the plugin proxy's from-id as raw UTF-8 text, whether or not it
        // parses as a number.
        if (!TextUtils.isEmpty(NowPluginProxy.getFromId())) {
            req.refer_source.set(ByteStringMicro.copyFromUtf8(NowPluginProxy.getFromId()));
        }
        TLocationManager locationManager =
                AppRuntime.getComponent(TLocationManager.class);
        try {
            // Both coordinates must be non-empty. If latitude parses but longitude throws, for
            // example "22.5" and "n/a", latitude stays set and longitude does not; the exception
            // is only logged.
            if (!TextUtils.isEmpty(locationManager.mLat) && !TextUtils.isEmpty(locationManager.mLng)) {
                req.latitude.set(Double.parseDouble(locationManager.mLat));
                req.longitude.set(Double.parseDouble(locationManager.mLng));
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        if (bundle != null) {
            if (bundle.containsKey("ts")) {
                req.ts.set(bundle.getLong("ts"));
                LogUtil.i(TAG, "enter,ts:" + bundle.getLong("ts"));
            }
            if (bundle.containsKey("private_key")) {
                // The key is sent only when non-empty, and the log records only whether it was
                // set, never its value.
                if (!TextUtils.isEmpty(bundle.getString("private_key"))) {
                    req.private_key.set(ByteStringMicro.copyFromUtf8(bundle.getString("private_key")));
                }
                LogUtil.i(TAG, "enter,private_key set:" + !TextUtils.isEmpty(bundle.getString("private_key")));
            }
        }

        // Sends command 0x4027, sub-command 1. req is final so that onError can resend the same
        // bytes.
        mChannel.send(0x4027, 1, req.toByteArray(), new Channel.OnChannel() {
            @Override
            public void onRecv(byte[] rspData) {
                LogUtil.i(TAG, "enterRoom,onRecv:" + rspData);
                // doEnterRoomRsp parses the reply into the shared context and returns whether
                // parsing succeeded; the listener calls below depend on that flag.
                boolean success = AppRuntime.getComponent(EnterRoomRspCenter.class)
                        .doEnterRoomRsp(rspData);
                LogUtil.i(TAG, "  enter room finish timespan = " + (System.currentTimeMillis() - timeStart) + " time = " + ((System.currentTimeMillis() - RoomReportHelper.getUserClickStartTime())));
                LogUtil.i("NotifyHostCenter", "notifyEnterRoomSuccess");
                // The host is notified unless the AV stat proxy reports an inner entry. When
                // either proxy is missing, it is always notified. The last argument is 0 on
                // success and 1 on parse failure.
                if (NowBizPluginProxyManager.getInstance().getNowAVProxy() != null && NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy() != null) {
                    if (!NowBizPluginProxyManager.getInstance().getNowAVProxy().getNowAVPluginStatProxy().getIsEnterRoomByInner()) {
                        NowPluginProxy.notifyEnterRoomSuccess(mroomId, menterRoomType, 2,
                                0, success ? 0 : 1);
                    }
                } else {
                    NowPluginProxy.notifyEnterRoomSuccess(mroomId, menterRoomType, 2,
                            0, success ? 0 : 1);
                }
                RoomContextNew roomContextNew = AppRuntime.getComponent(EnterRoomRspCenter.class)
                        .getRoomContextNew();
                // OnSuccess passes the context's errCode along, so any parsed reply arrives
                // through OnSuccess whatever that code holds.
                if (mOnEnterRoomListener != null && roomContextNew != null && success) {
                    mOnEnterRoomListener.OnSuccess(roomContextNew.errCode, roomContextNew);
                }
                // A parse failure is reported as code -1 with a fixed message.
                if (!success) {
                    LogUtil.i(TAG, "enterRoom, parse enter room rsp exception, enter room fail");
                    if (mOnEnterRoomListener != null)
                        mOnEnterRoomListener.OnError(-1, "协议解析失败");
                }
            }
            @Override
            public void onError(int errCode, String msg) {
                LogUtil.i(TAG, "enterRoom,onError,errCode,msg:" + errCode + "," + msg);
                LogUtil.i(LIVE_TAG, "enter room fail error:" + errCode);
                // report the failure and resend the request once
                if (!retry0X4027_0X1) {
                    // This local bundle shadows the method parameter; it only carries the failure
                    // report.
                    Bundle bundle = new Bundle();
                    bundle.putString("op_name", "enter_fail");
                    bundle.putString("d1", String.valueOf(errCode));
                    bundle.putString("d2", msg);
                    NowPluginProxy.dataReport(bundle);
                    retry0X4027_0X1 = true;
                    LogUtil.i(TAG, "retry 0x4027 0x1");
                    mChannel.send(0x4027, 1, req.toByteArray(), this);
                } else if (mOnEnterRoomListener != null) {
                    mOnEnterRoomListener.OnError(errCode, "" + msg);
                }
            }

            @Override
            public void onTimeout() {
                LogUtil.i(TAG, "enterRoom,onTimeout:");
                LogUtil.i(LIVE_TAG, "enter room fail error:1000102");
                // Timeouts are reported and passed to the listener at once, with no resend and
                // without looking at the retry flag.
                Bundle bundle = new Bundle();
                bundle.putString("op_name", "enter_fail");
                bundle.putString("d1", "1000102");
                NowPluginProxy.dataReport(bundle);
                if (mOnEnterRoomListener != null) {
                    mOnEnterRoomListener.OnError(1000102, "");
                }
            }
        });
    }
    @Override
    public void exit(int reason, int roomId, int subRoomId, int id, Bundle bundle
                     , OnExitRoomListener onRoomListener) {
        LogUtil.i(TAG, "exit:");
        //取消心跳
        AppRuntime.getComponent(EnterRoomRspCenter.class).cancelHeartRoom();
        if (4 != reason) {
            //给服务器发送exitroom消息
            newExitRoom(id, roomId, subRoomId);
        }
        // On a user switch the enter listener is kept, so a pending enter reply still reaches it;
        // otherwise the listener is cleared and later replies are ignored.
        if (bundle != null && bundle.getBoolean("switchUser")) {
            LogUtil.e(TAG, "switch user exiting.");
        } else {
            mOnEnterRoomListener = null;
        }
        AppRuntime.getComponent(AudioLiveBgMgr.class).onDestroy();
    }
    @Override
    public void reenter(OnEnterRoomListener onRoomListener) {
        //取消心跳
        AppRuntime.getComponent(EnterRoomRspCenter.class).cancelHeartRoom();
        RoomContextNew roomContext =
            AppRuntime.getComponent(EnterRoomRspCenter.class).getRoomContextNew();
        //发送进房请求
        final pbenterroom.EnterRoomReq req = new pbenterroom.EnterRoomReq();
        req.roomId.set(roomContext.mRoomId);
        req.enter_type.set(roomContext.mEnterRoomType);
        TLocationManager locationManager =
                AppRuntime.getComponent(TLocationManager.class);
        if (!TextUtils.isEmpty(NowPluginProxy.getFromId())) {
            req.refer_source.set(ByteStringMicro.copyFromUtf8(NowPluginProxy.getFromId()));
        }
        try {
            if (!TextUtils.isEmpty(locationManager.mLat) && !TextUtils.isEmpty(locationManager.mLng)) {
                req.latitude.set(Double.parseDouble(locationManager.mLat));
                req.longitude.set(Double.parseDouble(locationManager.mLng));
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        // The secret live key kept from the previous enter reply is reused as private_key,
        // standing in for the bundle key that enter takes.
        CharSequence secretLiveKey = roomContext.mAVInfo.mSecretLiveKey;
        if (!TextUtils.isEmpty(secretLiveKey)) {
            req.private_key.set(ByteStringMicro.copyFromUtf8(secretLiveKey.toString()));
        }
        mChannel.send(0x4027, 1, req.toByteArray(), new Channel.OnChannel() {
            @Override
            public void onRecv(byte[] rspData) {
                // Success is reported whenever a context is available after this call; the parse
                // result is not passed on to the listener.
                AppRuntime.getComponent(EnterRoomRspCenter.class).doReEnterRoomRsp(rspData);
                RoomContextNew roomContext = AppRuntime.getComponent(EnterRoomRspCenter.class)
                        .getRoomContextNew();
                if (onRoomListener != null && roomContext != null) {
                    onRoomListener.OnSuccess(roomContext.errCode, roomContext);
                }
            }
            @Override
            public void onError(int errCode, String msg) {
                LogUtil.i(TAG, "enterRoom,onError,errCode,msg:" + errCode + "," + msg);
                LogUtil.i(LIVE_TAG, "enter room fail error:" + errCode);
                if (onRoomListener != null) {
                    onRoomListener.OnError(errCode, "" + msg);
                }
            }
            @Override
            public void onTimeout() {
                LogUtil.i(TAG, "enterRoom,onTimeout:");
                LogUtil.i(LIVE_TAG, "enter room fail error:1000102");
                if (onRoomListener != null) {
                    onRoomListener.OnError(1000102, "");
                }
            }
        });
    }

    /**
     * Sends command 29952, sub-command 2, as fire-and-forget: every callback only logs. A null
     * channel makes the call return without sending anything.
     */
    private void newExitRoom(int mainRoomId, int roomId, int subRoomId) {
        LogUtil.i(TAG, "newExitRoom(int mainRoomId, int subRoomId):" + roomId + "," + subRoomId);
        if (mChannel == null) {
            return;
        }
        pbexit_heart_list_room.LeaveLiveRoomReq req = new pbexit_heart_list_room.LeaveLiveRoomReq();
        req.roomid.set(roomId);
        req.sub_roomid.set(subRoomId);
        mChannel.send(29952, 2,
                req.toByteArray(), new Channel.OnChannel() {
                    @Override
                    public void onRecv(byte[] rspData) {
                        LogUtil.i(TAG, "newExitRoom,onRecv:" + rspData);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        LogUtil.i(TAG, "newExitRoom,onError,errCode,msg:" + errCode + "," + msg);
                    }

                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "newExitRoom,onTimeout:");
                    }
                });
    }

}
