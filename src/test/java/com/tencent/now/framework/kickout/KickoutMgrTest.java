package com.tencent.now.framework.kickout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.tencent.account.shit.Oldpushhead;
import com.tencent.component.account.impl.push.PushService;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.lcs.service.CoreService;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.now.framework.login.LogoutEvent;
import com.tencent.now.proxy.NowBizEntryView;
import com.tencent.wns.data.PushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KickoutMgrTest {

    /**
     * Signed in and in a room, the server's kick-off push (0x0018, no room id) comes through WNS to
     * the LCS service, which hands it to the app's push pump: KickoutMgr leaves the room and logs out.
     */
    @Test
    public void kickOffPushLogsOutOfTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What Android does on bindService: the LCS service is created and its binder handed over.
        CoreService service = Robolectric.setupService(CoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                service.onBind(new Intent(app, CoreService.class)));
        LiveRoom.enter(1234);
        assertEquals(1234, NowBizEntryView.currentRoomid);
        final List<String> logouts = new ArrayList<>();
        Eventor eventor = new Eventor().addOnEvent(new OnEvent<LogoutEvent>() {
            @Override
            public void onRecv(LogoutEvent event) {
                logouts.add(event.code + " " + event.msg);
            }
        });

        // Kick-off body: room id, uid, 5 bytes, error code, reason (C string).
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(new byte[]{0, 0, 4, (byte) 0xD2, 0, 0, 0x27, 0x11, 0, 0, 0, 0, 0, 3});
        body.write("other device\0".getBytes(StandardCharsets.UTF_8));
        Oldpushhead.PushPkg pkg = new Oldpushhead.PushPkg();
        pkg.cmd.set(0x0018);
        pkg.data.set(ByteStringMicro.copyFrom(body.toByteArray()));
        Oldpushhead.PushPkgList list = new Oldpushhead.PushPkgList();
        list.list.add(pkg);
        String value = Base64.encodeToString(list.toByteArray(), Base64.NO_WRAP);
        // The WNS push (a WUP attribute map: pushtype 3, the package list as a Base64 string) starts the push service.
        byte[] push = jceMap(new String[]{"pushtype", "3", "value", value});
        Robolectric.buildService(PushService.class, new Intent().putExtra(PushData.EXTRA_PUSH_DATA, push))
                .create().startCommand(0, 1);

        for (int i = 0; i < 200 && logouts.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[65535 other device]", logouts.toString());
        assertEquals(0, NowBizEntryView.currentRoomid);
        eventor.removeAll();
    }

    /** map<string, map<string, bytes>> at tag 0, each value a JCE string at tag 0 typed "string". */
    private static byte[] jceMap(String[] pairs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x08);
        out.write(0x00);
        out.write(pairs.length / 2);
        for (int i = 0; i < pairs.length; i += 2) {
            jceString(out, 0x06, pairs[i]);
            out.write(0x18);
            out.write(0x00);
            out.write(1);
            jceString(out, 0x06, "string");
            ByteArrayOutputStream v = new ByteArrayOutputStream();
            jceString(v, 0x06, pairs[i + 1]);
            out.write(0x1D);
            out.write(0x00);
            out.write(0x00);
            out.write(v.size());
            out.write(v.toByteArray(), 0, v.size());
        }
        return out.toByteArray();
    }

    private static void jceString(ByteArrayOutputStream out, int head, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(head);
        out.write(b.length);
        out.write(b, 0, b.length);
    }
}
