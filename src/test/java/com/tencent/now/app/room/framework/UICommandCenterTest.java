package com.tencent.now.app.room.framework;

import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The room's command bus, which carries the player's first-frame command to the bootstrap and the
 * plugins: a command reaches the executors of its own class only, and an executor that leaves
 * while a command is being delivered does not stop the others from getting it.
 */
public class UICommandCenterTest {

    @Test
    public void commandReachesEveryExecutorOfItsClassEvenWhenOneLeavesDuringDelivery() {
        final UICommandCenter center = new UICommandCenter();
        final List<String> got = new ArrayList<>();
        UICmdExecutor<MediaPlayerCmd> leaving = new UICmdExecutor<MediaPlayerCmd>() {
            @Override
            public void onExecute(MediaPlayerCmd cmd) {
                got.add("first:" + cmd.cmd);
                center.delCommandExecutor(MediaPlayerCmd.class, this);
            }
        };
        center.addCommandExecutor(MediaPlayerCmd.class, leaving);
        center.addCommandExecutor(MediaPlayerCmd.class, new UICmdExecutor<MediaPlayerCmd>() {
            @Override
            public void onExecute(MediaPlayerCmd cmd) {
                got.add("second:" + cmd.cmd);
            }
        });
        center.addCommandExecutor(WholeUiCmd.class, new UICmdExecutor<WholeUiCmd>() {
            @Override
            public void onExecute(WholeUiCmd cmd) {
                got.add("whole");
            }
        });

        MediaPlayerCmd firstFrame = new MediaPlayerCmd();
        firstFrame.cmd = MediaPlayerCmd.ON_FRIST_FRAME_READY;
        center.executeCommand(firstFrame);
        center.executeCommand(firstFrame);

        List<String> expected = new ArrayList<>();
        expected.add("first:1");
        expected.add("second:1");
        expected.add("second:1");
        assertEquals(expected, got);
    }
}
