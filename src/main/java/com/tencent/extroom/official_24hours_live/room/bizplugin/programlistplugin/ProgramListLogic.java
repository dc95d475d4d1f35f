/*
 * Drives the program preview bar in an official room and the program list dialog. setRoomService
 * resolves the status provider and list manager and fetches the list. Each successful fetch stores
 * the title and rewrites the bar text; on the first fetch the bar is then shown and the dialog
 * briefly auto-opens if the list is not empty. Later updates go through refreshList, which keeps
 * the bar text, bar visibility and open dialog in step with the provider's program list. The
 * dialog is held in mView and calls back into this class as its presenter.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.logic.OfficialRoomMgr;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.widget.MarqueeTextview;
import com.tencent.extroom.official_24hours_live.room.bizplugin.programlistplugin.widget.ProgramListFragment;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.programlistmgr.ProgramListMgr;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.extroom.roomframework.common.util.ListUtil;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.userinfomation.config.UserCardConfig;
import com.tencent.now.app.userinfomation.miniusercrad.MiniUserDataHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

import java.util.List;

/**
 * Serves as the dialog's presenter and as the handler key for its delayed auto-dismiss task.
 */
public class ProgramListLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable, IProgramListPresenter{

    private final String TAG = "ProgramListLogic";

    MarqueeTextview listTitleTextView;

    View listTitleView;
    TextView ygStateView;
    ImageView logoView;

    /**
     * The dialog currently shown; set in showListDialog and cleared when the view reports its
     * destruction.
     */
    IProgramListView mView;

    OfficalRoomStatusProvider statusProvider;

    OfficialRoomMgr officialRoomMgr;

    ProgramListMgr programListMgr;

    private ProgramListPlugin.ProgramListCallback programListCallback;

    /**
     * Last title returned by the list manager; null until the first successful fetch.
     */
    String listTitle;


    @Override
    public void init(Context activity, RoomContext roomContext) {
        super.init(activity, roomContext);
        initView();
    }

    /**
     * Binds the bar views; the bar starts invisible, and a click on it opens the list dialog.
     */
    private void initView() {
        listTitleView = getViewById(R.id.officialroom_yugao_title_view);
        listTitleTextView = (MarqueeTextview) getViewById(R.id.officialroom_yugao_title);
        ygStateView = (TextView)getViewById(R.id.officialroom_yugao_state);
        logoView = (ImageView) getViewById(R.id.officialroom_yugao_logo_view);
        listTitleView.setVisibility(View.INVISIBLE);
        listTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListDialog();
            }
        });
    }

    public void setRoomService(OfficialRoomService roomService) {
        officialRoomMgr = roomService.getRoomMgr();
        statusProvider = (OfficalRoomStatusProvider) roomService.getRoomStatusProvider( IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        programListMgr = (ProgramListMgr)officialRoomMgr.getBusinessManager(IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AnchorList);
        // On the first success: notify the plugin, update bar visibility, and auto-open the dialog
        // only when the list has entries.
        requestData(new GetDataCallback() {
            @Override
            public void obGetData(String title, List<ProgramInfo> list) {
                if (programListCallback !=null) {
                    programListCallback.onGetListSuccess();
                }
                showYg();
                if (canShowYg()) {
                    doPreShowList();
                }
            }
        });
    }

    /**
     * Opens the dialog by clicking the bar, which runs showListDialog, then dismisses it 5200 ms
     * later through a task keyed to this object in ThreadCenter.
     */
    private void doPreShowList() {
        if (listTitleView != null) {
            listTitleView.performClick();
            ThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                    if (mView !=null) {
                        mView.doDismiss();
                    }
                }
            }, 5200);
        }
    }

    @Override
    public void requestData(final GetDataCallback callback) {
        LogUtil.i(TAG, "--requestData--");
        // If there is no list manager or no room context, the request is skipped and the callback
        // never runs.
        if (programListMgr !=null && mRoomContext !=null) {
            programListMgr.getProgramList(mRoomContext.getMainRoomId(), new ProgramListMgr.GetProgramlistCallback() {
                @Override
                public void onGetSuccess(String title) {
                    // The title is stored before refreshYg and the callback run, so getTitle
                    // already returns it inside them.
                    listTitle = title;
                    refreshYg();
                    if (callback !=null) {
                        callback.obGetData(listTitle, statusProvider.getRoomProgramList());
                    }
                }
            });
        }
    }

    @Override
    public void doViewDestroy() {
        // The view calls this when it goes away, so later refreshes and dismisses skip it.
        if (mView !=null) {
            mView = null;
        }
    }


    @Override
    public void unInit() {
        super.unInit();
        // Stops the marquee before hiding and dropping the title text; later text updates then
        // skip it through their null checks.
        if (listTitleTextView != null) {
            listTitleTextView.setMarqueeEnable(false);
            listTitleTextView.setVisibility(View.GONE);
            listTitleTextView = null;
        }
    }

    /**
     * Chooses the program the bar shows. If the first program starts after server time (ms divided
     * by 1000 to compare in seconds), it is previewed; else the second is previewed if there is
     * one; else the single started program is passed as playing. Example: at now 1000 with start
     * times 900 and 1200, 900 is not in the future and there are two entries, so the 1200 program
     * is previewed.
     */
    public void refreshYg() {
        if (statusProvider == null) {
            return;
        }
        List<ProgramInfo> list = statusProvider.getRoomProgramList();
        if (ListUtil.isNotNull(list)) {
            ProgramInfo info = list.get(0);
            long nowTime = TimeUtil.getServerCurTime()/1000l;
            if (info.start_time > nowTime) {
                setYgText(false, info);
            }else if(list.size()>1){
                setYgText(false, list.get(1));
            } else {
                setYgText(true, info);
            }
        } else {
            // An empty or null list clears the scrolling text but leaves the state label as it
            // was.
            if (listTitleTextView !=null) {
                listTitleTextView.setText("");
            }
        }
    }

    /**
     * The playing form is used only when the program's anchor is also the current link-mic user;
     * otherwise even a started program is shown in preview form with its start time.
     */
    private void setYgText(boolean playing, ProgramInfo info) {
        String title = TextUtils.isEmpty(info.program_title)?"":info.program_title;
        String text;
        if (playing && info.anchor_uid == getLinkUid()) {
            ygStateView.setText("正在直播");
             text = "•「" + title + "」" + " 主播:" + info.nick_name;
            if (listTitleTextView != null) {
                listTitleTextView.setText(text);
            }
        } else {
            ygStateView.setText("节目预告");
             text = "• " + com.tencent.extroom.roomframework.common.util.TimeUtil.getHourMinuteTime(info.start_time) + " 「" + title + "」" + " 主播:" + info.nick_name;
            if (listTitleTextView != null) {
                listTitleTextView.setText(text);
            }
        }
    }

    /**
     * True only when a provider exists and its program list is non-empty.
     */
    private boolean canShowYg() {
        if (statusProvider == null) {
            return false;
        }
        if (ListUtil.isNotNull(statusProvider.getRoomProgramList())) {
            return true;
        }
        return false;
    }

    private void showYg() {
        if (canShowYg()) {
            if (listTitleView !=null) {
                listTitleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (listTitleView !=null) {
                listTitleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Closes an open dialog once the list has become empty.
     */
    private void canHideListPage() {
        if (!canShowYg()) {
            if (mView !=null && mView.isOnshow()) {
                mView.doDismiss();
            }
        }
    }

    /**
     * Order: bar text first, then bar visibility, then closing the dialog if the list is empty,
     * and only then pushing the list to a dialog that is still shown.
     */
    public void refreshList() {
        refreshYg();
        showYg();
        canHideListPage();
        if (mView !=null && statusProvider !=null) {
            mView.refreshList(statusProvider.getRoomProgramList());
        }
    }

    private void showListDialog() {
        if (getActivity() != null) {
            // A new fragment is built on each call, shown under a fixed tag, kept as mView and
            // then given this presenter.
            ProgramListFragment fragment = new ProgramListFragment();
            FragmentManager fragmentMgr = getActivity().getFragmentManager();
            if (fragmentMgr != null) {
                try {
                    fragment.show(fragmentMgr, "dialog_recent_fragment");
                } catch (Exception e) {
                    e.printStackTrace();
                    mView = null;
                }

            }
            mView = fragment;
        }
        if (mView !=null) {
            mView.setPresenter(this);
        }
    }

    @Override
    public String getTitle() {
        return listTitle;
    }

    @Override
    public List<ProgramInfo> getListData() {
        if (statusProvider !=null) {
            return statusProvider.getRoomProgramList();
        }
        return null;
    }

    public void setProgramListCallback(ProgramListPlugin.ProgramListCallback programListCallback) {
        this.programListCallback = programListCallback;
    }

    public void doHideProgramListView() {
        if (mView !=null) {
            mView.doDismiss();
        }
    }

    /**
     * Recording hides both the bar and the logo regardless of the list.
     */
    public void onHideYg() {
        if (listTitleView !=null) {
            listTitleView.setVisibility(View.INVISIBLE);
        }
        if (logoView !=null) {
            logoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Leaving recording restores the logo and lets showYg decide the bar's visibility from the
     * list.
     */
    public void onShowYg() {
        showYg();
        if (logoView !=null) {
            logoView.setVisibility(View.VISIBLE);
        }
    }

    /** 显示个人资料卡 */
    @Override
    public void showUserCard(long uid) {
        // 如果已经有迷你卡，则不再显示
        if (getFragmentManager().findFragmentByTag("mini_user_info_dialog") != null) {
            return;
        }
        // The card config marks the official room source and hides the top-left label; its source
        // value is copied into the event.
        UserCardConfig cardConfig = new UserCardConfig();
        cardConfig.isHideLeftTopLabel = true;
        cardConfig.mFrom = UserCardConfig.FROM_OFFICIAL_ROOM;
        ShowUserMiniCardEvent miniCardEvent = new  ShowUserMiniCardEvent();
        miniCardEvent.uid = uid;
        miniCardEvent.mFrom = cardConfig.mFrom;
        miniCardEvent.mRoomType = mRoomContext.mRoomType;
        miniCardEvent.clientType = AppConfig.getClientType();
        miniCardEvent.setType(256);
        // Without a provider, the event's anchorUin keeps its default value.
        if (statusProvider !=null) {
            miniCardEvent.anchorUin =  statusProvider.getLinkMicUid();
        }


        // The bundle is built from the event's uid and anchorUin, so both must be set before this
        // line.
        miniCardEvent.mMiniData = MiniUserDataHelper.getBundle(miniCardEvent.uid, miniCardEvent.anchorUin, cardConfig, mRoomContext);
        RoomEventCenter.getInstance().process(miniCardEvent);
    }

    @Override
    public long getLinkUid() {
        // Returns 0 without a provider; setYgText compares this value against anchor_uid.
        if (statusProvider !=null) {
            return statusProvider.getLinkMicUid();
        }
        return 0;
    }
}
