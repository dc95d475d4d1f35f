/*
 * Fetches a room's list of pay entries, picks the first whose time window contains the server's
 * current time, and copies that entry's icon type and jump URL into one reused RechargeInfo. The
 * listener is told about each selection. When the list has more than one entry, the same selection
 * is repeated every hour on the UI thread until uninit. A listener must be set before
 * fetchRechargeInfo returns data to receive the first selection.
 */
package com.tencent.now.app.charge;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.pay_info.pay_info;

import java.util.ArrayList;
import java.util.List;

public class RechargeHelper implements ThreadCenter.HandlerKeyable {


    private static final String TAG = "RechargeHelper";

    /**
     * 1000 * 60 * 60 = 3,600,000 ms between re-checks.
     */
    private static final long DETECT_TIME = 1000 * 60 * 60;//1小时

    private List<pay_info.PayInfo> mPayInfos;
    /**
     * One instance is mutated in place and handed to the listener, so a held reference changes on
     * later selections. It starts with DEFAULT_TYPE and a null jumpUrl.
     */
    private RechargeInfo mCurrentRechargeInfo;
    private IPayInfoChangeListener mPayInfoChangeListener;

    public RechargeHelper() {
        mPayInfos = new ArrayList<>();
        mCurrentRechargeInfo = new RechargeInfo();

    }

    /**
     * Cancels the pending hourly check, drops the listener and clears every ThreadCenter task
     * keyed by this object.
     */
    public void uninit() {
        endDetect();
        mPayInfoChangeListener = null;
        ThreadCenter.clear(this);
    }

    public RechargeInfo getCurrentRechargeInfo() {
        return mCurrentRechargeInfo;
    }

    public void setPayInfoChangeListener(IPayInfoChangeListener listener) {
        mPayInfoChangeListener = listener;
    }

    /**
     * The reply is parsed only when its result is 0; other results are logged and a parse failure
     * is printed. No error or timeout handler is registered.
     */
    public void fetchRechargeInfo(long roomId, long anchorUid) {
        pay_info.PayInfoReq req = new pay_info.PayInfoReq();
        req.room_id.set(roomId);
        req.anchor_uid.set(anchorUid);

        new CsTask().cmd(657).subcmd(1).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                try {
                    pay_info.PayInfoRsp rsp = new pay_info.PayInfoRsp();
                    rsp.mergeFrom(data);
                    if (rsp.result.get() == 0) {
                        parse(rsp);
                    } else {
                        LogUtil.e(TAG, "result = " + rsp.result.get());
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            }
        }).send(req);
    }

    private void parse(pay_info.PayInfoRsp rsp) {
        if (rsp == null) {
            return;
        }

        // The stored list is replaced wholesale, so the hourly check always works on the latest
        // response.
        mPayInfos.clear();
        mPayInfos.addAll(rsp.pay_info.get());

        for (pay_info.PayInfo info : mPayInfos) {
            if (info == null) {
                continue;
            }
            long serverNow = TimeUtil.getServerCurTime();
            long beginTime = info.bg_time.get();
            // bg_time and end_time are seconds and are multiplied by 1000 to compare with the
            // server time in ms, exclusive at both ends. With bg_time 100 and end_time 200, a
            // server time of 150000 matches and 100000 does not.
            if (serverNow > beginTime * 1000L) {
                long endTime = info.end_time.get();
                if (serverNow < endTime * 1000L) {
                    mCurrentRechargeInfo.type = info.icon_type.get();
                    mCurrentRechargeInfo.jumpUrl = info.jump_url.get().toStringUtf8();
                    if (mPayInfoChangeListener != null) {
                        mPayInfoChangeListener.onChanged(mCurrentRechargeInfo);
                    }
                    // The first matching entry in list order wins. If none match, the current info
                    // is left as it was and no callback fires.
                    break;
                }
            }
        }
        // Re-checks are scheduled only with more than one entry, since only then can a different
        // entry become current over time.
        if (mPayInfos.size() > 1) {
            startDetect();
        }
    }

    /**
     * 开始检测
     */
    private void startDetect() {
        // Any pending check is removed first, so repeated fetches don't stack a second hourly run.
        ThreadCenter.removeUITask(this, mDetectPayInfoChange);
        ThreadCenter.postDelayedUITask(this, mDetectPayInfoChange, DETECT_TIME);
    }

    /**
     * 检测结束
     */
    private void endDetect() {
        ThreadCenter.removeUITask(this, mDetectPayInfoChange);
    }

    /**
     * Uses the same selection as parse but always reschedules itself, so once started it repeats
     * hourly until uninit calls endDetect.
     */
    Runnable mDetectPayInfoChange = new Runnable() {

        @Override
        public void run() {
            for (pay_info.PayInfo info : mPayInfos) {
                if (info == null) {
                    continue;
                }
                long serverNow = TimeUtil.getServerCurTime();
                if (serverNow > info.bg_time.get() * 1000L) {
                    if (serverNow < info.end_time.get() * 1000L) {
                        mCurrentRechargeInfo.type = info.icon_type.get();
                        mCurrentRechargeInfo.jumpUrl = info.jump_url.get().toStringUtf8();
                        if (mPayInfoChangeListener != null) {
                            mPayInfoChangeListener.onChanged(mCurrentRechargeInfo);
                        }
                        break;
                    }
                }
            }
            startDetect();//继续检测
        }
    };

    public static class RechargeInfo {
        public int type = DEFAULT_TYPE;
        public String jumpUrl;
        public static final int DEFAULT_TYPE = -1;

        @Override
        public boolean equals(Object o) {
            // Only type is compared; two infos with different jumpUrl values are equal.
            if (o != null && o instanceof RechargeInfo) {
                int type = ((RechargeInfo)o).type;
                return type == this.type;
            }
            return false;
        }
    }

    public interface IPayInfoChangeListener {
        void onChanged(RechargeInfo info);
    }
}
