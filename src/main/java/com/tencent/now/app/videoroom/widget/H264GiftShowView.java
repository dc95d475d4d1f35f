/*
 * Wraps a PlayView that plays a gift's media file full screen, with a TextView of sender and gift
 * name over it. play starts the file and tells the animation listener the view is ready. The
 * PlayView callbacks are passed on to the IH264PlayListener; on end or error the turn closes with
 * animationEnd, while stop closes it with animationCancel. mIsWorking tracks whether a playback is
 * running, and mContainerShow, set through showCtrls, decides whether play runs at all.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.mediasdk.common.AVCDecoderHelper;
import com.tencent.mediasdk.videoplayer.interfaces.IVideoPLayListener;
import com.tencent.mediasdk.videoplayer.view.PlayView;

/**
 * Plays the H264 file of a luxury gift full screen, with the sender's line over it, and reports
 * the playback to its listener.
 */
public class H264GiftShowView extends FrameLayout {

    private static final String TAG = "GiftAnimation|H264GiftShowView";

    /**
     * Who sent which gift, shown over the video.
     */
    public static class LottieGiftInfo {
        public String senderName;
        public String senderHeadUrl;
        public String effectId;
        public String giftName;
        public int effectNum;
        public String comment;
        public String anchorName;
        public long anchorUin;
        public String linkMicComment;
        public long mCurAnchorUin;
    }

    /**
     * Callbacks passed on from the PlayView; onEnd also arrives, posted, when play is refused
     * because the controls are hidden.
     */
    public interface IH264PlayListener {
        void onVideoSize(final int videoWidth, final int videoHeight);

        void onStart();

        void onEnd();

        void onPlayAtTime(final long ts);

        void onError(int what);
    }

    private PlayView mPlayView;
    private TextView mSenderView;
    private IH264PlayListener mH264PlayListener;
    private IGiftAnimation mAnimationListener;
    /**
     * Starts as an empty info so play never reads null. setLottieGiftInfo ignores null and keeps
     * the last info given, so a gift that comes without info shows the previous sender.
     */
    private LottieGiftInfo mLottieGiftInfo = new LottieGiftInfo();
    /**
     * True from play, or the PlayView's onStart, until end, error, stop or onDestory. stop only
     * stops the PlayView while this is set.
     */
    private boolean mIsWorking = false;
    /**
     * Set by showCtrls; while it is false, play skips the video and reports an immediate end
     * instead.
     */
    private boolean mContainerShow = true;

    public H264GiftShowView(Context context) {
        this(context, null);
    }

    public H264GiftShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayView = new PlayView(context);
        // Tells the PlayView whether the device supports AVC decoding before any file is played.
        mPlayView.initDecodeType(AVCDecoderHelper.isSupportAVCCodec());
        addView(mPlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSenderView = new TextView(context);
        mSenderView.setTextColor(0xFFFFFFFF);
        addView(mSenderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mPlayView.setPlayListener(new IVideoPLayListener() {
            @Override
            public void onFirstFrame() {
            }

            @Override
            public void onVideoSize(int width, int height) {
                if (mH264PlayListener != null) {
                    mH264PlayListener.onVideoSize(width, height);
                }
            }

            @Override
            public void onStart() {
                mIsWorking = true;
                if (mH264PlayListener != null) {
                    mH264PlayListener.onStart();
                }
            }

            @Override
            public void onEnd() {
                // Clears the overlay line, then notifies the play listener before the animation
                // listener.
                mIsWorking = false;
                mSenderView.setText("");
                if (mH264PlayListener != null) {
                    mH264PlayListener.onEnd();
                }
                if (mAnimationListener != null) {
                    mAnimationListener.animationEnd();
                }
            }

            @Override
            public void onPlayAtTime(long time) {
                if (mH264PlayListener != null) {
                    mH264PlayListener.onPlayAtTime(time);
                }
            }

            @Override
            public void onError(int errorno) {
                LogUtil.e(TAG, "PlayView error code=" + errorno);
                // An error closes the turn with animationEnd, the same as a normal end.
                mIsWorking = false;
                if (mH264PlayListener != null) {
                    mH264PlayListener.onError(errorno);
                }
                if (mAnimationListener != null) {
                    mAnimationListener.animationEnd();
                }
            }
        });
    }

    public void setPlayListener(IH264PlayListener listener) {
        mH264PlayListener = listener;
    }

    public void setAnimationListener(IGiftAnimation listener) {
        mAnimationListener = listener;
    }

    public void setLottieGiftInfo(LottieGiftInfo lottieGiftInfo) {
        if (lottieGiftInfo != null) {
            mLottieGiftInfo = lottieGiftInfo;
        }
    }

    public void play(GiftInfo giftInfo) {
        if (giftInfo == null || TextUtils.isEmpty(giftInfo.mediaFilePath)) {
            LogUtil.e(TAG, "no media file to play");
            return;
        }
        // With the controls hidden, only the play listener hears onEnd, posted so that it arrives
        // after play returns. The animation listener gets neither ready nor end.
        if (!mContainerShow) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mH264PlayListener != null) {
                        mH264PlayListener.onEnd();
                    }
                }
            });
            return;
        }
        mIsWorking = true;
        // Null names become empty strings, so sender "Amy" with no gift name shows "Amy " rather
        // than "Amy null".
        String sender = mLottieGiftInfo.senderName == null ? "" : mLottieGiftInfo.senderName;
        String gift = mLottieGiftInfo.giftName == null ? "" : mLottieGiftInfo.giftName;
        mSenderView.setText(sender + " " + gift);
        mPlayView.playFile(giftInfo.mediaFilePath);
        // animViewReady is sent right after playFile is called, before the PlayView reports
        // onStart.
        if (mAnimationListener != null) {
            mAnimationListener.animViewReady();
        }
    }

    public void stop() {
        // The PlayView is stopped only while a playback is running, but the animation listener
        // hears animationCancel on every call.
        if (mIsWorking) {
            mPlayView.stop();
        }
        mIsWorking = false;
        if (mAnimationListener != null) {
            mAnimationListener.animationCancel();
        }
    }

    /**
     * Stops the PlayView every time and notifies no listener.
     */
    public void onDestory() {
        mIsWorking = false;
        mPlayView.stop();
    }

    public boolean isWorking() {
        return mIsWorking;
    }

    public boolean isAnimViewReady() {
        return true;
    }

    /**
     * Hiding the controls also stops what is playing.
     */
    public void showCtrls(boolean containerShow) {
        mContainerShow = containerShow;
        mSenderView.setVisibility(containerShow ? View.VISIBLE : View.INVISIBLE);
        mPlayView.setContentVisible(containerShow);
        // Hiding stops through stop(), so a running gift ends with animationCancel.
        if (!containerShow) {
            stop();
        }
    }
}
