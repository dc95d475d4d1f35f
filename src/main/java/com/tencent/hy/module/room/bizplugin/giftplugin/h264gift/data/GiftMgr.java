/*
 * Fetches configuration and packaged animation resources for video gifts, and keeps them in
 * memory, on external storage and in a saved md5 record. queryH264GiftInfo sends one batch request
 * for the given gift ids at the device's video level. It hands the parsed GiftInfo list to the
 * info listener, with each entry flagged by whether its md5 changed. queryH264GiftRes then
 * resolves each gift from the in-memory map, from the unpacked folder on disk, or by a download.
 * As the download listener, onCompleted checks the archive md5, unzips it under the gift folder,
 * fills the file paths, records the md5 and reports the gift to the single resource listener.
 */
package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.biz.common.util.ZipUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.FileUtils;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.download.DownLoaderMgr;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.download.IDownLoader;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils.MD5Utils;
import com.tencent.luxurygift.LuxuryGiftVideo;
import com.tencent.mediasdk.common.AVCDecoderHelper;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.realtime.RTReportTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftMgr implements IDownLoader {
    private static final String TAG = "GiftMgr";
    /**
     * Created eagerly when the class loads, so the constructor's download registration, level
     * detection and md5 load happen once.
     */
    private static GiftMgr sInstance = new GiftMgr();
    private IGetGiftInfoListener mGetGiftInfoListener;
    private IGetGiftResListener mGetGiftResListener;
    /**
     * Reused for every info query: queryH264GiftInfo calls cancel on it, then reconfigures and
     * sends it again.
     */
    private CsTask mFetchGiftTask = new CsTask();
    /**
     * Quality level sent with each request. initVideoLevel sets it to 1 for screens of at least
     * 720x1280 with AVC support, to 2 otherwise, and to 3 on SDK 19 or lower.
     */
    private int mVideoLevel = 1;
    private int MINI_SUPPORT_VERSION = 19;
    /**
     * Gift id to the GiftInfo found on disk, freshly unpacked, or waiting on a download.
     * onCompleted searches its values by url.
     */
    private Map<String, GiftInfo> mGiftMap = new HashMap<>();
    /**
     * Gift id to the resource md5 last downloaded and unpacked. It is persisted as giftMd5Config so
     * a changed md5 still forces a fresh download after a restart.
     */
    private Map<String, String> mLocalResMd5Map = new HashMap<>();
    /**
     * Each gift unpacks to <root>/<id>/<id>/, and the md5 record is stored at
     * <root>/giftMd5Config.
     */
    private File mGiftLocalFile = new File(Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/tencent/now/file");

    public static GiftMgr getInstance() {
        return sInstance;
    }

    private GiftMgr() {
        // Registers for download callbacks, so downloads started in fetchNetWork come back through
        // onCompleted.
        DownLoaderMgr.getInstance().addDownLoadListener(this);
        initVideoLevel();
        // Loading is asynchronous, so a query answered before the posted UI task runs sees an
        // empty md5 map and treats every gift as updated.
        loadLocalResMd5Info();
    }

    public int getVideoLevel() {
        return mVideoLevel;
    }

    /**
     * Reads the record on the logic thread and parses it on the UI thread. The expected shape is
     * {"list":[{"giftId":...,"md5":...}]}. A missing file is only logged, and a missing "list" key
     * ends in the caught JSONException.
     */
    private void loadLocalResMd5Info() {
        final StringBuilder sb = new StringBuilder();
        final File file = new File(mGiftLocalFile.getPath() + "/",
                "giftMd5Config");
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    while (true) {
                        int temp = inputStream.read();
                        if (temp == -1) {
                            break;
                        }
                        // Each byte becomes one char, so the file is read as single-byte text.
                        sb.append((char) temp);
                    }
                    inputStream.close();
                    // Parsing and the map updates are handed to the UI thread rather than done on
                    // the logic thread.
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            String strContent = sb.toString();
                            if (TextUtils.isEmpty(strContent)) {
                                return;
                            }
                            try {
                                JSONObject localMd5Json = new JSONObject(strContent);
                                JSONArray list = localMd5Json.getJSONArray("list");
                                if (list == null) {
                                    return;
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject item = list.getJSONObject(i);
                                    if (item == null) {
                                        continue;
                                    }
                                    String giftId = item.getString("giftId");
                                    String md5 = item.getString("md5");
                                    if (TextUtils.isEmpty(giftId)
                                            || TextUtils.isEmpty(md5)) {
                                        continue;
                                    }
                                    // A later entry with the same id overwrites an earlier one.
                                    mLocalResMd5Map.put(giftId, md5);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "loadLocalResMd5Info is error:"
                            + e.getMessage());
                } finally {
                    closeQuietly(inputStream);
                }
            }
        });
    }

    /**
     * Builds the JSON for the whole md5 map on the caller's thread, then writes it on the logic
     * thread. The write task therefore holds a snapshot, and map changes made later need another
     * save.
     */
    private void saveLocalResMd5Info() {
        String tmpContent = "";
        JSONObject list = new JSONObject();
        JSONArray item = new JSONArray();
        try {
            for (Map.Entry<String, String> entry : mLocalResMd5Map.entrySet()) {
                if (entry == null) {
                    continue;
                }
                if (TextUtils.isEmpty(entry.getKey())
                        || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                JSONObject json = new JSONObject();
                json.put("giftId", entry.getKey());
                json.put("md5", entry.getValue());
                item.put(json);
            }
            list.put("list", item);
            tmpContent = list.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is empty only if building the JSON failed; an empty map still produces {"list":[]}
        // and is written.
        if (TextUtils.isEmpty(tmpContent)) {
            LogUtil.e(TAG, "saveLocalResMd5Info is error!");
            return;
        }
        final String t = tmpContent;
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                OutputStream outputStream = null;
                try {
                    if (!FileUtils.isFolderExists(mGiftLocalFile.getPath()
                            + "/")) {
                        // mkdir creates only the last level of the path. If a parent is missing,
                        // the write below throws, and the exception is logged.
                        mGiftLocalFile.mkdir();
                    }
                    File localMd5File = new File(mGiftLocalFile.getPath() + "/",
                            "giftMd5Config");
                    // FileOutputStream truncates the file, so it holds exactly the current
                    // snapshot.
                    outputStream = new FileOutputStream(localMd5File);
                    outputStream.write(t.getBytes());
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "saveLocalResMd5Info is error:"
                            + e.getMessage());
                } finally {
                    closeQuietly(outputStream);
                }
            }
        });
    }

    // Closes the stream, ignoring a null stream and any close failure.
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    // Returns whether the path resolves to a location below the gift folder.
    private boolean isInsideGiftFolder(String path) {
        try {
            String base = mGiftLocalFile.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical paths resolve ".." and links, so an id such as "../x" lands outside base
            // and returns false. The added separator also rejects base itself and siblings such as
            // ".../file2", which a plain prefix check would accept.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true when the server md5 is new or differs from the stored one. The md5 is stored
     * only after its resources are unpacked. An empty id or md5 returns false.
     */
    private boolean isGiftResMd5Update(String giftId, String netresMd5) {
        if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(netresMd5)) {
            return false;
        }
        if (!mLocalResMd5Map.containsKey(giftId)) {
            return true;
        } else {
            String localMd5 = mLocalResMd5Map.get(giftId);
            if (TextUtils.isEmpty(localMd5)) {
                return true;
            } else if (!netresMd5.equals(localMd5)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setGetGiftInfoListener(IGetGiftInfoListener listener) {
        // A null listener is ignored instead of clearing the field; removeGetGiftInfoListener
        // clears it. Setting a listener replaces the previous one.
        if (listener == null) {
            return;
        }
        mGetGiftInfoListener = listener;
    }

    public void removeGetGiftInfoListener() {
        mGetGiftInfoListener = null;
    }

    public void setGetGiftResListener(IGetGiftResListener listener) {
        if (listener == null) {
            return;
        }
        mGetGiftResListener = listener;
    }

    public void removeGetGiftResListener() {
        mGetGiftResListener = null;
    }

    /**
     * Builds one VideoReq per id at mVideoLevel and sends them all as one batch. The info listener
     * gets null on timeout, error or null data, and otherwise the grey gifts from the response. A
     * null array sends nothing, while an empty array still sends an empty batch.
     */
    public void queryH264GiftInfo(String... giftIdArr) {
        if (giftIdArr == null) {
            return;
        }
        LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigReq req = new LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigReq();
        List<LuxuryGiftVideo.VideoReq> giftReqList = new ArrayList<>();
        for (int i = 0; i < giftIdArr.length; i++) {
            LuxuryGiftVideo.VideoReq giftReq = new LuxuryGiftVideo.VideoReq();
            giftReq.lge_id.set(giftIdArr[i]);
            giftReq.level.set(mVideoLevel);
            giftReqList.add(giftReq);
        }
        req.video_req.set(giftReqList);
        if (mFetchGiftTask != null) {
            // The same task object is cancelled and then reconfigured before each send.
            mFetchGiftTask.cancel();
        }
        mFetchGiftTask.cmd(30224).subcmd(1).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.i(TAG, " time out");
                notifyGiftInfoListeners(null);
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int errCode, String msg) {
                LogUtil.i(TAG, " in error !!" + msg + " code=" + errCode);
                notifyGiftInfoListeners(null);
            }
        }).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                if (data == null) {
                    LogUtil.i(TAG, "data is null");
                    new RTReportTask().cmd(30224).subCmd(1).moduleId(2231290).addKeyValue("errInfo", "fetch file res failed").report();
                    notifyGiftInfoListeners(null);
                    return;
                }

                LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigRsp rsp = new LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigRsp();
                try {
                    // A parse failure is only printed, and the loop below still reads rsp.
                    rsp.mergeFrom(data);
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
                List<GiftInfo> giftList = new ArrayList<>();
                boolean resUpdateFlag = false;
                for (int i = 0; i < rsp.video_url.get().size(); i++) {
                    LuxuryGiftVideo.VideoUrl giftUrl = rsp.video_url.get(i);
                    // A gift with is_grey 0 is dropped, so the listener can get fewer entries than
                    // ids were requested.
                    if (giftUrl.is_grey.get() == 0) {
                        LogUtil.i(TAG, "giftId:" + giftUrl.lge_id.get() + "is not gray");
                        continue;
                    }

                    GiftInfo giftInfo = new GiftInfo();
                    giftInfo.giftId = giftUrl.lge_id.get();
                    giftInfo.md5 = giftUrl.hash.get();
                    giftInfo.resLevel = giftUrl.level.get();
                    giftInfo.url = giftUrl.url.get();
                    // isResUpdate tells the resource fetch not to reuse cached files.
                    giftInfo.isResUpdate = isGiftResMd5Update(giftInfo.giftId, giftInfo.md5);
                    giftInfo.vibrate = giftUrl.vibrate.get();
                    giftInfo.vibrate_range = giftUrl.vibrate_range.get();
                    if (giftInfo.isResUpdate) {
                        resUpdateFlag = true;
                    }
                    LogUtil.i(TAG, "giftInfo.giftId:" + giftInfo.giftId + "，giftInfo.url=" + giftInfo.url
                            + "，giftInfo.md5=" + giftInfo.md5 + "，giftInfo.giftRootPath="
                            + giftInfo.giftRootPath + "，giftInfo.mediaFilePath="
                            + giftInfo.mediaFilePath
                            + "，giftInfo.lottieConfigFilePath=" + giftInfo.lottieConfigFilePath
                            + "，giftInfo.lottiePlayConfigFilePath="
                            + giftInfo.lottiePlayConfigFilePath
                            + "，giftInfo.resLevel=" + giftInfo.resLevel
                            + "，giftInfo.isResUpdate=" + giftInfo.isResUpdate
                            + "，giftInfo.vibrate=" + giftInfo.vibrate
                            + "，giftInfo.vibrate_range=" + giftInfo.vibrate_range);
                    giftList.add(giftInfo);
                }
                // Set when at least one gift's md5 changed; saveLocalResMd5Info is then called
                // once for the whole batch, before the listener runs.
                if (resUpdateFlag) {
                    saveLocalResMd5Info();
                }
                notifyGiftInfoListeners(giftList);
            }
        }).send(req);
    }

    /**
     * Resolves each non-null gift in list order. A memory or disk hit reports to the resource
     * listener before the call returns; a download reports later.
     */
    public void queryH264GiftRes(List<GiftInfo> list) {
        if (list == null) {
            return;
        }
        for (GiftInfo giftInfo : list) {
            if (giftInfo == null) {
                continue;
            }
            fetchGiftResByGiftId(giftInfo);
        }
    }

    /**
     * Tries the cheapest source first: memory, then disk, then network. A hit reports the gift and
     * stops the chain, so a download starts only when both local checks fail.
     */
    public void fetchGiftResByGiftId(GiftInfo giftInfo) {
        if (fetchLocalMemory(giftInfo)) {
            return;
        }
        if (fetchLocalDisk(giftInfo)) {
            return;
        }
        fetchNetWork(giftInfo);
    }

    /**
     * Hits only when isResUpdate is false, the map holds the id, the passed GiftInfo's root folder
     * exists, and the stored entry's three files are present. It then reports the stored entry,
     * not the passed one.
     */
    private boolean fetchLocalMemory(GiftInfo giftInfo) {
        if (giftInfo == null || giftInfo.isResUpdate) {
            return false;
        }
        if (!mGiftMap.containsKey(giftInfo.giftId)) {
            LogUtil.i(TAG, "local has no gift info");
            return false;
        }
        String giftRootPath = giftInfo.giftRootPath;
        if (TextUtils.isEmpty(giftRootPath)) {
            return false;
        }
        if (!FileUtils.isFolderExists(giftRootPath)) {
            LogUtil.i(TAG, "fetchLocalMemory local has no gift info");
            return false;
        }
        if (!isResFileAvailable(mGiftMap.get(giftInfo.giftId))) {
            LogUtil.i(TAG, "fetchLocalMemory isResFileAvailable is not available");
            return false;
        }
        notifyGiftResListeners(mGiftMap.get(giftInfo.giftId));
        return true;
    }

    /**
     * Builds the expected root from the id; for example, id "g1" gives <root>/g1/g1/. When
     * isResUpdate is set, an existing folder is deleted and false is returned, so a fresh download
     * follows. Otherwise it fills the paths, checks that the files exist, caches the gift and
     * reports it.
     */
    private boolean fetchLocalDisk(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return false;
        }
        String giftRootPath = new StringBuffer(mGiftLocalFile.getPath())
                .append("/").append(giftInfo.giftId).append("/").append(giftInfo.giftId).append("/").toString();
        // Rejects an id that resolves outside the gift folder before anything is read or deleted.
        if (!isInsideGiftFolder(giftRootPath)) {
            LogUtil.e(TAG, "fetchLocalDisk gift path is out of gift folder, giftid:" + giftInfo.giftId);
            return false;
        }
        if (!FileUtils.isFolderExists(giftRootPath)) {
            LogUtil.i(TAG, "fetchLocalDisk local disk has no gift!");
            return false;
        }
        // Only the inner <id>/<id>/ folder is removed. The stored md5 stays until onCompleted
        // records the new one.
        if (giftInfo.isResUpdate) {
            deleteFile(new File(giftRootPath));
            return false;
        }
        giftInfo.giftRootPath = giftRootPath;
        // Takes the first .mp4 file listed. If there is none, the path is empty and
        // isResFileAvailable rejects it.
        giftInfo.mediaFilePath = getMediaFilePath(giftRootPath);
        giftInfo.lottieConfigFilePath = giftRootPath + "data.json";
        giftInfo.lottiePlayConfigFilePath = giftRootPath + "lottiestart.json";
        if (!isResFileAvailable(giftInfo)) {
            LogUtil.i(TAG, "fetchLocalDisk isResFileAvailable is not available");
            return false;
        }
        mGiftMap.put(giftInfo.giftId, giftInfo);
        notifyGiftResListeners(mGiftMap.get(giftInfo.giftId));
        return true;
    }

    /**
     * Stores the gift before the download starts, so onCompleted can find it by url; a later gift
     * with the same id replaces it. Returns true for any non-null gift, and fetchGiftResByGiftId
     * ignores the result.
     */
    private boolean fetchNetWork(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return false;
        }

        mGiftMap.put(giftInfo.giftId, giftInfo);
        DownLoaderMgr.getInstance().startDownLoad(giftInfo.url);
        return true;
    }

    @Override
    public void onCompleted(String url, final File file, int errorCode, String errorMsg) {
        GiftInfo destGiftInfo = new GiftInfo();
        // Linear scan by url. If several gifts share a url, the first in HashMap order wins.
        for (Map.Entry<String, GiftInfo> entry : mGiftMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (entry.getValue() == null) {
                continue;
            }
            if (url.equals(entry.getValue().url)) {
                destGiftInfo = entry.getValue();
                break;
            }
        }

        if (errorCode != 0) {
            LogUtil.e(TAG, "download failed errorcode:" + errorCode);
            final GiftInfo giftInfo = destGiftInfo;
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    notifyGiftResListeners(giftInfo);
                }
            });
            return;
        }

        if (file == null) {
            LogUtil.e(TAG, "file is null");
            final GiftInfo giftInfo = destGiftInfo;
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    notifyGiftResListeners(giftInfo);
                }
            });
            return;
        }

        final GiftInfo t = destGiftInfo;
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                // The hex digest is the concatenated byteHEX of each digest byte. A null digest
                // leaves fileMd5 empty.
                byte[] md5Byte = MD5Utils.getFileMd5(file.getPath());
                String fileMd5 = "";
                if (md5Byte != null) {
                    for (int i = 0; i < md5Byte.length; i++) {
                        fileMd5 += MD5Utils.byteHEX(md5Byte[i]);
                    }
                }
                // The check runs only when the server sent an md5, so an empty md5 accepts any
                // file. A mismatch, including a null digest against a non-empty md5, is reported,
                // and unpacking is skipped.
                if (!fileMd5.equals(t.md5) && !TextUtils.isEmpty(t.md5)) {
                    LogUtil.i(TAG, "file md5 error!" + String.valueOf(t));
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            new RTReportTask().cmd(30224).subCmd(1).moduleId(2231290).addKeyValue("ret", "md5 failed").report();
                            notifyGiftResListeners(t);
                        }
                    });
                    return;
                }
                // An empty id returns without calling the listener, so that download produces no
                // result.
                if (TextUtils.isEmpty(t.giftId)) {
                    LogUtil.i(TAG, "gift id empty, return");
                    return;
                }
                // The archive unpacks into <root>/<id>/ and must hold an <id>/ folder, which
                // becomes the root path. Both levels are checked against the gift folder before
                // unzipping.
                String destGiftFileDir = new StringBuffer(mGiftLocalFile.getPath()).append("/")
                        .append(t.giftId).append("/").toString();
                if (!isInsideGiftFolder(destGiftFileDir)
                        || !isInsideGiftFolder(destGiftFileDir + t.giftId + "/")) {
                    LogUtil.e(TAG, "gift path is out of gift folder, giftid:" + t.giftId);
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            notifyGiftResListeners(t);
                        }
                    });
                    return;
                }
                int errorCode = ZipUtils.unZipFolder(file.getPath(), destGiftFileDir);
                LogUtil.i(TAG, "uzip code:" + errorCode);
                // Any non-zero code from unZipFolder counts as failure and is reported without
                // touching the map or the md5 record.
                if (errorCode != 0) {
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            new RTReportTask().cmd(30224).subCmd(1).moduleId(2231290).addKeyValue("ret", "unzip failed").report();
                            notifyGiftResListeners(t);
                        }
                    });
                    return;
                }
                t.giftRootPath = destGiftFileDir + t.giftId + "/";
                t.mediaFilePath = getMediaFilePath(destGiftFileDir + t.giftId + "/");
                t.lottieConfigFilePath = destGiftFileDir + t.giftId + "/data.json";
                t.lottiePlayConfigFilePath = destGiftFileDir + t.giftId + "/lottiestart.json";
                // The map, the flag and the md5 record change on the UI thread, after the paths
                // are filled and just before the listener call.
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag lets the next fetch for this object hit
                        // fetchLocalMemory.
                        t.isResUpdate = false;
                        mGiftMap.put(t.giftId, t);
                        if (!TextUtils.isEmpty(t.md5)) {
                            // The md5 is recorded only after a successful unzip, so an interrupted
                            // update still counts as changed on the next query.
                            mLocalResMd5Map.put(t.giftId, t.md5);
                            saveLocalResMd5Info();
                        }
                        notifyGiftResListeners(t);
                    }
                });

            }
        });
    }

    /**
     * null means timeout, error or no data; an empty list means the response held no grey gift.
     */
    private void notifyGiftInfoListeners(List<GiftInfo> giftInfo) {
        if (mGetGiftInfoListener != null) {
            mGetGiftInfoListener.onCompleted(giftInfo);
        }
    }

    private void notifyGiftResListeners(GiftInfo giftInfo) {
        if (mGetGiftResListener != null) {
            mGetGiftResListener.onCompleted(giftInfo);
        }
    }

    /**
     * Returns path plus the name of the first non-directory entry ending in .mp4, ignoring case
     * and surrounding spaces, or empty. The name is appended directly, so path must end with "/".
     * listFiles gives no fixed order, so with several .mp4 files the choice can vary.
     */
    private String getMediaFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File files = new File(path);
        File[] paths = files.listFiles();
        if (paths == null) {
            return "";
        }
        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].isDirectory()) {
                String name = paths[i].getName();
                if (name.trim().toLowerCase().endsWith(".mp4")) {
                    return path + name;
                }
            }
        }
        return "";
    }

    /**
     * True only when all four paths are set and the media file and both JSON files exist; the root
     * folder itself is not checked.
     */
    private boolean isResFileAvailable(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(giftInfo.giftRootPath)
                || TextUtils.isEmpty(giftInfo.lottieConfigFilePath)
                || TextUtils.isEmpty(giftInfo.lottiePlayConfigFilePath)
                || TextUtils.isEmpty(giftInfo.mediaFilePath)) {
            LogUtil.i(TAG, "isResFileAvailable file path has not, giftid:" + giftInfo.giftId);
            return false;
        }
        File fileMediaFilePath = new File(giftInfo.mediaFilePath);
        File fileLottieConfigFilePath = new File(giftInfo.lottieConfigFilePath);
        File fileLottiePlayConfigFilePath = new File(giftInfo.lottiePlayConfigFilePath);
        if (fileMediaFilePath.exists()
                && fileLottieConfigFilePath.exists()
                && fileLottiePlayConfigFilePath.exists()) {
            LogUtil.i(TAG, "res is available, giftid:" + giftInfo.giftId);
            return true;
        }
        return false;
    }

    /**
     * Examples: 1080x1920 with AVC support gives 1, and 720x1280 without it gives 2. 540x960 gives
     * 2 either way. Any screen on SDK 19 or lower ends at 3, because that check runs last. The
     * chosen level is reported once.
     */
    private void initVideoLevel() {
        int width = DeviceManager.getScreenWidth(AppRuntime.getContext());
        int height = DeviceManager.getScreenHeight(AppRuntime.getContext());
        if (width >= 720 && height >= 1280) {
            boolean supportHD = AVCDecoderHelper.isSupportAVCCodec();
            if (supportHD) {
                mVideoLevel = 1;
            } else {
                mVideoLevel = 2;
            }
        } else {
            mVideoLevel = 2;
        }

        if (Build.VERSION.SDK_INT <= MINI_SUPPORT_VERSION) {
            mVideoLevel = 3;
        }
        new RTReportTask().cmd(30224).subCmd(1).moduleId(2231290).addKeyValue("resLevel", mVideoLevel).report();
    }

    /**
     * Deletes children before their folder, because File.delete cannot remove a non-empty
     * directory. Delete results are ignored, so a child that fails to delete leaves its folder in
     * place.
     */
    private void deleteFile(File file) {
        if (!file.exists()) {
            LogUtil.e(TAG, "file is not exists");
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File f : files) {
                deleteFile(f);
            }
            file.delete();
        }
    }
}
