/*
 * Downloads a zip of native libraries and verifies its MD5 digest against a constant. It then
 * unpacks the zip into the directory from OpenSdkDynamicResDirUtils, writes the digest to a marker
 * file, and posts MediaEventOpenSdkSoReady. init fixes the file paths once. startDownloadOpenSdkSo
 * resets the retry count and schedules downloadOpenSdkSo on the logic thread, which first clears
 * old files. The download listener then renames, verifies and unpacks the zip and cleans up, or
 * retries after a failed download. isOpenSdkReady needs init first and returns true outside plugin
 * mode.
 */
package com.cyvalix;

import android.content.Context;
import android.os.Environment;

import com.valbetec.mediaevent.MediaEventManager;
import com.valbetec.mediaevent.MediaEventOpenSdkSoReady;
import com.tencent.biz.common.util.ZipUtils;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.FileUtils;
import com.tencent.mediasdk.common.avdatareporter.UlsReportUtils;
import com.tencent.now.app.common.FileDownloader;
import com.tencent.now.app.common.MD5Utils;
import com.tencent.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenSdkDynamicResManager {

    final static Logger mLogger = LoggerFactory.getLogger(("MediaSdk|" + OpenSdkDynamicResManager.class.getName()));
    /**
     * Expected digest as an uppercase hex string; compared exactly in unzipAndCheck and written to
     * the marker file on success.
     */
    public static final  String SO_OPEN_SDK_ZIP_MD5 = "10A4A0DFE0EC3E5CB664674CDB68D71D";

    private static volatile OpenSdkDynamicResManager sInstance;
    private OpenSdkDynamicResDirUtils openSdkDynamicResDownloader;
    private  FileDownloader mFileDownloader;

    /**
     * Source address handed to FileDownloader on every attempt.
     */
    private static String openSdkDownloadUrl = "http://downloads.example/open_sdk_so/opensdk_plugin_1.9.8.23_0.5.zip";
    /**
     * These paths stay null until init derives them from the external storage root.
     */
    private String SDCARD=null;
    private String TEMPPATH=null;
    private String FILEPATH=null;
    public String localOpenSdkMd5File ;

    private Context appContext = null;
    private boolean soReady = false;
    /**
     * Retries made since the last startDownloadOpenSdkSo; at most 2, so at most three attempts per
     * start.
     */
    private int downloadRrtryTimes = 0;

    private FileDownloader.DownloaderListener mListener = new FileDownloader.DownloaderListener(){
        @Override
        public void progress(long currentSize, long finkishSize) {

        }

        @Override
        public void result(boolean bSucced, int what, String curPath) {
            String msg = String.format("download opensdk zip bSucceeded=%b, code=%d, amsg=%s",bSucced,what,curPath);
            UlsReportUtils.reportRTRException(2231209, "ODDating download opensdk zip", msg, what);
            mLogger.info("download result bSucceeded={}, code={}, msg={}",bSucced, what, curPath);
            if (bSucced){
                File oldFile = new File(TEMPPATH);
                File newFile = new File(FILEPATH);
                if(!renameTo(oldFile,newFile)){
                    mLogger.error("oepnsdk download result renameTo failed");
                    UlsReportUtils.reportRTRException(2231209, "ODDating download opensdk zip", "renameTo failed!!!", 0);
                }
                boolean unzipResult = unzipAndCheck(newFile);
                if ( unzipResult) {
                    boolean checkSoResult = openSdkDynamicResDownloader.checkSoFileExistAndTryLoad();
                    if (checkSoResult) {
                        UlsReportUtils.reportRTRException(2231209, "ODDating download opensdk zip", "unzip and check ok!!!", 0);
                        // The ready event is posted only when unpacking and the library check both
                        // succeed.
                        MediaEventManager.getInstance().post(new MediaEventOpenSdkSoReady());
                    }
                    mLogger.info("result checkSoResult = {}", checkSoResult);
                    mLogger.info("isOpenSdkReady result={}",soReady);

                } else {
                    UlsReportUtils.reportRTRException(2231209, "ODDating download opensdk zip", "unzip failed!!!", 0);
                    // A failed unpack also deletes the marker file, so no digest record remains.
                    new File(OpenSdkDynamicResManager.getInstance().localOpenSdkMd5File).delete();
                }
                // Temp file, zip and cache copy are removed whether unpacking succeeded or failed.
                clearTempAndZipFiles();
            }else{
                mLogger.error("oepnsdk download result OpenSdkDownload failed!!!");
                mLogger.info("retry download! downloadRrtryTimes={}", downloadRrtryTimes);
                // Trace: the first failure moves the count from 0 to 1 and retries, and the second
                // moves it from 1 to 2 and retries. A third failure sees 2, which is not below 2,
                // so it stops.
                if (downloadRrtryTimes < 2)
                {
                    downloadRrtryTimes++;
                    // Delay 0 queues the retry on the logic thread instead of downloading inside
                    // the listener callback.
                    ThreadCenter.postDelayedLogicTask(new Runnable() {
                        @Override
                        public void run() {
                            downloadOpenSdkSo();
                        }
                    }, 0, "OpenSdkDownload");
                }
            }
        }
    };

    public static OpenSdkDynamicResManager getInstance() {
        if (sInstance == null) {
            synchronized (OpenSdkDynamicResManager.class) {
                if (sInstance == null) {
                    sInstance = new OpenSdkDynamicResManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Only the first call takes effect, so paths are fixed for the instance's life. Example:
     * external root /sdcard gives /sdcard/now/openSdkSo.temp, /sdcard/now/openSdkSo.zip and
     * /sdcard/now/open_sdk_version.info. If getExternalStorageDirectory throws a RuntimeException,
     * "." becomes the root, and finally still builds the paths.
     */
    public void init(Context appContext) {
        if (this.appContext != null) {
            return;
        }

        this.appContext = appContext;
        openSdkDynamicResDownloader = OpenSdkDynamicResDirUtils.getInstance();
        openSdkDynamicResDownloader.init(appContext);
        try {
            SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (RuntimeException e) {
            SDCARD = ".";
        } finally {
            TEMPPATH = SDCARD + "/now/openSdkSo.temp";
            FILEPATH = SDCARD + "/now/openSdkSo.zip";
            localOpenSdkMd5File = SDCARD + "/now/open_sdk_version.info";
        }

    }

    /**
     * Throws before init. In plugin mode the check result is stored in soReady and returned.
     */
    public boolean isOpenSdkReady () {
        if (this.appContext == null) {
            throw new IllegalStateException("isOpenSdkReady appContext == null");
        }
        mLogger.info("isOpenSdkReady?");
        if (!AppConfig.isPluginMode()) {
            mLogger.error("isOpenSdkReady not plugin mode, return true");
            return true;
        }

        soReady = CheckAndLoadOpenSdkSo();
        mLogger.info("isOpenSdkReady soReady = {}", soReady);
        return soReady;
    }

    /**
     * Resetting the counter gives each explicit start a fresh retry budget.
     */
    public void startDownloadOpenSdkSo() {
        downloadRrtryTimes = 0;
        ThreadCenter.postDelayedLogicTask(new Runnable() {
            @Override
            public void run() {
                downloadOpenSdkSo();
            }
        }, 0, "OpenSdkDownload");
        mLogger.info("isOpenSdkReady false, go to download!");
    }

    /**
     * Deletes the libraries, the temp, zip and cache copies, and the marker file before
     * downloading, so no earlier state stays behind. Always returns false; the outcome arrives
     * later in mListener.result.
     */
    private boolean downloadOpenSdkSo() {
        mLogger.info("downloadOpenSdkSo TEMPPATH={}", TEMPPATH);
        mLogger.info("downloadOpenSdkSo, first clean all file");
        //download first, clean all
        openSdkDynamicResDownloader.clearSoAndTempFile();
        clearTempAndZipFiles();
        /** 下载前清除localOpenSdkMd5File文件 */
        new File(OpenSdkDynamicResManager.getInstance().localOpenSdkMd5File).delete();
        mFileDownloader = new FileDownloader(appContext, openSdkDownloadUrl, TEMPPATH,mListener);
        mFileDownloader.startDownload();

        return false;
    }

    /**
     * Delete results are ignored; files that are already missing are fine.
     */
    private void clearTempAndZipFiles()
    {
        mLogger.info("clearTempAndZipFiles");
        File tempFile = new File(TEMPPATH);
        tempFile.delete();

        File zipFile = new File(FILEPATH);
        zipFile.delete();

        new File(appContext.getCacheDir(), "openSdkSo.zip").delete();
    }

    private boolean CheckAndLoadOpenSdkSo() {
        return openSdkDynamicResDownloader.checkSoFileExistAndTryLoad();

    }

    /**
     * The zip is first copied into the cache directory; hashing and unpacking both use that copy.
     * A failed copy, an empty digest or a mismatch returns false before unpacking.
     */
    private boolean unzipAndCheck(File file) {
        // 校验md5
        File privateFile = new File(appContext.getCacheDir(), "openSdkSo.zip");
        if (!FileUtils.copyFile(file.getAbsolutePath(), privateFile.getAbsolutePath())) {
            mLogger.error("unzipAndCheck copy failed, return false !");
            return false;
        }
        byte[] resultByte = FileUtils.getFileMD5(privateFile);
        if ((resultByte == null) || (resultByte.length == 0)) {
            mLogger.error("unzipAndCheck Md5 read failed, return false !");
            return false;
        }

        // Each digest byte is converted by MD5Utils.byteHEX and appended in order to form the
        // string compared below.
        String resultStr = "";
        if(resultByte != null) {
            for(int i = 0; i < resultByte.length; i++) {
                resultStr = resultStr + MD5Utils.byteHEX(resultByte[i]);
            }
        }

        if (!resultStr.equals(SO_OPEN_SDK_ZIP_MD5)) {
            mLogger.error("unzipAndCheck Md5 not match, return false !");
            return false;
        }

        // Only a count of 0 from unZipFolder counts as success; any other value or an exception
        // returns false.
        int count = -1;
        try {
            count = ZipUtils.unZipFolder(privateFile.getAbsolutePath(), openSdkDynamicResDownloader.getOpenSdkSoDir());
        } catch (Exception ex) {
            mLogger.error("unzipAndCheck unZipFolder throw e={}", ex);
            return false;
        }
        if (0 != count) {
            mLogger.error("unzipAndCheck unZipFolder result = {}", count);
            return false;
        } else {
            mLogger.info("unzipAndCheck unZipFolder success !");

            // Writes the constant digest to the marker file. An IOException returns false even
            // though the libraries were already unpacked.
            File md5File = new File(localOpenSdkMd5File);
            OutputStreamWriter os = null;
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(md5File);
                os = new OutputStreamWriter(stream);
                os.append(SO_OPEN_SDK_ZIP_MD5);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                IOUtils.closeQuietly(os);
                IOUtils.closeQuietly(stream);
            }
            return true;
        }
    }




    /**
     * Returns false when either file is null, the source is missing, or the target already exists,
     * so it never overwrites a file.
     */
    public boolean renameTo(File curFile,File newFile){

        if((curFile!=null) && curFile.exists() && (newFile!=null) && (!newFile.exists())){
            return curFile.renameTo(newFile);
        }else{
            return false;
        }

    }


}
