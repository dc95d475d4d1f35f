/*
 * Two checks of report sending. ReportCacheCenter hands out each cached failed row only once. A
 * TinyCs client aimed at a port with no listener calls its ISocket callback with a single connect
 * failure.
 */
package com.tencent.lcs.module.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.storage.impl.ReportDataTable;
import com.tencent.component.core.thread.ThreadCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportCacheCenterTest {

    /**
     * Builds a minimal cached row with only a time stamp and a one-byte payload set.
     */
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
        // The storage layer is initialised under the name "report" before the cache is created,
        // because the cache reads and writes rows through it.
        StorageCenter.init(app, "report");
        ReportCacheCenter cache = new ReportCacheCenter(app);
        cache.writeReportFailToDB(row(1000L));
        cache.writeReportFailToDB(row(2000L));

        // The first read returns both rows. The second read must return 0, which proves the first
        // read took the rows out.
        assertEquals(2, cache.getReportData().size());
        assertEquals(0, cache.getReportData().size());
    }

    /** A report server that refuses every connect is reported as one connect failure, not one per try. */
    @Test
    public void refusedConnectIsReportedOnce() throws Exception {
        // Binding to port 0 takes any free local port. Closing the socket right after reading its
        // number leaves that port with no listener, so the connect is refused.
        ServerSocket closed = new ServerSocket(0);
        TinyCs cs = new TinyCs("127.0.0.1", closed.getLocalPort());
        closed.close();
        final List<String> results = new ArrayList<>();
        cs.setSendResult(new ISocket() {
            public void onSendSuccess() { results.add("sent"); }
            public void onSendFail(byte[] sendData) { results.add("send failed"); }
            public void onConnectFail() { results.add("connect failed"); }
            public void onConnected() { results.add("connected"); }
        });

        cs.asynConnect();
        // asynConnect does its work on the report send thread. Idling that looper runs every
        // attempt before the assert looks at the results.
        shadowOf(ThreadCenter.getHandler(ReportUtil.ReportSendThread).getLooper()).idle();

        // The whole callback list is compared as a string, so an extra "connect failed", or any
        // "connected" or send entry, fails the test.
        assertEquals("[connect failed]", results.toString());
    }
}
