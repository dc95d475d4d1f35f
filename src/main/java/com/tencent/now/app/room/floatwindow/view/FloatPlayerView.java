/*
 * Builds the float window's content: it inflates a layout, hands its video container to the live
 * player for rendering, and shows a tip and a mask in response to player status events. The status
 * listener is registered in init and registered again on attach after clearing, then removed on
 * detach. At creation it also checks the active room's anchor info and shows an away tip when
 * needed. The close button dismisses the window, pauses the video, marks the close as user-made
 * and sends a report.
 */
package com.tencent.now.app.room.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.avmgr.LivePlayerCenter;
import com.tencent.now.app.room.floatwindow.FloatWindowComponent;
import com.tencent.now.app.roommgr.RoomCenter;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

public class FloatPlayerView extends FrameLayout {
    /**
     * Holds this view's event subscription; the listener is kept in a field so it can be added
     * again after removeAll.
     */
    private Eventor mEventor = new Eventor();
    private OnEvent<PlayerStatusEvent> mStatusListener;
    private FrameLayout videoFl;
    private ImageView ivClosed;
    private TextView tvTips;
    private View maskView;

    public FloatPlayerView(Context context) {
        super(context);
        init();
    }

    public FloatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //inflate
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.floatwindow_main, this, false);
        //video
        videoFl = (FrameLayout) rootView.findViewById(R.id.video);
        // From here the player draws into videoFl, so the container must be found before this
        // call.
        AppRuntime.getComponent(LivePlayerCenter.class).switchRenderView(videoFl);
        //close
        ivClosed = (ImageView) rootView.findViewById(R.id.close);
        tvTips = (TextView) rootView.findViewById(R.id.tips_txt);
        maskView = rootView.findViewById(R.id.bkg_mask);
        this.addView(rootView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // Registering here means events can arrive before the view is attached; onAttachedToWindow
        // clears and re-adds the listener so it is not registered twice.
        mEventor.addOnEvent(mStatusListener = new OnEvent<PlayerStatusEvent>() {
            @Override
            public void onRecv(PlayerStatusEvent event) {
                switch (event.type) {
                    case PlayerStatusEvent.TYPE_FIRST_FRAME:
                        // The first frame clears the tip text but leaves the tip and mask
                        // visibility as they were.
                        tvTips.setText("");
                        break;
                    case PlayerStatusEvent.TYPE_PLAY_OVER: {
                        // The end of playback dismisses the whole float window through the
                        // component.
                        AppRuntime.getComponent(FloatWindowComponent.class).dismiss();
                    }
                    break;
                    case PlayerStatusEvent.TYPE_PLAY_FAILED_CENTER_TOAST:
                        // A failure message is shown centred over the mask.
                        tvTips.setText(event.msg);
                        tvTips.setVisibility(View.VISIBLE);
                        maskView.setVisibility(View.VISIBLE);
                        break;
                    case PlayerStatusEvent.TYPE_PLAY_FAILED_HIDE_ALL:
                        tvTips.setText("");
                        tvTips.setVisibility(View.GONE);
                        maskView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Any null link in this chain skips the check, and the view starts without the away tip.
        RoomContext mActiveRoomContext = AppRuntime.getComponent(RoomCenter.class).getRoomContext();
        if (mActiveRoomContext != null && mActiveRoomContext.mRoomContextNew != null
                && mActiveRoomContext.mRoomContextNew.mAnchorInfo != null &&
                mActiveRoomContext.mRoomContextNew.mAnchorInfo.mVideoStatus == 4) {
            tvTips.setText("主播暂时离开，马上回来！");
            tvTips.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
        }

        ivClosed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss and pause first, then flag the close as user-made, then send the click
                // report.
                FloatWindowComponent.getInstance().dismissAndPauseVideo();
                FloatWindowComponent.getInstance().setWindowCloseByUser();
                new ReportTask().setModule("mini_window").setAction("close_clk")
                        .res1("" + FloatWindowComponent.getInstance().getSource())
                        .addKeyValue("anchor", "" + FloatWindowComponent.getInstance().getAnchorUin())
                        .addKeyValue("roomid", "" + FloatWindowComponent.getInstance().getRoomId())
                        .send();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing before adding keeps a single registration, whether init already added the
        // listener or the view is attached more than once.
        mEventor.removeAll();
        mEventor.addOnEvent(mStatusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With no subscription left, status events sent after detach no longer touch this view.
        mEventor.removeAll();
    }

    /**
     * Empty lifecycle hooks; calling them has no effect.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Carries an event type and a message; onRecv reads the message only for
     * TYPE_PLAY_FAILED_CENTER_TOAST.
     */
    public static class PlayerStatusEvent {
        public static final int TYPE_FIRST_FRAME = 0;
        public static final int TYPE_PLAY_OVER = 1;
        public static final int TYPE_PLAY_FAILED_CENTER_TOAST = 2;//居中toast
        public static final int TYPE_PLAY_FAILED_HIDE_ALL = 3;//隐藏所有的toast
        public int type;
        public String msg;

        public PlayerStatusEvent(int type, String msg) {
            this.type = type;
            this.msg = msg;
        }
    }
}
