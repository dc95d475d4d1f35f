/*
 * Extends the standard mini card operation row for the dating room. When the viewer is not the
 * chief anchor and the shown user is in the dating list's VIP seats, a divider and a gift button
 * are appended and a GiftController is bound to the button. mInitGift records that binding and
 * gates both the controller release and the dark follow styling. A LinkMicGiftEvent listener
 * closes the card, and the main-page and follow clicks send a report after the base behaviour
 * runs.
 */
package com.tencent.now.od.ui.minicard;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.QueryAnchorSubscriberEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.userinfomation.miniusercrad.MiniCardReportHelper;
import com.tencent.now.app.userinfomation.miniusercrad.NewMiniUserInfoDialog;
import com.tencent.now.app.userinfomation.miniusercrad.part.operate.NormalOpPart;
import com.tencent.now.app.videoroom.LinkMicGiftEvent;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.gift.GiftController;
import com.tencent.room.R;

public class ODOpPart extends NormalOpPart
{
	/**
	 * Holds the context of the inflated card view, assigned in onCreateView. addGiftAction builds
	 * its views from it, so that method must run after this is set.
	 */
	private Context mContext;
	private GiftController mGiftController;
	private FrameLayout mGiftAction;
	/**
	 * Becomes true only after addGiftAction has called init on the controller. Each uinit call in
	 * this class checks this flag first.
	 */
	private boolean mInitGift;

	public ODOpPart(Bundle params)
	{
		super(params);
		mGiftController = new GiftController();
	}

	private Eventor mEventor = new Eventor()
			.addOnEvent(new OnEvent<LinkMicGiftEvent>()
			{
				@Override
				public void onRecv(LinkMicGiftEvent linkMicGiftEvent)
				{
					// Drops all listeners, then closes the card. The gift controller is released
					// only if it was initialised.
					mEventor.removeAll();
					dismissDialog();
					if (mInitGift)
					{
						mGiftController.uinit();
					}

				}
			});

	@Override
	public void onCreateView(NewMiniUserInfoDialog dialog, View view)
	{
		super.onCreateView(dialog, view);
		mContext = view.getContext();
		//判断是否是主持人
		boolean isAnchor = StageHelper.isSelfChiefAnchor();

		IGame game = ODRoom.getIODRoom().getGame();
		if (game != null)
		{
			IVipSeatList vipSeatList = game.getDatingList();
			// The chief anchor never gets the gift button. A different viewer gets it only when
			// isVipUser finds the shown uin in the dating list.
			if (!isAnchor && DatingListUtils.isVipUser(vipSeatList, mUin, false))
			{

				addGiftAction();
			}

		}
		else
		{
			// Without a game there is no VIP list, so no gift button is added and mInitGift stays
			// false.
			LogUtil.w("ODOpPart","onCreateView时获取到的房间玩法为Null");

		}


		// The main-page action is shown whether or not a gift button was added.
		mMainPageAction.setVisibility(View.VISIBLE);


		//显示黑色关注
		showBlackFollow();


	}

	@Override
	protected void showFollowStatus(QueryAnchorSubscriberEvent event)
	{
		super.showFollowStatus(event);
		// Runs after the base class has applied its follow status, so the dark styling is laid on
		// top of whatever the base set.
		showBlackFollow();
	}


	private void showBlackFollow()
	{
		// The dark styling is applied only when the gift button exists; otherwise the base follow
		// look is kept.
		if (mInitGift)
		{
			mFollowStatus.setTextColor(mFollowStatus.getResources().getColorStateList(R.color.button_text));
			// Passing null for all four sides removes every compound drawable from the follow
			// text.
			mFollowStatus.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Teardown removes the listeners and releases the controller under the same mInitGift
		// condition used by the event path.
		mEventor.removeAll();
		if (mInitGift)
		{
			mGiftController.uinit();
		}

	}

	private void addGiftAction()
	{
		mGiftAction = new FrameLayout(mContext);
		// Width 0 with weight 1 makes the button take its share of the row's width by weight, as
		// LinearLayout does for weighted children.
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		mGiftAction.setLayoutParams(params);
		mGiftAction.setBackgroundResource(com.tencent.now.od.ui.R.drawable.selector_mini_userinfo_item_bkg);

		TextView textView = new TextView(mContext);
		FrameLayout.LayoutParams textParams =
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);

		textParams.gravity = Gravity.CENTER;
		textView.setLayoutParams(textParams);
		textView.setText(com.tencent.now.od.ui.R.string.biz_od_ui_gift);
		textView.setTextColor(mContext.getResources().getColor(com.tencent.now.od.ui.R.color.biz_od_ui_gift_action_color));
		textView.setTextSize(16);
		// Sets a 5dp gap between the gift icon and its label, converted to pixels for the device
		// density.
		textView.setCompoundDrawablePadding(DeviceManager.dip2px(mContext,5f));
		textView.setCompoundDrawablesWithIntrinsicBounds(com.tencent.now.od.ui.R.drawable.biz_od_ui_mini_gift,0,0,0);

		View devider = new View(mContext);
		devider.setBackgroundColor(Color.parseColor("#e6e6e6"));
		LinearLayout.LayoutParams deviderParams = new LinearLayout.LayoutParams(
				mContext.getResources().getDimensionPixelSize(com.tencent.now.od.ui.R.dimen.biz_od_ui_mini_bottom_devide_width),
				mContext.getResources().getDimensionPixelSize(com.tencent.now.od.ui.R.dimen.biz_od_ui_mini_bottom_devide_height));

		deviderParams.gravity = Gravity.CENTER_VERTICAL;
		devider.setLayoutParams(deviderParams);

		// The divider is added before the button, so it sits between the existing actions and the
		// gift button. The label goes inside the button afterwards.
		mOperationContent.addView(devider);
		mOperationContent.addView(mGiftAction);
		mGiftAction.addView(textView);


		// init runs only once the button is in the view hierarchy. mInitGift is set right after
		// it, so teardown and the follow styling know the controller is live.
		mGiftController.init(mContext,mGiftAction,mUin);
		mInitGift = true;
	}

	@Override
	protected void onMainPageBtnClick()
	{
		super.onMainPageBtnClick();
		// Code 3 marks a main-page click in the shared report. The follow button sends 1, and the
		// top bar's report button sends 2.
		MiniCardReportHelper.reportBottomPartClick(3,mMainRoomId,mAnchorUin,mEnterRoomSouce);
	}

	@Override
	public void onFollowBtnClick()
	{
		super.onFollowBtnClick();
		// Sent after the base follow handling, with the same room id, anchor uin and entry source
		// as the other bottom-part reports.
		MiniCardReportHelper.reportBottomPartClick(1,mMainRoomId,mAnchorUin,mEnterRoomSouce);
	}
}
