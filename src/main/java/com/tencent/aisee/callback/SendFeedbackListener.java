package com.tencent.aisee.callback;

import com.tencent.aisee.network.model.CallbackData;

/** Told when the feedback page has sent a feedback. */
public interface SendFeedbackListener {
    void callback(CallbackData data);
}
