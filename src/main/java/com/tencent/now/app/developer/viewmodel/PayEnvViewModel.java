/*
 * Binds the payment sandbox developer toggle to the DEV_PAY_SANDBOX flag. The constructor seeds
 * enable from storage. Each click stores the selected state in enable and, only when it differs
 * from DebugSwitch.DEV_PAY_SANDBOX, updates that switch, persists it and shows a success toast.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

public class PayEnvViewModel
{
  private boolean enable = false;
  
  public PayEnvViewModel(ActivityDeveloperBinding binding)
  {
    if (StoreMgr.getBoolean("DEV_PAY_SANDBOX", false)) {
      this.enable = true;
    }
    binding.paySandboxSetting.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
    {
      @Override
      public void onItemClicked(SettingItemView view)
      {
        PayEnvViewModel.this.enable = view.isSelected;
        // A tap that leaves the state equal to DebugSwitch skips the save and the toast.
        if (DebugSwitch.DEV_PAY_SANDBOX == PayEnvViewModel.this.enable) {
          return;
        }
        DebugSwitch.DEV_PAY_SANDBOX = PayEnvViewModel.this.enable;
        StoreMgr.saveBoolean("DEV_PAY_SANDBOX", PayEnvViewModel.this.enable);
        Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  /**
   * Sets only the toggle's checked state; it neither changes enable nor persists anything.
   */
  public static void setEnableSandBoxEnv(ToggleSettingItemView view, boolean checked)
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
