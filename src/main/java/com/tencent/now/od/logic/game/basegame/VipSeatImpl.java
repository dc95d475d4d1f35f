/*
 * Holds the state of a single seat and passes each change to its observers, firing only when a
 * value actually differs. setUser swaps the occupant, resets mic authorization and mic-active
 * state to false, and moves a mic-active listener from the old uid to the new one on the shared
 * register. The register reports mic-active changes by uid, and the seat keeps only those for its
 * current user. onDestroy clears the observers and takes the listener off the register.
 */
package com.tencent.now.od.logic.game.basegame;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;
import com.tencent.now.od.logic.game.datingprocess.MicActiveStateListenerRegister;
import com.tencent.now.od.logic.kernel.ODKernel;
import com.tencent.now.od.logic.kernel.usermgr.IODUser;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VipSeatImpl implements IVipSeat {
  protected static final Logger mLogger = LoggerFactory.getLogger(VipSeatImpl.class.getSimpleName());

  protected final int mSeatType;
  protected final int mSeatNo;
  /**
   * A uid of zero or below means the seat is empty, and every register or unregister call is
   * skipped for such ids.
   */
  protected long mUserId;
  /**
   * Looked up from ODKernel when the uid is set, and null for an empty seat.
   */
  protected IODUser mUser;
  protected boolean mIsMicAuthed;
  protected boolean mIsMicActive;
  protected int mAuctionTopPrice;
  protected IODObservable.ObManager<IVipSeatObserver> mObManager = new IODObservable.ObManager<>();

  protected MicActiveStateListenerRegister mMicActiveStateListenerRegister;

  public VipSeatImpl(int seatNo, int seatType) {
    mSeatNo = seatNo;
    mSeatType = seatType;
  }

  @Override
  public int getSeatType() {
    return mSeatType;
  }

  @Override
  public int getSeatNo() {
    return mSeatNo;
  }

  @Override
  public long getUserId() {
    return mUserId;
  }

  @Override
  public IODUser getUser() {
    return mUser;
  }

  @Override
  public boolean isMicAuthed() {
    return mIsMicAuthed;
  }

  @Override
  public boolean isMicActive() {
    return mIsMicActive;
  }

  @Override
  public void setMicActiveStateRegister(MicActiveStateListenerRegister register) {
    // Passing the same register again does nothing, so repeated setup does not register the
    // listener twice.
    if (mMicActiveStateListenerRegister == register) {
      return;
    }

    MicActiveStateListenerRegister oldRegister = mMicActiveStateListenerRegister;
    // The listener is taken off the old register before switching, so the previous register stops
    // calling this seat.
    if (mUserId > 0 && oldRegister != null) {
      oldRegister.unregisterListener(mUserId, mOnMicActiveStageChangeListener);
    }

    mMicActiveStateListenerRegister = register;

    if (mMicActiveStateListenerRegister != null && mUserId > 0) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug(
            "[setMicActiveStateRegister] seat No = " + mSeatNo + ", user = " + mUserId + " register mic active state listener");
      }
      mMicActiveStateListenerRegister.registerListener(mUserId, mOnMicActiveStageChangeListener);
    }
  }

  @Override
  public void setMicAuthState(boolean isAuth) {
    // An unchanged value returns early, so observers only hear real changes.
    if (mIsMicAuthed == isAuth) {
      return;
    }

    mIsMicAuthed = isAuth;
    notifyAuthStateChanged(mIsMicAuthed);
  }

  @Override
  public void setAuctionTopPrice(int newAuctionTopPrice) {
    // Example: changing the price from 100 to 250 stores 250 and calls
    // onAuctionTopPriceChange(100, 250) on each observer. Setting 250 again does nothing.
    if (mAuctionTopPrice != newAuctionTopPrice) {
      int oldPrice = mAuctionTopPrice;
      mAuctionTopPrice = newAuctionTopPrice;
      notifyAuctionTopPriceChanged(oldPrice, mAuctionTopPrice);
    }
  }

  @Override
  public void onDestroy() {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("seat No = " + mSeatNo + ", on destroy");
    }
    getObManager().clearObservers();
    if (mMicActiveStateListenerRegister != null) {
      if (mUserId > 0) {
        if (mLogger.isDebugEnabled()) {
          mLogger.debug(
              "[onDestroy] seat No = " + mSeatNo + ", user = " + mUserId + " unregister mic active state listener");
        }
        mMicActiveStateListenerRegister.unregisterListener(mUserId, mOnMicActiveStageChangeListener);
      }
      // Once the reference is dropped, a later setUser no longer registers or unregisters with it.
      mMicActiveStateListenerRegister = null;
    }
  }

  @Override
  public IODObservable.ObManager<IVipSeatObserver> getObManager() {
    return mObManager;
  }

  /**
   * Called from the register listener and from setUser. It notifies onMicReceivingStateChange only
   * when the flag flips.
   */
  protected void setMicActiveState(boolean isActive) {
    if (mIsMicActive == isActive) {
      return;
    }
    mIsMicActive = isActive;
    notifyMicReceivingStateChanged(mIsMicActive);
  }

  protected void setUser(long uid) {
    // Setting the same uid again returns here, leaving listeners and mic state untouched.
    if (uid == mUserId) {
      return;
    }
    long oldId = mUserId;
    mUserId = uid;
    // Empty seats (uid 0 or below) skip the lookup and hold a null user.
    mUser = mUserId > 0 ? ODKernel.getUser(mUserId) : null;

    // Observers get onUserChange before the mic resets below, so they see the new user first and
    // then any auth or active change to false.
    notifyUserChange();

    // 如果当前的用户的UID发生了改变，就需要将麦序的权限消除
    setMicActiveState(false);
    setMicAuthState(false);

    MicActiveStateListenerRegister listenerRegister = mMicActiveStateListenerRegister;
    // 重新绑定用户的麦序状态监听信息
    if (oldId > 0 && listenerRegister != null) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug(
            "[setUser] seat No = " + mSeatNo + ", old user = " + oldId + " unregister mic active state listener");
      }
      listenerRegister.unregisterListener(oldId, mOnMicActiveStageChangeListener);
    }

    if (mUserId > 0 && listenerRegister != null) {
      if (mLogger.isDebugEnabled()) {
        mLogger.debug(
            "[setUser] seat No = " + mSeatNo + ", user = " + mUserId + " register mic active state listener");
      }
      listenerRegister.registerListener(mUserId, mOnMicActiveStageChangeListener);
    }
  }

  /**
   * This one instance is used for every register and unregister call this seat makes.
   */
  protected MicActiveStateListenerRegister.OnMicActiveStageChangeListener mOnMicActiveStageChangeListener = new MicActiveStateListenerRegister
      .OnMicActiveStageChangeListener() {
    @Override
    public void onMicActiveStageChange(long uid, boolean isMicActive) {
      // Reports for any other uid, or for any uid while the seat is empty, are ignored.
      if (mUserId > 0 && mUserId == uid) {
        setMicActiveState(isMicActive);
      }
    }
  };

  protected void notifyUserChange() {
    List<IVipSeatObserver> obs = mObManager.getObservers();
    // Returns early when the observer list is null or empty. The other notify methods below follow
    // the same pattern.
    if (obs == null || obs.size() == 0) {
      return;
    }
    for (IVipSeatObserver observer : obs) {
      observer.onUserChange(mUser);
    }
  }

  protected void notifyAuthStateChanged(boolean isAuth) {
    List<IVipSeatObserver> obs = mObManager.getObservers();
    if (obs == null || obs.size() == 0) {
      return;
    }
    for (IVipSeatObserver observer : obs) {
      observer.onMicAuthStateChange(isAuth);
    }
  }

  protected void notifyMicReceivingStateChanged(boolean newStage) {
    List<IVipSeatObserver> obs = mObManager.getObservers();
    if (obs == null || obs.size() == 0) {
      return;
    }
    for (IVipSeatObserver observer : obs) {
      observer.onMicReceivingStateChange(newStage);
    }
  }

  protected void notifyAuctionTopPriceChanged(int oldPrice, int newPrice) {
    List<IVipSeatObserver> obs = mObManager.getObservers();
    if (obs == null || obs.size() == 0) {
      return;
    }
    for (IVipSeatObserver observer : obs) {
      observer.onAuctionTopPriceChange(oldPrice, newPrice);
    }
  }
}
