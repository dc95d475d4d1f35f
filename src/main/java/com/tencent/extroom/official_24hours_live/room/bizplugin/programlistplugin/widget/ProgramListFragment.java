/*
 * A dialog fragment that shows the program schedule in a ListView with data from an
 * IProgramListPresenter. setPresenter must be called before onCreateView, or no data is loaded and
 * the list stays empty. onCreateView inflates and wires the views, sets up the dialog, then calls
 * initData. initData shows the presenter's cached list and then replaces it with the result of a
 * fresh request. refreshList lets the presenter push a new list at any later time. The adapter
 * gives the first row a live style when that program has started and its anchor matches the
 * presenter's link uid. While the list scrolls it holds back that row's icon and tags it, so the
 * scroll-idle handler can show it later. The other lifecycle methods send exposure and close
 * reports, size the window and notify the presenter when the fragment is destroyed.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.c.b.a.b_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.IProgramListPresenter;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.IProgramListView;
import com.tencent.extroom.roomframework.common.util.ListUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.apng.APngImageView;
import com.tencent.now.app.common.widget.avatar.viewmodel.ColorfulAvatarViewModel;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.RoomReportMgr;

import java.util.ArrayList;
import java.util.List;

public class ProgramListFragment extends BaseDialogFragment implements IProgramListView {
    private final String TAG = "ProgramListFragment";
    private ListView programListview;
    private TextView subscribeView;
    private View topView;

    private MyAdapter myAdapter;
    private Dialog mDialog;
    private IProgramListPresenter mPresenter;
    /**
     * Loaded once per fragment. If it is null, getView leaves the time text in the default
     * typeface.
     */
    private final Typeface mCountTypeface = ViewUtils.getTypeface(AppRuntime.getContext(), "DINAlternate-Bold.otf");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "--onCreate--");
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.i(TAG, "--onCreateView--");
        View rootView = LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.officialroom_programlist_layout, container,false);
        initView(rootView);

        // mDialog is assigned only on this path, and onResume reads it only under the same
        // getShowsDialog check.
        if (this.getShowsDialog()) {
            rootView.setAlpha(0.97f);
            mDialog = getDialog();
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setWindowAnimations(R.style.DialogProgramAnimationStyle);
            mDialog.setCanceledOnTouchOutside(true);
        }

        // Must come after initView, because initData writes into myAdapter.
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        programListview = (ListView) rootView.findViewById(R.id.pogramlist_listview);
        subscribeView = (TextView) rootView.findViewById(R.id.pogramlist_subscribe_view);
        topView = rootView.findViewById(R.id.pogramlist_topview);

        myAdapter = new MyAdapter();
        programListview.setAdapter(myAdapter);

        // Tapping the area above the list closes the fragment.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        programListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The scroll flag decides whether getView may load the live icon at once or must
                // defer it.
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (myAdapter != null) {
                            myAdapter.setScrollState(false);
                        }

                        // 对滚动时未播放的直播图标重新开始播放
                        int COUNT = view.getChildCount();
                        LogUtil.d(TAG, "onScrollStateChanged--COUNT=" + COUNT +
                                ";first=" + view.getFirstVisiblePosition());
                        for (int i = 0; i < COUNT; i++) {
                            View childView = view.getChildAt(i);
                            if (childView != null) {
                                APngImageView musicPngImageView = (APngImageView)childView.findViewById(R.id.programlist_onmic_play);
                                // A non-null tag marks a live row whose icon getView skipped
                                // during a scroll (tag "1"). The icon is loaded again and made
                                // visible here.
                                if (musicPngImageView != null && musicPngImageView.getTag() != null) {
                                    LogUtil.d(TAG, "onScrollStateChanged--musicPngImageView.getTag() !!!!= null: i=" + i);
                                    b_2.a_2 options = new b_2.a_2(0, true, false);
                                    b_2.a().a("assets://apng/official_program_onmic.png", musicPngImageView, options);
                                    musicPngImageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                    // 开始滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (myAdapter != null) {
                            myAdapter.setScrollState(true);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 标记为true
                        if (myAdapter != null) {
                            myAdapter.setScrollState(true);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initData() {
        // With no presenter nothing is loaded and the adapter stays empty.
        if (mPresenter != null) {
            /**标题**/
            mPresenter.getTitle();
            /**显示本地数据**/
            List<ProgramInfo> infoList = mPresenter.getListData();
            // The cached list is shown only when ListUtil accepts it. Otherwise the adapter stays
            // as it was until the request returns.
            if (ListUtil.isNotNull(infoList)) {
                myAdapter.setData(infoList);
                myAdapter.notifyDataSetChanged();
            }
            LogUtil.i(TAG, "--show data 本地数据--" + infoList);
            /**请求数据**/
            mPresenter.requestData(new IProgramListPresenter.GetDataCallback() {
                @Override
                public void obGetData(String errMsg, List<ProgramInfo> infoList) {
                    LogUtil.i(TAG, "--show data 新请求数据--" + infoList);
                    myAdapter.setData(infoList);
                    myAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(TAG, "--onStart--");
        // When the fragment is not shown as a dialog, it returns here and the exposure report
        // below is not sent.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 stops the dialog from darkening the screen behind it.
        params.dimAmount = 0;
        window.setAttributes(params);

        // Sends an exposure report under the "exp_card" action, keyed by the linked anchor uid
        // ("res6") and the room id. onDismiss sends the matching "close_card" report.
        new ReportTask().setModule("QQ_official_room").setAction("exp_card")
                .addKeyValue("res6", AppRuntime.getComponent(RoomReportMgr.class)
                        .getLinkAnchorUid())
                .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class)
                        .getRoomId()).send();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "--onResume--");
        // Example on a 1080 px wide screen at density 3: width is 1080 − 60 = 1020 px, height is
        // 939 px and y is 165 px. Top gravity makes y an offset down from the top edge, and the
        // box is centred horizontally.
        if (getShowsDialog()) {
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A fully transparent window background leaves only the layout's own background and
            // its 0.97 alpha visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));

            int width = DeviceManager.getScreenWidth(getActivity())
                    - DeviceManager.dip2px(getActivity(), 20);
            int height = DeviceManager.dip2px(getActivity(), 313);
            lp.y = DeviceManager.dip2px(getActivity(), 55);
            lp.width = width;
            lp.height = height;
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            window.setAttributes(lp);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.i(TAG, "--onDismiss--");
        // Posts a BottomHeightEvent with 0 and false on the EventCenter for other listeners, then
        // sends the close report.
        EventCenter.post(new BottomHeightEvent(0, false));
        new ReportTask().setModule("QQ_official_room").setAction("close_card")
                .addKeyValue("res6", AppRuntime.getComponent(RoomReportMgr.class)
                        .getLinkAnchorUid())
                .addKeyValue("roomid", AppRuntime.getComponent(RoomReportMgr.class)
                        .getRoomId()).send();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "--onStop--");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "--onDestroy--");

        if (mPresenter != null) {
            // Tells the presenter that this view is gone.
            mPresenter.doViewDestroy();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtil.i(TAG, "--onCancel--");
    }

    @Override
    public void refreshList(List<ProgramInfo> infoList) {
        // myAdapter is null until onCreateView runs, so a refresh before then is dropped.
        if (myAdapter != null) {
            myAdapter.setData(infoList);
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(IProgramListPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Keeps its own list. setData copies the item references into it, so later changes to the
     * caller's list do not change the rows.
     */
    class MyAdapter extends BaseAdapter {
        private List<ProgramInfo> programInfos = new ArrayList<ProgramInfo>(); // 缓存所有数据
        private boolean scrollState = false; // ListView的滚动状态

        /**
         * 设置ListView是否正在滚动，滚动时不播放直播图标
         *
         * @param state
         */
        public void setScrollState(boolean state) {
            this.scrollState = state;
        }

        /**
         * Always clears first, so a null or empty list empties the adapter.
         */
        public void setData(List<ProgramInfo> infoList) {
            programInfos.clear();
            if (ListUtil.isNotNull(infoList)) {
                programInfos.addAll(infoList);
            }
        }

        @Override
        public int getCount() {
            return programInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return programInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not stay with an item after a refresh.
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Standard holder pattern: lookups happen only when a row view is created, and
            // recycled views get their holder back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(
                        AppRuntime.getContext()).inflate(R.layout.programlist_item_view, null);

                viewHolder.rootView = convertView.findViewById(R.id.programlist_rootview);
                viewHolder.onMicPlayView = (APngImageView)convertView.findViewById(R.id.programlist_onmic_play);
                viewHolder.leftView = (ImageView)convertView.findViewById(R.id.programlist_left_imgview);
                viewHolder.topLine = convertView.findViewById(R.id.programlist_left_topline);
                viewHolder.bottomLine = convertView.findViewById(R.id.programlist_left_bottomline);
                viewHolder.timeView = (TextView)convertView.findViewById(R.id.programlist_time_tv);
                viewHolder.headView = (ImageView)convertView.findViewById(R.id.programlist_head_view);
                viewHolder.headBorderView = convertView.findViewById(R.id.programlist_head_border_view);
                viewHolder.titleView = (TextView)convertView.findViewById(R.id.programlist_title_tv);
                viewHolder.titleLeftView = (TextView)convertView.findViewById(R.id.programlist_title_tv_left);
                viewHolder.titleRightView = (TextView)convertView.findViewById(R.id.programlist_title_tv_right);
                viewHolder.nickView = (TextView)convertView.findViewById(R.id.programlist_nick_tv);
                convertView.setTag(viewHolder);

                // The typeface is set only at creation, since a recycled view keeps it.
                if (mCountTypeface != null) {
                    viewHolder.timeView.setTypeface(mCountTypeface);
                }
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            final ProgramInfo programInfo = (ProgramInfo)getItem(position);
            // Server time in milliseconds is turned into seconds to match start_time. For example,
            // 90500 ms becomes 90.
            long curTime = TimeUtil.getServerCurTime()/1000;
            // A row gets the live style only if it is row 0, has started, a presenter exists and
            // its anchor_uid equals the link uid. With start_time 80, a current time of 90 and a
            // matching uid, it shows the live label. With start_time 100 it falls to the normal
            // branch and shows the hour and minute.
            if (position == 0 && programInfo.start_time <= curTime && mPresenter != null &&
                    mPresenter.getLinkUid() == programInfo.anchor_uid) {
                viewHolder.timeView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_one_color));
                viewHolder.titleView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_one_color));
                viewHolder.titleLeftView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_one_color));
                viewHolder.titleRightView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_one_color));
                viewHolder.nickView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_one_color));
                viewHolder.headBorderView.setBackgroundResource(R.drawable.programlist_item_head_bg);
                viewHolder.timeView.setTextSize(13);
                viewHolder.timeView.setText("正在直播");
                // When idle, the icon is loaded now and the tag cleared. While scrolling, the icon
                // is hidden and tagged "1" so the idle handler shows it later.
                if (!scrollState) {
                    viewHolder.leftView.setVisibility(View.GONE);
                    viewHolder.onMicPlayView.setVisibility(View.VISIBLE);
                    b_2.a_2 options = new b_2.a_2(0, true, false);
                    b_2.a().a("assets://apng/official_program_onmic.png", viewHolder.onMicPlayView, options);
                    viewHolder.onMicPlayView.setTag(null);
                } else {
                    viewHolder.leftView.setVisibility(View.GONE);
                    viewHolder.onMicPlayView.setVisibility(View.GONE);
                    viewHolder.onMicPlayView.setTag("1");
                }
            } else {
                // Every style is set again in this branch because a recycled view may carry the
                // live style. The tag is cleared so the idle handler does not show the icon on a
                // normal row.
                viewHolder.timeView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_color));
                viewHolder.titleView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_color));
                viewHolder.titleLeftView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_color));
                viewHolder.titleRightView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_color));
                viewHolder.nickView.setTextColor(AppRuntime.getContext().getResources()
                        .getColor(R.color.programlist_item_text_color));
                viewHolder.headBorderView.setBackgroundResource(R.drawable.programlist_item_head_bg_normal);
                viewHolder.leftView.setVisibility(View.VISIBLE);
                viewHolder.onMicPlayView.setVisibility(View.GONE);
                viewHolder.onMicPlayView.setTag(null);
                viewHolder.timeView.setTextSize(22);
                if (programInfo != null) {
                    viewHolder.timeView.setText(com.tencent.extroom.roomframework.common.util.TimeUtil.getHourMinuteTime(programInfo.start_time));
                }
            }

            // The first row hides its top connector and the last row hides its bottom one, so a
            // single-row list hides both. INVISIBLE keeps the space, so the layout does not shift.
            if (position == 0) {
                viewHolder.topLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }

            if (position == getCount()-1) {
                viewHolder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }

            if (programInfo != null) {
                if (!TextUtils.isEmpty(programInfo.logo_url)) {
                    ImageLoader.getInstance().displayImage(programInfo.logo_url,
                            viewHolder.headView, ColorfulAvatarViewModel.gHeadImgOptions);
                }
                viewHolder.titleView.setText(programInfo.program_title);
                viewHolder.nickView.setText(programInfo.nick_name);

                // A new listener on each bind captures this row's programInfo, so a recycled view
                // opens the user card for the row it now shows.
                viewHolder.headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.showUserCard(programInfo.anchor_uid);
                        }
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Holds the child views of one row so getView does not search for them again. Kept in the row
     * view's tag.
     */
    class ViewHolder {
        View rootView;
        APngImageView onMicPlayView;
        ImageView leftView;
        View topLine;
        View bottomLine;
        TextView timeView;
        ImageView headView;
        View headBorderView;
        TextView titleView;
        TextView titleLeftView;
        TextView titleRightView;
        TextView nickView;
    }

    @Override
    public void doDismiss() {
        dismiss();
    }

    @Override
    public boolean isOnshow() {
        // False when the fragment has no dialog or the dialog is not currently showing.
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }
}
