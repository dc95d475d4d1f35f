/*
 * Singleton that flags particular device models listed in a JSON file from an offline package.
 * init subscribes to NoUsedLogin events and unzips the package from assets on the logic thread.
 * load parses the list into DeviceInfo entries keyed by code, and marks the current device when
 * Build.MODEL matches an entry. On a NoUsedLogin event the subscriber waits five seconds, then
 * sends a cooperation_device login report with manufacturer, model and IMEI if the device was
 * marked. load and the public getters are synchronized on the instance and share one lock.
 */
package com.tencent.now.framework.source;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.biz.common.offline.HtmlOffline;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.misc.event.NoUsedLogin;
import com.tencent.now.framework.report.ReportTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceManager {
    private static final String TAG = "SourceManager";

    /**
     * Entries keyed by their nonzero code; a later entry with the same code replaces the earlier
     * one.
     */
    private SparseArray<DeviceInfo> mDeviceInfos = new SparseArray<>();

    /**
     * Set together with mSourceCode when an entry's model equals Build.MODEL ignoring case; if
     * several entries match, the last one wins.
     */
    private boolean mIsSpecial;
    private int mSourceCode;

    /**
     * Set once a JSON array has been read, even if parsing stopped early, so a second load returns
     * at once.
     */
    private boolean mIsLoaded;

    /**
     * Created eagerly when the class initializes, so getInstance needs no locking.
     */
    private static SourceManager sSourceMgr = new SourceManager();

    public static SourceManager getInstance() {
        return sSourceMgr;
    }

    private SourceManager() {
    }

    public void init(final Context context) {

        LogUtil.i(TAG, "model=" + Build.MODEL + ",product=" + Build.MANUFACTURER);

        // mLoginSubscriber is an instance field initialized during construction, so it is already
        // non-null here.
        NotificationCenter.defaultCenter().subscriber(NoUsedLogin.class, mLoginSubscriber);
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                // The unzip runs off the caller's thread, and init returns before the files exist
                // on disk.
                FileUtils.unZipFromAssets(context, "2428");
                LogUtil.i(TAG, "unzip 2428 finish");
            }
        });
    }

    public synchronized boolean isSpecialSource() {
        if (!mIsLoaded) {
        }
        return mIsSpecial;
    }

    public synchronized int getSourceCode() {
        if (!mIsLoaded) {
        }
        return mSourceCode;
    }

    public synchronized DeviceInfo getDeviceInfo(int sourceCode) {
        if (!mIsLoaded) {
        }
        // SparseArray.get returns null for any code that has no entry.
        return mDeviceInfos.get(sourceCode);
    }

    private synchronized void load(String fileName) {

        LogUtil.i(TAG, "start load 2428");

        if (mIsLoaded) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        // Returns null when the file is empty, does not start with "{" or "[", or fails to parse.
        // A JSONObject result also fails the instanceof check, so mIsLoaded stays false in all
        // these cases.
        Object json = getJsonObject("2428", fileName);

        LogUtil.i(TAG, "loadTime=" + (System.currentTimeMillis() - currentTime));

        if (json instanceof JSONArray){
            LogUtil.i(TAG, json.toString());
            JSONArray jsonArray = (JSONArray) json;

            int size = jsonArray.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        int code = object.getInt("code");
                        String model = object.getString("model");
                        String watermark = object.getString("watermark");

                        DeviceInfo info = new DeviceInfo();
                        info.setModel(model);
                        // For watermark "a.png" the path becomes the offline directory followed by
                        // "2428/resource/a.png".
                        info.setWaterMarkPath(HtmlOffline.getOfflineDir("2428") + "2428/resource/" + watermark);

                        // Entries with code 0 are not stored and cannot mark the device, because 0
                        // is mSourceCode's default.
                        if (code != 0) {
                            mDeviceInfos.put(code, info);

                            if (Build.MODEL.equalsIgnoreCase(model)) {
                                mIsSpecial = true;
                                mSourceCode = code;
                            }
                        }

                    } catch (JSONException e) {
                        LogUtil.printStackTrace(TAG, e);
                        // A malformed entry stops the loop, but the entries parsed before it stay
                        // stored and the list still counts as loaded.
                        break;
                    }
                }
            }
            mIsLoaded = true;
        }
    }

    private static Object getJsonObject(String id, String file) {
        String jsonString = FileUtils.getTextFileContent(HtmlOffline.getOfflineDir(id) + id + "/" + file).trim();
        // 去掉UTF-8 BOM
        if (jsonString.length() > 0 && jsonString.charAt(0) == 65279) {
            jsonString = jsonString.substring(1);
        }
        Object obj = null;
        if (!TextUtils.isEmpty(jsonString)) {
            // The first character picks the parser; anything else leaves obj null.
            if (jsonString.startsWith("{")) {
                try {
                    obj = new JSONObject(jsonString);
                } catch (JSONException e) {
                    LogUtil.printStackTrace(e);
                }
            } else if (jsonString.startsWith("[")) {
                try {
                    obj = new JSONArray(jsonString);
                } catch (JSONException e) {
                    LogUtil.printStackTrace(e);
                }
            }

        }

        return obj;
    }

    private Subscriber<NoUsedLogin> mLoginSubscriber = new Subscriber<NoUsedLogin>() {
        @Override
        public void onEvent(NoUsedLogin noUsedLogin) {
            // The check runs on the logic thread 5000 ms after the event, and isSpecialSource
            // takes the instance lock.
            ThreadCenter.postDelayedLogicTask(new Runnable() {
                @Override
                public void run() {
                    if (isSpecialSource()) {
                        new ReportTask()
                                .setModule("cooperation_device")
                                .setAction("login")
                                .addKeyValue("obj1", Build.MANUFACTURER)
                                .addKeyValue("obj2", Build.MODEL)
                                .addKeyValue("obj3", BasicUtils.getImei())
                                .send();
                    }
                }
            }, 5000);
        }
    };
}
