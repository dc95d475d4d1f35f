/*
 * Requests luxury gift video configurations for a batch of resource ids over a CS channel task and
 * turns the reply into GiftInfo objects. fetchH264GiftInfo builds one request entry per id,
 * attaches timeout, error and receive callbacks, then sends the task. Every failure path reports
 * null to the listener. A parsed reply yields a list, possibly empty, holding only entries whose
 * is_grey flag is nonzero.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

import com.tencent.component.core.log.LogUtil;
import com.tencent.luxurygift.LuxuryGiftVideo;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.realtime.RTReportTask;

import java.util.ArrayList;
import java.util.List;

public class FetchGiftInfoHelper {
    private static final String TAG = "FetchGiftInfoHelper";

    /**
     * 拉取特效资源
     *
     * @param resIds   资源的id
     */
    public void fetchH264GiftInfo(final IGetGiftInfoListener listener, final String ... resIds) {
        // A null array returns before anything is sent, so the listener is never called; an empty
        // array still sends a request with no entries.
        if (resIds == null) {
            return;
        }
        LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigReq req = new LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigReq();
        List<LuxuryGiftVideo.VideoReq> video_reqs = new ArrayList<>();
        for (int idx = 0; idx < resIds.length; ++idx) {
            LuxuryGiftVideo.VideoReq videoReq = new LuxuryGiftVideo.VideoReq();
            videoReq.lge_id.set(resIds[idx]);
            // Each entry asks for the same level, read from the GiftMgr singleton while the
            // request is built.
            videoReq.level.set(GiftMgr.getInstance().getVideoLevel());
            video_reqs.add(videoReq);
        }
        req.video_req.set(video_reqs);
        // The callbacks are attached before send, so they are in place when the reply, error or
        // timeout arrives.
        CsTask task = new CsTask().cmd(30224).subcmd(1).onTimeout(
                new OnCsTimeout() {

                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, " time out");
                        if (listener != null) {
                            // Null tells the listener the fetch failed, as distinct from an empty
                            // list, which means a reply with no usable entries.
                            listener.onCompleted(null);
                        }
                    }
                }).onError(new OnCsError() {

            @Override
            public void onError(int code, String msg) {
                LogUtil.i(TAG, " in error !!" + msg + " code="
                        + code);
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        }).onRecv(new OnCsRecv() {

            @Override
            public void onRecv(byte[] data) {
                if (data == null) {
                    LogUtil.i(TAG, "data is null");

                    // Besides logging, an empty reply is reported in real time with the same cmd
                    // and subcmd as the request.
                    new RTReportTask().cmd(30224).subCmd(1).moduleId(2231290)
                            .addKeyValue("errInfo", "fetch file res failed")
                            .report();

                    if (listener != null) {
                        listener.onCompleted(null);
                    }
                    return;
                }

                LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigRsp rsp = new LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigRsp();
                try {
                    // If parsing throws, the trace is printed and processing goes on with whatever
                    // rsp holds, so the listener still gets a list rather than null.
                    rsp.mergeFrom(data);
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
                List<GiftInfo> gifts = new ArrayList<>();
                for (int idx = 0; idx < rsp.video_url.get().size(); ++idx) {
                    LuxuryGiftVideo.VideoUrl videoUrl = rsp.video_url.get(idx);
                    // Entries with is_grey equal to 0 are skipped; for example, a reply of three
                    // entries with flags 1, 0, 1 yields two GiftInfo objects.
                    if (videoUrl.is_grey.get() == 0) {
                        LogUtil.i(TAG, "giftId:" + videoUrl.lge_id.get() + "is not gray");
                        continue;
                    }
                    // Only id, hash, level and url come from the reply; the path fields,
                    // isResUpdate and the vibrate values keep their defaults and are logged as
                    // such.
                    GiftInfo giftInfo = new GiftInfo();
                    giftInfo.giftId = videoUrl.lge_id.get();
                    giftInfo.md5 = videoUrl.hash.get();
                    giftInfo.resLevel = videoUrl.level.get();
                    giftInfo.url = videoUrl.url.get();
                    LogUtil.i(TAG,
                            "giftInfo.giftId:" + giftInfo.giftId
                                    + "，giftInfo.url=" + giftInfo.url
                                    + "，giftInfo.md5=" + giftInfo.md5
                                    + "，giftInfo.giftRootPath=" + giftInfo.giftRootPath
                                    + "，giftInfo.mediaFilePath=" + giftInfo.mediaFilePath
                                    + "，giftInfo.lottieConfigFilePath=" + giftInfo.lottieConfigFilePath
                                    + "，giftInfo.lottiePlayConfigFilePath=" + giftInfo.lottiePlayConfigFilePath
                                    + "，giftInfo.resLevel=" + giftInfo.resLevel
                                    + "，giftInfo.isResUpdate=" + giftInfo.isResUpdate
                                    + "，giftInfo.vibrate=" + giftInfo.vibrate
                                    + "，giftInfo.vibrate_range=" + giftInfo.vibrate_range
                    );
                    gifts.add(giftInfo);
                }
                if (listener != null) {
                    listener.onCompleted(gifts);
                }
            }
        });
        task.send(req);
    }
}
