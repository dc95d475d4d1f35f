/*
 * Sends exception records as real-time reports: three RTRExcep keys set module, command and
 * subcommand, then network type, device, local IP, SDK name and the remaining map entries are
 * added as key-value pairs. Every path that reaches the task clears the caller's map and returns
 * false.
 */
package com.tencent.avreportinfomanage;

import android.os.Build;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.qt.framework.network.Network;

import java.util.Map;

public class AVRTRException implements IAVReportChannel {
    private final String TAG = "AVRTRException";

    private final String[] mSDKName = {"NowSDK", "OpenSDK"};


    @Override
    public boolean reportDataItemMap(Map<String, String> dataItemMap) {
        if (dataItemMap == null) {
            return false;
        }

        //解决映射数据key
        dataItemMap.remove("recordDataName");
        // Removing the routing keys first keeps them out of the copy loop; if any is missing the
        // record is dropped and the map keeps its other entries.
        String RTRExcepCMD = dataItemMap.remove("RTRExcepCMD");
        String RTRExcepSubCMD = dataItemMap.remove("RTRExcepSubCMD");
        String RTRExcepModule = dataItemMap.remove("RTRExcepModule");

        if (RTRExcepCMD == null || RTRExcepSubCMD == null || RTRExcepModule == null) {
            return false;
        }

        RTReportTask rtrExceptionTask = new RTReportTask();
        try {
            rtrExceptionTask = rtrExceptionTask.moduleId(Integer.parseInt(RTRExcepModule))
                    .cmd(Integer.parseInt(RTRExcepCMD))
                    .subCmd(Integer.parseInt(RTRExcepSubCMD));
            //添加公共信息
            //网络类型
            rtrExceptionTask = rtrExceptionTask.addKeyValue("net_type", Network.getInstance().getNetworkType());
            //厂商机型
            rtrExceptionTask = rtrExceptionTask.addKeyValue("brand_module", Build.BRAND + ":" + Build.MODEL);
            //本机IP
            rtrExceptionTask = rtrExceptionTask.addKeyValue("user_ip", BasicUtils.getLocalIPAddress());
            // The modulo bounds the index for non-negative types, e.g. 3 % 2 = 1 gives "OpenSDK";
            // a non-numeric RTRExcep value or an out-of-range index lands in the catch.
            rtrExceptionTask = rtrExceptionTask.addKeyValue("sdkType:", mSDKName[AVMediaFoundation.mSDKType % mSDKName.length]);
        } catch (Exception e) {
            LogUtil.e(TAG,e.getMessage());
            dataItemMap.clear();
            return false;
        }
        for (Map.Entry<String, String> item : dataItemMap.entrySet()) {
            rtrExceptionTask = rtrExceptionTask.addKeyValue(item.getKey(), item.getValue());
        }

        rtrExceptionTask.report();
        dataItemMap.clear();

        return false;
    }
}
