/*
 * Tests the room's channel list. A room is entered through LiveRoom and a recommendation answer is
 * queued. Tapping the channel label then opens a dialog fragment, whose list rows are flattened to
 * text. The room being watched is in the answer but must not show, and the dialog's back view
 * closes the fragment. @After leaves the room the test entered.
 */
package com.tencent.now.app.room.bizplugin.channelplugin;

import android.app.Application;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.litehomepage.WnsHomePage;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The room's channel label opens the list of other live rooms the server recommends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelPluginTest {
    private static final String RECOMMEND = "NowLoveSvcOnlineProxy.0x5100_0x4";

    private LiveRoom room;

    @After
    public void leave() {
        room.leave();
    }

    /**
     * Builds one recommended room; its anchor name is the room name plus " anchor".
     */
    private static WnsHomePage.CgiRcmdItem item(long roomId, String name, int online) {
        WnsHomePage.CgiRcmdItem item = new WnsHomePage.CgiRcmdItem();
        item.room_id.set(roomId);
        item.room_name.set(name);
        item.anchor_name.set(name + " anchor");
        item.room_online_num.set(online);
        return item;
    }

    /**
     * Joins the text of every TextView under v, depth first, each followed by |; other leaf views
     * add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void theLabelOpensTheRecommendedRoomsWithoutTheCurrentOne() throws Exception {
        room = LiveRoom.enter(4321);
        WnsHomePage.RecommendPageForCgiRsp rsp = new WnsHomePage.RecommendPageForCgiRsp();
        rsp.data.add(item(4321, "this room", 10));
        // The other room has 12345 online, which its row shows as 1.2万.
        rsp.data.add(item(5555, "other room", 12345));
        // With end flag 1, the list ends in the 没有更多啦 row checked below.
        rsp.uint32_end_flag.set(1);
        Backend.answerBody(RECOMMEND, rsp.toByteArray());

        room.find(R.id.channel_view).performClick();
        LiveRoom.idle();

        // The first recommendation request asks for index 0.
        assertEquals(0, LiveRoom.request(RECOMMEND, 0, new WnsHomePage.RecommendPageForCgiReq()).uint32_index.get());
        DialogFragment channels = (DialogFragment) room.activity.getFragmentManager().findFragmentByTag("channel_list_dialog");
        ListView list = (ListView) channels.getDialog().getWindow().getDecorView().findViewById(R.id.channel_dialog_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        ListAdapter rows = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are built straight from the adapter, so every row counts whether or not it is
            // on screen.
            shown.append(texts(rows.getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.toString().contains("|other room|other room anchor|1.2万|没有更多啦|"));
        // Room 4321, the one being watched, is left out of the list though the answer holds it.
        assertFalse(shown.toString(), shown.toString().contains("this room"));

        // The list's 返回 can be seen and closes it.
        View back = channels.getDialog().getWindow().getDecorView().findViewById(R.id.channel_dialog_back);
        assertTrue(TestRuntime.isSeen(back));
        back.performClick();
        LiveRoom.idle();
        // Closing removes the fragment found by its tag.
        assertTrue(room.activity.getFragmentManager().findFragmentByTag("channel_list_dialog") == null);
    }
}
