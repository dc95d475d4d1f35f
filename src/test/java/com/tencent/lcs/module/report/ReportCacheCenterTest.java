package com.tencent.lcs.module.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.storage.impl.ReportDataTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportCacheCenterTest {

    private static ReportDataTable row(long timeStamp) {
        ReportDataTable row = new ReportDataTable();
        row.time_stamp = timeStamp;
        row.report_data = new byte[] {1};
        return row;
    }

    /** Rows read for sending leave the database, so a second read finds none to send again. */
    @Test
    public void readRowsAreNotReadAgain() {
        Application app = RuntimeEnvironment.getApplication();
        StorageCenter.init(app, "report");
        ReportCacheCenter cache = new ReportCacheCenter(app);
        cache.writeReportFailToDB(row(1000L));
        cache.writeReportFailToDB(row(2000L));

        assertEquals(2, cache.getReportData().size());
        assertEquals(0, cache.getReportData().size());
    }
}
