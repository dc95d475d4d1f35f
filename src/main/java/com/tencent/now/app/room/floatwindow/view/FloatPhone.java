/*
 * Places a view in its own overlay window through WindowManager and lets it be moved around the
 * screen. setSize, setView and setGravity all fill one shared LayoutParams, so they must run
 * before addToWindow. addToWindow adds the view only when it has no parent and the overlay
 * permission check passes. The update methods clamp the requested offset to the screen, store it
 * in mX/mY and push the params with updateViewLayout, which needs the view already added.
 * removeFromWindow takes the view off the screen and reports how many seconds it was shown.
 */
package com.tencent.now.app.room.floatwindow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;
import com.tencent.now.app.room.floatwindow.utils.FloatWindowUtils;
import com.tencent.now.framework.report.ReportTask;

public class FloatPhone extends FloatView {

    private final Context mContext;
    private final WindowManager mWindowManager;
    /**
     * One params object is shared by every setter and by addView/updateViewLayout; a change only
     * reaches the screen on the next add or update call.
     */
    private final WindowManager.LayoutParams mLayoutParams;
    private View mView;
    private int mX;
    private int mY;
    private long mShowTime;

    public FloatPhone(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
    }

    @Override
    public void setSize(int w, int h) {
        mLayoutParams.width = w;
        mLayoutParams.height = h;
    }

    @Override
    public void setView(View view) {
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older releases use
        // TYPE_SYSTEM_ALERT.
        @SuppressLint("InlinedApi")
        int type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Not-touch-modal lets touches outside the window reach the windows behind it, and
        // not-focusable leaves key input with the app underneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.type = type;
        mLayoutParams.windowAnimations = 0;
        mView = view;
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mLayoutParams.gravity = gravity;
        mX = xOffset;
        mLayoutParams.x = mX;
        mY = yOffset;
        mLayoutParams.y = yOffset;
    }

    /**
     * API 23 and later use hasPermission, API 19 to 22 use checkOp, and anything below API 19
     * counts as granted.
     */
    private boolean permissionGranted() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && FloatWindowUtils.hasPermission()) ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                                Build.VERSION.SDK_INT < Build.VERSION_CODES.M && FloatWindowUtils.checkOp()) ||
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    @Override
    void addToWindow() {
        // A parent means the view is already attached, so a second addView is skipped.
        if (mView.getParent() != null) {
            return;
        }
        // Without permission nothing is added and mShowTime keeps its old value.
        if (permissionGranted()) {
            mLayoutParams.format = PixelFormat.RGBA_8888;
            mWindowManager.addView(mView, mLayoutParams);
            mShowTime = System.currentTimeMillis();
        }
    }

    @Override
    public void removeFromWindow() {
        if (mView.getParent() == null) {
            return;
        }
        mWindowManager.removeViewImmediate(mView);
        // Integer division truncates to whole seconds, e.g. 12,900 ms becomes 12.
        long showtime = (System.currentTimeMillis() - mShowTime) / 1000;
        new ReportTask().setModule("mini_window").setAction("mini_watch")
                .res1("" + FloatWindowComponent.getInstance().getSource())
                .addKeyValue("anchor", "" + FloatWindowComponent.getInstance().getAnchorUin())
                .addKeyValue("roomid", "" + FloatWindowComponent.getInstance().getRoomId())
                .addKeyValue("timestr", "" + showtime).send();
    }

    @Override
    public void updateXY(int newX, int newY) {
        // The lower bound is applied first, then the upper; e.g. screen width 1080 and view width
        // 300 turn -20 into 5 and 900 into 780.
        newX = newX < 5 ? 5 : newX;
        if (newX > DeviceManager.getScreenWidth(AppRuntime.getContext()) -
                mView.getWidth()) {
            newX = DeviceManager.getScreenWidth(AppRuntime.getContext()) -
                    mView.getWidth();
        }
        newY = newY < 5 ? 5 : newY;
        // The bottom limit leaves room for the view height, the status bar, 49dp and 20px; e.g.
        // 1920 - 400 - 60 - 147 - 20 = 1293 at density 3.
        if (newY > DeviceManager.getScreenHeight(AppRuntime.getContext()) -
                mView.getHeight() - DeviceManager.getStatusBarHeight(AppRuntime.getContext()) -
                DeviceManager.dip2px(49f) - 20) {
            newY = DeviceManager.getScreenHeight(AppRuntime.getContext()) -
                    mView.getHeight() - DeviceManager.getStatusBarHeight(AppRuntime.getContext()) -
                    DeviceManager.dip2px(49f) - 20;
        }
        mLayoutParams.x = mX = newX;
        mLayoutParams.y = mY = newY;
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    @Override
    void updateX(int newX) {
        // Unlike updateXY, the lower bound here is 0 rather than 5.
        newX = newX < 0 ? 0 : newX;
        if (newX > DeviceManager.getScreenWidth(AppRuntime.getContext()) -
                mView.getWidth()) {
            newX = DeviceManager.getScreenWidth(AppRuntime.getContext()) -
                    mView.getWidth();
        }
        mLayoutParams.x = mX = newX;
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    @Override
    void updateY(int newY) {
        newY = newY < 0 ? 0 : newY;
        // This bottom limit leaves out the status bar height, so it sits lower than the one in
        // updateXY.
        if (newY > DeviceManager.getScreenHeight(AppRuntime.getContext()) -
                mView.getHeight() - DeviceManager.dip2px(49f) - 20) {
            newY = DeviceManager.getScreenHeight(AppRuntime.getContext()) -
                    mView.getHeight() -
                    DeviceManager.dip2px(49f) - 20;
        }
        mLayoutParams.y = mY = newY;
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    @Override
    int getX() {
        // Returns the last offset this class applied, not a position read back from the window.
        return mX;
    }

    @Override
    int getY() {
        return mY;
    }
}
