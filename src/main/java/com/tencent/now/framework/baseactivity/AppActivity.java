/*
 * Base activity that holds startActivity(intent) and startActivityForResult(intent, code) until
 * the LCS client is ready. Meanwhile it shows a non-cancelable loading dialog; once ready it
 * starts the activity, and on timeout it shows a toast. It keeps a popup controller in step with
 * resume, pause and destroy, and lists attached fragments through weak references below API 26. On
 * API 26 it skips orientation requests for translucent or floating activities, and on destroy it
 * clears input-method-manager fields that point at this activity's views. A static permission
 * handler receives grants, and a per-instance listener receives activity results.
 */
package com.tencent.now.framework.baseactivity;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.afwrapper.R;
import com.tencent.component.core.log.LogUtil;
import com.tencent.lcs.ipc.OnLcsReady;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.popup.IPopup;
import com.tencent.now.framework.popup.Popup;
import com.tencent.now.util.ActivityOrientationHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类, 用途
 *
 *
 * 1. 接管 #starteActivity(), 在LCS未连接时做特殊处理
 *
 */
public class AppActivity extends BasePermissionActivity {

    final String TAG = "appactivity_log";


   /**
    * Static, so one handler is shared by every AppActivity instance and stays set until it is
    * replaced.
    */
   static OnPermissionGranted  onPermissionGranted;

    public static void setOnPermissionGranted(OnPermissionGranted onPermissionGranted) {
        AppActivity.onPermissionGranted = onPermissionGranted;
    }


    ProgressDialog loadingDialog;

    /**
     * Built in the field initializer, so it uses the fragment manager available when the activity
     * object is constructed.
     */
    private IPopup mPopup = new Popup(getSupportFragmentManager());

    /**
     * Set at the end of onDestroy so that isFinishing reports true for callbacks that arrive
     * afterwards.
     */
    private boolean mDestroyed;

    // 支持getFragments()，FragmentManager.getFragments自api 26加入。
    private List<WeakReference<Fragment>> mFragList = new ArrayList<>();

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Below API 26 each attached fragment is recorded; weak references let fragments be
        // collected, and cleared entries stay in the list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mFragList.add(new WeakReference<Fragment>(fragment));
        }
    }

    public List<Fragment> getFragments() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getFragmentManager().getFragments();
        } else {
            // Cleared references are skipped, so the result holds only fragments that are still
            // reachable.
            List<Fragment> retFragList = new ArrayList<>();
            for (WeakReference<Fragment> fragRef : mFragList) {
                Fragment fragment = fragRef.get();
                if (fragment != null) {
                    retFragList.add(fragment);
                }
            }
            return retFragList;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 exactly, translucent or floating activities get their orientation adjusted
        // before super.onCreate, and setRequestedOrientation below ignores requests for them.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityOrientationHelper.isTranslucentOrFloating(this)) {
            ActivityOrientationHelper.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityOrientationHelper.isTranslucentOrFloating(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();

        if (onPermissionGranted!=null){
            onPermissionGranted.handle();
        }

        LogUtil.v(TAG, this + " #onPermissionGranted()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideMeiZuSmartBar(getWindow().getDecorView());
        mPopup.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPopup.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears system-service fields that point at this activity's views so the destroyed
        // activity is not kept reachable through them.
        fixInputMethodManagerLeak(this);
        loadingDialog = null;
        mPopup.onDestroy();
        mDestroyed = true;
    }

    @Override
    public void startActivity(Intent intent) {
        delayOpen(false, intent, -1);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Any exception from starting for a result is swallowed, so the caller gets no signal.
        try {
            delayOpen(true, intent, requestCode);
        } catch (Exception e) {}
    }

    @Override
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // This overload goes straight to the superclass without waiting for LCS.
        super.startActivityForResult(intent, requestCode, options);
    }

    void delayOpen(final boolean forResult, final Intent intent, final int requestCode) {
        LogUtil.w(TAG, "Activity#startActivity, for result? " + forResult);

        // When LCS is ready the start happens at once; otherwise the intent and request code are
        // captured and replayed from the OnLcsReady callback.
        if (AppRuntime.getRuntime().getLcsClient().lcsReady()) { // lcs ready, just continue
            if (forResult) {
                super.startActivityForResult(intent, requestCode);
            } else {
                super.startActivity(intent);
            }
        } else { // lcs not ready, wait
            LogUtil.e(TAG, "LCS not ready, wait");
            showLoading();
            AppRuntime.getRuntime().getLcsClient().waitLcs(new OnLcsReady() {
                @Override
                public void onReady() {
                    // isFinishing also covers a destroyed activity, so a start whose wait ends
                    // after the user left is dropped.
                    if (isFinishing()) {
                        return;
                    }

                    cancelLoading();
                    LogUtil.e(TAG, "LCS ready, continue start activity");
                    if (forResult) {
                        // AppActivity.super calls the superclass directly; calling startActivity
                        // here would re-enter delayOpen.
                        AppActivity.super.startActivityForResult(intent, requestCode);
                    } else {
                        AppActivity.super.startActivity(intent);
                    }
                }

                @Override
                public void onTimeout() {
                    LogUtil.e(TAG, "LCS timeout, do nothing");
                    if (isFinishing()) {
                        return;
                    }
                    cancelLoading();
                    Toast.makeText(getApplicationContext(), "服务启动失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    void showLoading() {
        // A dialog already showing is kept, so overlapping waits display a single dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        try {
            loadingDialog = new ProgressDialog(this, R.style.GlobalUILoading);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("服务正在启动");
            loadingDialog.show();
            // The dim amount is set to 0.7 through the window attributes after show; any exception
            // in this block is only logged.
            WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
            lp.dimAmount = 0.7f;
            loadingDialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            LogUtil.w(TAG, "Something wrong when showing wait LCS dialog");
        }
    }

    void cancelLoading() {
        // The field is cleared only when dismiss succeeds.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                LogUtil.w(TAG, "Something wrong when hiding wait LCS dialog");
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mResultListener != null) {
            mResultListener.onActivityRes(requestCode, resultCode, data);
        }
    }

    /**
     * Holds one listener; setting a new one replaces the old one, and null stops forwarding.
     */
    public ActivityResultListener mResultListener;

    public void setActivityResultListener(ActivityResultListener listener) {
        mResultListener = listener;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // isFinishing here also includes the destroyed flag set in onDestroy.
        if (isFinishing()) {
            finish();
        }
    }

    // 修復焦点InputMethodManager对象的view会储存其对应的context对象
    void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is looked up reflectively; a missing field throws, the stack trace is printed,
        // and the loop continues with the next name.
        String [] viewArr = new String [] {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView" };
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < viewArr.length; i++) {
            String param = viewArr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f.isAccessible() == false) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // Only views whose context is the given one are cleared; views belonging to
                    // other contexts stay in place.
                    if (v_get.getContext() == destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    // 清除AudioManager持有的context
    void fixAudioManagerLeak(Context context){
        // Nulls the manager's mContext field by reflection; lookup or access failures are logged
        // under AudioManagerLeak.
        AudioManager audioManager = (AudioManager)context.getSystemService(AUDIO_SERVICE);
        try {
            Field f = audioManager.getClass().getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(audioManager, null);
        } catch (NoSuchFieldException e) {
            LogUtil.i("AudioManagerLeak", e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtil.i("AudioManagerLeak", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.i("AudioManagerLeak", e.getMessage());
        }
    }

    // 通过Build.BRAND确定是否是MeiZu手机
    private static boolean isMeizu() {
        // Exact, case-sensitive match on Build.BRAND.
        return Build.BRAND.equals("Meizu");
    }

    // 返回手机是否有SmartBar(魅族手机专属)
    private static boolean hasSmartBar() {
        if (!isMeizu())
            return false;
        try {
            // Calls a static hasSmartBar on Build by reflection; if that fails, the device name
            // decides: mx2 yes, mx or m9 no, and anything else no.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean)method.invoke(null)).booleanValue();
        } catch (Exception e) {
            if (Build.DEVICE.equals("mx2"))
                return true;
            if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9"))
                return false;
        }
        return false;
    }

    // 隐藏魅族手机中的smartbar
    public static void hideMeiZuSmartBar(View view) {
        if (!hasSmartBar())
            return;
        try {
            // Calls setSystemUiVisibility reflectively with the value of
            // SYSTEM_UI_FLAG_HIDE_NAVIGATION; if reading the flag fails, the argument stays null,
            // and whatever invoke then throws is caught and printed.
            Method method = View.class.getMethod("setSystemUiVisibility", new Class[]{Integer.TYPE});
            Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            Object[] arrayOfObject = new Object[1];
            try {
                arrayOfObject[0] = field.get(null);
            }
            catch (Exception e) {

            }
            method.invoke(view, arrayOfObject);
            return;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public IPopup getPopup() {
        return mPopup;
    }

    public final boolean isActivityDestroyed() {
        return mDestroyed;
    }

    @Override
    public boolean isFinishing() {
        // Also true after onDestroy, which lets the LCS callbacks in delayOpen drop work for a
        // destroyed activity.
        return super.isFinishing() || isActivityDestroyed();
    }
}
