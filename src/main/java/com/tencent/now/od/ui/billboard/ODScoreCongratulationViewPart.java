/*
 * Binds one rank-update item to the congratulation banner, an avatar and a sentence, and shows or
 * hides the banner. setData fills the avatar from its url, or from a default thumbnail chosen by
 * gender, and builds the text from the update type and list type. setVisibility either switches
 * instantly or plays lazily built enter and exit animations. With an animated exit, the root's
 * visibility changes only when the exit animation ends.
 */
package com.tencent.now.od.ui.billboard;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.now.od.logic.app.score.IODScoreManager;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.RoundImageView;

/**
 * Score 恭喜口播
 */

public class ODScoreCongratulationViewPart implements ViewPart {

    /**
     * Format strings, in the language of the file's own comments, fill in the user name and the
     * list name ("congratulations %s for getting onto %s") and, for a rise, also the new rank.
     */
    private static final String CONGRATULATION_NEW_COMER_STRING = "恭喜%s成功登上%s";
    private static final String CONGRATULATION_GO_UP_STRING = "恭喜%s%s名次上升至第%d名";

    private static final String FEMALE_GLAMOUR_STRING = "女神榜";
    private static final String MALE_GLAMOUR_STRING = "男神榜";
    private static final String WEALTH_STRING = "土豪榜";

    private RoundImageView mAvatar;

    private TextView mDescription;

    private View mRoot;

    private AnimationSet mAnimationEnter;

    private AnimationSet mAnimationExit;

    /**
     * The avatar and text views are looked up inside the congratulations layout, so root must
     * contain that layout or mRoot is null and the calls below throw.
     */
    public ODScoreCongratulationViewPart(View root) {
        mRoot = root.findViewById(R.id.congratulations_layout);

        mAvatar = (RoundImageView) mRoot.findViewById(R.id.congratulations_avatar);
        mDescription = (TextView) mRoot.findViewById(R.id.congratulations_text);
    }

    public void setData(IODScoreManager.ScoreListRankUpdateItem item) {
        if (null != mAvatar) {
            if (TextUtils.isEmpty(item.userScoreItem.fullAvatar)) {
                // With no avatar url, gender 1 gets the male default thumbnail and any other value
                // the female one.
                mAvatar.setImageResource(1 == item.userScoreItem.gender ? R.drawable.biz_od_ui_default_thumb_male :
                        R.drawable.biz_od_ui_default_thumb_female);
            } else {
                ImageLoader.getInstance().displayImage(item.userScoreItem.fullAvatar, mAvatar);
            }
        }

        if (null != mDescription) {
            mDescription.setText(getDescriptionByItem(item));
        }
    }

    private String getDescriptionByItem(IODScoreManager.ScoreListRankUpdateItem item) {
        String description;
        // Type 0 means a first entry onto a list, and type 1 means a rise to newRank. For any
        // other type the text is empty, so the banner shows only the avatar.
        switch (item.rankUpdateType) {
            case 0:
                description = String.format(CONGRATULATION_NEW_COMER_STRING,
                        item.userScoreItem.name,
                        getScoreListNameByListType(item.rankUpdateListType));
                break;
            case 1:
                description = String.format(CONGRATULATION_GO_UP_STRING,
                        item.userScoreItem.name,
                        getScoreListNameByListType(item.rankUpdateListType),
                        item.newRank);
                break;
            default:
                description = "";
                break;
        }
        return description;
    }

    /**
     * Without an animation flag, visibility changes at once.
     */
    @Override
    public void setVisibility(int visibility) {
        setVisibility(visibility, false);
    }

    @Override
    public void setVisibility(int visibility, boolean anim) {
        if (anim) {
            // Both animation sets are built on first animated use and then reused. fillBefore and
            // fillAfter keep the first and last frames applied outside the run.
            if (null == mAnimationEnter || null == mAnimationExit) {
                mAnimationEnter = new AnimationSet(true);
                mAnimationEnter.setFillAfter(true);
                mAnimationEnter.setFillBefore(true);
                mAnimationEnter.setInterpolator(new DecelerateInterpolator());
                mAnimationEnter.setDuration(600);

                mAnimationEnter.addAnimation(new AlphaAnimation(0, 1));
                // Enter runs for 600 ms with deceleration, fading in while sliding from 200 px
                // right to the resting position.
                mAnimationEnter.addAnimation(new TranslateAnimation(200, 0, 0, 0));

                mAnimationExit = new AnimationSet(true);
                mAnimationExit.setFillAfter(true);
                mAnimationExit.setFillBefore(true);
                mAnimationExit.setInterpolator(new AccelerateInterpolator());
                mAnimationExit.setDuration(400);

                mAnimationExit.addAnimation(new AlphaAnimation(1, 0));
                // Exit runs for 400 ms with acceleration, fading out while sliding 200 px left.
                mAnimationExit.addAnimation(new TranslateAnimation(0, -200, 0, 0));
            }

            if (View.GONE == visibility || View.INVISIBLE == visibility) {
                // For GONE or INVISIBLE, the visibility is applied only when the exit animation
                // ends, so the banner stays visible while it animates out.
                mAnimationExit.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The listener removes itself so that a later run of the shared exit
                        // animation cannot apply this stale visibility.
                        mAnimationExit.setAnimationListener(null);
                        mRoot.setVisibility(visibility);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mRoot.startAnimation(mAnimationExit);
            } else {
                // The root is made visible before the enter animation starts, because a view that
                // is not visible does not draw its animation.
                mRoot.setVisibility(View.VISIBLE);
                mRoot.startAnimation(mAnimationEnter);
            }
        } else {
            // The exit listener is cleared before the animation is stopped, so an exit that was
            // still running cannot later override the visibility set here.
            if (null != mAnimationExit) {
                mAnimationExit.setAnimationListener(null);
            }
            mRoot.clearAnimation();
            mRoot.setVisibility(visibility);
        }
    }


    private String getScoreListNameByListType(int rankUpdateListType) {
        // List type 1 maps to the wealth list and 2 to the male list. Every other value, including
        // unknown ones, maps to the female list.
        switch (rankUpdateListType) {
            case 1:
                return WEALTH_STRING;
            case 2:
                return MALE_GLAMOUR_STRING;
            default:
                return FEMALE_GLAMOUR_STRING;
        }
    }

}
