/*
 * Asks a remote server which offline web bundles need updating and turns its JSON reply into
 * UpdateInfo objects. fetchUpdateInfo moves the work to a background logic thread. There
 * fetchUpdateInfoInternal builds a GET URL from app and device data, the requested bid/version
 * pairs and the bundles already on disk (gathered by getLocalOfflineVersions and
 * getOfflineVersionsByPath). It then calls the server synchronously and parses the reply through
 * getTransferInfoList and getTransferInfo. The result, or null on any handled failure, is posted
 * back to the UI thread. The context given to onCreate must be set before a fetch, and expiry
 * flags found while parsing are written to shared multi-process storage.
 */
package com.tencent.offline.component.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.common.NowRequest;
import com.tencent.now.framework.report.MonitorReportTask;
import com.tencent.offline.component.IComponent;
import com.tencent.offline.utils.OfflineUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoCheckComponent implements ThreadCenter.HandlerKeyable, IComponent, IUpdateCGI2Server {

    private static final String TAG = "OfflineWebComponentNowOld";
    protected static final String CHECK_UP_URL = "https://offline.qq.com/offline/check";
    /**
     * Set by onCreate and cleared by onDestroy; while it is null a fetch reports null at once.
     */
    private Context mContext = null;

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
        mContext = null;
    }

    @Override
    public void fetchUpdateInfo(final Map<String, String> bidAndVersions, final String uin, final int source, final IUpdateInfoListener listener) {
        // Runs the blocking HTTP call off the UI thread; the internal listener below only re-posts
        // the outcome.
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                fetchUpdateInfoInternal(bidAndVersions, uin, source, new IUpdateInfoListener() {
                    @Override
                    public void onComplete(final List<UpdateInfo> updateInfos) {
                        // Posting with this component as the handler key ties the delivery task to
                        // this instance rather than to an anonymous runnable.
                        ThreadCenter.postUITask(UpdateInfoCheckComponent.this, new Runnable() {
                            @Override
                            public void run() {
                                // The caller's listener may be null; only at this point is it
                                // checked, so the network request still runs without one.
                                if (null != listener) {
                                    listener.onComplete(updateInfos);
                                }
                            }
                        });
                    }
                });
            }
        }, "offline_web_update_thread");
    }

    private void fetchUpdateInfoInternal(final Map<String, String> bidAndVersions, final String uin, final int source, final IUpdateInfoListener listener) {
        // A null or empty map means there is nothing to ask about, so no request is made and the
        // caller gets null.
        if (null == bidAndVersions || 0 == bidAndVersions.size()) {
            LogUtil.e(TAG, "update info data is null");
            listener.onComplete(null);
            return;
        }

        if (null == mContext) {
            LogUtil.e(TAG, "update info context is null");
            listener.onComplete(null);
            return;
        }
        // Stays empty if the package lookup fails, which sends "qver=" with no value rather than
        // aborting.
        String version = "";
        try {
            version = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String brand = "";
        String model = "";
        String release = "";
        // Each value is encoded separately, so a failure keeps the fields already encoded and
        // leaves the rest empty.
        try {
            brand = URLEncoder.encode(android.os.Build.BRAND, "utf-8");
            model = URLEncoder.encode(android.os.Build.MODEL, "utf-8");
            release = URLEncoder.encode(android.os.Build.VERSION.RELEASE, "utf-8");
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }

        // The setting "offline.check.url" points the check at another server (a local one in runs and tests).
        StringBuffer buffer = new StringBuffer(System.getProperty("offline.check.url", CHECK_UP_URL));
        buffer.append("?qver=").append(version)
                .append("&pf=").append("3")
                .append("&osver=").append(Build.VERSION.SDK_INT)
                .append("&osrelease=").append(release)
                .append("&osbrand=").append(brand)
                .append("&osmodel=").append(model)
                .append("&source=").append(source + "")
                .append("&bsdiff=").append("1")
                .append("&delta=").append("1")
                .append("&uin=").append(uin)
                .append("&t=").append(System.currentTimeMillis());

        // One bid is sent as plain hver/biz params, e.g. {"1001":"5"} gives "&hver=5&biz=1001"
        // with the bid trimmed. Several are joined instead, e.g. {"1001":"5","1002":"7"} gives
        // "1001_5|1002_7" in map iteration order, URL-encoded into biz_hver.
        if (1 == bidAndVersions.size()){
            Iterator<String> iterator = bidAndVersions.keySet().iterator();
            if (iterator.hasNext()) {
                String bid = iterator.next();
                String ver = bidAndVersions.get(bid);
                buffer.append("&hver=").append(ver);
                buffer.append("&biz=").append(bid.trim());
            }
        } else {
            Iterator<String> iterator = bidAndVersions.keySet().iterator();
            StringBuffer bizBuf = new StringBuffer();
            while (iterator.hasNext()) {
                String bid = iterator.next();
                String ver = bidAndVersions.get(bid);
                bizBuf.append(bid).append("_").append(ver).append("|");
            }
            // Drops the trailing "|" added after the last pair.
            int len = bizBuf.length();
            if (len > 1) {
                bizBuf.deleteCharAt(len - 1);
                buffer.append("&biz_hver=").append(URLEncoder.encode(bizBuf.toString()));
            }
        }

        // May be null when the context is gone; isEmpty treats null and "" alike, so the param is
        // then omitted.
        String localOfflineVersion = getLocalOfflineVersions();
        if (!TextUtils.isEmpty(localOfflineVersion)) {
            buffer.append("&localofflines=").append(URLEncoder.encode(localOfflineVersion));
        }

        OkHttpClient httpClient = new OkHttpClient();
        Request request = new NowRequest.Builder().url(buffer.toString()).header("Referer", "http://now.qq.com").get().build();
        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
            // The monitor report is sent before the status is checked, with 0 for a 2xx response
            // and -1 otherwise.
            new MonitorReportTask()
                    .setModule("offline_web")
                    .setAction("update_success")
                    .addKeyValue("obj1", response.isSuccessful()?0:-1)
                    .send();
            // Non-2xx replies report null to the listener and close the body before returning.
            if (!response.isSuccessful()) {
                LogUtil.e(TAG, "fetch update info failed, error code:" + response.code() + " message:" + response.message());
                final UpdateInfo info = new UpdateInfo();
                info.errorCode = response.code();
                listener.onComplete(null);
                response.body().close();
                return;
            }

            // The body is read fully into memory; a reply that does not parse yields null from
            // getTransferInfoList.
            String result = response.body().string();
            LogUtil.i(TAG, "fetch update info success offline html cgi result:" + result);
            List<UpdateInfo> transferInfoList = getTransferInfoList(result);
            listener.onComplete(transferInfoList);
            response.body().close();
        } catch (IOException e) {
            // Only IOException is caught here; the body is closed if the response was already
            // obtained.
            if (null != response && response.body() != null) {
                response.body().close();
            }
            LogUtil.printStackTrace(e);
            listener.onComplete(null);
        }
    }

    /**
     * Returns null for invalid JSON, for a top-level "r" that is not 0 (a missing "r" counts as
     * -1), or when no entries were collected.
     */
    private List<UpdateInfo> getTransferInfoList(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
            return null;
        }

        int errorCode = jsonObject.optInt("r", -1);
        if (0 != errorCode) {
            LogUtil.e(TAG, "get transfer list error code:" + errorCode);
            return null;
        }

        List<UpdateInfo> transferInfoList = new ArrayList<UpdateInfo>();
        JSONArray array = jsonObject.optJSONArray("list");
        // With no "list" array the top-level object itself is treated as the single update entry.
        if (null == array) {
            UpdateInfo info = getTransferInfo(jsonObject);
            if (null != info) {
                transferInfoList.add(info);
            } else {
                LogUtil.e(TAG, "get transfer list get transfer info is null");
                return null;
            }
        } else {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (null == object) {
                    continue;
                }
                UpdateInfo info = getTransferInfo(object);
                if (null != info) {
                    transferInfoList.add(info);
                }
            }
        }
        // An empty result is turned into null, so callers see null rather than an empty list.
        return 0 == transferInfoList.size() ? null : transferInfoList;
    }

    /**
     * Copies reply fields into an UpdateInfo, using 0 or "" for missing keys except "r" (-1). As a
     * side effect it marks expired bids in shared storage.
     */
    private UpdateInfo getTransferInfo(JSONObject jsonObject) {
        if (null == jsonObject) {
            LogUtil.e(TAG, "get transfer info jsonObject is null");
            return null;
        }

        UpdateInfo info = new UpdateInfo();
        info.bussinessId = jsonObject.optString("bid");
        info.errorCode = jsonObject.optInt("r", -1);
        info.type = jsonObject.optInt("type", 0);
        info.version = jsonObject.optInt("version");
        // Integer flags are true only when greater than 0, so 0, negative or missing values all
        // give false.
        info.isGray = 0 >= jsonObject.optInt("gray") ? false : true;
        info.bsZipUrl = jsonObject.optString("url");
        info.fullZipUrl = jsonObject.optString("full_package_url");
        info.fullZipSize = jsonObject.optInt("filesize");
        info.bsZipSize = jsonObject.optInt("base_filesize");
        info.isBsDiff = 0 >= jsonObject.optInt("bsdiff")? false : true;
        info.isNotifyUpdate = 0 >= jsonObject.optInt("updateNotification")? false : true;
        info.isExpired = 0 >= jsonObject.optInt("expire", 0)? false : true;
        // Only ever writes the expired code; nothing in this parse resets a bid to
        // EXPIRED_CODE_NOR.
        if (info.isExpired) {
            UpdateExpireChecker.updateExpire(mContext, info.bussinessId, UpdateExpireChecker.EXPIRED_CODE_EXP);
        }

        //get expired biz list
        JSONArray array = jsonObject.optJSONArray("expirelist");
        // Each non-empty bid in "expirelist" is both recorded on the info and flagged expired in
        // storage; expiredBidList stays null if none qualify.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject expiredObject = array.optJSONObject(i);
                if (null == expiredObject) {
                    continue;
                }
                String bid = expiredObject.optString("bid");
                if (!TextUtils.isEmpty(bid)) {
                    if (null == info.expiredBidList) {
                        info.expiredBidList = new ArrayList<>();
                    }
                    info.expiredBidList.add(bid);
                    UpdateExpireChecker.updateExpire(mContext, bid, UpdateExpireChecker.EXPIRED_CODE_EXP);
                }
            }

        }
        return info;
    }

    /**
     * 获取客户端本地离线化版本
     * @return
     */
    private String getLocalOfflineVersions() {
        // Joins the SD-card and data-dir results with ",", e.g. "1001|5,1002|7" and "1003|2" give
        // "1001|5,1002|7,1003|2".
        StringBuffer buffer = new StringBuffer();
        String sdversion = getOfflineVersionsByPath(OfflineUtils.getSDHtmlDir());
        if (!TextUtils.isEmpty(sdversion)) {
            buffer.append(sdversion);
        }

        // The SD directory is read before this check, but a missing context still makes the whole
        // result null.
        if (null == mContext) {
            LogUtil.e(TAG, "getLocalOfflineVersions context is null ");
            return null;
        }
        String selfversion = getOfflineVersionsByPath(OfflineUtils.getDataHtmlDir());
        if (!TextUtils.isEmpty(selfversion)) {
            if (buffer.length() > 0) {
                buffer.append(",");
            }
            buffer.append(selfversion);
        }

        LogUtil.i(TAG, "getLocalOfflineVersions:" + buffer.toString());
        return buffer.toString();
    }

    /**
     * Returns null for an empty path and "" when the directory is absent or yields nothing.
     */
    private String getOfflineVersionsByPath(String path) {
        if (TextUtils.isEmpty(path))
            return null;
        StringBuffer buffer = new StringBuffer();
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                // Only the first 100 listed entries are examined, whether or not they qualify.
                for (int i = 0; i < files.length && i < 100; i++) {
                    File bid = files[i];
                    // Only all-digit directory names count as bids; a bid whose config is null or
                    // lacks "version" is skipped.
                    if (bid.isDirectory() && TextUtils.isDigitsOnly(bid.getName())) {
                        JSONObject offlineInfo = OfflineUtils.getConfig(bid.getName());
                        if (null != offlineInfo)
                            try {
                                buffer.append(bid.getName() + "|" + offlineInfo.getString("version") + ",");
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                    }
                }
                // Removes the trailing "," left after the last "bid|version" entry.
                if (buffer.length() > 0)
                    buffer.delete(buffer.length() -1, buffer.length());
            }
        }

        return buffer.toString();
    }


    /**
     * Stores a per-bid expiry code in multi-process storage under "offline_expire_" plus the bid.
     */
    public static class UpdateExpireChecker {
        public static final int EXPIRED_CODE_EXP = 1;
        public static final int EXPIRED_CODE_NOR = 0;
        private static final String PREF_FILE = "local_html";

        public static void updateExpire(Context context, String bid, int code) {
            String keyUpdate = "offline_expire_" + bid;
            MultiProcessStorageCenter.putInt(keyUpdate, code);
        }

        /**
         * Returns EXPIRED_CODE_NOR (0) for a bid that has never been flagged.
         */
        public static int getExpire(Context context, String bid) {
            String keyUpdate = "offline_expire_" + bid;
            return MultiProcessStorageCenter.getInt(keyUpdate, EXPIRED_CODE_NOR);
        }
    }



    /**
     * Builder.
     */
    public static class Builder {
        /**
         * Created with the Builder, so each Builder wraps exactly one component.
         */
        UpdateInfoCheckComponent mUpdateInfoCheckComponent = new UpdateInfoCheckComponent();

        public Builder(Context context){
            mUpdateInfoCheckComponent.onCreate(context);
        }

        /**
         * Returns the same instance on every call, already given its context by the constructor.
         */
        public UpdateInfoCheckComponent build() {
            return mUpdateInfoCheckComponent;
        }
    }
}
