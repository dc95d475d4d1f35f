/*
 * Declares the room lifecycle over a Channel that init receives. create, enter, reenter and exit
 * each answer through a listener with OnSuccess and OnError: enter and reenter deliver a
 * RoomContextNew, and create and exit deliver raw bytes. exitCreate takes no listener, so it
 * reports nothing back.
 */
package com.tencent.component.interfaces.room;

import android.os.Bundle;

import com.tencent.component.interfaces.channel.Channel;

/** Creating, entering and leaving a room over a channel. */
public interface RoomInterface {

    interface OnCreatRoomListener {
        void OnSuccess(int code, byte[] data);

        void OnError(int code, String msg);
    }

    interface OnEnterRoomListener {
        void OnSuccess(int code, RoomContextNew roomContext);

        void OnError(int code, String msg);
    }

    interface OnExitRoomListener {
        void OnSuccess(int code, byte[] data);

        void OnError(int code, String msg);
    }

    void init(Channel channel);

    void create(Bundle bundle, OnCreatRoomListener onRoomListener);

    void exitCreate();

    void enter(int roomId, int enterRoomType, Bundle bundle, OnEnterRoomListener onRoomListener);

    void exit(int reason, int roomId, int subRoomId, int id, Bundle bundle, OnExitRoomListener onRoomListener);

    void reenter(OnEnterRoomListener onRoomListener);
}
