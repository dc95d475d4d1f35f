package com.tencent.now.noble.medalpage;

import android.content.Intent;
import android.os.Looper;

import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.noble.MedalWallProto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.openMineTab;
import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's medal wall (tnow://openpage/medal) opens the medals and cars page, which asks 25961/1 for that user's medals. */
@RunWith(RobolectricTestRunner.class)
public class CarAndMedalActivityTest {
    private static final String MEDALS = "NowLoveSvcOnlineProxy.0x6569_0x1";

    @Test
    public void medalWallOpensTheMedalPage() throws Exception {
        MedalWallProto.GetMedalWallListRsp medals = new MedalWallProto.GetMedalWallListRsp();
        medals.retcode.set(0);
        Backend.answerBody(MEDALS, medals.toByteArray());

        MainTabActivity main = openMineTab();
        main.findViewById(R.id.medal_wall).performClick();
        Intent page = started(CarAndMedalActivity.class);
        assertEquals(10001L, page.getLongExtra("uin", 0));
        CarAndMedalActivity medalPage = Robolectric.buildActivity(CarAndMedalActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(MEDALS).get(Backend.requests(MEDALS).size() - 1).bytes);
        MedalWallProto.GetMedalWallListReq req = new MedalWallProto.GetMedalWallListReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(10001L, req.targetUid.get());
        assertFalse(medalPage.isFinishing());
    }
}
