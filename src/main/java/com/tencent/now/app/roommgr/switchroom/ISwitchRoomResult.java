package com.tencent.now.app.roommgr.switchroom;

/**
 * The view side of switching rooms by swipe: previews of the neighbour rooms and the next room.
 */
public interface ISwitchRoomResult {
    void closeRoom();

    void showNeighborPreview(String topUrl, String bottomUrl);

    /** Previews of the rooms above, below, left and right. */
    void showNeighborPreview(String topUrl, String bottomUrl, String leftUrl, String rightUrl);

    /** Adds the gallery for swiping sideways. */
    void addHorizontalVideoGallery();

    void onNextRoom(int errorCode, long roomId);

    void showLoadingMessage(String message);
}
