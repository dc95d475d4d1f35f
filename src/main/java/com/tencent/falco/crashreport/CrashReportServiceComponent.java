/*
 * Sets up crash reporting through the CrashReport library when setConfig is called, using the
 * application Context captured in onLoad, and forwards user ids and caught exceptions straight to
 * CrashReport's static methods. setConfig builds a UserStrategy whose upload flag depends on the
 * current process name, and gives it a crash callback that logs the crash and returns WebView
 * crash details. onLoad must run before setConfig, because setConfig and getProcessName both read
 * the stored context.
 */
package com.tencent.falco.crashreport;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.falco.base.ICrashReportService;
import com.tencent.falco.base.config.BuglyConfig;
import com.tencent.falco.base.context.FalcoContext;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bugly 服务
 */
public class CrashReportServiceComponent implements ICrashReportService {


  private BuglyConfig buglyConfig;
  /**
   * Created lazily inside the crash callback the first time a crash is handled.
   */
  private Logger logger;
  private Context context;

  @Override
  public void onLoad(FalcoContext context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public void onUnload() {
  }


  @Override
  public void setConfig(BuglyConfig buglyConfig) {
    this.buglyConfig = buglyConfig;
    final Context context = this.context;
    String packageName = context.getPackageName();
    String processName = getProcessName(android.os.Process.myPid());
    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
    // True when the process name is null or equals the package name; getProcessName returns an
    // empty string rather than null when no running process matches, which makes this false.
    strategy.setUploadProcess(processName == null || processName.equals(packageName));
    strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

      @Override
      public Map<String, String> onCrashHandleStart(int crashType, String errorType,
          String errorMessage, String errorStack) {
        super.onCrashHandleStart(crashType, errorMessage, errorMessage, errorStack);
        if (logger == null) {
          logger = LoggerFactory.getLogger("CrashReportServiceComponent");
        }
        logger.error("onCrashHandleStart() called with: crashType = [" + crashType + "], errorType = [" + errorType + "], errorMessage = [" + errorMessage + "], errorStack = [" + errorStack + "]");
        final LinkedHashMap<String, String> extraMessages = new LinkedHashMap<String, String>();
        // The returned map holds one entry, keyed x5crashInfo, with whatever
        // WebView.getCrashExtraMessage returns for this context.
        String extraMessage = WebView.getCrashExtraMessage(context);
        extraMessages.put("x5crashInfo", extraMessage);
        return extraMessages;
      }

      @Override
      public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
        try {
          return "Extra data.".getBytes("UTF-8");
        } catch (Exception e) {
          return null;
        }
      }
    });
    // The stored config supplies the app id and debug flag; a null config throws here, after the
    // strategy has been built.
    CrashReport.initCrashReport(context, buglyConfig.buglyAppID, buglyConfig.debug);
  }

  @Override
  public BuglyConfig getConfig() {
    return buglyConfig;
  }


  @Override
  public void setUid(String uid) {
    CrashReport.setUserId(uid);
  }

  @Override
  public void postCatchedException(Throwable throwable) {
    CrashReport.postCatchedException(throwable);
  }

  @Override
  public void postCatchedException(Throwable throwable, Thread thread) {
    CrashReport.postCatchedException(throwable, thread);
  }

  @Override
  public void postCatchedException(Throwable throwable, Thread thread, boolean isJava) {
    CrashReport.postCatchedException(throwable, thread, isJava);
  }

  /**
   * Finds this process's name by scanning the running processes reported by ActivityManager for a
   * matching pid; returns an empty string when the service is unavailable or no entry matches.
   */
  private String getProcessName(int pid) {
    final Context context = this.context;
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return "";
    }

    List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
    for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
      if (procInfo.pid == pid) {
        return procInfo.processName;
      }
    }
    return "";
  }
}
