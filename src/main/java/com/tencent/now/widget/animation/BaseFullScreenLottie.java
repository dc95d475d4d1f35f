/*
 * Shows a full-screen, transparent DialogFragment that plays one Lottie animation once, from an
 * animation file and an image-asset folder passed as arguments, and dismisses itself when the
 * animation ends or is cancelled. Callers either use the static startAnim, or build an instance
 * with getFullScreenLottie, register image replacements and a background, and then call the
 * instance startAnim. Replacements must be registered before onCreateView runs playAnimation,
 * because the image delegate is installed there. Once putIdBitmap, putIdDrawable, putIdAssetName
 * or putIdFileName has run, the delegate resolves each image id from those maps, scales the match
 * to the asset's declared size, and otherwise loads the file from the asset folder.
 */
package com.tencent.now.widget.animation;

import android.animation.Animator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.R;
import com.tencent.now.app.AppRuntime;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BaseFullScreenLottie extends DialogFragment {
  public static final String LOTTIE_FILE_NAME = "LOTTIE_FILE_NAME";
  public static final String LOTTIE_IMAGE_ASSETS = "LOTTIE_IMAGE_ASSETS";
  private static final String TAG = "BaseFullScreenLottie";
  private String mLottieFileName;
  private String mLottieImageAssets;
  private LottieAnimationView mLottieView;
  /**
   * Replacement maps keyed by Lottie image asset id; fetchBitmap consults them in this order, so
   * an id registered in several maps normally uses the earliest one.
   */
  private Map<String, Bitmap> mReplaceIdBitmap = new HashMap<>();
  private Map<String, Integer> mReplaceIdDrawable = new HashMap<>();
  private Map<String, String> mReplaceIdAssetname = new HashMap<>();
  private Map<String, String> mReplaceIdFilename = new HashMap<>();
  private Map<String, String> mReplaceIdUrl = new HashMap<>();
  /**
   * -1 means no background; any other value is a resource applied to the root view when the view
   * is created.
   */
  private int mFullBgDrawable = -1;
  private BitmapFactory.Options mOptions;
  /**
   * Set by the put methods; only when true does playAnimation install the custom image delegate.
   */
  private boolean isSetImageDelegate = false;
  private OnDismissListener mOnDismissListener;

  public BaseFullScreenLottie() {
    LogUtil.d(TAG, "BaseFullScreenLottie");
    mOptions = new BitmapFactory.Options();
    // Disabling density scaling keeps decoded resources and files at their pixel size, so
    // zoomImage alone decides the final size.
    mOptions.inScaled = false;
  }

  /**
   * Removes any fragment already tagged TAG before adding a new one, so only one animation is
   * shown; commitAllowingStateLoss lets this run after state is saved, and exceptions are printed
   * and swallowed.
   */
  public static void startAnim(FragmentManager fragmentManager, String fileName, String imageAssets) {
    if (fragmentManager == null) {
      return;
    }
    Fragment prev = fragmentManager.findFragmentByTag(TAG);
    if (prev != null) {
      try {
        fragmentManager.beginTransaction().remove(prev).commitAllowingStateLoss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    BaseFullScreenLottie lottie = new BaseFullScreenLottie();
    Bundle bundle = new Bundle();
    bundle.putString(LOTTIE_FILE_NAME, fileName);
    bundle.putString(LOTTIE_IMAGE_ASSETS, imageAssets);
    lottie.setArguments(bundle);
    try {
      fragmentManager.beginTransaction().add(lottie, TAG).commitAllowingStateLoss();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the fragment without showing it, so replacements can be registered before the instance
   * startAnim.
   */
  public static BaseFullScreenLottie getFullScreenLottie(String fileName, String imageAssets) {
    BaseFullScreenLottie lottie = new BaseFullScreenLottie();
    Bundle bundle = new Bundle();
    bundle.putString(LOTTIE_FILE_NAME, fileName);
    bundle.putString(LOTTIE_IMAGE_ASSETS, imageAssets);
    lottie.setArguments(bundle);
    return lottie;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtil.d(TAG, "oncreate");
    setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    // Missing arguments become empty strings.
    mLottieFileName = getArguments().getString(LOTTIE_FILE_NAME, "");
    mLottieImageAssets = getArguments().getString(LOTTIE_IMAGE_ASSETS, "");
    // fetchBitmap appends file names directly to the folder, so a trailing slash is forced: "anim"
    // plus "img_0.png" becomes "anim/img_0.png".
    if (!mLottieImageAssets.endsWith("/")) {
      mLottieImageAssets = mLottieImageAssets + "/";
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LogUtil.d(TAG, "onCreateDialog");
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // make dialog itself transparent
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (dialog.getWindow() != null) {
      // A fully transparent window background leaves only the inflated layout visible.
      dialog.getWindow().setBackgroundDrawable(
          new ColorDrawable(0x00000000));
    }

    // Back is consumed so the user cannot cancel the animation; all other keys pass through
    // unhandled.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        } else {
          return false;
        }
      }
    });

    dialog.getWindow().setWindowAnimations(R.style.biz_od_ui_melee_lottie);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LogUtil.d(TAG, "onCreateView");
    // Inflates with the application context from AppRuntime instead of the supplied inflater.
    LayoutInflater localInflater = LayoutInflater.from(AppRuntime.getContext());
    View view = localInflater.inflate(R.layout.biz_od_ui_melee_lottie, container, false);
    initLottieView(view);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The listener fires when the fragment is destroyed, not in onDismiss, and only if one was
    // set.
    if (mOnDismissListener != null) {
      mOnDismissListener.onDismiss();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

  }

  private void initLottieView(View rootView) {
    if (TextUtils.isEmpty(mLottieFileName) || TextUtils.isEmpty(mLottieImageAssets)) {
      closeDialog();
    }
    mLottieView = (LottieAnimationView) rootView.findViewById(R.id.melee_lottie_view);
    // Takes effect only if setFullBgDrawable was called before the view was created.
    if (mFullBgDrawable != -1) {
      rootView.setBackgroundResource(mFullBgDrawable);
    }

    // Playing once guarantees onAnimationEnd, which closes the dialog.
    mLottieView.setRepeatCount(0);
    mLottieView.useHardwareAcceleration();
    mLottieView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        closeDialog();
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        closeDialog();
      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    playAnimation();
  }

  private void playAnimation() {
    mLottieView.setImageAssetsFolder(mLottieImageAssets);
    mLottieView.setAnimation(mLottieFileName);
    // The delegate is installed after the animation is set and before playback starts, so the
    // first frame already uses replaced images.
    if (isSetImageDelegate) {
      provideCustomImage();
    }
    mLottieView.playAnimation();
  }

  /**
   * A later put with the same id replaces the earlier entry; this and the other put methods only
   * affect playback started after them.
   */
  public void putIdBitmap(String id, Bitmap bitmap) {

    mReplaceIdBitmap.put(id, bitmap);
    isSetImageDelegate = true;
  }

  public void putIdDrawable(String id, int res) {
    mReplaceIdDrawable.put(id, res);
    isSetImageDelegate = true;
  }

  public void putIdAssetName(String id, String name) {
    mReplaceIdAssetname.put(id, name);
    isSetImageDelegate = true;
  }

  public void putIdFileName(String id, String filename) {
    mReplaceIdFilename.put(id, filename);
    isSetImageDelegate = true;
  }

  /**
   * Swaps an image in a running animation and redraws; does nothing until a composition is loaded,
   * and logs instead of throwing on failure.
   */
  public void updateBitmap(String id, Bitmap bitmap) {
    if (mLottieView != null && mLottieView.getComposition() != null) {
      try {
        mLottieView.updateBitmap(id, bitmap);
        mLottieView.invalidate();
      } catch (Exception e) {
        LogUtil.printStackTrace(TAG, e);
      }
    }
  }

  public void setFullBgDrawable(int res) {
    mFullBgDrawable = res;
  }

  public void putIdUrl(String id, String url) {
    mReplaceIdUrl.put(id, url);
  }

  private void provideCustomImage() {

    mLottieView.setImageAssetDelegate(new ImageAssetDelegate() {
      @Override
      public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
        if (mReplaceIdBitmap.containsKey(lottieImageAsset.getId())) {
          // A registered bitmap is returned even if scaling yields null; later sources are not
          // tried.
          return zoomImage(mReplaceIdBitmap.get(lottieImageAsset.getId()),
              (double) lottieImageAsset.getWidth(),
              (double) lottieImageAsset.getHeight());
        }
        if (mReplaceIdDrawable.containsKey(lottieImageAsset.getId())) {
          int res = mReplaceIdDrawable.get(lottieImageAsset.getId());
          try {
            // A decode exception falls through to the asset-name and file sources.
            return zoomImage(
                BitmapFactory.decodeResource(
                    AppRuntime.getContext().getResources(), res, mOptions),
                (double) lottieImageAsset.getWidth(),
                (double) lottieImageAsset.getHeight());
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
        // Empty asset names and file names are skipped rather than opened.
        if (mReplaceIdAssetname.containsKey(lottieImageAsset.getId()) && !TextUtils
            .isEmpty(mReplaceIdAssetname.get(lottieImageAsset.getId()))) {
          String assetName = mReplaceIdAssetname.get(lottieImageAsset.getId());
          try {
            InputStream inputStream = AppRuntime.getContext().getAssets().open(assetName);
            return zoomImage(decodeBitmap(inputStream),
                (double) lottieImageAsset.getWidth(),
                (double) lottieImageAsset.getHeight());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (mReplaceIdFilename.containsKey(lottieImageAsset.getId()) && !TextUtils
            .isEmpty(mReplaceIdFilename.get(lottieImageAsset.getId()))) {
          String filename = mReplaceIdFilename.get(lottieImageAsset.getId());
          try {
            return zoomImage(BitmapFactory.decodeFile(filename, mOptions),
                (double) lottieImageAsset.getWidth(),
                (double) lottieImageAsset.getHeight());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Fallback for unregistered ids: the image from the animation's own asset folder, returned
        // unscaled; null if it cannot be opened.
        try {
          InputStream inputStream = AppRuntime.getContext().getAssets()
              .open(mLottieImageAssets + lottieImageAsset.getFileName());
          return decodeBitmap(inputStream);
        } catch (IOException e) {
          e.printStackTrace();
        }
        return null;
      }
    });
  }

  /**
   * Decodes the stream and closes it; returns null if closing fails, and BitmapFactory itself
   * returns null for undecodable data.
   */
  private Bitmap decodeBitmap(InputStream in) {
    Bitmap bmp = null;
    try {
      bmp = BitmapFactory.decodeStream(in);
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return bmp;
  }

  //缩放图片
  private Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
    // Null input comes from failed decodes and is passed back to Lottie as null.
    if (src == null) {
      return null;
    }
    // 获取Bitmap资源的宽和高
    float origionWidth = src.getWidth();
    float origionHeight = src.getHeight();
    // An exact size match returns the same bitmap without creating a copy.
    if (origionWidth == newWidth && origionHeight == newHeight) {
      return src;
    }
    // Width and height scale independently, so aspect ratio is not kept: a 200x100 source for a
    // 100x100 asset gives sw=0.5, sh=1.0 and a 100x100 result.
    float sw = (float) newWidth / origionWidth;
    float sh = (float) newHeight / origionHeight;
    LogUtil.e(TAG, " sw=" + sw + " sh=" + sh);
    Matrix matrix = new Matrix();
    matrix.postScale(sw, sh); // 长和宽放大缩小的比例
    // Filtering smooths the scaled pixels; the full source area is used.
    return Bitmap.createBitmap(src, 0, 0, (int) origionWidth,
        (int) origionHeight, matrix, true);
  }

  private void closeDialog() {
    // Dismisses only while the dialog is visible and the fragment is attached; state loss is
    // allowed so it can run after state is saved.
    if (isVisible() && getFragmentManager() != null) {
      dismissAllowingStateLoss();
    }
  }

  /**
   * Like the static startAnim, but adds this instance, keeping replacements, background and
   * listener already set on it.
   */
  public void startAnim(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return;
    }
    try {
      Fragment prev = fragmentManager.findFragmentByTag(TAG);
      if (prev != null) {
        fragmentManager.beginTransaction().remove(prev).commitAllowingStateLoss();
      }
      fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setOnDismissListener(OnDismissListener onDismissListener) {
    this.mOnDismissListener = onDismissListener;
  }

  /**
   * Called with no arguments from onDestroy.
   */
  public interface OnDismissListener {
    void onDismiss();
  }
}
