/*
 * Keeps one room object per class in a concurrent map and passes each room and activity lifecycle
 * event on to all of them. init stores the Android context and the room context, add and del
 * register or drop an object by class, and get looks one up. Each event method loops over the map
 * and calls the matching callback on every stored object. destroy ends the cycle: it calls
 * onDestroy on each object, empties the map and releases both contexts.
 */
package com.tencent.now.app.room.framework;

import android.content.Context;

import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomObjectHolder<T extends IRoomObject>
{

    /**
     * Keyed by the class's hash code, so adding a second object for the same class replaces the
     * first. Iteration order is unspecified, and a broadcast tolerates add or del running during
     * it.
     */
    ConcurrentHashMap<Integer, T> mObjs = new ConcurrentHashMap<Integer, T>();
    Context                       mContext;
    RoomContext                   mRoomContext;

    public void init(Context context, RoomContext roomContext) {
        mContext = context;
        mRoomContext = roomContext;
    }

    public T get(Class<?> cls) {
        T obj = null;
        try {
            // A null class throws inside the try and the exception is swallowed, so the caller
            // gets null, the same as for a class that was never registered.
            obj = mObjs.get(cls.hashCode());
        } catch (Exception e) {
        }
        ;
        return obj;
    }

    public void add(Class<?> cls, T obj) {
        welcomeNewObj(cls, obj);
    }

    public void del(Class<?> cls) {
        // Drops the entry without calling onDestroy on the removed object.
        mObjs.remove(cls.hashCode());
    }

    public void destroy() {
        // Every object gets onDestroy before the map is cleared, so no object is left registered
        // after its destroy callback.
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onDestroy();
        }
        mObjs.clear();
        mContext = null;
        mRoomContext = null;
    }

    void welcomeNewObj(Class<?> cls, T obj) {
        if (obj != null) {
            mObjs.put(cls.hashCode(), obj);
        }
    }

    public void onFirstVideoFrame() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onFirstVideoFrame();
        }
    }

    public void onEnterRoom() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onEnterRoom();
        }
    }

    public void onExitRoom() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onExitRoom();
        }
    }

    /**
     * 清除房间UI
     */
    public void onCleanRoomUIByOrientation() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onCleanRoomUIByOrientation();
        }
    }


    public void onSwitchRoom(int nRoomID) {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onSwitchRoom(nRoomID);
        }
    }

    public void onSwitchNextRoom() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onSwitchNextRoom();
        }
    }

    public void onJoinRoomFail(int nAVRoomId, String roomName,
                               String strErrMsg, String strPopmsg)

    {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onJoinRoomFail(nAVRoomId, roomName, strErrMsg, strPopmsg);
        }
    }

    public void onActivityStop() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onActivityStop();
        }
    }

    public void onActivityResume() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onActivityResume();
        }
    }

    public void onActivityStart() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onActivityStart();
        }
    }

    public void onActivityPause() {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onActivityPause();
        }
    }


    public void onAudioFocusChange(boolean bFocusGain) {
        for (Map.Entry<Integer, T> entry : mObjs.entrySet()) {
            entry.getValue().onAudioFocusChange(bFocusGain);
        }
    }

}
