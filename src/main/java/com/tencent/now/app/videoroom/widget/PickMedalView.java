/*
 * Shows a paged set of fans-group medals with a dot indicator, a detail row and one action button,
 * and turns the user's picks into network requests. The page view reports each tap through
 * clickMedalListener, which stores the tapped item and a state code in mCurSelectedInfo and
 * mState. performClickEventByState later reads both to wear a medal, take it off, or join or renew
 * the anchor's group. Requests go out through CsTask, and their callbacks switch among four
 * regions: the content container, the progress bar, the add-group hint and the error view.
 * setmRoomContext must be called before any click that reads room ids or the activity, and
 * setOnMedalChangeListener before a wear or remove request succeeds.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.ilive_activity_business.ilive_group_reward;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.entity.FansGroupInfoItem;
import com.tencent.now.app.videoroom.logic.FansGroupHelper;
import com.tencent.now.app.videoroom.logic.OpenFansGroupDialogEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.widget.CircleImageView;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowActivityEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PickMedalView extends LinearLayout
{
    private String TAG = "PickMedalView|GiftAnimation";
    private RadioGroup mRadioGroup;
    private PageMedalView mPageMedalView;
    private Activity mActivity;
    private CircleImageView mAvatarCiv;
    private TextView mInfoTv;
    private ImageView mHintInfoIv;
    private TextView mHintInfoTv;
    private View mHintAddGroupView;
    private View mAllContainer;
    private ProgressBar mLoadingPb;
    private View mErrorView;

    private DisplayImageOptions mDisplayImageOptions;
    private MedalItem mCurSelectedInfo;
    private Button mBtnToAdornOrNot;
    private RoomContext mRoomContext;
    /**
     * Compared against 10 in toAddGroup; below that the helper's balance alert is shown and no
     * request is sent.
     */
    private int mBalance;
    private final float GIFT_HEIGHT = 180;
    /**
     * Dot size in dp for the page indicator; showIndicator also uses it as the gap to the next
     * dot.
     */
    private final float GIFT_POINT_SIZE = 6;
    private ViewChangeListener mViewChangeListener;
    /**
     * When true, the add-group state shows renewal wording and performClickEventByState reports
     * action 4 instead of 3; the request sent by toAddGroup is the same either way.
     */
    private boolean fansGroupExpired;

    public void setFansGroupExpired(boolean fansGroupExpired)
    {
        this.fansGroupExpired = fansGroupExpired;
    }

    public void setBalance(int balance)
    {
        this.mBalance = balance;
    }

    /**
     * Supplies the room ids and the host activity; the activity is needed for the user-page event,
     * the FansGroupHelper balance alert and the success dialog's fragment manager.
     */
    public void setmRoomContext(RoomContext mRoomContext, Activity activity)
    {
        this.mRoomContext = mRoomContext;
        mActivity = activity;
    }

    public PickMedalView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);

    }

    public PickMedalView(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * All three clickable parts share mOnClickListener, so a tap on the error view repeats
     * whatever the action button would do for the current mState.
     */
    private void init(Context context)
    {
        ViewGroup view = (ViewGroup) inflate(getContext(), R.layout.layout_medal_pick, this);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.lmp_point_rg);
        mPageMedalView = (PageMedalView) view.findViewById(R.id.lmp_gift_pgv);
        mAvatarCiv = (CircleImageView) view.findViewById(R.id.lmp_avatar_civ);
        mInfoTv = (TextView) view.findViewById(R.id.lmp_info_tv);
        mHintInfoIv = (ImageView) view.findViewById(R.id.lmp_no_info_iv);
        mHintInfoTv = (TextView) view.findViewById(R.id.lmp_no_info_hint_tv);
        mHintAddGroupView = view.findViewById(R.id.lmp_no_medal_view_ll);
        mAddGroupBtn = (Button) view.findViewById(R.id.lmp_add_group_btn);
        mAllContainer = view.findViewById(R.id.lmp_all_container_ll);
        mLoadingPb = (ProgressBar) view.findViewById(R.id.lmp_loading_pb);
        mErrorView = view.findViewById(R.id.lmp_error_view);

        mErrorView.setOnClickListener(mOnClickListener);

        mBtnToAdornOrNot = (Button) findViewById(R.id.lmp_click_btn);
        mBtnToAdornOrNot.setOnClickListener(mOnClickListener);

        findViewById(R.id.lmp_user_info_container_ll).setOnClickListener(mOnClickListener);

        mPageMedalView.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Dots exist only after showIndicator has built them, and none are built for a
                // single page, so a position past the child count is skipped rather than indexed.
                if (position < mRadioGroup.getChildCount())
                {
                    ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
                }
                LogUtil.i(TAG, "onPageSelected");
                // Any page change drops the medal selection on the page view.
                mPageMedalView.unSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }
        });

        // Default tap handler; setOnItemClickListener later replaces it on the page view, after
        // which mState and the detail row no longer follow taps.
        mPageMedalView.setOnClickMedalListener(clickMedalListener);
    }

    private OnClickListener mOnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v.getId() == R.id.lmp_click_btn)
            {
                performClickEventByState();
            }
            else if (v.getId() == R.id.lmp_user_info_container_ll)
            {
                // Opening the user page needs a selected medal; with none the tap is ignored and
                // nothing is reported.
                if (mCurSelectedInfo == null)
                    return;
                new ReportTask().setModule("fans_group").setAction("single_medal_page")
                        .addKeyValue("obj1", 4)
                        .send();
                Bundle b = new Bundle();
                // Both "uin" and "anchorUin" carry the selected medal's anchor uid, which need not
                // be the anchor of the current room.
                b.putLong("uin", mCurSelectedInfo.medalAnchorUid);
                b.putLong("mainRoomId", mRoomContext.getMainRoomId());
                b.putLong("roomId", mRoomContext.getSubRoomId());
                b.putLong("anchorUin", mCurSelectedInfo.medalAnchorUid);
                RoomEventCenter.getInstance().process(new ShowActivityEvent(b,
                        mActivity, 0x1002).setType(263));
            }
            else if (v.getId() == R.id.lmp_error_view)
            {
                performClickEventByState();
            }
        }
    };

    /**
     * State codes passed with each medal tap; clickMedalListener stores them in mState, and
     * performClickEventByState turns the wear, remove and add-group codes into requests.
     */
    interface OnClickMedalListener
    {
        int STATE_TO_UN_ADORN = 0;
        int STATE_TO_ADORN = 1;
        int STATE_TO_ADD_GROUP = 2;
        int STATE_UN_SELECTED = 3;
        int STATE_TO_NOTIFY_OPEN_GROUP = 4;

        void onSelectedItem(@STATE int state, MedalItem item);

        /**
         * Source-only marker for the state parameter; it is not kept at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface STATE{}
    }

    /**
     * The page view is filled first; then, for a viewer only, a null or empty list switches to the
     * add-group hint. Since && binds before ||, both branches need !mIsAnchor: an anchor with an
     * empty list keeps the normal content, a viewer with an empty list gets the hint.
     */
    public void fillData(List<MedalItem> list, MedalItem curAnchorMedalItem, boolean mIsAnchor)
    {
        mPageMedalView.fillData(list, curAnchorMedalItem, mIsAnchor);
        if (list == null && !mIsAnchor || (list != null && list.isEmpty() && !mIsAnchor))
        {
            showAddGroupView();
        }
    }

    public void onDestroy()
    {
        mPageMedalView.onDestroy();
    }

    /**
     * Rebuilds the dots from scratch on every call so their count matches getPageNum; call it
     * after fillData has set up the pages.
     */
    public void showIndicator()
    {
        mRadioGroup.removeAllViews();
        int count = mPageMedalView.getPageNum();
        // With zero or one page no indicator is shown; INVISIBLE rather than GONE keeps its space
        // in the layout.
        if (count <= 1)
        {
            mRadioGroup.setVisibility(View.INVISIBLE);
            return;
        }
        mRadioGroup.setVisibility(View.VISIBLE);
        List<RadioButton> pathPoints = new ArrayList<>();
        for (int j = 0; j < count; j++)
        {
            RadioButton pointView = new RadioButton(getContext());
            pointView.setButtonDrawable(null);
            pointView.setBackgroundResource(R.drawable.selector_gift_indicator_bg);
            pathPoints.add(pointView);
            // The same pixel value is the dot's width, height and right margin, so dots are evenly
            // spaced by their own size.
            int sizeAndSpace = DeviceManager.dip2px(getContext(), GIFT_POINT_SIZE);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(sizeAndSpace, sizeAndSpace);
            params.setMargins(0, 0, sizeAndSpace, 0);
            mRadioGroup.addView(pointView, params);
        }

        if (pathPoints.size() > 0)
        {
            // Marks the dot for the page already showing; this relies on getCurrentItem being
            // below the page count just read.
            pathPoints.get(mPageMedalView.getCurrentItem()).setChecked(true);
        }
    }

    /**
     * true hides content and the add-group hint and shows the spinner; false shows content and
     * hides the spinner but leaves the hint's visibility as it was. Both hide the error view.
     */
    public void setLoadingState(boolean show)
    {
        if (show)
        {
            mAllContainer.setVisibility(GONE);
            mLoadingPb.setVisibility(VISIBLE);
            mHintAddGroupView.setVisibility(GONE);
        }
        else
        {
            mAllContainer.setVisibility(VISIBLE);
            mLoadingPb.setVisibility(GONE);
        }
        mErrorView.setVisibility(GONE);
    }

    /**
     * Shown after a failed wear, remove or notify request; tapping it calls
     * performClickEventByState with whatever mState holds at that time.
     */
    public void showErrorView()
    {
        mAllContainer.setVisibility(GONE);
        mLoadingPb.setVisibility(GONE);
        mHintAddGroupView.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
    }

    /**
     * Replaces clickMedalListener on the page view, so the detail row and mState stop updating for
     * later taps.
     */
    public void setOnItemClickListener(OnClickMedalListener listener)
    {
        mPageMedalView.setOnClickMedalListener(listener);
    }

    public void changeCurUseMedal(MedalItem mCurrentMedalInfo)
    {
        mPageMedalView.changeCurUseMedal(mCurrentMedalInfo);
    }

    /**
     * Updates the detail row and action button for the tapped medal and records the state that
     * performClickEventByState will act on.
     */
    private OnClickMedalListener clickMedalListener = new OnClickMedalListener()
    {
        @Override
        public void onSelectedItem(@STATE int state, MedalItem medalItem)
        {
            mCurSelectedInfo = medalItem;
            // State is stored before the switch, so STATE_TO_NOTIFY_OPEN_GROUP, which has no case,
            // still updates mState and mCurSelectedInfo but leaves the row and button untouched.
            mState = state;
            switch (state)
            {
                case OnClickMedalListener.STATE_TO_ADD_GROUP:
                    mAvatarCiv.setVisibility(View.GONE);
                    // Expired membership only changes wording; both branches enable the button,
                    // and the click path is the same.
                    if (fansGroupExpired)
                    {
                        mInfoTv.setText(R.string.hint_renew_group_get_medal);
                        mBtnToAdornOrNot.setEnabled(true);
                        mBtnToAdornOrNot.setText(R.string.hint_renew_group_get_medal_btn_tv);
                    }
                    else
                    {
                        mInfoTv.setText(R.string.hint_add_group_get_medal);
                        mBtnToAdornOrNot.setEnabled(true);
                        mBtnToAdornOrNot.setText(R.string.lmp_hint_add_group);
                    }
                    break;
                case OnClickMedalListener.STATE_TO_ADORN:
                    // For the current room anchor's medal the avatar is hidden and a hint text
                    // replaces the anchor's name; any other medal shows its anchor's avatar and
                    // name.
                    if (mPageMedalView.isCurAnchorMedal(medalItem))
                    {
                        mAvatarCiv.setVisibility(View.GONE);
                        mInfoTv.setText(R.string.medal_use_cur_room_better);
                    }
                    else
                    {
                        mAvatarCiv.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(medalItem.anchorAvatarUrl, mAvatarCiv, getGiftDisplayImageOptions());
                        mInfoTv.setText(String.format(getContext().getString(R.string.format_fans_group_medal), medalItem
                                .anchorName));
                    }
                    mBtnToAdornOrNot.setEnabled(true);
                    mBtnToAdornOrNot.setText(R.string.lmp_use);
                    break;
                case OnClickMedalListener.STATE_UN_SELECTED:
                    // Disabling the button keeps taps from sending requests; the avatar bitmap is
                    // cleared but its visibility is left as it was.
                    mBtnToAdornOrNot.setEnabled(false);
                    mInfoTv.setText("");
                    mAvatarCiv.setImageBitmap(null);
                    break;
                case OnClickMedalListener.STATE_TO_UN_ADORN:
                    // Same avatar and text choice as wearing, except the current anchor's medal
                    // gets empty text instead of a hint.
                    if (mPageMedalView.isCurAnchorMedal(medalItem))
                    {
                        mAvatarCiv.setVisibility(View.GONE);
                        mInfoTv.setText("");
                    }
                    else
                    {
                        mAvatarCiv.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(medalItem.anchorAvatarUrl, mAvatarCiv, getGiftDisplayImageOptions());
                        mInfoTv.setText(String.format(getContext().getString(R.string.format_fans_group_medal), medalItem
                                .anchorName));
                    }
                    mBtnToAdornOrNot.setEnabled(true);
                    mBtnToAdornOrNot.setText(R.string.lmp_un_use);
                    break;
            }
        }
    };

    public interface OnMedalChangeListener
    {
        void onMedalInfoChange(MedalItem curItem);
    }

    /**
     * Sends a wear request when type is 1 and a remove request when type is 0, as
     * performClickEventByState passes them; medal_id is left unset when item is null. The spinner
     * stays until a callback runs.
     */
    private void UserAdornMedalReq(final MedalItem item, final int type)
    {
        ilive_user_basic_info.UserAdornMedalReq req = new ilive_user_basic_info.UserAdornMedalReq();
        req.uid.set(AppRuntime.getAccount().getUid());
        if (item != null)
        {
            req.medal_id.set(item.medalId);
        }
        req.op_type.set(type);
        req.medal_type.set(4);
        setLoadingState(true);
        new CsTask()
                .cmd(555)
                .subcmd(6)
                .onError(new OnCsError()
                {
                    @Override
                    public void onError(int errCode, String errMsg)
                    {
                        LogUtil.i(TAG, "onError : %d, %s", errCode, errMsg);
                        // The error view's tap retries through performClickEventByState, since
                        // mState and mCurSelectedInfo were not changed by the failed call.
                        showErrorView();
                    }
                })
                .onTimeout(new OnCsTimeout()
                {
                    @Override
                    public void onTimeout()
                    {
                        LogUtil.i(TAG, "onTimeout timeout");
                        // A timeout restores the content with no message and no state change, so
                        // the button still offers the same action.
                        setLoadingState(false);
                    }
                })
                .onRecv(new OnCsRecv()
                {
                    @Override
                    public void onRecv(byte[] data)
                    {
                        setLoadingState(false);
                        ilive_user_basic_info.UserAdornMedalRsp rsp = new ilive_user_basic_info.UserAdornMedalRsp();
                        try
                        {
                            rsp.mergeFrom(data);
                        }
                        catch (InvalidProtocolBufferMicroException e)
                        {
                            e.printStackTrace();
                        }
                        // Result 0 is success; any other value shows a failure toast and leaves
                        // mState as it was, so the same action can be tried again.
                        if (rsp.result.get() == 0)
                        {
                            if (type == 1)
                            {
                                UIUtil.showToast(getContext().getString(R.string.hint_adorn_success), false);
                                mBtnToAdornOrNot.setText(R.string.lmp_un_use);
                                mPageMedalView.changeCurUseMedal(item);
                                // The listener is called without a null check, so it must be set
                                // before a wear succeeds.
                                onMedalChangeListener.onMedalInfoChange(item);
                                // After wearing, the next button tap sends a remove request for
                                // the same item.
                                mState = OnClickMedalListener.STATE_TO_UN_ADORN;
                            }
                            else
                            {
                                // After a successful remove the selection is cleared and the
                                // button disabled.
                                unSelectedItem();
                            }
                        }
                        else
                        {
                            UIUtil.showToast(getContext().getString(R.string.hint_adorn_fail), false);
                        }
                    }
                })
                .send(req);
    }

    /**
     * Clears the worn medal and the selection on the page view, tells the listener there is no
     * medal with null, and sets the unselected state so the disabled button does nothing.
     */
    private void unSelectedItem()
    {
        mPageMedalView.changeCurUseMedal(null);
        mPageMedalView.resetSelected();
        onMedalChangeListener.onMedalInfoChange(null);
        mCurSelectedInfo = null;
        mState = OnClickMedalListener.STATE_UN_SELECTED;
        mBtnToAdornOrNot.setEnabled(false);
    }

    private Button mAddGroupBtn;

    /**
     * Picks one of two hint variants by whether the page view holds a medal for the current
     * anchor: none means the anchor has no group yet, and the button asks the anchor to open one;
     * otherwise the button publishes OpenFansGroupDialogEvent. The click listener is replaced on
     * each call.
     */
    private void showAddGroupView()
    {
        mAllContainer.setVisibility(View.GONE);
        if (mPageMedalView.curAnchorMedalItem == null)
        {
            mHintAddGroupView.setVisibility(View.VISIBLE);
            mHintInfoIv.setImageResource(R.drawable.icon_anchor_no_badge);
            mHintInfoTv.setText(R.string.lmp_hint_anchor_no_group);
            mAddGroupBtn.setText(R.string.lmp_hint_anchor_to_open_group);
            mAddGroupBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SendAnchorOpenFansMedalMessage();
                }
            });
        }
        else
        {
            mHintAddGroupView.setVisibility(View.VISIBLE);
            mAddGroupBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NotificationCenter.defaultCenter().publish(new OpenFansGroupDialogEvent());
                }
            });
            // Content and spinner are hidden again here so the hint is the only region showing,
            // even if loading was in progress.
            mAllContainer.setVisibility(View.GONE);
            mLoadingPb.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to notify the room's anchor about opening a fans group; the spinner replaces
     * the hint until a callback runs.
     */
    private void SendAnchorOpenFansMedalMessage()
    {

        new ReportTask().setModule("fans_group")
                .setAction("send_kaitong_request")
                .send();
        changeShowNotifyGroupView(false);
        ilive_user_basic_info.SendAnchorOpenFansMedalMessageReq req = new ilive_user_basic_info.SendAnchorOpenFansMedalMessageReq();
        req.uid.set(AppRuntime.getAccount().getUid());
        req.anchor_id.set(mRoomContext.getAnchorUin());
        req.room_id.set((int)mRoomContext.getMainRoomId());
        new CsTask()
                .cmd(555)
                .subcmd(7)
                .onError(new OnCsError()
                {
                    @Override
                    public void onError(int errCode, String errMsg)
                    {
                        // On error the error view is shown; its tap runs performClickEventByState
                        // for the current mState rather than resending this notice.
                        showErrorView();
                        LogUtil.i(TAG, "onError : %d, %s", errCode, errMsg);
                    }
                })
                .onTimeout(new OnCsTimeout()
                {
                    @Override
                    public void onTimeout()
                    {
                        // A timeout returns to the hint with the button still enabled, so the user
                        // can send the notice again.
                        changeShowNotifyGroupView(true);
                        LogUtil.i(TAG, "onTimeout timeout");
                    }
                })
                .onRecv(new OnCsRecv()
                {
                    @Override
                    public void onRecv(byte[] data)
                    {
                        // Any reply counts as success here: the hint returns and the success toast
                        // shows without reading a result code from rsp.
                        changeShowNotifyGroupView(true);
                        ilive_user_basic_info.SendAnchorOpenFansMedalMessageRsp rsp =
                                new ilive_user_basic_info.SendAnchorOpenFansMedalMessageRsp();
                        try
                        {
                            rsp.mergeFrom(data);
                        }
                        catch (InvalidProtocolBufferMicroException e)
                        {
                            e.printStackTrace();
                        }
                        UIUtil.showToast(getContext().getString(R.string.hint_notify_open_group_success), false);
                        mAddGroupBtn.setText(R.string.hint_already_notify);
                        // Disabled and unclickable so the notice cannot be sent again from this
                        // button; nothing in this view re-enables it.
                        mAddGroupBtn.setEnabled(false);
                        mAddGroupBtn.setClickable(false);
                    }
                })
                .send(req);
    }

    /**
     * Joins or renews the given anchor's fans group. The balance must be at least 10: with a
     * balance of 9 the helper shows its alert and returns, with 10 the request goes out and the
     * spinner shows.
     */
    private void toAddGroup(final long anchorUin)
    {
        FansGroupHelper helper = new FansGroupHelper(mActivity);
        helper.setRoomId(mRoomContext.getMainRoomId(), mRoomContext.getSubRoomId());
        if (mBalance < 10)
        {
            helper.showBalanceAlert();
            return;
        }
        setLoadingState(true);
        final ilive_group_reward.RenewalGroupReq renewalGroupReq = new ilive_group_reward.RenewalGroupReq();
        renewalGroupReq.anchor_uin.set(anchorUin);
        renewalGroupReq.fans_uin.set(AppRuntime.getAccount().getUid());
        new CsTask()
                .cmd(1318).subcmd(1)
                .onRecv(new OnCsRecv()
                {
                    @Override
                    public void onRecv(byte[] data)
                    {
                        final ilive_group_reward.RenewalGroupRsp renewalGroupRsp = new ilive_group_reward.RenewalGroupRsp();
                        try
                        {
                            renewalGroupRsp.mergeFrom(data);
                        }
                        catch (InvalidProtocolBufferMicroException e)
                        {
                            e.printStackTrace();
                        }
                        // The spinner is stopped after parsing, on both result branches.
                        setLoadingState(false);
                        if (renewalGroupRsp.result.get() == 0)
                        {
                            int type = renewalGroupRsp.opt_type.get();
                            String msg = renewalGroupRsp.msg.toString();

                            // On success a dialog shows the expiry time, the anchor, the room type
                            // and the converted group info, using the host activity's fragment
                            // manager.
                            EnterFansGroupSuccessHintDialog hintDialog = EnterFansGroupSuccessHintDialog.newInstance(renewalGroupRsp.exp_time.get(),
                                    anchorUin, mRoomContext.mRoomType, changeToFansItem(renewalGroupRsp.fans_group_info.get()));
                            hintDialog.show(mActivity.getFragmentManager(), "");

                            LogUtil.i(TAG, "sendRenewalGroupRsp-- type= " + type + " msg" + msg);
                            // The owner may hide the whole panel; nothing happens when no listener
                            // was set.
                            if (mViewChangeListener != null)
                                mViewChangeListener.hideView();

                            new ReportTask().setModule("fans_group")
                                    .setAction("fans_num")
                                    .addKeyValue("obj1", 3)
                                    .addKeyValue("obj2", type == 0 ? 1 : 2)
                                    .addKeyValue("source", NowPluginProxy.getFromId())
                                    .addKeyValue("anchor", anchorUin)
                                    .send();
                        }
                        else
                        {
                            int type = renewalGroupRsp.opt_type.get();
                            String msg = renewalGroupRsp.msg.toString();
                            UIUtil.showToast(R.string.enter_fans_fail, false);
                            LogUtil.e(TAG, "CMD_FANS_GROUP-SUB_CMD" + type + "result= " + renewalGroupRsp.result.get() + " msg= " + msg);
                        }
                    }
                })
                .onError(new OnCsError()
                {
                    @Override
                    public void onError(int errCode, String errMsg)
                    {
                        // Error and timeout only stop the spinner and log; unlike the other two
                        // requests they show neither a toast nor the error view.
                        setLoadingState(false);
                        LogUtil.e(TAG, "CMD_FANS_GROUP-SUB_CMD_RENEWAL_GROUP" + " error code= " + errCode + " msg = " + errMsg);
                    }
                })
                .onTimeout(new OnCsTimeout()
                {
                    @Override
                    public void onTimeout()
                    {
                        setLoadingState(false);
                        LogUtil.e(TAG, "CMD_FANS_GROUP-SUB_CMD_RENEWAL_GROUP error timeout");
                    }
                })
                .send(renewalGroupReq);
    }

    /**
     * true shows only the add-group hint; false shows only the spinner. Both hide the content and
     * the error view.
     */
    private void changeShowNotifyGroupView(boolean show)
    {
        if (show)
        {
            mAllContainer.setVisibility(View.GONE);
            mLoadingPb.setVisibility(View.GONE);
            mHintAddGroupView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(GONE);
        }
        else
        {
            mAllContainer.setVisibility(View.GONE);
            mLoadingPb.setVisibility(View.VISIBLE);
            mHintAddGroupView.setVisibility(View.GONE);
            mErrorView.setVisibility(GONE);
        }
    }

    public interface ViewChangeListener
    {
        void hideView();
    }

    public void setmViewChangeListener(ViewChangeListener mViewChangeListener)
    {
        this.mViewChangeListener = mViewChangeListener;
    }

    /**
     * Copies the four group fields into a FansGroupInfoItem for the success dialog; a null input
     * gives null.
     */
    private FansGroupInfoItem changeToFansItem(ilive_group_reward.FansGroupInfo fansGroupInfo)
    {
        if (fansGroupInfo == null)
        {
            return null;
        }
        FansGroupInfoItem item = new FansGroupInfoItem();
        item.anchor_uin = fansGroupInfo.anchor_uin.get();
        item.group_name = fansGroupInfo.group_name.get();
        item.level = fansGroupInfo.level.get();
        item.medal_id = fansGroupInfo.medal_id.get();
        return item;
    }

    /**
     * Built on first use and reused afterwards; the default head image covers empty urls, failures
     * and loading, and images are cached in memory and on disk.
     */
    private DisplayImageOptions getGiftDisplayImageOptions()
    {
        if (mDisplayImageOptions == null)
        {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .
                            showImageForEmptyUri(R.drawable.default_head_img)
                    .showImageOnFail(R.drawable.default_head_img)
                    .showImageOnLoading(R.drawable.default_head_img)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return mDisplayImageOptions;
    }

    private OnMedalChangeListener onMedalChangeListener;
    /**
     * Starts unselected, so until a medal is tapped the action button sends no request.
     */
    private int mState = OnClickMedalListener.STATE_UN_SELECTED;

    public void setOnMedalChangeListener(OnMedalChangeListener listener)
    {
        onMedalChangeListener = listener;
    }

    /**
     * Maps mState to a request and a report code: wearing sends type 1 and reports 1, removing
     * sends type 0 and reports 2, adding a group calls toAddGroup and reports 3, or 4 when
     * membership expired. Other states send nothing and report 1, the initial value.
     */
    private void performClickEventByState()
    {
        int action = 1;
        switch (mState)
        {
            case OnClickMedalListener.STATE_TO_ADORN:
                action = 1;
                UserAdornMedalReq(mCurSelectedInfo, 1);
                break;
            case OnClickMedalListener.STATE_TO_UN_ADORN:
                action = 2;
                UserAdornMedalReq(mCurSelectedInfo, 0);
                break;
            case OnClickMedalListener.STATE_TO_ADD_GROUP:
                action = 3;
                // The button text is reset before the request so it matches the membership case:
                // join wording, or renewal wording when expired.
                mBtnToAdornOrNot.setText(R.string.lmp_hint_add_group);
                if (fansGroupExpired)
                {
                    action = 4;
                    mBtnToAdornOrNot.setText(R.string.hint_renew_group_get_medal_btn_tv);
                }
                toAddGroup(mRoomContext.getAnchorUin());
                break;
        }
        // The report goes out on every call, including states that sent no request.
        new ReportTask().setModule("fans_group").setAction("single_medal_page")
                .addKeyValue("obj1", action)
                .send();
    }
}
