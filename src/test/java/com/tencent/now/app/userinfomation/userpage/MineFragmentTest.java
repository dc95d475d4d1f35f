/*
 * Robolectric tests for the Mine tab and the pages it opens: profile display, nickname editing
 * through the profile editor, the QQ group link, the wheel dialogs, the country picker, logout,
 * and the sliding sheet's dismiss callback. openMineTab and started are public because
 * RelationshipListActivityTest uses them too. Most tests queue Backend answers before the action
 * that sends the request. They then find the recorded start intent with started(), build that
 * activity by hand because Robolectric only records started activities, and idle the main looper
 * so answers are delivered. Results are passed back between pages with receiveResult, as the
 * system would.
 */
package com.tencent.now.app.userinfomation.userpage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.huiyin.mainpage.activity.MainTabActivityTest;
import com.tencent.huiyin.userpage.R;
import com.tencent.login.LoginActivity;
import com.tencent.misc.widget.BaseViewInterface;
import com.tencent.misc.widget.slidingdialog.SlidingAppDialogHelper;
import com.tencent.misc.widget.wheelview.WheelView;
import com.tencent.falco.channel.protobuf.wnshead;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.activity.CountrySelectActivity;
import com.tencent.now.app.userinfomation.activity.ModifyNickActivity;
import com.tencent.now.app.userinfomation.activity.ModifySelfInfoActivity;
import com.tencent.user.profile.UserProfileProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab after login shows the profile and counts the server answers; logging out opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Command name for the personal-info fetch that supplies the follow and fan counts, the
     * editor's details and the QQ group.
     */
    private static final String PERSONAL_INFO = "NowLoveSvcOnlineProxy.0x1772_0x1";
    /**
     * Command name for the batch user-info fetch that supplies the nick.
     */
    private static final String USER_INFOS = "NowLoveSvcOnlineProxy.0x4013_0x9";
    /**
     * Command name for profile changes, the same string the nick and city tests use.
     */
    private static final String CHANGE_INFO = "NowLoveSvcOnlineProxy.0x1772_0x2";

    /** Signs in as uid 10001 with the saved ticket and shows the Mine tab. */
    public static MainTabActivity openMineTab() {
        MainTabActivity main = MainTabActivityTest.openMainTabs();
        // The tab container comes from the main-page module's R, not the user page's.
        ViewGroup tabs = main.findViewById(com.tencent.huiyin.mainpage.R.id.tab_container);
        // Child index 2 of the container is clicked to reach the Mine tab, and the looper is idled
        // so the tab's views and requests are handled.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The next activity started with this class, skipping others. */
    public static Intent started(Class<?> cls) {
        // getNextStartedActivity removes each intent it returns, so non-matching intents skipped
        // here are consumed; intents with no component are skipped too, and null is returned once
        // none are left.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !cls.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** The server's profile (12 follows, 34 fans) and user info (uid 10001 named nickName). */
    private static void answerProfile(String nickName) {
        // Follow and fan totals go in the personal-info answer, and the nick goes separately in
        // the batch user-info answer.
        NewUserCenterInfo.GetPersonalInfoRsp info = new NewUserCenterInfo.GetPersonalInfoRsp();
        info.follow_relation.total_follows.set(12);
        info.follow_relation.total_fans.set(34);
        Backend.answerBody(PERSONAL_INFO, info.toByteArray());
        UserProfileProtocol.tlv nick = new UserProfileProtocol.tlv();
        // The nick is sent as a tlv with tid 1 and the nick bytes as UTF-8 in str_value.
        nick.tid.set(1);
        nick.str_value.set(ByteStringMicro.copyFromUtf8(nickName));
        UserProfileProtocol.UserTlvInfo user = new UserProfileProtocol.UserTlvInfo();
        // uid 10001 matches the user openMineTab signs in, so the returned info is read as the own
        // profile.
        user.uid.set(10001);
        user.tlvs.add(nick);
        UserProfileProtocol.BatchGetUserInfosRsp users = new UserProfileProtocol.BatchGetUserInfosRsp();
        users.infos.add(user);
        Backend.answerBody(USER_INFOS, users.toByteArray());
    }

    /** Presses and lifts a finger on v, for controls that act on touch rather than on click. */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // The looper is idled so that whatever the touch handler posted, such as an activity
        // start, has run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownProfilePageChangesTheNickThroughTheEditor() throws Exception {
        // Queued before the tab opens, so the first profile fetch shows "Alice" on the profile
        // page.
        answerProfile("Alice");
        MainTabActivity main = openMineTab();
        main.findViewById(R.id.mine_detail).performClick();
        Intent pageIntent = started(MineCenterActivity.class);
        MineCenterActivity page = Robolectric.buildActivity(MineCenterActivity.class, pageIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView shownNick = page.findViewById(R.id.nest_scroll_header_nick);
        assertEquals("Alice", shownNick.getText().toString());

        touch(page.findViewById(R.id.nest_scroll_header_edit));
        Intent editorIntent = started(ModifySelfInfoActivity.class);
        ModifySelfInfoActivity editor = Robolectric.buildActivity(ModifySelfInfoActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.nick).performClick();
        Intent nickIntent = started(ModifyNickActivity.class);
        ModifyNickActivity nickPage = Robolectric.buildActivity(ModifyNickActivity.class, nickIntent).setup().get();

        // A successful change answer and then a fresh profile with "Bob" are queued, so the save
        // succeeds and the next profile fetch returns the new nick.
        NewUserCenterInfo.ChangePersonalInfoRsp changed = new NewUserCenterInfo.ChangePersonalInfoRsp();
        changed.result.set(0);
        Backend.answerBody(CHANGE_INFO, changed.toByteArray());
        answerProfile("Bob");
        ((EditText) nickPage.findViewById(R.id.nick)).setText("Bob");
        // The click is made without checking whether save is enabled, because the text has changed
        // from "Alice".
        nickPage.findViewById(R.id.rightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        wnshead.ForwardReq forward = new wnshead.ForwardReq();
        forward.mergeFrom(Backend.requests(CHANGE_INFO).get(0).bytes);
        NewUserCenterInfo.ChangePersonalInfoReq req = new NewUserCenterInfo.ChangePersonalInfoReq();
        req.mergeFrom(forward.busi_buf.get().toByteArray());
        assertEquals("Bob", req.user_basic_info.user_nick.get());

        // The nick page's result code is handed to the editor by hand, as the system would deliver
        // it.
        shadowOf(editor).receiveResult(nickIntent, shadowOf(nickPage).getResultCode(), null);
        // Back on a page that is not the task's root ends in finish(); Robolectric's back press
        // on a built activity skips it, so the test closes the editor as the device would.
        editor.finish();
        // The editor's result is passed to the profile page, whose refresh then reads "Bob";
        // idling for one second also runs work delayed on the main looper.
        shadowOf(page).receiveResult(editorIntent, shadowOf(editor).getResultCode(), null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Bob", shownNick.getText().toString());
    }

    /** A tap on the profile page's QQ group opens that group in QQ. */
    @Test
    public void theQQGroupOpensInQQWhenTapped() {
        NewUserCenterInfo.UserBasicInfo basic = new NewUserCenterInfo.UserBasicInfo();
        // The group number goes in the basic info of the personal-info answer, and it should
        // reappear as the uin query parameter of the QQ link.
        basic.fan_qun.set(123456);
        NewUserCenterInfo.GetPersonalInfoRsp info = new NewUserCenterInfo.GetPersonalInfoRsp();
        info.user_basic_info.set(basic);
        Backend.answerBody(PERSONAL_INFO, info.toByteArray());
        MainTabActivity main = openMineTab();
        // Registering the QQ package means a lookup for com.tencent.mobileqq on this
        // PackageManager finds it.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(main.getPackageManager()).installPackage(qq);
        main.findViewById(R.id.mine_detail).performClick();
        MineCenterActivity page = Robolectric.buildActivity(MineCenterActivity.class, started(MineCenterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((ViewGroup) page.findViewById(R.id.qq_group_container)).getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Started intents without a data URI, such as the profile page's own start, are skipped to
        // reach the QQ link.
        while (next != null && next.getData() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(next.getData().toString().startsWith("mqqapi://card/show_pslcard?"));
        assertEquals("123456", next.getData().getQueryParameter("uin"));
    }

    /** The constellation wheel opens on the user's own sign, the first one (水瓶座) too. */
    @Test
    public void constellationWheelOpensOnTheUsersOwnSign() {
        NewUserCenterInfo.UserDetailInfo detail = new NewUserCenterInfo.UserDetailInfo();
        // Constellation 1 should put the wheel on index 0, so the wheel index is one less than the
        // stored value; the next test maps 3 to 2 the same way.
        detail.constellation.set(1);
        ActivityController<ModifySelfInfoActivity> editor = openEditorWheel(detail, R.id.constellation);
        assertEquals(0, wheel(editor, "constellatio_sliding_dialog").getCurrentItem());
    }

    /** The editor recreated while the constellation wheel shows (e.g. the screen turns) shows it again on the same sign. */
    @Test
    public void constellationWheelKeepsTheSignWhenTheEditorIsRecreated() {
        NewUserCenterInfo.UserDetailInfo detail = new NewUserCenterInfo.UserDetailInfo();
        detail.constellation.set(3);
        ActivityController<ModifySelfInfoActivity> editor = openEditorWheel(detail, R.id.constellation);

        // recreate() destroys and rebuilds the editor, so the wheel is found again after the
        // rebuild and must come back on index 2 for the stored 3.
        editor.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, wheel(editor, "constellatio_sliding_dialog").getCurrentItem());
    }

    /** The same for the relationship wheel: recreated with the editor, it stays on the user's state. */
    @Test
    public void marriedWheelKeepsTheStateWhenTheEditorIsRecreated() {
        NewUserCenterInfo.UserDetailInfo detail = new NewUserCenterInfo.UserDetailInfo();
        // make_friend_mood 3 should leave the married wheel on index 2 after recreation, the same
        // offset of one as the constellation wheel.
        detail.make_friend_mood.set(3);
        ActivityController<ModifySelfInfoActivity> editor = openEditorWheel(detail, R.id.married);

        editor.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, wheel(editor, "married_sliding_dialog").getCurrentItem());
    }

    /** Opens the profile editor for a user with these details and taps the field that opens a wheel. */
    private static ActivityController<ModifySelfInfoActivity> openEditorWheel(NewUserCenterInfo.UserDetailInfo detail, int fieldId) {
        // The tab is opened first and the answer queued afterwards, so it is waiting when the
        // editor is built.
        MainTabActivity main = openMineTab();
        NewUserCenterInfo.GetPersonalInfoRsp info = new NewUserCenterInfo.GetPersonalInfoRsp();
        info.user_detail_info.set(detail);
        Backend.answerBody(PERSONAL_INFO, info.toByteArray());
        // The editor is built directly, without a click from the tab, and the controller is
        // returned so tests can call recreate().
        ActivityController<ModifySelfInfoActivity> editor = Robolectric.buildActivity(ModifySelfInfoActivity.class,
                new Intent(main, ModifySelfInfoActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        editor.get().findViewById(fieldId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static WheelView wheel(ActivityController<ModifySelfInfoActivity> editor, String tag) {
        // The wheels are framework DialogFragments held by getFragmentManager(), not by the
        // support manager the logout sheet uses, and each is found by its tag.
        android.app.DialogFragment dialog = (android.app.DialogFragment) editor.get().getFragmentManager()
                .findFragmentByTag(tag);
        return dialog.getView().findViewById(R.id.wheel_view);
    }

    /** A refused country change leaves the picker open; picking again and being accepted closes it. */
    @Test
    public void countryPickedAgainAfterARefusalClosesThePicker() {
        // Only sign-in is needed here; the Mine tab is not shown.
        MainTabActivityTest.openMainTabs();
        CountrySelectActivity picker = Robolectric.buildActivity(CountrySelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CountrySelectActivity.class)).setup().get();
        ListView list = picker.findViewById(R.id.country_pdlv);
        // The view at position 0, headers counted, is built outside the list and clicked directly;
        // the same view is reused for both attempts.
        View china = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        NewUserCenterInfo.ChangePersonalInfoRsp refused = new NewUserCenterInfo.ChangePersonalInfoRsp();
        // A non-zero result counts as a refusal, so the picker must stay open for a second try.
        refused.result.set(1);
        Backend.answerBody(CHANGE_INFO, refused.toByteArray());
        china.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isFinishing());

        NewUserCenterInfo.ChangePersonalInfoRsp accepted = new NewUserCenterInfo.ChangePersonalInfoRsp();
        // Result 0 on the second try is accepted and must close the picker.
        accepted.result.set(0);
        Backend.answerBody(CHANGE_INFO, accepted.toByteArray());
        china.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void showsProfileAndLogsOut() {
        answerProfile("Alice");

        MainTabActivity main = openMineTab();
        assertEquals("Alice", ((TextView) main.findViewById(R.id.nick_name)).getText().toString());
        // The counts 12 and 34 from answerProfile appear with the words 关注 and 粉丝 after a space.
        assertEquals("12 关注", ((TextView) main.findViewById(R.id.follow)).getText().toString());
        assertEquals("34 粉丝", ((TextView) main.findViewById(R.id.fans)).getText().toString());

        main.findViewById(R.id.zhuXiaoBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The logout button opens a support-library sliding sheet found by the tag
        // "sliding_dialog".
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sliding_dialog");
        ListView items = dialog.getDialog().findViewById(com.tencent.misc.R.id.dialog_listview);
        // Choosing row 0 of the sheet performs the logout, with no row view passed.
        items.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(started(LoginActivity.class));
        assertTrue(main.isFinishing());
        // After logout the login page has been started, the main activity is finishing and the
        // login manager reports no user.
        assertFalse(AppRuntime.getLoginMgr().isLogined());
    }

    /** A sheet the helper's dismissDialog removes (as the Mine tab's) still gets its dismiss callback. */
    @Test
    public void sheetRemovedByItsHelperStillReportsItsRows() {
        // A plain FragmentActivity hosts the helper, so the callback is checked apart from any app
        // page.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        final List<SparseArray<TextView>> closed = new ArrayList<>();
        SlidingAppDialogHelper helper = new SlidingAppDialogHelper();
        helper.createAndShowDialog(host.getSupportFragmentManager(), new String[]{"one"},
                (BaseViewInterface.ItemClick) index -> { }, (BaseViewInterface.ShowDialogFinish) closed::add);
        shadowOf(Looper.getMainLooper()).idle();

        helper.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();

        // The callback must run exactly once, and its row 0 must be the TextView showing "one".
        assertEquals(1, closed.size());
        assertEquals("one", closed.get(0).get(0).getText().toString());
    }
}
