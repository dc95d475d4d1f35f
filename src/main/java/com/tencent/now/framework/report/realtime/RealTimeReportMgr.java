/*
 * Lazily created singleton that builds real-time monitoring reports and sends them over the CS
 * channel. init looks up the local IP on the logic thread and caches it. report later builds
 * query-string log content from client info and the caller's extras, fills a UlsAndMonitorReq
 * wrapped in a UlsProxyMessage, picks the uin from the account state, and sends it as a CsTask
 * whose callbacks only log. The cached IP is the only state the two calls share, and report leaves
 * the ip field unset while it is still null.
 */
package com.tencent.now.framework.report.realtime;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.uls.UlsDelegate;
import com.tencent.pb.ColorLog;

import java.util.HashMap;
import java.util.Map;

public class RealTimeReportMgr implements UlsDelegate{

    private static final String TAG = "RealTimeReportMgr";

    /**
     * volatile makes double-checked locking publish a fully constructed instance to other threads.
     */
    private static volatile RealTimeReportMgr mRealTimeReportMgr;

    /**
     * Written by init's logic task and read by report; it stays null until that task runs, or if
     * the lookup throws.
     */
    private String mIp;

    private RealTimeReportMgr() {
    }

    /**
     * Returns at once; the IP lookup runs later on the logic thread, and any exception is logged
     * instead of propagating.
     */
    public void init() {
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                try {
                    mIp = BasicUtils.getLocalIPAddress();
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                }
                LogUtil.i(TAG, "local_ip:" + mIp);
            }
        });
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static RealTimeReportMgr getInstance() {
        if (mRealTimeReportMgr == null) {
            synchronized (RealTimeReportMgr.class) {
                if (mRealTimeReportMgr == null) {
                    mRealTimeReportMgr = new RealTimeReportMgr();
                }
            }
        }

        return mRealTimeReportMgr;
    }

    /**
     * 在逻辑线程中拼装上报内容，并通过CS通道发送实时上报
     *
     * @param errorCmd 1级指令码
     * @param errorSubCmd 2级指令码
     * @param errorId 错误ID
     * @param bussinessId 上报的属性ID
     * @param extras 附加的键值对，可为null
     */
    public void report(final int errorCmd, final int errorSubCmd, final int errorId, final int bussinessId, final Map<String, String> extras) {
        // All assembly runs later on the logic thread. The extras map is read only then, so
        // changes the caller makes before the task runs are included.
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                // The trailing "&" lets the extras be appended directly; with null or empty extras
                // the content keeps that trailing "&".
                String content = "clientType=Android&imei=" + DeviceUtils.getImei()
                        + "&clientVersion=" + BasicUtils.getVersionCode() + "&";
                // mapSize counts keys from 1, so only the last key gets no "&". For extras {a=1,
                // b=2}: 1<2 adds "a=1&", then 2<2 is false and adds "b=2", ending in
                // "...&a=1&b=2".
                int mapSize = 0;
                if (extras != null){
                    mapSize = 1;
                    for (String mapKey : extras.keySet()) {
                        if (mapSize < extras.size()) {
                            content += (mapKey + "=" + extras.get(mapKey) + "&");
                        } else {
                            content += (mapKey + "=" + extras.get(mapKey));
                        }
                        mapSize++;
                    }
                }

                ColorLog.UlsProxyMessage msg = null;
                ColorLog.UlsAndMonitorReq req = null;
                try {
                    msg = new ColorLog.UlsProxyMessage();
                    req = new ColorLog.UlsAndMonitorReq();
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }

                // If either message fails to construct, the error is logged and nothing is sent
                // for this call.
                if (msg == null || req == null) {
                    return;
                }

                req.client_version.set(BasicUtils.getVersionCode());
                // The field is read once into a local so the null check and the set see the same
                // value.
                String ip = mIp;
                if (ip != null) {
                    req.ip.set(ip);
                }
                req.cmd.set(errorCmd);
                req.sub_cmd.set(errorSubCmd);
                req.error_id.set(errorId);
                // A uid of 0 means not logged in; a nonzero uid becomes the uin and the content is
                // sent unchanged.
                long uid = AppRuntime.getAccount().getUid();
                if (uid == 0L) {
                    // 没登陆
                    if (AppRuntime.getAccount().getLoginType() == 0) {
                        long uin = AppRuntime.getAccount().getOriginalQQ();
                        msg.uin.set(uin);
                        req.log_content.set(ByteStringMicro.copyFromUtf8(content));
                    } else {
                        msg.uin.set(9999L);
                        String openId = StoreMgr.getString("login.wx.new.open.id", "");
                        req.log_content.set(ByteStringMicro.copyFromUtf8("openid=" + openId + "&" + content));

                    }
                } else {
                    msg.uin.set(uid);
                    req.log_content.set(ByteStringMicro.copyFromUtf8(content));
                }

                req.attr_id.set(bussinessId);
                // Each call reports a single occurrence under the attribute id given as
                // bussinessId.
                req.count.set(1);

                msg.uri.set(104);
                // Only msg is sent, so the request reaches the channel through this field.
                msg.uls_monitor_req.set(req);

                CsTask task = new CsTask();
                // The callbacks only log the result; an error or timeout is not retried, so that
                // report is lost.
                task.cmd(28673).subcmd(1).onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] buf) {
                        LogUtil.v(TAG, "report success");
                    }
                }).onError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.i(TAG, "error, code=" + code);
                    }
                }).onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "time_out");
                    }
                }).send(msg);

            }
        });


    }

    @Override
    public void send(String s) {
        Map<String, String> map = new HashMap<>();
        map.put(RTKEY.DESC, s);

    }

    @Override
    public void send(String s, int id) {
        Map<String, String> map = new HashMap<>();
        map.put(RTKEY.DESC, s);
    }

    @Override
    public void send(int resultCode, String desc) {

    }


}
