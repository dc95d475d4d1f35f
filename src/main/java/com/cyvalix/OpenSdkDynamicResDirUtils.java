/*
 * Resolves and caches the directory that holds the dynamically delivered native libraries, and
 * deletes the known library files from it. init must run first. In QQ or QQ Browser plugin mode
 * the path is AppRuntime.pluginSoPath, after AppRuntime.getRuntime() runs. Otherwise it is a
 * directory named open_sdk_so_res next to the app's files directory, created if missing, or under
 * the data directory when getFilesDir returns null. getOpenSdkSoDir and clearSoAndTempFile both
 * use the cached path.
 */
package com.cyvalix;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.AppRuntime;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路径获取管理类
 */
public class OpenSdkDynamicResDirUtils {

    final static Logger mLogger = LoggerFactory.getLogger(("MediaSdk|" + OpenSdkDynamicResDirUtils.class.getName()));
    /**
     * Directory name created beside the app's files directory outside plugin mode.
     */
    public static final String SO_OPEN_SDK_DIR_NAME = "open_sdk_so_res";
    /**
     * Only these file names are deleted by clearSoAndTempFile; other files in the directory are
     * left alone.
     */
    public static final String[] SO_OPEN_SDK_NAMES = {
            "libUDT.so",
            "libqav_graphics.so",
            "libTcVpxEnc.so",
            "libqavsdk.so",
            "libtraeimp-armeabi-v7a.so",
            "libxplatform.so"};

    /**
     * Null until init runs; a second init call recomputes it.
     */
    private String mPluginSoPath;

    private static volatile OpenSdkDynamicResDirUtils INSTANCE;

    private Context mContext;
    private OpenSdkDynamicResDirUtils() {

    }

    public static OpenSdkDynamicResDirUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (OpenSdkDynamicResDirUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OpenSdkDynamicResDirUtils();
                }
            }
        }

        return INSTANCE;
    }

    public void init(Context context) {
        mLogger.info("init context={}", context);
        mContext = context;
        if (AppConfig.isQQPlugin() || AppConfig.isQQBrowserPlugin()) {
            // 插件模式下，so直接读取插件的lib路径！
            AppRuntime.getRuntime(); // 触发在插件模式下插件初始化
            mPluginSoPath = AppRuntime.pluginSoPath;
            mLogger.info("init mPluginSoPath = {}", mPluginSoPath);
        }
        else {
            mPluginSoPath = getSoRootDir(SO_OPEN_SDK_DIR_NAME);
        }
        mLogger.info("getOpenSdkSoDir soDir={}", mPluginSoPath);
    }

    public String getOpenSdkSoDir() {
        return mPluginSoPath;
    }

    /**
     * With a name, the directory is a sibling of the files directory because the parent is used.
     * Example: files dir /data/data/pkg/files and name open_sdk_so_res give
     * /data/data/pkg/open_sdk_so_res. An empty name returns the files directory itself. mkdirs
     * results are not checked.
     */
    private String getSoRootDir(String dirName) {
        File filesDir = mContext.getFilesDir();
        if (filesDir != null) {
            if (TextUtils.isEmpty(dirName)) {
                if (!filesDir.exists()) {
                    filesDir.mkdirs();
                }
                return filesDir.getAbsolutePath();
            } else {
                File newFile = new File(filesDir.getParent(), dirName);
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
                return newFile.getAbsolutePath();
            }
        } else {
            return getDefaultFilePath(dirName);
        }
    }

    /** 在取不到file情况下使用此方法兜底 */
    private String getDefaultFilePath(String dirName) {
        // Builds <data directory>/data/<package>/<dirName>, leaving out the last part when dirName
        // is empty. Example: with data directory /data and package com.x this yields
        // /data/data/com.x/open_sdk_so_res.
        File rootDir = Environment.getDataDirectory();

        StringBuilder path = new StringBuilder();
        path.append(rootDir.getAbsolutePath());
        path.append(File.separator);
        path.append("data");
        path.append(File.separator);
        path.append(mContext.getPackageName());
        if (!TextUtils.isEmpty(dirName)) {
            path.append(File.separator);
            path.append(dirName);
        }
        File target = new File(path.toString());
        if (!target.exists()) {
            target.mkdirs();
        }
        return target.getAbsolutePath();
    }

    /**
     * Deletes each listed library from the cached directory; missing files are skipped.
     */
    public void clearSoAndTempFile() {
        mLogger.info("clearSoAndTempFile ");
        String openSdkSoDir = getOpenSdkSoDir();
        for(String soName: SO_OPEN_SDK_NAMES) {
            String fullPath = openSdkSoDir + File.separator + soName;
            File soFile = new File(fullPath);
            if (soFile.exists()) {
                soFile.delete();
            }
        }
    }

    /**
     * Logs and returns true on every call without looking at any file.
     */
    public boolean checkSoFileExistAndTryLoad() {
        mLogger.info("checkSoFileExistAndTryLoad return={}", true);
        return true;
    }

}
