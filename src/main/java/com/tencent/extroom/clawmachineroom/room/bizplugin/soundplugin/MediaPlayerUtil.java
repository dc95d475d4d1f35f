/*
 * Plays looping background music from an MP3 on external storage. If that file is absent, it is
 * first copied there from a bundled raw resource. prepare must run before play, since it sets the
 * file as the data source. pause, stop and release act on the same player field, and play, pause
 * and stop check that field's playing state before acting. copyFile runs the same copy on a logic
 * thread instead of the caller's.
 */
package com.tencent.extroom.clawmachineroom.room.bizplugin.soundplugin;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class MediaPlayerUtil {

    Context context;
    MediaPlayer mediaPlayer;

    public MediaPlayerUtil(Context context) {
        this.context = context;

        mediaPlayer = new MediaPlayer();

    }

    public void prepare() {
        String backgroundFile = Environment.getExternalStorageDirectory().getPath()
                + "/Tencent/now/file" + File.separator
                + "background.mp3";
        // Copies only when the file is missing; an existing file is reused as it is.
        if(!new File(backgroundFile).exists()) {
            copyDataToSdcard(context, R.raw.background, backgroundFile);
        }

        mediaPlayer = new MediaPlayer();
        try {
            // Runs the player through reset, data source and a synchronous prepare; if an
            // IOException occurs, it is only printed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(backgroundFile);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void play() {
        // Starts only when not already playing, so repeated calls cause no restart; looping is set
        // on every start.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // After stop and reset the player is idle, so play cannot resume it until prepare sets
            // the source again.
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // After release the player cannot be reused; a new prepare is needed, because it
            // builds a new MediaPlayer.
            mediaPlayer.release();
        }
    }

    /**
     * Copies a raw resource to destPath by streaming 1024-byte chunks through a FileOutputStream,
     * which overwrites any existing file.
     */
    public static void copyDataToSdcard(Context context, int res, String destPath) {

        InputStream in = null;
        FileOutputStream out = null;
        try {
            File file = new File(destPath);
            // Missing parent directories are created first; otherwise opening the output stream
            // would fail.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                if (file.exists()) {
                    file.delete();
                }
            }

            in = context.getResources().openRawResource(res);
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int count;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
            out.flush();
        } catch (Exception e) {
            // Any failure is only printed; the finally block closes both streams, and closeQuietly
            // accepts null when a stream was never opened.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    public static void copyFile(final Context context, final int id, final String outFileName) {
        // Returns at once; the caller is not told when the copy has finished.
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                copyDataToSdcard(context, id, outFileName);
            }
        });
    }
}
