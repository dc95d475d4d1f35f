/*
 * Tests the request channel against the scripted Backend. A CsTask sent with a cmd and subcmd
 * reaches the backend, and its answer, error or timeout comes back as a line in got. setUp
 * initialises the app frameworks, resets Backend, creates the channel as a login would and idles
 * the main looper. Other tests cover the older CsHelper path failing its pending requests, and
 * pushes filtered by cmd and room.
 */
package com.tencent.now.framework.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.tencent.account.shit.Oldpushhead;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.falco.base.IChannelService;
import com.tencent.falco.base.ITicketService;
import com.tencent.falco.base.context.FalcoAppEnvironment;
import com.tencent.falco.channel.nano.CommonPush;
import com.tencent.falco.framework.Falco;
import com.tencent.mobileqq.pb.ByteStringMicro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestChannelTest {

    /**
     * Every callback in every test appends one line here, so assertions read outcomes by their
     * order.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Falco.init(app, 0, new FalcoAppEnvironment() {
            public boolean isTestEnv() { return false; }
            public String getChannelID() { return "0"; }
            public int getAppVersionCode() { return 1; }
            public boolean isRelease() { return true; }
            public String getAppVersionName() { return "1.0"; }
            public boolean isDebug() { return false; }
            public boolean isFinalRelease() { return false; }
        });
        RuntimeCenter.init(app);
        // Reset before the channel is created, so nothing recorded by an earlier test is seen.
        Backend.reset();
        // As after a login: the channel logs in to the IM SDK with the account's ticket.
        Falco.getService(IChannelService.class).createChannel(Falco.getService(ITicketService.class),
                new IChannelService.OnCreateChannel() {
                    public void onSucceed() {
                    }

                    public void onFail(int code, String msg) {
                    }
                });
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a task whose three callbacks each log a distinct line, so one entry in got tells
     * which outcome arrived.
     */
    private CsTask task(int cmd, int sub) {
        return new CsTask().cmd(cmd).subcmd(sub).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                got.add("recv " + new String(data));
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int code, String msg) {
                got.add("error " + code);
            }
        }).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                got.add("timeout");
            }
        });
    }

    @Test
    public void requestReachesTheBackendAndItsAnswerErrorOrSilenceComesBack() {
        // The backend key joins the service name with cmd and sub, so task(0x4027, 1) is answered
        // by key 0x4027_0x1.
        Backend.answerBody("NowLoveSvcOnlineProxy.0x4027_0x1", "pong".getBytes());
        task(0x4027, 1).send("ping".getBytes());
        idle();
        assertEquals(1, Backend.requests("NowLoveSvcOnlineProxy.0x4027_0x1").size());
        assertEquals("recv pong", got.get(0));

        // Sub 2 has no scripted answer, and the expected result is the error callback with
        // Backend.ERR_NO_ANSWER.
        task(0x4027, 2).send("ping".getBytes());
        idle();
        assertEquals("error " + Backend.ERR_NO_ANSWER, got.get(1));

        // A silenced command gets no reply. After a plain idle nothing new arrives, and only
        // advancing the looper clock by DEFAULT_TIMEOUT_MS fires the timeout.
        Backend.silence("NowLoveSvcOnlineProxy.0x4027_0x3");
        task(0x4027, 3).send("ping".getBytes());
        idle();
        assertEquals(2, got.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CsTask.DEFAULT_TIMEOUT_MS));
        assertEquals("timeout", got.get(2));
        assertEquals(3, got.size());
    }

    @Test
    public void theOlderPathFailsItsPendingRequestsWithTheCodeOfALostConnection() {
        // As ProtocolDriver tracks a request it sends, then loses the socket.
        CsHelper helper = new CsHelper();
        CsUtil.TaskWrapper sent = new CsUtil.TaskWrapper();
        sent.task = this;
        sent.command = 0x4027;
        sent.cbErr = new OnCsError() {
            @Override
            public void onError(int code, String msg) {
                got.add("error " + code);
            }
        };
        // Sequence 1 is tracked first; removeAll then reports code 100002 to the tracked request's
        // error callback.
        helper.doPreSend((short) 1, sent);
        idle();
        helper.removeAll(100002);
        idle();
        assertEquals("[error 100002]", got.toString());
    }

    @Test
    public void pushReachesTheReceiverOfItsCmdOnlyForTheChannelsRoom() throws Exception {
        AFChannelPush2Pull channel = (AFChannelPush2Pull) RuntimeCenter.getComponent(AFChannelPush2Pull.class);
        channel.addPushReceiver(new Channel.PushReceiver(0x20, new Channel.OnPush() {
            @Override
            public void onPush(int cmd, byte[] data, Bundle extra) {
                got.add(cmd + " " + new String(data) + " rid " + (extra == null ? 0 : extra.getInt("rid")));
            }
        }));
        // Channel id 1001 is the room the receiver should hear. The three pushes below change room
        // or cmd one at a time.
        channel.setChannelId(1001);

        push(0x20, "for 1001", 1001);
        push(0x20, "for 1002", 1002);
        push(0x21, "other cmd", 1001);

        // Only the push with the matching cmd and room gets through. It reads 32 because cmd 0x20
        // is printed in decimal, and the rid comes from the push's extras.
        assertEquals(1, got.size());
        assertEquals("32 for 1001 rid 1001", got.get(0));
    }

    /**
     * Wraps the data in a package list carrying the subroom and puts it in a CommonPush frame with
     * the same cmd. It Base64-encodes the frame, hands it to Backend as a custom push, and idles
     * so delivery finishes before returning.
     */
    private static void push(int cmd, String data, int subroom) {
        Oldpushhead.PushPkg pkg = new Oldpushhead.PushPkg();
        pkg.cmd.set(cmd);
        pkg.data.set(ByteStringMicro.copyFromUtf8(data));
        Oldpushhead.PushPkgList list = new Oldpushhead.PushPkgList();
        list.list.add(pkg);
        list.subroom.set(subroom);
        CommonPush frame = new CommonPush();
        frame.cmd = cmd;
        frame.body = list.toByteArray();
        Backend.pushCustom("10000", Base64.encode(MessageNano.toByteArray(frame), Base64.DEFAULT));
        idle();
    }
}
