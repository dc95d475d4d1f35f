/*
 * Stand-in for the QAV SDK: AVContext, the SDK session. It keeps what it was asked to do
 * (actions()) and answers each call the way the SDK does, on the main looper, with success.
 */
package com.tencent.av.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVContext {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final List<String> sActions = Collections.synchronizedList(new ArrayList<String>());
    private static boolean sSilentEnter;

    public static class StartParam {
        public int sdkAppId;
        public String accountType;
        public String appIdAt3rd;
        public String identifier;
        public int engineCtrlType;
    }

    private final AVAudioCtrl mAudioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl mVideoCtrl = new AVVideoCtrl();
    private final AVCustomSpearEngineCtrl mSpearEngineCtrl = new AVCustomSpearEngineCtrl();
    private AVRoomMulti mRoom;
    private boolean mStarted;

    public static AVContext createInstance(Context context) {
        record("create");
        return new AVContext();
    }

    /**
     * This stub always returns the same fixed string, whereas the SDK's getVersion reports the
     * version of the SDK build actually loaded, so nothing here can be used to check or compare
     * SDK versions.
     */
    public static String getVersion() {
        return "stand-in";
    }

    /** What the SDK was asked to do, in order ("start 1400", "enterRoom 123 audience", …). */
    public static List<String> actions() {
        synchronized (sActions) {
            return new ArrayList<>(sActions);
        }
    }

    public static void resetActions() {
        sActions.clear();
    }

    /** Whether enterRoom goes unanswered (the SDK never hears back from its server). */
    public static void silenceEnterRoom(boolean silent) {
        sSilentEnter = silent;
    }

    static void record(String action) {
        sActions.add(action);
    }

    static void post(Runnable r) {
        sMain.post(r);
    }

    public void setAppVersion(String version) {
        record("setAppVersion " + version);
    }

    public void start(StartParam param, final AVCallback callback) {
        record("start " + (param == null ? "" : param.sdkAppId + " " + param.identifier));
        mStarted = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(0, "");
                }
            }
        });
    }

    public int stop() {
        record("stop");
        mStarted = false;
        mRoom = null;
        return 0;
    }

    public void destroy() {
        record("destroy");
    }

    public int enterRoom(final AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        record("enterRoom " + (param == null ? "" : param.roomId + " " + param.avControlRole));
        if (!mStarted) {
            return 1101;
        }
        mRoom = new AVRoomMulti(listener, param);
        if (sSilentEnter) {
            return 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoomComplete(0, "");
                }
            }
        });
        return 0;
    }

    public int exitRoom() {
        record("exitRoom");
        final AVRoomMulti room = mRoom;
        mRoom = null;
        if (room == null) {
            return 1201;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (room.mListener != null) {
                    room.mListener.onExitRoomComplete();
                }
            }
        });
        return 0;
    }

    public int switchRoom(final AVRoomMulti.ChangeRoomInfo info) {
        record("switchRoom " + (info == null ? "" : info.roomId));
        final AVRoomMulti room = mRoom;
        if (room == null) {
            return 1201;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (room.mListener != null) {
                    room.mListener.onSwitchRoomComplete(0, "");
                }
            }
        });
        return 0;
    }

    public AVRoomMulti getRoom() {
        return mRoom;
    }

    public AVAudioCtrl getAudioCtrl() {
        return mAudioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return mVideoCtrl;
    }

    public AVCustomSpearEngineCtrl getCustomSpearEngineCtrl() {
        return mSpearEngineCtrl;
    }
}
