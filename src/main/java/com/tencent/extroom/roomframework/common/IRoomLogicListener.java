/*
 * Callback interface with two notifications about closing the room.
 */
package com.tencent.extroom.roomframework.common;

public interface IRoomLogicListener {
   void onTouchedCloseRoom();
   void onCloseRoom();
}
