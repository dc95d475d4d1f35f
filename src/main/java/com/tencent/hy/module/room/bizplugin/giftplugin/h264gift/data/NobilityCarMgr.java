/*
 * Keeps server-configured gift resources (an mp4 plus two Lottie JSON files) unpacked on external
 * storage, and checks each download against a server hash before use. queryH264VideoInfo asks the
 * server for gift configs at a device-dependent video level. It turns the replies into GiftInfo
 * objects and marks those whose hash differs from the one recorded locally. fetchGiftResByGiftId
 * then resolves each object from the in-memory map, from the unpacked folder on disk, or by
 * downloading, hashing and unzipping it. Recorded hashes live in mLocalResMd5Map, which is loaded
 * from and saved to a JSON file in the same folder. Results go to one registered gift-info
 * listener and one gift-res listener.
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

public class NobilityCarMgr {

    private static final String TAG = "NobilityCarMgr|GiftAnimation";
    private static NobilityCarMgr sInstance;
    private static final String MD5_CONFIG = "giftMd5Config";

    public static NobilityCarMgr getInstance() {
        return sInstance;
    }

    private CsTask mFetchCarTask = new CsTask();

    /**
     * Resource level sent with every config query: 1, 2 or 3 as chosen by initVideoLevel.
     */
    private int mVideoLevel = 1;
    /**
     * API level at or below which the lowest video level 3 is forced regardless of screen or
     * codec.
     */
    private int MINI_SUPPORT_VERSION = 19;


    static {
        // Built eagerly at class load, so first touching any static member starts the screen probe
        // and posts the hash-file read.
        sInstance = new NobilityCarMgr();
    }

    private NobilityCarMgr() {
        // The video level is fixed synchronously; the hash load only posts a background task and
        // returns at once.
        initVideoLevel();
        loadLocalResMd5Info();
    }

    /**
     * A large screen with an AVC decoder gets level 1; anything else gets 2. For example,
     * 1080x1920 with AVC on API 21 gives 1, 720x1184 gives 2, and either on API 19 gives 3.
     */
    private void initVideoLevel() {
        int width = DeviceManager.getScreenWidth(AppRuntime.getContext());
        int height = DeviceManager.getScreenHeight(AppRuntime.getContext());
        if (width >= 720 && height >= 1280) {
            if (AVCDecoderHelper.isSupportAVCCodec()) {
                mVideoLevel = 1;
            } else {
                mVideoLevel = 2;
            }
        } else {
            mVideoLevel = 2;
        }
        // Checked last so an old platform overrides both screen-based choices.
        if (Build.VERSION.SDK_INT <= MINI_SUPPORT_VERSION) {
            mVideoLevel = 3;
        }
    }

    /**
     * Reads the saved hash file on the logic thread, then parses it into mLocalResMd5Map on the UI
     * thread. Until that parse runs the map is empty, so isResNeedUpdate treats every gift as
     * needing an update.
     */
    private void loadLocalResMd5Info() {
        final StringBuilder sb = new StringBuilder();
        // mCarLocalFile is an instance field initialized before the constructor body runs, so it
        // is usable here although it is declared further down.
        final File file = new File(mCarLocalFile.getPath() + "/", MD5_CONFIG);
        ThreadCenter.postLogicTask(new Runnable() {
            @Override public void run() {
                InputStream in = null;
                try {
                    in = new BufferedInputStream(new FileInputStream(file));
                    int c;
                    while((c = in.read()) != -1) {
                        sb.append((char) c);
                    }
                    in.close();

                    // Parsing is posted to the UI thread, the same thread on which the download
                    // success path writes mLocalResMd5Map.
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            String md5Config = sb.toString();
                            if(TextUtils.isEmpty(md5Config)) {
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(md5Config);
                                // Expects the shape written by saveLocalResMd5Info:
                                // {"list":[{"giftId":...,"md5":...},...]}.
                                JSONArray jsonArray = json.getJSONArray("list");
                                if(jsonArray == null) {
                                    return;
                                }
                                // A list entry missing either key makes getString throw, which
                                // ends the whole loop in the catch below; entries read before it
                                // stay in the map.
                                for(int i= 0; i<jsonArray.length(); i++) {
                                    JSONObject tmp = jsonArray.getJSONObject(i);
                                    if(tmp != null) {
                                        String giftId = tmp.getString("giftId");
                                        String md5 = tmp.getString("md5");
                                        if(!TextUtils.isEmpty(giftId) && !TextUtils.isEmpty(md5)) {
                                            mLocalResMd5Map.put(giftId, md5);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e1) {
                    // On a first run the file does not exist yet, so the open fails here and the
                    // map simply stays empty.
                    e1.printStackTrace();
                    LogUtil.e(TAG, "loadLocalResMd5Info is error:" + e1.getMessage());
                } finally {
                    IOUtils.closeQuietly(in);
                }
            }
        });
    }

    /**
     * Handed to retryOnError of the fetch task; it is not used as a time span anywhere in this
     * class.
     */
    private static final int TIMEOUT = 3;

    /**
     * giftId to GiftInfo for gifts that are being downloaded or are already resolved. The download
     * callback searches it by URL, and fetchLocalMemory serves cached entries from it.
     */
    private Map<String, GiftInfo> mGiftMap = new HashMap<String, GiftInfo>();

    /**
     * Same directory as mCarLocalFile, exposed for other code.
     */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/now/file";

    private File mCarLocalFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/now/file");

    /**
     * Single callback shared by every download; it works out which gift finished by its URL, since
     * onCompleted carries no gift id.
     */
    private IDownLoader downLoaderListener = new IDownLoader() {
        @Override
        public void onCompleted(String url, File file, int errorcode, String errorMsg) {
            GiftInfo matchedGiftInfo = new GiftInfo();
            // fetchNetWork stores the gift before starting its download, so the URL normally
            // matches. If nothing matches, a blank GiftInfo with null fields goes through the rest
            // of the steps.
            for(Map.Entry<String, GiftInfo> entry : mGiftMap.entrySet()) {
                if(entry != null && entry.getValue() != null) {
                    if(url.equals(entry.getValue().url)){
                        matchedGiftInfo = entry.getValue();
                        break;
                    }
                }
            }
            final GiftInfo destGiftInfo = matchedGiftInfo;

            // Failures still notify the res listener, passing a GiftInfo whose file paths were not
            // filled in by this download; listeners must check the paths themselves.
            if(errorcode != 0) {
                LogUtil.e(TAG, "download failed errorcode:"+errorcode);
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        notifyGiftResListeners(destGiftInfo);
                    }
                });
                return;
            }
            if(file == null) {
                LogUtil.e(TAG, "file is null");
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        notifyGiftResListeners(destGiftInfo);
                    }
                });
                return;
            }
            final File finalFile = file;
            // Hashing and unzipping can be slow, so they run on the logic thread; only the final
            // state changes and notifications go back to the UI thread.
            ThreadCenter.postLogicTask(new Runnable() {
                @Override public void run() {
                    byte[] data = MD5Utils.getFileMd5(finalFile.getPath());
                    // Builds the digest as hex by concatenating MD5Utils.byteHEX of each byte; a
                    // null digest leaves the string empty, which can never match.
                    String md5Str = "";
                    if(data != null) {
                        for(int i=0; i<data.length; i++) {
                            md5Str = md5Str + MD5Utils.byteHEX(data[i]);
                        }
                    }
                    // With an unmatched URL, destGiftInfo.md5 is null, so equals returns false and
                    // this mismatch branch is taken.
                    if(!md5Str.equals(destGiftInfo.md5)) {
                        LogUtil.i(TAG, "file md5 error!");
                        ThreadCenter.postDefaultUITask(new Runnable() {
                            @Override
                            public void run() {
                                new RTReportTask().cmd(30224).subCmd(1).moduleId(2231290).addKeyValue("ret", "md5 failed").report();
                                notifyGiftResListeners(destGiftInfo);
                            }
                        });
                        return;
                    }

                    // Each gift unzips into its own folder named by gift id under the root.
                    StringBuffer sb = new StringBuffer(mCarLocalFile.getPath()).append("/").append(destGiftInfo.giftId).append("/");
                    final String downLoaderGiftPath = sb.toString();
                    int code = ZipUtils.unZipFolder(finalFile.getPath(), downLoaderGiftPath);
                    LogUtil.i(TAG, "uzip code:" +code);
                    if(code != 0) {
                        ThreadCenter.postDefaultUITask(new Runnable() {
                            @Override
                            public void run() {
                                new RTReportTask().cmd(30224).subCmd(1).moduleId(2231290).addKeyValue("ret", "unzip failed").report();
                                notifyGiftResListeners(destGiftInfo);
                            }
                        });
                        return;
                    }
                    // The archive is expected to hold a top-level folder named by the gift id, so
                    // files end up one level deeper. With root /sdcard/tencent/now/file and id
                    // 101, the root path becomes /sdcard/tencent/now/file/101/101/. fetchLocalDisk
                    // looks in that same place.
                    destGiftInfo.giftRootPath = downLoaderGiftPath + destGiftInfo.giftId + "/";
                    destGiftInfo.mediaFilePath = getMediaFilePath(downLoaderGiftPath + destGiftInfo.giftId + "/");
                    destGiftInfo.lottieConfigFilePath = downLoaderGiftPath+destGiftInfo.giftId + "/data.json";
                    destGiftInfo.lottiePlayConfigFilePath = downLoaderGiftPath+destGiftInfo.giftId + "/lottiestart.json";
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            // The new hash is recorded and saved only now, after hash check and
                            // unzip both succeeded. A failed download leaves the old or missing
                            // hash, so the next query flags the gift again.
                            destGiftInfo.isResUpdate = false;
                            mLocalResMd5Map.put(destGiftInfo.giftId, destGiftInfo.md5);
                            saveLocalResMd5Info();
                            mGiftMap.put(destGiftInfo.giftId, destGiftInfo);
                            notifyGiftResListeners(destGiftInfo);
                        }
                    });
                }
            });
        }
    };


    /**
     * 请求座驾数据
     */
    public void queryH264VideoInfo(String... giftId) {
        // Same query with no one-off listener; results reach only the registered gift-info
        // listener.
        queryH264VideoInfo(null, giftId);
    }

    /**
     * 请求座驾数据
     */
    public void queryH264VideoInfo(final IGetGiftInfoListener listener1, String... giftId) {
        LogUtil.e(TAG, "queryH264VideoInfo"+giftId);
        // The request carries only category 1 and the current video level; the gift ids passed in
        // are used just for logging.
        LuxuryGiftVideo.GetLuxuryGiftVideoConfigByCategoryReq req =
                new LuxuryGiftVideo.GetLuxuryGiftVideoConfigByCategoryReq();
        req.category.set(1);
        req.level.set(mVideoLevel);
        // Any earlier query still in flight is cancelled, so only the latest query reports.
        if (mFetchCarTask != null) {
            mFetchCarTask.cancel();
        }
        LogUtil.e(TAG, " start to send");
        if (mFetchCarTask == null) {
            mFetchCarTask = new CsTask();
        }
        mFetchCarTask.cmd(30224).subcmd(2).onTimeout(new OnCsTimeout() {
            @Override
            public void onTimeout() {
                LogUtil.e(TAG, " time out");
                // A null list signals failure to the registered listener; listener1 is called only
                // when a response arrives.
                notifyGiftInfoListeners(null);
            }
        }).onError(new OnCsError() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.e(TAG, " in error !!" + errorMsg + " code=" + errorCode);
                notifyGiftInfoListeners(null);
            }
        }).retryOnError(TIMEOUT).onRecv(new OnCsRecv() {
            @Override
            public void onRecv(byte[] data) {
                // A null payload is reported the same way as a timeout or error.
                if (data == null) {
                    LogUtil.e(TAG, "data is null");
                    notifyGiftInfoListeners(null);
                    return;
                }
                LuxuryGiftVideo.GetLuxuryGiftVideoConfigByCategoryRsp rsp = new LuxuryGiftVideo.GetLuxuryGiftVideoConfigByCategoryRsp();
                try {
                    rsp.mergeFrom(data);
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
                boolean needSaveMd5 = false;
                List<GiftInfo> giftInfoList = new ArrayList<GiftInfo>();
                for(int i=0; i<rsp.video_url.get().size(); i++) {
                    LuxuryGiftVideo.VideoUrl value = rsp.video_url.get(i);
                    // Entries with is_grey equal to 0 are logged and skipped, so they never reach
                    // the listeners.
                    if(value.is_grey.get() == 0) {
                        LogUtil.i(TAG, "giftId:"+ value.lge_id.get() + "is not gray");
                        continue;
                    }

                    GiftInfo giftInfo = new GiftInfo();
                    giftInfo.giftId = value.lge_id.get();
                    giftInfo.md5 = value.hash.get();
                    giftInfo.resLevel = value.level.get();
                    giftInfo.url = value.url.get();
                    // The new md5 is recorded in mLocalResMd5Map only after the download has been
                    // unpacked.
                    giftInfo.isResUpdate = isResNeedUpdate(giftInfo.giftId, giftInfo.md5);
                    giftInfo.vibrate = value.vibrate.get();
                    giftInfo.vibrate_range = value.vibrate_range.get();
                    // One changed gift is enough to trigger a save of the hash file after the
                    // loop.
                    if(giftInfo.isResUpdate) {
                        needSaveMd5 = true;
                    }
                    LogUtil.i(TAG, "giftInfo.giftId:"+giftInfo.giftId+"，giftInfo.url="+giftInfo.url
                            +"，giftInfo.md5="+giftInfo.md5 +"，giftInfo.giftRootPath="+giftInfo.giftRootPath
                            +"，giftInfo.mediaFilePath="+giftInfo.mediaFilePath +"，giftInfo.lottieConfigFilePath="+giftInfo.lottieConfigFilePath
                            +"，giftInfo.lottiePlayConfigFilePath="+giftInfo.lottiePlayConfigFilePath +"，giftInfo.resLevel="+giftInfo.resLevel
                            +"，giftInfo.isResUpdate="+giftInfo.isResUpdate +"，giftInfo.vibrate="+giftInfo.vibrate
                            +"，giftInfo.vibrate_range="+giftInfo.vibrate_range
                    );
                    giftInfoList.add(giftInfo);
                }
                if(needSaveMd5) {
                    saveLocalResMd5Info();
                }
                // The one-off listener hears first, then the registered listener gets the same
                // list instance.
                if(listener1 != null) {
                    listener1.onCompleted(giftInfoList);
                }
                notifyGiftInfoListeners(giftInfoList);
            }
        }).send(req);
    }

    /**
     * 获取超能座驾信息监听器
     */
    private IGetGiftInfoListener mGetGiftInfoListener;
    /**
     * A null argument is ignored; use removeGetGiftInfoListener to clear. Only one listener is
     * held, so setting another replaces the first.
     */
    public void setGetGiftInfoListener(IGetGiftInfoListener listener) {
        if(listener == null) {
            return;
        }
        mGetGiftInfoListener = listener;
    }

    public void removeGetGiftInfoListener() {
        mGetGiftInfoListener = null;
    }

    private void notifyGiftInfoListeners(List<GiftInfo> giftInfoList) {
        if(mGetGiftInfoListener != null) {
            mGetGiftInfoListener.onCompleted(giftInfoList);
        }
    }

    /**
     * giftId to the hash of the resources currently unpacked on disk, mirrored in the
     * giftMd5Config file.
     */
    private Map<String, String> mLocalResMd5Map = new HashMap<String, String>();
    /**
     * Returns true when the gift is unknown, its stored hash is empty,
     * or the hash differs. An empty id or hash counts as unchanged and is never stored.
     */
    private boolean isResNeedUpdate(String giftId, String md5org) {
        // For example, a stored "a1" against a server "a2" gives true, a stored "a1" against "a1"
        // gives false, and a gift never seen gives true.
        if(TextUtils.isEmpty(giftId) || TextUtils.isEmpty(md5org)) {
            return false;
        }
        if(!mLocalResMd5Map.containsKey(giftId)) {
            return true;
        }
        String md5Old = mLocalResMd5Map.get(giftId);
        if(TextUtils.isEmpty(md5Old)) {
            return true;
        }

        if(!md5org.equals(md5Old)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the JSON on the calling thread, then writes it on the logic thread, overwriting the
     * whole file. The content is fixed as a string before posting, so later map changes do not
     * alter this write.
     */
    private void saveLocalResMd5Info() {
        String temp = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for(Map.Entry<String, String> entry : mLocalResMd5Map.entrySet()) {
                // Entries with an empty id or hash are left out, so they are also absent after the
                // next load.
                if(entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                JSONObject tmpJsonObj = new JSONObject();
                tmpJsonObj.put("giftId", entry.getKey());
                tmpJsonObj.put("md5", entry.getValue());
                jsonArray.put(tmpJsonObj);
            }
            jsonObject.put("list", jsonArray);
            temp = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a JSONException leaves temp empty; an empty map still produces {"list":[]} and is
        // written.
        if(TextUtils.isEmpty(temp)) {
            LogUtil.e(TAG, "saveLocalResMd5Info is error!");
            return;
        }
        final String tmpContent = temp;
        ThreadCenter.postLogicTask(new Runnable() {
            @Override public void run() {
                OutputStream out = null;
                try {
                    if(!FileUtils.isFolderExists(mCarLocalFile.getPath() + "/")) {
                        mCarLocalFile.mkdir();
                    }
                    File file = new File(mCarLocalFile.getPath() + "/", MD5_CONFIG);
                    out = new FileOutputStream(file);
                    out.write(tmpContent.getBytes());
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "saveLocalResMd5Info is error:" + e.getMessage());
                } finally {
                    IOUtils.closeQuietly(out);
                }
            }
        });
    }

    /**
     * 批量获取超能座驾资源
     */
    public void queryH264GiftRes(List<GiftInfo> list) {
        // A null list is ignored and null entries are skipped. Each gift is resolved on its own
        // and reported one by one through the res listener.
        if(list == null) {
            return;
        }

        for(GiftInfo giftInfo : list) {
            if(giftInfo == null) {
                continue;
            }
            fetchGiftResByGiftId(giftInfo);
        }
    }

    /**
     * Cheapest source first: memory, then disk, then network. Memory and disk notify the res
     * listener before returning; network notifies later from the download callback.
     */
    public void fetchGiftResByGiftId(GiftInfo giftInfo) {
        if(fetchLocalMemory(giftInfo)) {
            return;
        }
        if(fetchLocalDisk(giftInfo)) {
            return;
        }
        fetchNetWork(giftInfo);
    }

    public void setGetGiftResListener(IGetGiftResListener listener) {
        if(listener == null) {
            return;
        }
        mGetGiftResListener = listener;
    }

    public void removeGetGiftResListener() {
        mGetGiftResListener = null;
    }

    private IGetGiftResListener mGetGiftResListener;

    /**
     * Serves the cached GiftInfo only when no update is pending and its files still exist on disk.
     */
    private boolean fetchLocalMemory(GiftInfo giftInfo) {
        if(giftInfo == null || giftInfo.isResUpdate) {
            return false;
        }
        if(!mGiftMap.containsKey(giftInfo.giftId)) {
            LogUtil.i(TAG, "local has no gift info");
            return false;
        }
        // The folder check uses the caller's object, but the file check and the notification use
        // the cached entry. A fresh GiftInfo from a query has no root path yet, so it falls
        // through to the disk lookup.
        String localFileName = giftInfo.giftRootPath;
        if (TextUtils.isEmpty(localFileName)) {
            return false;
        }
        if (!FileUtils.isFolderExists(localFileName)) {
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

    private boolean fetchLocalDisk(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return false;
        }
        StringBuffer sb = new StringBuffer(mCarLocalFile.getPath());
        // Same nested location the download callback unpacks into: root/giftId/giftId/.
        String localFileName = sb.append("/").append(giftInfo.giftId).append("/").append(giftInfo.giftId).append("/").toString();
        if (!FileUtils.isFolderExists(localFileName)) {
            LogUtil.i(TAG, "fetchLocalDisk local disk has no gift!");
            return false;
        }

        // A pending update deletes the inner giftId/giftId folder and returns false, so the caller
        // downloads a fresh copy; the outer giftId folder is kept.
        if (giftInfo.isResUpdate) {
            deleteFile(new File(localFileName));
            return false;
        }
        // The paths are written onto the caller's object, which is then cached and served by later
        // memory lookups.
        giftInfo.giftRootPath = localFileName;
        giftInfo.mediaFilePath = getMediaFilePath(localFileName);
        giftInfo.lottieConfigFilePath = localFileName + "data.json";
        giftInfo.lottiePlayConfigFilePath = localFileName + "lottiestart.json";
        if (!isResFileAvailable(giftInfo)) {
            LogUtil.i(TAG, "fetchLocalDisk isResFileAvailable is not available");
            return false;
        }

        mGiftMap.put(giftInfo.giftId, giftInfo);
        notifyGiftResListeners(mGiftMap.get(giftInfo.giftId));
        return true;
    }

    private boolean fetchNetWork(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return false;
        }
        // Cached before the download starts so the shared callback can find this gift by URL.
        mGiftMap.put(giftInfo.giftId, giftInfo);
        DownLoaderMgr.getInstance().startDownLoad(giftInfo.url, downLoaderListener);
        return true;
    }

    private void notifyGiftResListeners(GiftInfo giftInfo) {
        if(mGetGiftResListener != null) {
            mGetGiftResListener.onCompleted(giftInfo);
        }
    }

    /**
     * Returns the path of the first non-directory file whose trimmed name ends in .mp4, ignoring
     * case, in listFiles order. filePath must end with "/" because the name is simply appended.
     */
    private String getMediaFilePath(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return "";
        }
        File dir = new File(filePath);
        File[] files = dir.listFiles();
        if(files == null) {
            // An unreadable or missing folder gives an empty path, which isResFileAvailable then
            // rejects.
            return "";
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                continue;
            }
            String fileName = files[i].getName();
            if (fileName.trim().toLowerCase().endsWith(".mp4")) {
                return  filePath + fileName;
            }
        }
        return "";
    }

    /**
     * Usable only when all four paths are set and the mp4, data.json and lottiestart.json files
     * all exist; the root folder itself is not checked here.
     */
    private boolean isResFileAvailable(final GiftInfo giftInfo) {
        if (giftInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(giftInfo.giftRootPath) ||TextUtils.isEmpty(giftInfo.lottieConfigFilePath)
                ||TextUtils.isEmpty(giftInfo.lottiePlayConfigFilePath) ||TextUtils.isEmpty(giftInfo.mediaFilePath)) {
            LogUtil.i(TAG, "isResFileAvailable file path has not, giftid:" +giftInfo.giftId);
            return false;
        }
        File mp4File = new File(giftInfo.mediaFilePath);
        File dataJsonFile = new File(giftInfo.lottieConfigFilePath);
        File lottieStartJsonFile = new File(giftInfo.lottiePlayConfigFilePath);
        if (mp4File.exists() && dataJsonFile.exists() && lottieStartJsonFile.exists()) {
            LogUtil.i(TAG, "res is available, giftid:" +giftInfo.giftId);
            return true;
        }
        return false;
    }

    /**
     * Deletes depth-first, children before their directory, since File.delete cannot remove a
     * directory that still has entries.
     */
    private void deleteFile(File file) {
        if (!file.exists()) {
            LogUtil.e(TAG, "file is not exists");
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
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
