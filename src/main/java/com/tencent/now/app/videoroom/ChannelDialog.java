/*
 * Bottom-anchored, full-screen dialog that lists other live rooms, paged from a CS request (cmd
 * 0x5100, subcmd 4). onCreateDialog sends the first page query and builds the views in the loading
 * state. Each successful response appends rooms, deduplicated by roomId, to mRoomDataList, hands
 * that list to RoomAdaptor and advances mCurIndex. Load-more on the list queries from mCurIndex.
 * init should be called first so the current room is filtered out. Errors or timeouts reset the
 * paging and show an error text. Tapping a row opens that room through a tnow URI and reports the
 * click.
 */
package com.tencent.now.app.videoroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.litehomepage.WnsHomePage;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListViewFooter;
import com.tencent.now.app.videoroom.roomguide.GuideReport;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.room.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 频道列表弹窗
 */
public class ChannelDialog extends BaseDialogFragment {

  private static final String TAG = "ChannelDialog";
  /**
   * Only used to size the initial list capacity: 100 / 5 = 20.
   */
  private static final int MAX_ITEM_COUNT = 100;
  /**
   * Both the count requested per query and the step added to mCurIndex after each non-empty page.
   */
  private static final int NUM_PER_PAGE = 50;

  private static final int STATE_SUCCESS = 0;
  private static final int STATE_LOADING = 1;
  private static final int STATE_EMPTY   = 2;
  private static final int STATE_ERROR   = 3;

  /**
   * Offset of the next page to request. It starts at 0, grows by 50 per non-empty page, and is
   * reset to 0 by the error and empty states.
   */
  private int mCurIndex = 0;

  private LiteLiveListView mListView;
  private RoomAdaptor      mRoomAdaptor;
  private View             mLoadingFrame;
  private TextView         mErrorFrame;
  /**
   * Accumulates rooms across pages. The adaptor is given this same list instance.
   */
  private List<DataItem>   mRoomDataList = new ArrayList<>(MAX_ITEM_COUNT / 5);

  /**
   * Room id skipped in every page. It stays 0 unless init is called.
   */
  private long mCurRoomId;

  public void init(long curRoomId) {
    this.mCurRoomId = curRoomId;
    LogUtil.i(TAG, "init curRoomId = " + curRoomId);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // initData runs first because initView hands mRoomAdaptor to the list, so the adaptor must
    // already exist.
    initData();
    return initView();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  private void initData() {
    mRoomAdaptor = new RoomAdaptor(AppRuntime.getContext());
    queryAnchorList(mCurIndex);
  }

  private Dialog initView() {
    Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet_Theme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View contentView = LayoutInflater.from(AppRuntime.getContext()).inflate(R.layout.dialog_channel_list, null, false);
    dialog.setContentView(contentView);
    dialog.setCanceledOnTouchOutside(true);

    Window w = dialog.getWindow();
    if (w != null) {
      w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams lp = w.getAttributes();
      // Gravity bottom with a match_parent width and height makes the dialog cover the screen. The
      // transparent background leaves drawing to the inflated layout.
      lp.gravity = Gravity.BOTTOM;
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      w.setAttributes(lp);
      w.setWindowAnimations(R.style.DialogRightAnimationStyle);
    }

    contentView.findViewById(R.id.channel_dialog_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    mLoadingFrame = contentView.findViewById(R.id.frame_loading);
    mErrorFrame = (TextView) contentView.findViewById(R.id.frame_error);
    mListView = (LiteLiveListView) contentView.findViewById(R.id.channel_dialog_list);

    //初始化列表
    mListView.setPullRefreshEnable(false);
    mListView.setPullLoadEnable(true);
    mListView.setAdapter(mRoomAdaptor);
    mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));
    LiteLiveListViewFooter footer = mListView.getFooterView();
    // The list's built-in footer is removed. A plain text footer is added only once the server
    // reports the last page.
    mListView.removeFooterView(footer);
    mListView.setXListViewListener(new LiteLiveListView.IXListViewListener() {

      @Override
      public void onRefresh() {
      }

      @Override
      public void onLoadMore() {
        // Requests the next page at the current offset. The offset is advanced only by a
        // successful response.
        queryAnchorList(mCurIndex);
      }
    });

    // Starts hidden behind the loading frame until the first response arrives.
    updatePageState(STATE_LOADING);

    return dialog;
  }

  /**
   * ERROR clears the collected rooms and the offset, so the next query restarts from 0. EMPTY
   * resets only the offset. SUCCESS and LOADING just switch which of the three views is visible.
   */
  private void updatePageState(@PAGE_STATE int state) {
    switch (state) {
    case STATE_LOADING:
      mLoadingFrame.setVisibility(View.VISIBLE);
      mErrorFrame.setVisibility(View.GONE);
      mListView.setVisibility(View.GONE);
      break;
    case STATE_SUCCESS:
      mLoadingFrame.setVisibility(View.GONE);
      mErrorFrame.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);
      break;
    case STATE_ERROR:
      mCurIndex = 0;
      mRoomDataList.clear();
      mLoadingFrame.setVisibility(View.GONE);
      mErrorFrame.setText("请求出错，请重试");
      mErrorFrame.setVisibility(View.VISIBLE);
      mListView.setVisibility(View.GONE);
      break;
    case STATE_EMPTY:
      mCurIndex = 0;
      mLoadingFrame.setVisibility(View.GONE);
      mErrorFrame.setText("暂无其它同类直播");
      mErrorFrame.setVisibility(View.VISIBLE);
      mListView.setVisibility(View.GONE);
      break;
    default:
      break;
    }
  }

  /**
   * Sends one page request (app id, offset index, 50 items). Every outcome ends in
   * updatePageState: success or empty when parsed with err_code 0, and error for a non-zero code,
   * a parse failure, a timeout or a transport error.
   */
  private void queryAnchorList(final int index) {

    WnsHomePage.RecommendPageForCgiReq request = new WnsHomePage.RecommendPageForCgiReq();
    request.platform_appid.set(AppConfig.getAppId());
    request.uint32_index.set(index);
    request.uint32_count.set(NUM_PER_PAGE);

    new CsTask().cmd(0x5100).subcmd(4).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] rsp) {
        WnsHomePage.RecommendPageForCgiRsp rspInfo = new WnsHomePage.RecommendPageForCgiRsp();
        try {
          rspInfo.mergeFrom(rsp);
          LogUtil.e(TAG, "err_code = " + rspInfo.err_code.get());

          if (rspInfo.err_code.get() == 0) {

            List<WnsHomePage.CgiRcmdItem> list = rspInfo.data.get();
            // For a null or empty page the offset is not advanced and no end footer is added. The
            // state is then decided only by what was collected before.
            if (list != null && list.size() > 0) {

              // Seeded with the rooms already shown. DataItem equality is by roomId, so repeats
              // from earlier pages or within this page are dropped.
              Set<DataItem> set = new HashSet<>(mRoomDataList);
              for (WnsHomePage.CgiRcmdItem info : list) {

                DataItem data = new DataItem();

                data.roomId = info.room_id.get();
                // The current room is skipped. It still counts toward the 50 items of the page.
                if (data.roomId == mCurRoomId) {
                  continue; // 过滤当前直播
                }

                data.roomType = info.room_game_type.get();
                data.anchorUid = info.anchor_uin.get();

                int online = info.room_online_num.get();
                // Counts above 10000 are shown in units of 万 with one decimal: 12345 becomes
                // 1.2345, formatted as "1.2万". Exactly 10000 stays "10000". The decimal separator
                // follows the default locale.
                if (online > 10000) {
                  data.onlineNum = String.format(Locale.getDefault(), "%.1f万", online / 10000.0);
                } else {
                  data.onlineNum = "" + online;
                }

                data.roomName = info.room_name.get();
                data.anchorName = info.anchor_name.get();
                data.roomCoverUrl = info.room_logo_url.get();

                LogUtil.i(TAG, "[debug][channel] SUB_CMD_TOPIC_LIVE_INFO " + data);

                if (set.add(data)) {
                  mRoomDataList.add(data);
                }
              }

              // An end flag of 1 marks the last page.
              boolean isEnd = rspInfo.uint32_end_flag.get() == 1;

              // When the dialog is no longer attached, getActivity is null and the footer is
              // skipped. Otherwise load-more is turned off and a 20dp "no more" text footer is
              // appended.
              if (isEnd && getActivity() != null) {
                // 没有更多了
                mListView.disableLoadMore();

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                  DeviceManager.dip2px(20));
                TextView footer = new TextView(getActivity());
                footer.setLayoutParams(layoutParams);
                footer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                footer.setTextColor(0xff888888);
                footer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                footer.setText("没有更多啦");
                mListView.addFooterView(footer);
              }

              // Re-sets the same list instance, which triggers notifyDataSetChanged.
              mRoomAdaptor.setData(mRoomDataList);

              LogUtil.i(TAG, "[debug][channel] queryAnchorList mCurIndex " + mCurIndex + " got data " + list.size()
                + " total " + mRoomDataList.size() + " isEnd "+ isEnd);

              // The offset grows by the page size, not by the number of rooms kept. For example, a
              // first page of 50 with the current room filtered out leaves 49 rooms and mCurIndex
              // 50.
              mCurIndex += NUM_PER_PAGE;
            }

            // Decided from the total list, so an empty later page still shows the list when
            // earlier pages had rooms.
            if (mRoomDataList.size() > 0) {
              updatePageState(STATE_SUCCESS);
            } else {
              updatePageState(STATE_EMPTY);
            }

          } else { // fail to response
            // A non-zero err_code is treated like a network failure.
            updatePageState(STATE_ERROR);
          }
        } catch (InvalidProtocolBufferMicroException e) {
          LogUtil.e(TAG, "InvalidProtocolBufferMicroException e = " + e);
          // An unparsable response also resets the paging through the error state.
          updatePageState(STATE_ERROR);
        }
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        LogUtil.e(TAG, "onTimeout");
        updatePageState(STATE_ERROR);
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int errCode, String msg) {
        LogUtil.e(TAG, "onError code = " + errCode);
        updatePageState(STATE_ERROR);
      }
    }).send(request);
  }

  /**
   * Lint-only marker, kept only in source, restricting updatePageState to the four STATE_
   * constants.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({STATE_LOADING, STATE_SUCCESS, STATE_EMPTY, STATE_ERROR})
  private @interface PAGE_STATE {}

  /**
   * Adapts the shared room list to rows. It reports 0 rows until setData is first called.
   */
  class RoomAdaptor extends BaseAdapter {

    private List<DataItem> mRoomList;
    private Context        mContext;

    RoomAdaptor(Context context) {
      this.mContext = context;
    }

    public void setData(List<DataItem> roomList) {
      this.mRoomList = roomList;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return mRoomList == null ? 0 : mRoomList.size();
    }

    @Override
    public DataItem getItem(int position) {
      return mRoomList.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Row id is just the position, so it changes whenever the list is rebuilt.
      return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View contentView, ViewGroup parent) {

      ViewHolder viewHolder;

      final DataItem item = getItem(position);

      // Rows are recycled. The holder is stored as the view tag so findViewById runs only on
      // inflation.
      if (contentView == null) {
        viewHolder = new ViewHolder();
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_channel_list_item, null);

        viewHolder.roomCover = (ImageView) contentView.findViewById(R.id.channel_item_cover);
        viewHolder.roomName = (TextView) contentView.findViewById(R.id.channel_item_room);
        viewHolder.anchorName = (TextView) contentView.findViewById(R.id.channel_item_anchor);
        viewHolder.onlineNum = (TextView) contentView.findViewById(R.id.channel_item_count);

        contentView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) contentView.getTag();
      }

      // The listener is reattached on every bind so it captures this row's item and position
      // rather than a recycled one's. The click report passes position + 1 as a 1-based rank.
      contentView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LogUtil.i(TAG, "[debug][channel] item clicked " + position + " room " + item.roomId + " type " + item.roomType);
          String uri = "tnow://openpage/anchor?roomid=" + item.roomId + "&roomtype=" + item.roomType + "&source=101&url=" + item.roomCoverUrl;
          AppRuntime.getTNowHandler().handle(uri, new Bundle());
          GuideReport.reportRecommend(2, (position+1));
        }
      });

      // 如果之前不是这个 item，设置为不可见
      if (viewHolder.position != position) {
        // The cover becomes visible again only in onLoadingComplete below. If loading fails or is
        // cancelled, it stays hidden.
        viewHolder.roomCover.setVisibility(View.INVISIBLE);
      }

      // update cover
      ImageLoader.getInstance().displayImage(item.roomCoverUrl, viewHolder.roomCover, new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
          view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
      });

      // Recording the bound position lets a later rebind of the same row keep its cover visible
      // while the image reloads.
      viewHolder.position = position;
      viewHolder.roomName.setText(item.roomName);
      viewHolder.anchorName.setText(item.anchorName);
      viewHolder.onlineNum.setText(item.onlineNum);

      return contentView;
    }

    /**
     * position starts at 0, so a freshly inflated row at position 0 is not hidden before its cover
     * loads.
     */
    class ViewHolder {
      ImageView roomCover;
      TextView  roomName;
      TextView  anchorName;
      TextView  onlineNum;
      int       position;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * One room entry. Identity is by roomId alone, which lets the HashSet in queryAnchorList drop
   * repeats even when the other fields differ.
   */
  static class DataItem {
    long roomId;
    long anchorUid;
    int roomType;

    // ui
    String roomCoverUrl;
    String roomName;
    String anchorName;
    String onlineNum;

    @Override
    public String toString() {
      return "Channel item cover : " + roomCoverUrl + " room : " + roomName + " anchor : " + anchorName + " online : " + onlineNum;
    }

    @Override
    public boolean equals(Object o) {
      if (o == null) {
        return false;
      }

      if (!(o instanceof DataItem)) {
        return false;
      }

      // Only roomId is compared, so two entries for the same room with different names or counts
      // are equal.
      return ((DataItem) o).roomId == this.roomId;
    }

    @Override
    public int hashCode() {
      // Folds the 64-bit id into an int the same way Long.hashCode does, which keeps it consistent
      // with equals.
      return (int) (roomId ^ (roomId >>> 32));
    }
  }
}
