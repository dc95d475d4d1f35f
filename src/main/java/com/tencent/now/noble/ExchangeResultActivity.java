/*
 * Displays a result screen whose content comes entirely from Intent extras. The static
 * startActivity methods pack url, name, deadline, type, an optional md5 and level into the Intent.
 * onCreate reads them back in initData, binds the views in initView and fills them in refresh, and
 * this order matters because refresh uses both the fields and the views. For TYPE_MEDAL the screen
 * plays a one-shot video animation, and for TYPE_CAR it loads a still image. The close and OK
 * buttons both leave the screen the same way.
 */
package com.tencent.now.noble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.intervideo.nobe.R;
import com.tencent.now.app.common.widget.videoanim.VideoAnimView;
import com.tencent.now.app.misc.ui.ImageLoadHelper;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.noble.noblecenter.widget.MedalAnimationFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class ExchangeResultActivity extends AppActivity implements View.OnClickListener {

  public static final String TAG = ExchangeResultActivity.class.getName();

  public static final String URL_KEY = "url";

  public static final String NAME_KEY = "name";

  public static final String DEADLINE_KEY = "deadline";

  public static final String TYPE_KEY = "type";

  public static final String MD5_KEY = "md5";

  public static final String LEVEL_KEY = "level";

  public static final int TYPE_CAR = 0;

  public static final int TYPE_MEDAL = 1;

  private ImageView closeBtn;

  private ImageView carPicView;

  private String name;

  private TextView resultNameText;

  private TextView deadLineText;

  private Button okBtn;

  private long deadLine;

  private int type;

  private String url;

  private String md5;

  private VideoAnimView animView;

  /**
   * Decodes the car image as RGB_565, which uses two bytes per pixel instead of four for
   * ARGB_8888, and keeps it in the memory cache so a repeated load of the same url skips decoding.
   */
  private DisplayImageOptions mImgOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
      .bitmapConfig(Bitmap.Config.RGB_565).build();

  private MedalAnimationFragment mMedalAnimationFragment;

  private FrameLayout medalPkg;

  private int level;

  /**
   * Held weakly so this static field does not keep the launching Activity's window alive after
   * that Activity is destroyed; it stays null when the screen is started from a non-Activity
   * context.
   */
  private static WeakReference<View> decorView = null;

  public static void startActivity(final Context context, final String url, final String name,
      final long deadLine, final int type) {
    // Passes md5 as null, so no MD5_KEY extra is written, and level as -1; because the LEVEL_KEY
    // extra is then present, initData reads -1 rather than its default 0, so the level-3 deadline
    // case in refresh never applies to calls through this overload.
    startActivity(context, url, null, name, deadLine, type, -1);
  }

  @Retention(RetentionPolicy.SOURCE)
  @interface ResultType {

  }

  public static void startActivity(final Context context, final String url, final String md5,
      final String name,
      final long deadLine, final int type, final int level) {
    boolean isActivity = false;
    if (context instanceof Activity) {
      isActivity = true;
      View decorView = ((Activity) context).getWindow().getDecorView();
      ExchangeResultActivity.decorView = new WeakReference<>(decorView);
    }
    LogUtil.d(TAG, "startActivity: url:%s,name:%s,deadLine:%d", url, name, deadLine);
    Intent intent = new Intent(context, ExchangeResultActivity.class);
    intent.putExtra(URL_KEY, url);
    intent.putExtra(NAME_KEY, name);
    intent.putExtra(DEADLINE_KEY, deadLine);
    intent.putExtra(TYPE_KEY, type);
    intent.putExtra(LEVEL_KEY, level);
    // Leaving the extra out makes getStringExtra return null in initData, and refresh then passes
    // an empty string to md5Check.
    if (md5 != null) {
      intent.putExtra(MD5_KEY, md5);
    }
    // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a non-Activity
    // context such as an Application or Service, and throws an exception otherwise.
    if (!isActivity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_noble_ui_activity_exchange_result);
    initData();
    initView();
    refresh();
  }

  private void initData() {
    String url = getIntent().getStringExtra(URL_KEY);
    // A missing or empty url leaves the field null, so refresh skips both the animation and the
    // image and sets only the two texts.
    if (url != null && !TextUtils.isEmpty(url)) {
      this.url = url;
    }
    name = getIntent().getStringExtra(NAME_KEY);
    deadLine = getIntent().getLongExtra(DEADLINE_KEY, 0);
    // A missing type extra defaults to 0, which is TYPE_CAR.
    type = getIntent().getIntExtra(TYPE_KEY, 0);
    md5 = getIntent().getStringExtra(MD5_KEY);
    level = getIntent().getIntExtra(LEVEL_KEY, 0);
  }

  private void initView() {
    closeBtn = (ImageView) findViewById(R.id.close_btn);
    okBtn = (Button) findViewById(R.id.noble_btn_ok);
    resultNameText = (TextView) findViewById(R.id.noble_exchange_success);
    deadLineText = (TextView) findViewById(R.id.noble_deadline_tv);
    animView = (VideoAnimView) findViewById(R.id.play_view);
    carPicView = (ImageView) findViewById(R.id.pic_view);
    medalPkg = (FrameLayout) findViewById(R.id.layout_medal_bkg);
    mMedalAnimationFragment = (MedalAnimationFragment) getSupportFragmentManager()
        .findFragmentById(R.id.wear_medal_bkg);
    closeBtn.setOnClickListener(this);
    okBtn.setOnClickListener(this);
  }

  private void refresh() {
    LogUtil.i(TAG, "refresh()");
    if (!TextUtils.isEmpty(url)) {
      if (type == TYPE_MEDAL) {
        carPicView.setVisibility(View.GONE);
        animView.setVisibility(View.VISIBLE);
        medalPkg.setVisibility(View.GONE);
        LogUtil.i(TAG, "medal exchange result video url:" + url);
        // 播放完后显示的图
        final ImageView view = new ImageView(this);
        // Plays the video once without looping. endView is the ImageView shown after playback, and
        // onEnd fills it with the last frame taken from the play view, logging an error instead
        // when no bitmap is available.
        animView.url(url)
            .errorHandle(e -> LogUtil.e(TAG, "errorHandle: medal anim error!"))
            .md5Check(md5 == null ? "" : md5)
            .endView(view)
            .loopState(false)
            .onEnd(() -> {
              LogUtil.i(TAG, "onEnd: start!");
              Bitmap bitmap = animView.getPlayView().getBitmap();
              if (bitmap != null) {
                view.setImageBitmap(bitmap);
              } else {
                LogUtil.e(TAG, "onEnd: bitmap is null!");
              }
            })
            .play();
      } else if (type == TYPE_CAR) {
        carPicView.setVisibility(View.VISIBLE);
        animView.setVisibility(View.GONE);
        medalPkg.setVisibility(View.VISIBLE);
        // Every listener callback is empty, so a failed load only leaves carPicView without an
        // image, and nothing is logged.
        ImageLoadHelper.displayImageByAntiShake(url, carPicView, mImgOptions,
            new ImageLoadingListener() {
          @Override
          public void onLoadingStarted(String s, View view) {

          }

          @Override
          public void onLoadingFailed(String s, View view, FailReason failReason) {

          }

          @Override
          public void onLoadingComplete(String s, View view, Bitmap bitmap) {

          }

          @Override
          public void onLoadingCancelled(String s, View view) {

          }
        });
      }
    }

    if (name != null) {
      String resultName = String.format("兑换%1$s成功", name);
      resultNameText.setText(resultName);
    }

    // stampToDate formats the deadLine timestamp, which is 0 when the extra was missing.
    String deadLineStr = String.format("有效期至：%1$s", TimeUtils.stampToDate(deadLine));

    // Only a medal at level 3 replaces the date with a fixed label. For example, type 1 with level
    // 3 takes this branch, while type 0, or level -1 from the short startActivity, keeps the
    // formatted date.
    if (type == TYPE_MEDAL && level == 3) {
      deadLineStr = "永久";
    }

    deadLineText.setText(deadLineStr);
  }


  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Both buttons call onBackPressed, which finishes the screen, and then onDismiss, which lets
    // the medal fragment run preDestroy when the fragment was found in initView.
    if (id == R.id.close_btn || id == R.id.noble_btn_ok) {
      onBackPressed();
      onDismiss();
    }
  }

  public void onDismiss() {
    if (mMedalAnimationFragment != null) {
      mMedalAnimationFragment.preDestroy();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Only the medal branch of refresh configured and played animView, so only that type calls
    // unInit.
    if (animView != null && type == TYPE_MEDAL) {
      animView.unInit();
    }
  }

}
