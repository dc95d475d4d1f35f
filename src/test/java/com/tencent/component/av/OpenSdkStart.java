package com.tencent.component.av;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.cyvalix.MediaGroupHelper;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.component.utils.AppConfig;
import com.tencent.login.LoginAnswers;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.common.RequestKey;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.now.app.TestRuntime;
import com.tencent.wnssubsititudeim.idtrans;

import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The OpenSDK as the AV room code starts it: signed in, the AV channel's tiny id answered, the SDK context up. */
final class OpenSdkStart {
    private OpenSdkStart() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void start(Application app) {
        TestRuntime.start(app);
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket(String.valueOf(TestRuntime.SELF));
        idtrans.UserId2TinyIdRsp tiny = new idtrans.UserId2TinyIdRsp();
        tiny.tinyid.add(144115188075855872L);
        Backend.answerBody("NowLoveSvcOnlineProxy.0x7318_0x5", tiny.toByteArray());
        MediaGroupHelper.getInstance().initSDK(app, AppConfig.getAVSdkAppid(),
                String.valueOf(AppConfig.getAVSdkAccountType()), String.valueOf(AppConfig.getAVSdkAppid()),
                String.valueOf(TestRuntime.SELF));
        idle();
    }

    /** Starts the OpenSDK and enters the room as a viewer of anchor 20001 (the receiver a type-1 player uses). */
    static AVRoomMulti enterAsViewer(Application app, long roomId) {
        start(app);
        AVMediaFoundation.instance(1).getRecieve().getVideoReceiver().start(new RequestKey(TestRuntime.SELF,
                20001L, null, null, null, null, roomId, roomId, new byte[]{1, 2}, null, false, false, null, 0,
                new Bundle()), null);
        idle();
        return AVContextModel.getInstance().getAVContext().getRoom();
    }
}
