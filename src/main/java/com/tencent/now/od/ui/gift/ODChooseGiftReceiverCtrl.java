/*
 * Builds and runs the gift-receiver picker inside a gift panel. init inflates the receiver row and
 * sets up a horizontal RecyclerView of seated users. It also registers an observer on the game's
 * seat list, so each stage change or seat update re-filters the list and reselects the current
 * receiver by id. Every selection, whether from init or an item tap, goes through refreshReceiver:
 * it stores selectedUser, publishes a ReceiveGiftUserInfoChangeEvent carrying a per-seat-type
 * transparent message, and updates the name and role views. Detaching the container calls unInit,
 * which drops the observer and event subscription.
 */
package com.tencent.now.od.ui.gift;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.falco.widget.toast.QQToast;
import com.tencent.jungle.videohub.proto.nano.FMGiftTransParam;
import com.tencent.jungle.videohub.proto.nano.FreePlayGiftTransParam;
import com.tencent.jungle.videohub.proto.nano.MeleeGiftTransParam;
import com.tencent.jungle.videohub.proto.nano.ODGameGiftTransParam;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.Event.ChooseGiftReceiverHintShowEvent;
import com.tencent.now.app.videoroom.Event.ReceiveGiftUserInfoChangeEvent;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.od.logic.game.DatingListUtils;
import com.tencent.now.od.logic.game.ICommonVipSeat;
import com.tencent.now.od.logic.game.IGame;
import com.tencent.now.od.logic.game.basegame.IVipSeat;
import com.tencent.now.od.logic.game.basegame.IVipSeatList;
import com.tencent.now.od.logic.game.datingprocess.IODVipSeat;
import com.tencent.now.od.logic.game.freeplaygame.IFreePlayVipSeat;
import com.tencent.now.od.logic.game.meleegame.IMeleeVipSeat;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.user.ODUserSetter;
import com.tencent.now.od.ui.utils.DatingListUIUtil;
import com.tencent.pbpaygiftsvr.pbpaygiftsvr;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODChooseGiftReceiverCtrl {

  private static final Logger mLogger = LoggerFactory.getLogger(ODChooseGiftReceiverCtrl.class);

  /**
   * Read by the adapter to highlight the matching item, and by both list observers so a refresh
   * keeps the same receiver by id.
   */
  private IODUser selectedUser; // 当前选中的接受礼物的人

  private TextView receiverName;
  private TextView changeReceiver;
  private ImageView selectGiftReceiverHint; // 第一次显示的提示
  private RecyclerView receiverListView;

  private ODVipReceiverRoleCtrl receiverRoleCtrl;
  private ODVipListAdapter vipListAdapter;
  private IVipSeatList.IVipListObserver datingListObserver;

  /**
   * Both are captured once in init; later refreshes reuse this same host seat object and re-read
   * its user id each time.
   */
  private IVipSeatList datingList;
  private IVipSeat hostSeat;

  private Context context;

  /**
   * Storage key set to false once the hint is dismissed by tapping the change-receiver button.
   */
  private final String GIFT_DIALOG_SHOW_FIRST_TIME = "GIFT_DIALOG_SHOW_FIRST_TIME";

  /**
   * Holds the hint-show subscription registered in init; cleared in unInit.
   */
  private Eventor eventor = new Eventor();

  /**
   * Must run before anything else, because the adapter, seat list, host seat and observer used by
   * every refresh are all set here and the first selection is made at the end. playGiftForUserId
   * is the user to preselect when the game id is not 3.
   */
  public void init(Context context, long startSeq, ViewGroup container, long currentUserId, long playGiftForUserId) {
    this.context = context;

    // 送礼物
    ViewGroup viewGroup = (ViewGroup) container.findViewById(R.id.dgg_receiver_info_container_ll);
    IGame game = ODRoom.getIODRoom().getGame();
    // Ties cleanup to the view tree: when the receiver container leaves the window, the observer
    // and event subscription are removed.
    viewGroup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {

      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        unInit();
      }
    });
    View itemView = LayoutInflater.from(context).inflate(R.layout.biz_od_ui_gift_choose_receiver, viewGroup, true);
    // For game id 3 the receiver row and top spacer are hidden, but the list, observer and
    // selection setup below still run.
    if (game.getGameId() == 3) {
      itemView.setVisibility(View.GONE);
      container.findViewById(com.tencent.room.R.id.top_space).setVisibility(View.GONE);
    } else {
      container.findViewById(com.tencent.room.R.id.top_space).setVisibility(View.VISIBLE);
    }
    selectGiftReceiverHint = (ImageView) viewGroup.findViewById(R.id.select_gift_receiver_hint);
    receiverListView = (RecyclerView) viewGroup.findViewById(R.id.biz_od_ui_vip_list);
    receiverListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    receiverRoleCtrl = new ODVipReceiverRoleCtrl();
    receiverRoleCtrl.init(viewGroup);
    receiverName = (TextView) viewGroup.findViewById(R.id.biz_od_ui_vip_name);
    changeReceiver = (TextView) viewGroup.findViewById(R.id.biz_od_ui_change_gift_receiver);
    changeReceiver.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showReceiverList(true);
        // Opening the list dismisses the first-time hint and persists the flag so it stays
        // dismissed.
        if (selectGiftReceiverHint.getVisibility() == View.VISIBLE) {
          selectGiftReceiverHint.setVisibility(View.GONE);
          StorageCenter.putBoolean(GIFT_DIALOG_SHOW_FIRST_TIME, false);
        }
      }
    });

    vipListAdapter = new ODVipListAdapter();
    receiverListView.setAdapter(vipListAdapter);

    datingList = game.getDatingList();
    hostSeat = DatingListUtils.getHostSeat(datingList);
    // Both callbacks reselect by the current selectedUser id, so a receiver who is still seated
    // stays selected; 0 is passed when nothing is selected.
    datingListObserver = new IVipSeatList.IVipListObserver() {
      @Override
      public void onGameStageChange(int fromStage, int toStage) {
        refreshOnVipListChange(datingList, selectedUser == null ? 0 : selectedUser.getId());
      }

      @Override
      public void onVipSeatListUpdate() {
        refreshOnVipListChange(datingList, selectedUser == null ? 0 : selectedUser.getId());
      }
    };
    // The field keeps this observer reachable, and unInit must pass the same instance to remove
    // it.
    datingList.getObManager().addObserverHoldByWeakReference(datingListObserver);
    // 游戏 3 默认选中主持人，其他游戏选中传入的用户
    if (game.getGameId() == 3) {
      refreshOnVipListChange(datingList, hostSeat == null ? 0L : hostSeat.getUserId());
    } else {
      refreshOnVipListChange(datingList, playGiftForUserId);
    }
    // 收到事件时显示选择接收人的提示
    eventor.addOnEvent(new OnEvent<ChooseGiftReceiverHintShowEvent>() {
      @Override
      public void onRecv(ChooseGiftReceiverHintShowEvent e) {
        if (selectGiftReceiverHint != null) {
          selectGiftReceiverHint.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  /**
   * Assumes init has run, since datingList is only assigned there; normally triggered by the
   * container detaching.
   */
  public void unInit() {
    datingList.getObManager().removeObserverHoldByWeakReference(datingListObserver);
    eventor.removeAll();
  }

  /**
   * Toggles between two groups: the seat list, or the receiver summary (role badge, name, change
   * button); exactly one group is visible.
   */
  private void showReceiverList(boolean show) {
    receiverListView.setVisibility(show ? View.VISIBLE : View.GONE);
    int viewVisibility = (show ? View.GONE : View.VISIBLE);
    receiverRoleCtrl.container.setVisibility(viewVisibility);
    receiverName.setVisibility(viewVisibility);
    changeReceiver.setVisibility(viewVisibility);
  }

  /**
   * Rebuilds adapter data from the seats that have a user, then resolves selectedUserId against
   * the full list. Example: with seats [host u1, empty, guest u7] and id 7, the adapter gets two
   * items and u7's seat becomes the receiver. When the host seat's user id is 0, no lookup happens
   * and the receiver is cleared.
   */
  private void refreshOnVipListChange(IVipSeatList vipSeatList, long selectedUserId) {
    List<IVipSeat> newList = new ArrayList<>();
    // 只显示坐下的用户，过滤其他用户
    for (IVipSeat vipSeat : vipSeatList.getBaseVipSeatList()) {
      if (vipSeat.getUser() != null) {
        newList.add(vipSeat);
      }
    }
    vipListAdapter.setData(newList);

    IVipSeat selectedSeat = null;
    if (hostSeat.getUserId() != 0) {
      selectedSeat = DatingListUtils
          .getVipSeatByUerId(vipSeatList, selectedUserId, false);
    }
    refreshReceiver(selectedSeat);
  }

  /**
   * Single path for changing the receiver: sets selectedUser, broadcasts the event, then updates
   * the name and role views; a null seat clears the receiver.
   */
  private void refreshReceiver(IVipSeat seat) {
    selectedUser = seat == null ? null : seat.getUser();
    notifyReceiveGiftUserInfoChange(seat);
    boolean hasReceiver = selectedUser != null;
    if (hasReceiver) {
      // Enforces the rule kept by both callers, which only pass a seat while the host seat has a
      // user.
      if (hostSeat.getUserId() == 0) {
        throw new AssertionError("hasReceiver && hostSeat.getUserId() != 0");
      }
      // Basic info arrives asynchronously; the callback writes the name only if the selection has
      // not moved to another user in the meantime.
      UserManager.getInstance().updateUserBasicInfo(selectedUser.getId(), new IODUserMgr.OnGotUserListener() {
        @Override
        public void onGotUser(int result, final IODUser user) {
          if (user == null || selectedUser == null || !user.getId().equals(selectedUser.getId())) {
            return;
          }
          String displayName = selectedUser.getName();
          // Names longer than 12 characters are cut to 12 plus an ellipsis, so a 15-character name
          // shows its first 12 characters followed by "...".
          if (displayName.length() > 12) {
            displayName = displayName.substring(0, 12) + "...";
          }
          receiverName.setText(displayName);
        }
      }, true);
    }
    // The name label shows only while the list is collapsed and a receiver exists; the button
    // reads "change" with a receiver and "choose" without one.
    boolean showReceiverList = receiverListView.getVisibility() == View.GONE && hasReceiver;
    changeReceiver.setText(hasReceiver ? R.string.biz_od_ui_change_gift_receiver :
        R.string.biz_od_ui_choose_gift_receiver);
    receiverName.setVisibility(showReceiverList ? View.VISIBLE : View.GONE);
    receiverRoleCtrl.update(seat, receiverListView.getVisibility() == View.GONE);
  }

  /**
   * The event always carries the host seat's name and id, marks the uin as limited with the
   * no-host tip, and holds one transparent message. With a null seat, the receiver name is empty
   * and the uin is INVALID_ID. The single list element is null when generateGiftTransparentMsg
   * does not recognise the seat kind.
   */
  private void notifyReceiveGiftUserInfoChange(IVipSeat receiverSeat) {
    ReceiveGiftUserInfoChangeEvent event = new ReceiveGiftUserInfoChangeEvent(
        false,
        DatingListUIUtil.getSeatName(hostSeat),
        hostSeat.getUserId());
    event.mPlayGiftUserName = (receiverSeat != null && receiverSeat.getUser() != null) ? receiverSeat.getUser().getName() : "";
    event.mPlayGiftUserUin = receiverSeat == null ? GiftStateConfig.INVALID_ID : receiverSeat.getUserId();
    event.isUinLimited = true;
    event.mUinLimitedTip = "当前没有主持人，不能送礼物";
    List<pbpaygiftsvr.TransparentMsg> lsTransMsg = new ArrayList<pbpaygiftsvr.TransparentMsg>();
    pbpaygiftsvr.TransparentMsg msg = generateGiftTransparentMsg(receiverSeat);
    lsTransMsg.add(msg);
    event.lsTransMsg = lsTransMsg;
    NotificationCenter.defaultCenter().publish(event);
  }

  /**
   * 根据座位类型生成送礼透传消息，未知类型返回 null
   */
  private pbpaygiftsvr.TransparentMsg generateGiftTransparentMsg(IVipSeat configSeat) {

    // Each recognised seat kind maps to a message type from 1 to 4 and a serialized param holding
    // the seat type and the list's start sequence cast to int. ICommonVipSeat is handled only for
    // game id 3; a null seat falls through every instanceof check and yields null.
    pbpaygiftsvr.TransparentMsg msg = new pbpaygiftsvr.TransparentMsg();
    if(configSeat instanceof IODVipSeat) {
      msg.msg_type.set(1);
      ODGameGiftTransParam odGameGiftTransParam = new ODGameGiftTransParam();
      odGameGiftTransParam.seatType = (configSeat != null ? ((IODVipSeat)configSeat).getSeatType() : -1);
      odGameGiftTransParam.startSeq = (int)datingList.getStartSeq();
      ByteStringMicro data =ByteStringMicro.copyFrom(ODGameGiftTransParam.toByteArray(odGameGiftTransParam));
      msg.msg_data.set(data);
    } else if(configSeat instanceof IMeleeVipSeat) {
      msg.msg_type.set(2);
      MeleeGiftTransParam param = new MeleeGiftTransParam();
      param.seatType = (configSeat != null ? ((IMeleeVipSeat)configSeat).getSeatType() : -1);
      param.startSeq = (int)datingList.getStartSeq();
      ByteStringMicro data = ByteStringMicro.copyFrom(MeleeGiftTransParam.toByteArray(param));
      msg.msg_data.set(data);
    } else if (configSeat instanceof IFreePlayVipSeat) {
      msg.msg_type.set(3);
      FreePlayGiftTransParam param = new FreePlayGiftTransParam();
      param.seatType = configSeat.getSeatType();
      param.startSeq = (int) datingList.getStartSeq();
      ByteStringMicro data = ByteStringMicro
          .copyFrom(FreePlayGiftTransParam.toByteArray(param));
      msg.msg_data.set(data);
    } else if (configSeat instanceof ICommonVipSeat) {
      ICommonVipSeat commonVipSeat = (ICommonVipSeat) configSeat;
      if (commonVipSeat.getGameId() == 3) {
        msg.msg_type.set(4);
        FMGiftTransParam param = new FMGiftTransParam();
        param.seatType = configSeat.getSeatType();
        param.startSeq = (int) datingList.getStartSeq();
        ByteStringMicro data = ByteStringMicro
            .copyFrom(FMGiftTransParam.toByteArray(param));
        msg.msg_data.set(data);
      } else {
        mLogger.info("unKnow game id: {}", commonVipSeat.getGameId());
        msg = null;
      }
    } else {
      msg = null;
    }
    return msg;
  }

  /**
   * Lists the seated users; tapping an item changes the receiver through the outer controller and
   * collapses the list.
   */
  public class ODVipListAdapter extends RecyclerView.Adapter<ODVipListAdapter.ViewHolder> {

    private String TAG = "ODVipListAdapter";
    private List<IVipSeat> vipSeatList = new ArrayList<>();

    public void setData(List<IVipSeat> seatList) {
      // Null or empty input clears the items and redraws the list.
      if (seatList == null || seatList.isEmpty()) {
        vipSeatList.clear();
        notifyDataSetChanged();
        return;
      }
      vipSeatList.clear();
      if (vipSeatList.size() == seatList.size()) {
        return;
      }
      vipSeatList.addAll(seatList);
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return vipSeatList.size();
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public int getItemViewType(int position) {
      return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflated without a parent, so the item root's XML layout params are not applied by the
       // inflater.
       View itemView = LayoutInflater.from(context).inflate(R.layout.biz_od_ui_gift_receiver_item, null, false);
       return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
      holder.bindData(vipSeatList.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

      private ViewGroup containerView;
      private ODVipReceiverRoleCtrl receiverRoleCtrl;
      private ODUserSetter setter = new ODUserSetter();

      public ViewHolder(View itemView) {
        super(itemView);
        containerView = (ViewGroup) itemView.findViewById(R.id.biz_od_ui_gift_receiver_item);
        receiverRoleCtrl = new ODVipReceiverRoleCtrl();
        receiverRoleCtrl.init(containerView);
      }


      /**
       * Assumes seat.getUser() is non-null, which holds because refreshOnVipListChange keeps only
       * seated users. The item is marked selected when its user equals selectedUser.
       */
      void bindData(final IVipSeat seat) {
        receiverRoleCtrl.update(seat, true);
        IODUser user = seat.getUser();
        setter.init(user.getId(), containerView, false);
        boolean isSelected = user.isEqualEntity(selectedUser);
        containerView.setSelected(isSelected);
        // The click handler reads the seat back from this tag rather than from the bind-time
        // parameter.
        containerView.setTag(R.id.biz_od_ui_gift_receiver_item_tag, seat);
        containerView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 有主持则设置礼物接受者
            if (hostSeat != null && hostSeat.getUserId() != 0) {
              int key = R.id.biz_od_ui_gift_receiver_item_tag;
              IVipSeat seat = (IVipSeat) containerView.getTag(key);
              refreshReceiver(seat);
              // Redraws every item so the highlight moves to the new receiver, then collapses the
              // list back to the receiver summary.
              notifyDataSetChanged();
              showReceiverList(false);
              return;
            }
            // 没有主持人时提示
            QQToast.makeText(AppRuntime.getContext(), "没有主持人不能送礼", 1).show();
          }
        });
      }
    }
  }


}
