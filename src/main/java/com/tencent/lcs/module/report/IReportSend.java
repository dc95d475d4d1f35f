/*
 * Contract for the part that transmits batches of stored report rows: ReportCenter asks
 * checkSendSuitable before calling process, and a row whose send fails comes back through
 * ReportSendListener.onFail.
 */
package com.tencent.lcs.module.report;

import com.tencent.component.core.storage.impl.ReportDataTable;

import java.util.ArrayList;

public interface IReportSend
{
    public void process(ArrayList<ReportDataTable> reportData_list);

    public boolean checkSendSuitable();

    public void setSendListener(ReportSendListener listener);

    public interface ReportSendListener
    {
        void onSuccess();

        void onFail(ReportDataTable reportData);
    }

}
