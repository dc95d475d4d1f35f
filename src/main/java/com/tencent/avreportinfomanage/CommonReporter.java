/*
 * Dispatches a record to one of three report channels: reportAVRecord passes the record's name key
 * as a channel id, with its item map, to reportAVInfo, which maps ids 1, 2 and 3 to AVReportBuild,
 * AVReportTask and AVRTRException and returns that channel's result.
 */
package com.tencent.avreportinfomanage;

import com.tencent.mediasdk.common.avdatareporter.AVReportInfo;
import com.tencent.mediasdk.common.avdatareporter.IBaseAVReporter;

import java.util.HashMap;
import java.util.Map;

public class CommonReporter implements IBaseAVReporter {

    private HashMap<Integer,Integer> mChannelIndexMaps = null;
    private IAVReportChannel[] mAVReportChannels = null;

    public CommonReporter() {
        initReporters();
    }

    @Override
    public boolean reportAVRecord(AVReportInfo avReportInfo) {
        return reportAVInfo(avReportInfo.getReportNameKey(), avReportInfo.getReportItemsMap());
    }

    /**
     * Public and called from the constructor; calling it again replaces the channels with fresh
     * instances.
     */
    public void initReporters() {
        mAVReportChannels = new IAVReportChannel[3];

        mAVReportChannels[0] = new AVReportBuild();
        mAVReportChannels[1] = new AVReportTask();
        mAVReportChannels[2] = new AVRTRException();

        // report channel id -> index in mAVReportChannels
        mChannelIndexMaps = new HashMap<Integer,Integer>();
        mChannelIndexMaps.put(1,0);
        mChannelIndexMaps.put(2, 1);
        mChannelIndexMaps.put(3, 2);
    }


    public boolean reportAVInfo(int reportChannel, Map<String,String> dataItemMap) {
        if (dataItemMap == null) {
            return false;
        }

        Integer reportChannelInt = mChannelIndexMaps.get(reportChannel);
        if (reportChannelInt == null) {
            //channel is wrong
            return false;
        }

        // Keeps a map entry that points past the array from throwing, e.g. an id mapped to index 3
        // would return false here.
        if ( reportChannelInt >= mAVReportChannels.length
                || reportChannelInt < 0 )
        {
            return false;
        }


        return mAVReportChannels[reportChannelInt].reportDataItemMap(dataItemMap);
    }
}
