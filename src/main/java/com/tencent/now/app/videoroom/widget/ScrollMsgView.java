/*
 * Shows a one-line scrolling notice announcing that a user opened a nobility level and is handing
 * out gifts. It slides the notice in from the right edge of the screen and then hands it to the
 * embedded MarqueeTextView to loop. start fills the text from the pushed message and parks the
 * marquee one screen width to the right using left padding; mMoveRun then shrinks that padding
 * every 30 ms until it reaches zero. isRunning is set by start and cleared by stop or by the
 * marquee's end callback, and the play-state listener is told at each start and end. Only one
 * message plays at a time, because start is ignored while one is running.
 */
package com.tencent.now.app.videoroom.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.platform_msg_push.NobilityPushMsg;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间飘过的滚屏消息
 */
public class ScrollMsgView extends LinearLayout
{
    private static final int SPEED = 30;//移动速度
    private static final int MOVING_TIME = 1000;//滚屏时间
    private static final String TAG = "ScrollMsgView";
    private MarqueeTextView mMarqueeTextView;
    private int mMovingSpeed;
    private List<MarqueeTextView.TextWithColor> data;
    private NobilityPushMsg.MsgConcreteContent msgConcreteContent;

    /**
     * Screen width in pixels, used as the starting left padding so the text begins just off the
     * right edge. Field initializers run after the LinearLayout constructor, so getContext() is
     * already set here.
     */
    private final int ORIGINAL_PADDING = getContext().getResources().getDisplayMetrics().widthPixels;

    /**
     * Set on the first tap of the current message so later taps do nothing; start resets it,
     * giving at most one click callback per message.
     */
    private boolean isCurGiftClick = false;

    public interface OnItemClickListener
    {
        void onItemClick(NobilityPushMsg.MsgConcreteContent msgConcreteContent);
    }

    public interface onPlayStateListener
    {
        void onStart();

        void onEnd();
    }

    onPlayStateListener mOnPlayStateListener;

    private boolean isRunning;

    private OnItemClickListener itemClickListener;

    /**
     * Called when the marquee finishes; clears isRunning so the next start is accepted, and
     * forwards the end to the play-state listener.
     */
    private MarqueeTextView.MarqueeStateListener stateListener = new MarqueeTextView.MarqueeStateListener()
    {
        @Override
        public void onEnd()
        {
            isRunning = false;
            if (mOnPlayStateListener != null)
            {
                mOnPlayStateListener.onEnd();
            }
        }
    };

    private Runnable mMoveRun = new Runnable()
    {

        @Override
        public void run()
        {

            // Moves the text left by one step. When the remaining padding is less than a step, it
            // jumps to -1 instead of leaving a small positive gap, which also ends the loop below.
            // For example, with a step of 32, padding 56 gives 24, which is below 32, so the
            // padding becomes -1.
            int l = getPaddingLeft() - mMovingSpeed;
            if (l < mMovingSpeed)
            {
                l = -1;
            }
            setPadding(l, 0, 0, 0);
            // While padding is still positive, the runnable reposts itself every 30 ms; once the
            // text has reached the left edge, the marquee takes over with its own loop.
            if (getPaddingLeft() > 0)
            {
                postDelayed(mMoveRun, 30);
            }
            else
            {
                mMarqueeTextView.startLoop();
            }
        }
    };

    public ScrollMsgView(Context context)
    {
        this(context, null);
    }

    public ScrollMsgView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScrollMsgView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.horz_scroll_view_layout, this, true);
        mMarqueeTextView = (MarqueeTextView) findViewById(R.id.hsvl_mtv);
        // Pixels moved per 30 ms step, so the slide across the screen takes about MOVING_TIME ms.
        // For example, a screen 1080 px wide gives 1080 * 30 / 1000 = 32 px, and the padding
        // passes zero after 33 steps, about 990 ms.
        mMovingSpeed = ORIGINAL_PADDING * SPEED / MOVING_TIME;

        mMarqueeTextView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                LogUtil.e(TAG, " onMarqueClick");
                if (isCurGiftClick)
                {
                    return;
                }
                isCurGiftClick = true;
                if (itemClickListener != null)
                {
                    // Passes the message currently shown, as stored by setInfo.
                    itemClickListener.onItemClick(msgConcreteContent);
                }
            }
        });

        mMarqueeTextView.setStateListener(stateListener);

    }

    /**
     * 设置信息
     */
    private void setInfo(NobilityPushMsg.MsgConcreteContent msgConcreteContent)
    {
        this.msgConcreteContent = msgConcreteContent;
        // srv_type holds the level; the same value picks the level text, its color and the flower
        // icon.
        String hnName = msgConcreteContent.user_name.get();
        String nobilityLevel = getLevelString(msgConcreteContent.srv_type.get());
        int level = msgConcreteContent.srv_type.get();
        int levelColor = getColorByLevel(level);
        int flowerDrawable = getFlowerByLevel(level);

        //"xxxxx" 开通了 "贵族等级"，正在派发专属礼物，点击领取
        data = new ArrayList<>();
        data.add(new MarqueeTextView.TextWithColor(hnName, levelColor));
        data.add(new MarqueeTextView.TextWithColor("开通了", Color.WHITE));
        data.add(new MarqueeTextView.TextWithColor(nobilityLevel, levelColor));
        data.add(new MarqueeTextView.TextWithColor("，正在派发专属礼物，点击领取", Color.WHITE));
        // Hands the four colored segments and the level's flower drawable to the marquee as one
        // line.
        mMarqueeTextView.setData(data, flowerDrawable);
    }

    public void start(final NobilityPushMsg.MsgConcreteContent msgConcreteContent)
    {
        // Requests that arrive while a message is playing are dropped, not queued; a null message
        // is also ignored.
        if (isRunning())
        {
            return;
        }

        if (msgConcreteContent == null)
        {
            return;
        }

        // The flags are set right away rather than inside the posted runnable, so a second start
        // that arrives before that runnable runs is already rejected.
        isRunning = true;
        isCurGiftClick = false;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                setInfo(msgConcreteContent);
                setPadding(ORIGINAL_PADDING, 0, 0, 0);
                // Cancels any slide step still pending, so only one mMoveRun chain runs at a time.
                removeCallbacks(mMoveRun);
                mMarqueeTextView.setVisibility(VISIBLE);
                postDelayed(mMoveRun, 30);

                if (mOnPlayStateListener != null)
                {
                    mOnPlayStateListener.onStart();
                }

            }
        });
    }

    public void stop()
    {
        // Stops both stages, the pending slide step and the marquee loop, then reports the end
        // even if nothing was playing.
        isRunning = false;
        removeCallbacks(mMoveRun);
        mMarqueeTextView.stopMarque();
        if (mOnPlayStateListener != null)
        {
            mOnPlayStateListener.onEnd();
        }
    }

    public void stop(NobilityPushMsg.MsgConcreteContent msgConcreteContent)
    {
        if (msgConcreteContent != null && this.msgConcreteContent != null)
        {
            LogUtil.e(TAG, " stop prev=" + msgConcreteContent.message_auth.get() + " cur=" + this.msgConcreteContent.message_auth.get());
        }
        // Stops only when the caller passes the very message object that is showing; a different
        // object, even with equal content, is ignored.
        if (this.msgConcreteContent != msgConcreteContent)
        {
            return;
        }
        stop();
    }

    public boolean isRunning()
    {
        return isRunning;
    }


    /**
     * 获取贵族等级字符串
     */
    private String getLevelString(int level)
    {
        String s;

        // Levels 10, 20, 30, 40 and 50 map to the bronze, silver, gold, platinum and diamond
        // strings; any other value gets the none string.
        switch (level)
        {
        case 10:
            s = getContext().getString(R.string.nobility_BRONZE);
            break;
        case 20:
            s = getContext().getString(R.string.nobility_SILVER);
            break;
        case 30:
            s = getContext().getString(R.string.nobility_GOLD);
            break;
        case 40:
            s = getContext().getString(R.string.nobility_PLATINUM);
            break;
        case 50:
            s = getContext().getString(R.string.nobility_DIAMOND);
            break;
        default:
            s = getContext().getString(R.string.nobility_NONE);
            break;
        }

        return s;
    }

    /**
     * 获取贵族等级字符串对应的颜色
     */
    private int getColorByLevel(int level)
    {
        int s;
        // Levels 30, 40 and 50 take their color resources; 10, 20 and unknown levels are white.
        switch (level)
        {
        case 10:
            s = Color.WHITE;
            break;
        case 20:
            s = Color.WHITE;
            break;
        case 30:
            s = getContext().getResources().getColor(R.color.nobility_GOLD);
            break;
        case 40:
            s = getContext().getResources().getColor(R.color.nobility_PLATINUM);
            break;
        case 50:
            s = getContext().getResources().getColor(R.color.nobility_DIAMOND);
            break;
        default:
            s = Color.WHITE;
            break;
        }

        return s;
    }

    /**
     * 获取贵族等级对应的 gift
     */
    private int getFlowerByLevel(int level)
    {
        int s;
        // Levels 40 and 50 get their own flower drawables; every other level, including unknown
        // ones, uses flower_gold.
        switch (level)
        {
        case 10:
            s = R.drawable.flower_gold;
            break;
        case 20:
            s = R.drawable.flower_gold;
            break;
        case 30:
            s = R.drawable.flower_gold;
            break;
        case 40:
            s = R.drawable.flower_plat;
            break;
        case 50:
            s = R.drawable.flower_diamond;
            break;
        default:
            s = R.drawable.flower_gold;
            break;
        }

        return s;
    }


    public void onItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.itemClickListener = onItemClickListener;
    }


    public void setmOnPlayStateListener(onPlayStateListener mOnPlayStateListener)
    {
        this.mOnPlayStateListener = mOnPlayStateListener;
    }

    public void onActivityResume()
    {
        // Does nothing until a message has been shown at least once, since data is only set by
        // setInfo. After that, a resume always stops playback and notifies the listener.
        if (data == null)
        {
            return;
        }
        stop();
    }
}
