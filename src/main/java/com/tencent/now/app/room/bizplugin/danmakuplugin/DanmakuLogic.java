/*
 * Drives the room's danmaku (scrolling chat overlay) layer. init sizes the shared channel width
 * from the visible window, looks up and prepares the DanMuView, wraps it in a DanmakuCtrl, and
 * wires the toggle control and its status dot. Chat events come in through addChatEvent, are moved
 * onto the UI thread, filtered, and handed to the controller. The toggle flips isDanmakuVisible,
 * swaps the dot drawable and reports the new state through the Notifer set by the plugin.
 * setDanmakuViewPosition resizes the container, and unInit releases the view.
 */
package com.tencent.now.app.room.bizplugin.danmakuplugin;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.danmaku.DanMuView;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.danmakuplugin.danmakuctrl.DanmakuCtrl;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

/**
 * Implements HandlerKeyable so that this instance can be passed as the key to
 * ThreadCenter.postUITask in addChatEvent.
 */
public class DanmakuLogic extends BaseRoomLogic
        implements ThreadCenter.HandlerKeyable
{

    /**
     * The toggle calls this with the visibility it has just set: false after a hide, true after a
     * show.
     */
    public interface Notifer {
        void hideOrShowDanmaku(boolean mHideOrShowDanmuScreen);
    }

    /**
     * Starts visible, so the first tap on the control takes the hide branch.
     */
    private boolean isDanmakuVisible = true;
    private DanmakuCtrl mDanmakuCtrl;
    private DanMuView mDanmakuView;
    private View mDanmakuControllerView;
    private TextView mDanmakuShowDot;
    private Notifer notifer;

    /**
     * The view and controller are built before the click listener is attached; the dot is looked
     * up afterwards, which works because the listener reads mDanmakuShowDot only when a click
     * happens.
     */
    @Override
    public void init(Context context, RoomContext contxt) {
        super.init(context, contxt);
        this.initDanmuView();
        this.mDanmakuControllerView = getViewById(R.id.danmaku_controler);
        this.handleControllerClick();
        this.mDanmakuShowDot = ((TextView) getViewById(R.id.danmaku_show_dot));
    }

    private void initDanmuView() {
        // Runs before prepare() so that the static channel width is already written when the view
        // is prepared.
        this.initDanmuChennelWidth();
        this.mDanmakuView = ((DanMuView) getViewById(R.id.danmaku_container));
        this.mDanmakuView.prepare();
        this.mDanmakuCtrl = new DanmakuCtrl(getActivityContext(), this.mDanmakuView);
    }

    /**
     * Writes the width of the top activity's visible display frame into a static field shared by
     * every DanMuView; for example, a frame 1080 px wide gives 1080.
     */
    private void initDanmuChennelWidth() {
        View decorView = AppRuntime.getActivityMgr().getTopActivity().getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        DanMuView.sDanmuChennelWidth = rect.width();
    }

    private void clearDanmu() {
        this.mDanmakuView.clearData();
    }

    private void handleControllerClick() {
        this.mDanmakuControllerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hide branch: greys the dot, notifies with false, clears items already on screen,
                // then returns so the show branch is skipped.
                if (isDanmakuVisible) {
                    isDanmakuVisible = false;
                    if (mDanmakuShowDot != null) {
                        mDanmakuShowDot.setBackground(getActivityContext().getResources().getDrawable(R.drawable.danmu_control_dot_grey));
                    }
                    if (notifer != null) {
                        notifer.hideOrShowDanmaku(isDanmakuVisible);
                        // Runs inside the notifer check, so clearing follows the notification.
                        clearDanmu();
                    }
                    return;
                }
                isDanmakuVisible = true;
                if (mDanmakuShowDot != null) {
                    mDanmakuShowDot.setBackground(getActivityContext().getResources().getDrawable(R.drawable.danmu_control_dot_green));
                }
                if (notifer != null) {
                    notifer.hideOrShowDanmaku(isDanmakuVisible);
                }
            }
        });
    }

    public void setNotifer(Notifer notifer) {
        this.notifer = notifer;
    }

    /**
     * Nulls the view after release so that a second unInit call skips release.
     */
    public void unInit() {
        if (this.mDanmakuView != null) {
            this.mDanmakuView.release();
            this.mDanmakuView = null;
        }
        super.unInit();
    }

    /**
     * Can be called from any thread; a null event is dropped before anything is posted.
     */
    public void addChatEvent(final ChatEvent chatEvent) {
        if (chatEvent == null) {
            return;
        }
        ThreadCenter.postUITask(this, new Runnable() {
            public void run() {
                // The cast requires content to be a ChatMessage. The event check that follows runs
                // first, so a non-matching event with null content is ignored.
                ChatMessage chatMessage = (ChatMessage) chatEvent.content;
                // Only event code 4097 carrying a text message with non-empty content reaches the
                // controller; anything else does nothing.
                if ((chatEvent.event == 4097) && (chatMessage.getType() == ChatMessage.Type.text) && (!StringUtil.isEmpty(chatMessage.getContent()))) {
                    if (mDanmakuCtrl != null) {
                        mDanmakuCtrl.handChatMessage(chatMessage);
                    }
                    return;
                }
            }
        });
    }

    /**
     * Positions 0, 1 and 2 are handled, and any other value leaves the layout unchanged. The
     * existing params are reused when present, which requires them to be FrameLayout params.
     */
    public void setDanmakuViewPosition(int position) {
        View parentView = getViewById(R.id.danmaku_parent);
        if (parentView != null) {
            FrameLayout.LayoutParams layoutParams;
            // Position 0 fills the parent and pins the view to the top.
            if (position == 0) {
                layoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                layoutParams.gravity = Gravity.TOP;
                parentView.setLayoutParams(layoutParams);
            } else if (position == 1) {
                layoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DeviceManager.getScreenHeight(parentView.getContext()) / 3;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceManager.getScreenHeight(parentView.getContext()) / 3);
                }
                layoutParams.gravity = Gravity.TOP;
                parentView.setLayoutParams(layoutParams);
            } else if (position == 2) {
                layoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DeviceManager.getScreenHeight(parentView.getContext()) / 3;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceManager.getScreenHeight(parentView.getContext()) / 3);
                }
                layoutParams.gravity = Gravity.BOTTOM;
                parentView.setLayoutParams(layoutParams);
            }
        }
    }
}
