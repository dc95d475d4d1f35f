package com.tencent.now.proxy;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the room entry rests on: which room a link or intent names (a new intent for another
 * room restarts the room screen), and the recommended rooms a topic link falls back to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntryDataUtilTest {

    @Test
    public void roomnowLinkNamesItsRoomAndExtrasNameTheirs() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("roomnow://openpage/anchor?roomid=1234&roomtype=10001"));
        assertTrue(EntryDataUtil.isSameRoomId(link, 1234));
        assertFalse(EntryDataUtil.isSameRoomId(link, 99));

        Intent extras = new Intent().putExtra("room_id", 77L);
        assertTrue(EntryDataUtil.isSameRoomId(extras, 77));
        assertFalse(EntryDataUtil.isSameRoomId(extras, 1234));
    }

    @Test
    public void topicLookupTakesTheRoomsOnlyFromASuccessfulAnswer() throws Exception {
        JSONObject ok = new JSONObject("{\"retcode\":0,\"result\":{\"data\":[{\"room_id\":5},{\"room_id\":8}]}}");
        assertEquals(Arrays.asList(5, 8), EntryDataUtil.parmasListRoomIds(ok));

        JSONObject failed = new JSONObject("{\"retcode\":1001,\"result\":{\"data\":[{\"room_id\":5}]}}");
        assertNull(EntryDataUtil.parmasListRoomIds(failed));
    }
}
