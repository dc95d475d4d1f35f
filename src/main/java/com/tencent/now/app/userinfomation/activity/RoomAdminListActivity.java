/*
 * Shows the admins of one anchor's room. The anchor uin and room id come from the launching
 * intent, and a single list request goes out over the CS channel. The reply fills the adapter, and
 * the screen switches between the content view and an empty or error view. mLoading stops a second
 * request while one is pending and is cleared by whichever callback answers. Tapping an admin
 * raises a user info card event, and the empty view's button clears the adapter and fetches again
 * through onRefresh.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.livechatcheck.LiveChatCheck;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.userinfomation.logic.RoomAdminListAdapter;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserInfoCardEvent;

import java.util.ArrayList;
import java.util.List;

public class RoomAdminListActivity extends LiveCommonTitleActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener, LiteLiveListView.IXListViewListener,
    RoomAdminListAdapter.AdapterDataChangedCallback, OnCsError, OnCsRecv, OnCsTimeout {
  static final String TAG = "RoomAdminListActivity";
  /**
   * Anchor uin from the intent; zero means the extra was missing, and the activity finishes at
   * once.
   */
  long mUin;
  LiteLiveListView mListView;
  RoomAdminListAdapter mAdapter;
  View mEmptyView = null;
  TextView mEmptyTips;
  TextView mRoomAdminsCounts;
  LinearLayout mContentView;
  View mEmptyAction;

  /**
   * Set in fetchRoomAdminList before sending and reset by onRecv, onTimeout or onError, so
   * overlapping fetches are dropped rather than queued.
   */
  boolean mLoading = false;

  /**
   * Defaults to 0 when the intent has no room_id; it is sent as is.
   */
  private long mRoomId;

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // the adapter is not created when onCreate bails out on a missing anchor uin
    if (mAdapter != null) {
      mAdapter.release();
    }
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    mUin = intent.getLongExtra("anchor_uin", 0L);
    // Finishing before setContentView leaves every view and the adapter null, which is why
    // onDestroy checks mAdapter.
    if (mUin == 0) {
      LogUtil.e(TAG, "illegal intent param");
      finish();
      return;
    }

    // 获取房间room_id
    mRoomId = intent.getLongExtra("room_id", 0L);

    setContentView(R.layout.layout_room_admin_list_activity);
    setTitle(R.string.room_admin_list);
    mListView = (LiteLiveListView) findViewById(R.id.listview);
    // The adapter gets this activity as its AdapterDataChangedCallback, so its own data changes
    // also go through onAdapterDataChanged.
    mAdapter = new RoomAdminListAdapter(this, mUin, mRoomId, this);
    mListView.setAdapter(mAdapter);
    mListView.getFooterView().setHint("", "", "");
    mListView.setXListViewListener(this);
    // Pull-up loading is on, so onLoadMore can call fetchRoomAdminList, but the first good reply
    // turns it off again.
    mListView.setPullLoadEnable(true);
    mListView.setPullRefreshEnable(false);
    mListView.setOnItemClickListener(this);
    // With both flags true, image loading pauses while the list scrolls and while it flings.
    mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

    mRoomAdminsCounts = (TextView) findViewById(R.id.room_admins_count_text_view);

    mContentView = (LinearLayout) findViewById(R.id.content_view);

    mEmptyView = findViewById(R.id.empty_view);
    mEmptyTips = (TextView) mEmptyView.findViewById(R.id.tips);
    mEmptyAction = mEmptyView.findViewById(R.id.btn_action);
    mEmptyAction.setOnClickListener(this);
    fetchRoomAdminList();
  }

  @Override
  public void onRefresh() {
    // Clearing first keeps the next appendData from stacking the new reply on top of the old rows.
    mAdapter.clearData();
    fetchRoomAdminList();
  }

  @Override
  public void onLoadMore() {
    fetchRoomAdminList();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onClick(View view) {
    int vid = view.getId();
    if (vid == R.id.btn_action) {
      onRefresh();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions count header views, so with 1 header and 3 rows only positions 1 to 3 map to
    // adapter items 0 to 2; position 0 and position 4 (the footer) are ignored.
    if (position < mListView.getHeaderViewsCount() ||
        position >= mListView.getHeaderViewsCount() + mAdapter.getCount()) {
      return;
    }

    Object item = mAdapter.getItem(position - mListView.getHeaderViewsCount());
    // Only CachedData items carry a uin, so any other item type is ignored.
    if (item instanceof RoomAdminListAdapter.CachedData) {
      RoomAdminListAdapter.CachedData data = (RoomAdminListAdapter.CachedData) item;

      long uin = data.getUin();
      RoomEventCenter.getInstance().process(
          new ShowUserInfoCardEvent(RoomAdminListActivity.this, uin)
              .setType(257)
      );
    }
  }

  protected void fetchRoomAdminList() {
    if (mLoading) {
      LogUtil.d(TAG, "already loading");
      return;
    }

    LogUtil.i(TAG, "fetch --- mRoomId is " + mRoomId);
    // The retry button is hidden while a request is pending; the error paths and an empty result
    // show it again.
    mEmptyAction.setVisibility(View.GONE);
    mLoading = true;
    LiveChatCheck.ListRoomAdminReq listRoomReq = new LiveChatCheck.ListRoomAdminReq();
    listRoomReq.master_uin.set(mUin);
    listRoomReq.master_tinyid.set(0L);
    listRoomReq.room_id.set(mRoomId);

    LiveChatCheck.ChatCheckReqBody body = new LiveChatCheck.ChatCheckReqBody();
    body.submcd.set(6);
    body.listadmin_req.set(listRoomReq);

    // The response handler accepts only a reply whose submcd is also 6, and all three outcomes are
    // delivered to this activity.
    new CsTask().cmd(16416).subcmd(6).onRecv(this).onTimeout(this).onError(this).send(body);
  }

  @Override
  public void onTimeout() {
    mLoading = false;
    // The error view replaces the list only when no rows are shown; with rows already loaded, a
    // timeout just logs.
    if (mAdapter.getCount() == 0) {
      mEmptyView.setVisibility(View.VISIBLE);
      mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null,
          getResources().getDrawable(R.drawable.prompt_error), null, null);
      mEmptyTips.setText(R.string.net_work_exception_please_click);
      mEmptyAction.setVisibility(View.VISIBLE);
      mContentView.setVisibility(View.GONE);
    }
    LogUtil.i(TAG, "fetchRoomAdminList onTimeout");
  }

  @Override
  public void onRecv(byte[] data) {
    LogUtil.i(TAG, "onReceive");

    // When the activity is finishing, the reply is dropped before any view is touched.
    if (isFinishing()) {
      return;
    }
    mLoading = false;

    String errMsg;
    int retcode;
    int adminLimit;
    LiveChatCheck.ChatCheckRspBody rspBody = new LiveChatCheck.ChatCheckRspBody();
    try {
      rspBody.mergeFrom(data);
      // If the result is nonzero, the subcommand differs or the admin payload is missing, the
      // reply is only logged and the list stays unchanged.
      if ((rspBody.result.get() == 0) && (rspBody.submcd.get() == 6) && (rspBody.listadmin_rsp.has())) {
        LiveChatCheck.ListRoomAdminRsp rsp = rspBody.listadmin_rsp.get();
        // An absent retcode counts as success, and an absent admin_limit becomes 0.
        retcode = rsp.retcode.has() ? rsp.retcode.get() : 0;
        errMsg = (rsp.msg.has()) ? rsp.msg.get().toStringUtf8() : "";
        List<LiveChatCheck.AdminDetail> adminDetails = new ArrayList<LiveChatCheck.AdminDetail>();
        adminLimit = (rsp.admin_limit.has()) ? rsp.admin_limit.get() : 0;
        if (retcode == 0) {
          if (rsp.admins.has()) {
            adminDetails = rsp.admins.get();
          }
          // With no admins field, an empty list is still appended, so a count of 0 reaches
          // onAdapterDataChanged and shows the empty tip.
          mAdapter.appendData(adminDetails);
          //分页功能不需要
          mListView.disableLoadMore();
          // Removing the listener also stops the list from calling onLoadMore or onRefresh later.
          mListView.setXListViewListener(null);
          int count = adminDetails.size();
          // The count is the size of this reply, not the adapter total; 3 admins with a limit of
          // 10 put 3 and 10 into the count text.
          onAdapterDataChanged(count, adminLimit);
        } else {
          // A failure with no server message falls back to a local string before the toast.
          if (TextUtils.isEmpty(errMsg)) {
            errMsg = getString(R.string.fetch_room_admin_list_failed);
          }
          LogUtil.w(TAG, "fetch_room_admin_list_failed, retcode: " + retcode + ", errMsg: " + errMsg);
          UIUtil.showToast(errMsg, false, 0);
        }
      } else {
        LogUtil.w(TAG, "receive list admin, result: " + rspBody.result.get()
            + ", subcmd: " + rspBody.submcd.get());
      }
    } catch (InvalidProtocolBufferMicroException e) {
      // A parse failure only logs, and mLoading has already been reset, so a later fetch can go
      // out.
      LogUtil.printStackTrace(e);
    }
  }

  @Override
  public void onError(int error, String msg) {
    mLoading = false;
    // Same rule as onTimeout: an error replaces the screen only while the adapter is empty.
    if (mAdapter.getCount() == 0) {
      mEmptyView.setVisibility(View.VISIBLE);
      mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null,
          getResources().getDrawable(R.drawable.prompt_error), null, null);
      mEmptyTips.setText(R.string.net_work_exception_please_click);
      mEmptyAction.setVisibility(View.VISIBLE);
      mContentView.setVisibility(View.GONE);
    }
    LogUtil.i(TAG, "fetchRoomAdminList onError msg=" + msg + " code= " + error);
  }

  /**
   * AdapterDataChangedCallback
   * 管理员列表改变回调
   *
   * @param count
   * @param adminLimit
   */
  @Override
  public void onAdapterDataChanged(int count, int adminLimit) {
    // With zero admins the button stays visible, and tapping it calls onRefresh to clear and fetch
    // again.
    if (count == 0) {
      mEmptyView.setVisibility(View.VISIBLE);
      mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null,
          getResources().getDrawable(R.drawable.find_noting_ico), null, null);
      mEmptyTips.setText(getString(R.string.room_admin_empty_tips));
      mEmptyAction.setVisibility(View.VISIBLE);
      mContentView.setVisibility(View.GONE);
    } else {
      // The content view may have been hidden by an earlier error or empty state, so it is shown
      // again before the count is written.
      if (mContentView.getVisibility() == View.GONE) {
        mContentView.setVisibility(View.VISIBLE);
      }
      mEmptyView.setVisibility(View.GONE);
      mRoomAdminsCounts.setText(getString(R.string.room_admins_count, count, adminLimit));
    }
  }

}
