/*
 * A frame that holds either the animated big button or a small image button; mIsBigBtn records
 * which one is visible. Clicks on either are passed to the listener set through
 * setOnClickListener, with this frame as the view. The static sJsonConfig and the
 * "fullscreen_guide" storage entry keep a list of account uids that have already seen the guide.
 * For a new uid, the small button switches to the big one after one second and the uid is saved;
 * three seconds later the big button plays its shrink animation. Otherwise only the small button
 * is shown. Delayed tasks are keyed to this frame and cleared on detach.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import org.json.JSONArray;
import org.json.JSONException;

public class FullScreenButton extends FrameLayout implements ThreadCenter.HandlerKeyable {
  private static final String TAG = "FullScreenButton";
  private AnimationButton mAnimationButton;
  private ImageView mSmallButtonBg;
  private boolean mIsBigBtn = true;
  private OnClickListener mOnClickListener;
  /**
   * Static, so every instance in the process shares it. It is loaded from storage only while
   * empty, and saveConfig appends to it.
   */
  public static JSONArray sJsonConfig = new JSONArray();

  public FullScreenButton(Context context) {
    super(context);
    initUI(context);
  }

  public FullScreenButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initUI(context);
  }

  public FullScreenButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initUI(context);
  }

  /**
   * Only stores the listener; the child click handlers call it, so the frame itself never gets a
   * click listener.
   */
  @Override public void setOnClickListener(OnClickListener listener) {
    mOnClickListener = listener;
  }

  public void playAnim() {
    // In small mode there is no visible animated button, so nothing is played.
    if (!mIsBigBtn) return;
    mAnimationButton.start();
  }

  public void setSmallBtn() {
    mSmallButtonBg.setVisibility(VISIBLE);
    mAnimationButton.setVisibility(GONE);
    mIsBigBtn = false;
  }

  public void reset() {
    mAnimationButton.reset();
    mSmallButtonBg.setVisibility(GONE);
    mAnimationButton.setVisibility(VISIBLE);
    mIsBigBtn = true;
  }

  private void initUI(Context context) {
    LayoutInflater.from(context).inflate(R.layout.fullscreen_btn_layout, this, true);
    mAnimationButton = (AnimationButton) findViewById(R.id.animate_btn);
    mSmallButtonBg = (ImageView) findViewById(R.id.fullscreen_bg);
    mSmallButtonBg.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mOnClickListener != null) {
          mOnClickListener.onClick(FullScreenButton.this);
        }
      }
    });

    mAnimationButton.setButtonString("全屏观看");
    mAnimationButton.setColor(0x99545454);
    mAnimationButton.setAnimDuration(1000);
    mAnimationButton.setAnimationButtonListener(new AnimationButton.AnimationButtonListener() {
      @Override
      public void onClickListener() {
        // A click on the big button starts its shrink animation, then notifies the outer listener.
        if (mIsBigBtn) {
          playAnim();
        }
        if (mOnClickListener != null) {
          mOnClickListener.onClick(FullScreenButton.this);
        }
      }

      @Override
      public void animationFinish() {

      }
    });

    initConfig();
    // Both branches start in small mode; only the guide branch later switches to the big button
    // through reset.
    if (isShowGuideButton()) {
      setSmallBtn();
      ThreadCenter.postDelayedUITask(this, new Runnable() {
        @Override public void run() {
          reset();
          // Saved after the switch to the big button, so the next construction for this uid finds
          // it and stays small.
          saveConfig();
          ThreadCenter.postDelayedUITask(FullScreenButton.this, new Runnable() {
            @Override public void run() {
              // Checked again because setSmallBtn may have run during the three-second delay.
              if (mIsBigBtn) playAnim();
            }
          }, 3 * 1000);
        }
      }, 1000);
    } else {
      setSmallBtn();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Removes pending delayed tasks keyed to this frame so they do not run on a detached view.
    ThreadCenter.clear(this);
  }

  private void saveConfig() {
    sJsonConfig.put(AppRuntime.getAccount().getUid());
    StorageCenter.putString("fullscreen_guide", sJsonConfig.toString());
  }

  private void initConfig() {
    // Storage is read only while the shared array is empty. An empty stored string or a parse
    // failure leaves the array empty, so the guide is shown.
    if (sJsonConfig.length() == 0) {
      String jsonString = StorageCenter.getString("fullscreen_guide", "");
      if (TextUtils.isEmpty(jsonString)) {
        LogUtil.i(TAG, "no fullscreen flag!");
        return;
      }
      try {
        sJsonConfig = new JSONArray(jsonString);
      } catch (JSONException e) {
        LogUtil.printStackTrace(e);
      }
    }
  }

  private boolean isShowGuideButton() {
    if (sJsonConfig.length() == 0) return true;
    try {
      for (int i = 0; i < sJsonConfig.length(); i++) {
        // If any entry cannot be read as a long, the exception is logged and the method returns
        // true, showing the guide.
        if (sJsonConfig.getLong(i) == AppRuntime.getAccount().getUid()) {
          LogUtil.i(TAG, "this has showed guide screen");
          return false;
        }
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    return true;
  }
}
