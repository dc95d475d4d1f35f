/*
 * Each test signs in through openMainTabs, which accepts the login answers, saves a ticket, runs
 * the launcher and then builds MainTabActivity directly, idling the main looper after each step.
 * Tests click tabs and titles, or push text messages from one sender through the backend. They
 * idle the looper after each action so that posted UI updates land before the assertions. The
 * message badge is the badge_num view inside the second tab.
 */
package com.tencent.huiyin.mainpage.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.falco.framework.Falco;
import com.tencent.huiyin.mainpage.R;
import com.tencent.launcher.LauncherActivity;
import com.tencent.login.LoginAnswers;
import com.tencent.message.IMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs after auto-login: Party, Message and Mine switch; the message badge follows the unread notice count. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Test
    public void tabsSwitchAndBadgeFollowsNotices() {
        MainTabActivity main = openMainTabs();
        ViewGroup tabs = main.findViewById(R.id.tab_container);
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());

        // Clicks the second and then the third tab. After each click exactly one fragment in the
        // activity's fragment manager must be visible, so the tabs swap fragments rather than
        // stacking them.
        for (int i = 1; i < 3; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getChildAt(i).isSelected());
            int visible = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                visible += f.isVisible() ? 1 : 0;
            }
            assertEquals(1, visible);
        }

        TextView badge = tabs.getChildAt(1).findViewById(R.id.badge_num);
        // A text message from this sender counts as an unread notice, and the badge shows the
        // count as text: one push gives "1".
        Backend.pushText("3247446671", "notice");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", badge.getText().toString());
        assertEquals(TextView.VISIBLE, badge.getVisibility());
        // Clearing the red dot must hide the badge as INVISIBLE, not GONE.
        Falco.getService(IMessageService.class).clearMessageRedDot();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TextView.INVISIBLE, badge.getVisibility());
    }

    /** Main tabs that are destroyed no longer follow the unread notice count. */
    @Test
    public void destroyedMainTabsStopFollowingTheBadge() {
        openMainTabs();
        // A second MainTabActivity is built and destroyed. Its badge visibility is recorded first,
        // so the check after the push compares against that value, not a fixed one.
        ActivityController<MainTabActivity> gone = Robolectric.buildActivity(MainTabActivity.class).setup();
        TextView badge = ((ViewGroup) gone.get().findViewById(R.id.tab_container)).getChildAt(1).findViewById(R.id.badge_num);
        int hidden = badge.getVisibility();
        gone.pause().stop().destroy();

        Backend.pushText("3247446671", "notice");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hidden, badge.getVisibility());
        // Clears the unread count the push above added.
        Falco.getService(IMessageService.class).clearMessageRedDot();
    }

    /** The Party tab opens on 热门; tapping the 关注 title moves its pager to the follow page. */
    @Test
    public void partyTabTitleTapOpensItsPage() {
        MainTabActivity main = openMainTabs();
        // The title strip is the first child of pager_indicator, with its titles in pager order.
        // Title 0 is the follow title and pager item 0 is its page.
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pager_indicator)).getChildAt(0);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The Party pager starts on item 1, the 热门 page.
        assertEquals(1, pager.getCurrentItem());

        TextView follow = (TextView) titles.getChildAt(0);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    /** Signs in as uid 10001 with the saved ticket: the launcher opens the main tabs. */
    public static MainTabActivity openMainTabs() {
        LoginAnswers.accept();
        LoginAnswers.savedQQTicket("123456");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher's own start of the main tabs is not followed; MainTabActivity is built here
        // directly, after the launcher has signed in.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
