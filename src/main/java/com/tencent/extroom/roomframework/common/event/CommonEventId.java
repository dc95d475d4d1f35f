/*
 * Integer event ids 65537 and 65538 for switching and ending a song.
 */
package com.tencent.extroom.roomframework.common.event;

public interface CommonEventId {
    int EVENT_SWITCH_SONG = 65537;
    int EVENT_END_SONG = 65538;
}
