package com.tencent.developer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.falco.base.context.FalcoContext;
import com.tencent.falco.components_shared_lib.TestUtil;
import com.tencent.falco.processor.AutoRegisterService;

/**
 * Opens the debug page; the log upload goes through the feedback upload screen.
 */
@AutoRegisterService(IDeveloperService.class)
public class DeveloperService implements IDeveloperService {
    static final String LOG_UPLOAD_ACTIVITY = "com.tencent.now.app.feedback.FeedbackLogUploadActivity";

    @Override
    public void onLoad(FalcoContext context) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void startDeveloperActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DeveloperActivity.class));
    }

    /** The logs go up under the id "developer" with the current time. */
    @Override
    public void startLogUpload(Context context) {
        String data = "{\"id\":\"developer-" + System.currentTimeMillis() + "\"}";
        Intent intent = new Intent().setClassName(context, LOG_UPLOAD_ACTIVITY)
                .setData(new Uri.Builder().scheme("now").authority("feedback").appendQueryParameter("data", data).build());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isTestEnv() {
        return TestUtil.ConfigFlag.Test.check();
    }
}
