/*
 * Shows the current host of a dating room in the anchor header, with a wave animation that pulses
 * while the host's microphone is active. updateAnchorInfo resolves the room and host once. After
 * that, a stage observer follows host changes: it moves the mic-activity listener from the old
 * host id to the new one and refreshes the name and avatar. A game observer turns the wave off
 * while the game id is 3. unInit removes these listeners and sets a flag so that late user-info
 * callbacks are dropped.
 */
package com.tencent.now.od.ui.anchor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.component.utils.AppConfig;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.AnchorInfoCtrl;
import com.tencent.now.od.logic.app.room.helper.StageHelper;
import com.tencent.now.od.logic.core.av.impl.ODAVRoom;
import com.tencent.now.od.logic.game.GameManager;
import com.tencent.now.od.logic.game.IGameManager;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.roommgr.IODRoom;
import com.tencent.now.od.logic.kernel.roommgr.ODRoom;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;
import com.tencent.now.od.logic.kernel.usermgr.IODUserMgr;
import com.tencent.now.od.logic.kernel.usermgr.UserManager;
import com.tencent.now.od.logic.seqinfo.CommonSeqData;
import com.tencent.now.od.ui.R;
import com.tencent.now.od.ui.widget.WaveAnimationView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ODAnchorInfoCtrl extends AnchorInfoCtrl
{
  private Logger mLogger = LoggerFactory.getLogger(ODAnchorInfoCtrl.class.getSimpleName());

  public ODAnchorInfoCtrl(Context context)
  {
    super(context);
  }

  public ODAnchorInfoCtrl(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ODAnchorInfoCtrl(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initRootView(Context context)
  {
    // Picks the layout variant for the QQ plugin build; both layouts must contain
    // speakStateAnimationView, because the cast and setColor below run either way.
    if (AppConfig.isQQPlugin())
    {
      LayoutInflater.from(context).inflate(R.layout.biz_od_ui_room_anchor_for_qq, this, true);
    }
    else
    {
      LayoutInflater.from(context).inflate(R.layout.biz_od_ui_room_anchor, this, true);
    }

    speakStateWave = (WaveAnimationView) findViewById(R.id.speakStateAnimationView);
    // The wave is drawn in white at alpha 0x40, about a quarter of full opacity.
    speakStateWave.setColor(0x40FFFFFF, false);
  }

  @Override
  protected void updateAnchorInfo()
  {
    // Work happens only while mRoom is still null, so once a room is found, later calls return at
    // once; if ODRoom.getIODRoom() yields null, the next call tries again. Host changes after that
    // arrive through mObserver.
    if (mRoom == null)
    {
      mRoom = ODRoom.getIODRoom();
      long oldHostId = mAnchorUid;  // 记下旧的id
      mAnchorUid = StageHelper.getHostId();
      doUpdateAnchorInfo(mAnchorUid);

      // On the first call oldHostId is 0 (the field's default), so any nonzero host id leads to
      // unregistering id 0 and registering the new host.
      if (oldHostId != mAnchorUid)
      {
        // 关闭直播主播音浪监听
        ODAVRoom.getInstance().getMicActiveStateListenerRegister().unregisterListener(oldHostId, mMicActiveListener);
        // An id of 0 or less gets no listener; doUpdateAnchorInfo treats id 0 as having no host
        // and shows a placeholder.
        if (mAnchorUid > 0)
        {
          // 打开新的主播的监听
          ODAVRoom.getInstance().getMicActiveStateListenerRegister().registerListener(mAnchorUid, mMicActiveListener);
        }

      }

      if (mRoom != null && mRoom.getDatingList() != null)
      {
        // 监听舞台信息变化
        mRoom.getDatingList().getRoomStageInfo().addObserver(mObserver);
      }
    }

  }

  @Override
  public boolean init(Activity activity, RoomContext roomContext, boolean showChatMsg,
                      boolean showItemImg)
  {
    boolean isSuccess = super.init(activity, roomContext, showChatMsg, showItemImg);
    // The wave is enabled unless the current game's id is 3; because mSpeakWaveEnable starts true,
    // a game id other than 3 changes nothing here.
    if (ODRoom.getIODRoom().getGame() != null)
    {
      // 是否开启播放音浪动画
      updateSpeakWaveEnable(ODRoom.getIODRoom().getGame().getGameId() != 3);
    }
    GameManager.getInstance().getObManager().addObserverHoldByWeakReference(mGameObserver);
    return isSuccess;
  }

  @Override
  public void unInit()
  {
    super.unInit();
    // The flag is set before the listeners are removed, so a user-info request still in flight
    // returns without touching the view.
    mUnInit = true;
    GameManager.getInstance().getObManager().removeObserverHoldByWeakReference(mGameObserver);
    // Unregisters under the current mAnchorUid, which is the id the listener was last registered
    // with.
    ODAVRoom.getInstance().getMicActiveStateListenerRegister().unregisterListener(mAnchorUid, mMicActiveListener);
    if (mRoom != null && mRoom.getDatingList() != null)
    {
      mRoom.getDatingList().getRoomStageInfo().removeObserver(mObserver);
    }
  }


  /**
   * Sets the official anchor uin and seeds the wave from the host's current dynamic volume, where
   * any volume above 0 counts as speaking. It then loads the name and avatar asynchronously; uid 0
   * skips the lookup and shows the no-host placeholder.
   */
  private void doUpdateAnchorInfo(long uid)
  {
    if (mLogger.isInfoEnabled())
    {
      mLogger.info("doUpdateAnchorInfo {}", uid);
    }

    setOfficalAnchorUin(uid);

    boolean isOnStage = false;
    isOnStage = ILiveRoomManager.getInstance().getDynamicVolume(uid) > 0;

    doUpdateMicStatus(isOnStage);
    if (uid != 0)
    {
      // 更新用户头像和姓名
      UserManager.getInstance().updateUserBasicInfo(uid, new IODUserMgr.OnGotUserListener()
      {
        @Override
        public void onGotUser(int nErrorCode, IODUser user)
        {
          if (mLogger.isInfoEnabled())
          {
            mLogger.info("updateUserBasicInfo nErrorCode {}, user {}, mUnInit {}", nErrorCode, user, mUnInit);
          }

          // The callback can arrive after unInit; the flag keeps it from updating a view that has
          // been torn down.
          if (mUnInit)
          {
            return;
          }

          String avatar;
          // A missing user or empty avatar falls back to the "od_dummy_avatar" name and an empty
          // name falls back to the generic host label, so a failed lookup still shows something.
          if (user != null && !TextUtils.isEmpty(user.getAvatar()))
          {
            avatar = user.getAvatar();
          }
          else
          {
            avatar = "od_dummy_avatar";
          }

          String nickName;
          if (user != null && !TextUtils.isEmpty(user.getName()))
          {
            nickName = user.getName();
          }
          else
          {
            nickName = "主持人";
          }

          updateAnchorInfo(avatar, nickName);
        }
      }, true);
    }
    else
    {
      //更新房间默认主播信息
      updateAnchorInfo("od_dummy_avatar", "暂无主持人");
    }
  }

  /**
   * Whether the speaking wave may animate; doUpdateMicStatus ignores mic events while this is
   * false.
   */
  private boolean mSpeakWaveEnable = true;

  /**
   * Acts only on a real change. Turning the wave on re-reads the host's mic state from the
   * register, so it matches at once instead of waiting for the next event; with no host (id 0 or
   * less) the wave is left as it is. Turning it off always stops it.
   */
  private void updateSpeakWaveEnable(boolean enable)
  {
    if (mSpeakWaveEnable == enable)
    {
      return;
    }
    mSpeakWaveEnable = enable;
    if (mSpeakWaveEnable)
    {
      // 打开
      if (mAnchorUid > 0)
      {
        if (ODAVRoom.getInstance().getMicActiveStateListenerRegister().getMicActiveStage(mAnchorUid))
        {
          speakStateWave.startWaveAnimation();
        }
        else
        {
          speakStateWave.stopWaveAnimation();
        }
      }
    }
    else
    {
      speakStateWave.stopWaveAnimation();
    }
  }

  private WaveAnimationView speakStateWave;
  /**
   * Host uid currently shown and listened to; 0 means no host.
   */
  private long mAnchorUid;

  private void doUpdateMicStatus(boolean on)
  {
    // While the wave is disabled for the current game, mic state changes leave the animation as it
    // is.
    if (!mSpeakWaveEnable)
    {
      return;
    }
    if (on)
    {
      speakStateWave.startWaveAnimation();
    }
    else
    {
      speakStateWave.stopWaveAnimation();
    }
  }


  /**
   * Set once by updateAnchorInfo and used by unInit to detach mObserver.
   */
  private IODRoom mRoom;

  // 舞台信息变化时，检查主持人是否变更并更新显示
  private CommonSeqData.DataObserver mObserver = new CommonSeqData.DataObserver()
  {
    @Override
    public void notifyDataChange()
    {
      // The old id must be unregistered before mAnchorUid is overwritten at the end. For example,
      // if the host changes from 1001 to 0, the listener for 1001 is removed, none is added, the
      // placeholder shows, and mAnchorUid becomes 0.
      long anchorUid = StageHelper.getHostId();
      if (mLogger.isDebugEnabled())
      {
        mLogger.debug("notifyDataChange, anchorUid {}, mAnchorUid {}", anchorUid, mAnchorUid);
      }

      if (anchorUid != mAnchorUid)
      {
        // 关闭直播主播音浪监听
        ODAVRoom.getInstance().getMicActiveStateListenerRegister().unregisterListener(mAnchorUid, mMicActiveListener);
        if (anchorUid > 0)
        {
          // 打开新的主播的监听
          ODAVRoom.getInstance().getMicActiveStateListenerRegister().registerListener(anchorUid, mMicActiveListener);
        }
        doUpdateAnchorInfo(anchorUid);
      }
      // 存储主播id
      mAnchorUid = anchorUid;
    }
  };

  // 监听游戏变化
  private IGameManager.GameObserver mGameObserver = new IGameManager.GameObserver()
  {
    @Override
    public void onGameChange(int oldGameType, int newGameType)
    {
      super.onGameChange(oldGameType, newGameType);
      // 根据游戏类型来控制音浪动画是否开启
      updateSpeakWaveEnable(newGameType != 3);
    }
  };

  /**
   * Set by unInit and checked by the asynchronous user-info callback.
   */
  private boolean mUnInit = false;

  private MicActiveStateListenerRegister.OnMicActiveStageChangeListener mMicActiveListener =
      new MicActiveStateListenerRegister.OnMicActiveStageChangeListener()
  {
    @Override
    public void onMicActiveStageChange(long uid, boolean isActiveStage)
    {
      if (mLogger.isInfoEnabled())
      {
        mLogger.info("onMicActiveStageChange uid {}, isActive {}", uid, isActiveStage);
      }
      // Events for any uid other than the current host are ignored, which also drops late events
      // for a host who has just left.
      if (mAnchorUid == uid)
      {
        doUpdateMicStatus(isActiveStage);
      }
    }
  };

}
