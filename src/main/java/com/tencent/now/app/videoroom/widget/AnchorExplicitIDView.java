/*
 * A small frame layout that shows an anchor's id as one line of text. The prefix is a room-id
 * label or a NOW ID label, depending on which setter is called. It builds its TextView in code,
 * subscribes to gift broadcast events on the default notification center when constructed, and
 * unsubscribes when it is detached from the window.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.room.GiftBroadcastEvent;

public class AnchorExplicitIDView extends FrameLayout {
    private static final String TAG = AnchorExplicitIDView.class.getSimpleName();
    private TextView tvAnchorExplicitID;
    /**
     * Holds the last id set through either setter, and is zero until one of them is called.
     */
    private long mAnchorExplicitID = 0L;
    Subscriber<GiftBroadcastEvent> mGiftBroadcast = new Subscriber<GiftBroadcastEvent>() {
        @Override
        public void onEvent(GiftBroadcastEvent broadcastItem)
        {
            if ((broadcastItem.giftType != 101) && (broadcastItem.giftType != 102) && (broadcastItem.giftType != 104))
            {
                return;
            }
            if (tvAnchorExplicitID != null)
            {
                long explicitID = mAnchorExplicitID;
            }
        }
    };

    public AnchorExplicitIDView(Context context) {
        super(context);
        init(context);
    }

    public AnchorExplicitIDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnchorExplicitIDView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor routes here, so each instance subscribes exactly once. The matching
     * unsubscribe is in destroy, which is reached only through onDetachedFromWindow.
     */
    private void init(Context context) {
        tvAnchorExplicitID = new TextView(context);
        tvAnchorExplicitID.setTextColor(-855638017);
        // The default size is 10sp.
        tvAnchorExplicitID.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        tvAnchorExplicitID.setShadowLayer(1.0F, 0.0F, 0.5F, 2130706432);
        // With wrap-content inside a FrameLayout and no gravity set, the text sits in the top-left
        // corner.
        addView(tvAnchorExplicitID, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        NotificationCenter.defaultCenter().subscriber(GiftBroadcastEvent.class, mGiftBroadcast);
    }

    /**
     * The type argument only selects this overload and its value is never read. The text gets the
     * room-id label, so 12345 shows as 房间ID:12345.
     */
    public void setAnchorExplicitID(int type, long anchorExplicitID) {
        mAnchorExplicitID = anchorExplicitID;
        tvAnchorExplicitID.setText("房间ID:" + anchorExplicitID);
    }

    public void setAnchorExplicitID(long anchorExplicitID) {
        mAnchorExplicitID = anchorExplicitID;
        tvAnchorExplicitID.setText("NOW ID:" + anchorExplicitID);
    }

    /**
     * Replaces the 10sp default that init sets.
     */
    public void setTextSize(int unit, float size) {
        tvAnchorExplicitID.setTextSize(unit, size);
    }

    private void destroy() {
        NotificationCenter.defaultCenter().unsubscribe(GiftBroadcastEvent.class, mGiftBroadcast);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }
}
