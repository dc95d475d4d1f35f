/*
 * Keeps a backup copy of a business id's offline package. On a logic thread, it compares the
 * version in the downloaded config with the version in the bundled asset config and unpacks the
 * newer one into the backup directory, unless the existing backup reports a higher version.
 * Builder creates the component and calls onCreate, which stores the context that the asset reads
 * need. mBusinessId passes the current id from checkBackUp to the generate methods.
 */
package com.tencent.offline.component.backup;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.offline.component.IComponent;
import com.tencent.offline.utils.OfflineUtils;
import com.tencent.offline.utils.Util;
import com.tencent.falco.webview.offline.utils.ZipUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 根据下载包或assets下的镶嵌包中版本较新的一个生成备份离线包
 *
 */
public class BackUpOfflineWebComponent implements IComponent, IBackUpGenerate
{
    private static final String TAG = "BackUpOfflineWebComponent";
    private Context mContext;
    private String mBusinessId;

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * An empty id is ignored. mBusinessId is set inside the posted task, and the tasks run one at
     * a time on the checkBackUp_thread, so each task works on its own id.
     */
    @Override
    public void checkBackUp(final String businessId) {
        if(TextUtils.isEmpty(businessId))
            return;

        ThreadCenter.postLogicTask(new Runnable() {
            @Override
            public void run() {
                boolean isStoreInSD = OfflineUtils.isStoreInSD(businessId);
                // Without a usable root directory there is nowhere to write the backup, so the
                // task stops.
                boolean checkResult = isStoreInSD ? OfflineUtils.initDir(OfflineUtils.getSDRootDir()) : OfflineUtils.initDir(OfflineUtils.getDataRootDir());
                if(!checkResult) {// 文件不存在创建失败
                    LogUtil.e(TAG, "dir is failed to create");
                    return;
                }
                // A missing config or "version" field counts as 0; if both versions are 0, neither
                // source has a package.
                int configV = 0;
                JSONObject newConfig = OfflineUtils.getConfig(businessId);
                if(newConfig != null)
                    configV = newConfig.optInt("version", 0);
                int assetV = 0;
                JSONObject assetConfig = OfflineUtils.getAssetConfig(mContext, businessId);
                if(assetConfig != null)
                    assetV = assetConfig.optInt("version", 0);
                if(configV == 0 && assetV == 0)
                {
                    LogUtil.e(TAG, "local has no offline!!!!");
                    return;
                }
                mBusinessId = businessId;
                // Ties go to the assets; for example, configV 3 and assetV 3 call
                // generateByAssetConfig(3).
                if(configV > assetV)   // 新版本使用下载包产生离线包
                {
                    generateByConfig(configV);
                }
                else  // 新版本使用镶嵌包产生离线包
                {
                    generateByAssetConfig(assetV);
                }

            }
        }, "checkBackUp_thread");
    }

    /**
     * With no backup for the id, b.zip from the html directory is unpacked straight in. Otherwise
     * the backup is kept only if its version is strictly higher; for example, a backup at version
     * 4 with newVersion 4 is replaced.
     */
    private void generateByConfig(int newVersion)
    {
        String backUpRootDir = getBackUpRootDir(mBusinessId);
        String newRootDir =  OfflineUtils.getHtmlDir(mBusinessId);
        File file = new File(backUpRootDir + mBusinessId);
        if(!file.exists())
        {
            unZip(newRootDir + mBusinessId + "/b.zip",
                    backUpRootDir + mBusinessId);
            return;
        }
        int backUpV = 0;
        JSONObject backUpConfig = OfflineUtils.getBackUpConfig(mBusinessId);
        if(backUpConfig != null)
            backUpV = backUpConfig.optInt("version", 0);
        if(backUpV > newVersion)
        {
            LogUtil.e(TAG, "back up version is new!!!");
            return;
        }
        // Removes the entire backup root for the id, not only its subdirectory, before unpacking.
        Util.deleteDirectory(backUpRootDir);
        unZip(newRootDir + mBusinessId + "/b.zip",
                backUpRootDir + mBusinessId);
    }

    /**
     * Copies "<id>.zip" from the assets into the backup root and unpacks it there; if the copy
     * fails, nothing is unpacked. The version rule is the same as in generateByConfig.
     */
    private void generateByAssetConfig(int version)
    {

        String backUpRootDir = getBackUpRootDir(mBusinessId);
        File file = new File(backUpRootDir + mBusinessId);
        if(!file.exists())
        {
            boolean ret = OfflineUtils.copyAssetsFile(mContext, mBusinessId + ".zip",
                    backUpRootDir + mBusinessId + ".zip");
            if(!ret)
                return;
            unZip(backUpRootDir + mBusinessId + ".zip",
                    backUpRootDir + mBusinessId);
            return;
        }
        int backUpV = 0;
        JSONObject backUpConfig = OfflineUtils.getBackUpConfig(mBusinessId);
        if(backUpConfig != null)
            backUpV = backUpConfig.optInt("version", 0);
        if(backUpV > version)
        {
            LogUtil.e(TAG, "back up version is new!!!");
            return;
        }
        Util.deleteDirectory(backUpRootDir);
        boolean ret = OfflineUtils.copyAssetsFile(mContext, mBusinessId + ".zip",
                backUpRootDir + mBusinessId + ".zip");
        if(!ret)
            return;
        unZip(backUpRootDir + mBusinessId + ".zip",
                backUpRootDir + mBusinessId);
    }

    /**
     * A code above 0 counts as failure; the output directory is then removed, so later exists()
     * checks do not find a partial extraction.
     */
    private void unZip(String zipFile, String out)
    {
        int code = ZipUtils.unZipFolder(zipFile , out);
        if(code > 0)
        {
            LogUtil.i(TAG, "unZip: 解压失败");
            Util.deleteDirectory(out);
            LogUtil.i(TAG, "unZipFolder fail!");
        }
    }

    private String getBackUpRootDir(String bid)
    {
        return OfflineUtils.getBackUpDir(bid);
    }

    public static class Builder
    {
        BackUpOfflineWebComponent mBackUpOfflineWebComponent;

        public Builder(Context context)
        {
            mBackUpOfflineWebComponent = new BackUpOfflineWebComponent();
            mBackUpOfflineWebComponent.onCreate(context);
        }

        public BackUpOfflineWebComponent build()
        {
            return mBackUpOfflineWebComponent;
        }
    }
}
