/*
 * Drives one floating window from a FloatWindow.Builder. The constructor creates a FloatPhone,
 * passes it the builder's size, gravity offsets and view, and installs a touch listener for
 * dragging and tapping. The isShow flag guards show, hide and dismiss, so each add or remove
 * happens once per visibility change. A drag moves the window by raw-coordinate deltas through
 * updateXY. A tap that stays within half the touch slop opens the full room with a deep-link
 * intent, destroys the float window and reports the click.
 */
package com.tencent.now.app.room.floatwindow.view;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;

public class IFloatWindowImpl extends IFloatWindow {
    private FloatWindow.Builder mB;
    private FloatView mFloatView;
    private boolean isShow;
    private int mTouchSlop;

    /**
     * Keeps the window from being created without a builder.
     */
    private IFloatWindowImpl() {

    }

    IFloatWindowImpl(FloatWindow.Builder builder) {
        mB = builder;
        mFloatView = new FloatPhone(mB.mApplicationContext);
        // Half the system slop; e.g. a slop of 16px gives 8, so a tap must end within 8px of the
        // down point on both axes.
        mTouchSlop = ViewConfiguration.get(mB.mApplicationContext).getScaledTouchSlop() / 2;
        initTouchEvent();
        // Size, gravity and view are all set before show adds the window, because they fill the
        // LayoutParams it uses.
        mFloatView.setSize(mB.mWidth, mB.mHeight);
        mFloatView.setGravity(mB.gravity, mB.xOffset, mB.yOffset);
        mFloatView.setView(mB.mView);
    }

    @Override
    public void show() {
        if (isShow) {
            return;
        }

        mFloatView.addToWindow();
        isShow = true;
    }

    @Override
    public void hide() {
        if (!isShow) {
            return;
        }
        mFloatView.removeFromWindow();
        isShow = false;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @Override
    void dismiss() {
        if (!isShow) {
            return;
        }
        mFloatView.removeFromWindow();
        isShow = false;
    }

    @Override
    public void updateX(int xOffsetPx) {
        // The builder keeps the requested offset, which FloatPhone may then clamp to the screen.
        mB.xOffset = xOffsetPx;
        mFloatView.updateX(xOffsetPx);
    }

    @Override
    public void updateY(int yOffsetPx) {
        mB.yOffset = yOffsetPx;
        mFloatView.updateY(yOffsetPx);
    }

    @Override
    public int getX() {
        return mFloatView.getX();
    }

    @Override
    public int getY() {
        return mFloatView.getY();
    }

    @Override
    public View getView() {
        return mB.mView;
    }

    /**
     * Hides by making the view invisible on its message queue instead of removing it from the
     * window; isShow is cleared at once, before the posted runnable runs.
     */
    void postHide() {
        if (!isShow) {
            return;
        }
        getView().post(new Runnable() {
            @Override
            public void run() {
                getView().setVisibility(View.INVISIBLE);
            }
        });
        isShow = false;
    }


    /*****move*********/
    private void initTouchEvent() {
        getView().setOnTouchListener(new View.OnTouchListener() {

            // The anonymous listener's fields keep drag state from one event to the next.
            float lastX;
            float lastY;
            float changeX;
            float changeY;
            int newX;
            int newY;
            float mInitX;
            float mInitY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = e.getRawX();
                        lastY = e.getRawY();
                        mInitX = lastX;
                        mInitY = lastY;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event; e.g. last rawX 200, now 215 and window x
                        // 100 give newX 115 before updateXY clamps it.
                        changeX = e.getRawX() - lastX;
                        changeY = e.getRawY() - lastY;
                        newX = (int) (mFloatView.getX() + changeX);
                        newY = (int) (mFloatView.getY() + changeY);
                        mFloatView.updateXY(newX, newY);
                        // Resetting the last point after each move keeps later deltas from adding
                        // up twice.
                        lastX = e.getRawX();
                        lastY = e.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //开启大播放界面
                        if (Math.abs(e.getRawX() - mInitX) < mTouchSlop && (Math.abs(e.getRawY() -
                                mInitY) < mTouchSlop)) {
                            AppRuntime.getComponent(RoomCenter.class).setPopWindowSwitchNormal();

                            RoomContext ctx = AppRuntime.getComponent(RoomCenter
                                    .class).getRoomContext();
                            String url =
                                    "mqqapi://now/openroom?src_type=app&version=1&bid=88&startsrc=fujin6" +
                                            "&bid=25&fromid=10011&roomid=" + ctx.getMainRoomId() +
                                            "&download_engine_helly" +
                                            "=1&first=2&roomtype=" + ctx.mRoomType +
                                            "&extras={\"roomtype" +
                                            "\":" + ctx.mRoomType +
                                            "}&first_jump_mode=plugin";
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from the application context, outside any activity.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppRuntime.getContext().startActivity(intent);
                            // The float window is torn down right after the room launch is
                            // requested.
                            FloatWindow.destroy();
                            new ReportTask().setModule("mini_window").setAction("mini_clk")
                                    .res1("" + FloatWindowComponent.getInstance().getSource())
                                    .addKeyValue("anchor", "" + FloatWindowComponent.getInstance().getAnchorUin())
                                    .addKeyValue("roomid", "" + FloatWindowComponent.getInstance().getRoomId()).
                                    send();
                        }
                        break;
                }
                // The event is never consumed, so the view's own touch handling still runs after
                // this listener.
                return false;
            }

        });

    }

}
