/*
 * Keeps the OpenSDK tips developer toggle in step with a persisted flag. The constructor seeds
 * enable from the stored DEV_OPENSDK_TEST_ENVIROMENT value, then attaches a click listener. The
 * listener copies the item's selected state into enable. When that state differs from DebugSwitch,
 * the listener pushes it to SystemDictionary as 1 or 0, to DebugSwitch, and back to the store.
 */
package com.tencent.now.app.developer.viewmodel;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.mediasdk.common.SystemDictionary;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

public class AvsdkEnvViewModel
{
  private boolean enable = false;

  public AvsdkEnvViewModel(ActivityDeveloperBinding binding)
  {
    if (StoreMgr.getBoolean("DEV_OPENSDK_TEST_ENVIROMENT", false)) {
      this.enable = true;
    }
    binding.avsdkTipsSetting.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
    {
      @Override
      public void onItemClicked(SettingItemView view)
      {
        AvsdkEnvViewModel.this.enable = view.isSelected;
        // When the tapped state already matches DebugSwitch, nothing is written and no toast is
        // shown, but enable has still been updated above.
        if (AvsdkEnvViewModel.this.enable == DebugSwitch.DEV_OPENSDK_TEST_ENVIROMENT) {
          return;
        }
        SystemDictionary.instance().set("OpenSdkTipsSwitch", AvsdkEnvViewModel.this.enable ? 1 : 0);
        DebugSwitch.DEV_OPENSDK_TEST_ENVIROMENT = AvsdkEnvViewModel.this.enable;
        StoreMgr.saveBoolean("DEV_OPENSDK_TEST_ENVIROMENT", AvsdkEnvViewModel.this.enable);
      }
    });
  }
  
  /**
   * Sets only the given toggle's checked state; enable, DebugSwitch and storage are left alone.
   */
  public static void setEnableOpenSdkTips(ToggleSettingItemView view, boolean checked)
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
