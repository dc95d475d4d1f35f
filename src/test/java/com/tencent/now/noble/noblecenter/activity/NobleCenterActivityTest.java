/*
 * Opens the noble centre from the Mine tab with a level list answered by Backend and checks the
 * pages and a privilege detail. openCentre answers four levels, 0 to 3, and one privilege of the
 * given type from level 1. It clears the cached centre data, clicks the noble entry and builds the
 * activity from the intent that click started. The first case counts the pager pages and titles.
 * The second clicks the first privilege and reads the detail dialog found by its fragment tag.
 */
package com.tencent.now.noble.noblecenter.activity;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tencent.huiyin.mainpage.activity.MainTabActivity;
import com.tencent.huiyin.userpage.R;
import com.tencent.now.noble.NobleProto;
import com.tencent.now.noble.datacenter.NobleDataMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.openMineTab;
import static com.tencent.now.app.userinfomation.userpage.MineFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's noble entry (tnow://openpage/noble) opens the noble centre, one page per level the server lists. */
@RunWith(RobolectricTestRunner.class)
public class NobleCenterActivityTest {

    private static NobleProto.NobleCost level(int level, String name) {
        NobleProto.NobleCost cost = new NobleProto.NobleCost();
        cost.noble_level.set(level);
        cost.noble_name.set(name);
        // The cost grows with the level, so level 3 costs 3000.
        cost.cost.set(1000L * level);
        return cost;
    }

    /** Answers the levels with one privilege of this type and opens the noble centre from the Mine tab. */
    private static NobleCenterActivity openCentre(int privilegeType) {
        NobleProto.QueryNobleLevelRsp rsp = new NobleProto.QueryNobleLevelRsp();
        rsp.retcode.set(0);
        rsp.noble_costs.add(level(0, "none"));
        rsp.noble_costs.add(level(1, "Knight"));
        rsp.noble_costs.add(level(2, "Baron"));
        rsp.noble_costs.add(level(3, "Earl"));
        NobleProto.NoblePrivileges privilege = new NobleProto.NoblePrivileges();
        privilege.id.set(privilegeType);
        privilege.desc.set("badge");
        // from_level 1 makes the privilege part of the levels that get pages.
        privilege.from_level.set(1);
        rsp.noble_privileges.add(privilege);
        Backend.answerBody("NowLoveSvcOnlineProxy.0x6835_0x1", rsp.toByteArray());

        MainTabActivity main = openMineTab();
        // The centre shows a list cached by an earlier case when there is one.
        NobleDataMgr.getNobleInfoCenter().clear();
        main.findViewById(R.id.nobility_center).performClick();
        NobleCenterActivity centre = Robolectric.buildActivity(NobleCenterActivity.class,
                started(NobleCenterActivity.class)).setup().get();
        // Idling delivers the level answer to the pager before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return centre;
    }

    @Test
    public void nobleEntryShowsTheLevels() {
        NobleCenterActivity centre = openCentre(1);
        ViewPager pages = centre.findViewById(com.tencent.intervideo.nobe.R.id.nobel_view_pager);
        // Four levels are answered but only three pages appear: level 0 ("none") gets no page, so
        // page 0 is Knight and page 2 is Earl.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("Knight", pages.getAdapter().getPageTitle(0));
        assertEquals("Earl", pages.getAdapter().getPageTitle(2));
    }

    @Test
    public void specialEffectsDetailShowsItsDescription() {
        // With privilege type 4, the detail is expected to show the special-effects title and
        // description.
        NobleCenterActivity centre = openCentre(4);
        centre.findViewById(com.tencent.intervideo.nobe.R.id.privilege_item1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The detail dialog is looked up by the "PrivilegeDetailHelper" tag it is shown under.
        DialogFragment detail = (DialogFragment) centre.getSupportFragmentManager().findFragmentByTag("PrivilegeDetailHelper");
        TextView title = detail.getDialog().findViewById(com.tencent.intervideo.nobe.R.id.tv_pd_title);
        TextView desc = detail.getDialog().findViewById(com.tencent.intervideo.nobe.R.id.tv_pd_desc);
        assertEquals(centre.getString(com.tencent.intervideo.nobe.R.string.special_effects), title.getText().toString());
        assertEquals(centre.getString(com.tencent.intervideo.nobe.R.string.special_effects_desc), desc.getText().toString());
    }
}
