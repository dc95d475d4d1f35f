/*
 * Decides on a background logic thread whether a page URL should be served from a locally unpacked
 * offline package or from the network, then reports the chosen URL and a load mode to the listener
 * on the UI thread. doTransfer runs checkConfigVersion, which checks expiry of the on-device
 * package, unpacks any pending zip, reads the bundled asset config, and may copy and unpack the
 * asset zip before rewriting the URL. Only when that step picks the local package does
 * checkConfigSecurity verify the files and send the final result. The config fields,
 * mIsAssetExpired and mTransferUrl carry state between these steps, so the business id, URL and
 * listener must be set (the Builder does this) before doTransfer.
 */
package com.tencent.offline.component.urltransfer;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.offline.component.IComponent;
import com.tencent.offline.component.update.UpdateInfoCheckComponent;
import com.tencent.offline.utils.OfflineSecurity;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.offline.utils.Util;

import java.io.File;

import org.json.JSONObject;

/**
 * [Url替换]
 * 通过判断离线包开关，将原始url,转换成File协议或网络协议
 */
public class UrlTransferComponent implements ThreadCenter.HandlerKeyable, IComponent {
    private static final String TAG = "OfflineWebComponentNowOld";

    /**
     * Values of the config's "verifyType": 0 verifies the whole package directory; 1, together
     * with loadmode 2, verifies only the requested file.
     */
    private static final int VERIFY_FILE_TYPE_ALL = 0;
    private static final int VERIFY_FILE_TYPE_ONE = 1;

    private Context mContext;

    private IUrlTransferListener mUrlTransferListener;
    private String mBusinessId;
    private String mSrcUrl;
    private String mTransferUrl;
    /**
     * Set when the bundled config's "expired" time has passed; it stops the asset zip from being
     * copied but leaves the asset version in the comparison.
     */
    private boolean mIsAssetExpired = false;

    private JSONObject mConfigFromAssets;
    private JSONObject mConfigFromSD;

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
        mContext = null;
        // This component is the key that notifyListener posts its UI callbacks under.
        ThreadCenter.clear(this);
    }

    public void setBusinessId(String businessId) {
        this.mBusinessId = businessId;
    }

    public void setTransferUrl(String transferUrl) {
        this.mSrcUrl = transferUrl;
    }

    public void setTransferListener(IUrlTransferListener listener) {
        this.mUrlTransferListener = listener;
    }

    public void setBackUp(boolean backupDir) {
    }

    public void doTransfer() {
        // File reads, copying and unzipping happen off the UI thread; every result goes back
        // through notifyListener.
        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                // When checkConfigVersion returns false it has already reported the source URL
                // with mode 0, so the security check runs only for the local path.
                if (checkConfigVersion()) {
                    checkConfigSecurity();
                }
            }
        }, "offline_transfer_url_thread");
    }

    /** ---------------------------------------- checkConfigVersion方法中涉及方法以及对象 ---------------------------------------- **/
    //检查data/data/xx/offline/html/xx/目录版本,
    private void checkHtmlDirVersion() {
        long now = System.currentTimeMillis();
        mConfigFromSD = OfflineUtils.getConfig(mBusinessId);
        if (mConfigFromSD == null) {
            return;
        }

        // A stored flag of 1 forces expiry; otherwise the config's own millisecond timestamp can
        // still force it, e.g. expired=1000 with now=2000 sets expire to 1, while 0 or a missing
        // key never expires.
        int expire = UpdateInfoCheckComponent.UpdateExpireChecker.getExpire(mContext, mBusinessId);
        if (expire != 1) {
            long expiredTime = mConfigFromSD.optLong("expired", 0);
            if (expiredTime > 0 && now > expiredTime) {
                LogUtil.i(TAG, "比较当前之间之后，还是超时!!");
                expire = 1;
            }
        }
        if (expire == 1) {
            String htmlDirPath = OfflineUtils.getHtmlDir(mBusinessId);
            Util.deleteDirectory(htmlDirPath + mBusinessId);
            // The stored flag is reset after deleting so the next run does not delete again on the
            // same flag.
            UpdateInfoCheckComponent.UpdateExpireChecker.updateExpire(mContext, mBusinessId, 0);
            LogUtil.i(TAG, "offline expire =1 超时!!删除本地路径");
        }
    }

    //检查/data/data/xx/offline/temp/xx/目录版本,若有效，拷贝到/data/data/xx/offline/html/xx/目录
    private void checkTempDirVersion() {
        long now = System.currentTimeMillis();
        if (OfflineUtils.unZip(mBusinessId)) {
            // Re-read after a successful unzip so mConfigFromSD describes the package just
            // unpacked, which is deleted at once if it is already past its expiry.
            mConfigFromSD = OfflineUtils.getConfig(mBusinessId);
            if (mConfigFromSD != null) {
                long expiredTime = mConfigFromSD.optLong("expired", 0);
                if (expiredTime > 0 && now > expiredTime) {
                    LogUtil.i(TAG, "zip expire =1 trans Url: 已过期");
                    String htmlDirPath = OfflineUtils.getHtmlDir(mBusinessId);
                    Util.deleteDirectory(htmlDirPath + mBusinessId);
                }
            }
        }
    }

    /**
     * 读取Assets下离线包的配置，判断其是否已过期
     */
    private void checkAssetsVersion() {
        long now = System.currentTimeMillis();
        mConfigFromAssets = OfflineUtils.getAssetConfig(mContext, mBusinessId);
        if (mConfigFromAssets != null) {
            long expiredAssetTime = mConfigFromAssets.optLong("expired", 0);
            if (expiredAssetTime > 0 && now > expiredAssetTime) {
                mIsAssetExpired = true;
            }
        }
    }

    //条件1： 检查版本号,判断离线包是否有效
    private boolean isLocalOfflineWebValid() {
        int configVersion = 0;

        if (mConfigFromSD != null) {
            configVersion = mConfigFromSD.optInt("version", 0);
        }

        int assetConfigVersion = 0;
        if (mConfigFromAssets != null) {
            assetConfigVersion = mConfigFromAssets.optInt("version", 0);
        }
        LogUtil.i(TAG, "transfer url : assetConfig = " + assetConfigVersion + ", configVersion = " + configVersion);

        // Worked cases: SD 0 and asset 0 goes to the network; SD 5 and asset 3 keeps the local
        // package; SD 3 and asset 5 tries to install the asset zip.
        if (assetConfigVersion == 0 && configVersion == 0) {
            LogUtil.i(TAG, "transfer: 情形1：assets下面没有打包，同时data目录下也没有，走网络");
            return false;
        } else if (configVersion >= assetConfigVersion) {
            LogUtil.i(TAG, "transfer: config 包是最新的 不需要用assets包..");
            return true;
        } else if (configVersion < assetConfigVersion && !mIsAssetExpired) {
            //情况2： assets有内容，data下面没有复制
            LogUtil.i(TAG, "transfer: 情形2： assets 下面有内容，data下面还没有复制或版本比较旧");
            // 复制 Assets下的离线zip文件到离线包存放目录
            if (!copyAssetsZip2OfflineZipDir()) {
                LogUtil.e(TAG, "copy asset zip to offline zip dir failed");
            } else {
                //执行解压
                if (!OfflineUtils.unZip(mBusinessId)) {
                    LogUtil.e(TAG, "copy  offline zip uzip failed");
                } else {
                    //检查解压后的json文件是否存在
                    mConfigFromSD = OfflineUtils.getConfig(mBusinessId);
                    if (mConfigFromSD == null) {
                        LogUtil.e(TAG, "copy  offline zip config is null");
                    } else {
                        configVersion = mConfigFromSD.optInt("version", 0);

                    }
                }
            }
        }
        // Reached after an install attempt: if the copy, unzip or config read failed, or the asset
        // was expired, configVersion still differs (e.g. 3 vs 5) and the network is used.
        if (configVersion != assetConfigVersion) {
            LogUtil.i(TAG, "transfer url: 执行解压更新失败，走网络");
            return false;
        } else {
            return true;
        }
    }

    //替换url
    private void urlTransfer() {
        // Without a device config the URL is rewritten in file mode (loadmode 1) with version 0.
        int loadMode = 1;
        int version = 0;
        if (mConfigFromSD != null) {
            loadMode = mConfigFromSD.optInt("loadmode", 1);
            version = mConfigFromSD.optInt("version", 0);

        }
        mTransferUrl = mSrcUrl;
        String versionParam = "_lv=" + version;
        String absoluteUrlPath = OfflineUtils.getAbsoluteUrlPath(mSrcUrl);

        // Loadmode 2 keeps the network URL and only tags it with the package version.
        if (loadMode == 2) {
            if (!mTransferUrl.contains("_lv=")) {
                mTransferUrl = OfflineUtils.addParamToUrl(mTransferUrl, versionParam);
            }
        } else {
            String htmlDirPath = OfflineUtils.getHtmlDir(mBusinessId);
            int separatorPos = mSrcUrl.indexOf(":");
            String fileUrlHead = "file://" + htmlDirPath + mBusinessId + "/";
            mTransferUrl = fileUrlHead + mSrcUrl.substring(separatorPos + 3);//目前可能还没有_lv 版本
            if (!mTransferUrl.contains("_lv=")) {
                // The timestamp is added only in file mode, together with _lv, and only when the
                // URL has no _lv yet.
                versionParam = versionParam + "&_t=" + System.currentTimeMillis();
                mTransferUrl = OfflineUtils.addParamToUrl(mTransferUrl, versionParam);//为了切换离线包之后，webview强制更新缓存
            }
            String localFilePath = htmlDirPath + mBusinessId + "/" + absoluteUrlPath;
            File localFile = new File(localFilePath);
            // If the mapped file is missing the source URL is kept, yet checkConfigVersion still
            // returns true, so the security check and notification still run.
            if (!localFile.exists()) {
                mTransferUrl = mSrcUrl; //判断被替换的文件是否存在了，如果不存在，直接用网络的。
            }
        }
    }

    /**
     * @return true 走本地url, false 走网络url
     */
    private boolean checkConfigVersion() {
        // An empty html root means no local storage location, so the source URL is reported with
        // mode 0.
        if (!TextUtils.isEmpty(OfflineUtils.getHtmlDir(mBusinessId))) {
            //判断Html目录版本， 如: /data/data/xx/offline/html/xx
            checkHtmlDirVersion();

            //判断Zip目录版本,如: /data/data/xx/offline/zip/xx,进行拷贝/data/data/xx/offline/html/
            checkTempDirVersion();

            //检查Assets目录版本
            checkAssetsVersion();

            //判断离线包是否符合条件
            if (isLocalOfflineWebValid()) {
                urlTransfer();
                return true;
            } else {
                // An unusable package is removed along with its stored update and expiry values,
                // so a later run starts from the asset or a fresh download.
                deleteHtml5Dir(mBusinessId);
                notifyListener(mSrcUrl, 0);
            }
        } else {
            notifyListener(mSrcUrl, 0);
            LogUtil.e(TAG, "Html Rootdir is null");
        }
        return false;
    }

    /** ---------------------------------------- checkConfigSecurity方法中涉及方法以及对象 ---------------------------------------- **/
    private boolean checkConfigSecurity() {//执行安全校验
        // Defaults used when no device config exists: file loadmode and full-package verification.
        int htmlLoadMode = 1;
        int verifyFileType = VERIFY_FILE_TYPE_ALL;
        String htmlDir;
        if (mConfigFromSD != null) {
            verifyFileType = mConfigFromSD.optInt("verifyType", VERIFY_FILE_TYPE_ALL);
            htmlLoadMode = mConfigFromSD.optInt("loadmode", 1);
        }
        htmlDir = OfflineUtils.getHtmlDir(mBusinessId) + mBusinessId;

        boolean isCheckSuccess = true;
        File htmlFile = new File(htmlDir);
        String targetUrlPath = OfflineUtils.getAbsoluteUrlPath(mSrcUrl);
        // If the package directory is absent no verification runs and mTransferUrl is reported
        // with the loadmode read from the config.
        if (htmlFile.exists()) {
            if (htmlLoadMode == 2 && verifyFileType == VERIFY_FILE_TYPE_ONE) {//离线包兜底模式，只校验目标文件
                if (!TextUtils.isEmpty(targetUrlPath)) {
                    isCheckSuccess = OfflineSecurity.verifyIndex(targetUrlPath, htmlDir, mBusinessId);
                    // Mode 3 tells the listener that only the target file was verified in loadmode
                    // 2.
                    htmlLoadMode = 3;
                } else {
                    // With no target path there is nothing to verify, so this counts as a failure.
                    isCheckSuccess = false;
                }
            }else{
                isCheckSuccess = OfflineSecurity.verify(htmlDir, mBusinessId);
            }
            if (!isCheckSuccess) {
                // Failure reports mode 0 with the source URL and deletes the package so it is not
                // used again.
                htmlLoadMode = 0;
                LogUtil.i(TAG, "doTransUrl: 校验失败");
                deleteHtml5Dir(mBusinessId);
                mTransferUrl = mSrcUrl;
                LogUtil.i(TAG, "trans VerifyFile fail :" + mBusinessId);
            }
        }
        notifyListener(mTransferUrl, htmlLoadMode);
        return true;
    }


    /** ---------------------------------------- 公共方法以及对象 ---------------------------------------- **/

    private void deleteHtml5Dir(String businessId) {
        // The directory uses the argument but the storage keys use mBusinessId; both callers pass
        // mBusinessId, so they match.
        Util.deleteDirectory(OfflineUtils.getHtmlDir(businessId) + businessId);
        MultiProcessStorageCenter.putLong("offline_last_up_" + mBusinessId, 0);
        MultiProcessStorageCenter.putInt("offline_expire_" + mBusinessId, 0);

    }

    private void notifyListener(final String url, final int mode) {
        // The listener is read when the task runs, so a listener that is null at that point gets
        // no callback.
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "do tranfer url mode:" + mode);
                if (mUrlTransferListener != null) {
                    mUrlTransferListener.onCompleted(url, mode);
                }
            }
        });
    }


    private boolean copyAssetsZip2OfflineZipDir() {
        // Copies "<businessId>.zip" from assets into the temp directory, where the following unZip
        // call in isLocalOfflineWebValid picks it up; an empty temp directory or a failed copy
        // returns false.
        String zipDir = OfflineUtils.getTempDir(mBusinessId);
        if (TextUtils.isEmpty(zipDir)) {
            return false;
        }
        String zipFileName = mBusinessId + ".zip";
        if (!OfflineUtils.copyAssetsFile(mContext, zipFileName, zipDir + zipFileName)) {
            return false;
        }

        return true;
    }

    /** 构建器 **/
    public static class Builder {
        UrlTransferComponent mUrlTransferComponent;

        public Builder(Context context) {
            // The context is attached here, so a built component is ready for doTransfer once its
            // setters are called; build returns this same instance on every call.
            mUrlTransferComponent = new UrlTransferComponent();
            mUrlTransferComponent.onCreate(context);
        }

        public Builder setBusinessId(String businessId) {
            mUrlTransferComponent.setBusinessId(businessId);
            return this;
        }

        public Builder setTransferUrl(String transferUrl) {
            mUrlTransferComponent.setTransferUrl(transferUrl);
            return this;
        }

        public Builder setTransferListener(IUrlTransferListener listener) {
            mUrlTransferComponent.setTransferListener(listener);
            return this;
        }

        public Builder setBackUp(boolean backup) {
            mUrlTransferComponent.setBackUp(backup);
            return this;
        }

        public UrlTransferComponent build() {
            return mUrlTransferComponent;
        }
    }

}
