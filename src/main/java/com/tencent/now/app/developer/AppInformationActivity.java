/*
 * Screen that inflates the app information layout through data binding, titles it, and binds a new
 * AppInfoViewModel as the layout's appinfo variable.
 */
package com.tencent.now.app.developer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.developer.viewmodel.AppInfoViewModel;
import com.tencent.now_biz_module.R;
import com.tencent.now_biz_module.databinding.ActivityAppinfoBinding;

public class AppInformationActivity extends LiveCommonTitleActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout is inflated with no parent and its root is then handed to setContentView.
    ActivityAppinfoBinding activityAppinfoBinding = (ActivityAppinfoBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_appinfo, null, false);
    setContentView(activityAppinfoBinding.getRoot());

    setTitle(getString(R.string.app_information));

    AppInfoViewModel appInfoViewModel = new AppInfoViewModel();
    activityAppinfoBinding.setAppinfo(appInfoViewModel);

  }
}
