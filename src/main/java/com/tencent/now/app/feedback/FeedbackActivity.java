package com.tencent.now.app.feedback;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.base.IFeedbackService;
import com.tencent.falco.framework.Falco;

/**
 * Opens the feedback web page (the Falco feedback service) for tnow://openpage/feedback.
 * type tells how much the user has received in gifts: 1 none, 2 some, 3 at least 1,000,000.
 */
public class FeedbackActivity {
    private static final String TAG = "FeedbackActivity";

    public static void startWebPage(Context context, int type) {
        LogUtil.i(TAG, "start feedback page, user type " + type);
        Falco.getService(IFeedbackService.class).showFeedBackPage();
    }
}
