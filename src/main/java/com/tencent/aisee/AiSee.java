/*
 * Entry point of a feedback SDK. A static init copies the caller's settings into the shared
 * AiseeConfig singleton, starts AppForegroundMonitor and, when shake is on, registers an
 * accelerometer listener on the lazily created AiSee singleton. A foreground shake vibrates the
 * device and opens FeedbackDialogActivity, while the other static helpers open FeedbackActivity,
 * upload a file or post custom properties through AiseeApiClient. Every method shares the static
 * appContext and the initialized flag, so init must run first: before it, setUserId,
 * setShakeState, setProperty and registerShakeListener only log an error.
 */
package com.tencent.aisee;

import android.app.Application;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.tencent.aisee.activity.FeedbackActivity;
import com.tencent.aisee.activity.FeedbackDialogActivity;
import com.tencent.aisee.activity.ScreenShotActivity;
import com.tencent.aisee.callback.SendFeedbackListener;
import com.tencent.aisee.callback.ShakeListener;
import com.tencent.aisee.callback.ViewLogActionListener;
import com.tencent.aisee.proguard.AiseeApiClient;
import com.tencent.aisee.proguard.AiseeConfig;
import com.tencent.aisee.proguard.ApiCallback;
import com.tencent.aisee.proguard.AppForegroundMonitor;
import com.tencent.aisee.proguard.PermissionChecker2;
import com.tencent.aisee.proguard.ProgressCallback;
import com.tencent.aisee.proguard.ResponseChecker;
import com.tencent.aisee.proguard.ShakeStateStore;
import com.tencent.mobilebase.android.log.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;
import io.reactivex.disposables.Disposable;

public class AiSee {
    /**
     * Holds the context passed to init and stays null until then; the shake listener,
     * invokeScreenShot and setShakeState all use it.
     */
    private static Context appContext;
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AiSee instance;
    private static boolean initialized;
    private ShakeListener shakeListener;
    private SensorManager sensorManager;
    /**
     * Once true, further shakes are ignored until setShake(false) is called.
     */
    private boolean shakeHandled = false;
    private SendFeedbackListener feedbackListener;
    public ViewLogActionListener viewLogActionListener;

    private boolean feedbackShowing = false;


    public static AiSee getInstance() {
        if (instance == null) {
            synchronized (AiSee.class) {
                if (instance == null) {
                    instance =new AiSee();
                }
            }
        }
        return instance;
    }

    /**
     * The method is synchronized so two concurrent calls cannot both pass the initialized check.
     * The flag is set before the argument checks, so a call that returns early on a null context,
     * empty appId or null config still counts, and every later call only logs a warning.
     */
    public static synchronized void init(Context context, String appId, boolean debug, AiSeeConfig config) {
        if (initialized) {
            Log.warn("AiSee", "Initial Multi-times, ignore this.");
            return;
        }
        initialized = true;
        appContext = context;
        if (appContext == null) {
            Log.error("AiSee", "Context of init() is null, check it.");
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            Log.error("AiSee", "Init arg appId should not be empty!");
            return;
        }
        if (config == null) {
            Log.error("AiSee", "Config should not be null.");
            return;
        }

        // Each config getter is copied into one AiseeConfig setter, and later code reads the
        // values under the setter names. For example, getMode lands in retryCount, which
        // sendFeedback passes as the activity mode.
        AiseeConfig aiseeConfig = AiseeConfig.getInstance();
        aiseeConfig.setAppId(appId);
        aiseeConfig.setDebug(debug);
        aiseeConfig.setAppKey(config.getAppVersion());
        aiseeConfig.setPid(config.getPlatformId());
        aiseeConfig.setToken(config.getUserId());
        aiseeConfig.setSecretKey(config.getPublicKey());
        aiseeConfig.setRetryCount(config.getMode());
        aiseeConfig.setContext(context);
        aiseeConfig.setTimeout(config.getServiceId());
        // The sandbox flag serves as the shake switch: getShakeState reads it and setShakeState
        // writes it.
        aiseeConfig.setSandbox(config.isCanInvokeShake());
        aiseeConfig.setExtraParams(config.getProperties());
        // A true value in ShakeStateStore, written by setShakeState, overrides a false config
        // value; a stored false never clears a config true.
        if (ShakeStateStore.isShakeEnabled(appContext)) {
            aiseeConfig.setSandbox(true);
        }
        if (aiseeConfig.isSandbox()) {
            AiSee.getInstance().registerShakeListener(context);
        }
        // The cast requires an Application context. Any other Context type throws
        // ClassCastException here, and by then the shake listener may already be registered.
        AppForegroundMonitor.init((Application) appContext);
    }

    /**
     * Requires init to have run. The listener object is created once and reused, but it is
     * registered with the accelerometer on every call, at UI sensor rate.
     */
    private void registerShakeListener(Context context){
        if (!initialized) {
            Log.error("AiSee", "AISee has not been initialized when trying to registerShakeListener.");
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Service.SENSOR_SERVICE);
        if (shakeListener == null) {
            shakeListener = new ShakeListener() {
                @Override
                protected void shake() {
                    super.shake();
                    // The first handled shake sets shakeHandled, so later shakes return here and
                    // the dialog opens only once until the flag is reset.
                    if (shakeHandled) {
                        return;
                    }
                    // Background shakes are dropped without setting the flag, so the next
                    // foreground shake still opens the dialog.
                    if (AppForegroundMonitor.getInstance().isForeground()) {
                        vibrate(appContext, 500);
                        AiSee.this.setShake(true);
                        Intent intent = new Intent(appContext, FeedbackDialogActivity.class);
                        // appContext is the Application passed to init, not an Activity, and
                        // starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    }
                }
            };
        }
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public void setShowingFeedback(boolean b) {
        feedbackShowing = b;
    }

    public void setShake(boolean b) {
        shakeHandled = b;
    }

    /**
     * Does nothing before init, while appContext is still null.
     */
    public void invokeScreenShot() {
        if (appContext != null) {
            Intent intent = new Intent(appContext, ScreenShotActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    /**
     * Clears the listener so the next registerShakeListener call builds a new one; sensorManager
     * is kept.
     */
    private void unregisterShakeListener() {
        if (sensorManager != null && shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener = null;
        }
    }

    /**
     * mode reaches FeedbackActivity as the int extra "mode". A null context and an unregistered
     * activity both end in IllegalArgumentException, the second replacing the
     * ActivityNotFoundException.
     */
    public static void jumpToFeedbackActivity(Context context, int mode) {
        if (context == null) {
            throw new IllegalArgumentException("Do not input null context");
        }
        try {
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mode", mode);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException(
                    "Please register FeedbackActivity on AndroidManifest.xml");
        }
    }

    /**
     * Same as jumpToFeedbackActivity, plus a "cdnUrl" string extra, which is added even when null.
     */
    public static void jumpToFeedbackActivityWithScreenShot(Context context, int mode, String cdnUrl) {
        if (context == null) {
            throw new IllegalArgumentException("Do not input null context");
        }
        try {
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mode", mode);
            intent.putExtra("cdnUrl", cdnUrl);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException(
                    "Please register FeedbackActivity on AndroidManifest.xml");
        }
    }

    /**
     * 发送反馈
     */
    public void sendFeedback(Context context, SendFeedbackListener feedbackListener) {
        // The listener is stored, replacing any earlier one, before the activity starts. The mode
        // passed is the retryCount value that init filled from AiSeeConfig.getMode.
        registerSendFeedbackListener(feedbackListener);
        jumpToFeedbackActivity(context, AiseeConfig.getInstance().getRetryCount());
    }

    public void registerSendFeedbackListener(SendFeedbackListener feedbackListener){
        this.feedbackListener = feedbackListener;
    }

    public void unRegisterSendFeedbackListener(){
        this.feedbackListener = null;
    }

    public SendFeedbackListener getSendFeedbackListener() {
        return feedbackListener;
    }

    public ShakeListener getShakeListener(){
        return shakeListener;
    }

    /**
     * The Vibrator service is fetched first but used only if VIBRATE is granted; otherwise a
     * warning is logged and the shake flow goes on.
     */
    private static void vibrate(Context context, long millisecond) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        if (PermissionChecker2.hasPermission(context, "android.permission.VIBRATE")) {
            vibrator.vibrate(millisecond);
        } else {
            Log.warn("Missing android.permission.VIBRATE permission.");
        }
    }

    /**
     * When no file exists at filePath, this returns with only a log. A null filePath makes the
     * File constructor throw NullPointerException.
     */
    public static void uploadAttach(final Context context, String filePath, String cdnUrl) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.error("AiSee", "File not exists, please check the path");
            return;
        }
        AiseeApiClient.getInstance().uploadFile(file, new ProgressCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                if (result != null) {
                    try {
                        // A response body can be read only once.
                        String body = result.string();
                        Log.debug(body);
                        ResponseChecker.isSuccess(body);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Only the throwable's message is logged, and nothing is retried here.
                Log.error("AiSee", t.getMessage());
            }

            @Override
            public void onProgress(int percent) {

            }
        }, cdnUrl);
    }

    public static void setUserId(String userId) {
        if (!initialized) {
            Log.error("AiSee", "AISee has not been initialized when trying to setUserId.");
            return;
        }
        AiseeConfig.getInstance().setToken(userId);
    }

    /**
     * An empty feedbackId is rejected before any request is made, while params are passed to
     * postCustom without any check.
     */
    public static void postCustomProperties(String feedbackId, Map<String, String> params) {
        if (TextUtils.isEmpty(feedbackId)) {
            Log.error("AiSee", "Feedback id should not be empty");
            return;
        }
        AiseeApiClient.getInstance().postCustom(feedbackId, params, new ApiCallback() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onNext(Object o) {
                // Every emitted item is cast to ResponseBody, so any other type throws
                // ClassCastException here.
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody value) {
                super.onNext(value);
                if (value != null) {
                    try {
                        // A response body can be read only once.
                        String body = value.string();
                        Log.debug(body);
                        ResponseChecker.isSuccess(body);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Updates the in-memory switch and ShakeStateStore together, then registers or unregisters the
     * listener to match. The stored value is the one init consults.
     */
    public static void setShakeState(boolean isOpenShake) {
        if (!initialized) {
            Log.error("AiSee", "AISee has not been initialized when trying to set ShakeState.");
            return;
        }
        Log.info("AiSee", "Switch shake state to " + isOpenShake);
        AiseeConfig.getInstance().setSandbox(isOpenShake);
        ShakeStateStore.setShakeEnabled(appContext, isOpenShake);
        if (isOpenShake) {
            AiSee.getInstance().registerShakeListener(appContext);
        } else {
            AiSee.getInstance().unregisterShakeListener();
        }

    }

    public static boolean getShakeState() {
        return AiseeConfig.getInstance().isSandbox();
    }

    /**
     * Each rejection here only logs. An empty key is refused, and when init set a null
     * extra-params map from getProperties, a valid key and value are dropped without error.
     */
    public static void setProperty(String key, String value) {
        if (!initialized) {
            Log.error("AiSee", "AISee has not been initialized when trying to set property.");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            Log.error("AiSee", "Property key can not be null.");
            return;
        }
        Log.info("AiSee", String.format("Set Key=%s Value=%s", key, value));
        if (AiseeConfig.getInstance().getExtraParams() == null) {
            return;
        }
        AiseeConfig.getInstance().getExtraParams().put(key, value);
    }

    /**
     * Writes AiseeConfig's userId, a different field from the token that setUserId writes, and
     * keeps the listener in the public viewLogActionListener field.
     */
    public void setLogActionListener(String userId,ViewLogActionListener viewLogActionListener){
        //设置用户id
        AiseeConfig.getInstance().setUserId(userId);
        this.viewLogActionListener = viewLogActionListener;
    }

}
