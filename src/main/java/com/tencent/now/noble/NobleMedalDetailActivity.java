/*
 * Shows one noble medal in a detail screen: its name, a validity line, and an animation played
 * once from a video URL. The static startActivity packs all display data into Intent extras, and
 * onCreate reads them back before building the views. On the owner's own screen a button toggles
 * wearing through NobleDataMgr's operator, which reports back through onOperateCompleted. A
 * successful toggle flips the local isUse flag and the button style, then notifies a callback held
 * in a static weak reference. Three helper methods switch between the loading, content and
 * network-error panels.
 */
package com.tencent.now.noble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.common.widget.videoanim.VideoAnimView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.noble.datacenter.MedalCenter;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.listener.IOperateNobleListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NobleMedalDetailActivity extends AppActivity
        implements View.OnClickListener, IOperateNobleListener {
  public static final String TAG = NobleMedalDetailActivity.class.getName();
  private TextView nameView;
  private TextView endTimeView;
  private TextView isUseView;
  private TextView typeView;
  private ImageView closeBtn;
  private VideoAnimView animView;
  private View contentView;
  private View loadingView;
  private View netErrorView;
  private Button useBtn;
  private boolean isUse;
  private long endTime;
  private int medalId;
  private String name;
  private String videoUrl;
  private String md5;
  private int level = 0;
  private boolean isSelf = false;
  private MedalCenter medalCenter = NobleDataMgr.getMedalCenter();
  private static WeakReference<View> decorView;
  private static WeakReference<CarAndMedalStateCallback> stateCallback;

  /**
   * Every extra written here is read back in initData under the same key, so renaming a key means
   * changing both places.
   */
  public static void startActivity(Context context, int id, String name, String videoUrl,
                                   String md5, long endTime, boolean isUse, int level,
                                   boolean isSelf, CarAndMedalStateCallback callback) {
    Intent intent = new Intent(context, NobleMedalDetailActivity.class);
    intent.putExtra("id", id);
    intent.putExtra("name", name);
    intent.putExtra("videoUrl", videoUrl);
    intent.putExtra("md5", md5);
    intent.putExtra("endTime", endTime);
    intent.putExtra("isUse", isUse);
    intent.putExtra("level", level);
    intent.putExtra("isSelf", isSelf);
    // The callback is stored statically rather than in the Intent because an arbitrary object
    // cannot be passed as an extra. A WeakReference is used so this screen does not keep the
    // caller alive.
    if (callback != null) {
      stateCallback = new WeakReference<>(callback);
    }

    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not itself an Activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    } else {
      View maindecorView = ((Activity) context).getWindow().getDecorView();
      decorView = new WeakReference<>(maindecorView);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.biz_noble_ui_activity_car_and_medal_detail);
    // initData must run first, because initView reads isSelf, isUse, name, level, endTime and
    // videoUrl.
    initData();
    initView();
  }

  private void initData() {
    Intent intent = getIntent();
    medalId = intent.getIntExtra("id", 0);
    name = intent.getStringExtra("name");
    videoUrl = intent.getStringExtra("videoUrl");
    endTime = intent.getLongExtra("endTime", 0);
    isUse = intent.getBooleanExtra("isUse", false);
    md5 = intent.getStringExtra("md5");
    level = intent.getIntExtra("level", 0);
    isSelf = intent.getBooleanExtra("isSelf", false);
  }

  private void initView() {
    loadingView = findViewById(R.id.loading);
    netErrorView = findViewById(R.id.ll_network_error);
    contentView = findViewById(R.id.content_layout);
    closeBtn = (ImageView) findViewById(R.id.close_btn);
    useBtn = (Button) findViewById(R.id.noble_use_btn);
    animView = (VideoAnimView) findViewById(R.id.play_view);
    nameView = (TextView) findViewById(R.id.noble_name_tv);
    typeView = (TextView) findViewById(R.id.noble_type_tv);
    endTimeView = (TextView) findViewById(R.id.noble_deadline_tv);
    isUseView = (TextView) findViewById(R.id.noble_isuse_tv);
    closeBtn.setOnClickListener(this);
    useBtn.setOnClickListener(this);
    netErrorView.setOnClickListener(this);
    // Only the owner sees the wear button; for anyone else it is removed from layout.
    if (isSelf) { // 自己
      useBtn.setVisibility(View.VISIBLE);
    } else {
      useBtn.setVisibility(View.GONE);
    }

    if (isUse) {
      useBtn.setText("取消佩戴");
      useBtn.setBackgroundResource(R.drawable.btn_bottom_selector_white);
    } else {
      useBtn.setText("佩戴");
      useBtn.setBackgroundResource(R.drawable.btn_bottom_selector_green);
    }

    nameView.setText(name + "贵族");
    typeView.setText(R.string.noble_medal);

    String endTimeStr = "";
    // Level 3 gets fixed permanent-ownership text. Any other level shows endTime formatted through
    // stampToDate.
    if (level == 3) {
      endTimeStr = "永久拥有";
    } else {
      endTimeStr = String.format("有效期至: %1$s", stampToDate(endTime));
    }
    endTimeView.setText(endTimeStr);
    // If videoUrl is null, this method neither switches to the content panel nor starts the
    // animation.
    if (videoUrl != null) {
      showContentView();
      displayAnimView();
    }
  }

  private void displayAnimView() {
    // A new end view is built on each call, including retries from the error panel.
    ImageView endImageView = new ImageView(this);

    NobleMedalDetailActivity activity = this;
    animView
        .url(videoUrl)
        .errorHandle(e -> {
          LogUtil.e(TAG, "errorHandle: medal anim error!");
          activity.showNetErrorView();
        })
        .md5Check(md5 == null ? "" : md5)
        .endView(endImageView)
        .loopState(false)
        .onEnd(
            () -> {
              LogUtil.i(TAG, "onEnd: start!");
              Bitmap bitmap = activity.animView.getPlayView().getBitmap();
              if (bitmap != null) {
                endImageView.setImageBitmap(bitmap);
              } else {
                LogUtil.e(TAG, "onEnd: bitmap is null!");
              }
            })
        .play();
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();
    if (viewId == R.id.close_btn) {
      finish();
    } else if (viewId == R.id.noble_use_btn) {
      // The call passes true to modify the hide setting while the medal is in use, and false
      // otherwise. Passing this as the listener routes the result to onOperateCompleted.
      if (isUse) {
        NobleDataMgr.getNobleOperator().modifyMedalHideSetting(true, this);
      } else {
        NobleDataMgr.getNobleOperator().modifyMedalHideSetting(false, this);
      }
    } else if (viewId == R.id.ll_network_error) {
      showLoadingView();
      showContentView();
      displayAnimView();
    }
  }

  @Override
  public void onOperateCompleted(int ret) {
    LogUtil.i(TAG, "onOperateCompleted: result=" + ret);
    if (ret != 0) {
      UIUtil.showToast(R.string.network_not_available_click, false, 0);
    } else {
      if (isUse) {
        isUse = false;
        useBtn.setText("佩戴");
        useBtn.setBackgroundResource(R.drawable.btn_bottom_selector_green);
      } else {
        isUse = true;
        useBtn.setText("取消佩戴");
        useBtn.setBackgroundResource(R.drawable.btn_bottom_selector_white);
      }
      if (stateCallback != null && stateCallback.get() != null) {
        stateCallback.get().callback(0, isUse);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the animation view's resources.
    if (animView != null) {
      animView.unInit();
    }
    // The static reference is cleared here, so no later result from this screen can reach the
    // caller once it is destroyed.
    if (stateCallback != null) {
      stateCallback.clear();
    }
  }

  /**
   * Each of the three panel helpers leaves exactly one of loading, content or network error
   * visible.
   */
  private void showLoadingView() {
    loadingView.setVisibility(View.VISIBLE);
    contentView.setVisibility(View.GONE);
    netErrorView.setVisibility(View.GONE);
  }

  private void showContentView() {
    loadingView.setVisibility(View.GONE);
    contentView.setVisibility(View.VISIBLE);
    netErrorView.setVisibility(View.GONE);
  }

  private void showNetErrorView() {
    loadingView.setVisibility(View.GONE);
    contentView.setVisibility(View.GONE);
    netErrorView.setVisibility(View.VISIBLE);
  }

  /**
   * s is in seconds and is multiplied by 1000 because Date takes milliseconds. The multiplication
   * is done in long, so it cannot overflow int. The output is year/month/day in the device's
   * default time zone.
   */
  public static String stampToDate(long s) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    Date date = new Date(s * 1000);
    return simpleDateFormat.format(date);
  }
}
