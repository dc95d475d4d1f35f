/*
 * Owner-side hooks for start, stop, video info changes, termination with a reason and error code,
 * and numbered stream, action and timed events. onAVStreamEvent is the only one that returns a
 * value, a boolean.
 */
package com.tencent.mediasdk.interfaces;

import android.os.Bundle;

/** Events a receiver reports to its owner. */
public interface IAVCoreEventCallback {
    void onAVStart();

    void onAVStop();

    void onAVMediaInfoChange(IAVMediaInfo.IVideoInfo info);

    void onAVTerminated(Object reason, int errCode);

    boolean onAVStreamEvent(int eventId, String desc);

    void onAVEvent(int id, int subEventId);

    void onAVActionEvent(int id, int subEventId, Bundle avEvent);

    void onAVTimeEvent(int eventId, int startOrEndTime, String desc);
}
