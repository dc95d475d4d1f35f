/*
 * A ViewModel that fetches user, medal, car, noble and point data through NobleDataMgr centers. It
 * keeps the latest successful result of each kind in CacheData and fans results out to a listener
 * set per kind. With useCache and a cached value, each getter posts the notify to the UI thread
 * keyed by this handler. Otherwise it fetches with this handler as callback, and the matching
 * onFetchCompleted overload caches and notifies, or notifies null on a non-zero result. Car
 * operations report only to the listener passed in. Call init before use and uninit when done.
 */
package com.tencent.now.noble.medalpage.data;

import android.arch.lifecycle.ViewModel;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.now.noble.datacenter.NobleDataMgr;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.datacenter.data.MedalInfo;
import com.tencent.now.noble.datacenter.data.NobleInfo;
import com.tencent.now.noble.datacenter.data.PointInfo;
import com.tencent.now.noble.datacenter.data.PrivilegesInfo;
import com.tencent.now.noble.datacenter.data.SelfNoble;
import com.tencent.now.noble.datacenter.data.UserInfo;
import com.tencent.now.noble.datacenter.listener.IExclusiveCarListListener;
import com.tencent.now.noble.datacenter.listener.IMedalListListener;
import com.tencent.now.noble.datacenter.listener.INobleLevelListener;
import com.tencent.now.noble.datacenter.listener.IOperateCarListener;
import com.tencent.now.noble.datacenter.listener.IOwnedCarListListener;
import com.tencent.now.noble.datacenter.listener.IPointInfoListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements one listener interface per fetch kind; the overloaded onFetchCompleted methods tell
 * the result kinds apart by parameter list.
 */
public class DataHandler extends ViewModel implements ThreadCenter.HandlerKeyable, IMedalListListener,
        IOwnedCarListListener, IExclusiveCarListListener, INobleLevelListener, IPointInfoListener {

    private static final String TAG = "DataHandler";
    /**
     * HashSets ignore duplicate registrations and give no fixed notify order; null entries are
     * skipped when notifying.
     */
    private Set<IMedalDataUpdateNotify> mMedalDataListeners = new HashSet<>();
    private Set<ICarDataUpdateNotify> mCarDataListeners = new HashSet<>();
    private Set<IUserInfoUpdateNotify> mUserInfoUpdateListeners = new HashSet<>();
    private Set<INobleMedalDataUpdateNotify> mNobleMedalListeners = new HashSet<>();
    private Set<IExclusiveCarDataUpdateNotify> mExclusiveCarDataUpdateNotify = new HashSet<>();
    private Set<IUserPointUpdateNotify> mUserPointUpdateNotify = new HashSet<>();
    /**
     * Written only on success, so a failed fetch leaves the previous cached value in place.
     */
    private CacheData mCacheData = new CacheData();
    /**
     * Carries CarUpdateEvent and triggers uncached refetches once init has registered the handler.
     */
    private Eventor mCarUpdateEvent = new Eventor();

    /**
     * isExclusiveCar picks which car list is refetched for uin.
     */
    public static class CarUpdateEvent {
        public long uin;
        public boolean isExclusiveCar;
    }

    /**
     * Without this, CarUpdateEvent triggers no refetch.
     */
    public void init() {
        initEvent();
    }

    /**
     * ThreadCenter.clear uses the same key as postUITask. Clearing the listener sets means later
     * fetch results reach no one.
     */
    public void uninit() {
        ThreadCenter.clear(this);
        mCarDataListeners.clear();
        mMedalDataListeners.clear();
        mNobleMedalListeners.clear();
        mUserInfoUpdateListeners.clear();
        mExclusiveCarDataUpdateNotify.clear();
        mUserPointUpdateNotify.clear();

        mCarUpdateEvent.removeAll();
    }

    public void addUserDataUpdateListner(IUserInfoUpdateNotify listener) {
        mUserInfoUpdateListeners.add(listener);
    }

    public void addCarDataUpdateListner(ICarDataUpdateNotify listener) {
        mCarDataListeners.add(listener);
    }

    public void addMedalDataUpdateListner(IMedalDataUpdateNotify listener) {
        mMedalDataListeners.add(listener);
    }

    public void addNobleMedalDataUpdateListner(INobleMedalDataUpdateNotify listener) {
        mNobleMedalListeners.add(listener);
    }

    public void addExclusiveCarDataUpdateListner(IExclusiveCarDataUpdateNotify listener) {
        mExclusiveCarDataUpdateNotify.add(listener);
    }

    public void addUserPointUpdateListner(IUserPointUpdateNotify listener) {
        mUserPointUpdateNotify.add(listener);
    }

    public void removeUserDataUpdateListner(IUserInfoUpdateNotify listener) {
        mUserInfoUpdateListeners.remove(listener);

    }

    public void removeCarDataUpdateListner(ICarDataUpdateNotify listener) {
        mCarDataListeners.remove(listener);
    }

    public void removeMedalDataUpdateListner(IMedalDataUpdateNotify listener) {
        mMedalDataListeners.remove(listener);
    }

    public void removeNobleMedalDataUpdateListner(INobleMedalDataUpdateNotify listener) {
        mNobleMedalListeners.remove(listener);
    }

    public void removeExclusiveCarDataUpdateListner(IExclusiveCarDataUpdateNotify listener) {
        mExclusiveCarDataUpdateNotify.remove(listener);
    }

    public void removeUserPointUpdateListner(IUserPointUpdateNotify listener) {
        mUserPointUpdateNotify.remove(listener);
    }

    /**
     * Uses DataHandler.this explicitly because the call sits inside the anonymous OnEvent; a null
     * event is ignored.
     */
    private void initEvent() {
        mCarUpdateEvent.addOnEvent(new OnEvent<CarUpdateEvent>() {
            @Override
            public void onRecv(CarUpdateEvent updateEvent) {
                if (updateEvent == null) {
                    return;
                }
                if (updateEvent.isExclusiveCar) {
                    DataHandler.this.getExclusiveCarData(updateEvent.uin, false);
                } else {
                    DataHandler.this.getCarData(updateEvent.uin, false);
                }
            }
        });
    }

    /**
     * 获取资料信息
     */
    public void getUserData(final long uin, boolean useCache) {
        // The cached path is posted instead of called directly, so listeners are always notified
        // from the UI task, never during the getter itself.
        if (mCacheData.userData != null && useCache) {
            ThreadCenter.postUITask(this, () -> notifyUserData(mCacheData.userData));
            LogUtil.i(TAG, "user data use cache data");
            return;
        }

        // The same request as getMedalData; its callback notifies both user and medal listeners.
        NobleDataMgr.getMedalCenter().fetchUserInfoAndMedalList(uin, this);
    }

    private void notifyUserData(UserData userData) {
        for (IUserInfoUpdateNotify listener : mUserInfoUpdateListeners) {
            if (listener == null) {
                continue;
            }
            listener.onUpdate(userData);
        }
    }

    /**
     * 获取勋章墙数据.
     */
    public void getMedalData(final long uin, boolean useCache) {
        if (mCacheData.medalData != null && useCache) {
            ThreadCenter.postUITask(this, () -> notifyMedalData(mCacheData.medalData));
            LogUtil.i(TAG, "medal data use cache data");
            return;
        }


        // Shares the request with getUserData, so either getter refreshes both caches.
        NobleDataMgr.getMedalCenter().fetchUserInfoAndMedalList(uin, this);
    }

    @Override
    public void onFetchCompleted(int i, UserInfo userInfo, MedalInfo medalInfo, List<MedalInfo> activityList, List<MedalInfo> medalList) {
        // Any non-zero code counts as failure and sends null to both listener sets.
        if (i != 0) {
            notifyUserData(null);
            notifyMedalData(null);
            return;
        }

        // Fresh wrapper objects replace the cache on each success rather than updating it in
        // place.
        mCacheData.userData = new UserData();
        mCacheData.userData.userInfo = userInfo;
        notifyUserData(mCacheData.userData);

        mCacheData.medalData = new MedalData();
        mCacheData.medalData.nobleMedalInfo = medalInfo;
        mCacheData.medalData.activityMedalList = activityList;
        mCacheData.medalData.fansMedalList = medalList;
        notifyMedalData(mCacheData.medalData);
    }

    private void notifyMedalData(MedalData medalData) {
        for (IMedalDataUpdateNotify listener : mMedalDataListeners) {
            if (listener == null) {
                continue;
            }
            listener.onUpdate(medalData);
        }
    }

    /**
     * 获取座驾数据
     */
    public void getCarData(final long uin, boolean useCache) {
        // Same cache-or-fetch pattern; the result arrives in the four-argument onFetchCompleted.
        if (mCacheData.carData != null && useCache) {
            ThreadCenter.postUITask(this, () -> notifyCarData(mCacheData.carData));
            LogUtil.i(TAG, "car data use cache data");
            return;
        }

        NobleDataMgr.getNobleCarCenter().fetchNobleAndActivityCarList(uin, this);
    }


    @Override
    public void onFetchCompleted(int i, long uin, List<CarInfo> nobleCarInfoList, List<CarInfo> activityCarInfoList) {
        if (i != 0) {
            notifyCarData(null);
            return;
        }

        // Note that the callback lists the noble cars first and the activity cars second.
        mCacheData.carData = new CarData();
        mCacheData.carData.uin = uin;
        mCacheData.carData.activityCarList = activityCarInfoList;
        mCacheData.carData.nobleCarList = nobleCarInfoList;
        notifyCarData(mCacheData.carData);
    }

    private void notifyCarData(CarData carData) {
        for (ICarDataUpdateNotify listener : mCarDataListeners) {
            if (listener == null) {
                continue;
            }
            listener.onUpdate(carData);
        }
    }

    /**
     * 获取贵族信息
     */
    public void getNobleMedalData(final long uin, boolean useCache) {
        if (mCacheData.nobleMedalData != null && useCache) {
            ThreadCenter.postUITask(this, () -> notifyNobleMedalData(mCacheData.nobleMedalData));
            LogUtil.i(TAG, "noble medal data use cache data");
            return;
        }

        NobleDataMgr.getNobleInfoCenter().fetchOthersNoble(uin, this);
    }

    @Override
    public void onFetchCompleted(int i, SelfNoble selfNoble, NobleInfo nobleInfo, List<PrivilegesInfo> selfPrivilegeList) {
        if (i != 0) {
            notifyNobleMedalData(null);
            return;
        }

        mCacheData.nobleMedalData = new NobleMedalData();
        mCacheData.nobleMedalData.levelInfo = selfNoble;
        // 不保存privileges列表
        mCacheData.nobleMedalData.nobleInfo = nobleInfo;
        notifyNobleMedalData(mCacheData.nobleMedalData);
    }

    private void notifyNobleMedalData(NobleMedalData nobleMedalData) {
        for (INobleMedalDataUpdateNotify listener : mNobleMedalListeners) {
            if (listener == null) {
                continue;
            }
            listener.onUpdate(nobleMedalData);
        }
    }

    /**
     * 获取专属车数据
     */
    public void getExclusiveCarData(long uin, boolean useCache) {
        // ExclusiveCarActivity always passes false, so it always refetches.
        if (mCacheData.exclusiveCarData != null && useCache) {
            ThreadCenter.postUITask(this, () -> notifyExclusiveCarData(mCacheData.exclusiveCarData));
            LogUtil.i(TAG, "exclusive car data use cache data");
            return;
        }

        NobleDataMgr.getNobleCarCenter().fetchExclusiveCarList(uin, this);
    }


    @Override
    public void onFetchCompleted(int i, long uin, List<CarInfo> exclusiveCarList) {
        if (i != 0) {
            notifyExclusiveCarData(null);
            return;
        }

        // The list is stored by reference, so changes a listener makes to it also land in this
        // cache.
        mCacheData.exclusiveCarData = new ExclusiveCarData();
        mCacheData.exclusiveCarData.exclusiveCarList = exclusiveCarList;
        notifyExclusiveCarData(mCacheData.exclusiveCarData);
    }

    private void notifyExclusiveCarData(ExclusiveCarData exclusiveCarData) {
        for (IExclusiveCarDataUpdateNotify listener : mExclusiveCarDataUpdateNotify) {
            if (listener == null) {
                continue;
            }
            listener.onUpdate(exclusiveCarData);
        }
    }

    /**
     * 用户积分数据
     */
    public void getUserPointData(boolean useCache) {
        // Takes no uin; the points fetched are the current user's.
        if (mCacheData.userPointData != null && useCache) {
            ThreadCenter.postUITask(this, () -> notifyUserPointData(mCacheData.userPointData));
            LogUtil.i(TAG, "user point data use cache data");
            return;
        }

        NobleDataMgr.getNobleInfoCenter().fetchPointInfo(this);

    }

    @Override
    public void onFetchCompleted(int i, PointInfo pointInfo) {
        // Non-zero means failure; listeners get null and the old cache stays.
        if (i != 0) {
            notifyUserPointData(null);
            return;
        }

        mCacheData.userPointData = new UserPointData();
        mCacheData.userPointData.pointInfo = pointInfo;
        notifyUserPointData(mCacheData.userPointData);
    }

    private void notifyUserPointData(UserPointData userPointData) {
        for (IUserPointUpdateNotify listener : mUserPointUpdateNotify) {
            if (listener == null) {
                continue;
            }
            listener.onUpdate(userPointData);
        }
    }


    /**
     * 更换座驾
     */
    public void useCar(int carId, final ICarStatusListener listener) {
        // Neither the result nor the caches are updated here. The listener may be null; a non-zero
        // code sends it null, and success wraps the returned CarInfo.
        NobleDataMgr.getNobleCarCenter().useCar(carId, new IOperateCarListener() {
            @Override
            public void onOperateCompleted(int i, CarInfo carInfo) {
                if (i != 0) {
                    if (listener != null) {
                        listener.onUpdate(null);
                    }
                    return;
                }
                CarStatusData carStatusData = new CarStatusData();
                carStatusData.carInfo = carInfo;

                if (listener != null) {
                    listener.onUpdate(carStatusData);
                }
            }
        });
    }

    /**
     * 取消使用座驾
     */
    public void cancelUseCar(int carId, final ICarStatusListener listener) {
        // Same reporting as useCar, but for cancelling.
        NobleDataMgr.getNobleCarCenter().cancelUseCar(carId, new IOperateCarListener() {
            @Override
            public void onOperateCompleted(int i, CarInfo carInfo) {
                if (i != 0) {
                    if (listener != null) {
                        listener.onUpdate(null);
                    }
                    return;
                }
                CarStatusData carStatusData = new CarStatusData();
                carStatusData.carInfo = carInfo;

                if (listener != null) {
                    listener.onUpdate(carStatusData);
                }
            }
        });
    }

    /**
     * 兑换座驾
     */
    public void exchangeCar(int carId, final ICarStatusListener listener) {
        // Exchange is carried out by the car center's buyCar, with the same reporting as useCar.
        NobleDataMgr.getNobleCarCenter().buyCar(carId, new IOperateCarListener() {
            @Override
            public void onOperateCompleted(int i, CarInfo carInfo) {
                if (i != 0) {
                    if (listener != null) {
                        listener.onUpdate(null);
                    }
                    return;
                }
                CarStatusData carStatusData = new CarStatusData();
                carStatusData.carInfo = carInfo;

                if (listener != null) {
                    listener.onUpdate(carStatusData);
                }
            }
        });
    }

    /**
     * Inner class with one slot per data kind; each stays null until its first successful fetch.
     */
    class CacheData {
        UserData userData;
        MedalData medalData;
        CarData carData;
        NobleMedalData nobleMedalData;
        ExclusiveCarData exclusiveCarData;
        UserPointData userPointData;
    }
}
