/*
 * Event for the gift dialog state, with isOpen set from the constructor argument.
 */
package com.tencent.now.app.videoroom.Event;

public class GiftDialogStatusEvent
{
    public boolean isOpen;
    public GiftDialogStatusEvent(boolean isOpen){
        this.isOpen = isOpen;
    }
}
