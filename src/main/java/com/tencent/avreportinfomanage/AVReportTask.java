/*
 * Routes a record by its recordDataName to one of nine fixed report settings and sends it as a
 * ReportTask. initParamsMap fills a name-to-index map and four parallel arrays; reportDataItemMap
 * looks up the index, applies whichever settings are non-null, tags an SDK-dependent business
 * type, copies the remaining entries and sends. The caller's map is cleared only on the sending
 * path.
 */
package com.tencent.avreportinfomanage;

import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.now.framework.report.ReportTask;

import java.util.HashMap;
import java.util.Map;

public class AVReportTask implements IAVReportChannel {

    /**
     * Maps each recordDataName to an index into the four arrays below; names absent here are not
     * reported.
     */
    private HashMap<String,Integer> mReportParamsMap      = null;

    /**
     * Parallel arrays: index i in each holds one setting of the same record type, and a null means
     * that setting is left unset on the task.
     */
    private String[]                mParamsBid            = null;
    private String[]                mParamsTid            = null;
    private String[]                mParamsModule         = null;
    private String[]                mParamsAction         = null;

    public AVReportTask() {

        initParamsMap();
    }

    private void initParamsMap() {
        mReportParamsMap = new HashMap<String, Integer>();
        // Size 9 matches the indices 0 to 8 used below; a new record type needs a larger size and
        // a new map entry with the next index.
        mParamsBid      = new String[9];
        mParamsTid      = new String[9];
        mParamsModule   = new String[9];
        mParamsAction   = new String[9];

        mReportParamsMap.put("audienceWatchInfo",0);
        mParamsBid[0]               = "b_sng_im_ReportID_Video";
        mParamsTid[0]               = "ReportID_Mobile_Download";
        mParamsModule[0]            = "audio_video";
        mParamsAction[0]            = "watch_live";


        mReportParamsMap.put("audienceAVSync", 1);
        mParamsBid[1]               = "b_sng_im_ReportID_Video";
        mParamsTid[1]               = "ReportID_Player_AVInter_1";
        mParamsModule[1]            = "audio_video" ;
        mParamsAction[1]            =  "live_event";

        mReportParamsMap.put("audioGap",2);
        mParamsBid[2]               = "b_sng_im_ReportID_Video";
        mParamsTid[2]               = "ReportID_Mobile_Audio_Gap";
        mParamsModule[2]            = null;
        mParamsAction[2]            = null;

        mReportParamsMap.put("anchorCameraData", 3);
        mParamsBid[3]               = "b_sng_im_ReportID_Video";
        mParamsTid[3]               = "ReportID_Camera_1";
        mParamsModule[3]            = null;
        mParamsAction[3]            = null;

        mReportParamsMap.put("videoGap", 4);
        mParamsBid[4]               = "b_sng_im_ReportID_Video";
        mParamsTid[4]               = "ReportID_VideoPlayer_1";
        mParamsModule[4]            = null;
        mParamsAction[4]            = null;

        mReportParamsMap.put("mobileVideoStasis", 5);
        mParamsBid[5]               = "b_sng_im_ReportID_Video";
        mParamsTid[5]               = "ReportID_Mobile_Video_Ka";
        mParamsModule[5]            = null;
        mParamsAction[5]            = null;

        // Index 6 is the only entry with module and action but no bid or tid, and it is also the
        // one sent without terminalType.
        mReportParamsMap.put("anchorAudioJoinSu", 6);
        mParamsBid[6]               = null;
        mParamsTid[6]               = null;
        mParamsModule[6]            = "Host";
        mParamsAction[6]            = "enterAudioRoomSucc";

        mReportParamsMap.put("avDataReportSelfLive", 7);
        mParamsBid[7]               = "b_sng_im_ReportID_Video";
        mParamsTid[7]               = "ReportID_Mobile_Upload";
        mParamsModule[7]            =  null;
        mParamsAction[7]            =  null;

        mReportParamsMap.put("CDNConnInfo", 8);
        mParamsBid[8]               = "b_sng_im_ReportID_Video";
        mParamsTid[8]               = "ReportID_Mobile_CDN";
        mParamsModule[8]            = null;
        mParamsAction[8]            = null;


    }

    @Override
    public boolean reportDataItemMap(Map<String, String> dataItemMap) {

        if (dataItemMap == null) {
            return false;
        }

        //解决映射数据key
        String recordDataName = dataItemMap.remove("recordDataName");
        if (recordDataName == null) {
            return false;
        }

        Integer recordDataIndex = mReportParamsMap.get(recordDataName);
        if (recordDataIndex == null) {
            return false;
        }

        // Starts at 2, which also covers any SDK type matching none of the three cases, so such
        // records are sent with businesstype 2.
        long bType = 2;

        switch (AVMediaFoundation.mSDKType) {
            case AVMediaFoundation.SDK_TYPE_RTMP:
                bType = 2;
                break;
            case AVMediaFoundation.SDK_TYPE_OPENSDK:
                bType = 401;
                break;
            case 2:
                bType = 406;
                break;
        }
        ReportTask reportTask = new ReportTask().addKeyValue("businesstype",bType);

        // Each setter is applied only for a non-null entry, e.g. "audioGap" (index 2) gets bid and
        // tid but no module or action.
        if (mParamsBid[recordDataIndex] != null) {
            reportTask.setBid(mParamsBid[recordDataIndex]);
        }

        if (mParamsTid[recordDataIndex]!=null) {
            reportTask.setTid(mParamsTid[recordDataIndex]);
        }

        if (mParamsModule[recordDataIndex]!=null) {
            reportTask.setModule(mParamsModule[recordDataIndex]);
        }

        if (mParamsAction[recordDataIndex]!=null) {
            reportTask.setAction(mParamsAction[recordDataIndex]);
        }

        // Because recordDataName was removed above, it is not among the entries copied here.
        for (Map.Entry<String,String> item : dataItemMap.entrySet()) {
            reportTask = reportTask.addKeyValue(item.getKey(), item.getValue());
        }

        if (recordDataIndex != 6) {
            //6号表是语音加载成功得上报，不需要添加terminalType字段
            reportTask.addKeyValue("terminalType", 2).send();
        } else {
            reportTask.send();
        }

        // The map is cleared after sending, so the caller gets it back empty with a true result.
        dataItemMap.clear();

        // True means only that a known record name was found and sent; it does not reflect the
        // outcome of send().
        return true;
    }

}
