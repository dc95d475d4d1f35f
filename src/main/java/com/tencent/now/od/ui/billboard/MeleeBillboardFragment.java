/*
 * Shows the melee-mode leaderboard as a full-screen transparent dialog with red, blue and wealth
 * tabs. showMeleeBillboard opens it once, keyed by a fixed tag. On the first onCreateView,
 * initData builds one MeleeScoreListAdapter per tab. initView then passes those adapters, with tab
 * titles and a divider decoration, to a single CommonScoreListFragment added as a child. The room
 * id travels in the arguments bundle, but the RoomContext is only set on a field by makeInstance.
 * A saved instance state marks the dialog so that a recreated copy dismisses itself.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.controller.MeleeGameIntroduceController;

import java.util.ArrayList;

/**
 * 大乱斗的排行榜Fragment
 */
public class MeleeBillboardFragment extends BaseDialogFragment {

  private static final String ARG_ROOM_ID = "arg_room_id";
  private static final String DELETE_FLAG = "delete_flag";
  private ViewGroup mFragmentView;
  private CommonScoreListAdapter redAdapter;
  private CommonScoreListAdapter blueAdapter;
  private CommonScoreListAdapter WealthyAdapter;
  private int mRoomId;
  private RoomContext mRoomContext;

  /**
   * The room id goes into the arguments and survives recreation; the RoomContext is only stored in
   * a field through setContext.
   */
  public static MeleeBillboardFragment makeInstance(int mRoomId, RoomContext mRoomContext) {
    MeleeBillboardFragment fragment = new MeleeBillboardFragment();
    fragment.setContext(mRoomContext);
    Bundle args = new Bundle();
    args.putInt(ARG_ROOM_ID, mRoomId);
    fragment.setArguments(args);
    return fragment;
  }

  public static void showMeleeBillboard(Activity activity, RoomContext roomContext) {

    FragmentManager fragmentManager = activity.getFragmentManager();
    // Any fragment already under this tag, even one that is closing, blocks a second dialog, so
    // repeated calls show at most one.
    Fragment meleeBillboardFragment = fragmentManager.findFragmentByTag("MeleeBillboardFragment");
    if (meleeBillboardFragment != null) {
      return;
    }
    int roomId = ODRoom.getIODRoom().getRoomId();
    makeInstance(roomId, roomContext).show(fragmentManager, "MeleeBillboardFragment");
  }

  public void setContext(RoomContext context) {
    mRoomContext = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The flag exists only if onSaveInstanceState ran, so a copy rebuilt by the system closes
    // itself instead of showing again.
    if (savedInstanceState != null && savedInstanceState.getBoolean(DELETE_FLAG, false)) {
      dismissAllowingStateLoss();
    }
    // Reads the room id even on the dismiss path, so getArguments() must not be null; makeInstance
    // always sets it.
    mRoomId = getArguments().getInt(MeleeBillboardFragment.ARG_ROOM_ID);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(DELETE_FLAG, true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // The inflated view is cached, so a second onCreateView returns it as is and skips initData
    // and initView.
    if (mFragmentView != null) {
      return mFragmentView;
    }
    mFragmentView =
        (ViewGroup) LayoutInflater.from(AppRuntime.getContext())
            .inflate(R.layout.biz_od_ui_melee_billboard_list, container, false);
    final Activity context = getActivity();
    // Must come before initView: the tab pairs take the adapter references at build time, so
    // reversing the order would store null adapters.
    initData(context);
    initView(context);

    return mFragmentView;
  }

  private void initView(final Context context) {
    mFragmentView.findViewById(R.id.top_space).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });

    mFragmentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });
    mFragmentView.findViewById(R.id.btn_about).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MeleeGameIntroduceController
            .gotoIntroducePage(getActivity());
      }
    });

    // The child fragment is added only if none with this tag exists, such as one restored by the
    // child FragmentManager, so tabs are never stacked twice.
    if (getChildFragmentManager().findFragmentByTag("commonScoreFragment") == null) {
      // The list order sets the tab order: red, blue, then wealth.
      ArrayList<Pair<String, CommonScoreListAdapter>> list = new ArrayList<>();
      list.add(
          new Pair<String, CommonScoreListAdapter>(
              AppRuntime.getContext().getString(R.string.biz_od_ui_melee_score_list_tab_red),
              redAdapter));

      list.add(
          new Pair<String, CommonScoreListAdapter>(
              AppRuntime.getContext().getString(R.string.biz_od_ui_melee_score_list_tab_blue),
              blueAdapter));

      list.add(
          new Pair<String, CommonScoreListAdapter>(
              AppRuntime.getContext().getString(R.string.biz_od_ui_melee_score_list_tab_wealth),
              WealthyAdapter));

      // 构造初始化的数据,然后把fragment add到fragmentManager上
      final int color = AppRuntime.getContext().getResources()
          .getColor(R.color.biz_od_ui_score_list_item_divider_color);
      // A pixel offset, so the dimension resource is rounded to whole pixels for the divider
      // height.
      final int dimen =
          AppRuntime.getContext().getResources()
              .getDimensionPixelOffset(R.dimen.biz_od_ui_score_list_item_divider_height);

      CommonScoreListFragment fragment = CommonScoreListFragment.makeInstance(
          new CommonScoreListFragmentInitParam(mRoomId, 0, mRoomContext, list,
              new MeleeScoreListItemDecoration(
                  new MeleeDecorationAttribute(color, dimen),
                  null)));
      // commitAllowingStateLoss lets the add go through even after state has been saved, where a
      // plain commit would throw.
      getChildFragmentManager()
          .beginTransaction()
          .add(R.id.rank_container, fragment, "commonScoreFragment")
          .commitAllowingStateLoss();
    }
  }

  private void initData(final Context context) {
    redAdapter = new MeleeScoreListAdapter(MeleeScoreListAdapter.AdapterType.red, mRoomId, mRoomContext);
    blueAdapter = new MeleeScoreListAdapter(MeleeScoreListAdapter.AdapterType.blue, mRoomId, mRoomContext);
    WealthyAdapter = new MeleeScoreListAdapter(MeleeScoreListAdapter.AdapterType.wealth, mRoomId, mRoomContext);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // Removing the decor padding and dim (dimAmount 0) lets the transparent dialog cover the
    // screen with no grey overlay behind it.
    dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
    wlp.dimAmount = 0;
    wlp.windowAnimations = R.style.biz_od_ui_DialogAnim;
    dialog.getWindow().setAttributes(wlp);
  }

  @Override
  public void onResume() {
    super.onResume();
    // 布局铺满全屏幕
    Window window = this.getDialog().getWindow();
    if (window != null) {
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT);
    }
  }
}
