/*
 * Shows a paged list of the followings or the fans of the uin passed in the intent.
 * fetchRelationshipList sends one page request starting at mStart, and onRecv parses the reply,
 * appends the users to the adapter, moves mStart forward and stops load-more once the end is
 * reached. Errors, timeouts and unparseable replies on an empty list show a retry button that
 * calls onRefresh, which resets the offset and loads again. The mLoading flag keeps at most one
 * request in flight at a time.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.component.core.log.LogUtil;
import com.tencent.falco.framework.Falco;
import com.tencent.falco.sofia.Sofia;
import com.tencent.falco.sofia.SofiaUtils;
import com.tencent.huiyin.userpage.R;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.CommonActionBar;
import com.tencent.now.app.common.widget.QTXProgressDialog;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.userinfomation.logic.RelationshipListAdapter;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.List;

public class RelationshipListActivity extends AppActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
    LiteLiveListView.IXListViewListener, OnCsError, OnCsRecv, OnCsTimeout {

  static final String TAG = RelationshipListActivity.class.getSimpleName();


  /**
   * Page size sent with each request; it also decides the end of the list when the reply has no
   * end flag.
   */
  static final int SIZE = 20;

  LiteLiveListView mListView;
  RelationshipListAdapter mAdapter;
  int mType;
  long mUin;
  long mSelfUin;

  /**
   * Offset of the next page: the number of users received so far.
   */
  int mStart = 0;
  /**
   * True while a request is pending, so repeated load-more calls are ignored.
   */
  boolean mLoading = false;
  View mEmptyView = null;
  TextView mEmptyTips;
  View mEmptyAction;
  public static final int FOLLOW_TYPE = 1;
  public static final int FANS_TYPE = 2;
  private QTXProgressDialog mLoadingProgress;
  private CommonActionBar mTitle;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    mType = intent.getIntExtra("type", 0);
    mUin = intent.getLongExtra("uin", 0);
    mSelfUin = AppRuntime.getAccount().getUid();

    // The type must be FOLLOW_TYPE or FANS_TYPE and both uins must be nonzero, or the activity
    // closes before any view or adapter is created.
    if ((mType != FOLLOW_TYPE && mType != FANS_TYPE) || (mUin == 0) || (mSelfUin == 0)) {
      LogUtil.e(TAG, "illegal intent param：type:" + mType + ",uin:" + mUin + ",selfUin:" + mSelfUin);
      finish();
      return;
    }
    setContentView(R.layout.layout_relationship_list_activity);
    // The content is drawn under the status bar, so the root view is padded down by the status bar
    // height to keep the action bar visible.
    Sofia.with(this).invasionStatusBar();
    findViewById(R.id.root_view).setPadding(0, SofiaUtils.getStatusBarHeight(this), 0, 0);
    View toolbar = findViewById(com.tencent.room.R.id.action_bar);
    mTitle = new CommonActionBar(this, toolbar);
    mTitle.setBackgroundColor(Color.TRANSPARENT);
    mTitle.setLeftListener(v -> onBackPressed());
    String title = "未知";
    if (mType == FOLLOW_TYPE) {
      title = getString(R.string.user_info_followings);

    } else if (mType == FANS_TYPE) {
      title = getString(R.string.user_info_fans);
      Falco.getService(IBeaconService.class).report("me", "fan", "view");
    }
    mTitle.setTitle(title);

    mListView = (LiteLiveListView) findViewById(R.id.listview);
    mAdapter = new RelationshipListAdapter(this, mType, mUin);
    mListView.setAdapter(mAdapter);
    mListView.getFooterView().setHint("", "", "");
    mListView.setXListViewListener(this);
    // Only load-more paging is enabled; pull-to-refresh is off, and the footer stays hidden until
    // the list view shows it.
    mListView.setPullLoadEnable(true);
    mListView.setPullRefreshEnable(false);
    mListView.getFooterView().setVisibility(View.GONE);
    mListView.setOnScrollListener(
        new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    mEmptyView = findViewById(R.id.empty_view);
    mEmptyTips = (TextView) mEmptyView.findViewById(R.id.tips);
    mEmptyAction = mEmptyView.findViewById(R.id.btn_action);
    mEmptyAction.setOnClickListener(this);
    mListView.setEmptyView(mEmptyView);
    mListView.setFooterTextColor(ContextCompat.getColor(this, R.color.user_text_color_trans_60));
    fetchRelationshipList();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mAdapter.resume();
  }

  @Override
  protected void onPause() {
    mAdapter.pause();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    if (mAdapter != null) {
      mAdapter.release();
    }
    if (mType == FOLLOW_TYPE && mListView != null) {
      // For the follow list, the last visible position is reported as the scroll depth when the
      // activity closes.
      Falco.getService(IBeaconService.class).report("me", "follow", "view", Param.build(mListView.getLastVisiblePosition()));
    }
    super.onDestroy();
  }

  protected void fetchRelationshipList() {

    // Load-more and retry can both arrive while a page is pending; this guard drops the extra
    // request.
    if (mLoading) {
      LogUtil.d(TAG, "already loading");
      return;
    }
    LogUtil.i(TAG, "fetch");
    mEmptyAction.setVisibility(View.GONE);
    mLoading = true;
    showLoading(true);

    AnchorFollowProtos.UserListenListReq req = new AnchorFollowProtos.UserListenListReq();
    req.uin.set(mUin);
    req.type.set(mType);
    req.start.set(mStart);
    req.size.set(SIZE);
    new CsTask().cmd(536).subcmd(23).onRecv(this).onTimeout(this).onError(this).send(req);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  @Override
  public void onRecv(byte[] body) {
    LogUtil.i(TAG, "onReceive");
    // Replies that arrive after the activity is finishing are ignored.
    if(isFinishing()) return;

    mLoading = false;
    showLoading(false);
    mListView.stopLoadMore();
    AnchorFollowProtos.UserListenListRsp rsp = new AnchorFollowProtos.UserListenListRsp();
    try {
      rsp.mergeFrom(body);
    } catch (InvalidProtocolBufferMicroException e) {
      LogUtil.printStackTrace(e);
      // A bad reply only replaces the view with the retry state when nothing is shown yet; rows
      // already loaded stay.
      if (mAdapter.getCount() == 0) {
        mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null,
            getResources().getDrawable(R.drawable.prompt_error), null, null);
        mEmptyTips.setText(R.string.network_failed_try_again);
        mEmptyAction.setVisibility(View.VISIBLE);
      }
      return;
    }

    List<AnchorFollowProtos.UserInfo> list = rsp.userInfoList.get();
    // The server's end flag decides when it is present; otherwise a short page means the end. For
    // example, 20 users with no flag means more may follow, while 13 ends the list.
    boolean ended = rsp.uint32_end_flag.has() ? rsp.uint32_end_flag.get() == 1 :
        list.size() < SIZE;

    if (ended) {
      mListView.disableLoadMore();
      // Detaching the listener as well stops any further load-more callbacks for this list.
      mListView.setXListViewListener(null);
      if (mAdapter.getCount() == 0) {
        // The empty text differs between the user's own list and someone else's; both use the same
        // image.
        if (mSelfUin == mUin) {
          mEmptyTips.setText(mType == FOLLOW_TYPE ? R.string.follow_empty_tips_self :
              R.string.fans_empty_tips_self);
          mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null,
              getResources().getDrawable(R.drawable.no_attention), null,
              null);
        } else {
          mEmptyTips.setText(mType == FOLLOW_TYPE ? R.string.follow_empty_tips :
              R.string.fans_empty_tips);
          mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null,
              getResources().getDrawable(R.drawable.no_attention), null,
              null);
        }
      }
    }

    // The offset grows by the page actually received; after pages of 20 and 13 the next start is
    // 33.
    mStart += list.size();
    mAdapter.appendData(list);
  }

  @Override
  public void onTimeout() {
    // A timeout is handled like an error with no code or message.
    onError(0, null);
  }

  @Override
  public void onError(int err, String msg) {
    LogUtil.i(TAG, "onError msg=" + msg);
    if(isFinishing()) return;

    mLoading = false;
    showLoading(false);
    mListView.stopLoadMore();
    if (mAdapter.getCount() == 0) {
      mEmptyTips.setCompoundDrawablesWithIntrinsicBounds(null,
          getResources().getDrawable(R.drawable.prompt_error), null, null);
      mEmptyTips.setText(R.string.network_failed_try_again);
      mEmptyAction.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onRefresh() {
    // Clears the list and starts again from offset 0; the empty-state retry button calls this
    // through onClick.
    mStart = 0;
    mAdapter.clearData();
    fetchRelationshipList();
  }

  @Override
  public void onLoadMore() {
    fetchRelationshipList();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_action) {
      onRefresh();
    }
  }

  public void showLoading(boolean show) {
    if (show) {
      // Each show creates a new progress dialog; hiding cancels the most recent one.
      mLoadingProgress = QTXProgressDialog.show(this, "", 10.0F);
    } else {
      if (mLoadingProgress != null) {
        mLoadingProgress.cancel();
      }
    }
  }
}
