/*
 * Sends report items to the server as serialized CommonReportReq messages, each filled with the
 * common fields from a CommonReportField. Items reported before init are queued in order and sent
 * together in one request at the end of init. After init, each report call sends a single-item
 * request. The single-thread executor created with the manager runs CommonReportField's background
 * work, and destroy shuts it down together with the connectivity receiver. The first init on an
 * instance also records an app launch through AppBootData.
 */
package com.tencent.now.od.logic.datareport;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.jungle.videohub.proto.nano.CommonReportReq;
import com.tencent.jungle.videohub.proto.nano.ReportItem;
import com.tencent.jungle.videohub.proto.nano.ReportValue;
import com.tencent.now.od.cs.ODCSChannel;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据上报管理器
 */
public class DataReportManager {

    private static final Logger mLogger = LoggerFactory.getLogger(DataReportManager.class);
    /**
     * Being single-threaded, the executor runs CommonReportField's tasks one at a time in
     * submission order. It is created once per manager, so after destroy shuts it down, later
     * background tasks are skipped even if init runs again.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    private CommonReportField mCommonReportField;
    /**
     * Holds items in arrival order until init; the list has no size limit.
     */
    private List<ReportItem> mPendingReportListBeforeInit;
    private boolean mInited;

    /**
     * Both callbacks return true without reading the reply, result code or error, so neither
     * responses nor timeouts change any state here.
     */
    private ODCSChannel.Sink mSink = new ODCSChannel.Sink() {
        @Override
        public boolean OnRecvReply(byte[] req, byte[] rspData, int resultCode, int seq, String errMsg) {
            return true;
        }

        @Override
        public boolean OnTimeOut(byte[] req, int seq) {
            return true;
        }
    };
    private static DataReportManager sInstance;

    public DataReportManager() {
        this.mCommonReportField = new CommonReportField();
        mPendingReportListBeforeInit = new LinkedList<>();
    }

    /**
     * Creates the shared instance on the first call. Because the constructor is public, other
     * instances with their own queue and executor can also exist.
     */
    public static DataReportManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataReportManager();
        }
        return sInstance;
    }

    public void init(Context context, String appVersion, long uid, long uin,
                     boolean isFromGroupVideo, int fromId, int channelId, int shellVersionCode) {
        StringBuilder builder = new StringBuilder();
        builder.append("uin=").append(uin).append(",")
                .append("appVersion=").append(appVersion).append(",")
                .append("isFromGroupVideo=").append(isFromGroupVideo).append(",")
                .append("fromId=").append(fromId);
        mLogger.info("init DataReportManager: " + builder);

        // Only the first init on this instance counts as a launch; later inits, such as a re-init
        // with new account values, do not touch AppBootData.
        if (!mInited) {
            AppBootData.onBoot();
        }

        mCommonReportField.setLogger(mLogger);
        mCommonReportField.initCommonValue(mThreadPool, context, appVersion,
                uid, uin, isFromGroupVideo, fromId, channelId, shellVersionCode);
        // Set before the flush, so report calls from here on send directly instead of queueing.
        mInited = true;

        reportPendingReportItems();
    }


    public void report(ReportItem item) {
        if (!mInited) {
            mLogger.warn("DataReportManager not initial yet, "
                    + "so cache the report data");
            mPendingReportListBeforeInit.add(item);
            return;
        }

        // Each call builds a new request, so the common fields reflect their values at the moment
        // of reporting.
        CommonReportReq request = new CommonReportReq();
        mCommonReportField.fillRequest(request);
        request.listReportItem = new ReportItem[] {item};
        sendData(request);
    }

    public void destroy() {
        // Must follow init, because CommonReportField.destroy uses the context that init sets.
        mCommonReportField.destroy();
        mThreadPool.shutdown();
    }

    private void reportPendingReportItems() {
        // Returning here avoids sending a request with no items.
        if (mPendingReportListBeforeInit.size() == 0) {
            return;
        }
        // The queue is copied and then cleared, so it is emptied before sending. Three cached
        // items, for example, become one request whose listReportItem has length 3, in their
        // original order.
        List<ReportItem> list = new LinkedList<>(mPendingReportListBeforeInit);
        mPendingReportListBeforeInit.clear();
        CommonReportReq request = new CommonReportReq();
        mCommonReportField.fillRequest(request);
        request.listReportItem = new ReportItem[list.size()];
        list.toArray(request.listReportItem);
        sendData(request);
    }

    private String reportReqToString(CommonReportReq request) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < request.listReportItem.length; i++) {
            ReportItem item = request.listReportItem[i];
            builder.append("{");
            builder.append("action=");
            builder.append(item.action);
            builder.append(", ");
            builder.append("module=");
            builder.append(item.module);
            builder.append(", ");
            builder.append("operName=");
            builder.append(item.opername);
            builder.append(",");
            builder.append("roomId=");
            builder.append(item.roomid);
            builder.append(", ");
            builder.append("tableName=");
            builder.append(item.tid);
            builder.append(", ");
            builder.append("dayCycle=");
            builder.append(item.dayCycle);
            builder.append(", ");
            builder.append("cycle=");
            builder.append(item.cycle);
            for (ReportValue value : item.listReportValue) {
                builder.append(" , ");
                String nValue = "";
                if (value.valueType == 1) {
                    nValue = String.valueOf(value.uintValue);
                } else if (value.valueType == 2) {
                    nValue = value.stringValue;
                } else if (value.valueType == 3)   {
                    nValue = String.valueOf(value.doubleValue);
                }
                builder.append(value.fieldName);
                builder.append("=");
                builder.append(nValue);
            }
            builder.append("}");
            if (i < request.listReportItem.length - 1) {
                builder.append(" , ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    private void sendData(CommonReportReq request) {
        // Serialization happens on the calling thread; delivery and the reply or timeout callbacks
        // are handled by ODCSChannel, with mSink as the target.
        ODCSChannel.Send(MessageNano.toByteArray(request), 12401, mSink);
    }
}
