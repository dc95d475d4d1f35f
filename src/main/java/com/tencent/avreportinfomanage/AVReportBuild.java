/*
 * Handles only records whose recordDataName is "audioSender": it builds a ReportTask with a fixed
 * bid and tid, adds the network type and every remaining map entry, clears the map and sends.
 * Other names return false, leaving the map unsent but without its recordDataName key.
 */
package com.tencent.avreportinfomanage;

import com.tencent.now.framework.report.ReportTask;
import com.tencent.qt.framework.network.Network;

import java.util.Map;

/**
 *  上报 audioSender 数据项的通道
 */
public class AVReportBuild implements IAVReportChannel {
    private String mAudioSenderName = null;
    private String mParamsVoiceBid = null;
    private String mParamsVoiceTid = null;

    public AVReportBuild() {
        mAudioSenderName          ="audioSender" ;
        mParamsVoiceBid ="b_sng_im_ReportID_Video";
        mParamsVoiceTid           ="ReportID_JoinVoice_1";
    }

    @Override
    public boolean reportDataItemMap(Map<String, String> dataItemMap) {
        if (dataItemMap == null) {
            return false;
        }

        //解决映射数据key
        String recordDataName = dataItemMap.remove("recordDataName");
        // A map without recordDataName is rejected and its other entries stay untouched.
        if (recordDataName == null) {
            return false;
        }


        // The match is exact and case-sensitive, so "AudioSender" is not handled here.
        if (recordDataName.equals(mAudioSenderName)) {

            ReportTask audioSenderTask = new ReportTask();
            audioSenderTask = audioSenderTask.setBid(mParamsVoiceBid).setTid(mParamsVoiceTid);
            audioSenderTask = audioSenderTask.addKeyValue("networktype", Network.getInstance().getNetworkType());

            for (Map.Entry<String, String> item : dataItemMap.entrySet()) {
                audioSenderTask = audioSenderTask.addKeyValue(item.getKey(), item.getValue());
            }

            dataItemMap.clear();
            audioSenderTask.send();

            return true;
        }

        return false;
    }

}
