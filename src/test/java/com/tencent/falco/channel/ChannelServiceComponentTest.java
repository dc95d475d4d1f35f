/*
 * Runs the channel service the way the app does: each test starts a fresh container and opens a
 * channel, then sends requests through the legacy sender, receives pushes and kick-off notices
 * through the backend double. A request for a command and sub-command appears in the backend under
 * a proxy name built from both numbers, as the assertions show. Success and failure land in one
 * shared result list in the order the callbacks fire.
 */
package com.tencent.falco.channel;

import android.app.Application;
import android.util.Base64;

import com.tencent.falco.TestFalco;
import com.tencent.falco.base.IBinaryLegacyRequestSender;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.channel.nano.CommonPush;
import com.tencent.falco.framework.Falco;
import com.google.protobuf.nano.MessageNano;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The channel as the app uses it: requests and answers through the IM SDK, pushes, kick-off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelServiceComponentTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Writes "ok" with the answer as text, or "fail" with code and message; needTicket is ignored.
     */
    private final IBinaryLegacyRequestSender.OnCallback callback = new IBinaryLegacyRequestSender.OnCallback() {
        public void onSucceed(byte[] buffer) { results.add("ok " + new String(buffer)); }
        public void onFail(int code, String msg, boolean needTicket) { results.add("fail " + code + " " + msg); }
    };

    @Before
    public void openChannel() {
        TestFalco.start(RuntimeEnvironment.getApplication());
        // Channel creation outcome is ignored; idle lets it finish before each test sends.
        Falco.getService(IChannelService.class).createChannel("10001", "sig", Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() { }
                    public void onFail(int code, String msg) { }
                });
        TestFalco.idle();
    }

    @Test
    public void requestGoesOutAsProxyCommandAndTheAnswerComesBack() {
        Backend.answerBody("NowLoveSvcOnlineProxy.0x4027_0x1", "body".getBytes());
        Falco.getService(IBinaryLegacyRequestSender.class).send(0x4027, 1, new byte[]{7}, callback);
        TestFalco.idle();
        assertEquals("[ok body]", results.toString());
        // Exactly one request went out under the name built from command 0x4027 and sub-command 1.
        assertEquals(1, Backend.requests("NowLoveSvcOnlineProxy.0x4027_0x1").size());
    }

    @Test
    public void serverErrorAndMissingAnswerBothReachTheCaller() {
        // Sub-command 1 gets an error answer with code 1001; sub-command 2 gets no answer at all.
        Backend.answer("NowLoveSvcOnlineProxy.0x10_0x1", Backend.forwardRsp(1001, "busy", null));
        IBinaryLegacyRequestSender sender = Falco.getService(IBinaryLegacyRequestSender.class);
        sender.send(0x10, 1, new byte[]{1}, callback);
        sender.send(0x10, 2, new byte[]{1}, callback);
        TestFalco.idle();
        // Both failures arrive in send order; the missing answer shows up as code 404 naming the
        // unanswered command.
        assertEquals("[fail 1001 busy, fail 404 no answer for NowLoveSvcOnlineProxy.0x10_0x2]", results.toString());
    }

    @Test
    public void pushFromTheServerReachesItsListener() {
        final List<CommonPush> got = new ArrayList<>();
        // Pushes with command 77 are decoded as CommonPush before the listener receives them.
        Falco.getService(IChannelService.class).addPushListener(77, CommonPush.class, (cmd, msg) -> got.add(msg));
        CommonPush inner = new CommonPush();
        inner.cmd = 5;
        CommonPush frame = new CommonPush();
        frame.cmd = 77;
        frame.body = MessageNano.toByteArray(inner);
        // The frame is encoded, then Base64-encoded, and sent as a custom message; the listener
        // must receive the inner message.
        Backend.pushCustom("10000", Base64.encode(MessageNano.toByteArray(frame), Base64.DEFAULT));
        TestFalco.idle();
        assertEquals(1, got.size());
        assertEquals(5, got.get(0).cmd);
        // The inner message had no body, so it decodes to an empty array.
        assertArrayEquals(new byte[0], got.get(0).body);
    }

    @Test
    public void kickOffIsToldToTheListeners() {
        final List<String> tips = new ArrayList<>();
        Falco.getService(IChannelService.class).addChannelKickOffListener((seq, msg) -> tips.add(msg));
        Backend.kickOff();
        TestFalco.idle();
        // One kick-off gives exactly one notice to the listener.
        assertEquals(1, tips.size());
    }
}
