/*
 * Callback that reports a result code, one of the constants below, together with a source URL and
 * RoomAVInfo.
 */
package com.tencent.now.od;

public interface IAVPlayerSource {

    int ret_SUCCESS             = 0;
    int ret_FAILED              = -1;
    int RET_TIMEOUT             = -2;

    void onAvSource(int result, String avSourceUrl, RoomAVInfo avInfo);

}
