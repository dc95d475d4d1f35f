/*
 * Shows the dating-game billboard as a full-screen, transparent, undimmed dialog. The dialog has
 * about and close controls, a stage progress bar and a nested score fragment, and it keeps the
 * progress bar in step with the running game. makeInstance puts the room id in the arguments and
 * the room context in a field. onCreate reads the id back before onCreateView inflates the layout
 * and calls initView, which registers weakly held observers on the current game and its dating
 * list. Those observers move the progress bar when the stage changes and dismiss the dialog when
 * the game is destroyed; onDestroy unregisters them.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.beacon.IBeaconService;
import com.tencent.beacon.Param;
import com.tencent.falco.framework.Falco;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.utils.ODAppUtil;
import com.tencent.now.od.ui.widget.StageProgressView;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODBillboardFragment extends DialogFragment {
    private static final Logger mLogger = LoggerFactory.getLogger(ODBillboardFragment.class);

    public static final int REQUEST_CODE_APPLY_JOIN_GAME_VERIFY = 1001;
    private static final String ARG_ROOM_ID = "arg_room_id";
    private static final String ARG_ROOM_NAME = "arg_room_name";
    private int mRoomId;
    private IODVipDatingList mDatingList;
    private ODGame mODGame;
    private StageProgressView mStageProgressView;
    /**
     * Maps a game stage value to its position in the progress view. initDatingStageInfo fills it,
     * and both the initial progress and every stage change read it.
     */
    private SparseIntArray mStageIndexMap = new SparseIntArray(4);
    private ViewGroup mFragmentView;
    private RoomContext mRoomContext;

    /**
     * The room id goes into the arguments bundle so onCreate can read it back. The room context is
     * only set as a field, so a fragment recreated by the system without this factory has a null
     * context.
     */
    public static ODBillboardFragment makeInstance(int roomId, RoomContext context) {
        ODBillboardFragment fragment = new ODBillboardFragment();
        fragment.setContext(context);

        Bundle bundle = new Bundle();
        bundle.putInt(ARG_ROOM_ID, roomId);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setContext(RoomContext context) {
        mRoomContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment was built through makeInstance or
        // given arguments some other way; otherwise this line throws.
        mRoomId = this.getArguments().getInt(ARG_ROOM_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @android.support.annotation.Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature is requested before any content is added, and the transparent
        // background lets the layout's own drawing show as the whole dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reuses the already inflated view, so initView and its observer registration run at most
        // once per fragment instance.
        if (null != mFragmentView) {
            return mFragmentView;
        }

        // The layout is inflated with the application context from AppRuntime, and attachToRoot is
        // false so the dialog attaches the view itself.
        mFragmentView = (ViewGroup) LayoutInflater.from(AppRuntime.getContext())
                .inflate(R.layout.biz_od_ui_odbillboard, container, false);
        initView();

        return mFragmentView;
    }

    /**
     * Sends one click event under room/room_button/click, carrying the host id, the current room
     * id and source, and the button position; the about button passes 4.
     */
    private void clickReport(int position) {
        Param param = new Param();
        param.namedParam.anchorId(StageHelper.getHostId());
        param.namedParam.roomId(ODRoom.getIODRoom().getRoomId());
        param.namedParam.roomSource(ODRoom.getIODRoom().getSource());
        param.intParam.int1(position);
        Falco.getService(IBeaconService.class).report("room", "room_button",
                "click", param);
    }


    private void initView() {
        mFragmentView.findViewById(R.id.btnAbout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The url is passed as the "url" extra, and StartWebViewHelper opens the
                        // in-app web page before the click is reported.
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", "https://rules.example/app/rules/detail.html?actid=87337834&_bid=3429");
                        StartWebViewHelper.startInnerWebView(getActivity(), intent);
                        clickReport(4);
                    }
                });

        mFragmentView.findViewById(R.id.btnClose).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the close button and the empty space above the content dismiss with
                        // state loss allowed, so a tap after the activity has saved its state does
                        // not throw.
                        ODBillboardFragment.this.dismissAllowingStateLoss();
                    }
                });

        mFragmentView.findViewById(R.id.top_space).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ODBillboardFragment.this.dismissAllowingStateLoss();
                    }
                });

        // Users who hold an identity get a smaller top padding (33dp instead of 51.5dp) above the
        // stage info, converted to pixels for the current screen.
        boolean hasIdentity = !IdentityHelper.hasNoneIdentity();
        int paddingTop = DeviceManager.dip2px(getActivity(), 51.5f);
        int paddingTop2 = DeviceManager.dip2px(getActivity(), 33.0f);
        View stageInfo = mFragmentView.findViewById(R.id.stage_info_layout);
        stageInfo.setPadding(0, hasIdentity ? paddingTop2 : paddingTop, 0, 0);

        // The tag check keeps a recreated dialog from adding a second score fragment when the
        // child fragment manager has already restored one.
        if (null == getChildFragmentManager().findFragmentByTag("scoreFragment")) {
            ODScoreDialogFragment odScoreFragment = ODScoreDialogFragment.makeInstance(mRoomId, mRoomContext);
            getChildFragmentManager().beginTransaction().add(R.id.rankContainer, odScoreFragment, "scoreFragment")
                    .commitAllowingStateLoss();
        }
        mStageProgressView = (StageProgressView) mFragmentView.findViewById(R.id.stageProgressView);

        IODRoom odRoom = ODRoom.getIODRoom();
        // Only a game whose id is 0 is handled. For any other game, or no room at all, an error is
        // logged and the progress view is left without stages.
        if ((null != odRoom && null != odRoom.getGame()) && (0 == odRoom.getGame().getGameId())) {
            mODGame = (ODGame) odRoom.getGame();
            mODGame.getObManager().addObserverHoldByWeakReference(mODGameObserver);
            mDatingList = mODGame.getDatingList();
            mDatingList.getObManager().addObserverHoldByWeakReference(mDatingListObserver);
            initDatingStageInfo();
            // 初始化当前游戏状态
            int stage = mDatingList.getGameStage();
            // The stages must be set by initDatingStageInfo before this line. SparseIntArray.get
            // returns 0 for a stage missing from the map, so an unknown stage shows the first
            // step.
            mStageProgressView.setProgress(mStageIndexMap.get(stage));
        } else {
            if (mLogger.isErrorEnabled()) {
                mLogger.error("房间不存在，或者房间没有在进行交友相亲游戏");
            }
        }
    }

    /**
     * Turns the stage set into progress labels in the same order. For a set of {5, 7, 9}, the map
     * becomes 5→0, 7→1 and 9→2, and the view gets three localized names.
     */
    private void initDatingStageInfo() {
        int[] stageArray = DatingListUtils.getDatingStageSet();

        String[] stageDescArray = new String[stageArray.length];

        for (int i = 0; i < stageArray.length; ++i) {
            mStageIndexMap.put(stageArray[i], i);
            stageDescArray[i] = AppRuntime.getContext()
                    .getString(ODAppUtil.getDatingStageNameRes(stageArray[i]));
        }

        mStageProgressView.setStages(stageDescArray);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();

        // set padding = 0
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // A dim amount of 0 leaves the room behind the dialog fully visible, and the window
        // animation style is applied on each start.
        wmlp.dimAmount = 0.f;
        wmlp.windowAnimations = R.style.biz_od_ui_DialogAnim;
        dialog.getWindow().setAttributes(wmlp);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        if (null != window) {
            // Window size is forced to fill the screen here, after the dialog has laid itself out,
            // because a dialog window otherwise wraps its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either reference can be null when initView found no dating game, so each is removed only
        // if it was registered.
        if (null != mDatingList) {
            mDatingList.getObManager().removeObserverHoldByWeakReference(mDatingListObserver);
        }

        if (null != mODGame) {
            mODGame.getObManager().removeObserverHoldByWeakReference(mODGameObserver);
        }
    }

    /**
     * Writes a boolean field declared on DialogFragment by name through reflection. An empty name
     * is ignored, and a missing or inaccessible field only prints a stack trace.
     */
    private void setDialogFragmentBooleanField(String name, boolean value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        try {
            Field field = DialogFragment.class.getDeclaredField(name);
            if (field != null) {
                field.setAccessible(true);
                field.setBoolean(this, value);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the boolean setter, but for an int field declared on DialogFragment.
     */
    private void setDialogFragmentIntegerField(String name, int value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        try {
            Field field = DialogFragment.class.getDeclaredField(name);
            if (field != null) {
                field.setAccessible(true);
                field.setInt(this, value);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // set the state DialogFragment.show() would set, then commit allowing state loss
            setDialogFragmentBooleanField("mDismissed", false);
            setDialogFragmentBooleanField("mShownByMe", true);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Held in a field because the game keeps its observers only by weak reference; an anonymous
     * instance kept nowhere else could be collected and stop receiving events.
     */
    private ODGame.IODGameObserver mODGameObserver = new ODGame.IODGameObserver() {

        @Override
        public void onGameReady() {

        }

        @Override
        public void onGameDestroy() {
            // Closes the billboard as soon as the game it shows is destroyed.
            ODBillboardFragment.this.dismissAllowingStateLoss();
        }
    };

    private IODVipDatingList.IVipDatingListObserver mDatingListObserver
            = new IODVipDatingList.IVipDatingListObserver() {
        @Override
        public void onVipSeatListUpdate() {

        }

        @Override
        public void onGameStageChange(int newStage, int lastStage) {
            // Moves the progress bar to the index of the new stage; a stage missing from the map
            // falls back to 0.
            mStageProgressView.setProgress(mStageIndexMap.get(newStage));
        }
    };
}
