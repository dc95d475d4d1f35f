/*
 * Shows a bottom dialog listing other live rooms that share a game id, loaded page by page from a
 * server command and opened through an enter-room URL when a row is tapped. Call `init` first;
 * `onCreateDialog` builds the adapter, sends the first request, then builds the views. Each
 * response adds new rooms to `mRoomDataList`, which the adapter shares by reference. `mCurIndex`
 * moves forward only after a non-empty page. `updatePageState` switches between the loading frame,
 * the error/empty text and the list, and resets paging on error or empty.
 */
package com.tencent.now.od.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListViewFooter;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.od.logic.core.report.NowODDataReporter;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now_love.ODRoomSwitchProto;
import com.tencent.room.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 切换频道
 */
public class ODChannelDialog extends BaseDialogFragment {
    private static final String TAG = "ODChannelDialog";
    private static final int MAX_ITEM_COUNT = 100;
    /**
     * Both the initial capacity of the room list and the step added to the request index after
     * each non-empty page, so requests go out with index 1, 21, 41 and so on.
     */
    private static final int NUM_PER_PAGE = 20;

    /**
     * Command and subcommand pair addressed by the request in queryAnchorList; SOURCE_OD is put
     * into the enter-room URL built when a row is clicked.
     */
    private static final int ROOM_SWITCH_CMD = 21857;
    private static final int SUB_CMD_GET_ROOM_LIST_BY_GAME_ID = 2;
    private static final int SOURCE_OD = 101;

    /**
     * Values accepted by updatePageState; each one sets which of the loading frame, the text frame
     * and the list is visible.
     */
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    /**
     * Source-only marker for int parameters meant to hold one of the STATE_ constants; nothing
     * checks this at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface PAGE_STATE {
    }

    /**
     * Start index of the next page request, beginning at 1; it moves by NUM_PER_PAGE after a
     * non-empty page and returns to 1 in the error and empty states.
     */
    private int mCurIndex = 1;
    private int mGameId;
    private int mRefer;
    private View mLoadingFrame;
    private TextView mErrorFrame;
    private LiteLiveListView mListView;
    private RoomAdaptor mRoomAdaptor;
    /**
     * All rooms gathered so far, in arrival order; the adapter keeps this same list after setData,
     * so changes here show on the next notify.
     */
    private List<DataItem> mRoomDataList = new ArrayList<>(NUM_PER_PAGE);

    public ODChannelDialog() {
    }

    /**
     * mGameId goes into every list request and click report, and room ids equal to it are also
     * dropped from the list.
     */
    public void init(int roomId, int gid) {
        this.mGameId = gid;
        this.mRefer = roomId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initData has to run first because initView hands mRoomAdaptor to the list view; the
        // first request is sent before the views are built.
        initData();
        return initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the notch adjustment each time the dialog starts.
        NotchUtil.adjustDialog(this, null, true);
    }

    private void initData() {
        mRoomAdaptor = new RoomAdaptor(getActivity());
        queryAnchorList(mCurIndex);
    }

    private Dialog initView() {
        // A notched screen gets the landscape dialog style; any other screen gets the action-sheet
        // theme.
        Dialog dialog = new Dialog(getActivity(), NotchUtil.hasNotch() ? R.style.LandscapeDialogStyle :
                R.style.Actionsheet_Theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_channel_list, null, false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //全底
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // On notched screens the window is lifted by the navigation bar height and sized to
            // the visible display frame, and vivo notches also lose the status bar height;
            // elsewhere it fills the parent.
            if(NotchUtil.hasNotch()){
                lp.y = NotchUtil.getCurrentNavigationBarHeight(getActivity());
                Rect frame = new Rect();
                window.getDecorView().getWindowVisibleDisplayFrame(frame);
                lp.height = frame.height();
                view.setFitsSystemWindows(true);
                if(NotchUtil.vivoNotch()){
                    lp.height = lp.height - NotchUtil.getStatusBarHeight(getActivity());
                }
            }else {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.DialogRightAnimationStyle);
        }

        //关闭
        view.findViewById(R.id.channel_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss permitted means a tap after the host's state is saved
                // does not throw.
                dismissAllowingStateLoss();
            }
        });

        mLoadingFrame = view.findViewById(R.id.frame_loading);
        mErrorFrame = (TextView) view.findViewById(R.id.frame_error);
        mListView = (LiteLiveListView) view.findViewById(R.id.channel_dialog_list);
        // Only pull-to-load-more is used; onRefresh below does nothing.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setAdapter(mRoomAdaptor);
        // Both flags true, so image loading pauses during scroll and during fling.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null));
        LiteLiveListViewFooter footerView = mListView.getFooterView();
        // The built-in footer is removed; a plain "no more" text footer is added instead once the
        // last page is reached.
        mListView.removeFooterView(footerView);

        mListView.setXListViewListener(new LiteLiveListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Requests the next page using the index advanced by the previous non-empty
                // response.
                queryAnchorList(mCurIndex);
            }
        });
        // The loading frame stays up until the first response calls updatePageState again.
        updatePageState(STATE_LOADING);

        return dialog;
    }

    /**
     * The error state clears all gathered rooms and sets the index back to 1, so the next request
     * starts from the first page; the empty state only resets the index, since it is reached only
     * with an empty list.
     */
    private void updatePageState(@PAGE_STATE int pageState) {
        switch (pageState) {
            case STATE_SUCCESS:
                mLoadingFrame.setVisibility(View.GONE);
                mErrorFrame.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                mLoadingFrame.setVisibility(View.VISIBLE);
                mErrorFrame.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                mCurIndex = 1;
                mRoomDataList.clear();
                mLoadingFrame.setVisibility(View.GONE);
                mErrorFrame.setText("请求出错，请重试");
                mErrorFrame.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                break;
            case STATE_EMPTY:
                mCurIndex = 1;
                mLoadingFrame.setVisibility(View.GONE);
                mErrorFrame.setText("暂无其它同类直播");
                mErrorFrame.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends one page request for mGameId starting at index and routes the result. A parse failure,
     * non-zero ret, timeout or transport error all go to STATE_ERROR. A successful response merges
     * new rooms, maybe ends paging, and picks success or empty.
     */
    private void queryAnchorList(final int index) {
        ODRoomSwitchProto.GetRoomListByGameIdReq req = new ODRoomSwitchProto.GetRoomListByGameIdReq();
        req.game_id.set(mGameId);
        req.index.set(index);

        new CsTask().cmd(ROOM_SWITCH_CMD)
                .subcmd(SUB_CMD_GET_ROOM_LIST_BY_GAME_ID)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte[] packageData) {
                        // mergeFrom throws InvalidProtocolBufferMicroException on bytes that do
                        // not parse; the catch below turns that into the error state.
                        ODRoomSwitchProto.GetRoomListByGameIdRsp rsp = new ODRoomSwitchProto.GetRoomListByGameIdRsp();
                        try {
                            rsp.mergeFrom(packageData);
                            int ret = rsp.ret.get();
                            if (ret == 0) {
                                List<ODRoomSwitchProto.RoomInfo> roomInfos = rsp.room_list.get();
                                if (roomInfos != null && roomInfos.size() > 0) {
                                    // The set starts with every room already shown and relies on
                                    // DataItem equality by roomId, so a room already in the list,
                                    // or repeated within this page, is skipped.
                                    Set<DataItem> tempList = new HashSet<>(mRoomDataList);
                                    for (ODRoomSwitchProto.RoomInfo roomInfo : roomInfos) {
                                        // The room the viewer is currently in is left out of the
                                        // list.
                                        if (ODRoom.getIODRoom().getRoomId() == roomInfo.room_id.get()) {
                                            // 当前房间不展示
                                            continue;
                                        }
                                        DataItem item = new DataItem();
                                        item.roomId = roomInfo.room_id.get();
                                        if (item.roomId == mGameId) {
                                            continue;
                                        }

                                        // Every item gets the same fixed room type, which is sent
                                        // in the enter-room URL on click.
                                        item.roomType = 10001;
                                        item.anchorUid = roomInfo.anchor_uin.get();
                                        int num = roomInfo.online_num.get();
                                        // Counts above 10000 are shown in units of 万 with one
                                        // decimal, so 12345 gives "1.2万"; exactly 10000 stays
                                        // "10000".
                                        if (num > 10000) {
                                            item.onlineNum = String.format(Locale.getDefault(), "%.1f万", num / 10000.0);
                                        } else {
                                            item.onlineNum = "" + num;
                                        }
                                        item.roomName = roomInfo.room_name.get();
                                        item.anchorName = roomInfo.anchor_nick.get();
                                        item.roomCoverUrl = roomInfo.room_logo_url.get();

                                        LogUtil.i(TAG, "[debug][ODchannel] SUB_CMD_TOPIC_LIVE_INFO " + item);
                                        if (tempList.add(item)) {
                                            mRoomDataList.add(item);
                                        }
                                    }
                                    // 末页了
                                    boolean isEnd = rsp.index_end.get() == 1;
                                    // 最大加载100条
                                    if ((isEnd || mRoomDataList.size() >= 100) && getActivity() != null) {
                                        mListView.disableLoadMore();
                                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                                                AbsListView.LayoutParams.MATCH_PARENT, DeviceManager.dip2px(20));
                                        TextView textView = new TextView(getActivity());
                                        textView.setLayoutParams(params);
                                        textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                        textView.setTextColor(0xff888888);
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                                        textView.setText("没有更多啦");
                                        mListView.addFooterView(textView);
                                    }
                                    // Passing the shared list again triggers notifyDataSetChanged
                                    // so newly added rows appear.
                                    mRoomAdaptor.setData(mRoomDataList);
                                    LogUtil.i(TAG, "[debug][ODchannel] queryAnchorList mCurIndex " + mCurIndex +
                                            " got data " + roomInfos.size() + " total " + mRoomDataList.size() + " isEnd " +
                                            isEnd);

                                    // Runs only when this page had rooms, so an empty page leaves
                                    // the index unchanged and the next load-more repeats it.
                                    mCurIndex += NUM_PER_PAGE;
                                }

                                // Success is chosen whenever any rooms are gathered, even if this
                                // page added none.
                                if (mRoomDataList.size() > 0) {
                                    updatePageState(STATE_SUCCESS);
                                } else {
                                    updatePageState(STATE_EMPTY);
                                }
                            } else {
                                LogUtil.i(TAG, "[debug][channel] SUB_CMD_TOPIC_LIVE_INFO onRecv ret " + ret);
                                updatePageState(STATE_ERROR);
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                            updatePageState(STATE_ERROR);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.i(TAG, "[debug][ODchannel] SUB_CMD_TOPIC_LIVE_INFO onTimeout");
                        updatePageState(STATE_ERROR);
                    }
                })
                .onError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String msg) {
                        LogUtil.i(TAG, "[debug][ODchannel] SUB_CMD_TOPIC_LIVE_INFO onError code " + errCode);
                        updatePageState(STATE_ERROR);
                    }
                })
                .send(req);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Reports the clicked row as a 1-based position together with the game id.
     */
    private void reportItemClick(int position) {
        NowODDataReporter.reportODRoomFeedListRoomClick(position + 1, mGameId);
    }

    /**
     * Binds DataItem rows to the channel list item layout and opens the room when a row is tapped.
     */
    class RoomAdaptor extends BaseAdapter {
        private Context mContext;
        private List<DataItem> mRoomList;

        RoomAdaptor(Context context) {
            this.mContext = context;
        }

        public void setData(List<DataItem> roomList) {
            this.mRoomList = roomList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before the first setData the list is null, so the adapter reports no rows.
            return mRoomList == null ? 0 : mRoomList.size();
        }

        @Override
        public DataItem getItem(int position) {
            return mRoomList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DataItem item = getItem(position);

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_channel_list_item, null);
                holder.roomCover = (ImageView) convertView.findViewById(R.id.channel_item_cover);
                holder.roomName = (TextView) convertView.findViewById(R.id.channel_item_room);
                holder.anchorName = (TextView) convertView.findViewById(R.id.channel_item_anchor);
                holder.onlineNum = (TextView) convertView.findViewById(R.id.channel_item_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A new listener is set on every bind so a recycled row opens the item now shown in
            // it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "[debug][channel] item clicked " + position + " room " + item.roomId + " type " +
                            item.roomType);
                    // The URL carries the item's room id, room type, SOURCE_OD and cover URL, and
                    // the app's tnow handler opens the room from it.
                    String url = "tnow://openpage/enterroom?roomid=" + item.roomId + "&roomtype=" + item.roomType +
                            "&source=" + SOURCE_OD + "&roomimgurl=" + item.roomCoverUrl;
                    AppRuntime.getTNowHandler().handle(url, new Bundle());

                    reportItemClick(position);
                }
            });

            // When a recycled row is reused for another position, its cover is hidden so the old
            // image does not show; onLoadingComplete below makes it visible again.
            if (holder.position != position) {
                holder.roomCover.setVisibility(View.INVISIBLE);
            }
            ImageLoader.getInstance().displayImage(item.roomCoverUrl, holder.roomCover, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // Stores the bound position so the next bind can tell whether the row changed.
            holder.position = position;

            holder.roomName.setText(item.roomName);
            holder.anchorName.setText(item.anchorName);
            holder.onlineNum.setText(item.onlineNum);
            return convertView;
        }

        /**
         * Caches the row's child views on the row's tag, along with the last position bound to it.
         */
        class ViewHolder {
            ImageView roomCover;
            TextView roomName;
            TextView anchorName;
            TextView onlineNum;
            int position;
        }
    }

    /**
     * equals and hashCode compare only roomId.
     */
    static class DataItem {
        String roomCoverUrl;
        String roomName;
        long anchorUid;
        String anchorName;
        String onlineNum;
        long roomId;
        int roomType;

        @Override
        public String toString() {
            return "Channel item cover : " + roomCoverUrl + " room : " + roomName + " anchor : " + anchorName +
                    " online : " + onlineNum;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof DataItem)) {
                return false;
            }
            DataItem o = (DataItem) obj;
            return o.roomId == this.roomId;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit roomId into an int, as Long.hashCode does: for roomId 2^32 + 5 the
            // high word 1 XOR the low word 5 gives 4.
            return (int) (roomId ^ (roomId >>> 32));
        }
    }
}
