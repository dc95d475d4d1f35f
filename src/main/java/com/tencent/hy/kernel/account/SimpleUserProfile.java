/*
 * Profile service that sends CsTask requests and turns the replies into events on
 * NotificationCenter. The batch user query also reports through an optional
 * BatchQueryUserInfoListener. The query picks a tid set from requestPortrait, and getUserProfiles
 * maps the returned tlv entries back onto User fields by the same tid numbers. The three profile
 * write methods all publish ModifyAccountEvent with the server result, -1 on timeout or -2 on
 * error. checkConfirmStatus publishes ConfirmStatusData only on success. As a MessageHandler it
 * also takes incoming QtMessages for charge ticket results and push status replies.
 */
package com.tencent.hy.kernel.account;

import android.text.TextUtils;

import com.tencent.biz.common.util.NetworkUtil;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.service.QTService;
import com.tencent.hy.kernel.net.MessageHandler;
import com.tencent.hy.kernel.net.QtMessage;
import com.tencent.income.InCome;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.avatar.AvatarUtils;
import com.tencent.now.app.userinfomation.data.ConfirmStatusData;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.pb.ProtocolProfileSvr;
import com.tencent.pushsvr.ProtocolPushSvr;
import com.tencent.qt.framework.util.IOUtils;
import com.tencent.user.profile.UserProfileProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleUserProfile extends QTService implements UserProfile, MessageHandler {
    /**
     * modifyAccountReq leaves fan_qun out only when the value equals INVALID_GROUP_NUMBER;
     * CLEAR_GROUP_NUMBER (0) differs from it, so 0 is sent.
     */
    public static int INVALID_GROUP_NUMBER = -1;
    public static int CLEAR_GROUP_NUMBER = 0;
    private static final String TAG = "SimpleUserProfile";

    @Override
    public void dealloc() {
        super.dealloc();
    }

    @Override
    public void batchNewQueryUserInfos(int requestPortrait, long ttraceId, int resourceType, long... uids) {
        // Passes fromScene 0, so from_scene is left unset in the request.
        batchNewQueryUserInfos(requestPortrait, ttraceId, resourceType, 0, uids);
    }

    @Override
    public void batchNewQueryUserInfos(int requestPortrait, long traceId, int resourceType, int fromScene,
                                       long... uids) {
        // With a null listener, results only arrive through the published BatchQueryUserInfoEvent;
        // errors, timeouts and failed replies deliver nothing at all.
        batchNewQueryUserInfos(requestPortrait, traceId, resourceType, fromScene, null, uids);
    }

    @Override
    public void batchNewQueryUserInfos(final int requestPortrait, final long traceId, final int resourceType,
                                       int fromScene, final BatchQueryUserInfoListener listener, long... uids) {
        UserProfileProtocol.BatchGetUserInfosReq req = new UserProfileProtocol.BatchGetUserInfosReq();

        // Each uid gets its own entry, all with the same client type; an empty uids array still
        // sends a request with no entries.
        List<UserProfileProtocol.OneUidReqInfo> reqInfo = new ArrayList<UserProfileProtocol.OneUidReqInfo>();
        for (int i = 0; i < uids.length; i++) {
            UserProfileProtocol.OneUidReqInfo tempInfo = new UserProfileProtocol.OneUidReqInfo();
            tempInfo.uid.set(uids[i]);
            tempInfo.client_type.set(resourceType);
            reqInfo.add(tempInfo);
        }

        List<Integer> lTid = new ArrayList<Integer>();
        // requestPortrait picks which tids the server should fill: 0 asks only for avatar fields,
        // 1 for text profile fields, and 2 for both plus tid 12. Any other value sends an empty
        // tid list.
        switch (requestPortrait) {
            case 0:
                // 头像logo + 头像key + 最新修改头像的时间
            {
                lTid.add(8);
                lTid.add(5);
                lTid.add(7);
            }
            break;
            case 1:
                // 昵称 + 性别 + 个性签名 + 显示uid + tid 10 + 粉丝群
            {
                lTid.add(1);
                lTid.add(2);
                lTid.add(3);
                lTid.add(4);
                lTid.add(10);
                lTid.add(11);
            }
            break;
            case 2:
                // 昵称 + 性别 + 个性签名 + 头像logo + 头像key + 显示uid + 时间 + tid 10 + 挂件 + 粉丝群
            {
                lTid.add(1);
                lTid.add(2);
                lTid.add(3);
                lTid.add(8);
                lTid.add(5);
                lTid.add(4);
                lTid.add(7);
                lTid.add(10);
                lTid.add(12);
                lTid.add(11);
            }
            break;
            default:
                break;
        }

        req.uin_req_info.set(reqInfo);
        req.tids.set(lTid);
        // The trace id travels in the roomid field of the request.
        req.roomid.set(traceId);
        // Only positive scene values are sent; 0 or negative leaves the field absent.
        if (fromScene > 0) {
            req.from_scene.set(fromScene);
        }

        new CsTask().cmd(16403).subcmd(9)
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String msg) {
                        NetworkUtil.isNetworkAvailable();

                        LogUtil.e(TAG, "0x4301 0x9 error");

                        // On error or timeout the listener gets null with the same type it asked
                        // for, and no event is published.
                        if (listener != null) {
                            listener.onDataReady(requestPortrait, null);
                        }
                    }
                }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.e(TAG, "0x4301 0x9 TimeOut");
                if (listener != null) {
                    listener.onDataReady(requestPortrait, null);
                }
            }
        }).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] payload) {
                getUserProfiles(requestPortrait, payload, listener);
            }
        }).send(req);
    }

    /**
     * Decodes the batch reply. Only a result of 0 builds users, publishes the event and then calls
     * the listener. A non-zero result calls the listener with null and sends a realtime report. A
     * parse failure calls the listener with null without reporting.
     */
    private void getUserProfiles(int requestPortrait, byte[] payload, BatchQueryUserInfoListener listener) {
        UserProfileProtocol.BatchGetUserInfosRsp rsp = new UserProfileProtocol.BatchGetUserInfosRsp();
        try {
            rsp.mergeFrom(payload);
            if (rsp.result.get() == 0) {
                BatchQueryUserInfoEvent event = new BatchQueryUserInfoEvent();
                // type echoes requestPortrait so subscribers can tell which field set was filled
                // in.
                event.type = requestPortrait;
                List<User> infos = new ArrayList<User>();
                for (UserProfileProtocol.UserTlvInfo info : rsp.infos.get()) {
                    User temp = new User();
                    temp.setUin(info.uid.get());
                    // The vip info comes from extra_info for every user, whatever tid set was
                    // asked for.
                    temp.setVipInfo(AvatarUtils.parseVipInfo(info.extra_info.get()));
                    for (UserProfileProtocol.tlv tlvItem : info.tlvs.get()) {

                        // Tids 2, 4, 7 and 11 read the integer value, while tids 1, 3, 5, 8 and 12
                        // read str_value as UTF-8. Tid 10 and any other tid without a case are
                        // skipped, and fields that were not returned keep the User defaults.
                        switch (tlvItem.tid.get()) {
                            case 2:
                                temp.setGender(Gender.valueOf(tlvItem.value.get()));
                                break;
                            case 5:
                                temp.setHeadKey((tlvItem.str_value.get().toStringUtf8()));
                                break;
                            case 3:
                                temp.setUserSign(tlvItem.str_value.get().toStringUtf8());
                                break;
                            case 1:
                                temp.setName(tlvItem.str_value.get().toStringUtf8());
                                break;
                            case 8:
                                temp.setHeadLogo(tlvItem.str_value.get().toStringUtf8());
                                break;
                            case 11:
                                temp.setGroupNumber(tlvItem.value.get());
                                break;
                            case 7:
                                temp.setTimestamp(tlvItem.value.get());
                                break;
                            case 4:
                                temp.setExplicitUid(tlvItem.value.get());
                                break;
                            case 12:
                                temp.setAwardWidgetUrl(tlvItem.str_value.get().toStringUtf8());
                                break;
                            default:
                                break;
                        }
                    }
                    infos.add(temp);
                }
                event.userInfos = infos;
                // 进行分发
                NotificationCenter.defaultCenter().publish(event);
                if (listener != null) {
                    listener.onDataReady(event.type, event.userInfos);
                }
            } else {
                LogUtil.e(TAG, "0x4301 0x9 code= " + rsp.result.get());
                if (listener != null) {
                    listener.onDataReady(requestPortrait, null);
                }
                new RTReportTask().moduleId(2231186).cmd(16403)
                        .subCmd(9).errCode(rsp.result.get())
                        .addKeyValue("desc", "pull personal info failed").report();
            }
        } catch (InvalidProtocolBufferMicroException e) {
            if (listener != null) {
                listener.onDataReady(requestPortrait, null);
            }
            e.printStackTrace();
        }
    }

    /**
     * 将用户居住城市写入
     */
    public boolean modifyAccountResidentCityReq(String cNickname) {
        LogUtil.i(TAG, "modifyAccountResidentCityReq");

        // An empty or null city returns false and sends nothing; true only means the request was
        // sent, not that it succeeded.
        if (TextUtils.isEmpty(cNickname)) {
            LogUtil.i(TAG, "residentCity is empty!");
            return false;
        }

        ProtocolProfileSvr.FriendUserInfo userInfo = new ProtocolProfileSvr.FriendUserInfo();
        userInfo.user_id.set(AppRuntime.getAccount().getUid());
        // getBytes uses the platform default charset, while the reply's error_msg is decoded as
        // UTF-8.
        userInfo.resident_city.set(ByteStringMicro.copyFrom(cNickname.getBytes()));

        ProtocolProfileSvr.SetFriendUserProfileReq req = new ProtocolProfileSvr.SetFriendUserProfileReq();
        req.user_info.set(userInfo);

        // Uses the same command and subcommand as modifyAccountReq, but sets only resident_city
        // besides the user id.
        CsTask task = new CsTask().cmd(769)
                .subcmd(71).onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] payload) {
                        LogUtil.i(TAG, "response modifyAccountReq");
                        try {
                            ProtocolProfileSvr.SetFriendUserProfileRsp res = new ProtocolProfileSvr.SetFriendUserProfileRsp();
                            res.mergeFrom(payload);
                            ModifyAccountEvent event = new ModifyAccountEvent();
                            event.result = res.result.get();
                            event.errorMsg = res.error_msg.get().toStringUtf8();

                            NotificationCenter.defaultCenter().publish(event);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                }).onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "onTimeout modifyAccountResidentCityReq");
                        ModifyAccountEvent event = new ModifyAccountEvent();
                        // Timeout publishes -1 and error publishes -2. errorMsg stays null in both
                        // cases, and action keeps its default of -1.
                        event.result = -1;
                        NotificationCenter.defaultCenter().publish(event);
                    }
                }).onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String msg) {
                        LogUtil.i(TAG, "onError modifyAccountResidentCityReq");
                        ModifyAccountEvent event = new ModifyAccountEvent();
                        event.result = -2;
                        NotificationCenter.defaultCenter().publish(event);
                    }
                });
        task.send(req);

        return true;
    }

    public boolean modifyDetailInfo(NewUserCenterInfo.UserDetailInfo info) {
        LogUtil.i(TAG, "modifyDetailInfo");

        // Only the user id is filled in the basic info; the caller's detail info is sent as given.
        NewUserCenterInfo.ChangePersonalInfoReq req = new NewUserCenterInfo.ChangePersonalInfoReq();
        NewUserCenterInfo.UserBasicInfo userBasic = new NewUserCenterInfo.UserBasicInfo();
        userBasic.user_id.set(AppRuntime.getAccount().getUid());
        req.user_basic_info.set(userBasic);
        req.user_detail_info.set(info);
        CsTask task = new CsTask().cmd(6002)
                .subcmd(2).onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] payload) {
                        LogUtil.i(TAG, "response modifyDetailInfo");
                        try {
                            NewUserCenterInfo.ChangePersonalInfoRsp res = new NewUserCenterInfo.ChangePersonalInfoRsp();
                            res.mergeFrom(payload);
                            ModifyAccountEvent event = new ModifyAccountEvent();
                            event.result = res.result.get();
                            // Unlike the other two write replies, error_msg here is read directly
                            // as a String, not converted from bytes.
                            event.errorMsg = res.error_msg.get();

                            NotificationCenter.defaultCenter().publish(event);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                }).onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "onTimeout modifyDetailInfo");
                        ModifyAccountEvent event = new ModifyAccountEvent();
                        event.result = -1;
                        NotificationCenter.defaultCenter().publish(event);
                    }
                }).onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String msg) {
                        LogUtil.i(TAG, "onError modifyDetailInfo");
                        ModifyAccountEvent event = new ModifyAccountEvent();
                        event.result = -2;
                        NotificationCenter.defaultCenter().publish(event);
                    }
                });
        task.send(req);
        return true;
    }

    public boolean modifyAccountReq(String cNickname, String signature, final int sex, long fanqun) {
        LogUtil.i(TAG, "modifyAccoundReq");

        ProtocolProfileSvr.FriendUserInfo userInfo = new ProtocolProfileSvr.FriendUserInfo();
        userInfo.user_id.set(AppRuntime.getAccount().getUid());
        // A null nickname or signature is left out of the request, so that field is not changed.
        if (cNickname != null) {
            userInfo.nick.set(ByteStringMicro.copyFrom(cNickname.getBytes()));
        }
        if (signature != null) {
            userInfo.signature.set(ByteStringMicro.copyFrom(signature.getBytes()));
        }

        // Only 1 and 2 are sent as gender; any other sex value leaves gender unset, though it is
        // still copied into the success event.
        if (sex == 1 || sex == 2) {
            userInfo.gender.set(sex);
        }
        if (fanqun != INVALID_GROUP_NUMBER) {
            userInfo.fan_qun.set(fanqun);
        }

        ProtocolProfileSvr.SetFriendUserProfileReq req = new ProtocolProfileSvr.SetFriendUserProfileReq();
        req.user_info.set(userInfo);

        CsTask task = new CsTask().cmd(769)
                .subcmd(71).onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] payload) {
                        LogUtil.i(TAG, "response modifyAccountReq");
                        try {
                            ProtocolProfileSvr.SetFriendUserProfileRsp res = new ProtocolProfileSvr.SetFriendUserProfileRsp();
                            res.mergeFrom(payload);
                            ModifyAccountEvent event = new ModifyAccountEvent();
                            event.result = res.result.get();
                            event.errorMsg = res.error_msg.get().toStringUtf8();
                            // sex is only copied on a received reply; timeout and error events
                            // leave it at 0.
                            event.sex = sex;

                            NotificationCenter.defaultCenter().publish(event);
                        } catch (Exception e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                }).onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "onTimeout modifyAccountReq");
                        ModifyAccountEvent event = new ModifyAccountEvent();
                        event.result = -1;
                        NotificationCenter.defaultCenter().publish(event);
                    }
                }).onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String msg) {
                        LogUtil.i(TAG, "onError modifyAccountReq");
                        ModifyAccountEvent event = new ModifyAccountEvent();
                        event.result = -2;
                        NotificationCenter.defaultCenter().publish(event);
                    }
                });
        task.send(req);

        return true;
    }

    /*
     * 获取用户认证状态信息
     */
    public void checkConfirmStatus() {
        // Sends an empty auth info request and uses only the reply to fill ConfirmStatusData.
        InCome.GetUserAuthInfoReq mGetUserAuthInfoReq = new InCome.GetUserAuthInfoReq();
        CsTask task = new CsTask().cmd(16409)
                .subcmd(2).onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] payload) {
                        InCome.GetUserAuthInfoRsp _GetUserAuthInfoRsp = new InCome.GetUserAuthInfoRsp();
                        try {
                            _GetUserAuthInfoRsp.mergeFrom(payload);
                            ConfirmStatusData confirmData = new ConfirmStatusData();
                            // ConfirmStatusData is only published when errCode is present and
                            // equals 0. A missing or non-zero code, an error or a timeout is only
                            // logged, so subscribers hear nothing in those cases.
                            if (_GetUserAuthInfoRsp.errCode.has()) {
                                if (0 == _GetUserAuthInfoRsp.errCode.get()) {
                                    confirmData.success = true;
                                    // Each auth status counts as confirmed only when it equals
                                    // exactly 1.
                                    confirmData.cellPhoneConfirm = _GetUserAuthInfoRsp.phoneAuthStatus.get() == 1;
                                    confirmData.idCardConfirm = _GetUserAuthInfoRsp.idcardAuthStatus.get() == 1;
                                    confirmData.weiboConfirm = _GetUserAuthInfoRsp.weiboAuthStatus.get() == 1;

                                    confirmData.cellPhoneNumber = _GetUserAuthInfoRsp.phoneNum.get();
                                    NotificationCenter.defaultCenter().publish(confirmData);
                                    LogUtil.i(TAG, "checkConfirmStatus, phoneAuthStatus:"
                                            + _GetUserAuthInfoRsp.phoneAuthStatus.get() + "idCardConfirm:"
                                            + _GetUserAuthInfoRsp.idcardAuthStatus.get() + "weiboAuthStatus:"
                                            + _GetUserAuthInfoRsp.weiboAuthStatus.get() + "phoneNum:"
                                            + _GetUserAuthInfoRsp.phoneNum.get());
                                } else {
                                    LogUtil.i(TAG,
                                            "checkConfirmStatus, errorCode=" + _GetUserAuthInfoRsp.errCode.get());
                                }
                            } else {
                                LogUtil.i(TAG, "don't has errorCode");
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        }
                    }
                }).onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.e(TAG, "checkConfirmStatus, onError");
                    }
                }).onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.e(TAG, "checkConfirmStatus, onTimeout");
                    }
                });
        task.send(mGetUserAuthInfoReq);
    }

    @Override
    public boolean handle(QtMessage msg) {
        // Command 398 is claimed only for subcommand 2, while 12803 is claimed for every
        // subcommand. Returning true marks the message as handled, and false lets other handlers
        // see it.
        if (msg.command == 398 && msg.subcmd == 2) {
            onQueryUserChargeTicket(msg);
            return true;
        } else if (msg.command == 12803) {
            onRecevicePushStatusResult(msg);
            return true;
        }
        return false;
    }

    private void onRecevicePushStatusResult(QtMessage msg) {
        LogUtil.i(TAG, "pushmsg onRecevicePushStatusResult");
        try {
            byte[] payload = msg.payload;
            int subcmd = msg.subcmd;

            // Only subcommand 3 is decoded, and its fields are only logged; other subcommands
            // under 12803 are consumed with no effect.
            if (subcmd == 3) {
                ProtocolPushSvr.RetrieveMessageExtResp res = new ProtocolPushSvr.RetrieveMessageExtResp();
                res.mergeFrom(payload);
                LogUtil.i(TAG, "onRecevicePushStatusResult, result=" + res.result.get() + " msgid="
                        + res.msg_id.get() + " msguin=" + res.user_id.get());
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "onRecevicePushStatusResult, parse protocol fail, err=" + e.getMessage());
        }
    }

    /**
     * The payload is one result byte, followed by two ints when that byte is 0. read() gives 0 to
     * 255, or -1 on an empty payload.
     */
    private void onQueryUserChargeTicket(QtMessage msg) {
        ByteArrayInputStream bais = new ByteArrayInputStream(msg.payload);

        QueryChargeTicketEvent evt = new QueryChargeTicketEvent();
        try {
            evt.result = bais.read();
            if (evt.result == 0) {
                evt.uin = IOUtils.readInt(bais);
                evt.num = IOUtils.readInt(bais);
            }
            // The event is published even for a non-zero result, with uin and num left at 0. An
            // IOException from readInt skips publishing.
            NotificationCenter.defaultCenter().publish(evt);
        } catch (IOException e) {
        }
    }

}
