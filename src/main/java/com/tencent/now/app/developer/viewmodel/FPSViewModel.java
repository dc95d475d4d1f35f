/*
 * Binds the FPS test toggle to a stored flag. enable starts from the DEV_FPS_TEST store value, and
 * each click copies the item's selected state into enable, DebugSwitch and the store, then shows a
 * success toast.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

public class FPSViewModel
{
  public boolean enable = false;
  
  public FPSViewModel(ActivityDeveloperBinding binding)
  {
    this.enable = StoreMgr.getBoolean("DEV_FPS_TEST", false);
    binding.fpsSetting.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
    {
      @Override
      public void onItemClicked(SettingItemView view)
      {
        // There is no early return here, so every click rewrites the flag and shows the toast,
        // even when the state has not changed.
        FPSViewModel.this.enable = view.isSelected;
        DebugSwitch.DEV_FPS_TEST = FPSViewModel.this.enable;
        StoreMgr.saveBoolean("DEV_FPS_TEST", FPSViewModel.this.enable);
        Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
      }
    });
  }
}
