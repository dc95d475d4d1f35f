/*
 * Shows in-room guides, only when running as the browser plugin. It does so according to a
 * per-room list of stage policies fetched from the server. setRoomContext resets state and
 * requests the policies, waiting for login first if needed. The response schedules a delayed
 * follow-the-anchor dialog and may post an in-room recommend event. Later, onExitRoom picks an
 * exit-time guide: a full-screen activity, a switch guide or a red packet dialog. The scene flags,
 * shared by all methods, decide what may show next, and each shown or dismissed guide is reported
 * back through reportActionReq with a numeric action code.
 */
package com.tencent.now.app.videoroom.roomguide;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.common_interface.AppParam;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.plugin.NowPluginProxy;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.module.room.AnchorService;
import com.tencent.hy.module.room.AnchorSubscribeEvent;
import com.tencent.iliveRoomStagePolicyForBrowser.iliveRoomStagePolicyForBrowser;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.avmgr.LivePlayerCenter;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.events.ExitRoomSwitchGuideEvent;
import com.tencent.now.app.room.events.RoomInnerRecommendEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.redpacket.RedPacketDialog;
import com.tencent.now.app.videoroom.widget.GuideSubscribeDialog;
import com.tencent.now.channel.core.IPCHelper;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.login.LoginEvent;
import com.tencent.room.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class GuideManager
{
  /**
   * Created eagerly and shared by every room; all fields below describe the room last passed to
   * setRoomContext.
   */
  private static GuideManager guideManager = new GuideManager();
  private static final String TAG = "GuideManager";
  /**
   * Set by showThirdSceneGuide; cleared by dismissSubscribeDialog or a full unInit.
   */
  GuideSubscribeDialog guideSubscribeDialog;
  /**
   * Together with firstScene and liveOver, makes unInit(false) clear only these flags and makes
   * openLiveHall(false) return early.
   */
  private boolean onNewIntent = false;
  /**
   * Set once the first-scene activity is launched; while true it also blocks the delayed subscribe
   * dialog.
   */
  private boolean firstScene = false;
  /**
   * Once true, onExitRoom returns true on every later exit without selecting or reporting again.
   */
  private boolean secondScene = false;
  /**
   * Set when a guest taps the subscribe button; onLoginSuccess consumes it.
   */
  private boolean thirdScene = false;
  /**
   * Stays null until a response with result 0 arrives; each such response replaces it.
   */
  private List<iliveRoomStagePolicyForBrowser.RoomStagePolicy> roomStagePolicyList;
  private RoomContext roomContext;
  private boolean liveOver = false;
  /**
   * Holds the login listener added by setRoomContext; both the listener itself and unInit remove
   * it.
   */
  private Eventor eventor = new Eventor();
  /**
   * Posted with a delay by handleThirdScene and removed by unInit.
   */
  private Runnable thirdSceneRunnable = new Runnable()
  {
    public void run()
    {
      GuideManager.this.showThirdSceneGuide();
    }
  };
  /**
   * Set on the first evaluated exit, even if no policy matches, so later exits return false until
   * a full unInit.
   */
  private boolean sceneShowing = false;
  /**
   * Cleared when the action button is tapped, so the dismiss listener reports a close only when
   * the user left without tapping; only a full unInit sets it back to true.
   */
  private boolean userCloseSubscribeDialog = true;
  /**
   * Posted 3000 ms after a successful follow, so the user sees the followed state before the
   * dialog closes.
   */
  private Runnable dismissSubscribeDialog = new Runnable()
  {
    public void run()
    {
      if (GuideManager.this.guideSubscribeDialog != null) {
        GuideManager.this.guideSubscribeDialog.dismiss();
      }
      GuideManager.this.guideSubscribeDialog = null;
      GuideManager.this.subscribeActionView = null;
    }
  };
  /**
   * Non-null only while a subscribe dialog built here is live; the subscriber uses it to ignore
   * unrelated follow events.
   */
  private View subscribeActionView;
  private Subscriber<AnchorSubscribeEvent> anchorSubscribeEventSubscriber = new Subscriber<AnchorSubscribeEvent>()
  {
    public void onEvent(AnchorSubscribeEvent event)
    {
      // Ignores events for other anchors and events that arrive when no dialog is showing.
      if ((GuideManager.this.roomContext == null) || (GuideManager.this.roomContext.mAnchorInfo == null) || (event.uin != GuideManager.this.roomContext.mAnchorInfo.uin) || (GuideManager.this.subscribeActionView == null)) {
        return;
      }
      // A failed follow leaves the dialog open with the button enabled, so the user can retry.
      if (!event.subscribe)
      {
        UIUtil.showToast("关注失败，请重试", false, 0);
        return;
      }
      GuideManager.this.subscribeActionView.findViewById(R.id.plus).setVisibility(View.GONE);
      ((TextView)GuideManager.this.subscribeActionView.findViewById(R.id.tv_right)).setText("已关注");
      GuideManager.this.subscribeActionView.setEnabled(false);
      ThreadCenter.postDefaultUITask(GuideManager.this.dismissSubscribeDialog, 3000L);
    }
  };
  
  public static GuideManager getGuideManager()
  {
    return guideManager;
  }
  
  /**
   * Outside the plugin this does nothing. unInit(false) runs first: if firstScene, liveOver or
   * onNewIntent is set, only those flags are cleared, so the old policy list, secondScene and
   * sceneShowing survive into this room. A logged-in account whose uid is still 0 defers the query
   * until a LoginEvent with code 0.
   */
  public void setRoomContext(RoomContext roomContext)
  {
    if (!AppConfig.isQQBrowserPlugin()) {
      return;
    }
    unInit(false);
    this.roomContext = roomContext;
    if ((!AppRuntime.getLoginMgr().isGuestStatus()) && (AppRuntime.getAccount() != null) && (AppRuntime.getAccount().getUid() == 0L))
    {
      // not logged in yet: wait for the login event before querying
      this.eventor.addOnEvent(new OnEvent<LoginEvent>()
      {
        public void onRecv(LoginEvent event)
        {
          LogUtil.i("GuideManager", "onRecv logined event.code=" + event.code);
          if (event.code == 0)
          {
            // Removing the listener before querying keeps later login events from sending the
            // query again.
            GuideManager.this.eventor.removeAll();
            GuideManager.this.queryGuidePolicy();
          }
        }
      });
    }
    else
    {
      queryGuidePolicy();
    }
    NotificationCenter.defaultCenter().subscriber(AnchorSubscribeEvent.class, this.anchorSubscribeEventSubscriber);
  }
  
  /**
   * Returns true only when the switch guide (now or earlier) or the red packet dialog was shown.
   * Launching the first-scene activity still returns false.
   */
  public boolean onExitRoom()
  {
    // Landscape rooms and rooms without a fetched, non-empty policy list get no exit guide.
    if ((!AppConfig.isQQBrowserPlugin()) || (this.roomContext == null) || (this.roomContext.mIsLandscape) || (this.roomStagePolicyList == null) || (this.roomStagePolicyList.isEmpty())) {
      return false;
    }
    if (this.secondScene) {
      return true;
    }
    if (this.sceneShowing) {
      return false;
    }
    this.sceneShowing = true;
    // pick the exit policy with the lowest priority value
    iliveRoomStagePolicyForBrowser.RoomStagePolicy selectedPolicy = null;
    for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : this.roomStagePolicyList)
    {
      // Only actions 1, 2 and 8 compete, and the lowest priority value wins; because the
      // comparison is strict, the earlier policy wins a tie. For example, priorities 3 then 1
      // select the second policy.
      if (((policy.action.get() == 1) || (policy.action.get() == 2) || (policy.action.get() == 8)) && ((selectedPolicy == null) || (selectedPolicy.priority.get() > policy.priority.get()))) {
        selectedPolicy = policy;
      }
    }
    if (selectedPolicy == null) {
      return false;
    }
    if (selectedPolicy.action.get() == 1)
    {
      showFirstSceneGuide();
      reportActionReq(1, selectedPolicy.policy_id.get());
      return false;
    }
    if (selectedPolicy.action.get() == 2)
    {
      // The switch guide needs an op-4 condition whose limit, in minutes, the time since entering
      // has not yet reached. Example: limit 5, entered 2 minutes ago, so 120000 < 300000 and the
      // guide shows. If no condition matches, the method returns false.
      if (!selectedPolicy.conditions.isEmpty())
      {
        for (iliveRoomStagePolicyForBrowser.Condition condition : selectedPolicy.conditions.get())
        {
          LogUtil.i("GuideManager", "second condition op = " + condition.op.get() + ", value = " + condition.limit_value.get());
          // A non-positive enter time never satisfies the condition.
          if ((condition.op.get() == 4) && (this.roomContext.mEnterRoomBeginTime > 0L) && (System.currentTimeMillis() - this.roomContext.mEnterRoomBeginTime < condition.limit_value.get() * 60L * 1000L))
          {
            showSecondSceneGuide();
            reportActionReq(selectedPolicy.action.get(), selectedPolicy.policy_id.get());
            return true;
          }
        }
      }
    }
    else if (selectedPolicy.action.get() == 8)
    {
      // Returns true even when no top activity exists and the dialog is skipped; the report is
      // sent inside showRedPacketDialog.
      showRedPacketDialog();
      return true;
    }
    return false;
  }
  
  public void setLiveOver(boolean liveOver)
  {
    if (!AppConfig.isQQBrowserPlugin()) {
      return;
    }
    this.liveOver = liveOver;
  }
  
  public void setOnNewIntent(boolean onNewIntent)
  {
    if (!AppConfig.isQQBrowserPlugin()) {
      return;
    }
    this.onNewIntent = onNewIntent;
  }
  
  /**
   * Unlike most public methods, this one does not check the plugin flag. It is true when any
   * fetched policy carries action 6.
   */
  public boolean showRoomInnerRecommend()
  {
    if (this.roomStagePolicyList != null)
    {
      for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : this.roomStagePolicyList) {
        if (policy.action.get() == 6) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Acts only after a guest tapped the subscribe button. The policy list is fetched again, then
   * the anchor is followed with source 110.
   */
  public void onLoginSuccess()
  {
    if (!AppConfig.isQQBrowserPlugin()) {
      return;
    }
    if (this.thirdScene)
    {
      this.thirdScene = false;
      queryGuidePolicy();
      subscribeAnchor();
    }
  }
  
  public boolean isSecondSceneShown()
  {
    return this.secondScene;
  }
  
  /**
   * With force false and any of firstScene, liveOver or onNewIntent set, only those three flags
   * are cleared and the pending delayed dialog is cancelled. Otherwise every field is reset and
   * the follow-event subscription is dropped.
   */
  public void unInit(boolean force)
  {
    if (!AppConfig.isQQBrowserPlugin()) {
      return;
    }
    if ((!force) && ((this.firstScene) || (this.liveOver) || (this.onNewIntent)))
    {
      this.firstScene = false;
      this.liveOver = false;
      this.onNewIntent = false;
      ThreadCenter.removeDefaultUITask(this.thirdSceneRunnable);
      return;
    }
    this.sceneShowing = false;
    this.firstScene = false;
    this.secondScene = false;
    this.thirdScene = false;
    this.liveOver = false;
    this.onNewIntent = false;
    this.roomContext = null;
    this.roomStagePolicyList = null;
    this.userCloseSubscribeDialog = true;
    this.guideSubscribeDialog = null;
    this.subscribeActionView = null;
    this.eventor.removeAll();
    ThreadCenter.removeDefaultUITask(this.thirdSceneRunnable);
    NotificationCenter.defaultCenter().unsubscribe(AnchorSubscribeEvent.class, this.anchorSubscribeEventSubscriber);
  }
  
  /**
   * Actions 1, 2 and 3 compete by lowest priority. Only when action 3 wins is the dialog
   * scheduled, so a higher-priority action-1 or action-2 policy suppresses it.
   */
  private void handleThirdScene()
  {
    if (this.roomStagePolicyList == null) {
      return;
    }
    iliveRoomStagePolicyForBrowser.RoomStagePolicy selectedPolicy = null;
    for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : this.roomStagePolicyList)
    {
      if (((policy.action.get() == 1) || (policy.action.get() == 2) || (policy.action.get() == 3)) && ((selectedPolicy == null) || (selectedPolicy.priority.get() > policy.priority.get()))) {
        selectedPolicy = policy;
      }
    }
    if (selectedPolicy == null) {
      return;
    }
    if (selectedPolicy.action.get() == 3)
    {
      if (selectedPolicy.conditions.isEmpty()) {
        return;
      }
      for (iliveRoomStagePolicyForBrowser.Condition condition : selectedPolicy.conditions.get())
      {
        LogUtil.i("GuideManager", "third condition op = " + condition.op.get() + ", value = " + condition.limit_value.get());
        // Only the first op-3 condition counts. A limit of 2 schedules the dialog 120000 ms later,
        // and a negative limit schedules nothing.
        if (condition.op.get() == 3)
        {
          // limit_value is in minutes
          if (condition.limit_value.get() >= 0L) {
            ThreadCenter.postDefaultUITask(this.thirdSceneRunnable, condition.limit_value.get() * 60L * 1000L);
          }
          return;
        }
      }
    }
  }
  
  /**
   * Posts one event for the first policy with action 6, however many such policies there are.
   */
  private void handleRoomInnerRecommend()
  {
    if (this.roomStagePolicyList == null) {
      return;
    }
    for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : this.roomStagePolicyList) {
      if (policy.action.get() == 6)
      {
        RoomInnerRecommendEvent event = new RoomInnerRecommendEvent();
        event.show = true;
        EventCenter.post(event);
        return;
      }
    }
  }
  
  private void showFirstSceneGuide()
  {
    if ((AppRuntime.getActivityMgr().getTopActivity() == null) || (this.roomContext == null))
    {
      LogUtil.i("GuideManager", "showThirdSceneGuide roomContext is null");
      return;
    }
    this.firstScene = true;
    // The intent is started from the application context, which Android requires to carry
    // FLAG_ACTIVITY_NEW_TASK.
    Intent intent = new Intent(AppRuntime.getContext(), FirstSceneGuideActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("room_cover_url", this.roomContext.mCoverUrl);
    AppRuntime.getContext().startActivity(intent);
    GuideReport.reportFirstScene(1);
  }
  
  /**
   * The flag makes repeat calls no-ops; video is paused before the guide event is posted.
   */
  private void showSecondSceneGuide()
  {
    if (this.secondScene) {
      return;
    }
    this.secondScene = true;
    AppRuntime.getComponent(LivePlayerCenter.class).pauseVideo();
    ExitRoomSwitchGuideEvent event = new ExitRoomSwitchGuideEvent();
    event.show = true;
    EventCenter.post(event);
  }
  
  /**
   * Skipped without any report once the first scene was launched, after the room is gone, when the
   * anchor is already followed, or when the activity, anchor info or head image URL is missing.
   */
  private void showThirdSceneGuide()
  {
    if (this.firstScene)
    {
      LogUtil.i("GuideManager", "showThirdSceneGuide firstScene is true");
      return;
    }
    if (this.roomContext == null)
    {
      LogUtil.i("GuideManager", "showThirdSceneGuide roomContext is null");
      return;
    }
    if (this.roomContext.mIsSubscribAnchor)
    {
      LogUtil.i("GuideManager", "showThirdSceneGuide roomContext mIsSubscribAnchor = true");
      return;
    }
    if ((AppRuntime.getActivityMgr().getTopActivity() == null) || (this.roomContext.mAnchorInfo == null) || (this.roomContext.mAnchorInfo.headLogoUrl == null))
    {
      LogUtil.i("GuideManager", "showThirdSceneGuide activity or mAnchorInfo is null");
      return;
    }
    this.guideSubscribeDialog = GuideSubscribeDialog.newInstance(AppRuntime.getActivityMgr().getTopActivity());
    this.guideSubscribeDialog.headUrl(this.roomContext.mAnchorInfo.headLogoUrl).content("喜欢我，就关注一下吧");
    // The anchor uin is captured when the dialog is shown, while the room ids are read from
    // roomContext at click time.
    final long anchorUin = this.roomContext.mAnchorInfo.uin;
    this.subscribeActionView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.layout_guide_subscribe_one_btn_accept_action, null);
    this.subscribeActionView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // Cleared before the follow starts, so the dismiss listener does not report this as a user
        // close.
        GuideManager.this.userCloseSubscribeDialog = false;
        if (AppRuntime.getLoginMgr().isGuestStatus())
        {
          // subscribe after login completes, see onLoginSuccess
          GuideManager.this.thirdScene = true;
          NowPluginProxy.notifyNoLogin(1);
        }
        else
        {
          ((AnchorService)ProtocolContext.getInstance().getSystemObject("anchor_service")).subscribeAnchor(anchorUin, 111, GuideManager.this.roomContext.getMainRoomId(), GuideManager.this.roomContext.getSubRoomId());
        }
        GuideReport.reportThirdScene(2);
      }
    });
    this.guideSubscribeDialog.actionBtn(this.subscribeActionView);
    this.guideSubscribeDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialog)
      {
        if (GuideManager.this.userCloseSubscribeDialog)
        {
          GuideReport.reportThirdScene(3);
          GuideManager.this.reportActionReq(7, 0L);
        }
      }
    });
    // Any open dialog fragment with this tag is closed first, allowing state loss, so the two
    // dialogs do not overlap.
    Fragment fragment = AppRuntime.getActivityMgr().getTopActivity().getFragmentManager().findFragmentByTag("mini_user_info_dialog");
    if ((fragment instanceof DialogFragment)) {
      ((DialogFragment)fragment).dismissAllowingStateLoss();
    }
    this.guideSubscribeDialog.show();
    // The show is reported with the id of the first action-3 policy, if one exists.
    if (this.roomStagePolicyList != null)
    {
      for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : this.roomStagePolicyList)
      {
        if (policy.action.get() == 3)
        {
          reportActionReq(3, policy.policy_id.get());
          break;
        }
      }
    }
    GuideReport.reportThirdScene(1);
  }
  
  /**
   * Does nothing without a top activity. Otherwise it pauses video and reports action 8 on show
   * and 9 on dismiss, each with the id of the first action-8 policy.
   */
  private void showRedPacketDialog()
  {
    Activity topActivity = AppRuntime.getActivityMgr().getTopActivity();
    if (topActivity != null)
    {
      AppRuntime.getComponent(LivePlayerCenter.class).pauseVideo();
      RedPacketDialog dialog = new RedPacketDialog();
      dialog.setOnDismissListener(new BaseDialogFragment.OnDismissListener()
      {
        public void onDismiss(DialogInterface dialogInterface)
        {
          if (GuideManager.this.roomStagePolicyList != null)
          {
            for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : GuideManager.this.roomStagePolicyList)
            {
              if (policy.action.get() == 8)
              {
                GuideManager.this.reportActionReq(9, policy.policy_id.get());
                return;
              }
            }
          }
        }
      });
      dialog.show(topActivity.getFragmentManager(), "");
      if (this.roomStagePolicyList != null)
      {
        for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : this.roomStagePolicyList)
        {
          if (policy.action.get() == 8)
          {
            reportActionReq(8, policy.policy_id.get());
            return;
          }
        }
      }
    }
  }
  
  /**
   * Reports action 10 with the first action-8 policy id; with no list or no such policy it sends
   * nothing.
   */
  public void onOpenRedPacket()
  {
    if (this.roomStagePolicyList != null)
    {
      for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : this.roomStagePolicyList)
      {
        if (policy.action.get() == 8)
        {
          reportActionReq(10, policy.policy_id.get());
          return;
        }
      }
    }
  }
  
  /**
   * force bypasses the scene flags but not the plugin check. The loop does not stop at a match, so
   * one host request is sent for each policy with action 5.
   */
  public void openLiveHall(boolean force)
  {
    if ((!AppConfig.isQQBrowserPlugin()) || ((!force) && ((this.firstScene) || (this.liveOver) || (this.onNewIntent)))) {
      return;
    }
    if (this.roomStagePolicyList == null) {
      return;
    }
    for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : this.roomStagePolicyList) {
      if (policy.action.get() == 5) {
        IPCHelper.sendBizReqToHost(26, new Bundle(), null);
      }
    }
  }
  
  /**
   * Follows with source 110, while the dialog button uses source 111.
   */
  private void subscribeAnchor()
  {
    if ((this.roomContext == null) || (this.roomContext.mAnchorInfo == null))
    {
      LogUtil.i("GuideManager", "showThirdSceneGuide activity or mAnchorInfo is null");
      return;
    }
    ((AnchorService)ProtocolContext.getInstance().getSystemObject("anchor_service")).subscribeAnchor(this.roomContext.mAnchorInfo.uin, 110, this.roomContext.getMainRoomId(), this.roomContext.getSubRoomId());
  }
  
  /**
   * Skipped in landscape rooms. The guid falls back to the device id when AppParam.sGUID is empty.
   * A non-zero result, a parse failure, an error or a timeout leaves roomStagePolicyList
   * unchanged.
   */
  private void queryGuidePolicy()
  {
    if ((this.roomContext == null) || (this.roomContext.mRoomInitArgs == null) || (this.roomContext.mIsLandscape))
    {
      LogUtil.i("GuideManager", "roomContext or mRoomInitArgs is null");
      return;
    }
    iliveRoomStagePolicyForBrowser.GetRoomStagePolicyReq req = new iliveRoomStagePolicyForBrowser.GetRoomStagePolicyReq();
    req.guid.set(TextUtils.isEmpty(AppParam.sGUID) ? DeviceUtils.getDeviceId() : AppParam.sGUID);
    req.room_id.set(this.roomContext.getMainRoomId());
    req.source.set(LauncherUtil.from);
    LogUtil.i("GuideManager", "GetRoomStagePolicyReq guid = " + req.guid.get() + ", room_id = " + req.room_id.get() + ", source = " + req.source.get());
    new CsTask().cmd(1097).subcmd(1).onRecv(new OnCsRecv()
      {
        public void onRecv(byte[] data)
        {
          iliveRoomStagePolicyForBrowser.GetRoomStagePolicyRsp rsp = new iliveRoomStagePolicyForBrowser.GetRoomStagePolicyRsp();
          try
          {
            rsp.mergeFrom(data);
            int result = rsp.result.get();
            LogUtil.i("GuideManager", "GetRoomStagePolicyReq result= %d", result);
            if (result == 0)
            {
              GuideManager.this.roomStagePolicyList = rsp.policies.get();
              StringBuilder actions = new StringBuilder();
              for (iliveRoomStagePolicyForBrowser.RoomStagePolicy policy : GuideManager.this.roomStagePolicyList) {
                actions.append(policy.action.get()).append(", ");
              }
              LogUtil.i("GuideManager", "roomStagePolicyList ids = " + actions.toString());
              // Both handlers run only after the list is stored, because each reads
              // roomStagePolicyList.
              GuideManager.this.handleThirdScene();
              GuideManager.this.handleRoomInnerRecommend();
            }
            return;
          }
          catch (IOException e)
          {
            LogUtil.i("GuideManager", "GetRoomStagePolicyReq err");
            return;
          }
        }
      }).onError(new OnCsError()
      {
        public void onError(int code, String msg)
        {
          LogUtil.e("GuideManager", "GetRoomStagePolicyReq error code = " + code);
        }
      }).onTimeout(new OnCsTimeout()
      {
        public void onTimeout()
        {
          LogUtil.e("GuideManager", "GetRoomStagePolicyReq onTimeout");
        }
      }).send(req);
  }
  
  /**
   * Sends a report and only logs the outcome. roomContext must be non-null here, since its room id
   * is read without a check.
   */
  private void reportActionReq(int action, long policyId)
  {
    iliveRoomStagePolicyForBrowser.ReportActionReq req = new iliveRoomStagePolicyForBrowser.ReportActionReq();
    // The guid uses the same device-id fallback as the policy query, so reports and queries carry
    // one identity.
    req.guid.set(TextUtils.isEmpty(AppParam.sGUID) ? DeviceUtils.getDeviceId() : AppParam.sGUID);
    req.room_id.set(this.roomContext.getMainRoomId());
    req.source.set(LauncherUtil.from);
    req.action.set(action);
    req.policy_id.set(policyId);
    LogUtil.i("GuideManager", "reportActionReq guid = " + req.guid.get() + ", room_id = " + req.room_id.get() + ", source = " + req.source.get() + ", action= " + action + ", policy_id= " + policyId);
    new CsTask().cmd(1097).subcmd(2).onRecv(new OnCsRecv()
    {
      public void onRecv(byte[] data)
      {
        iliveRoomStagePolicyForBrowser.ReportActionRsp rsp = new iliveRoomStagePolicyForBrowser.ReportActionRsp();
        try
        {
          rsp.mergeFrom(data);
          LogUtil.i("GuideManager", "reportActionReq result= %d", rsp.result.get());
          return;
        }
        catch (IOException e)
        {
          LogUtil.i("GuideManager", "reportActionReq err");
        }
      }
    }).onError(new OnCsError()
    {
      public void onError(int code, String msg)
      {
        LogUtil.e("GuideManager", "reportActionReq error code = " + code);
      }
    }).onTimeout(new OnCsTimeout()
    {
      public void onTimeout()
      {
        LogUtil.e("GuideManager", "reportActionReq onTimeout");
      }
    }).send(req);
  }
}
