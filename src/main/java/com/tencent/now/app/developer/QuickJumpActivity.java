/*
 * Screen that inflates the quick-jump layout through data binding and binds a QuickJumpViewModel
 * built with the activity. It reuses the app information string as its title.
 */
package com.tencent.now.app.developer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.viewmodel.QuickJumpViewModel;
import com.tencent.now_biz_module.R;
import com.tencent.now_biz_module.databinding.ActivityQuickJumpBinding;

public class QuickJumpActivity extends LiveCommonTitleActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActivityQuickJumpBinding activityQuickJumpBinding = (ActivityQuickJumpBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_quick_jump,
        null, false);
    setContentView(activityQuickJumpBinding.getRoot());

    setTitle(getString(R.string.app_information));

    // The view model receives the activity, unlike AppInfoViewModel, which is created without
    // arguments.
    QuickJumpViewModel quickJumpViewModel = new QuickJumpViewModel(this);
    activityQuickJumpBinding.setQuickjump(quickJumpViewModel);
  }
}
