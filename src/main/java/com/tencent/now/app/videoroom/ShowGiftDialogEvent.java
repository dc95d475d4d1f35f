package com.tencent.now.app.videoroom;

/**
 * Event carrying selectGiftType for the gift dialog to show.
 */
public class ShowGiftDialogEvent {

    public int selectGiftType;
}
