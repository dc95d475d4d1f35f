/*
 * A transparent, untitled activity that asks the user for screen-capture permission through the
 * media projection service as soon as it is created, then captures the screen with
 * ScreenCaptureTask and uploads the saved image. If permission is granted, the capture-finish
 * callback starts the upload and then finishes the activity. If permission is denied or no result
 * intent comes back, it opens the feedback screen with an empty screenshot URL. While registered
 * with AppForegroundMonitor, it turns AiSee's shake state on when the app comes to the foreground
 * and off when it goes to the background.
 */
package com.tencent.aisee.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.proguard.AppForegroundMonitor;
import com.tencent.aisee.proguard.AiseeApiClient;
import com.tencent.aisee.proguard.ProgressCallback;
import com.tencent.aisee.proguard.ResponseChecker;
import com.tencent.aisee.proguard.ScreenCaptureTask;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenShotActivity extends Activity implements AppForegroundMonitor.ForegroundListener {

    /**
     * Request code that links the startActivityForResult call to the matching check in
     * onActivityResult, so both places must use this same constant.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    /**
     * Holds this activity as a context for the foreground monitor and for the feedback jumps made
     * from the upload callbacks.
     */
    private Context mContext;
    private static final String TAG = ScreenShotActivity.class.getName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background and zero dim amount let the permission dialog appear over the
        // previous screen with no visible activity content behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0);
        requestScreenShot();
    }

    public void requestScreenShot() {
        // Below Lollipop no request is started, so onActivityResult never fires and nothing here
        // calls finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(createScreenCaptureIntent(),
                    REQUEST_MEDIA_PROJECTION);
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Intent createScreenCaptureIntent() {
        return ((MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // A result other than RESULT_OK and a null intent are handled alike: nothing is
            // captured and the feedback screen opens without a screenshot.
            if (resultCode == Activity.RESULT_OK && data != null) {
                new ScreenCaptureTask(ScreenShotActivity.this, resultCode, data).startCapture(new ScreenCaptureTask.CaptureFinishListener() {
                    @Override
                    public void onFinish(String screeShotFilePath) {
                        Log.d(TAG, "onFinish: Shot finish!");
                        // The path is the image file written by ScreenCaptureTask, and it is
                        // handed to the upload before this activity finishes.
                        uploadScreenShot(screeShotFilePath);
                        finish();
                    }
                });

            } else {
                AiSee.jumpToFeedbackActivityWithScreenShot(mContext, 1, "");
                finish();
            }
        }
    }

    private void uploadScreenShot(String s) {
        AiseeApiClient.getInstance().uploadPicture(new File(s), new ProgressCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    // The body is read once as a string and parsed, and the parsed object is
                    // serialized again for ResponseChecker.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (ResponseChecker.isSuccess(jsonObject.toString())) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String cdnUrl = data.optString("cdnUrl");
                        // A response that fails ResponseChecker, or has an empty or absent cdnUrl,
                        // opens no feedback screen from this callback.
                        if (!TextUtils.isEmpty(cdnUrl)) {
                            Log.d("cdnUrl", cdnUrl);
                            AiSee.jumpToFeedbackActivityWithScreenShot(mContext, 1, cdnUrl);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, "uploadScreenShot failed", e);
                // Upload failure falls back to the same empty-URL feedback jump used when
                // permission is denied.
                AiSee.jumpToFeedbackActivityWithScreenShot(mContext, 1, "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added here and removed in onDestroy, so shake-state changes follow
        // foreground changes from the first resume until this activity is destroyed.
        AppForegroundMonitor.getInstance(mContext).addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppForegroundMonitor.getInstance(mContext).removeListener(this);
    }

    @Override
    public void onBecameForeground() {
        AiSee.setShakeState(true);
    }

    @Override
    public void onBecameBackground() {
        AiSee.setShakeState(false);
    }
}
