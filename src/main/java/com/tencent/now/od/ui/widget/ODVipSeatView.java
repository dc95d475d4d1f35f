/*
 * Seat widget for a VIP seat that inflates its own layout into itself and binds both the inherited
 * seat views (number, nickname, avatar, speaking wave, mic state) and its own love, mood and
 * dating-rank views. Callers reach the extra views through the getters, which hand back the live
 * child views for them to fill or show.
 */
package com.tencent.now.od.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.now.od.ui.R;

public class ODVipSeatView extends VipSeatView {

    /**
     * Views for the love value, its icon and the mood face; each stays null until initView assigns
     * it.
     */
    protected View mLoveTextLayout;
    protected TextView mLoveText;
    protected View mLoveIconLayout;
    protected ImageView mLoveIcon;
    protected View mMoodFace;

    /**
     * Dating-rank group: a container, a static cap image and a level icon, alongside a Lottie view
     * for an animated cap.
     */
    protected View mDatingRankLayout;
    protected ImageView mDatingRankCap;
    protected DatingLevelIconView mDatingRankLv;
    protected View mMyLoverLayout;

    protected LottieAnimationView mCapAnimView;

    public ODVipSeatView(Context context) {
        super(context);
    }

    public ODVipSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODVipSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getLoveTextLayout() {
        return mLoveTextLayout;
    }

    public TextView getLoveText() {
        return mLoveText;
    }

    public View getLoveIconLayout() {
        return mLoveIconLayout;
    }

    public ImageView getLoveIcon() {
        return mLoveIcon;
    }

    public View getMoodFace() {
        return mMoodFace;
    }

    public ImageView getDatingRankCap() {
        return mDatingRankCap;
    }

    public View getDatingRankLayout() {
        return mDatingRankLayout;
    }

    public DatingLevelIconView getDatingRankLv() {
        return mDatingRankLv;
    }

    public View getMyLoverLayout() {
        return mMyLoverLayout;
    }

    public LottieAnimationView getCapAnimView() {
        return mCapAnimView;
    }

    @Override
    protected void initView() {
        // Passing this as root attaches the inflated layout to this view, so the findViewById
        // lookups below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.biz_od_ui_od_game_detail_vip_seat_view, this);

        // These fields come from VipSeatView; each cast throws ClassCastException if the layout
        // uses another view type for that id.
        mNumText = (TextView) findViewById(R.id.num_text);
        mNickText = (TextView) findViewById(R.id.nick_text);
        mThumbImage = (RoundImageView) findViewById(R.id.thumb_image);
        mThumbLayout = (RelativeLayout) findViewById(R.id.thumb_layout);

        mLoveTextLayout = findViewById(R.id.loveTextLayout);
        mLoveText = (TextView) findViewById(R.id.love_text);
        mDatingRankLayout = findViewById(R.id.datingRankLayout);
        mDatingRankCap = (ImageView) findViewById(R.id.datingRankCap_image);
        mDatingRankLv = (DatingLevelIconView) findViewById(R.id.datingRankLv_image);
        mMoodFace = findViewById(R.id.moodFace);

        mSpeakStateAnimView = (WaveAnimationView) findViewById(R.id.speakStateAnimationView);
        mMicAuthStateView = findViewById(R.id.micAuthStateView);

        mCapAnimView = (LottieAnimationView) findViewById(R.id.datingRankCap_lottie);
    }
}
