/*
 * Manages the push-all test toggle and the entry that opens its configuration screen. The
 * constructor seeds enable from DEV_PUSH_ALL_TEST_ENVIROMENT and wires two listeners on the shared
 * binding. The toggle listener acts when the state changes: it updates DebugSwitch and storage,
 * may check the OpenSDK tips toggle, shows or hides the config entry and saves the default config.
 * The entry listener launches PushAllActivity while a context is held, and uninit clears that
 * context.
 */
package com.tencent.now.app.developer.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.mininow.MiniApplication;
import com.tencent.now.app.developer.PushAll.activity.PushAllActivity;
import com.tencent.now.app.developer.PushAll.fragment.DefaultConfigFragment;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBinding;

public class PushAllModel
{
  private boolean enable = false;
  Context mContext;
  
  public PushAllModel(final ActivityDeveloperBinding binding, Context context)
  {
    this.mContext = context;
    if (StoreMgr.getBoolean("DEV_PUSH_ALL_TEST_ENVIROMENT", false)) {
      this.enable = true;
    }
    binding.pushallSetting.setItemClickAction(new SettingItemView.OnSettingItemClickListener()
    {
      @Override
      public void onItemClicked(SettingItemView view)
      {
        PushAllModel.this.enable = view.isSelected;
        // Returns before any side effect when the tapped state equals
        // DebugSwitch.DEV_PUSH_ALL_TEST, so the config entry's visibility and the saved config
        // stay as they were.
        if (PushAllModel.this.enable == DebugSwitch.DEV_PUSH_ALL_TEST) {
          return;
        }
        DebugSwitch.DEV_PUSH_ALL_TEST = PushAllModel.this.enable;
        StoreMgr.saveBoolean("DEV_PUSH_ALL_TEST_ENVIROMENT", PushAllModel.this.enable);
        // Turning push-all on while the stored OpenSDK test flag is off also checks the OpenSDK
        // tips toggle; turning it off leaves that toggle alone.
        if ((PushAllModel.this.enable) && (!StoreMgr.getBoolean("DEV_OPENSDK_TEST_ENVIROMENT", false))) {
          binding.avsdkTipsSetting.setCheck(true);
        }
        // The config entry shows only while push-all is
        // on.
        binding.pushallConfigSetting.setVisibility(PushAllModel.this.enable ? View.VISIBLE : View.GONE);
        Toast.makeText(MiniApplication.getInstance(), "设置成功, 重新进房生效", Toast.LENGTH_SHORT).show();
        // The default config is saved through a new fragment instance with the held context, after
        // the toast, on every effective change.
        new DefaultConfigFragment().saveConfig(PushAllModel.this.mContext);
      }
    });
    binding.pushallConfigSetting.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (PushAllModel.this.mContext == null) {
          return;
        }
        Intent intent = new Intent(PushAllModel.this.mContext, PushAllActivity.class);
        PushAllModel.this.mContext.startActivity(intent);
      }
    });
  }
  
  public static void setEnableWnsTestEnv(ToggleSettingItemView view, boolean checked)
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
  
  public void uninit()
  {
    this.mContext = null;
  }
}
