/*
 * Fetches and manages a user's cars over command 21249: exclusive cars (subcommand 5, via
 * RxCsTask), owned noble and activity cars (4), buying (2) and using or releasing a car (3). Each
 * car in a reply passes through parseCarInfo, which copies the set protobuf fields into a CarInfo.
 * For the list fetches, parseCarList sorts the cars into a noble list (car type 1) and an activity
 * list (car type 2). fetchBeInUseCar builds on fetchNobleAndActivityCarList to pick the first car
 * marked in use. Only the exclusive-car fetch is tracked in the shared CompositeDisposable, so
 * clear() cancels that subscription but not the CsTask requests.
 */
package com.tencent.now.noble.datacenter;

import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.RxCsError;
import com.tencent.misc.RxCsTask;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.noble.NobleCarProto;
import com.tencent.now.noble.datacenter.data.CarInfo;
import com.tencent.now.noble.datacenter.listener.ICarInfoListener;
import com.tencent.now.noble.datacenter.listener.IExclusiveCarListListener;
import com.tencent.now.noble.datacenter.listener.IOperateCarListener;
import com.tencent.now.noble.datacenter.listener.IOwnedCarListListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class NobleCarCenter {

	private static final String TAG = "NobleCarCenter";

	/**
	 * Holds the Rx subscriptions added by fetchExclusiveCarList. clear() disposes them, and the
	 * container can still take later fetches.
	 */
	CompositeDisposable csd = new CompositeDisposable();


	/**
	 * Returns with no callback when giftUid is not positive or the listener is null. Otherwise
	 * every outcome reports giftUid back with the result.
	 */
	public void fetchExclusiveCarList(final long giftUid, IExclusiveCarListListener listener) {
		if (giftUid <= 0 || listener == null) {
			return ;
		}

		LogUtil.i(TAG, "start fetch exclusive car list, uin["+giftUid+"]");

		final IExclusiveCarListListener listenerTemp = listener;

		final NobleCarProto.GetCarListV2Req req = new NobleCarProto.GetCarListV2Req();
		csd.add(RxCsTask.cmd(21249, 5)
				.create(req, NobleCarProto.GetCarListV2Rsp.class)
				.subscribe(rsp -> {
							LogUtil.i(TAG, "fetch exclusive car list succeed");
							// A null response returns without calling the listener.
							if (rsp == null) {
								return;
							}
							// A missing retInfo or ret is treated as -1, which takes the failure
							// path and reports a null list.
							int retCode = -1;
							if (rsp.retInfo.has() && rsp.retInfo.ret.has()) {
								retCode = rsp.retInfo.ret.get();
							}
							LogUtil.i(TAG, "fetch exclusive car list result, ret = " + retCode);
							if (retCode != 0) {
								listenerTemp.onFetchCompleted(retCode, giftUid, null);
								return;
							}
							final ArrayList<CarInfo> exclusiveCarList = new ArrayList<CarInfo>();
							// Passing null for the activity list keeps only car type 1 entries.
							// For example, a reply with types 1, 2, 1 yields a two-car list, each
							// car marked isExclusiveCar.
							parseCarList(rsp.car_list, exclusiveCarList, null, true);
							listenerTemp.onFetchCompleted(retCode, giftUid, exclusiveCarList);
						}, new RxCsError() {
							@Override
							public void onTimeOut(RxCsTask.CsTimeOutException e) {
								LogUtil.i(TAG, "fetch exclusive car list timeout");
								listenerTemp.onFetchCompleted(NobleDataUtil.CS_TIMEOUT, giftUid, null);
							}

							@Override
							public void onMergeError(InvalidProtocolBufferMicroException e) {
								listenerTemp.onFetchCompleted(NobleDataUtil.CS_PARSE_EXCEPTION, giftUid, null);
								LogUtil.printStackTrace(e);
								LogUtil.i(TAG, "fetch exclusive car list InvalidProtocolBufferMicroException, uin = " + giftUid);
							}

							@Override
							public void onNetworkError(int code, String msg) {
								LogUtil.i(TAG, "fetch exclusive car list error, code = " + code + ", msg = " + msg);
								listenerTemp.onFetchCompleted(NobleDataUtil.CS_ERROR, giftUid, null);
							}
						}
				));
	}


	/**
	 * Asks for query_uid's cars with isNeedMyInfo set to 1 and reports two lists split by car
	 * type. The same guard as the exclusive fetch applies: a non-positive uid or a null listener
	 * means no request and no callback.
	 */
	public void fetchNobleAndActivityCarList(final long giftUid, IOwnedCarListListener listener) {
		if (giftUid <= 0 || listener == null) {
			return ;
		}

		LogUtil.i(TAG, "start fetch owned car list, uin["+giftUid+"]");


		final IOwnedCarListListener listenerTmp = listener;

		final NobleCarProto.GetCarListReq req = new NobleCarProto.GetCarListReq();
		req.query_uid.set(giftUid);
		req.isNeedMyInfo.set(1);
		new CsTask().cmd(21249).subcmd(4)
				.onRecv(new OnCsRecv() {

					@Override
					public void onRecv(byte[] data) {
						LogUtil.i(TAG, "fetch owned car list succeed");
						// Decoding the reply is left to parseNobleAndActivityCarList, which also
						// handles the null-body and parse-failure cases.
						parseNobleAndActivityCarList(giftUid, listener, data);
					}
				})
				.onError(new OnCsError() {

					@Override
					public void onError(int errCode, String errMsg) {
						LogUtil.i(TAG, "fetch owned car list error, code = " + errCode + ", msg = " + errMsg);
						if (listenerTmp != null) {
							listenerTmp.onFetchCompleted(NobleDataUtil.CS_ERROR, giftUid, null, null);
						}
					}
				})
				.onTimeout(new OnCsTimeout() {

					@Override
					public void onTimeout() {
						LogUtil.i(TAG, "fetch owned car list timeout");
						if (listenerTmp != null) {
							listenerTmp.onFetchCompleted(NobleDataUtil.CS_TIMEOUT, giftUid, null, null);
						}
					}
				})
				.send(req);
	}

	/**
	 * Finds the car in use by reusing the owned-car fetch. On result 0 it scans the noble list
	 * first, then the activity list, and returns the first car whose isUse is true. With no match,
	 * or with any non-zero result, it reports null with the same result code.
	 */
	public void fetchBeInUseCar(final long giftUid, ICarInfoListener listener) {
		if (listener == null || giftUid <= 0) {
			return;
		}
		final ICarInfoListener tmpListener = listener;
		fetchNobleAndActivityCarList(giftUid, new IOwnedCarListListener() {

			@Override
			public void onFetchCompleted(int result, long giftUid, List<CarInfo> nobleCarList, List<CarInfo> activityCarList) {
				// For example, if no noble car is in use and the second activity car is, that
				// activity car is reported. If cars in both lists are in use, the noble one wins.
				if (result == 0) {
					LogUtil.i(TAG, "fetch be in use car failed, uin = " + giftUid + ", result = " + result);
                    if (nobleCarList != null && !nobleCarList.isEmpty()) {
                        for (CarInfo info : nobleCarList) {
                            if (info.isUse) {
                                tmpListener.onFetchCompleted(result, giftUid, info);
                                return;
                            }
                        }
                    }
                    if (activityCarList != null && !activityCarList.isEmpty()) {
                        for (CarInfo info : activityCarList) {
                            if (info.isUse) {
                                tmpListener.onFetchCompleted(result, giftUid, info);
                                return;
                            }
                        }
                    }
                }
                tmpListener.onFetchCompleted(result, giftUid, null);
			}
		});
	}

	/**
	 * Returns with no report when the body or the listener is null. On success both lists are
	 * non-null though possibly empty, while every failure path reports null lists.
	 */
	private void parseNobleAndActivityCarList(final long uin, final IOwnedCarListListener listener, final byte[] data) {
		if (listener == null || data == null) {
			return;
		}
		NobleCarProto.GetCarListRsp rsp = new NobleCarProto.GetCarListRsp();

		try {
			rsp.mergeFrom(data);
			int retCode = -1;
			if (rsp.retInfo.has() && rsp.retInfo.ret.has()) {
				retCode = rsp.retInfo.ret.get();
			}
			LogUtil.i(TAG, "fetch owned car list result, ret = " + retCode);
			if (retCode != 0) {
				listener.onFetchCompleted(retCode, uin, null, null);
				return;
			}
			// Fresh lists are passed in for parseCarList to fill, and cars whose type is neither 1
			// nor 2 end up in neither list.
			final ArrayList<CarInfo> nobleCarList = new ArrayList<CarInfo>();
			final ArrayList<CarInfo> activityCarList = new ArrayList<CarInfo>();
			parseCarList(rsp.car_list, nobleCarList, activityCarList, false);
			listener.onFetchCompleted(retCode, uin, nobleCarList, activityCarList);
		} catch (InvalidProtocolBufferMicroException e) {
			LogUtil.printStackTrace(e);
			LogUtil.i(TAG, "fetch owned car list InvalidProtocolBufferMicroException, uin = "+uin);
			listener.onFetchCompleted(NobleDataUtil.CS_PARSE_EXCEPTION, uin, null, null);
		}
	}

	/**
	 * Converts each entry and appends it to the list for its car type. A null target list drops
	 * that type, and if both targets are null nothing is parsed or logged.
	 */
	private void parseCarList(PBRepeatMessageField<NobleCarProto.CarInfo> carListField, List<CarInfo> nobleCarList, List<CarInfo> activityCarList, boolean isExclusiveCar) {
		if ((nobleCarList == null) && (activityCarList == null)) {
			return;
		}
		if (carListField.has()) {
			for (NobleCarProto.CarInfo info : carListField.get()) {
				CarInfo carInfo = parseCarInfo(info, isExclusiveCar);
				LogUtil.i(TAG, "car info: id = "+carInfo.id+", name = "+carInfo.name+", type = "+carInfo.carType);
				// car type 1 goes to the noble list, type 2 to the activity list
				if ((carInfo.carType == 1) && (nobleCarList != null)) {
					nobleCarList.add(carInfo);
				}
				if ((carInfo.carType == 2) && (activityCarList != null)) {
					activityCarList.add(carInfo);
				}
			}
		}
	}

	/**
	 * Wraps the one-argument conversion and sets isExclusiveCar, which is true only on the
	 * exclusive-car path and false on the owned-car path. Buy and operate replies use the
	 * one-argument version, which does not set the flag.
	 */
	private CarInfo parseCarInfo(NobleCarProto.CarInfo pbInfo, boolean isExclusiveCar) {
		CarInfo carInfo = parseCarInfo(pbInfo);
		if (carInfo != null) {
			carInfo.isExclusiveCar = isExclusiveCar;
		}
		return carInfo;
	}

	/**
	 * Always returns a new CarInfo, copying each field only when it is set, so unset fields keep
	 * the CarInfo defaults.
	 */
	private CarInfo parseCarInfo(NobleCarProto.CarInfo pbCarInfo) {
		CarInfo carInfo = new CarInfo();
		if (pbCarInfo.car_id.has()) {
			carInfo.id = pbCarInfo.car_id.get();
		}
		if (pbCarInfo.car_name.has()) {
			carInfo.name = pbCarInfo.car_name.get();
		}
		if (pbCarInfo.car_pic_url.has()) {
			carInfo.picUrl = pbCarInfo.car_pic_url.get();
		}
		if (pbCarInfo.car_video_url.has()) {
			carInfo.videoUrl = pbCarInfo.car_video_url.get();
		}
		if (pbCarInfo.car_price.has()) {
			carInfo.price = pbCarInfo.car_price.get();
		}
		if (pbCarInfo.car_time.has()) {
			carInfo.time = pbCarInfo.car_time.get();
		}
		if (pbCarInfo.start_time.has()) {
			carInfo.startTime = pbCarInfo.start_time.get();
		}
		if (pbCarInfo.end_time.has()) {
			carInfo.endTime = pbCarInfo.end_time.get();
		}
		if (pbCarInfo.is_use.has()) {
			// is_use and is_buy are integer flags, and only the value 1 counts as true.
			carInfo.isUse = (pbCarInfo.is_use.get() == 1);
		}
		if (pbCarInfo.specially_id.has()){
			carInfo.speciallyId = pbCarInfo.specially_id.get();
		}
		if (pbCarInfo.car_noble_level.has()) {
			carInfo.nobleLevel = pbCarInfo.car_noble_level.get();
		}
		if (pbCarInfo.remain_time.has()) {
			carInfo.remainTime = pbCarInfo.remain_time.get();
		}
		if (pbCarInfo.car_type.has()) {
			carInfo.carType = pbCarInfo.car_type.get();
		}
		if (pbCarInfo.is_buy.has()) {
			carInfo.isOwned =(pbCarInfo.is_buy.get() == 1);
		}

		return carInfo;
	}


	/**
	 * Buys a car and reports the server code. On success the reply's car is parsed if present;
	 * otherwise the listener gets 0 with a null car. A transport error maps to -100, a timeout to
	 * -101 and a parse failure to -102, the same codes operateCar uses.
	 */
	public void buyCar(int carId, IOperateCarListener listener) {
		LogUtil.i(TAG, "start by car, carId["+carId+"]");
		final NobleCarProto.BuyCarReq req = new NobleCarProto.BuyCarReq();
		req.car_id.set(carId);
		new CsTask().cmd(21249).subcmd(2)
				.onRecv(new OnCsRecv() {

					@Override
					public void onRecv(byte[] data) {
						// A null body or a missing listener ends the callback with no report.
						if (data == null || listener == null) {
							return;
						}
						NobleCarProto.BuyCarRsp rsp = new NobleCarProto.BuyCarRsp();
						try {
							rsp.mergeFrom(data);
							int retCode = -1;
							if (rsp.retInfo.has() && rsp.retInfo.ret.has()) {
								retCode = rsp.retInfo.ret.get();
							}
							LogUtil.i(TAG, "by car result, retCode = " + retCode + ", carId = " + carId);
							if (retCode != 0) {
								listener.onOperateCompleted(retCode, null);
								return;
							}
							CarInfo carInfo = null;
							if (rsp.carInfo.has()) {
								carInfo = parseCarInfo(rsp.carInfo.get());
							}
							listener.onOperateCompleted(0, carInfo);
						} catch (InvalidProtocolBufferMicroException e) {
							LogUtil.printStackTrace(e);
							LogUtil.i(TAG, "by car InvalidProtocolBufferMicroException, carId = " + carId);
							listener.onOperateCompleted(-102, null);
						}
					}
				})
				.onError(new OnCsError() {

					@Override
					public void onError(int errCode, String errMsg) {
						LogUtil.i(TAG, "by car error, code = " + errCode + ", msg = " + errMsg + ", carId = " + carId);
						if (listener != null) {
							listener.onOperateCompleted(-100, null);
						}
					}
				})
				.onTimeout(new OnCsTimeout() {

					@Override
					public void onTimeout() {
						LogUtil.i(TAG, "by car timeout, carId = " + carId);
						if (listener != null) {
							listener.onOperateCompleted(-101, null);
						}
					}
				})
				.send(req);
	}

	/**
	 * Sends op type 1 to use the car; cancelUseCar sends 3 through the same path.
	 */
	public void useCar(int carId, IOperateCarListener listener) {
		operateCar(carId, listener, 1);
	}

	public void cancelUseCar(int carId, IOperateCarListener listener) {
		operateCar(carId, listener, 3);
	}

	/**
	 * Sends an OperateCarReq and reports the same way as buyCar. Non-zero server codes and
	 * failures pass a null car, and a 0 result carries the reply's car when there is one.
	 */
	private void operateCar(final int carId, final IOperateCarListener listener, int operateType) {
		LogUtil.i(TAG, "start operate car, carId["+carId+"], operateType["+operateType+"]");
		final NobleCarProto.OperateCarReq req = new NobleCarProto.OperateCarReq();
		req.car_id.set(carId);
		req.type.set(operateType);
		// Final copy of the op type so the anonymous callbacks can include it in their logs.
		final int operateTypeTmp = operateType;
		new CsTask().cmd(21249).subcmd(3)
				.onRecv(new OnCsRecv() {

					@Override
					public void onRecv(byte[] data) {
						if (data == null || listener == null) {
							return;
						}
						NobleCarProto.OperateCarRsp rsp = new NobleCarProto.OperateCarRsp();
						try {
							rsp.mergeFrom(data);
							int retCode = -1;
							if (rsp.retInfo.has() && rsp.retInfo.ret.has()) {
								retCode = rsp.retInfo.ret.get();
							}
							LogUtil.i(TAG, "operate car result, retCode = " + retCode + ", carId = " + carId + ", operateType = " + operateTypeTmp);
							if (retCode != 0) {
								listener.onOperateCompleted(retCode, null);
								return;
							}
							CarInfo carInfo = null;
							if (rsp.carInfo.has()) {
								carInfo = parseCarInfo(rsp.carInfo.get());
							}
							listener.onOperateCompleted(0,carInfo);
						} catch (InvalidProtocolBufferMicroException e) {
							LogUtil.printStackTrace(e);
							LogUtil.i(TAG, "operate car InvalidProtocolBufferMicroException, carId = " + carId + ", operateType = " + operateTypeTmp);
							listener.onOperateCompleted(-102, null);
						}
					}
				})
				.onError(new OnCsError() {

					@Override
					public void onError(int errCode, String errMsg) {
						LogUtil.i(TAG, "operate car error, code = " + errCode + ", msg = " + errMsg + ", carId = " + carId + ", operateType = " + operateTypeTmp);
						if (listener != null) {
							listener.onOperateCompleted(-100, null);
						}
					}
				})
				.onTimeout(new OnCsTimeout() {

					@Override
					public void onTimeout() {
						LogUtil.i(TAG, "operate car timeout, carId = " + carId + ", operateType = " + operateTypeTmp);
						if (listener != null) {
							listener.onOperateCompleted(-101, null);
						}
					}
				})
				.send(req);
	}


    /**
     * Disposes any pending exclusive-car subscription so its listener is not called afterwards.
     * Requests sent through CsTask are not affected.
     */
    public void clear() {
        if (csd != null) {
            csd.clear();
        }
    }
}
