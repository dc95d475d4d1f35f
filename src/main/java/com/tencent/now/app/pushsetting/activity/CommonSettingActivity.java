/*
 * Common settings screen with a cache-clearing row. onCreate builds the row, computes the cache
 * size on a logic thread and posts the text back to the UI thread, keeping the label disabled
 * until then. Clicking the row shows a non-cancelable progress dialog, clears the cache on a logic
 * thread, then after 500 ms on the UI thread dismisses the dialog and reports the result. Each
 * click also sends a report event.
 */
package com.tencent.now.app.pushsetting.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.huiyin.userpage.R;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.util.CleanCacheUtil;
import com.tencent.now.framework.report.ReportTask;

public class CommonSettingActivity extends LiveCommonTitleActivity implements
    ThreadCenter.HandlerKeyable {

  public final static String TAG = "MsgRemindActivity";
  private TextView mCacheSize;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_commom_setting_activity);
    initView();

    if (mCacheSize != null) {
      // The label stays disabled until the size text arrives from the background computation.
      mCacheSize.setEnabled(false);
      ThreadCenter.postLogicTask(new Runnable() {
        @Override public void run() {
          final String msg = CleanCacheUtil.getCacheInfo(CommonSettingActivity.this);
          // The activity is passed as the handler key, which it can be because it implements
          // HandlerKeyable.
          ThreadCenter.postUITask(CommonSettingActivity.this, new Runnable() {
            @Override public void run() {
              mCacheSize.setText(msg);
              mCacheSize.setEnabled(true);
            }
          });
        }
      });
    }

  }

  private void initView() {
    setTitle(getString(R.string.common_setting));
    SettingItemView cleanCache = (SettingItemView) findViewById(R.id.clean_cache);
    // Padding is 16 dp on the left, 10 dp on the right and none vertically.
    cleanCache.findViewById(R.id.root).setPadding(DeviceManager.dip2px(this, 16), 0,
        DeviceManager.dip2px(this, 10), 0
    );
    cleanCache.findViewById(R.id.item_right_detail_icon).setVisibility(View.GONE);
    cleanCache.setCustomizeLayoutId(R.layout.layout_text_view);
    // cache_size belongs to the custom layout set on the line above, so it is looked up only after
    // setCustomizeLayoutId.
    mCacheSize = (TextView) cleanCache.findViewById(R.id.cache_size);
    findViewById(R.id.clean_cache).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        final ProgressDialog dialog = new ProgressDialog(CommonSettingActivity.this);
        // The dialog cannot be cancelled, so only the posted UI task below closes it.
        dialog.setCancelable(false);
        dialog.show();

        dialog.setContentView(R.layout.loading_progress_dialog);
        final TextView titileView = (TextView) dialog.findViewById(R.id.photo_prievew_progress_dialog_text);
        titileView.setText("正在清理...");
        ThreadCenter.postLogicTask(new Runnable() {
          @Override public void run() {
            final boolean success = CleanCacheUtil.clearCache(CommonSettingActivity.this);
            // The result is shown 500 ms after clearing finishes, on the UI thread.
            ThreadCenter.postDelayedUITask(CommonSettingActivity.this, new Runnable() {
              @Override public void run() {
                // Any exception from dismiss is only logged, and the result is still shown.
                try {
                  dialog.dismiss();
                } catch (Exception e) {
                  LogUtil.printStackTrace(e);
                }
                if (success) {
                  // On success the label is set to "0M" directly rather than measured again.
                  mCacheSize.setText("0M");
                  UIUtil.showToast("清除完成", false);
                } else {
                  UIUtil.showToast("清理缓存失败", false);
                }
              }
            }, 500);
          }
        });

        // The report is sent at once on each click, before clearing completes.
        new ReportTask().setModule("myprofile_tab")
            .setAction("cache")
            .send();
      }
    });
  }
}
