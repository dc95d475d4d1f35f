/*
 * Works out where the offline web package for a business id lives, then reads, unpacks, verifies
 * and serves files from it. isStoreInSD picks one of two roots for each id, external storage or
 * the app's files folder, and every html5, tmp and backup path is that root plus a fixed
 * subfolder. unZip moves tmp/<bid>.zip into html5/<bid>/, getConfig and getOfflineVersion read
 * config.json there, and getResponse maps a request URL onto a file in that folder. The static
 * sContext and HTML_OFFLINE_DIR are read on every lookup, so setContext and setHtmlOfflineDir must
 * run before lookups that should use them.
 */
package com.tencent.offline.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.IOUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.falco.webview.offline.utils.ZipUtils;
import com.tencent.offline.OfflineWebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineUtils {

    private static final String CONFIG_FILE = "config.json";
    private static final String TAG = "Offline_FileUtils";

    /**
     * Relative to the external storage root, so getSDRootDir appends it after the separator; it is
     * not final so setHtmlOfflineDir can replace it.
     */
    private static String HTML_OFFLINE_DIR = "tencent/huiyin/offline/";
    /**
     * When null, getDataRootDir falls back to the application context from AppRuntime.
     */
    private static Context sContext;
    private static final String HTML_OFFLINE_DATA_DIR_NAME = "qbiz/";

    /**
     * Besides null, these are the only ids for which isBid4Internal returns true.
     */
    private static final String[] EX_OFFLINE_BIDS = {
            "0",
            "1"
    };

    /**
     * 初始化文件夹
     */
    public static boolean initDir(String rootDir) {

        // rootDir must already end with a separator, because the subfolder names are appended
        // directly, e.g. "/x/offline/" gives "/x/offline/html5/".
        if (rootDir == null) {
            LogUtil.e(TAG, "root dir is null");
            return false;
        }

        String htmlDir = rootDir + "html5/";
        File file = new File(htmlDir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                LogUtil.e(TAG, " html dir mk failed");
                return false;
            }

        }

        String tmpDir = rootDir + "tmp/";

        File _file = new File(tmpDir);
        if (!_file.exists()) {
            if (!_file.mkdirs()) {
                LogUtil.e(TAG, " tmp dir mk failed");
                return false;
            }
        }

        String backupDir = rootDir + "backup/";


        File backUpdDir = new File(backupDir);
        if (!backUpdDir.exists()) {
            if (!backUpdDir.mkdirs()) {
                LogUtil.e(TAG, " backupDir dir mk failed");
                return false;
            }
        }


        // Failing to create the .nomedia marker, which keeps the media scanner out of the folder,
        // is only logged and does not make the method return false.
        File noMediaFile = new File(rootDir + ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            }
        }

        return true;
    }

    /**
     * Returns the external storage path plus separator plus HTML_OFFLINE_DIR, or null when storage
     * is not mounted or any exception is thrown.
     */
    public static String getSDRootDir() {
        try {
            String state = Environment.getExternalStorageState();
            //外部设备已加载
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                //数据的根目录
                // /sdcard
                File file = Environment.getExternalStorageDirectory();
                String dataDir = file.getAbsolutePath() + File.separator;
                //  /sdcard/tencent/huiyin/offline/
                dataDir += HTML_OFFLINE_DIR;
                return dataDir;
            } else {
                LogUtil.e(TAG, "sd card not work!");
                return null;
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    /**
     * A null or empty root gives null here too, so callers of every SD and data path getter must
     * handle null.
     */
    public static String getSDBackUpDir() {
        String rootDir = getSDRootDir();
        if (TextUtils.isEmpty(rootDir)) {
            LogUtil.e(TAG, "get backup dir sd root dir is null");
            return null;
        } else {
            return rootDir + "backup/";
        }
    }

    public static String getDataBackUpDir() {
        String rootDir = getDataRootDir();
        if (TextUtils.isEmpty(rootDir)) {
            LogUtil.e(TAG, "get backup dir data root dir is null");
            return null;
        } else {
            return rootDir + "backup/";
        }
    }


    /**
     * Uses the same id-based choice as getHtmlDir and getTempDir, so a package's html, tmp and
     * backup folders always share one root.
     */
    public static String getBackUpDir(String bid) {
        return isStoreInSD(bid) ? getSDBackUpDir() : getDataBackUpDir();
    }

    /**
     * 获取html存储路径
     */
    public static String getHtmlDir(String bid) {
        return isStoreInSD(bid) ? getSDHtmlDir() : getDataHtmlDir();

    }


    /**
     * 获取存临时文件目录
     */
    public static String getTempDir(String bid) {
        return isStoreInSD(bid) ? getSDTempDir() : getDataTempDir();
    }


    public static String getSDHtmlDir() {
        String rootDir = getSDRootDir();
        if (TextUtils.isEmpty(rootDir)) {
            LogUtil.e(TAG, "get html dir sd root dir is null");
            return null;
        } else {
            return rootDir + "html5/";
        }
    }

    public static String getSDTempDir() {
        String rootDir = getSDRootDir();
        if (TextUtils.isEmpty(rootDir)) {
            LogUtil.e(TAG, "get temp dir sd root dir is null");
            return null;
        } else {
            return rootDir + "tmp/";
        }
    }

    public static String getDataRootDir() {
        try {
            // Prefers the context from setContext; if none is set and AppRuntime has none either,
            // the exception is caught and null is returned.
            Context context = sContext != null ? sContext : AppRuntime.getContext().getApplicationContext();
            // Builds the files folder path plus separator plus "qbiz/", so it always ends with "/"
            // like the SD root.
            return context.getFilesDir()
                    .toString() + File.separator + HTML_OFFLINE_DATA_DIR_NAME;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    public static String getDataHtmlDir() {
        String rootDir = getDataRootDir();
        if (TextUtils.isEmpty(rootDir)) {
            LogUtil.e(TAG, "get html dir data root dir is null");
            return null;
        } else {
            return rootDir + "html5/";
        }
    }

    public static String getDataTempDir() {
        String rootDir = getDataRootDir();
        if (TextUtils.isEmpty(rootDir)) {
            LogUtil.e(TAG, "get temp dir data root dir is null");
            return null;
        } else {
            return rootDir + "tmp/";
        }
    }


    /**
     * Example: "1500" gives false (app data); "999" and "2000" give true (SD card).
     */
    public static boolean isStoreInSD(String bid) {
        // 业务id在 [1000, 2000) 区间内的存到data目录，其余（含无效id）存SD卡
        if (TextUtils.isEmpty(bid)) {
            return true;
        }

        try {
            // Integer.valueOf also throws for numbers beyond int range, so such ids fall into the
            // catch and go to the SD card.
            int ibid = Integer.valueOf(bid);

            return ibid < 1000 || ibid >= 2000;
        } catch (NumberFormatException e) {
            LogUtil.printStackTrace(e);
            return true;
        }

    }

    /**
     * Reads <htmlDir><bid>/config.json; returns null for an empty id, an unavailable root, a
     * missing file, empty content or invalid JSON.
     */
    public static JSONObject getConfig(final String bid) {
        if (TextUtils.isEmpty(bid)) {
            LogUtil.e(TAG, "getConfig businessId is null");
            return null;
        }

        String dir = getHtmlDir(bid);

        if (TextUtils.isEmpty(dir)) {
            LogUtil.e(TAG, "htmlDir is null");

            return null;
        }
        String configPath = dir + bid + "/" + CONFIG_FILE;
        File file = new File(configPath);
        if (file.exists()) {
            InputStream config = null;

            try {
                config = new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (config == null) {
                return null;
            }

            String sReadLine = Util.readFile(config);

            try {
                config.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Empty content is rejected here before parsing.
            if (TextUtils.isEmpty(sReadLine)) {
                return null;
            }
            try {
                return new JSONObject(sReadLine);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Same flow as getConfig but reads backup/<bid>/config.json; without an empty-content check,
     * empty text reaches the JSONObject constructor, whose JSONException is logged before the
     * final return null.
     */
    public static JSONObject getBackUpConfig(final String bid) {
        if (TextUtils.isEmpty(bid)) {
            LogUtil.e(TAG, "getConfig businessId is null");
            return null;
        }

        String backUpDir = getBackUpDir(bid);

        if (TextUtils.isEmpty(backUpDir)) {
            LogUtil.e(TAG, "backUpDir is null");


            return null;
        }
        String configPath = backUpDir + bid + "/" + CONFIG_FILE;
        File file = new File(configPath);
        if (file.exists()) {
            InputStream config = null;

            try {
                config = new FileInputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (config == null) {
                return null;
            }

            String sReadLine = Util.readFile(config);

            try {
                config.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                return new JSONObject(sReadLine);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        return null;
    }

    /**
     * Appends ".json" to the name, so "123" opens the asset "123.json"; returns null for a null
     * context, empty name, missing asset, null content or invalid JSON.
     */
    public static JSONObject getAssetConfig(Context context, String fileName) {
        if (context != null && !TextUtils.isEmpty(fileName)) {
            fileName += ".json";
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(fileName);
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
                return null;
            }
            String sReadLine = Util.readFile(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            }
            if (sReadLine == null) {
                return null;
            }

            try {
                return new JSONObject(sReadLine);
            } catch (JSONException e) {
                LogUtil.printStackTrace(e);
                return null;
            }
        }

        return null;
    }

    /**
     * 根据业务id获取离线包版本
     */
    public static String getOfflineVersion(String bid) {
        if (TextUtils.isEmpty(bid))
            return null;
        JSONObject infoManager = getConfig(bid);

        if (infoManager == null)
            return null;

        // "expired" is compared with currentTimeMillis, so it holds epoch milliseconds; a missing
        // key or 0 turns the expiry check off.
        long curTime = System.currentTimeMillis();
        long mErpireTime = infoManager.optLong("expired", 0);
        //过期检查
        if (mErpireTime > 0 && curTime > mErpireTime) {
            return null;
        }
        try {
            // getString throws when "version" is absent, which returns null just like an expired
            // or missing config.
            return infoManager.getString("version");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 拷贝assets文件夹的zip包到本地
     */
    public static boolean copyAssetsFile(Context context, String inFileName, String outFile) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(inFileName);
            fos = new FileOutputStream(new File(outFile));

            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            byte[] bs = new byte[4096];
            int len = 0;
            while (-1 != (len = is.read(bs))) {
                fos.write(bs, 0, len);
            }
            fos.flush();
            // The explicit closes cover the success path; the finally block closes both streams
            // again quietly, which also handles an exception thrown midway.
            is.close();
            fos.close();
            //拷贝到本地成功返回true
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }
    }


    /**
     * Synchronized on the class, so concurrent unZip calls run one at a time whatever their ids.
     */
    public static synchronized boolean unZip(String bid) {
        //下载的zip
        if (TextUtils.isEmpty(bid)) {
            return false;
        }


        String tmpDir = getTempDir(bid);
        if (TextUtils.isEmpty(tmpDir)) {
            return false;
        }
        // The downloaded package is expected at <tmpDir><bid>.zip; without it nothing is unpacked.
        String zipFilePath = tmpDir + bid + ".zip";
        File zip = new File(zipFilePath);
        boolean isExist = zip.exists();
        if (!isExist) {
            LogUtil.i(TAG, "unZip: file is " + zip + ", is not exist, just return false");
            return false;
        }

        //解压到哪里
        String unzipDir = (isStoreInSD(bid) ? getSDHtmlDir() : getDataHtmlDir()) + bid;
        // The target is html5/<bid>, the same folder that getHtmlDir plus the id gives to
        // getConfig and getResponse.
        File toFile = new File(unzipDir);
        if (!toFile.exists()) {
            //不存在，直接创建
            boolean mkdirs = toFile.mkdirs();
            if (!mkdirs) {
                LogUtil.e(TAG, "error : mkdirs: error:" + unzipDir);
                return false;
            }
        }

        long startTime = System.currentTimeMillis();

        //解压数值
        int res = ZipUtils.unZipFolder(zipFilePath, unzipDir);

        //解压失败，先删除已解压的文件夹和下载的zip包
        boolean result = true;
        // A positive result from ZipUtils.unZipFolder is treated as failure and zero or below as
        // success; on success the zip is renamed to b.zip inside the package folder.
        if (res > 0) {
            LogUtil.i(TAG, "unZip: 解压失败");
            // Both the partly unpacked folder and the downloaded zip are removed, and the method
            // returns false.
            Util.deleteDirectory(unzipDir);
            Util.deleteFile(zipFilePath);
            result = false;
            LogUtil.i(TAG, "unZipFolder fail!");
        } else {
            // 解压成功后，把zip移到业务包下
            zip.renameTo(new File(unzipDir + "/b.zip"));
        }

        long toTime = System.currentTimeMillis() - startTime;
        LogUtil.i(TAG, "time of unzip：" + toTime);
        return result;


    }


    public static String addParamToUrl(String url, String query) {

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }

        if (url.contains("#")) {    //有锚点
            String[] urls = url.split("\\#");
            url = urls[0];
            String rest = "";
            for (int i = 1, len = urls.length; i < len; i++) {
                rest += "#" + urls[i];
            }

            // String.replace rewrites every "?" in the part before the fragment, not just the
            // first one.
            if (url.contains("?")) {
                url = url.replace("?", "?" + query + "&");
            } else {
                url = url + "?" + query;
            }

            url += rest;
        } else {
            if (url.contains("?")) {
                url = url.replace("?", "?" + query + "&");
            } else {
                url = url + "?" + query;
            }
        }

        return url;
    }

    public static String getAbsoluteUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int index = url.indexOf(":");
        String urlTmp = url.substring(index + 3);

        String[] tmps = urlTmp.split("\\?");

        String path = tmps[0];

        if (path.contains("#")) {
            path = path.split("\\#")[0];
        }

        return path;

    }

    /**
     * Serves a web request from the unpacked package of the id, or returns null so the request
     * goes to the network.
     */
    @SuppressLint("NewApi")
    public static OfflineWebResourceResponse getResponse(String bid, String url) {

        // The "http" prefix check admits both http and https URLs.
        if (bid == null || TextUtils.isEmpty(url) || !url.startsWith("http")) {
            LogUtil.e(TAG, "shouldInterceptRequest: businessId null ");
            return null;
        }

        //先获取到目录，再检查目录下的资源m名称是否一致

        String dir = getHtmlDir(bid);

        if (TextUtils.isEmpty(dir)) {
            return null;
        }

        String path = dir + bid;

        File bidDir = new File(path);

        String plainUrl = getAbsoluteUrlPath(url);

        path = path + "/" + plainUrl;

        File file = new File(path);

        // Compares canonical paths, so a URL path whose "../" steps resolve outside the package
        // folder is rejected before any file access.
        if (!isInsideDir(bidDir, file)) {
            LogUtil.e(TAG, "getResponse path outside of offline dir :" + plainUrl);
            return null;
        }

        //找不到文件，直接跳过
        if (!file.exists()) {
            LogUtil.i(TAG, "getResponse local file not exists :" + plainUrl);
            return null;
        }


        //获取文件类型
        String mType = "text/html";
        // The type is picked by substring and the first match wins, so "a.json" contains ".js" and
        // gets the JavaScript type; anything unmatched is served as text/html.
        if (plainUrl.contains(".css")) {
            mType = "text/css";
        } else if (plainUrl.contains(".js")) {
            mType = "application/x-javascript";
        } else if (plainUrl.contains(".jpg") || plainUrl.contains(".gif")
                || plainUrl.contains(".png") || plainUrl.contains(".jpeg")) {
            mType = "image/*";
        }

        LogUtil.i(TAG, "getResponse ****************** :" + plainUrl);
        //文件输入流
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.i(TAG, "getResponse get local file fail:" + plainUrl);
            return null;
        }

        // The stream is opened here and handed to the response unread.
        return new OfflineWebResourceResponse(mType, inputStream);

    }

    /**
     * 验证签名，如果不通过，删除bid目录
     */
    public static boolean verifySign(String bid) {
        if (TextUtils.isEmpty(bid)) {
            LogUtil.e(TAG, "verifySign: businessId null ");
            return false;
        }

        String htmlDir = getHtmlDir(bid);

        // An unavailable storage root or a missing package folder counts as passed; only a failed
        // signature check returns false.
        if (TextUtils.isEmpty(htmlDir)) {
            LogUtil.e(TAG, "dir is not exists:" + htmlDir);
            return true;
        }

        String bidDir = htmlDir + bid;

        File file = new File(bidDir);

        //找不到文件，直接跳过
        if (!file.exists()) {
            LogUtil.e(TAG, "dir is not exists:" + bidDir);
            return true;
        }


        // On failure the whole package folder is deleted, so later getResponse calls find no file
        // and fall back to the network.
        boolean verifyRes = OfflineSecurity.verifySign(bidDir, bid);

        if (!verifyRes) {
            Util.deleteDirectory(bidDir);
            LogUtil.i(TAG, "verfySign fail :" + bid);
            return false;
        }

        return true;
    }

    /**
     * 验证单个文件完整性，如果不完整，删除bid目录
     */
    public static boolean verifySingleFile(String bid, String url) {
        if (TextUtils.isEmpty(bid)) {
            LogUtil.e(TAG, "verifySingleFile: businessId null ");
            return false;
        }

        String htmlDir = getHtmlDir(bid);

        // As in verifySign, a missing root or package folder returns true and only a failed check
        // returns false.
        if (TextUtils.isEmpty(htmlDir)) {
            LogUtil.e(TAG, "verifySingleFile dir is not exists:" + htmlDir);
            return true;
        }

        String bidDir = htmlDir + bid;

        File file = new File(bidDir);

        //找不到文件，直接跳过
        if (!file.exists()) {
            LogUtil.e(TAG, "verifySingleFile dir is not exists:" + bidDir);
            return true;
        }

        // Uses the same host-plus-path form as getResponse, e.g. "h.com/a/b.js", so the checked
        // file is the one that would be served.
        String plainUrl = getAbsoluteUrlPath(url);

        long verifyStartTime = System.currentTimeMillis();
        boolean verifyRes = OfflineSecurity.verifyFile(plainUrl, bidDir, bid);

        if (!verifyRes) {
            Util.deleteDirectory(bidDir);
            LogUtil.e(TAG, "verfySingleFile fail :" + plainUrl);
            return false;
        }

        // Elapsed time is logged only when verification passes.
        LogUtil.d(TAG, "verifyFile:time=" + (System.currentTimeMillis() - verifyStartTime) + ", file:" + plainUrl);
        return true;

    }

    /**
     * Adding the separator before startsWith keeps "/x/123" from matching "/x/1234/a" and excludes
     * the base folder itself; a canonicalization failure returns false.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    /**
     * True for null or an id listed in EX_OFFLINE_BIDS; every other id, including an empty string,
     * gives false.
     */
    public static boolean isBid4Internal(String bid) {
        if (bid == null) {
            return true;
        }
        if (Arrays.asList(EX_OFFLINE_BIDS).contains(bid)) {
            return true;
        }
        return false;
    }


    /** The folder under external storage that holds the packages, e.g. "falco/offline/". */
    public static void setHtmlOfflineDir(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            // An empty value is ignored; otherwise a trailing "/" is ensured, e.g. "a/b" becomes
            // "a/b/".
            HTML_OFFLINE_DIR = dir.endsWith("/") ? dir : dir + "/";
        }
    }

    /** The context whose files folder holds the packages kept in app data. */
    public static void setContext(Context context) {
        if (context != null) {
            // Keeps the application context when one exists, so a short-lived context passed in is
            // not held.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * These overloads store the context first; since sContext is static, it stays in use for later
     * calls made without a context.
     */
    public static String getSDRootDir(Context context) {
        setContext(context);
        return getSDRootDir();
    }

    public static String getDataRootDir(Context context) {
        setContext(context);
        return getDataRootDir();
    }

    public static String getHtmlDir(String bid, Context context) {
        setContext(context);
        return getHtmlDir(bid);
    }

    /**
     * The context is unused, because the storage choice depends only on the id.
     */
    public static boolean isStoreInSD(String bid, Context context) {
        return isStoreInSD(bid);
    }

    public static boolean verifySign(String bid, Context context) {
        setContext(context);
        return verifySign(bid);
    }

    public static boolean verifySingleFile(String bid, String url, Context context) {
        setContext(context);
        return verifySingleFile(bid, url);
    }

    public static String getOfflineVersion(String bid, Context context) {
        setContext(context);
        return getOfflineVersion(bid);
    }

    /** The path of a file inside the unpacked package of the business id (relative when its storage is unavailable, so it is not found). */
    public static String getOfflineFilePath(String bid, String relativePath, Context context) {
        // Example: id "123" with "index.html" gives <htmlDir>123/index.html; with no html dir the
        // result is "123/index.html".
        String dir = getHtmlDir(bid, context);
        return (dir == null ? "" : dir) + bid + "/" + relativePath;
    }
}
