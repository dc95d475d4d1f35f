/*
 * Looks up, caches and downloads the video resources of luxury gifts, and reports results to one
 * gift-info listener and one gift-resource listener. queryNobilityGiftInfo sends a protobuf batch
 * request for gift ids at the device's video level. It turns grey-flagged replies into GiftInfo
 * objects and marks each whose hash differs from the locally recorded md5. Resources are then
 * resolved from mGiftMap, from an unpacked folder or zip on external storage, or by a download
 * through DownLoaderMgr, whose completion returns to onCompleted because this singleton is a
 * registered download listener. A downloaded zip is md5-checked, copied, unpacked and recorded in
 * mLocalResMd5Map, which is persisted as JSON in giftMd5Config, with disk work in logic tasks and
 * most map updates and callbacks posted back through postDefaultUITask.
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵族送礼服务类
 */

public class NobilityGiftMgr implements IDownLoader {

    private static final String TAG = "NobilityGiftMgr";

    /**
     * Created eagerly when the class loads, so the constructor's listener registration and file
     * reading happen on first access to the class.
     */
    private static NobilityGiftMgr sInstance = new NobilityGiftMgr();

    // cs 请求任务
    private CsTask mFetchGiftTask = new CsTask();
    /**
     * Single slot: setting a listener replaces the previous one, and the listener-taking
     * fetchGiftResByGiftId overwrites it with its own callback.
     */
    private IGetGiftInfoListener mGetGiftInfoListener;
    /**
     * Receives each resource result, success or failure alike; fetchGiftResByGiftId(GiftInfo,
     * listener) assigns it directly, null included.
     */
    private IGetGiftResListener mGetGiftResListener;
    /**
     * Resolution tier sent with every request as VideoReq.level; set once in initVideoLevel to 1,
     * 2 or 3.
     */
    private int mVideoLevel = 1;
    private int MINI_SUPPORT_VERSION = 19; // 19 是Android4.4

    // key: giftId value:giftInfo
    private Map<String, GiftInfo> mGiftMap = new HashMap<>();
    /**
     * Maps giftId to the md5 of the last resource that downloaded, verified and unpacked; filled
     * from giftMd5Config at start-up and compared with server hashes by isGiftResMd5Update.
     */
    private Map<String, String> mLocalResMd5Map = new HashMap<>();
    /**
     * Root for all gift resources: each gift uses <root>/<giftId>/ holding <giftId>.zip, the path
     * used as giftRootPath after unpacking is <root>/<giftId>/<giftId>/, and giftMd5Config sits
     * directly under the root.
     */
    private File mGiftLocalFile = new File(Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/tencent/now/file");

    public static NobilityGiftMgr getInstance() {
        return sInstance;
    }

    /**
     * Registers with DownLoaderMgr so every finished download, for any url, reaches onCompleted.
     * The md5 load is asynchronous, so until it posts back, mLocalResMd5Map is empty and
     * isGiftResMd5Update reports every non-empty hash as an update.
     */
    private NobilityGiftMgr() {
        DownLoaderMgr.getInstance().addDownLoadListener(this);
        initVideoLevel();
        loadLocalResMd5Info();
    }

    public int getVideoLevel() {
        return mVideoLevel;
    }

    /**
     * Reads giftMd5Config on a logic task and parses it on the UI task queue; the expected shape
     * is {"list":[{"giftId":…,"md5":…}]}, the same one saveLocalResMd5Info writes.
     */
    private void loadLocalResMd5Info() {
        final StringBuilder sb = new StringBuilder();
        final File file = new File(mGiftLocalFile.getPath() + "/", "giftMd5Config");
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    is = new BufferedInputStream(new FileInputStream(file));
                    int ch = 0;
                    // Each byte read is appended as one char, so the text is the file's bytes
                    // mapped one to one.
                    while ((ch = is.read()) != -1) {
                        sb.append((char)ch);
                    }
                    is.close();
                    // sb is only read after the whole file was consumed, so the posted task sees
                    // the full text; a missing file throws from FileInputStream and is just
                    // logged, leaving the map empty.
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            String str = sb.toString();
                            if (TextUtils.isEmpty(str)) {
                                return;
                            }
                            try {
                                JSONObject giftInfoObject = new JSONObject(str);
                                JSONArray infos = giftInfoObject.getJSONArray("list");
                                if (infos == null) {
                                    return;
                                }
                                for (int i = 0; i < infos.length(); i++) {
                                    JSONObject infoEach = infos.getJSONObject(i);
                                    if (infoEach != null) {
                                        // getString throws JSONException when a key is absent,
                                        // which ends the loop; entries read before it stay in the
                                        // map.
                                        String giftId = infoEach.getString("giftId");
                                        String md5 = infoEach.getString("md5");
                                        if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(md5)) {
                                            continue;
                                        }
                                        mLocalResMd5Map.put(giftId, md5);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "loadLocalResMd5Info is error:" + e.getMessage());
                } finally {
                    IOUtils.closeQuietly(is);
                }
            }
        });
    }

    /**
     * Serializes the whole map on the calling thread, so the snapshot is taken before the write is
     * queued; entries with an empty id or md5 are dropped. An empty result means JSON building
     * failed, and nothing is written.
     */
    private void saveLocalResMd5Info() {
        JSONObject giftInfo = new JSONObject();
        JSONArray infos = new JSONArray();
        String tmpContent = "";
        try {
            for (Map.Entry<String, String> entry : mLocalResMd5Map.entrySet()) {
                if (entry == null) {
                    continue;
                }
                if (TextUtils.isEmpty(entry.getKey())
                        || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                JSONObject infoEach = new JSONObject();
                infoEach.put("giftId", entry.getKey());
                infoEach.put("md5", entry.getValue());
                infos.put(infoEach);
            }
            giftInfo.put("list", infos);
            tmpContent = giftInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(tmpContent)) {
            LogUtil.e(TAG, "saveLocalResMd5Info is error!");
            return;
        }
        final String content = tmpContent;
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                OutputStream os = null;
                try {
                    // mkdir creates only the last path element; FileOutputStream then overwrites
                    // any existing config file rather than appending.
                    if (!FileUtils.isFolderExists(mGiftLocalFile.getPath() + "/")) {
                        mGiftLocalFile.mkdir();
                    }
                    File file = new File(mGiftLocalFile.getPath() + "/", "giftMd5Config");
                    os = new FileOutputStream(file);
                    os.write(content.getBytes());
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "saveLocalResMd5Info is error:" + e.getMessage());
                } finally {
                    IOUtils.closeQuietly(os);
                }
            }
        });
    }

    /**
     * True when the server hash is new for this gift: no stored md5, an empty stored md5, or a
     * different one. An empty id or hash gives false, so a gift without a hash never counts as
     * updated. Example: stored "ab12" with server "ab12" gives false; server "cd34" gives true.
     */
    private boolean isGiftResMd5Update(String giftId, String md5) {
        boolean bReturn = false;
        if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(md5)) {
            return false;
        }
        if (!mLocalResMd5Map.containsKey(giftId)) {
            return true;
        } else {
            String localMd5 = mLocalResMd5Map.get(giftId);
            if (TextUtils.isEmpty(localMd5)) {
                return true;
            } else {
                if (!md5.equals(localMd5)) {
                    return true;
                }
            }
        }
        return bReturn;
    }

    /**
     * Null is ignored, so only removeGetGiftInfoListener clears the slot; the same holds for the
     * resource listener below.
     */
    public void setGetGiftInfoListener(IGetGiftInfoListener l) {
        if (l == null) {
            return;
        }
        mGetGiftInfoListener = l;
    }

    public void removeGetGiftInfoListener() {
        mGetGiftInfoListener = null;
    }

    public void setGetGiftResListener(IGetGiftResListener l) {
        if (l == null) {
            return;
        }
        mGetGiftResListener = l;
    }

    public void removeGetGiftResListener() {
        mGetGiftResListener = null;
    }

    /**
     * Builds one VideoReq per id, all at mVideoLevel, and sends them in one batch. A null varargs
     * array returns with no callback, while zero ids still sends an empty request.
     */
    public void queryNobilityGiftInfo(String... args) {
        if (args == null) {
            return;
        }
        LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigReq req = new LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigReq();
        List<LuxuryGiftVideo.VideoReq> tmpReq = new ArrayList<LuxuryGiftVideo.VideoReq>();
        for (int i = 0; i < args.length; i++) {
            LuxuryGiftVideo.VideoReq videoReq = new LuxuryGiftVideo.VideoReq();
            videoReq.lge_id.set(args[i]);
            videoReq.level.set(mVideoLevel);
            tmpReq.add(videoReq);
        }
        req.video_req.set(tmpReq);

        // The single task object is reused: any in-flight query is cancelled before the new one is
        // configured and sent.
        if (mFetchGiftTask != null) {
            mFetchGiftTask.cancel();
        } else {
            mFetchGiftTask = new CsTask();
        }
        mFetchGiftTask.cmd(30224)
                .subcmd(1)
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, " time out");
                        // Timeout, error and an empty reply all deliver null, which callers must
                        // treat as failure.
                        notifyGiftInfoListeners(null);
                    }
                }).onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtil.i(TAG, " in error !!" + errMsg + " code=" + errCode);
                        notifyGiftInfoListeners(null);
                    }
                }).onRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        if (data == null) {
                            LogUtil.i(TAG, "data is null");
                            new RTReportTask().cmd(30224)
                                    .subCmd(1)
                                    .moduleId(2231290)
                                    .addKeyValue("errInfo", "fetch file res failed")
                                    .report();
                            notifyGiftInfoListeners(null);
                            return;
                        }
                        LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigRsp rsp = new LuxuryGiftVideo.BatchGetLuxuryGiftVideoConfigRsp();
                        try {
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                        }
                        List<GiftInfo> giftInfoList = new ArrayList<GiftInfo>();
                        boolean bUpdate = false;
                        for (int i = 0; i < rsp.video_url.get().size(); i++) {
                            LuxuryGiftVideo.VideoUrl videoResponse = rsp.video_url.get(i);
                            // Only entries with a non-zero is_grey become GiftInfo; the others are
                            // left out of the list entirely.
                            if (0 == videoResponse.is_grey.get()) {
                                LogUtil.i(TAG, "giftId:" + videoResponse.lge_id.get() + "is not gray");
                                continue;
                            }
                            GiftInfo giftInfo = new GiftInfo();
                            giftInfo.giftId = videoResponse.lge_id.get();
                            giftInfo.md5 = videoResponse.hash.get();
                            giftInfo.resLevel = videoResponse.level.get();
                            giftInfo.url = videoResponse.url.get();
                            // Marks gifts whose cached resource is stale, which later makes the
                            // disk paths delete and refetch instead of reuse.
                            giftInfo.isResUpdate = isGiftResMd5Update(giftInfo.giftId, giftInfo.md5);
                            giftInfo.vibrate = videoResponse.vibrate.get();
                            giftInfo.vibrate_range = videoResponse.vibrate_range.get();
                            if (giftInfo.isResUpdate) {
                                bUpdate = true;
                            }
                            LogUtil.i(TAG, "giftInfo.giftId:" + giftInfo.giftId + "，giftInfo.url="
                                    + giftInfo.url + "，giftInfo.md5=" + giftInfo.md5
                                    + "，giftInfo.giftRootPath=" + giftInfo.giftRootPath
                                    + "，giftInfo.mediaFilePath=" + giftInfo.mediaFilePath
                                    + "，giftInfo.lottieConfigFilePath=" + giftInfo.lottieConfigFilePath
                                    + "，giftInfo.lottiePlayConfigFilePath=" + giftInfo.lottiePlayConfigFilePath
                                    + "，giftInfo.resLevel=" + giftInfo.resLevel
                                    + "，giftInfo.isResUpdate=" + giftInfo.isResUpdate
                                    + "，giftInfo.vibrate=" + giftInfo.vibrate
                                    + "，giftInfo.vibrate_range=" + giftInfo.vibrate_range);
                            giftInfoList.add(giftInfo);
                        }
                        // Rewrites the config when any gift is stale; the map itself only changes
                        // after a successful download in onCompleted.
                        if (bUpdate) {
                            saveLocalResMd5Info();
                        }
                        notifyGiftInfoListeners(giftInfoList);
                    }
                }).send(req);
    }

    /**
     * Each non-null gift is fetched independently, so results arrive one by one through the
     * resource listener.
     */
    public void queryNobilityGiftRes(List<GiftInfo> infoList) {
        if (infoList == null) {
            return;
        }
        for (GiftInfo info : infoList) {
            if (info == null) {
                continue;
            }
            fetchGiftResByGiftId(info);
        }
    }

    /**
     * Tries the zip on disk inside a logic task, and only when that fails posts fetchNetWork to
     * the UI queue, so the mGiftMap write and the download start happen there.
     */
    public void fetchGiftResByGiftId(final GiftInfo giftInfo) {
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                if (fetchLocalDiskZip(giftInfo)) {
                    return;
                }
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        fetchNetWork(giftInfo);
                    }
                });
            }
        });
    }

    /**
     * 从本地磁盘装载zip包
     */
    private boolean fetchLocalDiskZip(GiftInfo giftInfo) {
        // Runs on a logic task. Path example for giftId 88: <root>/88/88.zip must exist; if the
        // gift is stale, the whole <root>/88/ folder is deleted and false sends the caller to the
        // network.
        if (giftInfo == null) {
            return false;
        }
        StringBuilder sbPath = new StringBuilder(mGiftLocalFile.getPath());
        sbPath.append("/");
        sbPath.append(giftInfo.giftId);
        sbPath.append("/");
        String giftRootPath = sbPath.toString();
        File zipFile = new File(giftRootPath + giftInfo.giftId + ".zip");
        if (!zipFile.exists()) {
            LogUtil.i(TAG, "fetchLocalDiskzip local disk has no gift!");
            return false;
        }

        if (giftInfo.isResUpdate) {
            File localResFile = new File(giftRootPath);
            deleteFile(localResFile);
            return false;
        }

        // Builds the hex string by concatenating byteHEX for each digest byte; a null digest
        // leaves it empty, so it fails the comparison below.
        byte[] zipData = MD5Utils.getFileMd5(zipFile.getPath());
        String fileMd5 = "";
        if (zipData != null) {
            for (int i = 0; i < zipData.length; i++) {
                fileMd5 += MD5Utils.byteHEX(zipData[i]);
            }
        }

        // A gift without a server hash cannot be verified, so its zip is not reused.
        if (TextUtils.isEmpty(giftInfo.md5)) {
            return false;
        }

        if (!fileMd5.equals(giftInfo.md5)) {
            return false;
        }

        // The zip is unpacked again on every disk hit, into <root>/<giftId>/; only return code 0
        // counts as success.
        int unZipCode = ZipUtils.unZipFolder(zipFile.getPath(), giftRootPath);
        LogUtil.i(TAG, "uzip code:" + unZipCode);
        if (unZipCode != 0) {
            LogUtil.i(TAG, "fetchLocalDiskZip: uzip code != 0. return false");
            return false;
        }
        giftInfo.giftRootPath = giftRootPath + giftInfo.giftId + "/";

        if (!isResFileAvailable(giftInfo)) {
            LogUtil.i(TAG, "fetchLocalDisk isResFileAvailable is not available");
            return false;
        }
        final GiftInfo tmpInfo = giftInfo;
        // mGiftMap and the listener are touched on the UI queue, like the other callbacks of this
        // zip path.
        ThreadCenter.postDefaultUITask(new Runnable() {
            @Override
            public void run() {
                mGiftMap.put(tmpInfo.giftId, tmpInfo);
                notifyGiftResListeners(tmpInfo);
            }
        });

        return true;
    }

    /**
     * Looks in three places in order: mGiftMap, the unpacked folder on disk, then the server. The
     * network step replaces the gift-info listener with one that downloads the first returned
     * GiftInfo, or reports a blank GiftInfo when the query fails or returns nothing, so an earlier
     * gift-info listener is no longer called.
     */
    public void fetchGiftResByGiftId(GiftInfo giftInfo, IGetGiftResListener listener) {
        mGetGiftResListener = listener;
        if (fetchLocalMemory(giftInfo)) { // 本地内存
            return;
        }
        if (fetchLocalDisk(giftInfo)) { // 本地磁盘
            return;
        }

        removeGetGiftInfoListener();
        mGetGiftInfoListener = new IGetGiftInfoListener() {
            @Override
            public void onCompleted(List<GiftInfo> list) {
                if (list != null && list.size() > 0) {
                    fetchNetWork(list.get(0));
                } else {
                    notifyGiftResListeners(new GiftInfo());
                }
            }
        };
        queryNobilityGiftInfo(giftInfo.giftId);
    }

    /**
     * 从内存中获取礼物文件
     */
    private boolean fetchLocalMemory(GiftInfo giftInfo) {
        // A stale gift never comes from memory. The folder check uses the caller's giftRootPath,
        // while the availability check and the result use the cached GiftInfo under the same id.
        if (giftInfo == null || giftInfo.isResUpdate) {
            return false;
        }
        if (!mGiftMap.containsKey(giftInfo.giftId)) {
            LogUtil.i(TAG, "local has no gift info");
            return false;
        }
        String giftPath = giftInfo.giftRootPath;
        if (TextUtils.isEmpty(giftPath)) {
            return false;
        }

        if (!FileUtils.isFolderExists(giftPath)) {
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
     * 从本地磁盘读取礼物文件
     */
    private boolean fetchLocalDisk(GiftInfo giftInfo) {
        // Checks the already unpacked folder <root>/<giftId>/<giftId>/ without touching the zip or
        // its hash; for a stale gift only that folder is deleted, and the zip beside it is kept.
        if (giftInfo == null) {
            return false;
        }
        StringBuffer sb = new StringBuffer(mGiftLocalFile.getPath());
        sb.append("/");
        sb.append(giftInfo.giftId);
        sb.append("/");
        sb.append(giftInfo.giftId);
        sb.append("/");
        String giftPath = sb.toString();
        if (!FileUtils.isFolderExists(giftPath)) {
            LogUtil.i(TAG, "fetchLocalDisk local disk has no gift!");
            return false;
        }
        if (giftInfo.isResUpdate) {
            File localResFile = new File(giftPath);
            deleteFile(localResFile);
            return false;
        }
        // giftRootPath is set on the caller's object before the check, so it keeps the path even
        // when false is returned.
        giftInfo.giftRootPath = giftPath;
        if (!isResFileAvailable(giftInfo)) {
            LogUtil.i(TAG, "fetchLocalDisk isResFileAvailable is not available");
            return false;
        }
        mGiftMap.put(giftInfo.giftId, giftInfo);
        notifyGiftResListeners(mGiftMap.get(giftInfo.giftId));
        return true;
    }

    /**
     * Putting the gift into mGiftMap before starting is what lets onCompleted find it again by
     * url; returns true for any non-null gift.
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
    public void onCompleted(String url, final File file, final int errorcode, String msg) {
        LogUtil.i(TAG, "onCompleted: url:" + url + ",errorcode:" + errorcode + ",msg:" + msg);

        GiftInfo tmpGiftInfo = new GiftInfo();
        for (Map.Entry<String, GiftInfo> entry : mGiftMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (entry.getValue() != null) {
                if (url.equals(entry.getValue().url)) {
                    tmpGiftInfo = entry.getValue();
                    break;
                }
            }
        }
        final GiftInfo destGiftInfo = tmpGiftInfo;
        // Every failure path reports and then notifies with the same GiftInfo, so the listener can
        // tell success apart only by the object's state.
        if (errorcode != 0) {
            LogUtil.e(TAG, "download failed errorcode:" + errorcode);
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    new RTReportTask().cmd(30224)
                            .subCmd(1)
                            .moduleId(2231290)
                            .addKeyValue("ret", "download failed errorcode:" + errorcode)
                            .report();
                    notifyGiftResListeners(destGiftInfo);
                }
            });
            return;
        }

        if (file == null) {
            LogUtil.e(TAG, "file is null");
            ThreadCenter.postDefaultUITask(new Runnable() {
                @Override
                public void run() {
                    new RTReportTask().cmd(30224)
                            .subCmd(1)
                            .moduleId(2231290)
                            .addKeyValue("ret", "file is null")
                            .report();
                    notifyGiftResListeners(destGiftInfo);
                }
            });
            return;
        }
        // Hashing, copying and unpacking run on a logic task; state changes and the callback are
        // posted back to the UI queue at the end.
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                byte[] fileData = MD5Utils.getFileMd5(file.getPath());
                String fileMd5 = "";
                if (fileData != null) {
                    for (int i = 0; i < fileData.length; i++) {
                        fileMd5 += MD5Utils.byteHEX(fileData[i]);
                    }
                }
                // A mismatch only fails when a server hash exists; a gift with no md5 accepts any
                // file.
                if (!fileMd5.equals(destGiftInfo.md5) && !TextUtils.isEmpty(destGiftInfo.md5)) {
                    LogUtil.i(TAG, "file md5 error!" + String.valueOf(destGiftInfo));
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            new RTReportTask().cmd(30224)
                                    .subCmd(1)
                                    .moduleId(2231290)
                                    .addKeyValue("ret", "md5 failed")
                                    .report();
                            notifyGiftResListeners(destGiftInfo);
                        }
                    });
                    return;
                }
                // With no gift id there is no target folder, and this return sends no callback.
                if (TextUtils.isEmpty(destGiftInfo.giftId)) {
                    LogUtil.i(TAG, "gift id empty, return");
                    return;
                }
                StringBuffer sb = new StringBuffer(mGiftLocalFile.getPath());
                sb.append("/");
                sb.append(destGiftInfo.giftId);
                sb.append("/");
                String giftRootPath = sb.toString();
                // Keeps a copy as <root>/<giftId>/<giftId>.zip so fetchLocalDiskZip can reuse it
                // later, then unpacks the downloaded file itself into <root>/<giftId>/.
                FileUtils.copyFile(file.getPath(), giftRootPath + destGiftInfo.giftId + ".zip");
                int unZipCode = ZipUtils.unZipFolder(file.getPath(), giftRootPath);
                LogUtil.i(TAG, "uzip code:" + unZipCode);
                if (unZipCode != 0) {
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            new RTReportTask().cmd(30224)
                                    .subCmd(1)
                                    .moduleId(2231290)
                                    .addKeyValue("ret", "unzip failed")
                                    .report();
                            notifyGiftResListeners(destGiftInfo);
                        }
                    });
                    return;
                }
                destGiftInfo.giftRootPath = giftRootPath + destGiftInfo.giftId + "/";
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing isResUpdate and recording the md5 makes the next query see the
                        // gift as current, and lets the next fetch reuse memory or disk.
                        destGiftInfo.isResUpdate = false;
                        if (!TextUtils.isEmpty(destGiftInfo.md5)) {
                            mLocalResMd5Map.put(destGiftInfo.giftId, destGiftInfo.md5);
                            saveLocalResMd5Info();
                        }
                        mGiftMap.put(destGiftInfo.giftId, destGiftInfo);
                        notifyGiftResListeners(destGiftInfo);
                    }
                });
            }
        });
    }

    /**
     * Runs on whatever thread calls it; only the listener currently in the slot is invoked, and
     * the resource variant below works the same way.
     */
    private void notifyGiftInfoListeners(List<GiftInfo> list) {
        if (mGetGiftInfoListener != null) {
            mGetGiftInfoListener.onCompleted(list);
        }
    }

    private void notifyGiftResListeners(GiftInfo giftInfo) {
        if (mGetGiftResListener != null) {
            mGetGiftResListener.onCompleted(giftInfo);
        }
    }

    /**
     * Counts a gift as available when its giftRootPath exists on disk as a file or folder; the
     * contents are not inspected.
     */
    private boolean isResFileAvailable(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return false;
        }
        String filePath = giftInfo.giftRootPath;
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.i(TAG, "isResFileAvailable file path has not, giftid:" + giftInfo.giftId);
            return false;
        }
        File file = new File(filePath);
        if (file != null && file.exists()) { // 磁盘存在资源目录
            // TODO: 这里可以做文件完整性的判断
            LogUtil.i(TAG, "res is available, giftid:" + giftInfo.giftId);
            return true;
        }
        return false;
    }

    /**
     * Example: a 1080x1920 screen with AVC support gives 1 and a 720x1200 screen gives 2, while
     * any device at SDK 19 or below gets 3 regardless of screen. The chosen level is reported
     * once, at construction.
     */
    private void initVideoLevel() {
        int screenWidth = DeviceManager.getScreenWidth(AppRuntime.getContext());
        int screenHeight = DeviceManager.getScreenHeight(AppRuntime.getContext());
        if (screenWidth >= 720 && screenHeight >= 1280) {
            if (AVCDecoderHelper.isSupportAVCCodec()) {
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
        new RTReportTask().cmd(30224)
                .subCmd(1)
                .moduleId(2231290)
                .addKeyValue("resLevel", mVideoLevel)
                .report();


    }

    /**
     * Deletes depth first, since a folder is removed only after its children; delete results are
     * ignored, and a null listFiles result is treated like an empty folder.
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
            for (File eachFile : files) {
                deleteFile(eachFile);
            }
            file.delete();
        }
    }
}
