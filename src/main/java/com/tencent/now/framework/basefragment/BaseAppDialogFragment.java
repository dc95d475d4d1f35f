/*
 * Base DialogFragment that adds runtime-permission checks and more forgiving show and dismiss
 * calls. On API 23 and up, onCreate builds a PermissionHelper for this fragment and asks it to
 * check the permissions for the concrete class, and grant results from the system flow back into
 * that helper through onRequestPermissionsResult. Older platforms get onPermissionGranted at once
 * instead. Both show overloads set DialogFragment's private state flags by reflection before
 * adding the fragment to a transaction, and they swallow the IllegalStateException a commit can
 * throw. Dismissal errors are logged rather than thrown, and the optional dismiss and cancel
 * listeners run after the base handling.
 */
package com.tencent.now.framework.basefragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.permission.IPermission;
import com.tencent.now.framework.permission.PermissionHelper;

import java.lang.reflect.Field;

public class BaseAppDialogFragment extends DialogFragment implements IPermission {

  private static final String TAG = "BaseDialogFragment";
  protected OnDismissListener mOnDismissListener;
  protected OnCancelListener mOnCancelListener;

  /**
   * Stays null below API 23, so every method that uses it checks for null first and otherwise does
   * nothing.
   */
  PermissionHelper mPermissionHelper;

  // 检查权限
  private void checkPermissionState(Class c) {
    if (mPermissionHelper != null) {
      mPermissionHelper.checkPermissionState(c);
    }
  }

  // fragment 检查权限
  public void checkPermissionState(String[] permission, boolean isRequired) {
    if (mPermissionHelper != null) {
      mPermissionHelper.checkPermissionState(permission, isRequired);
    }
  }

  @Override
  @TargetApi(23)
  public boolean isPermissionGranted(String permission) {
    // Needs the fragment to be attached, because getActivity() is dereferenced without a null
    // check.
    return getActivity().checkSelfPermission(
        permission) == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void requestPermission(String permission, int requestCode) {
    // Below API 23 the request is silently dropped, since permissions are granted at install time
    // there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(new String[] { permission }, requestCode);
    }
  }

  public boolean isAllRequiredGranted() {
    // True when there is no helper (below API 23) or when the helper reports every required
    // permission granted; false only when a helper exists and says otherwise.
    return !(mPermissionHelper != null && !mPermissionHelper.isAllRequiredGranted());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty result array is not forwarded, so the helper only sees requests that were answered.
    if (grantResults.length == 0) {
      LogUtil.i(TAG, "grant result is nil");
      return;
    }
    if (mPermissionHelper != null) {
      mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults,
            getActivity());
    }
  }

  public void show(FragmentManager manager, String tag) {
    try {
      // These flags are private fields of the DialogFragment base class, so they are written by
      // reflection before the add, so that later dismiss handling sees the fragment as shown and
      // not dismissed.
      setDialogFragmentBooleanField("mDismissed", false);
      setDialogFragmentBooleanField("mShownByMe", true);
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commit();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    // Stays 0 if add or commit throws, and in that case mBackStackId is never written.
    int ret = 0;
    try {
      // Same flag setup as show(FragmentManager, String); the back stack id is stored only after
      // commit() returns it.
      setDialogFragmentBooleanField("mDismissed", false);
      setDialogFragmentBooleanField("mShownByMe", true);
      transaction.add(this, tag);
      setDialogFragmentBooleanField("mViewDestroyed", false);
      ret = transaction.commit();
      setDialogFragmentIntegerField("mBackStackId", ret);
    } catch (IllegalStateException e) {
      e.printStackTrace();
      return ret;
    }
    return ret;
  }

  public void dismiss() {
    try {
      // Exceptions from the base dismiss, such as a state-loss error, are logged and swallowed.
      super.dismiss();
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }

  public void dismissAllowingStateLoss() {
    try {
      super.dismissAllowingStateLoss();
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }

  /**
   * 设置一个布尔值，要通过反射实现
   *
   * @param memberName, 字段名字，比如"mDismissed"
   * @param value，要设置的值
   */
  private void setDialogFragmentBooleanField(String memberName, boolean value) {
    if (TextUtils.isEmpty(memberName)) return;
    try {
      // getDeclaredField searches only fields declared by DialogFragment itself, not its
      // superclasses; if the name is absent, the error is printed and the flag keeps its old
      // value.
      Field field = DialogFragment.class.getDeclaredField(memberName);
      if (field != null) {
        field.setAccessible(true);
        field.setBoolean(this, value);
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置一个整数值，要通过反射实现
   *
   * @param memberName, 字段名字，比如"mBackStackId"
   * @param value，要设置的值
   */
  private void setDialogFragmentIntegerField(String memberName, int value) {
    if (TextUtils.isEmpty(memberName)) return;
    try {
      // Same lookup as the boolean setter, but it writes an int; a missing field leaves the value
      // unchanged.
      Field field = DialogFragment.class.getDeclaredField(memberName);
      if (field != null) {
        field.setAccessible(true);
        field.setInt(this, value);
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onAttach(Activity activity) {
    // Each lifecycle override only logs the fragment tag before delegating; a fragment added
    // without a tag logs "null".
    LogUtil.d(TAG, getTag() + " onAttach...");
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    LogUtil.d(TAG, getTag() + " onCreate...");
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The helper must exist before checkPermissionState runs, or the null-guarded call does
      // nothing; getClass() passes the runtime subclass rather than this base class.
      mPermissionHelper = new PermissionHelper(this);
      checkPermissionState(getClass());
    } else {
      // Below API 23 the permission flow is skipped, and subclasses get onPermissionGranted
      // straight from onCreate.
      onPermissionGranted();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    LogUtil.d(TAG, getTag() + " onActivityCreated...");
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onStart() {
    LogUtil.d(TAG, getTag() + " onStart...");
    super.onStart();
  }

  @Override
  public void onResume() {
    LogUtil.d(TAG, getTag() + " onResume...");
    super.onResume();
  }

  @Override
  public void onPause() {
    LogUtil.d(TAG, getTag() + " onPause...");
    super.onPause();
  }

  @Override
  public void onStop() {
    LogUtil.d(TAG, getTag() + " onStop...");
    super.onStop();
  }

  @Override
  public void onDestroy() {
    LogUtil.d(TAG, getTag() + " onDestroy...");
    super.onDestroy();
  }

  /**
   * These are this class's own listener types, separate from DialogInterface's, and they are fired
   * from onDismiss and onCancel below.
   */
  public interface OnDismissListener {
    void onDismiss(DialogInterface dialog);
  }

  public interface OnCancelListener {
    void onCancel(DialogInterface dialog);
  }

  public void setOnDismissListener(OnDismissListener onDismissListener) {
    mOnDismissListener = onDismissListener;
  }

  public void setOnCancelListener(OnCancelListener onCancelListener) {
    mOnCancelListener = onCancelListener;
  }

  /**
   * The listener runs even if the base onDismiss throws, because that exception is caught and
   * logged first.
   */
  public void onDismiss(final DialogInterface dialog) {
    try {
      super.onDismiss(dialog);
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    if (mOnDismissListener != null) {
      mOnDismissListener.onDismiss(dialog);
    }
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    // Unlike onDismiss, the base call is not wrapped, so an exception here skips the cancel
    // listener.
    super.onCancel(dialog);
    if (mOnCancelListener != null) {
      mOnCancelListener.onCancel(dialog);
    }
  }

  /**
   * Empty by default; onCreate calls it directly below API 23, so subclasses override it to start
   * work that needs permissions.
   */
  @Override
  public void onPermissionGranted() {

  }
}
