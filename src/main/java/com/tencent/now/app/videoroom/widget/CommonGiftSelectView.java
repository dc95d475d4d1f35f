/*
 * Drives the gift-sending card that floats over a live-room gift grid: it enlarges the tapped gift
 * cell into a send card, sends gifts and publishes a SelfGiftBroadcastEvent for each send. A plain
 * tap on the card starts a ComboSender session, or sends once for type 104 gifts. The session
 * counts taps, delivers unsent taps in batches every second and ends after a three-second
 * countdown with no new tap. A long press opens a panel of four preset counts; picking one can
 * raise a confirmation dialog before sending that many at once. init must run first, because it
 * attaches every view to the root FrameLayout, and unInit flushes any live combo and detaches
 * listeners. All paths share mCurGiftInfo, mOnClickView and mComboSender, and the nobility and
 * receiver checks run before any gift is sent.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.room.NobilityLevelEvent;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.Event.ChooseGiftReceiverHintShowEvent;
import com.tencent.now.app.videoroom.LinkMicGiftConfigs;
import com.tencent.now.app.videoroom.LinkMicLikeUnlikeEvent10;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.dialog.DialogUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.CustomizedDialog;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HandlerKeyable so that each delayed UI task it posts through ThreadCenter is keyed to
 * this instance. That key lets removeUITask cancel single runnables and lets
 * ThreadCenter.clear(this) in unInit drop them all.
 */
public class CommonGiftSelectView implements ThreadCenter.HandlerKeyable
{
    /**
     * Size in dp of the enlarged send card. init turns it into pixels for GIFT_VIEW_SIZE and
     * mBigWidth, and for the width of the card's initial layout.
     */
    public static final int     BIG_VIEW_SIZE        = 80;
    private static final String TAG                  = "ComboGiftCtrl|GiftAnimation";
    /**
     * StorageCenter key, read with a default of true in performClickSendEx to choose between
     * posting the receiver-hint event and showing a toast. This class never writes it.
     */
    private final String        GIFT_DIALOG_SHOW_FIRST_TIME  = "GIFT_DIALOG_SHOW_FIRST_TIME";
    /**
     * SpringSystem储存了所有创建的Spring，并且管理这些Spring，给它们提供tick改变其在系统中的状态
     */
    private SpringSystem        mSpringSystem        = SpringSystem.create();

    /**
     * These sizes are in dp and are converted with dip2px where used. For example,
     * HONORABLE_ICON_HEIGHT of 40 becomes 120 px at density 3 and feeds giftIconHeight.
     */
    private final int           COMBO_SMALL_VIEW_WIDTH   = 50;
    private final int           HONORABLE_ICON_HEIGHT    = 40;
    /**
     * BOTTOM_BAR_HEIGHT is the base bottom margin of the card. BOTTOM_BAR_HEIGHT_PLUS_GIFT is how
     * far the number panel sits above the card.
     */
    private final int           BOTTOM_BAR_HEIGHT        = 60;
    private final int           BOTTOM_BAR_HEIGHT_PLUS_GIFT        = 90;
    /**
     * Base mask height. updateMultiView adds GiftStateConfig.getTopHeight() to it before
     * converting to pixels.
     */
    private final int           DEFALUT_MASK_HEIGHT              = 240;
    private final int           DEFAULT_MARGIN_TEN              = 10;

    /**
     * Set in init and cleared in unInit. getContext() and startWebActivity read it, and
     * startWebActivity returns early once it is null.
     */
    private Context             mContext;
    private RoomContext         mRoomContext;
    /**
     * Host callbacks. Several send paths skip the listener when it is null, and unInit clears it
     * only after the combo has been flushed through it.
     */
    private OnCommonGiftSelectViewListener mListener;
    /**
     * Live combo session, or null when no combo runs. performClickSendEx creates it. resetView
     * (without keepAlive), performClickSendEx and unInit cancel it and drop it.
     */
    private ComboSender         mComboSender;

    /**
     * Non-null exactly while initialised, because isInited() tests only this field.
     */
    private FrameLayout         mRootContainer;
    private ImageView           mGiftImageAnimator;
    private View                mGiftRoot;
    private ImageView           mGiftImgEx;
    private ImageView           mGiftImgNobilityLevel;
    private ImageView           mNobilityGiftImg;
    private TextView            mGiftNameEx;
    private TextView            mGiftPriceEx;
    private TextView            mCountViewEx;    // effected by combo
    private View                mBkgEx;
    private TextView            mSendEx;
    private TextView            mMultiClickView;    // effected by combo
    private LinearLayout        mMultiChoiceView; // long click to show the choice dialog
    /**
     * Confirmation dialog for a preset-count send. Both of its buttons null this field, and
     * hideAndAnimation dismisses a showing dialog.
     */
    private CustomizedDialog mMultiGiftDialog;
    /**
     * Preset counts read from the special_gift_number array resource. The click handler reads
     * indices 0 to 3, and updateMultiView indexes tvNumList with every array index, so the array
     * is expected to hold four values.
     */
    private int[]               mMultiNumArr;
    /**
     * The four row layouts, added in the order one to four so that entry i lines up with
     * mMultiNumArr[i] when rows are marked as unaffordable.
     */
    private List<View>          tvNumList = new ArrayList<View>();
    private LinearLayout        mMultiOneLL;
    private LinearLayout        mMultiTwoLL;
    private LinearLayout        mMultiThreeLL;
    private LinearLayout        mMultiFourLL;

    /**
     * row and isLandOri are saved by showAndAnimation and reused by the long-press handler, which
     * reopens the card through showMultiNumberAnimation for the same cell.
     */
    private int                 row;
    private boolean             isLandOri;
    private LinearLayout        mGiftInfoContainerEx;

    /**
     * Pixel height that big() uses to lift the gift info container by 60 percent of itself.
     * Example: 120 px lifts it by 72 px.
     */
    private int                 giftIconHeight      ;
    private FrameLayout         mSendFrameEx;
    private RoundColorProgressView mSendFrameBkgEx; // effected by combo
    /**
     * Full-width overlay anchored to the bottom and shown with the number panel. Tapping it closes
     * the panel and clears the selection.
     */
    private View                mMaskView;
    /**
     * Optional receiver and layout settings, set via setGiftStateConfig. When it is null or has no
     * valid receiver, gifts are credited to the room anchor, and the mask keeps its base height.
     */
    private GiftStateConfig     mGiftStateConfig;

    /**
     * Half of 13 dp in pixels, used to centre the panel's indicator arrow. Example: at density 3,
     * 39 / 2 = 19 px.
     */
    private int                 mMultiIndicatorWidth;

    /**
     * The price label's right-hand coin drawable, captured while present. Coin gifts can then
     * restore it after a repository gift has cleared the label's drawables.
     */
    private Drawable           mBalanceIcon;
    /**
     * Arrow inside the number panel. refreshGiftRootPostion moves it so it points at the tapped
     * cell.
     */
    private View               mIndicator;
    /**
     * 10 dp in pixels, set in initMultiView before init uses it for the panel's margins.
     */
    private int                default_margin;
    private View               mMultiNumConatienr;

    /**
     * Pixel size of the square card, from BIG_VIEW_SIZE.
     */
    private int                GIFT_VIEW_SIZE;

    /**
     * mOnClickView is the grid cell the card currently stands in for. mLastTimeOnClickView is the
     * previous one, which sends report to the host in preference when it is set.
     */
    private View              mOnClickView;
    private GiftInfo          mCurGiftInfo;
    private View              mLastTimeOnClickView;

    private int               mSmallWidth;
    /**
     * mBigWidth is the fallback card width before measurement. mScreenWidth decides which side the
     * number panel anchors to.
     */
    private int               mBigWidth;
    private int               mScreenWidth;

    /**
     * Panel width in pixels from the default_multi_num_width dimension, used to place the
     * indicator when the panel is anchored right.
     */
    private int                   DEFALUT_MULTI_WIDTH;

    /**
     * Built once by getGiftDisplayImageOptions and reused for every icon load.
     */
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * These flags are static, so all instances share them. They track the extra height added to
     * mGiftInfoContainerEx for nobility gifts, and unInit resets them to true.
     */
    private static boolean isFirstInitHig = true;
    private static boolean hasGiftLevelClickHig = true;
    private static boolean hasNoGiftLevelClickHig = true;

    /**
     * Starts at 0, meaning no nobility, until a NobilityLevelEvent arrives. checkNobilityLevel
     * compares it with a gift's nobelType.
     */
    private int mPersonalNobilityLevel = 0;


    /**
     * Shared handler for the four preset-count rows in the number panel. It resolves the count,
     * checks the gift, network, nobility and balance, then sends directly or after a confirmation
     * dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            int multiNum = 0;
            int vid = v.getId();

            // Each row id maps to the preset at the same position. For example, the second row
            // sends mMultiNumArr[1] gifts.
            if (vid == R.id.lcgl_click1_ll) {
                multiNum = mMultiNumArr[0];
            }
            else if (vid == R.id.lcgl_click2_ll) {
                multiNum = mMultiNumArr[1];
            }
            else if (vid == R.id.lcgl_click3_ll)
            {
                multiNum = mMultiNumArr[2];
            }
            else if (vid == R.id.lcgl_click4_ll)
            {
                multiNum = mMultiNumArr[3];
            }
            if (mCurGiftInfo == null) { return; }
            // Stops on a missing gift, no network or too low a nobility level. The nobility case
            // shows its own dialog.
            if (!preCheckSendInfo())
                return;
            // The available amount is the coin balance for normal gifts. For fromType 1
            // (repository) gifts it is the stored stock.
            long mLeftBalance = BalanceHelper.getLeftTBalance();
            if (1 == mCurGiftInfo.fromType) {
                mLeftBalance = mCurGiftInfo.repositoryGiftNum;
            }
            // The balance check runs only when a listener exists. Example: price 10, count 66,
            // balance 500 fails, because 500 < 660. A repository gift shows a toast instead, and a
            // coin gift asks the host via onLeftBalanceLow with the unit price.
            if (mListener != null && !checkBalance(mLeftBalance, multiNum))
            {
                if(1==mCurGiftInfo.fromType){
                    UIUtil.showToast("包裹内礼物余额不足",false,0);
                }else{
                    mListener.onLeftBalanceLow(mCurGiftInfo.price);
                }
                return;
            }
            // Copies for the dialog callbacks, which run later and need effectively final values.
            final int finalNum = multiNum;
            final long finalMLeftBalance = mLeftBalance;
            String message = "";
            // Coin gifts also show the total cost, price times count. Example: 10 × 66 shows 660.
            if (mCurGiftInfo.fromType == 1) {
                message = "将送出 " + multiNum + " 个" + mCurGiftInfo.name + ".";
            } else {
                message = "将送出 " + multiNum + " 个" + mCurGiftInfo.name +" 消费金币数量"+(mCurGiftInfo.price*multiNum) + ".";
            }
            // The reminder flag defaults to true. The first dialog button stores false so later
            // preset sends skip the dialog. The second button sends but keeps the reminder on.
            if (StoreMgr.getBoolean(KEY_GIFT_SEND_NOTIFY, true))
            {
                // The dialog is built on whichever activity is on top when the row is tapped.
                Activity activity = AppRuntime.getActivityMgr().getTopActivity();
                mMultiGiftDialog = NowDialogUtil
                        .createThreeBtnDialog(activity, null, message,
                                "确定，以后不再提醒", "确定，每次消费提醒",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        StoreMgr.saveBoolean(KEY_GIFT_SEND_NOTIFY, false);
                                        // toSendMultiGift reads mCurGiftInfo when the button is
                                        // pressed, not when the dialog opened. If the selection
                                        // was cleared meanwhile, it logs and sends nothing.
                                        toSendMultiGift(finalNum, finalMLeftBalance);
                                        if (mCurGiftInfo != null)
                                        {
                                            // Reports the chosen preset count under the bignum
                                            // action, only while a gift is still selected.
                                            new ReportTask().setModule("gift")
                                                    .setAction("bignum")
                                                    .addKeyValue("obj1", mCurGiftInfo.id)
                                                    .addKeyValue("obj2", mCurGiftInfo.type)
                                                    .addKeyValue("obj3", finalNum).send();
                                        }
                                        mMultiGiftDialog = null;
                                    }

                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        toSendMultiGift(finalNum, finalMLeftBalance);
                                        if (mCurGiftInfo != null)
                                        {
                                            new ReportTask().setModule("gift")
                                                    .setAction("bignum")
                                                    .addKeyValue("obj1", mCurGiftInfo.id)
                                                    .addKeyValue("obj2", mCurGiftInfo.type)
                                                    .addKeyValue("obj3", finalNum).send();
                                        }
                                        mMultiGiftDialog = null;
                                    }
                                });
                mMultiGiftDialog.setPositiveBtnBrandColor("#000000");
                mMultiGiftDialog.show();
            }
            else
            {
                // With reminders off, the send happens immediately with the values checked above.
                toSendMultiGift(multiNum, mLeftBalance);
            }
        }
    };

    /**
     * Long press on the card opens the number panel. It does nothing in landscape, with no gift,
     * with an empty repository stock, or for gift types 125 and 104.
     */
    private View.OnLongClickListener mGiftItemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v)
        {
            if(isLandOri){
                return true;
            }
            if(mCurGiftInfo!=null){
                if(1==mCurGiftInfo.fromType&&mCurGiftInfo.repositoryGiftNum<=0){
                    return true;
                }
            } else {
                return true;
            }
            if(125==mCurGiftInfo.type|| 104==mCurGiftInfo.type){
                return true;
            }
            // Reuses the row and orientation saved by the last showAndAnimation call, so the card
            // is laid out exactly as for the tap.
            showMultiNumberAnimation(mOnClickView, mCurGiftInfo, row, isLandOri);
            // Always returns true, which consumes the long press, so no click that would start a
            // combo follows it.
            return true;
        }
    };

    /**
     * StoreMgr key for the preset-count confirmation flag, read with a default of true and set to
     * false only by the dialog's first button.
     */
    public static String KEY_GIFT_SEND_NOTIFY = "KEY_GIFT_SEND_NOTIFY";

    /**
     * Must be called before any show method. The root must be a FrameLayout, or a RuntimeException
     * is thrown. Views are added in the order mask, card layout, animator image, number panel, so
     * later ones draw over earlier ones.
     */
    public void init(View rootContainer, Context context, RoomContext roomContext, OnCommonGiftSelectViewListener listener)
    {
        if (!(rootContainer instanceof FrameLayout))
        {
            throw new RuntimeException("root container type error");
        }

        mContext = context;
        mRoomContext = roomContext;
        mRootContainer = (FrameLayout) rootContainer;
        mListener = listener;

        GIFT_VIEW_SIZE = DeviceManager.dip2px(getContext(), BIG_VIEW_SIZE);
        mBigWidth = DeviceManager.dip2px(getContext(), BIG_VIEW_SIZE);
        mSmallWidth = DeviceManager.dip2px(getContext(), COMBO_SMALL_VIEW_WIDTH);
        mScreenWidth = DeviceManager.getScreenWidth(getContext());
        giftIconHeight = DeviceManager.dip2px(getContext(),HONORABLE_ICON_HEIGHT);
        mMultiIndicatorWidth = DeviceManager.dip2px(getContext(),13)/2;
        DEFALUT_MULTI_WIDTH = (int) getContext().getResources().getDimension(R.dimen.default_multi_num_width);
        // Inflated without a parent. It is attached to the root further down, after its views have
        // been looked up.
        View combView = LayoutInflater.from(context).inflate(R.layout.layout_combo_gift, null);

        // Has to run here: it sets default_margin and creates mMultiChoiceView, which the layout
        // code below uses.
        initMultiView();

        // Long-pressing the card opens the number panel. A plain click listener is installed later
        // by big().
        mGiftRoot = combView.findViewById(R.id.ll_pay_gift);
        mGiftRoot.setOnLongClickListener(mGiftItemLongClickListener);
        mGiftNameEx = (TextView) mGiftRoot.findViewById(R.id.tv_pay_gift_name);
        mGiftImgEx = (ImageView) mGiftRoot.findViewById(R.id.iv_pay_gift_icon);
        mGiftImgNobilityLevel = (ImageView) mGiftRoot.findViewById(R.id.lcg_pay_gift_nobility_level);
        mNobilityGiftImg = (ImageView) mGiftRoot.findViewById(R.id.iv_pay_nobility_gift_icon);
        mGiftPriceEx = (TextView) mGiftRoot.findViewById(R.id.tv_pay_gift_price);
        mBkgEx = combView.findViewById(R.id.bkg);
        mSendEx = (TextView) combView.findViewById(R.id.send);
        mSendFrameEx = (FrameLayout) combView.findViewById(R.id.send_frame);
        mSendFrameBkgEx = (RoundColorProgressView) combView.findViewById(R.id.send_frame_bkg);
        mMultiClickView = (TextView) combView.findViewById(R.id.multi_click);
        mCountViewEx = (TextView) combView.findViewById(R.id.count_view);
        mGiftInfoContainerEx = (LinearLayout)combView.findViewById(R.id.gift_info_container);
        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(getContext().getResources()
                .getColor(R.color.trans_gift_bg_mask));
        mMaskView.setVisibility(View.GONE);

        FrameLayout.LayoutParams flp_mask = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DeviceManager.dip2px(getContext(), DEFALUT_MASK_HEIGHT));

        flp_mask.gravity = Gravity.BOTTOM;
        mMaskView.setLayoutParams(flp_mask);
        // Tapping the mask closes the panel, forgets the gift and shrinks the cell back. Because
        // keepAlive is false, any running combo is also cancelled, which flushes its unsent taps.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mMultiChoiceView.setVisibility(View.GONE);
                mMaskView.setVisibility(View.GONE);
                mCurGiftInfo = null;
                resetView(mOnClickView, false, true);
                mOnClickView = null;
            }
        });
        // Added first, so it lies beneath the card and the number panel.
        mRootContainer.addView(mMaskView);
        // Initial card box of 80 × 40 dp, 60 dp above the bottom. showAndAnimation and
        // showMultiNumberAnimation replace it with a square GIFT_VIEW_SIZE box.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                DeviceManager.dip2px(getContext(), BIG_VIEW_SIZE), DeviceManager.dip2px(getContext(), HONORABLE_ICON_HEIGHT));
        // 动画开始的位置
        flp.gravity = Gravity.BOTTOM;
        flp.bottomMargin = DeviceManager.dip2px(getContext(), BOTTOM_BAR_HEIGHT);
        mGiftRoot.setLayoutParams(flp);
        mRootContainer.addView(combView);

        mGiftImageAnimator = new ImageView(context);
        mGiftImageAnimator.setVisibility(View.INVISIBLE);
        mRootContainer.addView(mGiftImageAnimator);

        // Panel height is 70 dp, its right margin is 20 dp (twice default_margin) and its bottom
        // margin starts at 120 dp. showMultiNumberAnimation later recomputes the bottom margin,
        // and refreshGiftRootPostion resets gravity and the side margins.
        FrameLayout.LayoutParams giftNumFlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        DeviceManager.dip2px(getContext(), BOTTOM_BAR_HEIGHT+DEFAULT_MARGIN_TEN));
        giftNumFlp.gravity = Gravity.BOTTOM;

        giftNumFlp.rightMargin =  default_margin*2;
        giftNumFlp.bottomMargin = DeviceManager.dip2px(getContext(), BOTTOM_BAR_HEIGHT)*2;
        mMultiChoiceView.setLayoutParams(giftNumFlp);
        // Added last, so the number panel draws over the card and the mask.
        mRootContainer.addView(mMultiChoiceView);
        // Keeps mPersonalNobilityLevel current for checkNobilityLevel. unInit removes this
        // subscription.
        NotificationCenter.defaultCenter().subscriber(NobilityLevelEvent.class, nobilityLevelEvent);

    }

    /**
     * Returns false when no gift is selected. Repository gifts compare stock with the count and
     * ignore the balance argument. Coin gifts need balance ≥ price × count.
     */
    private boolean checkBalance(long balance, int sendCount)
    {
        if (mCurGiftInfo == null) { return false; }
        if (1 == mCurGiftInfo.fromType)
        {
            return (mCurGiftInfo.repositoryGiftNum >= sendCount ? true : false);

        }
        else
        {
            return (balance >= mCurGiftInfo.price * sendCount ? true : false);
        }
    }

    /**
     * Runs the checks in order: gift present, network (with a toast), then nobility (which may
     * open a dialog). The first failure returns false.
     */
    private boolean preCheckSendInfo()
    {
        if (mCurGiftInfo == null)
        {
            LogUtil.i(TAG, "pre send fail, current giftinfo is empty!");
            return false;
        }
        if (!ChannelManager.getInstance().isNetworkConnected())
        {
            UIUtil.showToast("当前没有网络连接", true);
            return false;
        }
        if (mCurGiftInfo == null) { return false; }

        if(!checkNobilityLevel())
        {
            return false;
        }

        return true;
    }

    /**
     * Sends a preset count in one call through onSendSpecialNumCombGift, lowers the local
     * repository stock on success, always calls onFinish when a listener exists, and publishes a
     * broadcast only on success.
     */
    private void toSendMultiGift(int sendCount, long balance)
    {
        if (mCurGiftInfo == null)
        {
            LogUtil.i(TAG, "toSendMultiGift failed, curGift is null!");
            return;
        }
        // Balance expected after the send. Example for a coin gift: 1000 − 10 × 66 = 340.
        // Repository gifts leave the coin balance unchanged.
        long calculateLeftBalance = (1 == mCurGiftInfo.fromType ? BalanceHelper.getLeftTBalance() : (BalanceHelper
                .getLeftTBalance() - mCurGiftInfo.price * sendCount));
        // Clock time in ms, used as this send's sequence id and reused as comboSeq in the
        // broadcast.
        long timeSeqTemp = System.currentTimeMillis();
        boolean sendOK = false;
        if (mListener != null)
        {
            int[] location = new int[2];
            // Uses the on-screen position of whichever icon is visible for this gift kind, so the
            // host's animation starts from that icon.
            if (mCurGiftInfo.nobelType == 0)
            {
                mGiftImgEx.getLocationOnScreen(location);
            }else{
                mNobilityGiftImg.getLocationOnScreen(location);
            }
            PointF giftImgPoint = new PointF(location[0], location[1]);

            // Passes the previous cell when there is one, otherwise the current cell.
            sendOK = mListener.onSendSpecialNumCombGift(mCurGiftInfo, giftImgPoint,
                    sendCount,
                    mLastTimeOnClickView == null ? mOnClickView
                            : mLastTimeOnClickView, timeSeqTemp);

            if (sendOK)
            {
                if (1 == mCurGiftInfo.fromType)
                {
                    // Only stock above zero is reduced. The balance check earlier makes sure the
                    // count does not exceed it.
                    if (mCurGiftInfo.repositoryGiftNum > 0)
                    {
                        mCurGiftInfo.repositoryGiftNum -= sendCount;
                    }

                }

            }
            mListener.onFinish();
        }

        if (sendOK)
        {
            genBroadCast(timeSeqTemp, sendCount, calculateLeftBalance);
        }

    }

    /**
     * Builds and publishes a broadcast describing the sender, gift, count and start point. It
     * returns null and publishes nothing when no gift is selected or no user is logged in.
     */
    private SelfGiftBroadcastEvent genBroadCast (long timeSeqTemp, int sendCount, long calculateLeftBalance){
        SelfGiftBroadcastEvent giftBroadcast = null;
        if (mCurGiftInfo != null && UserManager.getInstance().getUser() != null)
        {
            giftBroadcast = new SelfGiftBroadcastEvent();
            giftBroadcast.mGiftBroadcastEvent.uin = UserManager.getInstance()
                    .getUser().getUin();
            giftBroadcast.mGiftBroadcastEvent.uName = UserManager.getInstance()
                    .getUser().getName();
            giftBroadcast.mGiftBroadcastEvent.giftid = mCurGiftInfo.id;
            giftBroadcast.mGiftBroadcastEvent.giftName = mCurGiftInfo.name;
            giftBroadcast.mGiftBroadcastEvent.giftType = mCurGiftInfo.type;
            giftBroadcast.mGiftBroadcastEvent.giftIcon = mCurGiftInfo.smallIcon;
            giftBroadcast.mGiftBroadcastEvent.comboSeq = timeSeqTemp;
            giftBroadcast.mGiftBroadcastEvent.comboCount = sendCount;
            giftBroadcast.mGiftBroadcastEvent.headKey = UserManager.getInstance()
                    .getUser().getHeadKey();
            giftBroadcast.mGiftBroadcastEvent.headUrl = UserManager.getInstance()
                    .getUser().getHeadLogo();
            giftBroadcast.mGiftBroadcastEvent.medalInfo = mRoomContext
                    .getRoom().mMineRoomeInfo.medalInfo;
            giftBroadcast.mGiftBroadcastEvent.fromType = mCurGiftInfo.fromType;
            // A valid receiver in GiftStateConfig gets the gift. Otherwise the room anchor is both
            // the beneficiary and the played-for user.
            if(mGiftStateConfig!=null &&mGiftStateConfig.isValidReceiverGiftUser()){
                giftBroadcast.mGiftBroadcastEvent.benefitName = mGiftStateConfig.getmGiveGiftUserName();
                giftBroadcast.mGiftBroadcastEvent.benefitUin = mGiftStateConfig.getmGiveGiftUserUin();
                giftBroadcast.mGiftBroadcastEvent.playName = mGiftStateConfig.getPlayGiftUserName();
                giftBroadcast.mGiftBroadcastEvent.playUin = mGiftStateConfig.getPlayGiftUserUin();

            } else {
                giftBroadcast.mGiftBroadcastEvent.benefitName = mRoomContext.getAnchorInfo().getName();
                giftBroadcast.mGiftBroadcastEvent.benefitUin = mRoomContext.getAnchorUin();
                giftBroadcast.mGiftBroadcastEvent.playName = giftBroadcast.mGiftBroadcastEvent.benefitName;
                giftBroadcast.mGiftBroadcastEvent.playUin = giftBroadcast.mGiftBroadcastEvent.benefitUin;
            }
            View giftImage = mCurGiftInfo.nobelType==0?mGiftImgEx:mNobilityGiftImg;
            int[] location = new int[2];
            giftImage.getLocationOnScreen(location);
            giftBroadcast.mGiftBroadcastEvent.comboPoint = new PointF(
                    location[0], location[1]);
            // Repository gifts refresh the price label to show the remaining stock, which
            // toSendMultiGift has already reduced.
            if (1 == mCurGiftInfo.fromType)
            {
                mGiftPriceEx
                        .setText(String.format("x %d", mCurGiftInfo.repositoryGiftNum));

                giftBroadcast.preCalcLeftBalance = calculateLeftBalance;

            }
            else
            {
                giftBroadcast.preCalcLeftBalance = calculateLeftBalance;
            }
            NotificationCenter.defaultCenter().publish(giftBroadcast);
        }
        return giftBroadcast;
    }

    /**
     * Shows the card for a cell and opens the number panel above it. It refuses with a toast when
     * the config limits receivers and no valid receiver is chosen.
     */
    public void showMultiNumberAnimation(View onClickView, GiftInfo giftInfo, int row,boolean isMobileLandscape){

        if(mGiftStateConfig!=null && mGiftStateConfig.isUinLimited &&
                GiftStateConfig.isInvalidID(mGiftStateConfig.getPlayGiftUserUin())){
            UIUtil.showToast(getContext().getString(R.string.play_name_empty_tip), false);
            return;
        }
        if (!isInited())
        {
            LogUtil.i(TAG, "do show, but it is not inited!");
            return;
        }

        if (giftInfo == null)
        {
            LogUtil.i(TAG, "show giftInfo = null");
            mCurGiftInfo = null;
            return;
        }
        LogUtil.e(TAG," showAndAnimation " + giftInfo.name);
        // Returns early only when the same gift is selected and the panel is already open. With
        // the panel closed, the same gift is laid out again.
        if (mCurGiftInfo != null
                && mCurGiftInfo.id == giftInfo.id&& mMultiChoiceView.getVisibility()==View.VISIBLE)
        {
            LogUtil.i(TAG, "show same giftInfo, return.");
            return;
        }else{

            mGiftRoot.setVisibility(View.VISIBLE);
            // Remembers the outgoing cell so it can be shrunk below, and so sends report it to the
            // host.
            mLastTimeOnClickView = mOnClickView;
            mOnClickView = onClickView;
            mCurGiftInfo = giftInfo;
            mSendEx.setText("赠送");
            mGiftNameEx.setVisibility(View.VISIBLE);

            mGiftNameEx.setVisibility(View.VISIBLE);

            // Captures the right-hand coin drawable while it is still present, before a repository
            // gift clears it.
            Drawable[] drawables = mGiftPriceEx.getCompoundDrawables();
            if (drawables != null && drawables.length > 2
                    && drawables[2] != null)
            {
                mBalanceIcon = drawables[2];
            }
            int price = giftInfo.price;

            // Repository gifts show the stock as "x N" with no icon. Coin gifts show the price
            // with the cached coin icon.
            if (1 == mCurGiftInfo.fromType)
            {
                mGiftPriceEx.setText(String.format("x %d",
                        mCurGiftInfo.repositoryGiftNum));
                // 包裹不使用图标，所以先清除掉
                mGiftPriceEx.setCompoundDrawables(null, null, null, null);
            }
            else
            {
                mGiftPriceEx.setText(String.format("%d", price));

                mGiftPriceEx.setCompoundDrawables(null, null, mBalanceIcon,
                        null);
            }

            // The card is a GIFT_VIEW_SIZE square anchored to the bottom.
            FrameLayout.LayoutParams flp = null;
            if(104 == mCurGiftInfo.type){
                flp = new FrameLayout.LayoutParams(
                        GIFT_VIEW_SIZE, GIFT_VIEW_SIZE);
            } else {
                flp = new FrameLayout.LayoutParams(
                        GIFT_VIEW_SIZE, GIFT_VIEW_SIZE);
            }

            flp.gravity = Gravity.BOTTOM;

            int y_offest = 0;

            // A cell in row 0 lifts the card by the cell's height. Landscape always uses no lift.
            if (row == 0 && 0 == 0)
            {
                y_offest = mOnClickView.getHeight();
            }
            if(isMobileLandscape){
                y_offest = 0;
            }
            // Example at density 3 with a 240 px cell in row 0: the card sits 180 + 240 = 420 px
            // up, and the panel below sits 420 + 270 = 690 px up.
            flp.bottomMargin = DeviceManager.dip2px(getContext(),
                    BOTTOM_BAR_HEIGHT) + y_offest;
            FrameLayout.LayoutParams  lp = (FrameLayout.LayoutParams) mMultiChoiceView.getLayoutParams();
            lp.bottomMargin = flp.bottomMargin + DeviceManager.dip2px(getContext(),BOTTOM_BAR_HEIGHT_PLUS_GIFT);
            // Sets the mask height, shows the mask and panel, and marks unaffordable rows. It must
            // follow the assignment of mCurGiftInfo, which it reads.
            updateMultiView();
            mGiftRoot.setLayoutParams(flp);
            long timestamp = giftInfo.timestamp;

            {
                mGiftNameEx.setText(mCurGiftInfo.name);
            }

            // canNameShow() returns true, so the name stays visible here.
            if (!canNameShow())
            {
                mGiftNameEx.setVisibility(View.GONE);
            }
            String icon_path = UrlConfig.getGiftLogoURL(mCurGiftInfo.bigIcon,
                    timestamp);

            // Normal gifts show the default drawable until the big icon loads into mGiftImgEx.
            if(mCurGiftInfo.nobelType==0){
                mGiftImgEx.setVisibility(View.VISIBLE);
                mNobilityGiftImg.setVisibility(View.GONE);
                mGiftImgEx.setImageResource(R.drawable.ic_default_gift);
                ImageLoader.getInstance().displayImage(icon_path, mGiftImgEx,
                        getGiftDisplayImageOptions());
            }

            // Nobility-exclusive gifts use a separate icon view and may also show a level badge.
            // Both branches adjust the shared container height.
            if(mCurGiftInfo.gameType == 0 && mCurGiftInfo.nobelType != 0){   // 贵族专属礼物
                mNobilityGiftImg.setVisibility(View.VISIBLE);
                mGiftImgEx.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(icon_path, mNobilityGiftImg,
                        getGiftDisplayImageOptions());
                giftIconHeight = DeviceManager.dip2px(getContext(),HONORABLE_ICON_HEIGHT);
                ViewGroup.LayoutParams layoutParams = mGiftInfoContainerEx.getLayoutParams();
                // Adds 20 dp once per init cycle, tracked by the static flag.
                if(isFirstInitHig){
                    layoutParams.height= layoutParams.height+DeviceManager.dip2px(getContext(),20);
                    isFirstInitHig = false;
                }
                // The ±3 dp change keeps the extra height in step with the badge. Trace from both
                // flags true: badge shown adds 3 (hasGift becomes false); no badge removes 3
                // (hasGift becomes true, hasNoGift false); a second no-badge selection changes
                // nothing; the next badge adds 3 again.
                if(TextUtils.isEmpty(mCurGiftInfo.activeIcon) || mCurGiftInfo.nobelType==10){
                    mGiftImgNobilityLevel.setVisibility(View.GONE);
                    if(hasNoGiftLevelClickHig && !hasGiftLevelClickHig){
                        layoutParams.height = layoutParams.height - DeviceManager.dip2px(getContext(),3);
                        hasGiftLevelClickHig = true;
                        hasNoGiftLevelClickHig = false;
                    }

                } else {
                    String activeUrl = UrlConfig.getGiftLogoURL(mCurGiftInfo.activeIcon,timestamp);
                    ImageLoader.getInstance().displayImage(activeUrl, mGiftImgNobilityLevel,
                            getGiftDisplayImageOptions());
                    mGiftImgNobilityLevel.setVisibility(View.VISIBLE);
                    giftIconHeight = DeviceManager.dip2px(getContext(),HONORABLE_ICON_HEIGHT);
                    if(hasGiftLevelClickHig){
                        layoutParams.height= layoutParams.height+DeviceManager.dip2px(getContext(),3);
                        hasGiftLevelClickHig = false;
                        hasNoGiftLevelClickHig = true;
                    }
                    mGiftInfoContainerEx.setLayoutParams(layoutParams);
                }

            }

            // Shrinks the previous cell without animation and keeps no combo alive, then enlarges
            // the card over the new cell.
            resetView(mLastTimeOnClickView, false, false);
            big(mOnClickView);
            // Requests the icon through the image loader with no listener attached.
            ImageLoader.getInstance().loadImage(
                    UrlConfig.getGiftLogoURL(icon_path, giftInfo.timestamp), null);
            mSendEx.setContentDescription(mCurGiftInfo.name);
            // Starts the number panel's entrance animations.
            showAnimation();
        }

    }

    /**
     * Starts an animation on the panel with argument 0, then on rows one to four with arguments
     * 150, 200, 250 and 300, in that order.
     */
    private void showAnimation(){
        mMultiChoiceView.startAnimation(SelectViewAnimationUtil.genAnimation(0));
        mMultiOneLL.startAnimation(SelectViewAnimationUtil.genAnimation(150));
        mMultiTwoLL.startAnimation(SelectViewAnimationUtil.genAnimation(200));
        mMultiThreeLL.startAnimation(SelectViewAnimationUtil.genAnimation(250));
        mMultiFourLL.startAnimation(SelectViewAnimationUtil.genAnimation(300));
    }

    /**
     * Resizes and shows the mask and shows the panel. Example: a top height of 50 gives a 290 dp
     * mask.
     */
    private void updateMultiView(){
        int setMaskHeight = DEFALUT_MASK_HEIGHT;
        if(mGiftStateConfig != null)
           setMaskHeight = setMaskHeight+mGiftStateConfig.getTopHeight();

        FrameLayout.LayoutParams flp_mask = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DeviceManager.dip2px(getContext(), setMaskHeight));

        flp_mask.gravity = Gravity.BOTTOM;
        mMaskView.setLayoutParams(flp_mask);
        mMaskView.setVisibility(View.VISIBLE);
        mMultiChoiceView.setVisibility(View.VISIBLE);

        // Only repository gifts mark rows. A row is selected when its count exceeds the stock.
        // Example: with stock 5, every preset above 5 is selected.
        if(mCurGiftInfo.fromType==1){
            int balance = mCurGiftInfo.repositoryGiftNum;
            for( int index  = 0; index < mMultiNumArr.length; index++){
                tvNumList.get(index).setSelected(!checkBalance(balance,mMultiNumArr[index]));
            }
        }
    }

     /**
      * Inflates the number panel, gives its four counters the DIN typeface and wires all four rows
      * to onClickListener. Called once from init.
      */
     private void initMultiView(){
        mMultiNumArr = AppRuntime.getContext().getResources()
                .getIntArray(R.array.special_gift_number);
        default_margin = DeviceManager.dip2px(getContext(), DEFAULT_MARGIN_TEN);

        mMultiChoiceView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_combo_gift_long, null);
        mMultiChoiceView.setVisibility(View.GONE);
        mIndicator = mMultiChoiceView.findViewById(R.id.lcgl_indicator);
        mMultiNumConatienr = mMultiChoiceView.findViewById(R.id.ll_num_container);

        mMultiOneLL = (LinearLayout) mMultiChoiceView
                .findViewById(R.id.lcgl_click1_ll);
        mMultiTwoLL = (LinearLayout) mMultiChoiceView
                .findViewById(R.id.lcgl_click2_ll);
        mMultiThreeLL = (LinearLayout) mMultiChoiceView
                .findViewById(R.id.lcgl_click3_ll);
        mMultiFourLL = (LinearLayout) mMultiChoiceView
                .findViewById(R.id.lcgl_click4_ll);

        Typeface tf = ViewUtils.getTypeface(AppRuntime.getContext(), "DIN.ttf");

        TextView lcgl_tv_1 = (TextView) mMultiChoiceView
                .findViewById(R.id.lcgl_tv_1);
        TextView lcgl_tv_2 = (TextView) mMultiChoiceView
                .findViewById(R.id.lcgl_tv_2);
        TextView lcgl_tv_3 = (TextView) mMultiChoiceView
                .findViewById(R.id.lcgl_tv_3);
        TextView lcgl_tv_4 = (TextView) mMultiChoiceView
                .findViewById(R.id.lcgl_tv_4);
        lcgl_tv_1.setTypeface(tf);
        lcgl_tv_2.setTypeface(tf);
        lcgl_tv_3.setTypeface(tf);
        lcgl_tv_4.setTypeface(tf);

        // All four rows share one listener, which tells them apart by view id.
        mMultiOneLL.setOnClickListener(onClickListener);
        mMultiFourLL.setOnClickListener(onClickListener);
        mMultiThreeLL.setOnClickListener(onClickListener);
        mMultiTwoLL.setOnClickListener(onClickListener);
        tvNumList.add(mMultiOneLL);
        tvNumList.add(mMultiTwoLL);
        tvNumList.add(mMultiThreeLL);
        tvNumList.add(mMultiFourLL);
    }

    /**
     * Tears down in a fixed order. The combo is cancelled while mListener is still set, so pending
     * taps are delivered and onSendCombGiftOver fires, before the listener is cleared.
     */
    public void unInit()
    {
        LogUtil.e(TAG, " unInit");
        if (!isInited())
        {
            return;
        }
        if (mComboSender != null)
        {
            mComboSender.cancel();
            mComboSender = null;
        }
        mContext = null;
        mRoomContext = null;
        mRootContainer = null;
        mListener = null;
        mGiftRoot = null;
        mGiftNameEx = null;
        mGiftImgEx = null;
        mGiftImgNobilityLevel = null;
        mGiftPriceEx = null;
        mNobilityGiftImg = null;
        mBkgEx = null;
        mSendEx = null;
        mSendFrameEx = null;
        mSendFrameBkgEx = null;
        mMultiClickView = null;
        mCountViewEx = null;
        mGiftInfoContainerEx = null;
        mRootContainer = null;
        // Resets the static height flags so the next init starts from a fresh container height.
        isFirstInitHig = true;
        hasGiftLevelClickHig = true;
        hasNoGiftLevelClickHig = true;
        NotificationCenter.defaultCenter().unsubscribe(NobilityLevelEvent.class, nobilityLevelEvent);
        // Removes every UI task still posted under this instance's key, such as the countdown and
        // the icon hide.
        ThreadCenter.clear(this);

        if(mGiftStateConfig != null)
        {
            mGiftStateConfig = null;
        }
    }

    public boolean isInited()
    {
        return mRootContainer != null;
    }

    /**
     * Puts the card over a tapped cell without opening the number panel. row and orientation are
     * stored even when not inited, for later long presses.
     */
    public void showAndAnimation(View onClickView, GiftInfo giftInfo, int row, boolean isMobileLandscape)
    {
        LogUtil.e(TAG," showAndAnimation " + (giftInfo != null ? giftInfo.name : null));
        this.row = row;
        this.isLandOri = isMobileLandscape;
        if (!isInited())
        {
            LogUtil.i(TAG, "do show, but it is not inited!");
            return;
        }

        if (giftInfo == null)
        {
            LogUtil.i(TAG, "show giftInfo = null");
            mCurGiftInfo = null;
            return;
        }

        // Selecting the gift that is already shown does nothing, so a repeated tap does not
        // re-layout or restart the grow animation.
        if (mCurGiftInfo != null
                && mCurGiftInfo.id == giftInfo.id)
        {
            LogUtil.i(TAG, "show same giftInfo, return.");
            return;
        }
        // Remembers the outgoing cell so it can be shrunk and passed to send callbacks.
        mLastTimeOnClickView = mOnClickView;
        mOnClickView = onClickView;
        mCurGiftInfo = giftInfo;
        Drawable[] drawables = mGiftPriceEx.getCompoundDrawables();
        if (drawables != null && drawables.length > 2
                && drawables[2] != null) {
            mBalanceIcon = drawables[2];
        }
        int price = giftInfo.price;

        if (1 == mCurGiftInfo.fromType) {
            mGiftPriceEx.setText(String.format("x %d",
                    mCurGiftInfo.repositoryGiftNum));
            // 包裹不使用图标，所以先清除掉
            mGiftPriceEx.setCompoundDrawables(null, null, null, null);
        } else {
            mGiftPriceEx.setText(String.format("%d",
                    price));
            // When AppConfig.isWeiShiPlugin() is true, the price label uses the icon_weishi_coin
            // drawable on the left. Otherwise it uses the cached coin icon on the right.
            if(AppConfig.isWeiShiPlugin())
                mGiftPriceEx.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weishi_coin,0,0,0);
            else
            mGiftPriceEx.setCompoundDrawables(null, null,
                    mBalanceIcon, null);
        }

        FrameLayout.LayoutParams flp = null;
        if(104 == mCurGiftInfo.type){
            flp = new FrameLayout.LayoutParams(
                    GIFT_VIEW_SIZE, GIFT_VIEW_SIZE);

        } else {
            flp = new FrameLayout.LayoutParams(
                    GIFT_VIEW_SIZE, GIFT_VIEW_SIZE);
        }

        flp.gravity = Gravity.BOTTOM;

        int y_offest = 0;

        // A cell in row 0 lifts the card by the cell's height. Landscape resets the lift to 0.
        if (row == 0 && 0 == 0)
        {
            y_offest = mOnClickView.getHeight();
        }
        if(isMobileLandscape){
            y_offest = 0;
        }
        flp.bottomMargin = DeviceManager.dip2px(getContext(),
                BOTTOM_BAR_HEIGHT) + y_offest;

        mGiftRoot.setLayoutParams(flp);
        long timestamp = giftInfo.timestamp;

        {
            mGiftNameEx.setText(mCurGiftInfo.name);
        }

        String icon_path = UrlConfig.getGiftLogoURL(mCurGiftInfo.bigIcon,
                timestamp);

        // Normal gifts show the default drawable, then load the big icon.
        if(mCurGiftInfo.nobelType==0){
            mGiftImgEx.setVisibility(View.VISIBLE);
            mNobilityGiftImg.setVisibility(View.GONE);
            mGiftImgEx.setImageResource(R.drawable.ic_default_gift);
            ImageLoader.getInstance().displayImage(icon_path, mGiftImgEx,
                getGiftDisplayImageOptions());
        }

        // Nobility gifts follow the same static-flag height steps as in showMultiNumberAnimation.
        if(mCurGiftInfo.gameType == 0 && mCurGiftInfo.nobelType != 0){   // 贵族专属礼物
            mNobilityGiftImg.setVisibility(View.VISIBLE);
            mGiftImgEx.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(icon_path, mNobilityGiftImg,
                    getGiftDisplayImageOptions());
            giftIconHeight = DeviceManager.dip2px(getContext(),HONORABLE_ICON_HEIGHT);
            ViewGroup.LayoutParams layoutParams = mGiftInfoContainerEx.getLayoutParams();
            if(isFirstInitHig){
                layoutParams.height= layoutParams.height+DeviceManager.dip2px(getContext(),20);
                isFirstInitHig = false;
            }
            if(TextUtils.isEmpty(mCurGiftInfo.activeIcon) || mCurGiftInfo.nobelType==10){
                mGiftImgNobilityLevel.setVisibility(View.GONE);
                if(hasNoGiftLevelClickHig && !hasGiftLevelClickHig){
                    layoutParams.height = layoutParams.height - DeviceManager.dip2px(getContext(),3);
                    hasGiftLevelClickHig = true;
                    hasNoGiftLevelClickHig = false;
                }

            } else {
                String activeUrl = UrlConfig.getGiftLogoURL(mCurGiftInfo.activeIcon,timestamp);
                ImageLoader.getInstance().displayImage(activeUrl, mGiftImgNobilityLevel,
                        getGiftDisplayImageOptions());
                mGiftImgNobilityLevel.setVisibility(View.VISIBLE);
                giftIconHeight = DeviceManager.dip2px(getContext(),HONORABLE_ICON_HEIGHT);
                if(hasGiftLevelClickHig){
                    layoutParams.height= layoutParams.height+DeviceManager.dip2px(getContext(),3);
                    hasGiftLevelClickHig = false;
                    hasNoGiftLevelClickHig = true;
                }
                mGiftInfoContainerEx.setLayoutParams(layoutParams);
            }

        }
        // A plain selection closes any open number panel and its mask.
        mMultiChoiceView.setVisibility(View.GONE);
        mMaskView.setVisibility(View.GONE);
        resetView(mLastTimeOnClickView, false, false);
        // When the new cell is the previous one, it stays as small() just left it and big() is not
        // run.
        if(mOnClickView != mLastTimeOnClickView)
        big(mOnClickView);
        ImageLoader.getInstance().loadImage(
                UrlConfig.getGiftLogoURL(icon_path, giftInfo.timestamp), null);
        mSendEx.setContentDescription(mCurGiftInfo.name);
    }

    /**
     * Hides the card, panel and mask and forgets the selection. With bjkeepAlive true the running
     * combo is kept; otherwise resetView cancels it, which flushes unsent taps first.
     */
    public void hideAndAnimation(boolean animation, boolean bjkeepAlive)
    {
        LogUtil.e(TAG, " hideAndAnimation =" + animation + " keepAlive=" + bjkeepAlive);
        if (!isInited())
        {
            LogUtil.i(TAG, "do hide, but it is not inited!");
            return;
        }
        // Returns early if the card is already gone, so a repeated hide does not cancel a combo or
        // touch the dialog again.
        if(mGiftRoot.getVisibility()==View.GONE){
            return;
        }
        // Drops a pending icon hide so it cannot act on the next selection.
        ThreadCenter.removeUITask(this, hideGiftImgRunnable);
        mGiftRoot.setVisibility(View.GONE);
        mMultiChoiceView.setVisibility(View.GONE);
        mMaskView.setVisibility(View.GONE);
        resetView(mOnClickView, animation, bjkeepAlive);

        // Closes a showing preset-count confirmation dialog so it cannot send after the card is
        // hidden.
        if(mMultiGiftDialog!=null && mMultiGiftDialog.isShowing()){
            mMultiGiftDialog.dismiss();
            mMultiGiftDialog = null;
        }
        mCurGiftInfo = null;
        mOnClickView = null;
    }

    /**
     * Toggles only the card's visibility, leaving the selection and any combo as they are.
     */
    public void showView(boolean isShow)
    {
        if (isInited())
        {
            mGiftRoot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Points the card at a different cell without re-layout or animation. Later position refreshes
     * and sends use this view.
     */
    public void resetCooperationView(View onClickView)
    {
        mOnClickView = onClickView;
    }

    /**
     * Centres the card horizontally over the tapped cell and anchors the number panel to the
     * nearer screen half. Example: cell at x 300 with width 100 and card width 200 gives a card
     * translation of 300 + 50 − 100 = 250.
     */
    public void refreshGiftRootPostion()
    {
        if (!isInited())
        {
            return;
        }
        if(mOnClickView==null){
            return;
        }
        int[] location = new int[2];
        mOnClickView.getLocationOnScreen(location);

        LogUtil.e(TAG, " fx=" + location[0] + " width=" + mOnClickView.getMeasuredWidth() / 2
                + " grW=" + mGiftRoot.getMeasuredWidth() / 2 + " grw2=" + mGiftRoot.getWidth());

        int layout_withd=mGiftRoot.getMeasuredWidth();
        int png_layout_width=0;
        // Before the first measure pass the width reads 0, so the 80 dp card width is used.
        if(layout_withd==0){
            layout_withd=mBigWidth;
        }
        int center_pngtransitionX = 0;
        int gTranslationX=0;
        gTranslationX = location[0] + mOnClickView.getMeasuredWidth() / 2 - layout_withd / 2-png_layout_width;
        // Indicator anchor: cell centre minus a quarter of the card width plus half the arrow
        // width. Example: 300 + 50 − 50 + 19 = 319 px.
        center_pngtransitionX = location[0] + mOnClickView.getMeasuredWidth() / 2 - layout_withd / 4+mMultiIndicatorWidth;

        mGiftRoot.setTranslationX(gTranslationX);

        int mIndicatorTransitionX;

        // Anchors to the right when the anchor is past mid-screen. Example: 319 on a 1080 px
        // screen is below 540, so the panel anchors left.
        if(center_pngtransitionX > mScreenWidth / 2){

            FrameLayout.LayoutParams mLp = (FrameLayout.LayoutParams) mMultiChoiceView.getLayoutParams();
            mLp.gravity = Gravity.END|Gravity.BOTTOM;
            mLp.rightMargin = 0;
            mLp.leftMargin = default_margin;
            mMultiChoiceView.setLayoutParams(mLp);

            // Right side: the arrow's x is measured from the panel's left edge. Example: cell at
            // 800, width 100, panel width 600, margin 30, arrow 19 gives 800 + 50 − 480 + 60 − 19
            // = 411.
            mIndicatorTransitionX = location[0] + mOnClickView.getMeasuredWidth() / 2 - (mScreenWidth - DEFALUT_MULTI_WIDTH) + default_margin*2-mMultiIndicatorWidth;
            mIndicator.setX(mIndicatorTransitionX);


        } else {
            FrameLayout.LayoutParams mLp = (FrameLayout.LayoutParams) mMultiChoiceView.getLayoutParams();
            mLp.gravity = Gravity.START | Gravity.BOTTOM;
            mLp.rightMargin = 0;
            mLp.leftMargin = default_margin;
            mMultiChoiceView.setLayoutParams(mLp);
            // Left side: the panel starts one margin from the edge, so that margin is taken off.
            // Example: 319 − 30 = 289.
            mIndicator.setTranslationX(center_pngtransitionX-default_margin);
        }


    }

    /**
     * These three getters return 0 when no combo runs. Otherwise they pass through the combo's
     * sequence id, total tap count, and taps not yet delivered.
     */
    public long getTimeSeq()
    {
        if (mComboSender == null)
        {
            return 0;
        }
        return mComboSender.getTimeSeq();
    }

    public int getGiftCount()
    {
        if (mComboSender == null)
        {
            return 0;
        }
        return mComboSender.getGiftCount();
    }

    public int getSendCount()
    {
        if (mComboSender == null)
        {
            return 0;
        }
        return mComboSender.getSendCount();
    }

    private Context getContext()
    {
        return mContext;
    }

    /**
     * Shrinks the given cell back. A null cell only logs, and then the combo is left untouched
     * even when keepAlive is false.
     */
    private void resetView(View onClickView, boolean animation, boolean bjkeepAlive)
    {
        if (onClickView != null)
        {
            small(onClickView, animation);
        }
        else
        {
            LogUtil.e(TAG, " resetView is null");
            return;
        }

        // Without keepAlive, the combo is cancelled, which delivers unsent taps and reports the
        // end before it is dropped.
        if (!bjkeepAlive)
        {
            if (mComboSender != null)
            {
                mComboSender.cancel();
                mComboSender = null;
            }
        }
    }

    // simulate click the send button
    private void performClickSendEx()
    {
        // Any running combo is flushed and ended first, so this tap starts a new combo with its
        // own sequence id.
        if (null != mComboSender)
        {
            ThreadCenter.removeUITask(this, mComboSender.timerRunnable);
            ThreadCenter.removeUITask(this, mComboSender.startTimerRunnable);
            mComboSender.cancel();
            mComboSender = null;
        }
        // When the config requires a receiver and none is valid, nothing is sent. The first-time
        // storage flag decides between posting the receiver-hint event and showing a toast.
        if(mGiftStateConfig!=null && mGiftStateConfig.isUinLimited &&
                GiftStateConfig.isInvalidID(mGiftStateConfig.getPlayGiftUserUin())){

            if (StorageCenter.getBoolean(GIFT_DIALOG_SHOW_FIRST_TIME, true)) {
                EventCenter.post(new ChooseGiftReceiverHintShowEvent());
            } else {
                UIUtil.showToast(getContext().getString(R.string.play_name_empty_tip), false);
            }
            return;
        }
        // Type 104 gifts bypass the combo. They pass the nobility check, are reported, are sent
        // once through onClickSendGift, and the card is closed straight away.
        if (mCurGiftInfo != null && 104 == mCurGiftInfo.type) {

            if(!checkNobilityLevel())
            {
                return;
            }

            new ReportTask().setTid("personal_live_liveroom_quality")
                    .setModule("GiftQuality")
                    .setAction("GiftClick")
                    .addKeyValue("anchor",
                            mRoomContext != null ? String
                                    .valueOf(mRoomContext.getAnchorUin())
                                    : "0")
                    .addKeyValue("roomid",
                            mRoomContext != null ? String
                                    .valueOf(mRoomContext.getMainRoomId())
                                    : "0")
                    .addKeyValue("obj1", String.valueOf(mCurGiftInfo.fromType))
                    .addKeyValue("obj2", String.valueOf(mCurGiftInfo.type))
                    .addKeyValue("obj3", String.valueOf(mCurGiftInfo.id))
                    .addKeyValue("res1", String.valueOf(mCurGiftInfo.price))
                    .addKeyValue("res2", 1)
                    .addKeyValue("res3",
                            String.valueOf(BalanceHelper.getLeftTBalance()))
                    .send();
        if (mListener != null) {
            int[] location = new int[2];
            if(mCurGiftInfo.nobelType == 0){
                mGiftImgEx.getLocationOnScreen(location);
            } else {
                mNobilityGiftImg.getLocationOnScreen(location);
            }

            PointF giftImgPoint = new PointF(location[0], location[1]);
            // Uses the visible icon's screen position as the start point of the host's animation.
            boolean ret = mListener.onClickSendGift(giftImgPoint);

            if (ret) {
                // On success a repository gift's stock drops by one, never below zero, and the
                // label is reformatted with the formate_repository_num string.
                if (1 == mCurGiftInfo.fromType) {
                    if (mCurGiftInfo.repositoryGiftNum > 0) {
                        mCurGiftInfo.repositoryGiftNum--;
                    }
                    mGiftPriceEx.setText(String.format(mContext.getString(R.string.formate_repository_num), mCurGiftInfo.repositoryGiftNum));
                }
            }
            // The card closes and the selection clears whether or not the send succeeded.
            mListener.onFinish();
            resetView(mOnClickView, true, false);
            mOnClickView = null;
            mCurGiftInfo = null;
        }
        return;
    }

        // Every other gift starts a combo. send() records the first tap and schedules the first
        // batch delivery.
        mComboSender = new ComboSender();

        boolean sendGift =  mComboSender.send();

        // If the first tap fails (no gift, no network, nobility, balance or receiver), the card
        // stays as it was.
        if (!sendGift) {
            return;
        }

        // Removes the card's click handler while the combo runs. Later taps arrive through the
        // progress ring's onActionUp, and big() reinstalls the handler.
        mGiftRoot.setOnClickListener(null);

        mSendFrameBkgEx.setVisibility(View.VISIBLE);
        mSendFrameBkgEx.startVerticalAnim(0.3f, 1.0f, 100);
        mSendFrameEx.setVisibility(View.VISIBLE);

        // Hides the name, badge and price while the ring shows the countdown, and hides the gift
        // icons 300 later.
        mGiftNameEx.setVisibility(View.INVISIBLE);

        if(mCurGiftInfo.gameType == 0 && mCurGiftInfo.nobelType != 0){   // 贵族专属礼物

            mGiftImgNobilityLevel.setVisibility(View.INVISIBLE);
        }
        mGiftPriceEx.setVisibility(View.INVISIBLE);
        ThreadCenter.postDelayedUITask(this,hideGiftImgRunnable,300);

        // The countdown text shares mCountViewEx. updateCountView writes to this alias and does
        // nothing while it is null.
        mContinueSendText = mCountViewEx;
        mMultiClickView.setVisibility(View.VISIBLE);
        mContinueSendText.setVisibility(View.GONE);

        // The three-second countdown starts 300 after the first tap.
        ThreadCenter.postDelayedUITask(this, mComboSender.startTimerRunnable, 300);
        // Each release on the ring plays a short bounce and counts one more combo tap.
        mSendFrameBkgEx.setActionUpListener(new RoundColorProgressView.ActionUpListener() {

            @Override
            public void onActionUp()
            {
                if (mGiftRoot == null) { return; }
                mGiftRoot.clearAnimation();
                // A new spring moves from 0 toward 0.1, so the card scales from 0.9 to 1.0.
                final Spring spring = mSpringSystem.createSpring();
                spring.addListener(new SimpleSpringListener() {

                    @Override
                    public void onSpringUpdate(Spring spring)
                    {
                        if (mGiftRoot == null) { return; }
                        float value = (float) spring.getCurrentValue();
                        mGiftRoot.setScaleX(value + 0.9f);
                        mGiftRoot.setScaleY(value + 0.9f);
                    }
                });
                spring.setEndValue(0.1);
                // The combo can end between the tap and this callback, so the null check avoids
                // counting a tap with no session.
                if (mComboSender != null)
                {
                    mComboSender.comboSend();
                }
            }
        });
    }

    /**
     * Enlarges the card over a cell with a spring, makes the cell itself invisible beneath it, and
     * reports to the host when the spring settles. A null cell does nothing.
     */
    private void big(final View onClickView)
    {
        if(null==onClickView){
            return;
        }
        mGiftRoot.setVisibility(View.VISIBLE);

        mOnClickView = onClickView;

        // Positions the card and number panel for this cell before the grow starts.
        refreshGiftRootPostion();

        mGiftRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                LogUtil.i(TAG, "CommonGiftView onclick");
                performClickSendEx();
            }
        });

        // Stops any fade still running from small() before the grow spring starts.
        if (mTooSmallSpring != null)
        {
            mTooSmallSpring.setAtRest();
            mTooSmallSpring = null;
        }

        final Spring spring = mSpringSystem.createSpring();
        mBkgEx.setVisibility(View.VISIBLE);
        mSendFrameBkgEx.setVisibility(View.GONE);
        mSendFrameEx.setVisibility(View.GONE);
        mSendEx.setVisibility(View.VISIBLE);
        mGiftNameEx.setVisibility(View.VISIBLE);
        if(mCurGiftInfo!=null){
            if(mCurGiftInfo.nobelType==0){
                mGiftImgEx.setVisibility(View.VISIBLE);
            }else{
                mNobilityGiftImg.setVisibility(View.VISIBLE);
            }
        }

        mGiftPriceEx.setVisibility(View.VISIBLE);

        // The card stands in for the cell, so the cell is hidden rather than drawn beneath it.
        onClickView.setVisibility(View.INVISIBLE);

        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringActivate(Spring spring)
            {
                // After unInit the views are gone, so each spring callback returns early.
                if (mGiftRoot == null) { return; }
                mGiftNameEx.setScaleX(1.0f);
                mGiftNameEx.setScaleY(1.0f);
                // Lifts the info container by 60 percent of giftIconHeight. Example: 120 px gives
                // −72 px.
                int trans = -(int) (giftIconHeight * 0.6);
                mGiftInfoContainerEx.setTranslationY(trans);
            }

            @Override
            public void onSpringUpdate(Spring spring)
            {
                if (mGiftRoot == null) { return; }
                // The spring runs from 0 to 1, so the card grows from nothing to full size while
                // the send label fades in.
                float value = (float) spring.getCurrentValue();
                mGiftRoot.setScaleX(value);
                mGiftRoot.setScaleY(value);
                mSendEx.setAlpha(value);
            }

            @Override
            public void onSpringAtRest(Spring spring)
            {
                // Tells the host the grow has finished, passing the enlarged cell.
                if (mListener != null)
                {
                    mListener.onBigSmooth(onClickView);
                }
            }
        });

        spring.setEndValue(1.0f);
    }

    /**
     * Fade-in spring used by small(). It is stopped and cleared before a new grow or fade so only
     * one runs at a time.
     */
    Spring mTooSmallSpring;

    /**
     * Hides the card and returns the cell. With animation, the cell fades in and the info
     * container slides down together. Without it, both snap to their end state.
     */
    private void small(final View clickedView, boolean animation)
    {
        if (clickedView == null)
        {
            return;
        }

        clickedView.getLayoutParams();
        mGiftNameEx.setVisibility(View.GONE);
        mSendFrameBkgEx.setVisibility(View.GONE);
        mSendEx.setVisibility(View.GONE);
        mCountViewEx.setVisibility(View.GONE);
        mGiftRoot.setVisibility(View.GONE);
        // The container rests at 60 percent of 60 dp. Example: at density 3, 180 px × 0.6 = 108
        // px.
        final int endTranslateY = DeviceManager.dip2px(getContext(), 60);

        if (!animation)
        {
            // A mid-teardown call can arrive after unInit has cleared the container.
            if (mGiftInfoContainerEx == null) { return; }
            clickedView.setVisibility(View.VISIBLE);
            clickedView.setAlpha(1.0f);
            mGiftInfoContainerEx.setTranslationY(endTranslateY * 0.6f);
        }
        else
        {
            clickedView.setVisibility(View.VISIBLE);
            clickedView.setAlpha(0.0f);
            if (mTooSmallSpring != null)
            {
                mTooSmallSpring.setAtRest();
                mTooSmallSpring = null;
            }

            mTooSmallSpring = mSpringSystem.createSpring();
            mTooSmallSpring.addListener(new SimpleSpringListener() {

                @Override
                public void onSpringUpdate(Spring spring)
                {
                    if (mGiftInfoContainerEx == null) { return; }
                    float value = (float) spring.getCurrentValue();
                    clickedView.setAlpha(value);
                    // Moves the container in step with the cell's alpha. Example: at value 0.5 it
                    // sits at 180 × 0.3 = 54 px.
                    int translationY = (int) (endTranslateY*(value * 0.6));
                    mGiftInfoContainerEx.setTranslationY(translationY);
                }

                @Override
                public void onSpringAtRest(Spring spring)
                {
                    // Snaps both values to their exact final state when the spring settles.
                    if (mGiftInfoContainerEx == null) { return; }
                    clickedView.setAlpha(1.0f);
                    int translationY = (int) (endTranslateY * (1.0f * 0.6));
                    mGiftInfoContainerEx.setTranslationY(translationY);
                }
            });

            mTooSmallSpring.setEndValue(1.0);
        }
    }

    /**
     * Placeholder for loading, empty URL and failure is gift_default, and images are cached in
     * memory and on disk.
     */
    public DisplayImageOptions getGiftDisplayImageOptions()
    {
        if (mDisplayImageOptions == null)
        {
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.gift_default)
                    .showImageForEmptyUri(R.drawable.gift_default)
                    .showImageOnFail(R.drawable.gift_default)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        return mDisplayImageOptions;
    }

    /**
     * Alias to mCountViewEx, set when a combo starts. The countdown and comboSend write through
     * it.
     */
    private TextView            mContinueSendText;

    /**
     * Formats "Ns" and enlarges only the first character to 48 dp. The countdown only passes 3
     * down to 0, so that character is the digit.
     */
    private void updateCountView(int sec)
    {
        if (mContinueSendText == null) { return; }
        mContinueSendText.setVisibility(View.VISIBLE);

        String str = String.format("%ds", sec);
        Spannable span = new SpannableString(str);
        span.setSpan(
                new AbsoluteSizeSpan(DeviceManager.dip2px(getContext(), 48)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContinueSendText.setText(span);
    }

    /**
     * One combo session. comboSend counts taps and publishes a broadcast per tap. sendGift
     * delivers unsent taps in a batch every second. The countdown delivers the rest and closes the
     * session after three idle seconds.
     */
    private class ComboSender
    {
        /**
         * mTimer is the countdown remaining, in the same units as the post delays. mGiftCount is
         * taps counted, and sendCountTemp is taps already delivered, so their difference is
         * pending.
         */
        private int  mTimer    = 3000;
        private int  mGiftCount         = 0;
        /**
         * Sequence id shared by this session's reports and broadcasts. Reset to 0 when the session
         * ends.
         */
        private long timeSeqTemp        = 0;
        /**
         * Running local balance: the coin balance at send(), reduced by the price on each counted
         * tap. Repository gifts check stock directly instead.
         */
        private int  mLeftBalance;

        private int sendCountTemp = 0;

        /**
         * Delivers pending taps, then reposts itself while any taps are counted. Resetting
         * mGiftCount to 0 ends the chain.
         */
        public Runnable sendGiftRunnable = new Runnable() {

            @Override
            public void run()
            {
                sendGift();
                if (mGiftCount > 0)
                {
                    ThreadCenter.postDelayedUITask(CommonGiftSelectView.this, sendGiftRunnable, 1000);
                }
            }

        };

        /**
         * Pending taps, clamped to 0 and logged if the counters ever disagree.
         */
        public int getSendCount()
        {
            if ((mGiftCount - sendCountTemp) < 0)
            {
                LogUtil.i("combo_gift", "send count exception, total=%d, send=%d",
                        mGiftCount, (mGiftCount - sendCountTemp));
                return 0;
            }
            return (mGiftCount - sendCountTemp);
        }

        public int getGiftCount()
        {
            return mGiftCount;
        }

        public long getTimeSeq()
        {
            return timeSeqTemp;
        }

        /**
         * One countdown tick. When it reaches zero, it delivers the remaining taps, reports the
         * end, and shrinks the cell.
         */
        public Runnable timerRunnable = new Runnable() {

            @Override
            public void run()
            {
                // Shows the seconds left after this tick. From 3000 the chain shows 2, 1 and 0,
                // then ends the session.
                updateCountView((mTimer - 1000) / 1000);
                mTimer -= 1000;
                if (mTimer > 0)
                {
                    ThreadCenter.postDelayedUITask(CommonGiftSelectView.this, timerRunnable, 1000);
                }
                else
                {
                    // Final flush and end report happen before the counters are cleared.
                    ComboSender.this.sendGift();
                    ComboSender.this.sendOver();

                    ThreadCenter.removeUITask(CommonGiftSelectView.this, sendGiftRunnable);
                    mContinueSendText.setVisibility(View.INVISIBLE);

                    // Clearing the counters before resetView matters: resetView cancels the
                    // session, and cancel then finds nothing pending and a zero count, so
                    // onSendCombGiftOver is not called a second time.
                    mGiftCount = 0;
                    timeSeqTemp = 0;
                    sendCountTemp = 0;

                    resetView(mOnClickView, true, false);
                    mOnClickView = null;
                    mCurGiftInfo = null;
                }
            }
        };

        /**
         * Repository gifts need stock above zero. Coin gifts need the local running balance to
         * cover one more price.
         */
        private boolean checkBalance()
        {
            if (mCurGiftInfo == null) { return false; }
            if (1 == mCurGiftInfo.fromType)
            {
                return (mCurGiftInfo.repositoryGiftNum > 0 ? true : false);

            }
            else
            {
                // Example: balance 100 and price 30 allow taps 1 to 3 (100, 70, 40); tap 4 fails
                // at 10.
                return (mLeftBalance >= mCurGiftInfo.price ? true : false);
            }
        }

        /**
         * Counts one tap after the network, gift, nobility, balance and receiver checks, reports
         * it and publishes its broadcast. Delivery to the host happens later in sendGift.
         */
        private boolean comboSend()
        {
            if (!ChannelManager.getInstance().isNetworkConnected())
            {
                UIUtil.showToast("当前没有网络连接", true);
                return false;
            }
            if (mCurGiftInfo == null) { return false; }

            if(!checkNobilityLevel())
            {
                return false;
            }

            // On failure an out-of-stock repository gift closes the card, and a coin gift asks the
            // host through onLeftBalanceLow with the unit price.
            if (mListener != null && !checkBalance())
            {
                if(1 == mCurGiftInfo.fromType)
                {
                    hideAndAnimation(false,false);
                }
                else
                {
                    mListener.onLeftBalanceLow(mCurGiftInfo.price);
                }
                
                return false;
            }
            if(mGiftStateConfig!=null && mGiftStateConfig.isUinLimited &&
                    GiftStateConfig.isInvalidID(mGiftStateConfig.getPlayGiftUserUin())){
                UIUtil.showToast(getContext().getString(R.string.play_name_empty_tip), false);
                return false;
            }

            // A tap during a running session restarts the countdown: it hides the digits, cancels
            // both timer tasks and restarts 300 later. The first tap's countdown is scheduled by
            // performClickSendEx.
            if (mGiftCount > 0)
            {
                mMultiClickView.setVisibility(View.VISIBLE);
                mContinueSendText.setVisibility(View.GONE);
                ThreadCenter.removeUITask(CommonGiftSelectView.this, timerRunnable);
                ThreadCenter.removeUITask(CommonGiftSelectView.this, startTimerRunnable);
                ThreadCenter.postDelayedUITask(CommonGiftSelectView.this, startTimerRunnable, 300);
            }

            mGiftCount++;

            LogUtil.i("combo_gift", "combo gift click, count=%d", mGiftCount);
            // res2 carries the running tap total, not a per-tap count.
            new ReportTask().setTid("personal_live_liveroom_quality")
                    .setModule("GiftQuality")
                    .setAction("GiftClick")
                    .addKeyValue("anchor",
                            mRoomContext != null ? String
                                    .valueOf(mRoomContext.getAnchorUin())
                                    : "0")
                    .addKeyValue("roomid",
                            mRoomContext != null ? String
                                    .valueOf(mRoomContext.getMainRoomId())
                                    : "0")
                    .addKeyValue("obj1", String.valueOf(mCurGiftInfo.fromType))
                    .addKeyValue("obj2", String.valueOf(mCurGiftInfo.type))
                    .addKeyValue("obj3", String.valueOf(mCurGiftInfo.id))
                    .addKeyValue("res1", String.valueOf(mCurGiftInfo.price))
                    .addKeyValue("res2", String.valueOf(mGiftCount))
                    .addKeyValue("res3",
                            String.valueOf(BalanceHelper.getLeftTBalance()))
                    .addKeyValue("subroomid", String.valueOf(timeSeqTemp))
                    .send();
            if (mCurGiftInfo != null && UserManager.getInstance().getUser() != null)
            {
                SelfGiftBroadcastEvent giftBroadcast = new SelfGiftBroadcastEvent();
                // The sender uin here comes from the account uid, whereas genBroadCast reads it
                // from the user object.
                giftBroadcast.mGiftBroadcastEvent.uin = AppRuntime.getAccount().getUid();
                giftBroadcast.mGiftBroadcastEvent.uName = UserManager.getInstance().getUser().getName();
                giftBroadcast.mGiftBroadcastEvent.giftid = mCurGiftInfo.id;
                giftBroadcast.mGiftBroadcastEvent.giftName = mCurGiftInfo.name;
                // Combo broadcasts use the fixed gift type 101, and comboCount is the running
                // total, so later broadcasts in a session supersede earlier ones.
                giftBroadcast.mGiftBroadcastEvent.giftType = 101;
                giftBroadcast.mGiftBroadcastEvent.giftIcon = mCurGiftInfo.smallIcon;
                giftBroadcast.mGiftBroadcastEvent.comboSeq = timeSeqTemp;
                giftBroadcast.mGiftBroadcastEvent.comboCount = mGiftCount;
                giftBroadcast.mGiftBroadcastEvent.headKey = UserManager.getInstance().getUser().getHeadKey();
                giftBroadcast.mGiftBroadcastEvent.headUrl = UserManager.getInstance().getUser().getHeadLogo();
                giftBroadcast.mGiftBroadcastEvent.medalInfo = mRoomContext.getRoom().mMineRoomeInfo.medalInfo;
                giftBroadcast.mGiftBroadcastEvent.fromType = mCurGiftInfo.fromType;
                if(mGiftStateConfig!=null && mGiftStateConfig.isValidReceiverGiftUser()) {
                    giftBroadcast.mGiftBroadcastEvent.benefitUin = mGiftStateConfig.getmGiveGiftUserUin();
                    giftBroadcast.mGiftBroadcastEvent.benefitName = mGiftStateConfig.getmGiveGiftUserName();
                    giftBroadcast.mGiftBroadcastEvent.playName = mGiftStateConfig.getPlayGiftUserName();
                    giftBroadcast.mGiftBroadcastEvent.playUin = mGiftStateConfig.getPlayGiftUserUin();
                } else {
                    giftBroadcast.mGiftBroadcastEvent.benefitName = mRoomContext.getAnchorInfo().getName();
                    giftBroadcast.mGiftBroadcastEvent.benefitUin = mRoomContext.getAnchorUin();
                    giftBroadcast.mGiftBroadcastEvent.playName = giftBroadcast.mGiftBroadcastEvent.benefitName;
                    giftBroadcast.mGiftBroadcastEvent.playUin = giftBroadcast.mGiftBroadcastEvent.benefitUin;
                }
                View giftImage = mCurGiftInfo.nobelType==0?mGiftImgEx:mNobilityGiftImg;
                int[] location = new int[2];
                giftImage.getLocationOnScreen(location);
                giftBroadcast.mGiftBroadcastEvent.comboPoint = new PointF(
                        location[0], location[1]);
                // Repository taps lower the local stock right away. Coin taps lower the running
                // balance, which becomes the precomputed balance in the broadcast.
                if (1 == mCurGiftInfo.fromType)
                {
                    if (mCurGiftInfo.repositoryGiftNum > 0)
                    {
                        mCurGiftInfo.repositoryGiftNum--;
                    }
                    mGiftPriceEx.setText(String.format("x %d", mCurGiftInfo.repositoryGiftNum));
                    giftBroadcast.preCalcLeftBalance = BalanceHelper.getLeftTBalance();
                }
                else
                {
                    mLeftBalance -= mCurGiftInfo.price;
                    giftBroadcast.preCalcLeftBalance = mLeftBalance;
                }
                NotificationCenter.defaultCenter().publish(giftBroadcast);
                // After the stock is used up by this tap, the card closes and the call returns
                // false, although the tap has already been counted and broadcast.
                if (mListener != null && 1 == mCurGiftInfo.fromType)
                {
                    if (!checkBalance())
                    {
                        hideAndAnimation(false, false);
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Starts the session. It seeds the balance, stamps the sequence id, counts the first tap,
         * and schedules batch delivery when that tap was counted.
         */
        public boolean send()
        {
            if (mCurGiftInfo == null)
            {
                LogUtil.i(TAG, "pre send fail, current giftinfo is empty!");
                return false;
            }

            mLeftBalance = BalanceHelper.getLeftTBalance();
            if (1 == mCurGiftInfo.fromType)
            {
                mLeftBalance = mCurGiftInfo.repositoryGiftNum;
            }
            // Sequence id derived from the clock, truncated to int before being stored in the long
            // field.
            timeSeqTemp = (int) System.currentTimeMillis();
            boolean sended = comboSend();

            if (sended)
            {
                ThreadCenter.postDelayedUITask(CommonGiftSelectView.this, sendGiftRunnable, 1000);
            }
            return sended;
        }

        /**
         * Delivers every tap counted since the last delivery in one onClickSendGift(null) call.
         * With nothing pending it returns true at once.
         */
        public boolean sendGift()
        {
            if (sendCountTemp >= mGiftCount)
            {
                return true;
            }

            LogUtil.i("combo_gift", "send gift, total=%d, send=%d", mGiftCount,
                    mGiftCount - sendCountTemp);

            new ReportTask().setTid("personal_live_liveroom_quality")
                    .setModule("GiftQuality")
                    .setAction("GiftPreSend")
                    .addKeyValue("anchor",
                            mRoomContext != null ? String
                                    .valueOf(mRoomContext.getAnchorUin())
                                    : "0")
                    .addKeyValue("roomid",
                            mRoomContext != null ? String
                                    .valueOf(mRoomContext.getMainRoomId())
                                    : "0")
                    .addKeyValue("obj1", String.valueOf(mCurGiftInfo.fromType))
                    .addKeyValue("obj2", String.valueOf(mCurGiftInfo.type))
                    .addKeyValue("obj3", String.valueOf(mCurGiftInfo.id))
                    .addKeyValue("res1", String.valueOf(mCurGiftInfo.price))
                    .addKeyValue("res2", String.valueOf(mGiftCount))
                    .addKeyValue("res3",
                            String.valueOf(BalanceHelper.getLeftTBalance()))
                    .addKeyValue("subroomid", String.valueOf(timeSeqTemp))
                    .send();
            // A failed delivery leaves sendCountTemp unchanged, so the same taps are tried again
            // on the next tick or flush.
            if (!mListener.onClickSendGift(null))
            {
                LogUtil.i("combo_gift", "send gift, failed!");
                return false;
            }
            // 礼物送出成功之后，触发点赞取消点赞事件
            LogUtil.i(TAG, "sendGift: type is " + mCurGiftInfo.type + ", game type is " + mCurGiftInfo.gameType);
            LogUtil.i(TAG, "sendGift: id is " + mCurGiftInfo.id);
            // Gifts whose low game-type byte is 1 also post a like/unlike event. It is built
            // before sendCountTemp is updated, because its counts use the pending taps.
            if ((mCurGiftInfo.gameType & 0xffL) == 1)
            {
                LinkMicLikeUnlikeEvent10 likeUnlikeEvent = new LinkMicLikeUnlikeEvent10();
                LinkMicGiftConfigs.LinkMicGiftConfig giftInfo = AppRuntime.getComponent(LinkMicGiftConfigs.class)
                        .getLinkMicGiftConfig(mCurGiftInfo.id);
                if(giftInfo != null )
                {
                    // Example: 3 pending taps with mSupportNum 2 give 6 likes. With no config
                    // found, the event is still posted without counts set here.
                    likeUnlikeEvent.likeCount = (mGiftCount - sendCountTemp) * giftInfo.mSupportNum;
                    likeUnlikeEvent.unlikeCount = (mGiftCount - sendCountTemp) * giftInfo.mNonsupportNum;
                    LogUtil.i(TAG, "sendGift: mSupportNum is " + giftInfo.mSupportNum + ", mNonsupportNum is "
                            + giftInfo.mNonsupportNum);
                }

                EventCenter.post(likeUnlikeEvent);
            }
            sendCountTemp = mGiftCount;

            return true;
        }

        /**
         * Ends the session early. It delivers pending taps and reports the end before clearing the
         * counters and removing all three posted tasks.
         */
        public void cancel()
        {
            sendGift();
            sendOver();

            mGiftCount = 0;
            timeSeqTemp = 0;
            sendCountTemp = 0;

            ThreadCenter.removeUITask(CommonGiftSelectView.this, sendGiftRunnable);
            ThreadCenter.removeUITask(CommonGiftSelectView.this, timerRunnable);
            ThreadCenter.removeUITask(CommonGiftSelectView.this, startTimerRunnable);
        }

        /**
         * Reports the end and notifies the host only when at least one tap was counted, passing
         * the previous cell when there is one.
         */
        private void sendOver()
        {
            if (mGiftCount > 0)
            {
                if (mCurGiftInfo != null)
                {
                    new ReportTask().setTid("personal_live_liveroom_quality")
                            .setModule("GiftQuality")
                            .setAction("GiftClickOver")
                            .addKeyValue(
                                    "anchor",
                                    mRoomContext != null ? String
                                            .valueOf(mRoomContext
                                                    .getAnchorUin()) : "0")
                            .addKeyValue(
                                    "roomid",
                                    mRoomContext != null ? String
                                            .valueOf(mRoomContext
                                                    .getMainRoomId()) : "0")
                            .addKeyValue("obj1",
                                    String.valueOf(mCurGiftInfo.fromType))
                            .addKeyValue("obj2",
                                    String.valueOf(mCurGiftInfo.type))
                            .addKeyValue("obj3", String.valueOf(mCurGiftInfo.id))
                            .addKeyValue("res1", String.valueOf(mCurGiftInfo.price))
                            .addKeyValue("res2", String.valueOf(mGiftCount))
                            .addKeyValue("res3",
                                    String.valueOf(BalanceHelper.getLeftTBalance()))
                            .addKeyValue("subroomid", String.valueOf(timeSeqTemp))
                            .send();
                }
                mListener.onSendCombGiftOver(mLastTimeOnClickView == null ? mOnClickView : mLastTimeOnClickView);
            }
        }

        /**
         * Starts or restarts the countdown at 3: it hides the combo label, fills the ring from 0
         * to 1 over 3000, and removes any queued tick first so only one countdown chain runs.
         */
        public Runnable startTimerRunnable = new Runnable() {
            @Override
            public void run()
            {
                mMultiClickView.setVisibility(View.GONE);
                mTimer = 3000;
                updateCountView(3);
                mSendFrameBkgEx.startCircleAnim(0f, 1f, 3000);
                ThreadCenter.removeUITask(CommonGiftSelectView.this, timerRunnable);
                ThreadCenter.postDelayedUITask(CommonGiftSelectView.this, timerRunnable, 1000);
            }
        };

    }

    public interface OnCommonGiftSelectViewListener
    {
        /**
         * <p>
         * 每次点击发送按钮的回调，需要在回调中实现送礼
         *
         * @return 发送是否成功
         */
        boolean onClickSendGift(PointF giftImgPoint);

        /**
         * Sends a preset count in one call. The return value decides whether stock is lowered and
         * a broadcast is published. timeSeq is clock milliseconds.
         */
        boolean onSendSpecialNumCombGift(GiftInfo info, PointF giftImgPoint, int giftCount, View multiClick, long timeSeq);

        /**
         * 3连击的容错时间结束，并执行完最后一次发送
         */

        void onSendCombGiftOver(View onClickView);

        /**
         * Called after each preset-count send and each type 104 send, whether or not it succeeded.
         */
        void onFinish();

        /**
         * Receives the gift's unit price, not the total for the chosen count.
         */
        void onLeftBalanceLow(int price);

        /**
         * 礼物显示放大动画结束
         */
        void onBigSmooth(View onClickView);

    }

    /**
     * Hides all three icon views once a combo has started, unless the view was torn down or the
     * selection cleared before it ran.
     */
    private Runnable hideGiftImgRunnable = new Runnable() {
        @Override public void run()
        {
            if (mGiftImgEx != null && mCurGiftInfo != null)
            {
                LogUtil.e(TAG, " hide img");
                mGiftImgEx.setVisibility(View.GONE);
                mGiftImgNobilityLevel.setVisibility(View.GONE);
                mNobilityGiftImg.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only nobility-exclusive gifts (game type 0, nonzero nobelType) are checked. mCurGiftInfo
     * must be non-null. Each failure opens a dialog on the top activity, reports the view and
     * returns false.
     */
    private boolean checkNobilityLevel(){
        if (mCurGiftInfo.gameType == 0 && mCurGiftInfo.nobelType != 0) {   // 贵族专属礼物
            // Level 0 gets an open-nobility dialog. Its second button opens the nobility page with
            // the user's uid, and res3 reports 0 for normal rooms and 4 otherwise.
            if (mPersonalNobilityLevel == 0) {
                DialogUtil.createDialog( mContext,null,
                        "开通贵族即可赠送贵族专属礼物","取消","开通贵族",
                        new com.tencent.now.framework.dialog.CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, com.tencent.now.framework.dialog.CustomizedDialog.DialogBtn dialogBtn) {
                                dialog.dismiss();
                                new ReportTask().setModule("gift_pop").setAction("click").
                                        addKeyValue("obj1",2).addKeyValue("obj2",1).addKeyValue("res3",mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4).send();
                            }
                        },new com.tencent.now.framework.dialog.CustomizedDialog.OnDialogBtnClickListener() {
                            @Override
                            public void onClick(Dialog dialog, com.tencent.now.framework.dialog.CustomizedDialog.DialogBtn dialogBtn) {
                                String url = mContext.getString(R.string.nobility_url)+"&u=" + AppRuntime.getAccount().getUid();
                                startWebActivity(url);
                                new ReportTask().setModule("gift_pop").setAction("click").
                                        addKeyValue("obj1",2).addKeyValue("obj2",2).addKeyValue("res3",mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4).send();
                            }
                        }).show(AppRuntime.getActivityMgr().getTopActivity().getFragmentManager(), "pay_nobility_dialog");

                new ReportTask().setModule("gift_pop").setAction("view").
                        addKeyValue("obj1",2).addKeyValue("anchor",mRoomContext.getAnchorUin()).addKeyValue("roomid",mRoomContext.getMainRoomId()).
                        addKeyValue("platform","Android").addKeyValue("res3",mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4).send();

                return false;
            } else if (mPersonalNobilityLevel < mCurGiftInfo.nobelType) {
                // A level below the gift's nobelType is blocked. The message is chosen for
                // nobelType 20, 30, 40 or 50, and any other value keeps the first text. Example:
                // level 20 with a gift of 30 is blocked.
                String message = "该礼物为青铜贵族专属礼物";
                if (mCurGiftInfo.nobelType == 20) {
                    message = "该礼物为白银贵族专属礼物";
                } else if (mCurGiftInfo.nobelType == 30) {
                    message = "该礼物为黄金贵族专属礼物";
                } else if (mCurGiftInfo.nobelType == 40) {
                    message = "该礼物为铂金贵族专属礼物";
                } else if (mCurGiftInfo.nobelType == 50) {
                    message = "该礼物为钻石贵族专属礼物";
                }
                DialogUtil.createDialog(mContext, null, message,
                        "取消", "升级贵族",
                        new com.tencent.now.framework.dialog.CustomizedDialog.OnDialogBtnClickListener() {
                            @Override public void onClick(Dialog dialog, com.tencent.now.framework.dialog.CustomizedDialog.DialogBtn dialogBtn) {
                                dialog.dismiss();
                                new ReportTask().setModule("gift_pop").setAction("click").addKeyValue("obj1", 3).
                                        addKeyValue("obj2", 1).addKeyValue("res3", mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4)
                                        .send();
                            }
                        },
                        new com.tencent.now.framework.dialog.CustomizedDialog.OnDialogBtnClickListener() {
                            @Override public void onClick(Dialog dialog, com.tencent.now.framework.dialog.CustomizedDialog.DialogBtn dialogBtn) {
                                // The upgrade page receives the required nobelType as gotoIndex.
                                String url = mContext.getString(R.string.upgrade_nobility_url) + "&gotoIndex=" + mCurGiftInfo.nobelType;
                                startWebActivity(url);
                                new ReportTask().setModule("gift_pop").setAction("click").addKeyValue("obj1", 3)
                                        .addKeyValue("obj2", 2).addKeyValue("res3",
                                        mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4).send();
                            }
                        }).show(AppRuntime.getActivityMgr().getTopActivity().
                        getFragmentManager(), "pay_upgrade_nobility_dialog");
                new ReportTask().setModule("gift_pop").setAction("view").addKeyValue("obj1", 3).
                        addKeyValue("anchor",mRoomContext.getAnchorUin()).
                        addKeyValue("roomid", mRoomContext.getMainRoomId()).
                        addKeyValue("platform", "Android").
                        addKeyValue("res3", mRoomContext.mRoomType == RoomContext.ROOM_TYPE_NORMAL ? 0 : 4).send();
                return false;
            }
        }
        // Non-exclusive gifts, and levels at or above nobelType, pass.
        return true;
    }
    /**
     * Opens an in-app web page with loading shown and the title divider hidden. It does nothing
     * after unInit.
     */
    private void startWebActivity(String url) {
        if (mContext == null) { return; }
        Intent it = new Intent(mContext, WebActivity.class);
        it.putExtra("show_loading", true);
        it.putExtra("hide_title_divider", true);
        it.putExtra("url", url);
        StartWebViewHelper.startInnerWebView(mContext, it);
    }

    /**
     * Stores the latest nobility level from NobilityLevelEvent. Subscribed in init and
     * unsubscribed in unInit.
     */
    Subscriber<NobilityLevelEvent> nobilityLevelEvent = new Subscriber<NobilityLevelEvent>() {
        @Override
        public void onEvent(NobilityLevelEvent event)
        {
            LogUtil.i(TAG, "onEvent: level:" + event.nobilityLevel);
            mPersonalNobilityLevel = event.nobilityLevel;
        }
    };

    /**
     * Package-private setter. A null config restores anchor receivers, no receiver requirement and
     * the base mask height.
     */
    void setGiftStateConfig(GiftStateConfig giftStateConfig) {
        mGiftStateConfig = giftStateConfig;
    }

    /**
     * Returns true unconditionally, so the gift name stays visible after layout.
     */
    boolean canNameShow() {

        return true;
    }
}
