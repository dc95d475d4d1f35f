package com.tencent.now.app.videoroom;

/**
 * Marker event with no fields; its type alone is the signal.
 */
public class ShowNewUserPkgRedDotEvent {

}
