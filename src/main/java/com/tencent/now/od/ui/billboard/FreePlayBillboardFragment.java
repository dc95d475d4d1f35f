/*
 * Shows the free-play score boards as a full-screen dialog fragment. showFreePlayBillboard checks
 * the activity's fragment manager for an existing board and, if none is found, builds one through
 * makeInstance. makeInstance puts the room id in the arguments bundle and the room context in a
 * plain field. On the first onCreateView the layout is inflated, initData builds one
 * FreePlayScoreListAdapter per board, and initView wires the close and rules buttons, a
 * FreePlayGameStageController and a child CommonScoreListFragment that holds the three adapters. A
 * fragment restored from saved state dismisses itself, because the room context set through
 * setContext is kept only in a field and is not restored.
 */
package com.tencent.now.od.ui.billboard;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.roommgr.stage.IdentityHelper;
import com.tencent.now.od.ui.R;

import java.util.ArrayList;

/**
 * 自由玩法积分榜Fragment
 */
public class FreePlayBillboardFragment extends BaseDialogFragment {

  /**
   * Inflated once. Later onCreateView calls return this same view, so initData and initView are
   * not run again for it.
   */
  private ViewGroup mFragmentView;
  /**
   * The three adapters are created in initData and passed to the child score fragment as labelled
   * pairs.
   */
  private CommonScoreListAdapter redAdapter;
  private CommonScoreListAdapter blueAdapter;
  private CommonScoreListAdapter WealthyAdapter;
  /**
   * Replaced on every initView. destroy() only clears the controller's reference to this fragment.
   */
  private FreePlayGameStageController mGameStageController;
  /**
   * Bundle key written by onSaveInstanceState and read in onCreate to tell that the fragment is
   * being recreated.
   */
  private static final String DELETE_FLAG = "delete_flag";
  private static final String ARG_ROOM_ID = "arg_room_id";
  /**
   * Set only through setContext. It is not saved in the arguments, so a recreated fragment would
   * have null here.
   */
  private RoomContext mRoomContext;
  private int mRoomId;

  public FreePlayBillboardFragment() {
    // Required empty public constructor
  }

  /**
   * The room id goes into the arguments bundle so it survives recreation. The context is only a
   * field reference.
   */
  public static FreePlayBillboardFragment makeInstance(int roomId, RoomContext roomContext) {
    FreePlayBillboardFragment fragment = new FreePlayBillboardFragment();
    fragment.setContext(roomContext);
    Bundle args = new Bundle();
    args.putInt(ARG_ROOM_ID, roomId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Shows at most one board per fragment manager. If a fragment with the tag already exists, it
   * returns without doing anything. The room id is taken from the current ODRoom, not passed in.
   */
  public static void showFreePlayBillboard(Activity activity, RoomContext context) {
    FragmentManager fragmentManager = activity.getFragmentManager();
    final String TAG = "FreePlayBillboardFragment";
    Fragment fragment = fragmentManager.findFragmentByTag(TAG);
    if (fragment != null) {
      return;
    }

    FreePlayBillboardFragment fragment1 =
        FreePlayBillboardFragment.makeInstance(ODRoom.getIODRoom().getRoomId(), context);
    fragment1.show(fragmentManager, TAG);
  }

  public void setContext(RoomContext roomContext) {
    mRoomContext = roomContext;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onSaveInstanceState always writes true under this key, so any restore from a saved bundle
    // ends with the dialog being dismissed.
    if (savedInstanceState != null) {
      boolean delete_flag = savedInstanceState.getBoolean(DELETE_FLAG, false);
      if (delete_flag) {
        //由保存的状态重建时直接关闭
        this.dismissAllowingStateLoss();
      }
    }

    // Requires arguments from makeInstance. On a fragment built with the bare constructor,
    // getArguments() is null and this line throws.
    mRoomId = getArguments().getInt(ARG_ROOM_ID);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    //在这里保存并放入数据。
    outState.putBoolean(DELETE_FLAG, true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // 去掉积分榜的蒙板以及标题栏
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The transparent window background lets the layout draw its own shape, with no default dialog
    // frame.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    if (mFragmentView != null) {
      return mFragmentView;
    }
    mFragmentView = (ViewGroup) LayoutInflater.from(AppRuntime.getContext())
        .inflate(R.layout.biz_od_ui_freeplay_billboard_fragment, container, false);
    final Context context = getActivity();
    // initData must run before initView, because initView puts the adapter fields into the pairs.
    // Swapping the two calls would pass nulls to the child fragment.
    initData(context);
    initView(context);
    return mFragmentView;
  }

  private void initView(final Context context) {
    //top space
    mFragmentView.findViewById(R.id.top_space).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the empty space above the board closes the dialog, just as the close button
        // does.
        dismissAllowingStateLoss();
      }
    });

    ImageView closeBtn = (ImageView) mFragmentView.findViewById(R.id.btnClose);
    // Users with no identity get the user-styled close icon. Anyone else gets the host-styled
    // icon.
    closeBtn.setImageResource(IdentityHelper.hasNoneIdentity() ? R.drawable.biz_od_ui_melee_detail_close
        : R.drawable.biz_od_ui_game_detail_close);
    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissAllowingStateLoss();
      }
    });

    TextView textView = (TextView) mFragmentView.findViewById(R.id.btnAbout);
    // Grey text for users with no identity and white otherwise, matching the background chosen
    // further down.
    textView.setTextColor(IdentityHelper.hasNoneIdentity() ? 0xFF777777 : 0xFFFFFFFF);
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the rules page in the in-app web view, using the activity captured when the view
        // was created.
        Intent intent = new Intent(context, WebActivity.class);
        String url = "https://rules.example/app/rules/detail.html?actid=72497813&_bid=3429";
        intent.putExtra("url", url);
        StartWebViewHelper.startInnerWebView(context, intent);
      }
    });

    // Clears the old controller's fragment reference before a new controller takes over the same
    // views.
    if (mGameStageController != null) {
      mGameStageController.destroy();
    }
    View topBackView = mFragmentView.findViewById(R.id.topBackView);
    topBackView.setBackgroundResource(IdentityHelper.hasNoneIdentity()
        ? R.drawable.biz_od_ui_freeplay_billboard_user_bg : R.drawable.biz_od_ui_freeplay_billboard_bg);
    // The controller shows or hides hostManageLayout depending on identity, and takes over clicks
    // on the process button.
    mGameStageController = new FreePlayGameStageController(this,
        mFragmentView.findViewById(R.id.hostManageLayout),
        mFragmentView.findViewById(R.id.process_ctrl_btn));

    // The child fragment is added only when none with this tag exists yet, so the child manager
    // never holds two score fragments.
    if (getChildFragmentManager().findFragmentByTag("commonScoreFragment") == null) {
      ArrayList<Pair<String, CommonScoreListAdapter>> adapters = new ArrayList<>();
      adapters.add(new Pair<String, CommonScoreListAdapter>("本轮女神", redAdapter));
      adapters.add(new Pair<String, CommonScoreListAdapter>("本轮男神", blueAdapter));
      adapters.add(new Pair<String, CommonScoreListAdapter>("本轮土豪", WealthyAdapter));
      CommonScoreListFragmentInitParam initParam = new CommonScoreListFragmentInitParam(mRoomId, 0, mRoomContext,
          adapters, new RecyclerView.ItemDecoration() {
        final Paint mPaint = new Paint();

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
          // Draws a grey line under the first-place header. That is adapter position 0 with view
          // type 2, the adapter's first-place row. When a board is empty, position 0 has type 1,
          // so no line is drawn. The loop stops at the first match.
          int childCount = parent.getChildCount();
          for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // 在第一名头部条目下方画分割线
            if (position == 0
                && parent.getAdapter().getItemViewType(position) == 2
                ) {
              mPaint.setColor(0xFFDEDFE0);
              c.drawLine(0f, view.getBottom(), parent.getWidth(), view.getBottom(), mPaint);
              break;
            }
          }
        }
      }, true);

      CommonScoreListFragment fragment = CommonScoreListFragment.makeInstance(initParam);
      getChildFragmentManager().beginTransaction()
          .add(R.id.rankContainer, fragment, "commonScoreFragment")
          .commitAllowingStateLoss();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the controller's reference to this fragment when the view goes away. The cached
    // mFragmentView is kept.
    if (mGameStageController != null) {
      mGameStageController.destroy();
    }
  }

  private void initData(Context context) {
    // 1: 女神榜, 2: 男神榜, 3: 土豪榜
    redAdapter = new FreePlayScoreListAdapter(1, mRoomId, mRoomContext);
    blueAdapter = new FreePlayScoreListAdapter(2, mRoomId, mRoomContext);
    WealthyAdapter = new FreePlayScoreListAdapter(3, mRoomId, mRoomContext);
  }

  @Override
  public void onStart() {
    //设置Dialog的进出动画
    super.onStart();
    Dialog dialog = getDialog();
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    // The enter and exit animation style is set in onStart, once the dialog window exists.
    lp.windowAnimations = R.style.biz_od_ui_DialogAnim;
    dialog.getWindow().setAttributes(lp);
  }

  @Override
  public void onResume() {
    super.onResume();
    Window window = getDialog().getWindow();
    if (window != null) {
      // The window is stretched to full screen in onResume. The null check skips this if the
      // dialog has no window.
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
  }
}
