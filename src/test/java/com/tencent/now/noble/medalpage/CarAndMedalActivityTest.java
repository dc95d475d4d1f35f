/*
 * Shared setup opens the medals page the way a user reaches it. openMedalPage answers MEDALS with
 * one activity medal plus any fans medals given, opens the Mine tab, clicks the medal wall and
 * takes the intent that click started. It builds the page from that intent and idles the looper so
 * the answer renders. The cases then decode the medal request, inspect a fans medal row, or answer
 * CARS and follow the clicks to the video activity.
 */
package com.tencent.now.noble.medalpage;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.huiyin.userpage.R;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.noble.MedalWallProto;
import com.tencent.now.noble.NobleCarProto;
import com.tencent.now.noble.car.CarVideoPlayActivity;
import com.tencent.now.noble.medalpage.ui.item.FansMedalItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.openMineTab;
import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's medal wall (tnow://openpage/medal) opens the medals and cars page, which asks
 * 25961/1 for that user's medals and shows them under its header; the car count switches to the
 * cars (21249/4), and a car's cover plays its video.
 */
@RunWith(RobolectricTestRunner.class)
public class CarAndMedalActivityTest {
    private static final String MEDALS = "NowLoveSvcOnlineProxy.0x6569_0x1";
    private static final String CARS = "NowLoveSvcOnlineProxy.0x5301_0x4";

    /**
     * With no arguments, only the "Star medal" activity medal is listed; each argument is added as
     * a fans medal.
     */
    private static CarAndMedalActivity openMedalPage(MedalWallProto.MedalInfo... fansMedals) {
        MedalWallProto.GetMedalWallListRsp medals = new MedalWallProto.GetMedalWallListRsp();
        medals.retcode.set(0);
        MedalWallProto.MedalInfo medal = new MedalWallProto.MedalInfo();
        medal.medal_id.set(7);
        medal.medal_name.set(ByteStringMicro.copyFromUtf8("Star medal"));
        medals.activity_medal_list.add(medal);
        for (MedalWallProto.MedalInfo fans : fansMedals) {
            medals.fans_medal_list.add(fans);
        }
        // The answer is registered first because the page sends its medal request during setup.
        Backend.answerBody(MEDALS, medals.toByteArray());

        MainTabActivity main = openMineTab();
        main.findViewById(R.id.medal_wall).performClick();
        Intent page = started(CarAndMedalActivity.class);
        // The page must target uin 10001; the first case checks that the request carries the same
        // id.
        assertEquals(10001L, page.getLongExtra("uin", 0));
        // Robolectric records a started activity without launching it, so the page is built here
        // from the captured intent.
        CarAndMedalActivity medalPage = Robolectric.buildActivity(CarAndMedalActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return medalPage;
    }

    @Test
    public void medalWallOpensTheMedalPage() throws Exception {
        CarAndMedalActivity medalPage = openMedalPage();

        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        // Decodes the latest MEDALS request: the ForwardReq first, then the GetMedalWallListReq
        // inside busi_buf.
        forward.mergeFrom(Backend.requests(MEDALS).get(Backend.requests(MEDALS).size() - 1).bytes);
        MedalWallProto.GetMedalWallListReq req = new MedalWallProto.GetMedalWallListReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals(10001L, req.targetUid.get());
        assertFalse(medalPage.isFinishing());
        TextView shown = TestRuntime.withText(medalPage.getWindow().getDecorView(), "Star medal");
        assertNotNull(shown);
        // isShown and a nonzero height require the text to be laid out visibly, not just present
        // in the view tree.
        assertTrue(shown.isShown() && shown.getHeight() > 0);
    }

    /** A fans medal row ("5 Fan club") holds its layout once, not a second, empty copy below it. */
    @Test
    public void aFansMedalRowShowsItsLayoutOnce() {
        MedalWallProto.MedalInfo fans = new MedalWallProto.MedalInfo();
        fans.medal_id.set(8);
        // Level 5 and name "Fan club" make the row text "5 Fan club" that the test looks for.
        fans.medal_level.set(5);
        fans.medal_name.set(ByteStringMicro.copyFromUtf8("Fan club"));
        CarAndMedalActivity medalPage = openMedalPage(fans);

        View row = TestRuntime.withText(medalPage.getWindow().getDecorView(), "5 Fan club");
        assertNotNull(row);
        // Climbs from the matched text view up to the FansMedalItem that encloses it.
        while (!(row instanceof FansMedalItem)) {
            row = (View) row.getParent();
        }
        // A single child means the item inflated its layout once.
        assertEquals(1, ((FansMedalItem) row).getChildCount());
    }

    @Test
    public void carCoverPlaysTheCarVideo() {
        NobleCarProto.GetCarListRsp cars = new NobleCarProto.GetCarListRsp();
        // ret 0 is a successful car list.
        cars.retInfo.ret.set(0);
        NobleCarProto.CarInfo car = new NobleCarProto.CarInfo();
        car.car_id.set(3);
        car.car_name.set("Red car");
        car.car_type.set(1);
        // The URL is only passed on as an extra, and the check below compares it.
        car.car_video_url.set("http://127.0.0.1/car.mp4");
        cars.car_list.add(car);
        // Registered before the page opens so the answer is ready when the car count click leads
        // to the car list request.
        Backend.answerBody(CARS, cars.toByteArray());
        CarAndMedalActivity medalPage = openMedalPage();

        medalPage.findViewById(R.id.car_number_container).performClick();
        // Idling lets the car list answer render before the title is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = TestRuntime.withText(medalPage.getWindow().getDecorView(), "Red car");
        assertNotNull(title);
        assertTrue(title.isShown() && title.getHeight() > 0);
        medalPage.findViewById(R.id.cover_container).performClick();

        Intent video = started(CarVideoPlayActivity.class);
        assertEquals("http://127.0.0.1/car.mp4", video.getStringExtra("videoUrl"));
        // The video activity staying open after setup shows it accepted the videoUrl extra.
        assertFalse(Robolectric.buildActivity(CarVideoPlayActivity.class, video).setup().get().isFinishing());
    }
}
