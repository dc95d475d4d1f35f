/*
 * Manages floating tip views added straight to the WindowManager, plus toasts, keyboard toggling,
 * a loading dialog and a few view helpers. The public showTips overloads decide which of three
 * static slots (bottom, normal, top) a tip takes, and they clear the others first. The private
 * showTips then attaches the view above the top activity. removeTipsView and
 * removeTipsViewImmediately detach a tip, clear its slot and bring back a surviving bottom tip.
 * The three event subscribers, registered on the first tip, hide or show only mCurrentShowView,
 * the last tip attached.
 */
package com.tencent.now.app.misc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.event.BackgroundEvent;
import com.tencent.hy.common.event.ForegroundEvent;
import com.tencent.hy.common.event.HomeKeyEvent;
import com.tencent.hy.common.thread.ParamRunnable;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.WrapDialog;
import com.tencent.now.app.AppRuntime;
import com.tencent.qui.NowQQToast;

import java.lang.reflect.Field;

public class UIUtil {

  /**
   * Slot selectors for showTips: at most one of the bottom, normal and top slots holds a view,
   * since each accepted request clears all of them first.
   */
  public static final int TIPS_TYPE_BOTTOM = 1;
  public static final int TIPS_TYPE_NORMAL = 2;
  public static final int TIPS_TYPE_TOP = 3;
  private static final String TAG = "UIUtil";
  /**
   * The views currently attached for each tip type; null means that slot is empty.
   */
  private static View mBottomView;
  private static View mNormalView;
  private static View mTopView;
  /**
   * Created and registered together, once, on the first call to the private showTips; non-null
   * mForegroundEventSubscriber marks that registration as done.
   */
  static HomeKeyEventSubscriber mHomeKeyEventSubscriber;
  static ForegroundEventSubscriber mForegroundEventSubscriber;
  static BackgroundEventSubscriber mBackgroundEventSubscriber;
  /**
   * When false, showToastImpl and showToast(int, boolean) return without showing anything.
   */
  public static boolean enable_toast_visible = true;
  private static Toast app_toast = null;
  /**
   * Last view passed to the private showTips, even if adding it failed; it is the only view the
   * event subscribers hide or reshow.
   */
  private static View mCurrentShowView;
  /**
   * Cached result of checkSpecialDevice: -1 means not yet computed, 1 means special, 0 means not.
   */
  private static int sIsSpecialDevice = -1;
  /**
   * One shared runnable that removes a normal tip after a delay; pushParam gives it the view to
   * remove on the next run.
   */
  private static ParamRunnable<View> mNormalTipsDelayRunnable = new ParamRunnable<View>() {
    @Override public void runWithParam(View view) {
      removeTipsView(view);
    }
  };

  /**
   * Tries an explicit launcher component first; if no activity matches it, it falls back to the
   * generic home-category intent.
   */
  public static void hideActivity(final Context context) {
    try {
      Intent intent = new Intent(Intent.ACTION_MAIN, null);
      intent.putExtra("GOHOME", "GOHOME");
      // NEW_TASK is needed because the context may not be an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setClassName("com.android.launcher", "com.android.launcher.HomeScreen");
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addCategory(Intent.CATEGORY_HOME);
      context.startActivity(intent);
    }
  }

  public static void hideKeyboard(Context context, IBinder iBinder) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(iBinder, 0);
  }

  /**
   * toggleSoftInputFromWindow flips the keyboard state, so it hides the keyboard if it is already
   * showing.
   */
  public static void showKeyboard(Context context, IBinder iBinder) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInputFromWindow(iBinder, 0, 0);
  }

  /**
   * Inflating against a throwaway FrameLayout with attachToRoot false keeps the layout_width and
   * layout_height from the XML. The private showTips reads that height into the window params.
   */
  public static View createViewWithRetainLayoutParams(int res) {
    return LayoutInflater.from(AppRuntime.getContext()).inflate(res, new FrameLayout(AppRuntime.getContext()), false);
  }

  /**
   * The view is removed and its slot cleared by reference. If a bottom tip is still held, it is
   * detached and shown again, so it is re-added after the removal. Removing the bottom tip itself
   * nulls mBottomView first, so it is not re-shown.
   */
  public static void removeTipsView(View view) {
    if (view == null) {
      return;
    }

    WindowManager wm = (WindowManager) AppRuntime.getContext().getSystemService(Context.WINDOW_SERVICE);
    // Removal errors, such as a view that was never attached, are ignored so the slots are still
    // cleared.
    try {
      wm.removeView(view);
    } catch (Exception e) {
    }
    if (mBottomView == view) {
      mBottomView = null;
    }
    if (mNormalView == view) {
      mNormalView = null;
    }
    if (mTopView == view) {
      mTopView = null;
    }

    // Re-adding through the private showTips restores the bottom tip with the click callback
    // stored in its tag by the public showTips.
    if (mBottomView != null) {
      try {
        wm.removeViewImmediate(mBottomView);
      } catch (Exception e) {
      }
      IOnTipsClick onTipsClick = (IOnTipsClick) mBottomView.getTag(R.id.callback);
      showTips(mBottomView, true, onTipsClick);
    }
  }

  /**
   * Same as removeTipsView, except it removes the given view with removeViewImmediate. The
   * remaining bottom tip is re-shown without being detached first.
   */
  public static void removeTipsViewImmediately(View view) {
    if (view == null) {
      return;
    }

    WindowManager wm = (WindowManager) AppRuntime.getContext().getSystemService(Context.WINDOW_SERVICE);
    try {
      wm.removeViewImmediate(view);
    } catch (Exception e) {
    }
    if (mBottomView == view) {
      mBottomView = null;
    }
    if (mNormalView == view) {
      mNormalView = null;
    }
    if (mTopView == view) {
      mTopView = null;
    }

    if (mBottomView != null) {
      showTips(mBottomView, true, (IOnTipsClick) mBottomView.getTag(R.id.callback));
    }
  }

  /**
   * One try wraps all three removals, so if one removeView throws, the later slots keep their
   * views.
   */
  public static void removeAllTipsView() {
    try {
      WindowManager wm = (WindowManager) AppRuntime.getContext().getSystemService(Context.WINDOW_SERVICE);
      if (mBottomView != null) {
        wm.removeView(mBottomView);
        mBottomView = null;
      }
      if (mNormalView != null) {
        wm.removeView(mNormalView);
        mNormalView = null;
      }
      if (mTopView != null) {
        wm.removeView(mTopView);
        mTopView = null;
      }
    } catch (Exception e) {
    }
  }

  public interface IOnTipsClick {
    public void onClick();
  }

  /**
   * Builds a normal tip from the standard layout. A click removes the tip first and then runs the
   * caller's callback, which may be null.
   */
  public static void showTips(ThreadCenter.HandlerKeyable handlerKeyable, CharSequence text, boolean longToast,
      final IOnTipsClick callback) {
    final View view = createViewWithRetainLayoutParams(R.layout.layout_tips_item);
    TextView tv = (TextView) view.findViewById(R.id.tips_txt);
    tv.setText(text);

    showTips(handlerKeyable, view, UIUtil.TIPS_TYPE_NORMAL, longToast, new IOnTipsClick() {
      @Override
      public void onClick() {
        removeTipsView(view);
        if (callback != null) {
          callback.onClick();
        }
      }
    });
  }

  /**
   * 显示系统tips
   *
   * @param view      tips view
   * @param tipsType  tips类型，如果已有顶部tips，那么不显示普通tips
   * @param longToast 如果设置为true，使用toast的进出动画
   * @param callback  点击回调
   */
  public static void showTips(ThreadCenter.HandlerKeyable handlerKeyable, View view, int tipsType,
      boolean longToast, IOnTipsClick callback) {
    // Bottom tips store the callback in the view tag so removeTipsView can re-show them with it.
    // Repeating the same bottom view is a no-op.
    if (tipsType == UIUtil.TIPS_TYPE_BOTTOM) {
      if (mBottomView == view) {
        return;
      }
      removeAllTipsView();
      mBottomView = view;
      mBottomView.setTag(R.id.callback, callback);
    } else if (tipsType == UIUtil.TIPS_TYPE_NORMAL) {
      if (mTopView != null) {
        return;// 如果是普通类型，那么不能被顶部盖主
      }
      removeAllTipsView();
      mNormalView = view;
    } else if (tipsType == UIUtil.TIPS_TYPE_TOP) {
      if (mTopView == view) {
        return;
      }
      removeAllTipsView();
      mTopView = view;
    }

    showTips(view, longToast, callback);
    // 普通tips 5秒后自动移除
    if (mNormalView != null) {
      ThreadCenter.removeUITask(handlerKeyable, mNormalTipsDelayRunnable);
      mNormalTipsDelayRunnable.pushParam(view);
      ThreadCenter.postDefaultUITask(mNormalTipsDelayRunnable, 5000);
    }
  }

  /**
   * Attaches the view as a panel window on top of the current activity and wires its click
   * callback. Any failure is logged and swallowed.
   */
  private static void showTips(final View view, boolean longToast, final IOnTipsClick callback) {
    if (mForegroundEventSubscriber == null) {
      mForegroundEventSubscriber = new ForegroundEventSubscriber();
      NotificationCenter.defaultCenter().subscriber(ForegroundEvent.class,
          mForegroundEventSubscriber);
      mBackgroundEventSubscriber = new BackgroundEventSubscriber();
      NotificationCenter.defaultCenter().subscriber(BackgroundEvent.class,
          mBackgroundEventSubscriber);
      mHomeKeyEventSubscriber = new HomeKeyEventSubscriber();
      NotificationCenter.defaultCenter().subscriber(HomeKeyEvent.class, mHomeKeyEventSubscriber);
    }
    try {
      WindowManager wm =
          (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
      LogUtil.i("SystemTips", "isSystemAlertWindowAllow : " + BasicUtils
          .isSystemAlertWindowAllow(view.getContext()));
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      // An application panel window needs a parent window token; it is taken from the top
      // activity's decor view when there is one.
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
      params.format = PixelFormat.RGBA_8888;
      // view不获取焦点，不影响后面的事件,并且全屏
      params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          | WindowManager.LayoutParams.FLAG_FULLSCREEN;
      params.gravity = Gravity.CENTER_VERTICAL | Gravity.TOP;
      // This reads the view's existing layout params, so the view must already carry them, as
      // views from createViewWithRetainLayoutParams do.
      params.height = view.getLayoutParams().height;
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
      if (topActivity != null) {
        params.token = topActivity.getWindow().getDecorView().getWindowToken();
      }
      if (longToast) {// 长tips使用toast的动画
        params.windowAnimations =
            R.style.custom_animations_toast;

      }
      // The view is added hidden and made visible only if an activity is on top. The Foreground
      // subscriber can reveal it later.
      view.setVisibility(View.GONE);
      wm.addView(view, params);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (callback != null) {
            callback.onClick();
          }
        }
      });
      if (AppRuntime.getActivityMgr().getTopActivity() != null) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    mCurrentShowView = view;
  }

  /**
   * Toast types that showToastImpl maps to icons; any other value falls to the default icon, like
   * TOAST_PROMPT.
   */
  public final static int TOAST_WARNING = 0;
  public final static int TOAST_PROMPT = 1;
  public final static int TOAST_OK = 2;

  /**
   * Only this overload checks enable_toast_visible before resolving the resource; the others rely
   * on the check in showToastImpl.
   */
  public static void showToast(int res, boolean longToast) {
    if (!enable_toast_visible) {
      return;
    }
    showToast(AppRuntime.getContext().getText(res), longToast, TOAST_PROMPT);
  }

  public static void showToast(CharSequence text, boolean longToast) {
    showToast(text, longToast, TOAST_PROMPT);
  }

  public static void showToast(int res, boolean longToast, int type) {
    showToast(AppRuntime.getContext().getString(res), longToast, type);
  }

  public static void showToast(final CharSequence text, final boolean longToast, final int type) {
    LogUtil.i(TAG, "showToast, text=" + text + ",longToast=" + longToast + ",toastType=" + type);
    // Compares thread ids to detect a call off the main thread. Such calls are posted to the UI
    // thread, since the toast must be built and shown there.
    if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
      ThreadCenter.postDefaultUITask(new Runnable() {
        @Override
        public void run() {
          showToastImpl(text, longToast, type);
        }
      });
    } else {
      showToastImpl(text, longToast, type);
    }
  }

  /**
   * A toast object is first created and given the useCustomToast field value 1 by reflection on
   * API 24 and above. The switch then replaces it with one made by makeText for the type, such as
   * TOAST_OK with the success icon.
   */
  private static void showToastImpl(CharSequence text, boolean longToast, int type) {
    if (!enable_toast_visible) {
      return;
    }
    NowQQToast toast = new NowQQToast(AppRuntime.getContext());
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      try {
        Field field = toast.getClass().getDeclaredField("useCustomToast");
        field.setAccessible(true);
        field.set(toast, 1);
      } catch (NoSuchFieldException e2) {
        e2.printStackTrace();
      } catch (IllegalAccessException e3) {
        e3.printStackTrace();
      }
    }
    switch (type) {
      case UIUtil.TOAST_WARNING:
        toast = NowQQToast.makeText(AppRuntime.getContext(), NowQQToast.ICON_ERROR, text,
            longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        break;
      case UIUtil.TOAST_PROMPT:
        toast = NowQQToast.makeText(AppRuntime.getContext(), NowQQToast.ICON_DEFAULT, text,
            longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        break;
      case UIUtil.TOAST_OK:
        toast = NowQQToast.makeText(AppRuntime.getContext(), NowQQToast.ICON_SUCCESS, text,
            longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        break;
      default:
        toast = NowQQToast.makeText(AppRuntime.getContext(), NowQQToast.ICON_DEFAULT, text,
            longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        break;
    }

    // On API 25 only, a plain Toast is created from the custom toast and its view's context is
    // swapped for a SafeToastContext before showing.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
      Toast toast2 = toast.create(0);
      setToastContext(toast2.getView(), new SafeToastContext(AppRuntime.getContext(), toast2));
      toast2.show();
    } else {
      toast.show();
    }
  }

  /**
   * Writes View.mContext by reflection. Any failure, including an inaccessible field, is printed
   * and ignored, so the view keeps its old context.
   */
  public static void setToastContext(View view, Context context) {
    try {
      Field field = View.class.getDeclaredField("mContext");
      field.setAccessible(true);
      field.set(view, context);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public static void cancelToast() {
    if (app_toast != null) {
      app_toast.cancel();
    }
  }

  /**
   * A BitmapDrawable returns its own backing bitmap rather than a new one. Other drawables are
   * drawn onto a new ARGB_8888 bitmap at their intrinsic size. For example, a 48x32 drawable gives
   * a 48x32 bitmap.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    final int width = drawable.getIntrinsicWidth();
    final int height = drawable.getIntrinsicHeight();
    Bitmap bitmap = null;
    // Drawables with no intrinsic size report -1, as ColorDrawable does, so they yield null.
    // Callers must handle a null result.
    if (width > 0 && height > 0) {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }
    return bitmap;
  }

  /**
   * Returns the dialog without showing it; the caller must call show(). Its window is 60dp wide
   * with wrap-content height, and touches outside never cancel it.
   */
  public static Dialog showLoading(Activity activity, boolean cancelable) {
    Dialog dialog = new WrapDialog(activity);
    Window window = dialog.getWindow();
    // requestFeature has to come before setContentView, or the window rejects it.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    window.setDimAmount(0.4f);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setLayout(DeviceManager.dip2px(activity, 60.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
    dialog.setContentView(R.layout.layout_loading_dialog);
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  /**
   * vivo X710L 且 API 19 视为特殊机型，结果只计算一次
   */
  private static boolean checkSpecialDevice() {
    // The check runs on the first call only; after that the cached 0 or 1 is returned.
    if (sIsSpecialDevice == -1) {
      if ("vivo X710L".equals(Build.MODEL) && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
        sIsSpecialDevice = 1;
      } else {
        sIsSpecialDevice = 0;
      }
    }

    return sIsSpecialDevice != 0;
  }

  /**
   * Adds the view's window-relative position and size to args and returns the same bundle. A null
   * args returns null. A null view, or a view whose context is not an Activity, leaves args
   * unchanged.
   */
  public static Bundle retainViewSize(Bundle args, View view) {

    if (args == null) {
      return args;
    }
    if (view != null) {
      if (view.getContext() == null || !(view.getContext() instanceof Activity)) {
        return args;
      }
      int position[] = new int[2];
      int size[] = new int[4];
      view.getLocationInWindow(position);
      size[0] = position[0];
      size[1] = position[1];
      size[2] = view.getWidth();
      size[3] = view.getHeight();

      args.putInt("positionX", size[0]);
      args.putInt("positionY", size[1]);
      args.putInt("viewWidth", size[2]);
      args.putInt("viewHeight", size[3]);
    }
    return args;
  }

  /**
   * The Home key and background events hide the last attached tip without removing it from the
   * window, so its slot stays occupied.
   */
  private static class HomeKeyEventSubscriber implements Subscriber<HomeKeyEvent> {
    @Override
    public void onEvent(HomeKeyEvent event) {
      if (mCurrentShowView != null) {
        mCurrentShowView.setVisibility(View.GONE);
      }
    }
  }

  private static class BackgroundEventSubscriber implements Subscriber<BackgroundEvent> {
    @Override
    public void onEvent(BackgroundEvent event) {
      if (mCurrentShowView != null) {
        mCurrentShowView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Shows the last tip again on return to the foreground, even if it had been hidden because no
   * activity was on top.
   */
  private static class ForegroundEventSubscriber implements Subscriber<ForegroundEvent> {
    @Override
    public void onEvent(ForegroundEvent event) {
      if (mCurrentShowView != null) {
        mCurrentShowView.setVisibility(View.VISIBLE);
      }
    }
  }
}
