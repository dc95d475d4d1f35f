/*
 * Runs the car video screen under Robolectric. It registers a media file with the shadow media
 * player, launches the screen with that file's address in its intent, and then moves the main
 * looper's clock forward to take the player through preparing and finishing. Each group of checks
 * depends on the idles before it, so the steps must keep this order.
 */
package com.tencent.shortvideoplayer.player.exo2;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.TestRuntime;
import com.tencent.now.noble.car.CarVideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Car video: the car video screen plays its video file through the video view's player, shows the
 * video once the player is prepared, and rewinds to the start when the player reports the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExoTextureVideoViewTest {

    @Test
    public void theCarVideoPlaysToItsEndAndRewinds() {
        Application app = RuntimeEnvironment.getApplication();
        TestRuntime.start(app);
        Uri video = Uri.parse("file:///sdcard/now/car/7.mp4");
        // MediaInfo(3000, 100) gives the shadow player a 3000 ms duration and a 100 ms preparation
        // delay for this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), new ShadowMediaPlayer.MediaInfo(3000, 100));

        CarVideoPlayActivity screen = Robolectric.buildActivity(CarVideoPlayActivity.class,
                new Intent(app, CarVideoPlayActivity.class).putExtra("videoUrl", video.toString())).setup().get();
        ExoTextureVideoView view = screen.findViewById(R.id.play_video);
        // Just after setup the player is still inside its 100 ms preparation, so the loading view
        // is still showing.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading).getVisibility());

        // 200 ms is past the 100 ms preparation delay, so the prepared callback has run and
        // playback has begun.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(view.isPlaying());

        // 3000 more ms brings playback, which began near 100 ms, past the 3000 ms duration, so
        // completion fires and rewinds the view to position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(view.isPlaying());
        assertEquals(ExoMediaPlayer.STATE_READY, view.getPlaybackState());
        assertEquals(0, view.getCurrentPosition());
    }
}
