/*
 * Shows a centered dialog that lists reward items: red packets, then coupons, then coins. A caller
 * starts with checkIfNeedToShow. If the server says to show, it waits the requested delay, fetches
 * the reward info, and shows a new RewardDialog with it on the static handler. If the check fails,
 * and again each time the dialog is dismissed, an OperatorCheckRewardEvent is posted so polling
 * resumes. Calling cancelShow drops any pending delayed show.
 */
package com.tencent.now.app.videoroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.ilive_nearby_to_now_transform.IliveNearbyToNowTransform.Coin;
import com.tencent.ilive_nearby_to_now_transform.IliveNearbyToNowTransform.Coupon;
import com.tencent.ilive_nearby_to_now_transform.IliveNearbyToNowTransform.GetRewardsInfoRsp;
import com.tencent.ilive_nearby_to_now_transform.IliveNearbyToNowTransform.LatencyShowRsp;
import com.tencent.ilive_nearby_to_now_transform.IliveNearbyToNowTransform.RedPacket;
import com.tencent.litelive.module.ApkDownload.ApkDownloadMgr;
import com.tencent.now.app.videoroom.RewardListAdapter.RewardItem;
import com.tencent.now.app.videoroom.logic.TransformToNowDataManager;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间奖励对话框
 */

public class RewardDialog extends DialogFragment implements View.OnClickListener {

  /**
   * The same list object is handed to the adapter in initView, so clearing and refilling it here
   * is what the ListView displays.
   */
  private List<RewardListAdapter.RewardItem> mRewardData = new ArrayList<>();
  private RewardListAdapter mAdapter;

  private Dialog mDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_reward, container, false);
    // Configures the dialog window: no title bar, dismissable by an outside touch, and a
    // transparent background that lets the layout's own shape show.
    mDialog = getDialog();
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setCanceledOnTouchOutside(true);
    Window windows = mDialog.getWindow();
    if (windows != null) {
      windows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    initView(v);

    return v;
  }

  /**
   * Reapplies the background, wrap-content size and centering on every resume.
   */
  @Override
  public void onResume() {
    super.onResume();
    Window windows = mDialog.getWindow();
    if (windows != null) {
      windows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      windows.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
      windows.setGravity(Gravity.CENTER);
    }
  }

  private void initView(View v) {
    ListView rewardList = (ListView) v.findViewById(R.id.reward_list);

    mAdapter = new RewardListAdapter(getContext());
    mAdapter.setData(mRewardData);
    rewardList.setAdapter(mAdapter);

    v.findViewById(R.id.close).setOnClickListener(this);
    v.findViewById(R.id.btn_i_know).setOnClickListener(this);
    v.findViewById(R.id.btn_goto_use).setOnClickListener(this);
  }

  /**
   * May be called before the view exists, as getRewardInfoAndShow does. In that case mAdapter is
   * still null and only mRewardData is filled, and initView binds it later.
   */
  public void setData(GetRewardsInfoRsp rsp) {
    parseRewardData(rsp);
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Converts an amount counted in hundredths into a display string. A whole result drops the
   * decimal, so 500 becomes "5". Otherwise it keeps the double's text, so 1234 becomes "12.34" and
   * 1250 becomes "12.5".
   */
  private String getRedPacketNum(int num) {
    double n = num / 100.0;
    if (n % 1 == 0) {
      return (int) n + "";
    } else {
      return n + "";
    }
  }

  /**
   * Rebuilds the list from scratch. A null list for any category simply skips that category.
   */
  private void parseRewardData(GetRewardsInfoRsp rsp) {
    mRewardData.clear();

    List<RedPacket> redPackets = rsp.red_packet.get();
    if (redPackets != null) {
      for (RedPacket redPacket : redPackets) {
        RewardItem rewardItem = new RewardItem();
        rewardItem.title = redPacket.name.get();
        rewardItem.num = getRedPacketNum(redPacket.money.get());
        rewardItem.type = RewardItem.TYPE_RED_PACKET;
        rewardItem.desc = "可在APP内提现";
        rewardItem.expired = redPacket.expired_time.get();
        mRewardData.add(rewardItem);
      }
    }

    List<Coupon> coupons = rsp.coupon.get();
    if (coupons != null) {
      for (Coupon coupon : coupons) {
        RewardItem rewardItem = new RewardItem();
        rewardItem.title = coupon.name.get();
        rewardItem.num = coupon.amount.get() + "";
        rewardItem.type = RewardItem.TYPE_COUPON;
        rewardItem.desc = coupon.desc.get();
        rewardItem.expired = coupon.expired_time.get();
        mRewardData.add(rewardItem);
      }
    }

    List<Coin> coins = rsp.coin.get();
    if (coins != null) {
      for (Coin coin : coins) {
        RewardItem rewardItem = new RewardItem();
        rewardItem.title = coin.name.get();
        rewardItem.num = coin.amount.get() + "";
        rewardItem.type = RewardItem.TYPE_COIN;
        // Division binds tighter than string concatenation, so the coin amount is divided by ten
        // before it is appended.
        rewardItem.desc = "价值 ¥" + coin.amount.get() / 10;
        rewardItem.expired = coin.expired_time.get();
        mRewardData.add(rewardItem);
      }
    }
  }

  /**
   * Each of the three buttons dismisses the dialog with state loss allowed, and "go to use" first
   * starts the manual download. One report is sent per click, and an unmatched id reports an empty
   * action.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    String action = "";
    if (id == R.id.btn_i_know) {
      dismissAllowingStateLoss();
      action = "zhibojian_clk2";
    } else if (id == R.id.close) {
      dismissAllowingStateLoss();
      action = "zhibojian_clk3";
    } else if (id == R.id.btn_goto_use) {
      ApkDownloadMgr.getkInst().downloadManual(getActivity(), ApkDownloadMgr.enum_from.enum_from_reward_dialog);
      dismissAllowingStateLoss();
      action = "zhibojian_clk1";
    }
    new ReportTask().setModule("zhibojian_window").setAction(action).send();
  }

  public static class OperatorCheckRewardEvent {
    // 轮询检测奖励
  }

  /**
   * The delay is taken from latency_show and clamped to zero, so a negative value means the dialog
   * shows at once. Any failure, or is_show other than 1, falls back to polling instead.
   */
  public static void checkIfNeedToShow(final Activity activity) {
    TransformToNowDataManager.getInstance().checkShowInfo(new TransformToNowDataManager.CheckShowCallback() {
      @Override
      public void onResult(final boolean success, LatencyShowRsp rsp) {
        if (success && rsp.is_show.get() == 1) {
          long delay = rsp.latency_show.get();
          if (delay < 0) {
            delay = 0;
          }
          // 延时 或者 立即
          sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              getRewardInfoAndShow(activity);
            }
          }, delay);
        } else {
          // 轮询
          EventCenter.post(new OperatorCheckRewardEvent());
        }
      }
    });
  }

  /**
   * Closing the dialog by any route restarts reward polling.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // 轮询
    EventCenter.post(new OperatorCheckRewardEvent());
  }

  /**
   * Only a FragmentActivity can host the dialog, so other activities are ignored. The fragment
   * manager is captured before the asynchronous reward request.
   */
  private static void getRewardInfoAndShow(Activity activity) {
    if (!(activity instanceof FragmentActivity)) {
      return;
    }
    final FragmentManager fragMgr = ((FragmentActivity) activity).getSupportFragmentManager();
    TransformToNowDataManager.getInstance().requestRewardInfo(new TransformToNowDataManager.RewardInfoCallback() {
      @Override
      public void onResult(boolean success, final GetRewardsInfoRsp rsp) {
        if (success && rsp.is_show.get() == 1) {
          sHandler.post(new Runnable() {
            @Override
            public void run() {
              // Showing the dialog and removing the clarity-change fragment can throw
              // IllegalStateException, for example once the activity's state has been saved. That
              // exception is logged, and the dialog is skipped without a crash.
              try {
                RewardDialog rewardDialog = new RewardDialog();
                rewardDialog.setData(rsp);
                rewardDialog.show(fragMgr, "reward_dialog");

                // stop 下载弹窗
                ApkDownloadMgr.getkInst().stopShowClarityChangeDialog();
                // After stopping the download prompt, any clarity-change dialog that is already
                // shown gets removed so it does not stack with the reward dialog.
                Fragment fragment = fragMgr.findFragmentByTag("video_clarity_change_dialog");
                if (fragment != null) {
                  FragmentTransaction transition = fragMgr.beginTransaction();
                  transition.remove(fragment);
                  transition.commit();
                }

                new ReportTask().setModule("zhibojian_window").setAction("zhibojian_show").send();
              } catch (IllegalStateException e) {
                LogUtil.e("RewardDialog", e.getMessage());
              }
            }
          });
        }
      }
    });
  }

  /**
   * A static handler created at class initialization with that thread's Looper. It is shared by
   * every delayed or posted show, so cancelShow can clear them all at once.
   */
  private static Handler sHandler = new Handler();

  /**
   * Drops pending delayed shows and posted shows. A reward request that is still in flight can
   * still post a new show when it returns.
   */
  public static void cancelShow() {
    sHandler.removeCallbacksAndMessages(null);
  }
}
