/*
 * Drives a room's auction panel. init registers for balance events and for auction-manager,
 * game-manager and dating-list callbacks, then pulls the auction info once. Every pulled or pushed
 * AuctionInfo goes through updateAuctionUI, which sets panel visibility, price text, VIP seat
 * top-price marks, end animations and heartbeat stops. checkAuctionInfoIsNew first compares the
 * info's sequence numbers with the cached mCurrentAuctionInfo and drops stale info. The inner
 * BidPopupWindow lets a VIP pick a one-step or ten-step raise, checks the balance and sends the
 * bid. unInit undoes the registrations made by init.
 */
package com.tencent.now.od.ui.auction;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.roomlist.TBalanceEvent;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.videoroom.chargedialog.RechargeWebDialog;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.auction.AuctionManager;
import com.tencent.now.od.logic.auction.AuctionObserver;
import com.tencent.now.od.logic.core.ODCore;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.qui.NowDialogUtil;

import proto.auction.AuctionInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拍卖控制器
 */
public class AuctionController extends IGameManager.GameObserver implements
    AuctionObserver, IODVipDatingList.IVipDatingListObserver
{

    // 关于拍卖的一些说明分享页
    public static final String AUCTION_DESC_URL = "https://live.example/app/rules/detail.html?actid=71348070&_bid=3429";
    /**
     * Loaded once, when the class is first used, from the application context. Applied only to the
     * countdown text in initUI.
     */
    private static final Typeface countTypeface = ViewUtils.getTypeface(AppRuntime.getContext(), "DINAlternate-Bold.otf");

    private static final Logger sLogger = LoggerFactory.getLogger(AuctionController.class);

    /**
     * When null, initUI looks up no child views, so the other view fields stay null and
     * updateAuctionUI returns right after caching the info.
     */
    View auctionDecorView;// 整个右上角的拍卖View, 是隐藏和显示单位
    TextView startPriceTV;// 起拍价
    TextView currentPriceTV;// 当前价格
    TextView themeTV;// 主题
    TextView countDownTimeTV;// 倒计时
    View moreButton;// 更多按钮
    View auctionButton;// 加价按钮

    /**
     * Shown by showAuctionResultTips in place of auctionButton, and hidden by
     * autoDismissTipsRunnable about 2 seconds later.
     */
    TextView auctionResultTipView; // 加价结果提示, 在经过一段时间后会隐藏

    /**
     * Host-side start button passed in by init or onSeatChanged, replaced on each call to
     * initAuctionBtn. It may be null, and every use checks for that.
     */
    View auctionBtn; // 开启拍卖按钮
    /**
     * Kept so that closeAuctionDialog can dismiss whichever instance was opened last, from either
     * the host button or the more button.
     */
    private AnchorAuctionDialog anchorAuctionDialog; // 开启拍卖弹框

    /**
     * Created lazily by the first showBidWindow and reused after that. It is only dismissed, never
     * recreated.
     */
    private BidPopupWindow bidPopupWindow;

    /**
     * Supplied by init. Used to show AnchorAuctionDialog and passed to the end-of-auction
     * animations.
     */
    FragmentManager fragmentManager;

    /**
     * Records whether the user accepted the rules dialog in the bid popup. Every path in
     * updateAuctionUI that hides or ends the auction resets it to false, so the rules dialog
     * appears again for the next auction.
     */
    boolean firstJoinTipsShowed = false;

    /**
     * Posted by showAuctionResultTips. It acts only if the tip is still visible, then re-checks
     * VIP status at that moment rather than reusing an earlier result.
     */
    private Runnable autoDismissTipsRunnable = new Runnable()
    {
        @Override
        public void run() {
            if (auctionResultTipView.getVisibility() == View.VISIBLE)
            {
                auctionResultTipView.setVisibility(View.GONE);
                // 如果是VIP用户，则显示拍卖按钮，否则不显示
                boolean isVipUser = DatingListUtils.isVipUser(ODRoom.getIODRoom().getRoomId(), ODCore.getSelfUserId(), true);
                auctionButton.setVisibility(isVipUser ? View.VISIBLE : View.GONE);
            }
        }
    };

    // 倒计时是否已结束
    private boolean mCountDownEnd = false;

    /**
     * Last info accepted by checkAuctionInfoIsNew. It starts as null. The shown code never sets it
     * back to null, because a null input is always rejected before the assignment.
     */
    private AuctionInfo mCurrentAuctionInfo; // 当前的拍卖信息

    /**
     * Views are bound before the first pull so that the pull result can render. The dating-list
     * observer is added only if the game and its dating list already exist at this point. The
     * initial result is not treated as a push, so an auction that has already ended hides the
     * panel instead of playing an animation.
     */
    public void init(FragmentManager f, View auctionDecorView, View anchorAddButton) {
        initUI(f, auctionDecorView, anchorAddButton);
        NotificationCenter.defaultCenter().subscriber(TBalanceEvent.class, balanceEvent);
        AuctionManager.getAuctionManager().init();
        AuctionManager.getAuctionManager().getObManager().addObserverHoldByWeakReference(this);
        GameManager.getInstance().getObManager().addObserverHoldByWeakReference(this);
        if (ODRoom.getIODRoom().getGame() != null && ODRoom.getIODRoom().getGame().getDatingList() != null)
            ODRoom.getIODRoom().getGame().getDatingList().getObManager().addObserverHoldByWeakReference(this);


        // 进房后马上拉一次拍卖信息
        AuctionManager.getAuctionManager().getAuctionInfoReq(new AuctionManager.IGetAuctionInfoListener()
        {
            @Override
            public void onResult(AuctionInfo auctionInfo) {
                updateAuctionUI(auctionInfo, false);
            }
        });
    }

    /**
     * Undoes each registration made by init. The dating-list removal depends on the same existence
     * check as the add.
     */
    public void unInit() {
        NotificationCenter.defaultCenter().unsubscribe(TBalanceEvent.class, balanceEvent);
        AuctionManager.getAuctionManager().unInit();
        AuctionManager.getAuctionManager().getObManager().removeObserverHoldByWeakReference(this);
        GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(this);
        if (ODRoom.getIODRoom().getGame() != null && ODRoom.getIODRoom().getGame().getDatingList() != null)
            ODRoom.getIODRoom().getGame().getDatingList().getObManager().removeObserverHoldByWeakReference(this);

    }

    /**
     * 座位信息发生变化
     */
    public void onSeatChanged(View auctionBtn) {
        // The manager's info still passes through the freshness check. If its sequence numbers
        // match the cached info, only the button rebinding takes effect.
        initAuctionBtn(auctionBtn);
        updateAuctionUI(AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo(), false);
    }

    private void initUI(FragmentManager f, View auctionDecorView, View auctionBtn) {
        fragmentManager = f;
        this.auctionDecorView = auctionDecorView;
        initAuctionBtn(auctionBtn);
        if (auctionDecorView != null)
        {
            // Used only as the context source when BidPopupWindow is first built.
            auctionView = auctionDecorView.findViewById(R.id.ll_auction_decor);
            startPriceTV = (TextView) auctionDecorView.findViewById(R.id.startPrice);
            currentPriceTV = (TextView) auctionDecorView.findViewById(R.id.curPrice);
            themeTV = (TextView) auctionDecorView.findViewById(R.id.tv_theme);
            countDownTimeTV = (TextView) auctionDecorView.findViewById(R.id.tv_countdown_time);
            // countDownTimeTV is dereferenced here, so a decor view without this child fails
            // during init.
            countDownTimeTV.setTypeface(countTypeface);
            moreButton = auctionDecorView.findViewById(R.id.more);
            // 如果自己为主持人，则不显示更多按钮
            boolean isHost = DatingListUtils.isHostUser(ODRoom.getIODRoom().getRoomId(), ODCore.getSelfUserId());
            moreButton.setVisibility(isHost ? View.GONE : View.VISIBLE);
            moreButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    showAuctionInfoDialog();
                }
            });
            // The raise-price button. Its visibility is set later from the VIP check in
            // updateAuctioningUI and autoDismissTipsRunnable.
            auctionButton = auctionDecorView.findViewById(R.id.tv_add_price);
            auctionButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    showBidWindow();
                }
            });
            auctionResultTipView = (TextView) auctionDecorView.findViewById(R.id.tv_result_tip);
            // The tip starts hidden and only appears after a bid result arrives.
            auctionResultTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加价结果提示
     */
    private void showAuctionResultTips(boolean success) {

        // Called from the bid callback with result == 0 as success. Only the text differs between
        // the two outcomes here.
        String s = "出价失败";
        if (success)
        {
            s = "出价成功";
        }

        Drawable icon;
        if (success)
        {
            icon = auctionResultTipView.getResources().getDrawable(R.drawable.biz_od_ui_icon_tip_ok);
        }
        else
        {
            icon = auctionResultTipView.getResources().getDrawable(R.drawable.biz_od_ui_icon_tip_ok);
        }
        // setCompoundDrawables does not size the drawable, so its bounds must be set first or it
        // will not be drawn.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        auctionResultTipView.setCompoundDrawables(icon, null, null, null);
        auctionResultTipView.setText(s);
        // The raise button is hidden while the tip is visible. The delayed runnable restores it
        // only for VIP users.
        auctionButton.setVisibility(View.GONE);
        auctionResultTipView.setVisibility(View.VISIBLE);
        // Removing the pending runnable before posting means a second result restarts the 2 second
        // timer rather than hiding the new tip early.
        auctionResultTipView.removeCallbacks(autoDismissTipsRunnable);
        auctionResultTipView.postDelayed(autoDismissTipsRunnable, 2000L);
    }

    /**
     * 初始化拍卖按钮(用来开启竞拍)
     */
    private void initAuctionBtn(View auctionBtn) {
        this.auctionBtn = auctionBtn;
        // Only the host gets the visibility and click listener. For other users the view's
        // previous state and listener are left as they were.
        if (ODCore.getSelfUserId() == StageHelper.getHostId())
        {
            if (auctionBtn != null)
            {
                // 只有自己是主持人才显示拍卖按钮
                auctionBtn.setVisibility(GameManager.getInstance().isShowAuction() ? View.VISIBLE : View.INVISIBLE);
                auctionBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // Host status is checked again on click, because the host can change after
                        // the listener was bound.
                        if (ODCore.getSelfUserId() == StageHelper.getHostId())
                        {
                            // 点击发起拍卖按钮，自己为房主才能进，
                            anchorAuctionDialog = new AnchorAuctionDialog();
                            anchorAuctionDialog.show(fragmentManager, "anchor_auction_dialog");
                            // 点击对象,发起拍卖
                            new ReportTask().setModule("od_auction").setAction("initiate_auction_click")
                                .addKeyValue("anchor", StageHelper.getHostId())
                                .addKeyValue("roomid", ODRoom.getIODRoom().getRoomId())
                                .send();
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示拍卖信息界面
     */
    private void showAuctionInfoDialog() {
        // Opens the same dialog and tag as the host button and stores it in the shared field, so
        // closeAuctionDialog can dismiss it when the auction ends.
        anchorAuctionDialog = new AnchorAuctionDialog();
        anchorAuctionDialog.show(fragmentManager, "anchor_auction_dialog");
    }

    /**
     * Does nothing unless the decor view's context is an Activity. The dismiss listener queries
     * the balance, and the resulting TBalanceEvent refreshes an open bid popup through
     * balanceEvent.
     */
    private void showRechargeDialog() {
        if (auctionDecorView != null && auctionDecorView.getContext() instanceof Activity)
        {
            RechargeWebDialog dialog = new RechargeWebDialog();
            dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 关闭充值界面，更新余额
                    BalanceHelper.queryTBalance();
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://live.example/mobile/app/coins.html?_bid=2626&uin=" + AppRuntime.getAccount().getUid());
            dialog.setArguments(bundle);
            dialog.show(((Activity) (auctionDecorView.getContext())).getFragmentManager(), "recharge_dialog");
        }
    }

    /**
     * 更新座位信息
     */
    private void updateBidSeatUI(AuctionInfo auctionInfo) {
        // Shows the start price, and the current price only once there is a top bidder; otherwise
        // the start price is repeated as the current price.
        if (auctionInfo == null) return;
        startPriceTV.setText(String.valueOf(auctionInfo.startPrice));
        int currentPrice = auctionInfo.startPrice;
        if (auctionInfo.topBidder != null)
        {
            currentPrice = auctionInfo.curPrice;
        }
        String curPrice = String.valueOf(currentPrice);
        String showPrice = curPrice;
        // Inserts one comma before the last three digits only. For example, 1500 becomes "1,500"
        // and 1234567 becomes "1234,567".
        if (currentPrice >= 1000)
        {
            showPrice = curPrice.substring(0, curPrice.length() - 3) + "," + curPrice.substring(curPrice.length() - 3);
        }
        currentPriceTV.setText(showPrice);

        // In states 1 and 5 the VIP seat list gets the top bidder's uid and price, but only if
        // that bidder is a VIP. Every other case clears the mark with (0, 0). Both branches skip
        // the update when the game or seat list is missing.
        if (auctionInfo.state == 1 || auctionInfo.state == 5)
        {
            if ((auctionInfo.topBidder != null) && DatingListUtils.isVipUser(ODRoom.getIODRoom().getRoomId(), auctionInfo.topBidder.uid, true))
            {
                long topPriceUserId = auctionInfo.topBidder.uid;
                int topPrice = auctionInfo.topBidder.price;
                if (ODRoom.getIODRoom().getGame() != null && ODRoom.getIODRoom().getGame().getVipSeatList() != null)
                    ODRoom.getIODRoom().getGame().getVipSeatList().setAuctionTopPrice(topPriceUserId, topPrice);
            } else
            {
                if (ODRoom.getIODRoom().getGame() != null && ODRoom.getIODRoom().getGame().getVipSeatList() != null)
                    ODRoom.getIODRoom().getGame().getVipSeatList().setAuctionTopPrice(0, 0);
            }
        } else
        {
            if (ODRoom.getIODRoom().getGame() != null && ODRoom.getIODRoom().getGame().getVipSeatList() != null)
                ODRoom.getIODRoom().getGame().getVipSeatList().setAuctionTopPrice(0, 0);
        }
    }

    private void closeAuctionDialog() {
        if (anchorAuctionDialog != null)
        {
            anchorAuctionDialog.dismiss();
        }
    }

    /**
     * 竞拍进行中
     */
    private void updateAuctioningUI(AuctionInfo auctionInfo) {
        // Reached only after updateAuctionUI has confirmed that auctionDecorView is non-null, so
        // the child views looked up in initUI exist.
        auctionDecorView.setVisibility(View.VISIBLE);
        themeTV.setText(auctionInfo.theme);
        countDownTimeTV.setVisibility(View.VISIBLE);
        if (auctionBtn != null)
        {
            // The light background on the host button marks an auction in progress;
            // updateAuctionEndUI switches it to gray.
            auctionBtn.setBackgroundResource(R.drawable.biz_od_ui_start_auction_light);
        }
        // 如果是VIP用户，则显示拍卖按钮，否则不显示
        boolean isVipUser = DatingListUtils.isVipUser(ODRoom.getIODRoom().getRoomId(), ODCore.getSelfUserId(), true);
        auctionButton.setVisibility(isVipUser ? View.VISIBLE : View.GONE);

        // 如果自己为主持人，则不显示更多按钮
        boolean isHost = DatingListUtils.isHostUser(ODRoom.getIODRoom().getRoomId(), ODCore.getSelfUserId());
        // Same host rule as initUI, re-applied on each update because host status can change
        // between updates.
        moreButton.setVisibility(isHost ? View.GONE : View.VISIBLE);
    }

    /**
     * 竞拍结束
     */
    private void updateAuctionEndUI(AuctionInfo auctionInfo, boolean auctionPush) {
        // The raise button is hidden before the state branch, so no further bid can be started
        // once this runs.
        auctionButton.setVisibility(View.GONE);
        auctionDecorView.setVisibility(View.VISIBLE);
        themeTV.setText(auctionInfo.theme);
        if (auctionBtn != null)
        {
            auctionBtn.setBackgroundResource(R.drawable.biz_od_ui_start_auction_gray);
        }
        // State 2 plays the success animation only when a top bidder with uid > 0 exists, using
        // the final curPrice. States 3 and 4 play the failure animation. Both animations require
        // an Activity context. Any other state leaves the countdown visible.
        if (auctionInfo.state == 2)
        {
            countDownTimeTV.setVisibility(View.GONE);
            if ((auctionInfo.topBidder != null) && (auctionInfo.topBidder.uid > 0) && (auctionDecorView.getContext() instanceof Activity))
            {
                AuctionAnimController.playSuccessAnim(fragmentManager, auctionDecorView, auctionInfo.topBidder.uid, auctionInfo.curPrice);
            }
        } else if (auctionInfo.state == 3 || auctionInfo.state == 4)
        {
            countDownTimeTV.setVisibility(View.GONE);
            if ((auctionDecorView.getContext() instanceof Activity))
            {
                AuctionAnimController.playFailAnim(fragmentManager, auctionDecorView);
            }
        }
    }

    /**
     * Only an incoming info with a different auctionSeq, or the same auctionSeq and a larger
     * basicInfoSeq, counts as new. With local 7/3: incoming 7/4 gives true, 7/3 gives false, 8/1
     * gives true. A null incoming info always gives false.
     */
    private boolean checkAuctionInfoIsNew(AuctionInfo auctionInfo) {
        // 如果本地的auctionInfo为null, 而设置进来的auctionInfo不为null, 则返回true
        if (mCurrentAuctionInfo == null && auctionInfo != null)
        {
            if (sLogger.isInfoEnabled())
            {
                sLogger.info("checkAuctionInfoIsNew： 当前本地mCurrentAuctionInfo为null, 而设置进来的auctionInfo不为null，so返回true");
            }
            return true;
        }

        // 如果本地和设置进来的 auctionInfo 都不为null, 且auctionSeq不同或者basicInfoSeq更大，则返回true
        if (mCurrentAuctionInfo != null && auctionInfo != null)
        {
            boolean newAuctionInfo = mCurrentAuctionInfo.auctionSeq != auctionInfo.auctionSeq ||
                mCurrentAuctionInfo.basicInfoSeq < auctionInfo.basicInfoSeq;
            if (sLogger.isInfoEnabled())
            {
                sLogger.info("checkAuctionInfoIsNew：localAuctionSeq={}, " +
                        "serverAucionSeq={}, localAuctionBasicInfoSeq={}, serverAucionBasicInfoSeq={}，" +
                        "check result = {}",
                    mCurrentAuctionInfo.auctionSeq, auctionInfo.auctionSeq,
                    mCurrentAuctionInfo.basicInfoSeq, auctionInfo.basicInfoSeq,
                    newAuctionInfo);
            }
            return newAuctionInfo;
        }

        if (sLogger.isInfoEnabled())
        {
            sLogger.info("checkAuctionInfoIsNew： 当前本地mCurrentAuctionInfo != null, 而设置进来的auctionInfo=null，so返回false");
        }
        return false;
    }

    /**
     * 更新UI
     *
     * @param auctionInfo      拍卖信息
     * @param isServerAuctionInfoPush 拍卖信息是否为服务器推送
     */
    private void updateAuctionUI(AuctionInfo auctionInfo, boolean isServerAuctionInfoPush) {
        // 判断拍卖信息是否为新的
        if (!checkAuctionInfoIsNew(auctionInfo))
        {
            return;
        }
        // The cache is updated before the decor-view check, so info counts as seen even when there
        // is no panel to draw it on.
        mCurrentAuctionInfo = auctionInfo;

        // Without a panel, the only effects are resetting the rules flag and stopping the
        // heartbeat.
        if (auctionDecorView == null)
        {
            firstJoinTipsShowed = false;
            AuctionManager.getAuctionManager().stopHeartBeat();
            return;
        }

        // Pulled info in end states 2, 3 and 4 hides the panel, so joining after an auction has
        // finished shows nothing. Pushes, and the pull after the countdown ends (which passes
        // true), reach the end branch below instead.
        if (auctionInfo == null || auctionInfo.state == 0 ||
            (!isServerAuctionInfoPush && (auctionInfo.state == 2 || auctionInfo.state == 3 || auctionInfo.state == 4)))
        {
            // 无拍卖信息、无效状态 OR (不是服务器推送的 竞拍成功/流拍/管理员取消) 都不显示拍卖UI
            firstJoinTipsShowed = false;
            dismissBidWindow();
            auctionDecorView.setVisibility(View.GONE);
            AuctionManager.getAuctionManager().stopHeartBeat();
        } else if (auctionInfo.state == 1 || auctionInfo.state == 5)
        {
            // Panel visibility comes before the seat update. Both run on every accepted state-1 or
            // state-5 info.
            updateAuctioningUI(auctionInfo);// 竞拍中
            updateBidSeatUI(auctionInfo);// 更新座位信息
        } else if (auctionInfo.state == 2 || auctionInfo.state == 3 || auctionInfo.state == 4)
        {
            // 竞拍成功 / 流拍 / 管理员取消
            firstJoinTipsShowed = false;
            dismissBidWindow();
            updateAuctionEndUI(auctionInfo, isServerAuctionInfoPush);
            AuctionManager.getAuctionManager().stopHeartBeat();
            updateBidSeatUI(auctionInfo);
            closeAuctionDialog();
        } else
        {
            // Any state not handled above is treated like an ended auction but hides the panel
            // without an animation.
            firstJoinTipsShowed = false;
            dismissBidWindow();
            auctionDecorView.setVisibility(View.GONE);
            AuctionManager.getAuctionManager().stopHeartBeat();
            updateBidSeatUI(auctionInfo);
            closeAuctionDialog();
        }
    }

    @Override
    public void onAuctionInfoPush(AuctionInfo auctionInfo) {
        // The open popup is refreshed even when updateAuctionUI rejected this info as stale.
        updateAuctionUI(auctionInfo, true);
        if (bidPopupWindow != null && bidPopupWindow.isShowing())
            bidPopupWindow.setAuctionInfo(auctionInfo);
    }

    @Override
    public void onAuctionCountDown(long remainTime, long serviceTime) {
        // Countdown ticks can arrive before initUI has run, or when there is no decor view.
        if (countDownTimeTV == null)
        {
            return;
        }
        // A negative serviceTime forces zero. Otherwise the smaller of the two values is shown.
        // For example, remainTime 30000 with serviceTime 12000 shows 12000.
        if (serviceTime < 0)
        {
            remainTime = 0;
        } else if (serviceTime <= remainTime)
        {
            remainTime = serviceTime;
        }
        // Acts only on a change into or out of zero. One pull is scheduled per reach of zero, and
        // a later non-zero tick re-arms it for the next zero.
        if (mCountDownEnd != (remainTime == 0))
        {
            mCountDownEnd = (remainTime == 0);
            if (mCountDownEnd)
            {
                // 倒计时结束
                countDownTimeTV.postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        if (sLogger.isInfoEnabled())
                        {
                            sLogger.info("拍卖倒计时结束,延迟2s后开始主动拉取竞拍信息");
                        }
                        // The pulled result is passed as a push, so end states play their
                        // animations instead of just hiding the panel.
                        AuctionManager.getAuctionManager().getAuctionInfoReq(new AuctionManager.IGetAuctionInfoListener()
                        {
                            @Override
                            public void onResult(AuctionInfo auctionInfo) {
                                // 更新拍卖UI，该信息是直接拉取的
                                updateAuctionUI(auctionInfo, true);
                            }
                        });
                    }
                }, 2000L);
            }
        }

        // Integer division truncates the displayed value. For example, 1999 ms shows 1" and 999 ms
        // shows 0".
        countDownTimeTV.setText(String.valueOf(remainTime / 1000) + "\"");
    }

    @Override
    public void onVipSeatListUpdate() {
        // Calls updateBidSeatUI directly, bypassing the freshness check, so seat marks are
        // re-applied whenever the seat list changes.
        updateBidSeatUI(AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo());
    }

    @Override
    public void onGameCreate(int gameType) {
        super.onGameCreate(gameType);
    }

    @Override
    public void onGameChange(int newGameType, int oldGameType) {
        super.onGameChange(newGameType, oldGameType);
        // Rebinding re-reads isShowAuction, so the host button's visibility follows the new game
        // type.
        if (auctionBtn != null)
        {
            initAuctionBtn(auctionBtn);
        }
    }

    @Override
    public void onGameDetailReady() {
        super.onGameDetailReady();
    }

    /**
     * Stage changes have no effect on the auction UI.
     */
    @Override
    public void onGameStageChange(int oldStage, int newStage) {
    }

    /**
     * Set in initUI from the decor view, and read only for its context when the popup is first
     * built.
     */
    View auctionView;

    /**
     * Each call refreshes balance and prices from the manager's current info. If the popup is
     * already showing, only its contents change. It is anchored at the bottom of the decor view's
     * window.
     */
    private void showBidWindow() {
        if (bidPopupWindow == null)
        {
            bidPopupWindow = new BidPopupWindow(auctionView.getContext());
        }
        bidPopupWindow.updateBalance();
        bidPopupWindow.setAuctionInfo(AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo());

        if (!bidPopupWindow.isShowing())
        {
            bidPopupWindow.showAtLocation(auctionDecorView, Gravity.BOTTOM, 0, 0);
        }
    }

    private void dismissBidWindow() {
        if (bidPopupWindow != null && bidPopupWindow.isShowing())
        {
            bidPopupWindow.dismiss();
        }
    }

    /**
     * Only a result of 0 with the popup open updates the displayed balance. Other results are
     * ignored.
     */
    private Subscriber<TBalanceEvent> balanceEvent = new Subscriber<TBalanceEvent>()
    {
        @Override
        public void onEvent(TBalanceEvent result) {
            if (result.result == 0)
            {
                if (bidPopupWindow != null && bidPopupWindow.isShowing())
                {
                    bidPopupWindow.updateBalance();
                }
            }
        }
    };

    // 加价窗口
    private class BidPopupWindow extends PopupWindow
    {
        private View rootView;
        private TextView curPriceTextView;
        private TextView balanceTextView;
        private View oneTimeView;
        private View tenTimeView;
        private TextView oneTimeTextView;
        private TextView tenTimeTextView;
        private View confirmButton;
        /**
         * Multiplier choice set by the two toggle views: false means one price step, true means
         * ten. Read by updateCurPrice, doBid and the click report.
         */
        private boolean tenTimeSelected;
        /**
         * Info for the price preview. It stays null until setAuctionInfo is called; doBid does not
         * use it and reads the manager's info instead.
         */
        private AuctionInfo auctionInfo;

        public BidPopupWindow(Context context) {
            // Height is 195 dp converted to pixels and rounded. For example, at density 3 it is
            // 585.5, which truncates to 585.
            super(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (context.getResources().getDisplayMetrics().density * 195 + 0.5));
            rootView = LayoutInflater.from(context).inflate(R.layout.biz_od_ui_auction_bid_popupwindow_layout, null);
            curPriceTextView = (TextView) rootView.findViewById(R.id.price);
            balanceTextView = (TextView) rootView.findViewById(R.id.balance);
            oneTimeView = rootView.findViewById(R.id.addOneTime);
            tenTimeView = rootView.findViewById(R.id.addTenTime);
            oneTimeTextView = (TextView) rootView.findViewById(R.id.oneTimeTextView);
            tenTimeTextView = (TextView) rootView.findViewById(R.id.tenTimeTextView);
            confirmButton = rootView.findViewById(R.id.confirm);
            oneTimeView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    updateAddPriceViewState(false);
                }
            });
            tenTimeView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    updateAddPriceViewState(true);
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // If the rules were already accepted, the popup closes and the bid is sent.
                    // Otherwise the rules dialog appears: cancel only closes the dialog and leaves
                    // the popup open, while agreeing sets the flag, closes the popup and bids.
                    if (firstJoinTipsShowed)
                    {
                        dismiss();
                        doBid();
                    } else
                    {
                        NowDialogUtil.createDialog(rootView.getContext(),
                            "拍卖规则告知", "当您参与竞拍后、在本场拍卖结束前，您无法送礼和抽奖，也不能退出房间，否则您的出价将被直接扣掉",
                            "取消", "同意", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null)
                                    {
                                        dialog.dismiss();
                                    }
                                }
                            }, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null)
                                    {
                                        dialog.dismiss();
                                    }
                                    firstJoinTipsShowed = true;
                                    dismiss();
                                    doBid();
                                }
                            }).show();
                    }
                }
            });
            rootView.findViewById(R.id.recharge).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // 点击充值按钮
                    showRechargeDialog();
                }
            });
            updateBalance();
            // auctionInfo is still null here, so the preview price is left blank until
            // setAuctionInfo is called.
            updateAddPriceViewState(false);// 默认给1个
            // A background drawable together with outside-touchable lets a touch outside the popup
            // dismiss it. Focusable lets it take key events such as back.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
            setTouchable(true);
            setFocusable(true);
            setContentView(rootView);
        }


        /**
         * Returns at once if the rules were already accepted. Unlike the confirm path, agreeing
         * here only records the flag and does not place a bid.
         */
        private void showFirstJoinTipAndContinue() {
            if (firstJoinTipsShowed)
            {
                return;
            }

            NowDialogUtil.createDialog(rootView.getContext(),
                "拍卖规则告知", "当您参与竞拍后、在本场拍卖结束前，您无法送礼和抽奖，也不能退出房间，否则您的出价将被直接扣掉",
                "取消", "同意", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                        {
                            dialog.dismiss();
                        }
                    }
                }, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null)
                        {
                            dialog.dismiss();
                        }
                        firstJoinTipsShowed = true;
                    }
                }).show();
        }

        /**
         * @param isTenTime 加价1次、加价10次
         */
        private void updateAddPriceViewState(boolean isTenTime) {
            // Highlights the chosen toggle, dims the other, and recomputes the previewed target
            // price.
            tenTimeSelected = isTenTime;
            if (isTenTime)
            {
                oneTimeView.setBackgroundResource(R.drawable.biz_od_ui_auction_add_price_normal);
                oneTimeTextView.setTextColor(oneTimeTextView.getResources()
                    .getColor(R.color.biz_od_ui_auction_add_price_text_color_normal));
                tenTimeView.setBackgroundResource(R.drawable.biz_od_ui_auction_add_price_selected);
                tenTimeTextView.setTextColor(tenTimeTextView.getResources()
                    .getColor(R.color.biz_od_ui_auction_add_price_text_color_select));
            } else
            {
                oneTimeView.setBackgroundResource(R.drawable.biz_od_ui_auction_add_price_selected);
                oneTimeTextView.setTextColor(oneTimeTextView.getResources()
                    .getColor(R.color.biz_od_ui_auction_add_price_text_color_select));
                tenTimeView.setBackgroundResource(R.drawable.biz_od_ui_auction_add_price_normal);
                tenTimeTextView.setTextColor(tenTimeTextView.getResources()
                    .getColor(R.color.biz_od_ui_auction_add_price_text_color_normal));
            }
            updateCurPrice(auctionInfo);
        }

        public void updateBalance() {
            balanceTextView.setText(String.valueOf(BalanceHelper.getLeftTBalance()));
        }

        public void setAuctionInfo(AuctionInfo auctionInfo) {
            // auctionInfo is dereferenced here, so callers must pass a non-null value.
            this.auctionInfo = auctionInfo;
            // 针对加价按钮进行赋值
            oneTimeTextView.setText("+" + String.valueOf(auctionInfo.priceStep));
            // Labels both steps. For example, priceStep 50 shows "+50" and "+500".
            tenTimeTextView.setText("+" + String.valueOf(auctionInfo.priceStep * 10));
            updateCurPrice(auctionInfo);
        }

        private void updateCurPrice(AuctionInfo auctionInfo) {
            // 当前价格：
            if (auctionInfo == null) return;
            int curPrice;
            // The base price is curPrice when positive, otherwise startPrice. For example, start
            // 100, cur 0, step 10 with ten selected previews 200.
            if (auctionInfo.curPrice > 0)
            {
                curPrice = auctionInfo.curPrice;
            } else
            {
                curPrice = auctionInfo.startPrice;
            }

            if (tenTimeSelected)
            {
                curPrice += (auctionInfo.priceStep * 10);
            } else
            {
                curPrice += auctionInfo.priceStep;
            }
            curPriceTextView.setText(String.valueOf(curPrice));
        }

        private void doBid() {
            // Re-reads the manager's info when the user taps, so the bid uses the latest price
            // rather than the popup's copy.
            AuctionInfo auctionInfo = AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo();
            if (auctionInfo == null) return;
            int curPrice;
            if (auctionInfo.curPrice > 0)
            {
                curPrice = auctionInfo.curPrice;
            } else
            {
                curPrice = auctionInfo.startPrice;
            }
            int addPrice;
            if (tenTimeSelected)
            {
                addPrice = auctionInfo.priceStep * 10;
            } else
            {
                addPrice = auctionInfo.priceStep;
            }

            // 判断账户余额是否足够，如果不够，直接提示。够的话，再发起加价请求
            if ((curPrice + addPrice) > BalanceHelper.getLeftTBalance())
            {
                // 显示余额不足提示
                NowDialogUtil.createDialog(rootView.getContext(),
                    null, "账户余额不足，无法参与竞拍", "取消", "立即充值", new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null)
                            {
                                dialog.dismiss();
                            }
                        }
                    }, new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null)
                            {
                                dialog.dismiss();
                            }
                            showRechargeDialog();
                        }
                    }).show();
                return;
            }

            // Sends the base price and the increment. A result of 0 shows the success tip; any
            // other result shows the failure tip, and 13801 also opens recharge. The click report
            // is sent right after the request, whatever the outcome.
            AuctionManager.getAuctionManager().vipBidReq(curPrice, addPrice, new AuctionManager.IVipBidListener()
            {
                @Override
                public void onResult(int result, String errorMsg) {
                    showAuctionResultTips(result == 0);
                    if (result != 0)
                    {
                        // 如果是因为余额不足，则直接显示充值界面
                        if (result == 13801)
                        {
                            showRechargeDialog();// 显示充值界面
                        }
                    }
                }
            });
            // 点击对象，确定按钮
            doBidClickReport(curPrice, addPrice, tenTimeSelected ? 10 : 1);
        }

        /**
         * Unlike the outer method, this uses the top Activity from the activity manager and does
         * nothing when there is none. Closing the dialog triggers a balance query.
         */
        private void showRechargeDialog() {
            Activity activity = AppRuntime.getActivityMgr().getTopActivity();
            if (activity != null)
            {
                RechargeWebDialog dialog = new RechargeWebDialog();
                dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 关闭充值界面，更新余额
                        BalanceHelper.queryTBalance();
                    }
                });

                Bundle bundle = new Bundle();
                bundle.putString("url", "https://live.example/mobile/app/coins.html?_bid=2626&uin=" + AppRuntime.getAccount().getUid());
                dialog.setArguments(bundle);
                dialog.show(activity.getFragmentManager(), "recharge_dialog");
            }
        }


        /**
         * obj1 is the multiplier (1 or 10), obj2 the increment, obj3 the target price, and res1
         * the current auctionSeq, or 0 when the manager has no info.
         */
        private void doBidClickReport(int curPrice, int addPrice, int times) {
            new ReportTask().setModule("od_auction").setAction("vip_auction_bid")
                .addKeyValue("res1", AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo() != null ?
                    AuctionManager.getAuctionManager().getCurrentAuctionBasicInfo().auctionSeq : 0)
                .addKeyValue("userid", ODCore.getSelfUserId())
                .addKeyValue("obj1", times)
                .addKeyValue("obj2", addPrice)
                .addKeyValue("obj3", curPrice + addPrice)
                .send();
        }
    }
}
