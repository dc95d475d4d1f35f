/*
 * Shows the live-start reminder settings screen: a toggle that turns reminders on or off, and a
 * list of followed anchors loaded 20 at a time. onCreate builds the views, then initData finds the
 * current user and asks for the first page. Later pages come from pull-to-load-more; mStart
 * carries the offset between requests, and mLoading allows only one list request at a time. Each
 * page response sets both the list and the toggle, with the listener detached so that the update
 * sends nothing. When the user flips the toggle, a set request is sent, and updateView flips the
 * toggle back if that request fails.
 */
package com.tencent.now.app.pushsetting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldanex.view.runner.AnimationRunner;
import com.peldanex.view.runner.AnimatorCallback;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.component.core.log.LogUtil;
import com.tencent.huiyin.userpage.R;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.CommonToggleButton;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.avatar.AvatarUtils;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.pushsetting.PushSettingAnchorAdapter;
import com.tencent.now.app.pushsetting.model.PushAnchorInfo;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.pushsettings.TipsControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveMsgRemindActivity extends LiveCommonTitleActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, LiteLiveListView.IXListViewListener
{
  public static final int FOLLOW = 1;
  public static final int LOAD_NUM = 20;
  public static final String TAG = "LiveMsgRemindActivity";
  public static final int TYPE_SET_ALL = 1;
  private PushSettingAnchorAdapter mAnthorAdapter;
  private LinearLayout mAnthorLayout;
  private LiteLiveListView mAnthorView;
  private LinearLayout mContentView;
  private User mCurUser;
  View mEmptyAction;
  private TextView mEmptyTips;
  private View mEmptyView;
  /**
   * True from the moment a list request is sent until its success, timeout or error callback
   * clears it; loadFollowList checks it so a second load-more does not send a duplicate request.
   */
  private boolean mLoading;
  /**
   * Offset of the next page. It grows by the size of each page received, and it stays 0 until the
   * first page succeeds, which is how the failure callbacks know they are on the first page.
   */
  private int mStart;
  private CommonToggleButton mStartLiveRemind;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before initView, because initView looks up every widget with
    // findViewById.
    setContentView(R.layout.layout_live_remind_activity);
    initView();
    initData();
  }

  @Override
  public void onClick(View v)
  {
    // Only the retry button inside the empty view reaches this. Since mStart is still 0 after a
    // failed first page, a retry asks for the first page again.
    if (v.getId() == R.id.btn_action) {
      loadFollowList();
    }
  }

  public void initView()
  {
    setTitle(getString(R.string.setting_msg_live_remind_title));
    this.mStartLiveRemind = ((CommonToggleButton)findViewById(R.id.start_live_remind_bt));
    this.mStartLiveRemind.setOnCheckedChangeListener(this);
    this.mAnthorLayout = ((LinearLayout)findViewById(R.id.start_live_remind_anchor_list_content));
    this.mAnthorView = ((LiteLiveListView)findViewById(R.id.start_live_remind_anchor_list));
    // Paging is done only by pulling to load more; pull-to-refresh is turned off, which is why
    // onRefresh does nothing.
    this.mAnthorView.setPullLoadEnable(true);
    this.mAnthorView.setPullRefreshEnable(false);
    this.mAnthorView.setXListViewListener(this);
    this.mContentView = ((LinearLayout)findViewById(R.id.start_live_remind_content));
    this.mEmptyView = findViewById(R.id.start_live_remind_empty_view);
    this.mEmptyTips = ((TextView)this.mEmptyView.findViewById(R.id.tips));
    this.mEmptyAction = this.mEmptyView.findViewById(R.id.btn_action);
    this.mEmptyAction.setOnClickListener(this);
  }

  public void initData()
  {
    this.mCurUser = UserManager.getInstance().getUser();
    // A user whose uin is 0 takes the account uid instead, so that the adapter and the list
    // request get a real id.
    if ((this.mCurUser != null) && (this.mCurUser.getUin() == 0L)) {
      this.mCurUser.setUin(AppRuntime.getAccount().getUid());
    }
    this.mAnthorAdapter = new PushSettingAnchorAdapter(this.mCurUser);
    this.mAnthorView.setAdapter(this.mAnthorAdapter);
    // With no user, or still no uin, no list is requested. The toggle then stays in its layout
    // default, because only a page response sets it.
    if ((this.mCurUser == null) || (this.mCurUser.getUin() == 0L)) {
      return;
    }
    loadFollowList();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (buttonView.getId() == R.id.start_live_remind_bt)
    {
      // The offline check is made only for a user with a uin. Going offline reverts the toggle
      // with the listener detached, so setChecked does not call this method again and start a
      // loop.
      if ((!ChannelManager.getInstance().isNetworkConnected()) && (this.mCurUser != null) && (this.mCurUser.getUin() != 0L))
      {
        UIUtil.showToast(getString(R.string.httpError), false);
        this.mStartLiveRemind.setOnCheckedChangeListener(null);
        this.mStartLiveRemind.setChecked(isChecked ^ true);
        this.mStartLiveRemind.setOnCheckedChangeListener(this);
        return;
      }
      // The request is sent before the server answers, so the toggle and the list animation show
      // the new state at once; updateView undoes the toggle if the request fails.
      setStartLiveRemind(1, isChecked);
      if (isChecked)
      {
        this.mAnthorLayout.setVisibility(View.VISIBLE);
        AnimationRunner.create(AnimatorCallback.SlideInDown).duration(200L).playOn(this.mAnthorLayout);
        return;
      }
      AnimationRunner.create(AnimatorCallback.SlideOutUp).duration(200L).playOn(this.mAnthorLayout);
    }
  }

  @Override
  public void onLoadMore()
  {
    loadFollowList();
  }

  @Override
  public void onRefresh() {}

  /**
   * Expects mCurUser to be non-null with a uin. initData makes that check before the first call,
   * and this method reads mCurUser directly.
   */
  public void loadFollowList()
  {
    if (this.mLoading)
    {
      LogUtil.d("LiveMsgRemindActivity", "already loading", new Object[0]);
      return;
    }
    this.mLoading = true;
    AnchorFollowProtos.UserListenListReq req = new AnchorFollowProtos.UserListenListReq();
    // Asks for 20 entries starting at mStart. For example, after two full pages mStart is 40, so
    // the third request starts at entry 40.
    req.uin.set(this.mCurUser.getUin());
    req.type.set(1);
    req.start.set(this.mStart);
    req.size.set(20);
    new CsTask().cmd(536).subcmd(23).onRecv(new OnCsRecv()
    {
      @Override
      public void onRecv(byte[] data)
      {
        LiveMsgRemindActivity.this.onloadAnchorListSuccess(data);
      }
    }).onTimeout(new OnCsTimeout()
    {
      @Override
      public void onTimeout()
      {
        if (LiveMsgRemindActivity.this.isFinishing()) {
          return;
        }
        LiveMsgRemindActivity.this.mLoading = false;
        LiveMsgRemindActivity.this.mAnthorView.stopLoadMore();
        // Only a failed first page swaps the content for the error view with the retry button. A
        // failed later page just stops the load-more footer and keeps the rows already shown.
        if (LiveMsgRemindActivity.this.mStart == 0)
        {
          LiveMsgRemindActivity.this.mEmptyView.setVisibility(View.VISIBLE);
          LiveMsgRemindActivity.this.mEmptyTips.setText(R.string.net_work_exception_please_click);
          LiveMsgRemindActivity.this.mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null, LiveMsgRemindActivity.this.getResources().getDrawable(R.drawable.prompt_error), null, null);
          LiveMsgRemindActivity.this.mEmptyAction.setVisibility(View.VISIBLE);
          LiveMsgRemindActivity.this.mContentView.setVisibility(View.GONE);
        }
        LogUtil.e("LiveMsgRemindActivity", "load follow list time out", new Object[0]);
      }
    }).onError(new OnCsError()
    {
      @Override
      public void onError(int errCode, String msg)
      {
        if (LiveMsgRemindActivity.this.isFinishing()) {
          return;
        }
        LiveMsgRemindActivity.this.mLoading = false;
        LiveMsgRemindActivity.this.mAnthorView.stopLoadMore();
        if (LiveMsgRemindActivity.this.mStart == 0)
        {
          LiveMsgRemindActivity.this.mEmptyView.setVisibility(View.VISIBLE);
          LiveMsgRemindActivity.this.mEmptyTips.setText(R.string.net_work_exception_please_click);
          LiveMsgRemindActivity.this.mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null, LiveMsgRemindActivity.this.getResources().getDrawable(R.drawable.prompt_error), null, null);
          LiveMsgRemindActivity.this.mEmptyAction.setVisibility(View.VISIBLE);
          LiveMsgRemindActivity.this.mContentView.setVisibility(View.GONE);
        }
        LogUtil.e("LiveMsgRemindActivity", "load follow list time out", new Object[0]);
      }
    }).send(req);
  }

  /**
   * type is the setting key sent to the server; this screen passes only 1. isChecked is captured
   * so that each callback can revert to the state before the tap.
   */
  public void setStartLiveRemind(final int type, final boolean isChecked)
  {
    TipsControl.SetUserControlReq req = new TipsControl.SetUserControlReq();
    req.uin.set(AppRuntime.getAccount().getUid());
    List<TipsControl.KeyValue> infos = new ArrayList();
    TipsControl.KeyValue key = new TipsControl.KeyValue();
    key.key.set(type);
    // 1 turns the reminder on, 2 turns it off
    key.value.set(isChecked ? 1 : 2);
    infos.add(key);
    req.infos.set(infos);
    new CsTask().cmd(25232).subcmd(4).onRecv(new OnCsRecv()
    {
      @Override
      public void onRecv(byte[] data)
      {
        TipsControl.SetUserControlRsp rsp = new TipsControl.SetUserControlRsp();
        try
        {
          rsp.mergeFrom(data);
          LogUtil.i("LiveMsgRemindActivity", "set start live remind, result = " + rsp.result.get(), new Object[0]);
          // Success needs a result field that is present and equal to 0. A missing result, or any
          // other value, counts as failure.
          if ((rsp.result.has()) && (rsp.result.get() == 0))
          {
            LiveMsgRemindActivity.this.updateView(isChecked, true);
            return;
          }
          LiveMsgRemindActivity.this.updateView(isChecked, false);
          return;
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          e.printStackTrace();
          LiveMsgRemindActivity.this.updateView(isChecked, false);
          LogUtil.e("LiveMsgRemindActivity", e.toString(), new Object[0]);
        }
      }
    }).onTimeout(new OnCsTimeout()
    {
      @Override
      public void onTimeout()
      {
        LogUtil.e("LiveMsgRemindActivity", "set start live remind time out, type = 1", new Object[0]);
        LiveMsgRemindActivity.this.updateView(isChecked, false);
      }
    }).onError(new OnCsError()
    {
      @Override
      public void onError(int errCode, String msg)
      {
        LogUtil.e("LiveMsgRemindActivity", "set start live remind time out, type = 1", new Object[0]);
        LiveMsgRemindActivity.this.updateView(isChecked, false);
      }
    }).send(req);
  }

  /**
   * Only failure changes the screen: the toggle goes back to !isChecked with the listener
   * detached, so no second set request is sent, and a failure toast is shown. On success the
   * toggle already shows the user's choice, so nothing is done.
   */
  public void updateView(boolean isChecked, boolean isSuccess)
  {
    if (isFinishing()) {
      return;
    }
    if ((!isSuccess) && (this.mStartLiveRemind != null))
    {
      this.mStartLiveRemind.setOnCheckedChangeListener(null);
      this.mStartLiveRemind.setChecked(isChecked ^ true);
      this.mStartLiveRemind.setOnCheckedChangeListener(this);
      UIUtil.showToast("设置失败", false);
      LogUtil.e("LiveMsgRemindActivity", "set start live remind failed, type = 1", new Object[0]);
    }
  }

  /**
   * Clears mLoading and the footer before parsing. A page that cannot be parsed therefore ends the
   * load without changing the list, the toggle or mStart.
   */
  private void onloadAnchorListSuccess(byte[] data)
  {
    if (isFinishing()) {
      return;
    }
    this.mLoading = false;
    this.mAnthorView.stopLoadMore();
    AnchorFollowProtos.UserListenListRsp rsp = new AnchorFollowProtos.UserListenListRsp();
    boolean isEnable;
    try
    {
      rsp.mergeFrom(data);
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      LogUtil.printStackTrace(e);
      return;
    }
    List<AnchorFollowProtos.UserInfo> list = rsp.userInfoList.get();
    // The screen-wide reminder counts as on only when is_subscribe is present and equals 0. A
    // missing field means off.
    if ((rsp.is_subscribe.has()) && (rsp.is_subscribe.get() == 0)) {
      isEnable = true;
    } else {
      isEnable = false;
    }
    // A short page means the list has ended, so loading more is turned off. A last page of exactly
    // 20 entries still allows one more request; that request returns 0 entries and is what turns
    // paging off.
    if (list.size() < 20)
    {
      this.mAnthorView.disableLoadMore();
      this.mAnthorView.setPullLoadEnable(false);
      this.mAnthorView.setXListViewListener(null);
    }
    this.mStart += list.size();
    List<PushAnchorInfo> infos = new ArrayList();
    Iterator<AnchorFollowProtos.UserInfo> userIterator = list.iterator();
    while (userIterator.hasNext())
    {
      AnchorFollowProtos.UserInfo userInfo = userIterator.next();
      PushAnchorInfo info = new PushAnchorInfo();
      info.friendId = userInfo.uin.get();
      info.nickName = userInfo.nick_name.get().toStringUtf8();
      info.sex = userInfo.sex.get();
      // Each anchor uses the same rule as the screen-wide flag: 0 means subscribed.
      info.subscribe = (userInfo.is_subscribe.get() == 0);
      info.vipInfo = AvatarUtils.parseVipInfo(userInfo.userExtraInfo.get());
      info.headUrl = userInfo.full_head_url.get().toStringUtf8();
      // If there is no full head URL, one is built from head_url at size 156, with logo_timestamp
      // passed in as well.
      if (TextUtils.isEmpty(info.headUrl)) {
        info.headUrl = UrlConfig.getUserLogoURL(userInfo.head_url.get().toStringUtf8(), 156, userInfo.logo_timestamp.get());
      }
      infos.add(info);
    }
    this.mAnthorAdapter.appendData(infos);
    this.mStartLiveRemind.setVisibility(View.VISIBLE);
    // The listener is detached while the server state is applied, so this setChecked does not send
    // a set request back to the server.
    this.mStartLiveRemind.setOnCheckedChangeListener(null);
    this.mStartLiveRemind.setChecked(isEnable);
    // The empty check uses every row in the adapter, not just this page. So an empty later page
    // does not hide rows loaded before.
    if (this.mAnthorAdapter.mUserInfos.size() > 0)
    {
      this.mEmptyView.setVisibility(View.GONE);
      this.mContentView.setVisibility(View.VISIBLE);
      if (isEnable)
      {
        this.mAnthorLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        // When reminders are off, INVISIBLE hides the anchor list but keeps its space in the
        // layout.
        this.mAnthorLayout.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      // An empty first page shows the "no anchors" tip with no retry button, because nothing
      // failed.
      this.mEmptyView.setVisibility(View.VISIBLE);
      this.mEmptyTips.setText(R.string.none_startlive_msg_tip);
      this.mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.no_attention), null, null);
      this.mEmptyAction.setVisibility(View.GONE);
      this.mContentView.setVisibility(View.GONE);
    }
    this.mStartLiveRemind.setOnCheckedChangeListener(this);
  }
}
