/*
 * Configurable reporting service, also a FalcoReporter, that draws client details and the channel
 * from a callback set by init.
 */
package com.tencent.falco.base;

import com.tencent.falco.base.config.DataReportConfig;
import com.tencent.falco.base.context.FalcoReporter;

import java.util.Map;

public interface IDataReportService extends IConfigService<DataReportConfig>, FalcoReporter {

    public interface ReportCallback {
        public int getClientType();

        public String getClientVersion();

        public String getTinyID();

        public IChannelService getChannel();

        /**
         * Receives the parameters of a report before it is sent and returns a String.
         */
        public String onBeforeReport(Map<String, String> inParams);
    }

    public void init(ReportCallback callback);
}
