/*
 * Drives the claw machine room's top player card, which shows the current player's avatar, a
 * playing or idle label with a matching background, and the viewer count. init looks up the views
 * and wires the doll-detail and player-card clicks. It then pulls the viewer count and room state
 * once and registers three push receivers, after which pullUserNumFromWNS reschedules itself every
 * 2 seconds and refreshes both. Room-state replies and state pushes both write
 * roomContext.playUid, which the card click reads to open a user mini card. A start-game push is
 * handed to the Notifier that the plugin sets, and unInit cancels tasks keyed to this object and
 * removes the receivers.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.playerinfoplugin;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.room.protocol.pbexit_heart_list_room.pbexit_heart_list_room;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.R;
import com.tencent.extroom.clawmachineroom.service.statusmanager.StatusChangeEvent;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.livemultimic.LiveMultiMic;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.userinfomation.config.UserCardConfig;
import com.tencent.now.app.userinfomation.miniusercrad.MiniUserDataHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.push.PushManager;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;
import com.tencent.wawaji.WawajiBinsessProto;

/**
 * 顶部主播信息Plugin的Logic
 */

public class PlayerInfoLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {
    public static final String TAG = "PlayerInfoLogic";
    View playInfo;
    ColorfulAvatarView avatar;
    TextView roomStatus;
    TextView roomUserNum;
    /**
     * Null until the first room-state reply parses; until then a click on the doll detail area
     * does nothing.
     */
    WawajiBinsessProto.DollInfo dollInfo;
    RoomContext roomContext;
    Context activityContext;
    /**
     * Format string whose single %s is filled with the doll's toy_id when the detail area is
     * clicked.
     */
    public static final String dollDetailUrl = "https://now.qq.com/h5/dragtoy/doll-detail.html?doll_id=%s&_bid=2977&_wv=67108866";

    /**
     * Callback the owning plugin installs through setNotifier; pushReceiver3 calls onStartGame
     * only when a confirmed start with a non-zero start time arrives.
     */
    interface Notifier {
        void onStartGame(WawajiBinsessProto.PlayerInfo playerInfo);
    }

    public void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    /**
     * May be null; pushReceiver3 checks it before each call.
     */
    Notifier notifier;

    @Override
    public void init(Context context, RoomContext roomContext) {
        LogUtil.i(TAG, "init");
        super.init(context, roomContext);
        this.roomContext = roomContext;
        this.activityContext = context;
        // 直播卡片
        playInfo = getViewById(R.id.playinfo);
        avatar = (ColorfulAvatarView) playInfo.findViewById(R.id.avatar);
        roomStatus = (TextView) playInfo.findViewById(R.id.room_status);
        roomUserNum = (TextView) playInfo.findViewById(R.id.room_user_number);
        View detailInfo = getViewById(R.id.doll_detail_container);
        detailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG, "点击了公仔详情");
                // Opens the doll detail page in the in-app web view; for example, toy_id 42 fills
                // the placeholder so the URL carries doll_id=42.
                if (dollInfo != null) {
                    String url = String.format(dollDetailUrl, dollInfo.toy_id.get());
                    StartWebViewHelper.startInnerWebView(getActivityContext(),
                            new Intent(getActivityContext(), WebActivity.class).putExtra
                                    ("url", url));
                }
            }
        });
        // info
        playInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each guard below drops the click without feedback: no activity, no anchor info,
                // no current player (playUid 0), or a mini card already showing under the tag
                // mini_user_info_dialog, which keeps a second card from stacking.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if (mRoomContext.getAnchorInfo() == null) {
                    return;
                }

                if (roomContext.playUid == 0) {
                    // 当前没有人
                    return;
                }

                FragmentManager fm = activity.getFragmentManager();
                Fragment fragment = fm.findFragmentByTag("mini_user_info_dialog");
                if (fragment != null) {
                    return;
                }

                UserCardConfig config = new UserCardConfig();
                config.mFrom = UserCardConfig.FROM_WAWAJ_ROOM;
                ShowUserMiniCardEvent event = new ShowUserMiniCardEvent();
                event.uid = roomContext.playUid;
                event.mFrom = config.mFrom;
                event.mRoomType = mRoomContext.mRoomType;
                event.clientType = AppConfig.getClientType();
                // Marks the card as the user's own when the current player is the logged-in
                // account.
                event.isAnchor = roomContext.playUid == AppRuntime.getAccount().getUid();
                event.mMiniData = MiniUserDataHelper.getBundle(event.uid, -1, config, mRoomContext);
                event.setType(256);
                RoomEventCenter.getInstance().process(event);
            }
        });
        // 拉一次人数
        pullUserNumFromWNS();
        getRoomState();

        // Receivers 113 and 114 share handleMsg for player state changes, and receiver 4 handles
        // start-game confirmations; unInit removes all three.
        PushManager.getInstance().addReceiver(pushReceiver1);
        PushManager.getInstance().addReceiver(pushReceiver2);
        PushManager.getInstance().addReceiver(pushReceiver3);

    }

    /**
     * Asks the server (command 29971, subcommand 7) for the room state, then updates the doll info
     * and player card from the reply; errors and timeouts are only logged and leave the card as it
     * was.
     */
    private void getRoomState() {
        LogUtil.i(TAG, "getRoomState：");
        int uri = 7;

        WawajiBinsessProto.GetRoomStateReq req = new WawajiBinsessProto.GetRoomStateReq();
        req.roomid.set((int) roomContext.getMainRoomId());
        new CsTask().cmd(29971).subcmd(uri).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                // 获取抓娃娃机状态信息
                LogUtil.i(TAG, "getRoomState：onRecv");
                WawajiBinsessProto.GetRoomStateRsp rsp = new WawajiBinsessProto.GetRoomStateRsp();
                try {
                    rsp.mergeFrom(data);
                    // Doll info and the status event with cmd 3 go out before result is checked,
                    // so they update even when result is non-zero.
                    dollInfo = rsp.doll_info.get();
                    StatusChangeEvent statusChangeEvent = new StatusChangeEvent();
                    statusChangeEvent.cmd = 3;
                    statusChangeEvent.dollInfo = dollInfo;
                    EventCenter.post(statusChangeEvent);
                    LogUtil.i(TAG, "result = " + rsp.result.get());
                    if (rsp.result.get() == 0) {
                        // The player is shown only when result is 0, ext_data is present and uid
                        // is non-zero; every other branch shows the default head image and the
                        // idle label. These idle branches leave roomContext.playUid unchanged, and
                        // only handleMsg resets it to 0.
                        WawajiBinsessProto.PlayerInfo playerInfo = rsp.current_player_info.get();
                        if (playerInfo.ext_data.get() != null) {
                            WawajiBinsessProto.PlayerExtInfo extInfo = new WawajiBinsessProto
                                    .PlayerExtInfo();
                            // extInfo is parsed only to log start_play_ts; if its bytes fail to
                            // parse, the catch below skips the avatar and status update, although
                            // dollInfo has already been set.
                            extInfo.mergeFrom(playerInfo.ext_data.get().toByteArray());
                            LogUtil.i(TAG, "start_play_ts = " + extInfo.start_play_ts.get());
                            if (playerInfo.uid.get() != 0) {
                                roomContext.playUid = playerInfo.uid.get();
                                setAvatar(playerInfo.logo_url.get());
                                setRoomStatus(true);
                            } else {
                                setAvatar(R.drawable.default_head_img);
                                setRoomStatus(false);
                            }
                        } else {
                            setAvatar(R.drawable.default_head_img);
                            setRoomStatus(false);
                        }
                    } else {
                        setAvatar(R.drawable.default_head_img);
                        setRoomStatus(false);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int i, String s) {
                LogUtil.i(TAG, "getRoomState：onError");
            }
        }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.i(TAG, "getRoomState：onTimeout");
            }
        }).send(req);
    }

    @Override
    public void unInit() {
        LogUtil.i(TAG, "uninit");
        super.unInit();
        // Cancels the pending 2-second refresh posted with this object as its key; without this,
        // polling would keep running after the room closes.
        ThreadCenter.clear(this);

        PushManager.getInstance().removeReceiver(pushReceiver1);
        PushManager.getInstance().removeReceiver(pushReceiver2);
        PushManager.getInstance().removeReceiver(pushReceiver3);
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        // Refreshes when the activity comes back to the foreground; each pullUserNumFromWNS call
        // also posts a new delayed refresh.
        pullUserNumFromWNS();
        getRoomState();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onAudioFocusChange(boolean focus) {
        super.onAudioFocusChange(focus);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onLandScape(boolean isLandScape) {
        super.onLandScape(isLandScape);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 从后台拉取人数
    public void pullUserNumFromWNS() {
        // Room type 8001 returns here, so for that room type neither the count request nor the
        // 2-second rescheduling happens.
        int tRoomType = NowPluginProxy.gettRoomType();
        if (tRoomType == 8001)
        {
            return;
        }
        int uri = 3;
        pbexit_heart_list_room.GetUserListPagedReq req = new pbexit_heart_list_room
                .GetUserListPagedReq();
        // Requests page index 0 of the user list (command 29952, subcommand 3); only the user_num
        // total from the reply is used.
        req.roomid.set((int) roomContext.getMainRoomId());
        req.index.set(0);

        // No error or timeout handler is attached, so a failed request leaves the previous count
        // on screen.
        new CsTask().cmd(29952).subcmd(uri).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                onPullRoomUserListWNS(data);
            }
        }).send(req);

        // Posted right after sending, whether or not a reply arrives, so the refresh keeps going
        // on its own. The task also calls getRoomState, so the room state refreshes at the same
        // pace, and it is keyed by this so ThreadCenter.clear(this) can cancel it.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                // 每2秒刷新一次人数和房间状态
                pullUserNumFromWNS();
                getRoomState();
            }
        }, 2000);
    }

    private void onPullRoomUserListWNS(byte[] data) {
        pbexit_heart_list_room.GetUserListPagedRsp rsp = new pbexit_heart_list_room
                .GetUserListPagedRsp();
        try {
            rsp.mergeFrom(data);
            // For example, user_num 12 is shown as 12人在看.
            int userNum = rsp.user_list.get().user_num.get();
            if (roomUserNum != null) {
                roomUserNum.setText(userNum + "人在看");
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }


    /**
     * Overloads for a network logo URL or a local drawable; both do nothing when the avatar view
     * is absent.
     */
    public void setAvatar(String url) {
        if (avatar != null) {
            avatar.setData(url);
        }
    }

    public void setAvatar(int resId) {
        if (avatar != null) {
            avatar.setData(resId);
        }
    }

    /**
     * true shows 游戏中 with the playing background, false shows 空闲中 with the ordinary control
     * background; the background changes only when the status text view exists.
     */
    public void setRoomStatus(boolean isPlaying) {
        if (roomStatus != null) {
            roomStatus.setText(isPlaying ? "游戏中" : "空闲中");
            setBackgroundColor(isPlaying);
        }
    }

    private void setBackgroundColor(boolean isPlaying) {
        if (playInfo != null) {
            playInfo.setBackgroundResource(isPlaying ? R.drawable.live_clawroom_playing_bg : R
                    .drawable.live_room_ctrl_bg);
        }
    }


    /**
     * Push ids 113 and 114 both route to handleMsg; the id is passed on, but handleMsg does not
     * read it.
     */
    Channel.PushReceiver pushReceiver1 = new Channel.PushReceiver(
            113, new Channel.OnPush() {
        @Override
        public void onPush(int i, byte[] bytes, Bundle bundle) {
            handleMsg(i, bytes, bundle);
        }
    });

    Channel.PushReceiver pushReceiver2 = new Channel.PushReceiver(
            114, new Channel.OnPush() {
        @Override
        public void onPush(int i, byte[] bytes, Bundle bundle) {
            handleMsg(i, bytes, bundle);
        }
    });

    /**
     * Parses each non-empty payload on push id 4 as a PushCatchDollRoom; only msg_id 1 with a
     * non-empty confirm message whose start_ts is non-zero reaches the notifier.
     */
    Channel.PushReceiver pushReceiver3 = new Channel.PushReceiver(
            4, new Channel.OnPush() {
        @Override
        public void onPush(int i, byte[] bytes, Bundle bundle) {
            if (bytes != null && bytes.length != 0) {
                WawajiBinsessProto.PushCatchDollRoom pushCatchDollRoom = new WawajiBinsessProto.PushCatchDollRoom();
                try {
                    pushCatchDollRoom.mergeFrom(bytes);
                    LogUtil.i(TAG, "msg_id = " + pushCatchDollRoom.msg_id.get());
                    if (pushCatchDollRoom.msg_id.get() == 1) {
                        // 我方获取确认游戏中信息
                        WawajiBinsessProto.ConfirmStartMsg confirmStartMsg = new WawajiBinsessProto
                                .ConfirmStartMsg();
                        byte[] bytes1 = pushCatchDollRoom.comfirm_msg.get().toByteArray();
                        if (bytes1 != null && bytes1.length != 0) {
                            confirmStartMsg.mergeFrom(bytes1);
                            if (confirmStartMsg.start_ts.get() != 0 && notifier != null) {
                                notifier.onStartGame(confirmStartMsg.player_info.get());
                            }
                        }
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /* 推送 */
    private void handleMsg(int i, byte[] bytes, Bundle bundle) {
        // Empty payloads are ignored before parsing.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        LiveMultiMic.RoomPushMsg pushMsg = new LiveMultiMic.RoomPushMsg();
        try {
            pushMsg.mergeFrom(bytes);
            int msg_id = pushMsg.msg_id.get();
            // 只处理用户状态变更消息
            if (msg_id != 3) {
                return;
            }
            LiveMultiMic.StateMsg stateMsg = pushMsg.state_msg;
            int state = stateMsg.state.get();
            LogUtil.i(TAG, "state = " + state);
            // State 1 makes the message's user the current player. Any other state clears the card
            // only if that user is the current player; states other than 0 and 2 do this without a
            // log line. For example, with playUid 1001, a state 0 message for uid 2002 changes
            // nothing, while one for 1001 shows the default head and idle label and sets playUid
            // to 0.
            if (state == 1) {
                LogUtil.i(TAG, stateMsg.user.uid.get() + " 上台 ");
                setAvatar(stateMsg.user.logo_url.get());
                setRoomStatus(true);
                roomContext.playUid = stateMsg.user.uid.get();
            } else {
                if (state == 0) {
                    LogUtil.i(TAG, stateMsg.user.uid.get() + " 下台 ");
                } else if (state == 2) {
                    LogUtil.i(TAG, stateMsg.user.uid.get() + " 被踢了 ");
                }
                if (roomContext.playUid == stateMsg.user.uid.get()) {
                    setAvatar(R.drawable.default_head_img);
                    setRoomStatus(false);
                    roomContext.playUid = 0;
                }
            }
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }
    }
}
