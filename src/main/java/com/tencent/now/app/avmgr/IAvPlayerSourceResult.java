/*
 * Receives the room context built from a fetched stream address.
 */
package com.tencent.now.app.avmgr;

import com.tencent.component.interfaces.room.RoomContextNew;

public interface IAvPlayerSourceResult
{
    public void onAvSource(RoomContextNew roomContext);
}
