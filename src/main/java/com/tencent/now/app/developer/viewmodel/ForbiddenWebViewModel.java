/*
 * Drives two independent developer toggles for web content, one for offline packages and one for
 * the web cache. Each is seeded from storage in the constructor and gets its own click listener.
 * That listener records the selected state in a field and, only when it differs from the matching
 * DebugSwitch flag, updates the flag, persists it and toasts. The offline flag lives in
 * MultiProcessStorageCenter under forbiddenOffline, while the cache flag lives in StoreMgr under
 * DEV_WEB_NO_CACHE.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

public class ForbiddenWebViewModel
{
  private boolean enableCache = false;
  private boolean enableOffline = false;
  
  public ForbiddenWebViewModel(ActivityDeveloperBinding binding)
  {
    this.enableOffline = MultiProcessStorageCenter.getBoolean("forbiddenOffline", false);
    LogUtil.e("test_env", "test env " + this.enableOffline);
    binding.forbiddenOfflineSetting.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
    {
      @Override
      public void onItemClicked(SettingItemView view)
      {
        ForbiddenWebViewModel.this.enableOffline = view.isSelected;
        // Example: if DebugSwitch is already true and the item reports selected true, the method
        // returns without storing or toasting.
        if (DebugSwitch.DEV_DISABLE_OFFLINE_PACKAGE == ForbiddenWebViewModel.this.enableOffline) {
          return;
        }
        DebugSwitch.DEV_DISABLE_OFFLINE_PACKAGE = ForbiddenWebViewModel.this.enableOffline;
        MultiProcessStorageCenter.putBoolean("forbiddenOffline", ForbiddenWebViewModel.this.enableOffline);
        // This toast tells the user the change takes effect only after a restart.
        Toast.makeText(AppRuntime.getContext(), "设置成功,重启生效", Toast.LENGTH_SHORT).show();
      }
    });
    if (StoreMgr.getBoolean("DEV_WEB_NO_CACHE", false)) {
      this.enableCache = true;
    }
    binding.forbiddenCacheSetting.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
    {
      @Override
      public void onItemClicked(SettingItemView view)
      {
        ForbiddenWebViewModel.this.enableCache = view.isSelected;
        // The selected state is written unchanged both to DebugSwitch.DEV_WEB_USE_CACHE and to the
        // DEV_WEB_NO_CACHE store key.
        if (DebugSwitch.DEV_WEB_USE_CACHE == ForbiddenWebViewModel.this.enableCache) {
          return;
        }
        DebugSwitch.DEV_WEB_USE_CACHE = ForbiddenWebViewModel.this.enableCache;
        StoreMgr.saveBoolean("DEV_WEB_NO_CACHE", ForbiddenWebViewModel.this.enableCache);
        Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  /**
   * Sets only the toggle's checked state; enableCache, DebugSwitch and storage are left alone.
   */
  public static void setEnableCache(ToggleSettingItemView view, boolean checked)
  {
    view.setCheck(checked);
  }
  
  /**
   * Sets only the toggle's checked state; enableOffline and the multi-process store are not
   * touched.
   */
  public static void setEnableOffline(ToggleSettingItemView view, boolean checked)
  {
    view.setCheck(checked);
  }
  
  public boolean isEnableCache()
  {
    return this.enableCache;
  }
  
  public boolean isEnableOffline()
  {
    return this.enableOffline;
  }
  
  public void setEnableCache(boolean enableCache)
  {
    this.enableCache = enableCache;
  }
  
  public void setEnableOffline(boolean enableOffline)
  {
    this.enableOffline = enableOffline;
  }
}
