/*
 * Carries an int result and a message string, both public.
 */
package com.tencent.hy.module.room;

public class StoreRoomEvent {
    public String strMessage;
    public int result;
}
