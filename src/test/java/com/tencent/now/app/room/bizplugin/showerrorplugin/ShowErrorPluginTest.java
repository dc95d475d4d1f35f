/*
 * Enters room 4321, then checks that the video frame holds at least one child while the loading
 * animation, loading tips, pause background and status text are none of them shown.
 */
package com.tencent.now.app.room.bizplugin.showerrorplugin;

import android.view.ViewGroup;

import com.tencent.now.app.room.bizplugin.LiveRoom;
import com.tencent.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The room's loading and waiting views (RoomActivity, ShowErrorPlugin) as the stream starts. */
@RunWith(RobolectricTestRunner.class)
public class ShowErrorPluginTest {
    @Test
    public void theLoadingViewsGoOnceTheStreamPlays() {
        LiveRoom room = LiveRoom.enter(4321);

        // A child in the frame stands for the player's view being attached; isShown is false when
        // the view or any ancestor is not visible.
        assertTrue(room.<ViewGroup>find(R.id.frame_video_layout).getChildCount() > 0);
        assertFalse(room.find(R.id.loading_ani).isShown());
        assertFalse(room.find(R.id.loading_tips).isShown());
        assertFalse(room.find(R.id.vedio_pause_bkg).isShown());
        assertFalse(room.find(R.id.video_status_text).isShown());
    }
}
