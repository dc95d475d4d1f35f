/*
 * Adds a header to the gift dialog that names the current link-mic receiver and opens their mini
 * card when tapped. The host calls onCreate first to load arguments from a Bundle, then
 * initTopView to inflate the header and attach it, and finally onDestroy. While the header is
 * alive, two listeners keep the receiver fields current: a NotificationCenter subscriber tears the
 * header down when the dialog closes, and mEventor follows link state changes. Every receiver
 * change is republished as a ReceiveGiftUserInfoChangeEvent.
 */
package com.tencent.now.app.videoroom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.Event.GiftDialogStatusEvent;
import com.tencent.now.app.videoroom.Event.ReceiveGiftUserInfoChangeEvent;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GiftDialogTopComponent extends LinearLayout {

  public static final String LINK_MIC_BIZ_ID = "link_mic_biz_id";
  public static final String LINK_MIC_STATE = "link_mic_state";
  public static final String LINK_MIC_TOPIC_QUESTION_SHOW = "link_mic_topic_question_show";

  public static final String LAUNCH_FROM = "gift_dialog_launch_from";
  public static final String ROOM_TYPE = "gift_dialog_room_type";
  public static final int ROOM_TYPE_NORMAL = 0;
  //K歌房
  public static final int ROOM_TYPE_K_SONG = 4;
  public static final int ROOM_TYPE_GAME = 8;

  @Retention(RetentionPolicy.SOURCE)
  private @interface FROM_TYPE {

  }

  public static final int FROM_OTHER = 0;
  public static final int FROM_LINK_MIC = 1;

  public static final String GIVE_GIFT_PLAY_USER_UIN = "give_gift_play_user_uin";
  public static final String GIVE_GIFT_USER_UIN = "give_gift_user_uin";
  public static final String GIVE_GIFT_USER_NAME = "give_gift_user_name";

  public int mFrom = FROM_OTHER;
  public int mRoomType = ROOM_TYPE_NORMAL;
  public String mGiveGiftUserName;
  public long mGiveGiftUserUin;
  public int mLinkBizId;
  public String TAG = "GiftDialogTopComponent";
  public boolean isTopicQuestionShow = false;
  public boolean isLinking = false;
  private OnLinkMicClose mOnLinkMicClose;

  public GiftDialogTopComponent(Context context) {
    super(context);
  }

  public GiftDialogTopComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GiftDialogTopComponent(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Stores the close callback, then copies the launch arguments out of the Bundle. Missing keys
   * fall back to their defaults, for example a uin of 0 and a linking flag of false. The fields
   * are filled before anything is published, so the first ReceiveGiftUserInfoChangeEvent carries
   * the bundled receiver.
   */
  public void onCreate(Bundle bundle, OnLinkMicClose onLinkMicClose) {
    mOnLinkMicClose = onLinkMicClose;
    if (bundle != null) {
      mFrom = bundle.getInt(LAUNCH_FROM, FROM_OTHER);
      mRoomType = bundle.getInt(ROOM_TYPE, ROOM_TYPE_NORMAL);
      mGiveGiftUserName = bundle.getString(GIVE_GIFT_USER_NAME);
      mGiveGiftUserUin = bundle.getLong(GIVE_GIFT_USER_UIN);
      mLinkBizId = bundle.getInt(LINK_MIC_BIZ_ID);
      isLinking = bundle.getBoolean(LINK_MIC_STATE, false);
      isTopicQuestionShow = bundle.getBoolean(LINK_MIC_TOPIC_QUESTION_SHOW, false);
      // The dialog-close subscription and the initial publish happen only when a Bundle is given.
      // With a null Bundle, only the callback is kept.
      NotificationCenter.defaultCenter().subscriber(GiftDialogStatusEvent.class,
          mGiftDialogStatusEvent);
      NotificationCenter.defaultCenter()
          .publish(new ReceiveGiftUserInfoChangeEvent(isLinking, mGiveGiftUserName, mGiveGiftUserUin));
    }
  }

  private TextView mNickNameView;

  private View mTopView;

  /**
   * Inflates the header layout into this view and marks the dialog as shown. Only a FROM_LINK_MIC
   * launch attaches the header to the receiver container inside rootView and wires up the
   * nickname. For any other origin, the inflated layout stays detached.
   */
  public void initTopView(ViewGroup rootView) {
    View topView = inflate(getContext(), R.layout.gift_top_component_link_mic, this);
    mDialogShow = true;

    if (mFrom == FROM_LINK_MIC) {
      ViewGroup receiverInfoContainerLl = (ViewGroup) rootView
          .findViewById(R.id.dgg_receiver_info_container_ll);
      receiverInfoContainerLl.addView(this);
      // 调整tips和发送的位置，上移30
      resetTipsAndSendBtnMargin(rootView, DIP_30);

      mNickNameView = (TextView) topView.findViewById(R.id.give_gift_user_name);
      mNickNameView.setText(mGiveGiftUserName);
      LogUtil.i("GiftDialogTopComponent", "mGiveGiftUserName is " + mGiveGiftUserName);
      // A tap posts an OpenMiniCardEvent with the current room type, uin and name. Because these
      // fields are read at click time, a receiver switch made later by mEventor is picked up.
      mNickNameView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          OpenMiniCardEvent event = new OpenMiniCardEvent();
          event.mOpenType = mRoomType;
          event.mUin = mGiveGiftUserUin;
          event.mNickName = mGiveGiftUserName;
          EventCenter.post(event);
          // Only normal rooms and K-song rooms report the tap. K-song rooms also tag the report
          // with res2 = 4, and other room types post the event without any report.
          if (mRoomType == GiftDialogTopComponent.ROOM_TYPE_NORMAL) {
            new ReportTask().setAction("gift_information").setModule("video").send();
          }else if(mRoomType == GiftDialogTopComponent.ROOM_TYPE_K_SONG){
            new ReportTask().setAction("gift_information").setModule("video")
                .addKeyValue("res2", ROOM_TYPE_K_SONG).send();
          }
        }
      });
    }
  }

  /**
   * Adds marginBottom to the send button's existing bottom margin. Since it adds rather than sets,
   * each call raises the button by another 30dp. The send button must exist and use FrameLayout
   * params, or the cast fails.
   */
  private void resetTipsAndSendBtnMargin(View rootView, int marginBottom) {
    View sendBtn = rootView.findViewById(R.id.send_btn);
    FrameLayout.LayoutParams sendBtnParam = (FrameLayout.LayoutParams) sendBtn.getLayoutParams();
    sendBtnParam.bottomMargin += marginBottom;
    sendBtn.setLayoutParams(sendBtnParam);

    View diamondBalanceContain = rootView.findViewById(R.id.used_balance_container);
    // The balance container is optional. When it is present, it gets shifted by the same amount so
    // it stays aligned with the send button.
    if (diamondBalanceContain != null) {
      FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) diamondBalanceContain
          .getLayoutParams();
      param.bottomMargin += marginBottom;
      diamondBalanceContain.setLayoutParams(param);
    }
  }

  private void resetMarginBottom(View v, int marginBottom) {
    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) v.getLayoutParams();
    param.bottomMargin += marginBottom;
    v.setLayoutParams(param);
  }

  /**
   * Converts 30dp to pixels once per instance, using the application context, when the view is
   * constructed.
   */
  private int DIP_30 = DeviceManager.dip2px(AppRuntime.getContext(), 30);

  /**
   * Reverses onCreate. It drops the dialog-status subscription and removes every handler on
   * mEventor before releasing the callback and the Eventor, then cancels all pending messages on
   * mHandler.
   */
  public void onDestroy() {
    NotificationCenter.defaultCenter().unsubscribe(GiftDialogStatusEvent.class,
        mGiftDialogStatusEvent);
    mEventor.removeAll();
    mOnLinkMicClose = null;
    mEventor = null;
    mDialogShow = false;
    mHandler.removeCallbacksAndMessages(null);
  }

  public static class CloseUserCardEvent {

  }

  /**
   * Runs onDestroy when a GiftDialogStatusEvent reports that the dialog has closed, so the header
   * cleans up even if the host never calls onDestroy itself.
   */
  private Subscriber<GiftDialogStatusEvent> mGiftDialogStatusEvent =
      new  Subscriber<GiftDialogStatusEvent>() {
        @Override
        public void onEvent(GiftDialogStatusEvent event) {
          if (!event.isOpen) {
            onDestroy();
          }
        }
      };

  public interface OnLinkMicClose {

    void onLinkMicClose();
  }

  public static class LinkStateChangeEvent {

    public long uin;
    public String name;
    public boolean linking;
  }

  /**
   * Handles LinkStateChangeEvent, which is the only place the receiver fields change after
   * onCreate.
   */
  public Eventor mEventor = new Eventor().addOnEvent(new OnEvent<LinkStateChangeEvent>() {
    /**
     * 接收到消息
     *
     * @param object 接收的数据
     */
    @Override
    public void onRecv(LinkStateChangeEvent object) {
      if (object == null) {
        return;
      }
      // Any event that is not linking fires the close callback, and this happens before the
      // room-type check, so it applies to every room type.
      if (!object.linking && mOnLinkMicClose != null) {
        mOnLinkMicClose.onLinkMicClose();
      }
      // Receiver tracking and republishing happen only when mRoomType is 6001. For every other
      // room type, the handler stops here.
      if (mRoomType != 6001) {
        return;
      }

      // There are three transitions. If both sides are linking, a different uin switches the
      // receiver, for example from uin 100 to uin 200. If the event stops linking, only isLinking
      // is cleared and the last name and uin are kept. A new link sets isLinking and takes the
      // event's receiver. An event that is not linking while isLinking is already false changes
      // nothing, but still gets republished below.
      if (object.linking && isLinking) {
        if (mGiveGiftUserUin != object.uin) {//切换连麦主播
          mGiveGiftUserName = object.name;
          mGiveGiftUserUin = object.uin;
        }
      } else if (!object.linking && isLinking) {
        isLinking = false;
      } else if (object.linking) {
        isLinking = true;
        mGiveGiftUserName = object.name;
        mGiveGiftUserUin = object.uin;
      }
      LogUtil.e(TAG, " NAME=" + mGiveGiftUserName);
      // Announces the resulting state even when nothing changed.
      NotificationCenter.defaultCenter()
          .publish(new ReceiveGiftUserInfoChangeEvent(isLinking, mGiveGiftUserName,
                  mGiveGiftUserUin));
    }
  });


  public static class OpenMiniCardEvent {

    public int mOpenType;
    public String mNickName;
    public long mUin;
  }

  private int mShowIndex = 0;
  private static final int SHOW_DURATION = 5000;
  private Handler mHandler = new Handler();
  private boolean mDialogShow = false;
}
