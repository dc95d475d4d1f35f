/*
 * Backs the developer screen's miscellaneous click actions. Most handlers need the context passed
 * at construction and return early once uninit has cleared it. The feedback flow is the longest
 * path: a dialog picks a day, that day's log folder is zipped to log_tmp.zip beside the logs, and
 * sendLog then shares the archive through a matching share target. The other handlers open the
 * info or quick-jump screens, clear a stored address or an offline directory, or restart the app.
 */
package com.tencent.now.app.developer.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.tencent.biz.common.util.Util;
import com.tencent.component.core.log.LogWrapper;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mininow.MiniApplication;
import com.tencent.misc.utils.ZlibUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.developer.AppInformationActivity;
import com.tencent.now.app.developer.QuickJumpActivity;
import com.tencent.now.util.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

public class OtherViewModel
{
  Context mContext;
  
  public OtherViewModel(Context context)
  {
    this.mContext = context;
  }
  
  // Shares the zipped log through QQ, if QQ is installed
  private void sendLog()
  {
    if (this.mContext == null) {
      return;
    }
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    // Lists every activity that accepts a plain-text SEND intent; if there are none, the method
    // ends without any feedback.
    List<ResolveInfo> infos = this.mContext.getPackageManager().queryIntentActivities(intent, 0);
    if (!infos.isEmpty())
    {
      Iterator<ResolveInfo> iterator = infos.iterator();
      boolean found = false;
      while (iterator.hasNext())
      {
        ResolveInfo info = iterator.next();
        // Matches a lowercased substring of either the package name or the activity class name.
        // The first match wins, pins the intent to that package and attaches the archive as a
        // file-provider URI.
        if ((info.activityInfo.packageName.toLowerCase().contains("tencent.mobileqq")) || (info.activityInfo.name.toLowerCase().contains("tencent.mobileqq")))
        {
          intent.putExtra("android.intent.extra.STREAM", AppUtil.getApiCompatFileProviderUri(AppRuntime.getContext(), new File(LogWrapper.getLogFile().getPath() + "/log_tmp.zip")));
          intent.setPackage(info.activityInfo.packageName);
          found = true;
          break;
        }
      }
      if (!found)
      {
        Toast.makeText(AppRuntime.getContext(), "没有安装QQ", Toast.LENGTH_SHORT).show();
        return;
      }
      this.mContext.startActivity(Intent.createChooser(intent, "Select"));
    }
  }
  
  public void onAppInfoClickView(View view)
  {
    if (this.mContext == null) {
      return;
    }
    Intent intent = new Intent(this.mContext, AppInformationActivity.class);
    this.mContext.startActivity(intent);
  }
  
  public void onCancelLocCacheClickView(View view)
  {
    // Overwrites the LBS.ADDRESS entry with an empty string and reports success.
    StoreMgr.saveString("LBS.ADDRESS", "");
    Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
  }
  
  public void onCancelOfflineClickView(final View view)
  {
    // The view is disabled so it cannot be clicked again while the deletion runs on the logic
    // thread. It is re-enabled from the UI thread afterwards, because view changes and toasts must
    // run there.
    view.setEnabled(false);
    ThreadCenter.postLogicTask(new Runnable()
    {
      @Override
      public void run()
      {
        Util.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tencent/huiyin/offline/");
        ThreadCenter.postDefaultUITask(new Runnable()
        {
          @Override
          public void run()
          {
            view.setEnabled(true);
            Toast.makeText(AppRuntime.getContext(), "已删除", Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
  }
  
  public void onFeedBackClickView(View view)
  {
    if (this.mContext == null) {
      return;
    }
    String[] days = new String[3];
    days[0] = "今天";
    days[1] = "昨天";
    days[2] = "前天";
    AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
    builder.setTitle("选择要发送的log");
    builder.setItems(days, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        // Example: which 1 subtracts 86,400,000 ms, so the folder name is yesterday's date in
        // yyyy-MM-dd form. The index never exceeds 2, so the int product stays within range.
        try
        {
          // which = number of days back from today
          String day = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(System.currentTimeMillis() - which * 1000 * 3600 * 24));
          // Any earlier archive at the same path is deleted before the chosen day's folder is
          // zipped there.
          new File(LogWrapper.getLogFile().getPath() + "/log_tmp.zip").delete();
          ZlibUtil.zipFolder(LogWrapper.getLogFile().getPath() + "/" + day, LogWrapper.getLogFile().getPath() + "/log_tmp.zip");
        }
        catch (Exception e)
        {
          Toast.makeText(AppRuntime.getContext(), "没有这一天的log", Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
        // Runs whether or not the zip step above threw.
        OtherViewModel.this.sendLog();
      }
    });
    builder.create().show();
  }
  
  public void onQucikJumpClickView(View view)
  {
    if (this.mContext == null) {
      return;
    }
    Intent intent = new Intent(this.mContext, QuickJumpActivity.class);
    this.mContext.startActivity(intent);
  }
  
  public void onRebootClickView(View view)
  {
    if (this.mContext == null) {
      return;
    }
    // Inside a plugin, only the hosting activity is finished, and this requires the context to be
    // a FragmentActivity. Otherwise the whole process goes down: getLcsClient().selfkill() is
    // called, every activity is finished and the VM exits.
    if (BasicUtils.isRunningPlugin())
    {
      ((FragmentActivity)this.mContext).finish();
      return;
    }
    AppRuntime.getRuntime().getLcsClient().selfkill();
    MiniApplication.getInstance().finishAllActivities();
    System.exit(0);
  }
  
  /**
   * Drops the context so that later clicks which check it become no-ops.
   */
  public void uninit()
  {
    this.mContext = null;
  }
}
