/*
 * Binds the performance test toggle. enable is loaded from DEV_PERFORMANCE_TEST, and every click
 * copies the item's selected state into enable, DebugSwitch and the store before showing a success
 * toast.
 */
package com.tencent.now.app.developer.viewmodel;

import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

public class PerformanceViewModel
{
  public boolean enable = false;
  
  public PerformanceViewModel(ActivityDeveloperBinding binding)
  {
    this.enable = StoreMgr.getBoolean("DEV_PERFORMANCE_TEST", false);
    binding.performaceSetting.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
    {
      @Override
      public void onItemClicked(SettingItemView view)
      {
        // There is no comparison with the current switch, so repeated clicks with the same state
        // still save and toast.
        PerformanceViewModel.this.enable = view.isSelected;
        DebugSwitch.DEV_PERFORMANCE_TEST = PerformanceViewModel.this.enable;
        StoreMgr.saveBoolean("DEV_PERFORMANCE_TEST", PerformanceViewModel.this.enable);
        Toast.makeText(AppRuntime.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
      }
    });
  }
}
