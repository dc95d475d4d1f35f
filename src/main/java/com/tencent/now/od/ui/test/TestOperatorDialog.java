/*
 * A debug dialog fragment that inflates a test table, binds its buttons to dating-game and room
 * actions on the current room, and shows live seat and stage state. onCreateView calls init, which
 * calls initTestView to bind the labels, register the dating-list observer and start a polling
 * task. The observer rewrites the stage label and the host and eight VIP seat labels whenever the
 * game reports a change. The polling task hops to the main thread every 100 ms to refresh four
 * labels from seat type 101. onDestroyView calls unInit, which unregisters the observer and
 * cancels the polling, so those calls must come in that order.
 */
package com.tencent.now.od.ui.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.userinfomation.logic.RoomAdminHelper;
import com.tencent.now.framework.report.RoomReportMgr;
import com.tencent.now.od.logic.game.ODGame;
import com.tencent.now.od.logic.game.ODGameOperator;
import com.tencent.now.od.logic.game.basegame.IGameOperator;
import com.tencent.now.od.logic.game.datingprocess.IODVipDatingList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.game.datingprocess.IODWaitingList;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.waiting.SeatInfo;
import com.tencent.now.od.logic.waiting.WaitingUser;
import com.tencent.now.od.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestOperatorDialog extends DialogFragment {

  /**
   * Written only by the observer's onGameStageChange, so it keeps its layout text until the first
   * stage event arrives.
   */
  TextView mGameStageTV;
  TextView mGameHostTV;
  /**
   * Labels for VIP seats 1 to 8 in order, because seat 0 is the host seat; index i shows seat i +
   * 1.
   */
  TextView[] mGameVipTV = new TextView[8];
  /**
   * Filled only by the polling task from up to four entries of seat type 101.
   */
  TextView[] mStageTV = new TextView[4];

  /**
   * Kept in a field so a reference to it lives as long as the fragment, because initTestView
   * registers it through the weak-reference add method.
   */
  IODVipDatingList.IVipDatingListObserver mIVipDatingListObserver = new IODVipDatingList.IVipDatingListObserver() {
    @Override
    public void onGameStageChange(int stage, int sub_stage) {
      // Stages 0 to 3 map to fixed labels and any other value, for example 5, shows the raw number
      // after the prefix; sub_stage is not used.
      if (stage == 0) {
        mGameStageTV.setText("交友环节：未开始");
      } else if (stage == 1) {
        mGameStageTV.setText("交友环节：自我介绍");
      } else if (stage == 2) {
        mGameStageTV.setText("交友环节：心动选择");
      } else if (stage == 3) {
        mGameStageTV.setText("交友环节：公布结果");
      } else {
        mGameStageTV.setText("交友环节：" + stage);
      }
    }

    @Override
    public void onVipSeatListUpdate() {

      // Re-reads the game each time and casts it to ODGame, so a game of another type throws
      // ClassCastException here.
      IODVipDatingList dating_list = ((ODGame) ODRoom.getIODRoom().getGame()).getDatingList();

      //主持人
      {
        // Seat index 0 is read as the host seat; the label shows the occupant's uin or the "no
        // host" placeholder.
        setGameSeatTV(dating_list.getVipSeat(0),
            mGameHostTV, "没有主持人");
      }
      //vip席位
      {
        // Seat numbers 1 to 8 map to label indices 0 to 7; for example seat 3 is written to
        // mGameVipTV[2].
        for (int i = 0; i < 8; i++) {
          setGameSeatTV(dating_list.getVipSeat(i + 1), mGameVipTV[i], "空座位");
        }
      }
    }

    // Shows the occupant's uin, or null_text when either the seat or its user is null, so empty
    // and missing seats look the same.
    private void setGameSeatTV(IODVipSeat seat, TextView tv, String null_text) {
      if (seat == null || seat.getUser() == null) {
        tv.setText(null_text);
      } else {
        tv.setText(String.valueOf(seat.getUser().getUin()));
      }
    }
  };

  /**
   * This single background thread only keeps time; every view update it triggers is posted to
   * mUiHandler, because views may only be touched on the main thread.
   */
  ScheduledExecutorService mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
  Handler mUiHandler = new Handler(Looper.getMainLooper());
  /**
   * Null until initTestView schedules the task; kept so unInit can cancel it.
   */
  ScheduledFuture<?> mUpdateStageTvTask;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
    // Inflated with a null parent, so the root's layout params are not resolved against a
    // container.
    View view = inflater.inflate(R.layout.biz_od_ui_test_table,null);
    // The view is wired before it is returned, so every button and label is bound by the time the
    // dialog shows it.
    init(view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the observer and polling from writing to views that are being destroyed.
    unInit();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void init(View view) {

    view.findViewById(R.id.test_table).setVisibility(View.VISIBLE);

    view.findViewById(R.id.od_wait_host).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Called with a null argument; this panel shows nothing of the outcome.
        ODRoom.getIODRoom().getDatingList().setOnChiefWaitingList(null);
      }
    });

    view.findViewById(R.id.od_off_host_seat).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ODRoom.getIODRoom().getDatingList().setOffStage(null);
      }
    });

    view.findViewById(R.id.od_join_game).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each of these operator buttons re-reads the game on click; its result listener only logs
        // success or failure and ignores reason and msg.
        ODGameOperator operator = ((ODGame) ODRoom.getIODRoom().getGame()).getGameOperator();

        if (mLogger.isDebugEnabled()) {
          mLogger.debug("请求加入游戏");
        }

        operator.joinWaiting(new IGameOperator.IOperateResultListener() {
          @Override
          public void onOperateResult(boolean success, int reason, String msg) {
            if (success) {
              if (mLogger.isDebugEnabled()) {
                mLogger.debug("加入游戏成功");
              }
            } else {
              if (mLogger.isErrorEnabled()) {
                mLogger.error("加入游戏失败");
              }
            }
          }
        }, getActivity());
      }
    });

    view.findViewById(R.id.od_quit_waiting).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same pattern as joining: the quit-waiting outcome is only logged.
        ODGameOperator operator = ((ODGame) ODRoom.getIODRoom().getGame()).getGameOperator();

        if (mLogger.isDebugEnabled()) {
          mLogger.debug("请求退出排队游戏");
        }

        operator.quitWaiting(new IGameOperator.IOperateResultListener() {
          @Override
          public void onOperateResult(boolean success, int reason, String msg) {
            if (success) {
              if (mLogger.isDebugEnabled()) {
                mLogger.debug("退出排队游戏成功");
              }
            } else {
              if (mLogger.isErrorEnabled()) {
                mLogger.error("退出排队游戏失败");
              }
            }
          }
        });
      }
    });

    view.findViewById(R.id.od_quit_dating).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Quitting the game follows the same log-only result handling.
        ODGameOperator operator = ((ODGame) ODRoom.getIODRoom().getGame()).getGameOperator();

        if (mLogger.isDebugEnabled()) {
          mLogger.debug("请求退出游戏");
        }

        operator.quitGame(new IGameOperator.IOperateResultListener() {
          @Override
          public void onOperateResult(boolean success, int reason, String msg) {
            if (success) {
              if (mLogger.isDebugEnabled()) {
                mLogger.debug("退出游戏成功");
              }
            } else {
              if (mLogger.isErrorEnabled()) {
                mLogger.error("退出游戏失败");
              }
            }

          }
        });
      }
    });

    // Runs after the first listeners and before the rest; it must run after inflation because it
    // binds the labels by id.
    initTestView(view);

    view.findViewById(R.id.od_show_waiting_host).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // List 0 is read as the host waiting list; the dialog shows each mUid in list order, and
        // tapping an item does nothing.
        ArrayList<WaitingUser> chief_waiting_list = ODRoom.getIODRoom().getWaitingLists().getList(0);

        String strings[] = new String[chief_waiting_list.size()];
        for (int i = 0; i < chief_waiting_list.size(); i++) {
          strings[i] = String.valueOf((chief_waiting_list.get(i).mUid));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("候场主持列表");
        builder.setItems(strings, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        });
        builder.create().show();
      }
    });

    view.findViewById(R.id.od_show_waiting_vip).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final ODGame gameController = (ODGame) ODRoom.getIODRoom().getGame();

        IODWaitingList waitingList = gameController.getWaitingList();
        // The list is read right after refresh() returns, within the same click.
        gameController.getWaitingList().refresh();

        // Captured as final so the nested click can map the index which back to the same user
        // whose id is shown in strings[which].
        final List<IODUser> users = waitingList.getWaitingList();

        final String[] strings = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
          strings[i] = String.valueOf(users.get(i).getId());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("候场嘉宾列表");
        builder.setItems(strings, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, final int which) {

            final IODUser user = users.get(which);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("操作" + strings[which] + "嘉宾");
            // In the second dialog, item 0 admin-moves the user in and item 1 moves them out; both
            // calls pass null as the second argument.
            builder.setItems(new String[]{"抱上台", "踢下列表"}, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int type) {

                switch (type) {
                  case 0:
                    gameController.getGameOperator().adminSetVipIn(user.getId(), null);
                    break;

                  case 1:
                    gameController.getGameOperator().adminSetVipOut(user.getId(), null);
                    break;
                }
              }
            });
            builder.create().show();
          }
        });

        builder.create().show();
      }
    });

    view.findViewById(R.id.od_game_next_stage).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ODGame controller = (ODGame) ODRoom.getIODRoom().getGame();
        // Advances the game one stage through the admin operator, passing null as the argument.
        controller.getGameOperator().adminChangeToNextStage(null);
      }
    });

    view.findViewById(R.id.od_select_love).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final IODVipDatingList dating_list = ((ODGame) ODRoom.getIODRoom().getGame()).getDatingList();

        // Always builds eight items from seats 1 to 8 with placeholders for empty seats, so item
        // which maps back to seat which + 1.
        String users[] = new String[8];
        for (int i = 0; i < users.length; i++) {
          IODVipSeat seat = dating_list.getVipSeat(i + 1);
          if (seat != null && seat.getUser() != null) {
            users[i] = String.valueOf(seat.getUser().getId());
          } else {
            users[i] = "空座位";
          }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择心动对象");
        builder.setItems(users, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

            // Re-reads the seat at click time; if it has been emptied since the dialog opened, the
            // click is ignored.
            IODVipSeat seat = dating_list.getVipSeat(which + 1);
            if (seat != null && seat.getUser() != null) {
              ((ODGame) ODRoom.getIODRoom().getGame()).getGameOperator().chooseLover(seat.getUser());
            }
          }
        });
        builder.create().show();
      }
    });

    view.findViewById(R.id.od_set_on_stage).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final IODVipDatingList dating_list = ((ODGame) ODRoom.getIODRoom().getGame()).getDatingList();

        String users[] = new String[8];
        for (int i = 0; i < users.length; i++) {
          IODVipSeat seat = dating_list.getVipSeat(i + 1);
          if (seat != null && seat.getUser() != null) {
            users[i] = String.valueOf(seat.getUser().getId());
          } else {
            users[i] = "空座位";
          }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("抱上音视频舞台");
        builder.setItems(users, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

            IODVipSeat seat = dating_list.getVipSeat(which + 1);
            if (seat != null && seat.getUser() != null) {
              // The chosen user's id is unboxed to a long, because setOnStage takes the raw id.
              long vip_id = seat.getUser().getId().longValue();
              ODRoom.getIODRoom().getDatingList().getRoomStageInfo().setOnStage(vip_id, false, 0, null);
            }
          }
        });
        builder.create().show();
      }
    });

    view.findViewById(R.id.od_game_anchor_list).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only closes the dialog; dismissAllowingStateLoss still works after the host has saved
        // its state.
        dismissAllowingStateLoss();
      }
    });

    view.findViewById(R.id.od_set_off_stage).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Shows at most four entries of seat type 101. Any exception reading entry i, such as a
        // null list or a list that is too short, gives a placeholder. For example, two entries
        // leave items 2 and 3 as placeholders.
        final List<SeatInfo> seats = ODRoom.getIODRoom().getDatingList().getRoomStageInfo().getDataBySeatType(101);
        final String users[] = new String[4];
        for (int i = 0; i < users.length; i++) {
          try {
            users[i] = String.valueOf(seats.get(i).mUid);
          } catch (Exception e) {
            users[i] = "空座位";
          }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("踢下音视频舞台");
        builder.setItems(users, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // empty seat entries have no SeatInfo behind them
            if (seats == null || which >= seats.size()) {
              return;
            }
            // Uses the entry's own seat number, not the dialog index, when taking the user off
            // stage.
            SeatInfo seat = seats.get(which);
            ODRoom.getIODRoom().getDatingList().getRoomStageInfo().setOffStage(seat.mUid, true, seat.mSeatNo, null);
          }
        });
        builder.create().show();
      }
    });

    //给用户加房管
    view.findViewById(R.id.test_add_manager).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Masking with 0xFFFFFFFFL keeps only the low 32 bits as an unsigned value; for example a
        // room id of -2 becomes 4294967294.
        long anchor_id = ODRoom.getIODRoom().getRoomId() & 0xFFFFFFFFL;
        // Passing true requests adding the admin. The target uin literal and the trailing 10001
        // are passed as they stand, and the callback only logs the result fields.
        RoomAdminHelper.setRoomAdmin(getActivity(), true, AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin(), 531523258L, anchor_id,
            new RoomAdminHelper.SetAdminCallback() {
              @Override
              public void setAdminCallback(boolean set_manager, long anchorId, long set_id, int set_result, int max_allow_admin, String err_msg) {
                if (mLogger.isDebugEnabled()) {
                  mLogger.debug("setAdminCallback, setAdmin {}, anchorUin {}, uin {}, retCode {}, max_allow_admin {}, errMsg {}", set_manager, anchorId, set_id, set_result, max_allow_admin, err_msg);
                }
              }
            }, 10001);
      }
    });

    //去掉用户房管
    view.findViewById(R.id.test_remove_manager).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        long anchor_id = ODRoom.getIODRoom().getRoomId() & 0xFFFFFFFFL;
        // Mirrors the add button with false, requesting removal of the same fixed uin in the same
        // masked room.
        RoomAdminHelper.setRoomAdmin(getActivity(), false, AppRuntime.getComponent(RoomReportMgr.class).getAnchorUin(), 531523258L, anchor_id,
            new RoomAdminHelper.SetAdminCallback() {
              @Override
              public void setAdminCallback(boolean set_manager, long anchorId, long set_id, int set_result, int max_allow_admin, String err_msg) {
                if (mLogger.isDebugEnabled()) {
                  mLogger.debug("setAdminCallback, setAdmin {}, anchorUin {}, uin {}, retCode {}, max_allow_admin {}, errMsg {}", set_manager, anchorId, set_id, set_result, max_allow_admin, err_msg);
                }
              }
            }, 10001);

      }
    });

    view.findViewById(R.id.test_open_accompany).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Posts an OperatorEvent with code 8 to the event center; whatever reacts to it is
        // subscribed elsewhere.
        EventCenter.post(new OperatorEvent(8));
      }
    });
  }

  /**
   * Looks up each label by id; vip1 to vip8 fill indices 0 to 7 and stage_0 to stage_3 fill
   * mStageTV.
   */
  private void initTestView(View s_views) {
    mGameStageTV = (TextView) s_views.findViewById(R.id.od_test_view_game_stage);
    mGameHostTV = (TextView) s_views.findViewById(R.id.od_test_view_game_host);
    mGameVipTV[0] = (TextView) s_views.findViewById(R.id.od_test_view_game_vip1);
    mGameVipTV[1] = (TextView) s_views.findViewById(R.id.od_test_view_game_vip2);
    mGameVipTV[2] = (TextView) s_views.findViewById(R.id.od_test_view_game_vip3);
    mGameVipTV[3] = (TextView) s_views.findViewById(R.id.od_test_view_game_vip4);
    mGameVipTV[4] = (TextView) s_views.findViewById(R.id.od_test_view_game_vip5);
    mGameVipTV[5] = (TextView) s_views.findViewById(R.id.od_test_view_game_vip6);
    mGameVipTV[6] = (TextView) s_views.findViewById(R.id.od_test_view_game_vip7);
    mGameVipTV[7] = (TextView) s_views.findViewById(R.id.od_test_view_game_vip8);

    mStageTV[0] = (TextView) s_views.findViewById(R.id.od_test_view_stage_0);
    mStageTV[1] = (TextView) s_views.findViewById(R.id.od_test_view_stage_1);
    mStageTV[2] = (TextView) s_views.findViewById(R.id.od_test_view_stage_2);
    mStageTV[3] = (TextView) s_views.findViewById(R.id.od_test_view_stage_3);

    ((ODGame) ODRoom.getIODRoom().getGame()).getDatingList().getObManager()
        .addObserverHoldByWeakReference(mIVipDatingListObserver);

    // Starts with no delay and repeats every 100 ms. Each tick only posts a runnable to the main
    // looper, so the seat reads and label writes happen on the UI thread.
    mUpdateStageTvTask = mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
      @Override
      public void run() {
        mUiHandler.post(new Runnable() {
          @Override
          public void run() {
            // Re-reads seat type 101 on every tick; any exception reading slot i, such as a
            // missing entry, shows the placeholder for that slot only.
            List<SeatInfo> seats = ODRoom.getIODRoom().getDatingList().getRoomStageInfo().getDataBySeatType(101);
            for (int i = 0; i < 4; i++) {
              try {
                SeatInfo seat_info = seats.get(i);
                mStageTV[i].setText(String.valueOf(seat_info.mUid));
              } catch (Exception e) {
                mStageTV[i].setText("空座位");
              }
            }
          }
        });
      }
    }, 0, 100, TimeUnit.MILLISECONDS);

    // Called once directly so the host and VIP labels are filled when the panel opens instead of
    // waiting for the first change; the stage label is not set here.
    mIVipDatingListObserver.onVipSeatListUpdate();
  }

  /**
   * Must pair with initTestView: it removes the same observer instance and cancels the same
   * scheduled task.
   */
  public void unInit(){

    ((ODGame) ODRoom.getIODRoom().getGame()).getDatingList().getObManager()
        .removeObserverHoldByWeakReference(mIVipDatingListObserver);

    // The null check covers unInit running before initTestView has scheduled anything;
    // cancel(false) stops future ticks without interrupting one already running.
    if (mUpdateStageTvTask != null) {
      mUpdateStageTvTask.cancel(false);
    }

  }

  /**
   * A single static logger is shared by every listener; debug and error calls are guarded by level
   * checks.
   */
  private static final Logger mLogger = LoggerFactory.getLogger(TestOperatorDialog.class);
}
