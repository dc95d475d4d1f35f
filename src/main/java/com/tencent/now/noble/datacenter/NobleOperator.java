/*
 * Sends noble-account operations to the server as CsTask requests and reports each outcome through
 * a listener callback. Buy, upgrade and renew all go through one consume request that differs only
 * in its consume type. The two auto-renew methods share one request carrying an on/off type, and
 * the room, rank and medal hide methods share one hide request keyed by kind. A separate query
 * reads the hide flags back into a NobleHideStatus. Every request targets command 26677 with its
 * own subcommand and registers receive, error and timeout handlers; the class keeps no state
 * between calls.
 */
package com.tencent.now.noble.datacenter;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.noble.NobleProto;
import com.tencent.now.noble.datacenter.data.NobleHideStatus;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.listener.IHideSettingListener;
import com.tencent.now.noble.datacenter.listener.IOperateNobleListener;

public class NobleOperator {
    private static final String TAG = "NobleOperator";
    /**
     * Hide kinds are sent as hide_kind in the modify request and matched against hide_kind in the
     * query response, but the query only maps kinds 0 and 1.
     */
    private static final int HIDE_SETTING_TYPE_ROOM = 0;
    private static final int HIDE_SETTING_TYPE_RANK = 1;
    private static final int HIDE_SETTING_TYPE_MEDAL = 2;

    /**
     * 购买贵族
     */
    public void buyNoble(int nobleLevel, boolean isAutoContinue, final IOperateNobleListener listener) {
        // Consume type 1; together with type 2 it is the only case that fires the purchase-success
        // extension when the server returns 0.
        consumePoint(1, nobleLevel, isAutoContinue, listener);
    }

    /**
     * 升级贵族
     */
    public void upgradeNoble(int nobleLevel, boolean isAutoContinue, final IOperateNobleListener listener) {
        // Consume type 2, handled like a purchase for the success extension.
        consumePoint(2, nobleLevel, isAutoContinue, listener);
    }

    /**
     * 续费贵族
     */
    public void continueNoble(int nobleLevel, boolean isAutoContinue, final IOperateNobleListener listener) {
        // Consume type 3 also makes consumePoint set continue_expired, and it never fires the
        // purchase-success extension.
        consumePoint(3, nobleLevel, isAutoContinue, listener);
    }

    /**
     * 消费甜糖
     *
     * @param consumeType  消费类型
     * @param nobleLevel   贵族等级
     * @param isAutoContinue 是否自动续费
     * @param listener     监听器
     */
    private void consumePoint(final int consumeType, final int nobleLevel,
            final boolean isAutoContinue, final IOperateNobleListener listener) {
        LogUtil.i(TAG, "start consume point, consumeType = " + consumeType
                + ", nobleLevel = " + nobleLevel + ", isAutoContinue  =" + isAutoContinue);
        NobleProto.ConsumePointReq req = new NobleProto.ConsumePointReq();
        req.consume_type.set(consumeType);
        req.noble_level.set(nobleLevel);
        // The protocol field is an int, so the flag is sent as 1 or 0.
        req.auto_continue.set(isAutoContinue ? 1 : 0);
        // Only renewal marks continue_expired; for buy and upgrade the field is left unset.
        if (consumeType == 3) {
            req.continue_expired.set(1);
        }
        // Subcommand 4 carries the consume request. Each handler below turns its outcome into one
        // int for onOperateCompleted: the server retcode, -1 when it is absent, -100 on channel
        // error, -101 on timeout, -102 on a body that fails to decode.
        new CsTask()
                .cmd(26677)
                .subcmd(4)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        // A null payload returns before any callback, so the listener receives
                        // nothing for that request.
                        if (data == null) {
                            return;
                        }
                        // With no listener the response is not parsed at all, which also skips the
                        // purchase-success extension below.
                        if (listener != null) {
                            NobleProto.ConsumePointRsp rsp = new NobleProto.ConsumePointRsp();
                            try {
                                rsp.mergeFrom(data);
                                // -1 stands for a response without a retcode field, so a missing
                                // code cannot read as success 0.
                                int result = -1;
                                if (rsp.retcode.has()) {
                                    result = rsp.retcode.get();
                                }
                                LogUtil.i(TAG, "consume point result, retcode = " + result
                                        + ", consumeType = " + consumeType
                                        + ", nobleLevel = " + nobleLevel
                                        + ", isAutoContinue  =" + isAutoContinue);
                                // The listener is called before the extension is invoked.
                                listener.onOperateCompleted(result);
                                // Only a successful buy (1) or upgrade (2) broadcasts the level;
                                // for example, upgrading to 30 with retcode 0 sends NOBLE_LEVEL =
                                // 30, while a renewal (3) or any nonzero retcode sends nothing.
                                if ((consumeType == 1
                                        || consumeType == 2)
                                        && result == 0) {
                                    ExtensionData extensionData = new ExtensionData();
                                    extensionData.putInt(NobleInfo.NOBLE_LEVEL, nobleLevel);
                                    ExtensionCenter
                                            .callExtension(NobleInfo.EXTENSION_BUY_NOBLE_SUCCESS,
                                                    extensionData);
                                }
                            } catch (InvalidProtocolBufferMicroException e) {
                                LogUtil.printStackTrace(e);
                                LogUtil.e(TAG, "consume point InvalidProtocolBufferMicroException, "
                                        + "consumeType = " + consumeType
                                        + ", nobleLevel = " + nobleLevel
                                        + ", isAutoContinue  =" + isAutoContinue);
                                // -102 marks a response body that failed to decode.
                                listener.onOperateCompleted(-102);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        if (listener != null) {
                            LogUtil.i(TAG, "consume point error, consumeType = " + consumeType
                                    + ", nobleLevel = " + nobleLevel
                                    + ", isAutoContinue =" + isAutoContinue
                                    + "code = " + i
                                    + ", msg = " + s);
                            // The channel's own error code and message only reach the log; the
                            // listener always receives -100.
                            listener.onOperateCompleted(-100);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (listener != null) {
                            LogUtil.i(TAG, "consume point timeout, consumeType = " + consumeType
                                    + ", nobleLevel = " + nobleLevel
                                    + ", isAutoContinue  =" + isAutoContinue);
                            // -101 is the local code for no reply in time.
                            listener.onOperateCompleted(-101);
                        }
                    }
                })
                .send(req);
    }

    /**
     * 修改自动续费为自动
     */
    public void setAutoContinueNoble(final IOperateNobleListener listener) {
        modifyAutoContinueSetting(true, listener);
    }

    /**
     * 修改自动续费为非自动
     */
    public void cancelAutoContinueNoble(final IOperateNobleListener listener) {
        modifyAutoContinueSetting(false, listener);
    }

    /**
     * 修改自动续费的设置
     * @param isAuto 是否为自动
     * @param listener 监听器
     */
    private void modifyAutoContinueSetting(final boolean isAuto, final IOperateNobleListener listener) {
        LogUtil.i(TAG, "start modify auto continue noble setting, isAuto = " + isAuto);
        NobleProto.AutoContinueNobleReq req = new NobleProto.AutoContinueNobleReq();
        // Auto-renew type is 1 to turn it on and 2 to turn it off, unlike the 1/0 flag used in the
        // consume request.
        req.auto_continue_type.set(isAuto ? 1 : 2);
        // Subcommand 5; result codes follow the same scheme as consumePoint: server retcode, -1
        // when absent, -100 error, -101 timeout, -102 parse failure.
        new CsTask()
                .cmd(26677)
                .subcmd(5)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        if (data == null) {
                            return;
                        }
                        // Parsing happens only when a listener is present; a null payload above
                        // returns without any callback.
                        if (listener != null) {
                            NobleProto.AutoContinueNobleRsp rsp = new NobleProto.AutoContinueNobleRsp();
                            try {
                                rsp.mergeFrom(data);
                                int result = -1;
                                if (rsp.retcode.has()) {
                                    result = rsp.retcode.get();
                                }
                                LogUtil.i(TAG, "modify auto continue noble setting result, retcode = " + result + ", isAuto = " + isAuto);
                                listener.onOperateCompleted(result);
                            } catch (InvalidProtocolBufferMicroException e) {
                                LogUtil.printStackTrace(e);
                                LogUtil.e(TAG, "modify auto continue noble setting InvalidProtocolBufferMicroException, isAuto = " + isAuto);
                                listener.onOperateCompleted(-102);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        if (listener != null) {
                            LogUtil.i(TAG, "cmodify auto continue noble setting error, isAuto = " + isAuto + "code = " + i + ", msg = " + s);
                            listener.onOperateCompleted(-100);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (listener != null) {
                            LogUtil.i(TAG, "modify auto continue noble setting timeout, isAuto = " + isAuto);
                            listener.onOperateCompleted(-101);
                        }
                    }
                })
                .send(req);
    }

    /**
     * Reads the user's hide flags with subcommand 16 and passes a NobleHideStatus to
     * onFetchCompleted only when the result is 0 and hide_statuses is present; every other outcome
     * passes null together with a code.
     */
    public void fetchNobleHideSetting(final IHideSettingListener listener) {
        LogUtil.i(TAG, "start fetch hide setting");
        // The query request has no fields to fill.
        NobleProto.HideInfoReq req = new NobleProto.HideInfoReq();
        new CsTask()
                .cmd(26677)
                .subcmd(16)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        if (data == null) {
                            return;
                        }
                        if (listener != null) {
                            NobleProto.HideInfoRsp rsp = new NobleProto.HideInfoRsp();
                            try {
                                rsp.mergeFrom(data);
                                // Here the code field is named result, and -1 again stands in when
                                // it is absent.
                                int result = -1;
                                if (rsp.result.has()) {
                                    result = rsp.result.get();
                                }
                                // A nonzero server result is passed through unchanged with a null
                                // status.
                                if (result != 0) {
                                    LogUtil.i(TAG, "fetch hide setting failed, result = " + result);
                                    listener.onFetchCompleted(result, null);
                                    return;
                                }
                                // Without hide_statuses the call reports
                                // NobleDataUtil.CS_DATA_NULL rather than the server's 0.
                                if (rsp.hide_statuses.has()) {
                                    NobleHideStatus status = new NobleHideStatus();
                                    for (NobleProto.HideStatus hideStatus : rsp.hide_statuses.get()) {
                                        // Entries missing either field are skipped, and kinds
                                        // other than room (0) and rank (1), such as medal (2), are
                                        // ignored, so those flags keep their default false.
                                        if (hideStatus.hide_kind.has()
                                                && hideStatus.hide_switch.has()) {
                                            int type = hideStatus.hide_kind.get();
                                            if (type == HIDE_SETTING_TYPE_ROOM) {
                                                // hide_switch 1 means hidden and any other value
                                                // reads as shown; for example, kind 1 with switch 1
                                                // sets isHideInRank to true.
                                                status.isHideInRoom = hideStatus.hide_switch
                                                        .get() == 1;
                                            } else if (type == HIDE_SETTING_TYPE_RANK) {
                                                status.isHideInRank = hideStatus.hide_switch.get
                                                        () == 1;
                                            }
                                        }
                                    }
                                    LogUtil.i(TAG, "fetch hide setting succeed");
                                    listener.onFetchCompleted(result, status);
                                } else {
                                    LogUtil.i(TAG, "fetch hide setting failed, hide_statuses no data");
                                    listener.onFetchCompleted(NobleDataUtil.CS_DATA_NULL, null);
                                }
                            } catch (InvalidProtocolBufferMicroException e) {
                                LogUtil.printStackTrace(e);
                                LogUtil.e(TAG, "fetch hide setting InvalidProtocolBufferMicroException");
                                listener.onFetchCompleted(NobleDataUtil.CS_PARSE_EXCEPTION, null);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        if (listener != null) {
                            LogUtil.i(TAG, "fetch hide setting error");
                            // Unlike the operation methods, the query reports error, timeout and
                            // parse failure with NobleDataUtil constants instead of -100, -101 and
                            // -102.
                            listener.onFetchCompleted(NobleDataUtil.CS_ERROR, null);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (listener != null) {
                            LogUtil.i(TAG, "fetch hide setting timeout");
                            listener.onFetchCompleted(NobleDataUtil.CS_TIMEOUT, null);
                        }
                    }
                })
                .send(req);
    }

    /**
     * 修改房间贵族标志的隐藏信息
     *
     * @param isHide   是否隐藏
     * @param listener 监听器
     */
    public void modifyRoomHideSetting(boolean isHide,
            final IOperateNobleListener listener) {
        // Room hiding is kind 0, the same kind the query maps to isHideInRoom.
        modifyHideSetting(HIDE_SETTING_TYPE_ROOM, isHide, listener);
    }

    /**
     * 修改排行榜贵族标志的隐藏信息
     *
     * @param isHide   是否隐藏
     * @param listener 监听器
     */
    public void modifyRankHideSetting(boolean isHide,
            final IOperateNobleListener listener) {
        // Rank hiding is kind 1, read back as isHideInRank.
        modifyHideSetting(HIDE_SETTING_TYPE_RANK, isHide, listener);
    }

    /**
     * 修改勋章隐藏信息
     *
     * @param isHide   是否隐藏
     * @param listener 监听器
     */
    public void modifyMedalHideSetting(boolean isHide,
            final IOperateNobleListener listener) {
        // Medal hiding is kind 2, which fetchNobleHideSetting does not read back.
        modifyHideSetting(HIDE_SETTING_TYPE_MEDAL, isHide, listener);
    }

    /**
     * 修改贵族相关标志的隐藏信息
     *
     * @param type     隐藏类型
     * @param isHide   是否隐藏
     * @param listener 监听器
     */
    private void modifyHideSetting(final int type,
            final boolean isHide,
            final IOperateNobleListener listener) {
        LogUtil.i(TAG, "start modify hide setting");
        NobleProto.NobleHideReq req = new NobleProto.NobleHideReq();
        req.hide_kind.set(type);
        // hide_switch uses 1 for hide and 0 for show, the same encoding the query interprets.
        req.hide_switch.set(isHide ? 1 : 0);
        // Subcommand 9; this response names its code ret_code, and a missing one becomes -1 before
        // reaching the listener.
        new CsTask()
                .cmd(26677)
                .subcmd(9)
                .onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        if (data == null) {
                            return;
                        }
                        if (listener != null) {
                            NobleProto.NobleHideRsp rsp = new NobleProto.NobleHideRsp();
                            try {
                                rsp.mergeFrom(data);
                                int result = -1;
                                if (rsp.ret_code.has()) {
                                    result = rsp.ret_code.get();
                                }
                                LogUtil.i(TAG, "modify hide setting result, result = " + result + ", type = " + type + ", isHide = " + isHide);
                                listener.onOperateCompleted(result);
                            } catch (InvalidProtocolBufferMicroException e) {
                                LogUtil.printStackTrace(e);
                                // A decode failure still reports -102, as in the other operations.
                                LogUtil.i(TAG, "modify hide setting InvalidProtocolBufferMicroException, type = " + type + ", isHide = " + isHide);
                                listener.onOperateCompleted(-102);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        if (listener != null) {
                            LogUtil.i(TAG, "modify hide setting error, code = " + i + ", msg = " + s);
                            listener.onOperateCompleted(-100);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        if (listener != null) {
                            LogUtil.i(TAG, "modify hide setting timeout");
                            listener.onOperateCompleted(-101);
                        }
                    }
                })
                .send(req);
    }

    public void clear() {

    }
}
