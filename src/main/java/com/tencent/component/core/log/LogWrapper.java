/*
 * Picks one of two log backends at startup and routes logging and related lookups to it. init
 * reads a channel number from multi-process shared preferences and forces it to 2 for single-app
 * builds. Channel 2 sets up the WNS Global; any other value sets up the log SDK's Global with a
 * log path from AppConfig. Each backend gets a host interface whose callbacks do nothing or return
 * zero or null, and its WnsLog is then disabled. The static methods branch on the stored choice,
 * so init must run first; until then they use the log SDK.
 */
package com.tencent.component.core.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.base.Global;
import com.tencent.base.util.ProcessUtils;
import com.tencent.common_interface.CommonConfig;
import com.tencent.component.utils.AppConfig;
import com.tencent.wns.client.WnsClientLog;
import com.tencent.wns.debug.WnsLog;

import java.io.File;
import java.util.Map;

/**
 * A wrapper for log functions, backed either by the WNS log or by the log SDK
 * 
 */
public class LogWrapper {
	private static final String TAG = "LogWrapper";

    /**
     * Written only by init; false until then, which routes every call to the log SDK.
     */
    private static boolean mUseWnsLog;

    /**
     * Init Log module
     */
    public static void init(Context context) {
    	// MODE_MULTI_PROCESS makes this read pick up values another process of the app may have
    	// written.
    	SharedPreferences sharedPreferences = context.getSharedPreferences("now_plugin",Context.MODE_MULTI_PROCESS);
		// A missing key defaults to 2, so WNS is used unless another channel was stored.
		int channel = sharedPreferences.getInt("now_channel", 2);
		// channel 2 selects the WNS log; single-app builds always use it
		channel = CommonConfig.isSingleApp ? 2 : channel;
        if (channel == 2) {
    		Log.e(TAG, "LogWrapper----will use WNS Channel");
    		mUseWnsLog = true;
            // Logs go under a subdirectory named after the package; the log SDK branch uses
            // AppConfig.getLogPath() instead.
            Global.setLogSubdirectory(context.getPackageName());
            // Every callback is empty: dialogs, crash user IDs and log mailing are ignored, and
            // version, report and device info come back as 0 or null.
            Global.init(context, new Global.HostInterface() {

                @Override
                public void showDialog(String title, String message) {

                }

                @Override
                public void setCrashReportUserID(String id) {

                }

                @Override
                public int getForegroundNotiIcon() {
                    return 0;
                }

                @Override
                public void mailLog(String emailaddr, String title) {

                }

                @Override
                public Global.AbstractZZReport getZZReport() {
                	return null;
                }

				@Override
				public String getVersionName() {
					return null;
				}

				@Override
				public int getVersionCode() {
					return 0;
				}

				@Override
				public Map<String, String> getBusiDeviceinfos() {
					return null;
				}
            });
        	// Turns off the WNS debug log after init; this class's own logging still goes through
        	// WnsClientLog.
        	WnsLog.getInstance().setEnabled(false);
        } else {
    		Log.e(TAG, "LogWrapper----will use SSO Channel");
    		mUseWnsLog = false;
            com.tencent.logsdk.base.Global.setLogSubdirectory(AppConfig.getLogPath());
            // The same empty host callbacks as the WNS branch, here for the log SDK's own Global.
            com.tencent.logsdk.base.Global.init(context, new com.tencent.logsdk.base.Global.HostInterface() {

				@Override
				public void showDialog(String title, String content) {
				}

				@Override
				public void setCrashReportUserID(String uid) {
				}

				@Override
				public int getForegroundNotiIcon() {
					return 0;
				}

				@Override
				public void mailLog(String filePath, String logFileMailTitle) {
				}

				@Override
				public com.tencent.logsdk.base.Global.AbstractZZReport getZZReport() {
					return null;
				}

				@Override
				public String getVersionName() {
					return null;
				}

				@Override
				public int getVersionCode() {
					return 0;
				}

				@Override
				public Map<String, String> getBusiDeviceinfos() {
					return null;
				}
			});
        	// The log SDK's debug log is turned off the same way as in the WNS branch.
        	com.tencent.logsdk.debug.WnsLog.getInstance().setEnabled(false);
        }
    }

    /**
     * Each logging method sends tag and text to the chosen backend's WnsClientLog at the matching
     * level.
     */
    public static void d(String tag, String text) {
    	if (mUseWnsLog) {
    		WnsClientLog.d(tag, text);
    	} else {
    		com.tencent.logsdk.client.WnsClientLog.d(tag, text);
    	}
    }

    public static void v(String tag, String text) {
    	if (mUseWnsLog) {
    		WnsClientLog.v(tag, text);
    	} else {
    		com.tencent.logsdk.client.WnsClientLog.v(tag, text);
    	}
    }
    
    public static void e(String tag, String text) {
    	if (mUseWnsLog) {
    		WnsClientLog.e(tag, text);
    	} else {
    		com.tencent.logsdk.client.WnsClientLog.e(tag, text);
    	}
    }

    public static void i(String tag, String text) {
    	if (mUseWnsLog) {
    		WnsClientLog.i(tag, text);
    	} else {
    		com.tencent.logsdk.client.WnsClientLog.i(tag, text);
    	}
    }

    public static void w(String tag, String text) {
    	if (mUseWnsLog) {
    		WnsClientLog.w(tag, text);
    	} else {
    		com.tencent.logsdk.client.WnsClientLog.w(tag, text);
    	}
    }
    
    /**
     * Returns the current log file as reported by the chosen backend's WnsClientLog.
     */
    public static File getLogFile() {
    	if (mUseWnsLog) {
    		return WnsClientLog.getLogFilePath();
    	} else {
    		return com.tencent.logsdk.client.WnsClientLog.getLogFilePath();
    	}
    }
    
    /**
     * Contexts come from whichever Global init set up; the other Global may never have been
     * initialized.
     */
    public static Context getGlobalContext() {
    	if (mUseWnsLog) {
    		return Global.getContext();
    	} else {
    		return com.tencent.logsdk.base.Global.getContext();
    	}
    }
    
    public static Context getGlobalApplicationContext(){
    	if (mUseWnsLog) {
    		return Global.getApplicationContext();
    	} else {
    		return com.tencent.logsdk.base.Global.getApplicationContext();
    	}
    }
    
    /**
     * Process helpers come from the chosen backend's ProcessUtils and use the caller's context,
     * not the one stored in Global.
     */
    public static String getProcessName(Context ctx) {
    	if (mUseWnsLog) {
    		return ProcessUtils.myProcessName(ctx);
    	} else {
			return  com.tencent.logsdk.base.util.ProcessUtils.myProcessName(ctx);
    	}
    }
    
    public static boolean isMainProcess(Context ctx) {
    	if (mUseWnsLog) {
    		return ProcessUtils.isMainProcess(ctx);
    	} else {
    		return com.tencent.logsdk.base.util.ProcessUtils.isMainProcess(ctx);
    	}
    }
}
