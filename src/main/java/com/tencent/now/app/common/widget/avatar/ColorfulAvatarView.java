/*
 * Builds an avatar from two ImageViews inside this frame: a full-size head cropped to an oval
 * outline, and a VIP logo at the bottom end that stays hidden until a setData overload supplies a
 * medal. Every setData path hides the logo first and loads images through the shared ImageLoader,
 * skipping the load when the URL is empty or the loader is not initialised. An optional ring is
 * drawn after the children, and padding the head keeps the picture inside it.
 */
package com.tencent.now.app.common.widget.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.hy.kernel.account.VipInfo;

/**
 * A round avatar with an optional border and, for a user with a VIP medal, the medal's logo at its
 * lower right. Images load through the app's image loader.
 */
public class ColorfulAvatarView extends FrameLayout {
    private final ImageView mHead;
    private final ImageView mVipLogo;
    /**
     * Stroke style, so the border is a ring and not a filled disc.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public ColorfulAvatarView(Context context) {
        this(context, null);
    }

    public ColorfulAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mHead = new ImageView(context);
        mHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mHead.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Oval fitted to the head's current size; clipToOutline uses it to crop the image
                // round.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        mHead.setClipToOutline(true);
        addView(mHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVipLogo = new ImageView(context);
        mVipLogo.setVisibility(GONE);
        addView(mVipLogo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public ImageView getHeadView() {
        return mHead;
    }

    public void setAvatarBorder(int color, int width) {
        mBorderPaint.setColor(color);
        mBorderPaint.setStrokeWidth(width);
        mBorderWidth = width;
        // Padding equal to the stroke width makes the ring cover exactly the padded band and not
        // the picture.
        mHead.setPadding(width, width, width, width);
        invalidate();
    }

    public void setData(int resId) {
        // Cancelling first stops an earlier URL load from replacing this resource when it
        // completes.
        ImageLoader.getInstance().cancelDisplayTask(mHead);
        mHead.setImageResource(resId);
        mVipLogo.setVisibility(GONE);
    }

    public void setData(String url) {
        setData(url, 0);
    }

    /** Shows url, with defaultRes while it loads or when it fails (0 for none). */
    public void setData(String url, int defaultRes) {
        // With no default and a non-empty URL, the previous image stays until the new one loads.
        if (defaultRes != 0) {
            mHead.setImageResource(defaultRes);
        } else if (url == null || url.length() == 0) {
            mHead.setImageDrawable(null);
        }
        mVipLogo.setVisibility(GONE);
        load(url, mHead);
    }

    public void setData(String url, VipInfo vipInfo) {
        setData(url, vipInfo, "small_");
    }

    /** sizePrefix picks the size of the VIP logo image ("small_", "middle_", "bigger_"). */
    public void setData(String url, VipInfo vipInfo, String sizePrefix) {
        setData(url, 0);
        // An id of 0 means no medal; the logo URL is built in the same format as
        // AvatarUtils.getIconUrl.
        if (vipInfo != null && vipInfo.id != 0) {
            mVipLogo.setVisibility(VISIBLE);
            load(getContext().getString(com.tencent.room.R.string.medal_url) + sizePrefix + vipInfo.id
                    + ".png?version=" + vipInfo.version, mVipLogo);
        }
    }

    /** Shows url with the VIP logo from vipLogoUrl (none when it is empty). */
    public void setData(String url, String vipLogoUrl) {
        setData(url, 0);
        if (vipLogoUrl != null && vipLogoUrl.length() > 0) {
            mVipLogo.setVisibility(VISIBLE);
            load(vipLogoUrl, mVipLogo);
        }
    }

    private static void load(String url, ImageView view) {
        // With an empty URL or an uninitialised loader nothing new is shown, but a pending task is
        // still cancelled so a stale request cannot fill the view later.
        if (url == null || url.length() == 0 || !ImageLoader.getInstance().isInited()) {
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().cancelDisplayTask(view);
            }
            return;
        }
        ImageLoader.getInstance().displayImage(url, view);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBorderWidth > 0) {
            // The radius stops half a stroke in, so the ring's outer edge meets the head's bounds:
            // a 100x100 head and width 4 give r = 48, a ring from 46 to 50.
            float r = Math.min(mHead.getWidth(), mHead.getHeight()) / 2f - mBorderWidth / 2f;
            canvas.drawCircle(mHead.getLeft() + mHead.getWidth() / 2f, mHead.getTop() + mHead.getHeight() / 2f, r, mBorderPaint);
        }
    }
}
