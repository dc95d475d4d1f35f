/*
 * Checks the data report service end to end against the test backend. A report entry goes out as a
 * protobuf request wrapped in a forward header, and a backend answer comes back decoded into a
 * response, or into a failure when it is cut short. openChannel starts the framework and opens a
 * channel before each test, because the report service (through its callback) and the direct
 * sendPb calls both send over that channel. TestFalco.idle() after each send lets queued work run,
 * so the backend has recorded the request and the handler has run before anything is asserted.
 */
package com.tencent.falco.datareport;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.IDataReportService;
import com.tencent.falco.base.IRequestSender;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.RequestError;
import com.tencent.falco.base.context.FalcoReporter;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.falco.datareport.nano.DataReportProto;
import com.tencent.falco.datareport.nano.ReportDataReq;
import com.tencent.falco.datareport.nano.ReportDataRsp;
import com.tencent.falco.datareport.nano.ReportValue;
import com.tencent.falco.datareport.nano.RetInfo;
import com.tencent.falco.framework.Falco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A javanano request and answer (data report, 0x6000/1) on the wire, through Falco's IRequestSender. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataReportComponentTest {
    /**
     * Key under which the backend records requests and holds canned answers; both tests read and
     * answer through the same key.
     */
    private static final String CMD = "NowLoveSvcOnlineProxy.0x6000_0x1";
    private IChannelService channel;
    /**
     * Filled in callback order, so the second test can compare the whole sequence as one string.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Shared by both sends of the second test: success records the decoded error code and message,
     * and failure records only the RequestError code.
     */
    private final IRequestSender.RequestHandler<ReportDataRsp> handler = new IRequestSender.RequestHandler<ReportDataRsp>() {
        public void onSucceed(ReportDataRsp rsp) { results.add("ok " + rsp.retInfo.errCode + " " + rsp.retInfo.errMsg); }
        public void onFail(RequestError error) { results.add("fail " + error.code); }
    };

    @Before
    public void openChannel() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        channel = Falco.getService(IChannelService.class);
        channel.createChannel("10001", "sig", Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        // Lets the queued work from channel creation run before a test starts sending.
        TestFalco.idle();
    }

    @Test
    public void reportGoesOutAsProtobuf() throws Exception {
        IDataReportService report = Falco.getService(IDataReportService.class);
        report.init(new IDataReportService.ReportCallback() {
            public int getClientType() { return 401; }
            public String getClientVersion() { return "1.0.0.417"; }
            public String getTinyID() { return "20001"; }
            public IChannelService getChannel() { return channel; }
            public String onBeforeReport(Map<String, String> inParams) { return null; }
        });
        // Only bid and module are set. The checks below show bid landing in the item's own field,
        // module becoming a name/value pair, and a timestr value being added by the service.
        FalcoReporter.ReportData entry = new FalcoReporter.ReportData();
        entry.mData.put("bid", "b1");
        entry.mData.put("module", "room");
        report.report(entry);
        TestFalco.idle();

        // The first request recorded for CMD is a forward header whose busi_buf holds the
        // serialized ReportDataReq, so it is unwrapped in two steps.
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(CMD).get(0).bytes);
        ReportDataReq req = ReportDataReq.parseFrom(forward.busi_buf.get().toByteArray());
        assertEquals("1.0.0.417", req.commonInfo.clientVersion);
        assertEquals("401", req.commonInfo.clientType);
        assertEquals(1, req.item.length);
        assertEquals("b1", req.item[0].bid);
        // Values arrive as repeated fieldName/fieldValue pairs; folding them into a map lets the
        // checks ignore their order.
        Map<String, String> values = new HashMap<>();
        for (ReportValue v : req.item[0].value) {
            values.put(v.fieldName, v.fieldValue);
        }
        assertEquals("room", values.get("module"));
        // Only presence is checked, because the time string depends on when the test runs.
        assertTrue(values.containsKey("timestr"));
    }

    @Test
    public void answerComesBackDecodedAndATruncatedOneFails() {
        ReportDataRsp rsp = new ReportDataRsp();
        rsp.retInfo = new RetInfo();
        rsp.retInfo.errCode = 3;
        rsp.retInfo.errMsg = "later";
        // Encoded once, so the second answer can be these exact bytes minus the last one.
        byte[] whole = MessageNano.toByteArray(rsp);
        // The answer is set for CMD before the send that is meant to receive it.
        Backend.answerBody(CMD, whole);
        channel.sendPb(DataReportProto.REPORT_CMD, DataReportProto.REPORT_SUBCMD, new ReportDataReq(), ReportDataRsp.class, handler);
        TestFalco.idle();
        // Dropping the final byte leaves bytes that no longer decode as a ReportDataRsp, so onFail
        // runs instead of onSucceed.
        Backend.answerBody(CMD, Arrays.copyOf(whole, whole.length - 1));
        channel.sendPb(DataReportProto.REPORT_CMD, DataReportProto.REPORT_SUBCMD, new ReportDataReq(), ReportDataRsp.class, handler);
        TestFalco.idle();
        // Expected order: the whole answer decodes to error code 3 with message later, then the
        // truncated one fails with code 4.
        assertEquals("[ok 3 later, fail 4]", results.toString());
    }
}
