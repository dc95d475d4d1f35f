/*
 * Field-less event; toString returns only its name.
 */
package com.valbetec.mediaevent;

public class MediaExitRoomEvent{
    @Override
    public String toString() {
        return "MediaExitRoomEvent";
    }
}
