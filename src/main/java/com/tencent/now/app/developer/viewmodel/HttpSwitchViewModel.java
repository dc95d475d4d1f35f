/*
 * Binds the force-HTTP developer toggle to a persisted flag. enable starts from the stored
 * DEV_WEB_FORCE_HTTP value. Each click copies the selected state into enable and, if it differs
 * from DebugSwitch.DEV_WEB_FORCE_HTTP, updates that switch, saves it and shows a success toast.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

public class HttpSwitchViewModel
{
  private boolean enable = false;
  
  public HttpSwitchViewModel(ActivityDeveloperBinding binding)
  {
    if (StoreMgr.getBoolean("DEV_WEB_FORCE_HTTP", false)) {
      this.enable = true;
    }
    binding.forceHttpSetting.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
    {
      @Override
      public void onItemClicked(SettingItemView view)
      {
        HttpSwitchViewModel.this.enable = view.isSelected;
        // Example: the switch is already true and the item reports selected true, so the method
        // returns without saving or toasting.
        if (DebugSwitch.DEV_WEB_FORCE_HTTP == HttpSwitchViewModel.this.enable) {
          return;
        }
        DebugSwitch.DEV_WEB_FORCE_HTTP = HttpSwitchViewModel.this.enable;
        StoreMgr.saveBoolean("DEV_WEB_FORCE_HTTP", HttpSwitchViewModel.this.enable);
        Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  /**
   * Changes only the toggle's checked state and does not update enable or the store.
   */
  public static void setEnableHttp(ToggleSettingItemView view, boolean checked)
  {
    view.setCheck(checked);
  }
  
  public boolean isEnable()
  {
    return this.enable;
  }
  
  public void setEnable(boolean enable)
  {
    this.enable = enable;
  }
}
