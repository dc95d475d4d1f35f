/*
 * Each test enters room 4321 and drives the gift panel: openPanel queues Backend answers for the
 * gift list, balance and give calls, finds the gift button by its background and returns the panel
 * dialog's decor view. sendRose builds a one-gift tab priced 10, checks the balance label and
 * price contrast, then taps the gift and its send strips. Tests then idle the looper and read the
 * recorded GIVE request, its absence, or the cell state.
 */
package com.tencent.now.app.room.bizplugin.giftplugin;

import android.app.Application;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;
import com.tencent.pbgiftinfo.pbgiftinfo;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;
import com.tencent.pbtdian.pbtdian;
import com.tencent.room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The room's gifts: the bottom bar's gift button opens the panel with the server's gift list and
 * balance; tapping a gift and then its send strip sends it (GivePayGift) and plays its combo strip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftPluginTest {
    /**
     * Backend keys canned answers and recorded requests by these command strings; GIVE is both
     * answered in openPanel and read back by the tests.
     */
    private static final String GIFTS = "NowLoveSvcOnlineProxy.0x4008_0x77";
    private static final String BALANCE = "NowLoveSvcOnlineProxy.0x401_0x1";
    private static final String GIVE = "NowLoveSvcOnlineProxy.0x4006_0x1";

    /**
     * Depth-first, pre-order search that returns the first view, starting with v itself, whose
     * background's ConstantState is the very instance given; null when no view in the subtree
     * matches.
     */
    private static View withBackground(View v, Drawable.ConstantState state) {
        // Compared by identity, so a match needs the view's background and the freshly loaded
        // drawable to share one ConstantState.
        if (v.getBackground() != null && v.getBackground().getConstantState() == state) {
            return v;
        }
        // Only ViewGroups are descended into, children in index order, so the earliest match in
        // layout order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withBackground(((ViewGroup) v).getChildAt(i), state);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LiveRoom room;

    @After
    public void leave() {
        room.leave();
    }

    /** Answers the gift list with this tab and the balance, and opens the panel from the bottom bar's gift button. */
    private View openPanel(pbgiftinfo.TabAndGiftInfo tab, int balance) {
        pbgiftinfo.PersonGiftListNewRsp gifts = new pbgiftinfo.PersonGiftListNewRsp();
        gifts.gift_info_list.add(tab);
        // The answers are queued before the click so they are in place whenever the panel's
        // requests go out.
        Backend.answerBody(GIFTS, gifts.toByteArray());
        pbtdian.GetBalanceRsp left = new pbtdian.GetBalanceRsp();
        left.balance.set(balance);
        left.user_id.set(ByteStringMicro.copyFromUtf8("10001"));
        Backend.answerBody(BALANCE, left.toByteArray());
        // The give call gets an empty GivePayGiftRsp.
        Backend.answerBody(GIVE, new pbpaygiftsvr.GivePayGiftRsp().toByteArray());

        // The gift button is found by its background drawable within the bottom bar.
        View giftButton = withBackground(room.find(R.id.bottom_operate_bar),
                room.activity.getDrawable(R.drawable.bg_btn_room_gift).getConstantState());
        giftButton.performClick();
        LiveRoom.idle();
        DialogFragment panel = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("gift_dialog");
        // The dialog window's decor view is returned so later findViewById calls search the whole
        // panel.
        return panel.getDialog().getWindow().getDecorView();
    }

    /** Enters a room whose server sells one combo gift (id 7, price 10) to a user with this balance; taps it and its send strip. */
    private LiveRoom sendRose(int balance) {
        room = LiveRoom.enter(4321);
        pbgiftinfo.GiftInfoRsp rose = new pbgiftinfo.GiftInfoRsp();
        rose.gift_id.set(7);
        rose.gift_name.set(ByteStringMicro.copyFromUtf8("rose"));
        rose.price.set(10);
        rose.gift_type.set(101);
        rose.default_num.set(1);
        pbgiftinfo.TabAndGiftInfo tab = new pbgiftinfo.TabAndGiftInfo();
        tab.tab_type.set(1);
        tab.tab_name.set("common");
        tab.gift_info_list.add(rose);
        View root = openPanel(tab, balance);
        // The label is "余额:" followed by the raw balance, e.g. "余额:100" for sendRose(100).
        assertEquals("余额:" + balance, ((TextView) root.findViewById(R.id.left_balance)).getText().toString());
        // The gift's price stands out from its page.
        TextView price = (TextView) root.findViewById(R.id.gift_view_pager).findViewById(R.id.tv_pay_gift_price);
        // Three parents up from the price text sits the page whose background must be a
        // ColorDrawable, or the cast below fails.
        View page = (View) price.getParent().getParent().getParent();
        assertNotEquals(((ColorDrawable) page.getBackground()).getColor(), price.getCurrentTextColor());

        root.findViewById(R.id.gift_view_pager).findViewById(R.id.gift_info_container).performClick();
        LiveRoom.idle();
        // Only strips with id ll_pay_gift that have a click listener are tapped, and each such
        // strip in the container is.
        ViewGroup container = (ViewGroup) root.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View strip = container.getChildAt(i);
            if (strip.getId() == R.id.ll_pay_gift && strip.hasOnClickListeners()) {
                strip.performClick();
            }
        }
        LiveRoom.idle();
        return room;
    }

    @Test
    public void aTappedGiftGoesOutAsGivePayGiftAndPlaysItsCombo() throws Exception {
        // Balance 100 covers the price 10 set in sendRose.
        LiveRoom room = sendRose(100);

        ComboGiftAimationCtrl combo = room.find(R.id.combo_gift_animation_bottom);
        assertEquals(View.VISIBLE, combo.getVisibility());
        // One tap, so the combo's count text ends in "1".
        assertTrue(((TextView) combo.findViewById(R.id.gift_count)).getText().toString().endsWith("1"));
        // The combo's taps go out together once the tapping pauses.
        for (int i = 0; i < 8; i++) {
            LiveRoom.idle();
        }
        // The checks expect one rose (id 7, num 1) for room 4321 addressed to LiveRoom.ANCHOR.
        pbpaygiftsvr.GivePayGiftReq req = LiveRoom.request(GIVE, 0, new pbpaygiftsvr.GivePayGiftReq());
        assertEquals(7, req.gift_id.get());
        assertEquals(1, req.gift_num.get());
        assertEquals(4321, req.room_id.get());
        assertEquals(LiveRoom.ANCHOR, req.uin.get());
    }

    @Test
    public void notEnoughBalanceAsksForRechargeAndSendsNothing() throws Exception {
        // Balance 5 is below the price 10, and the test expects a need_pay fragment and no GIVE
        // request at all.
        LiveRoom room = sendRose(5);
        for (int i = 0; i < 8; i++) {
            LiveRoom.idle();
        }

        assertNotNull(room.activity.getFragmentManager().findFragmentByTag("need_pay"));
        assertTrue(Backend.requests(GIVE).isEmpty());
    }

    /** The customizing tab (type 2) lays its gifts out in cells whose prices read on the page; a tap rings the cell. */
    @Test
    public void theCustomizingTabShowsEachGiftsCellAndATapRingsIt() throws Exception {
        room = LiveRoom.enter(4321);
        pbgiftinfo.TabAndGiftInfo tab = new pbgiftinfo.TabAndGiftInfo();
        tab.tab_type.set(2);
        tab.tab_name.set("custom");
        // Two gifts: i=0 gives id 20 at price 30, i=1 gives id 21 at price 31.
        for (int i = 0; i < 2; i++) {
            pbgiftinfo.GiftInfoRsp pen = new pbgiftinfo.GiftInfoRsp();
            pen.gift_id.set(20 + i);
            pen.price.set(30 + i);
            tab.gift_info_list.add(pen);
        }
        View root = openPanel(tab, 100);

        // Cell suffix 1 is the second gift's cell, hence the expected price "31".
        View cell = root.findViewById(R.id.gift_view_pager).findViewById(R.id.gift_info_container1);
        assertTrue(TestRuntime.isSeen(cell));
        TextView price = (TextView) cell.findViewById(R.id.tv_pay_gift_price1);
        assertEquals("31", price.getText().toString());
        assertNotEquals(((ColorDrawable) ((View) cell.getParent()).getBackground()).getColor(), price.getCurrentTextColor());
        cell.performClick();
        // Checked with no idle in between, so the ring must show from the click itself.
        assertTrue(cell.findViewById(R.id.selected_flag1).isShown());
    }
}
