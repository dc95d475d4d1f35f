/*
 * Fetches a user's medal wall and wears or removes a medal, both over the CS channel with command
 * 25961 (subcommand 1 for the list, 2 for wearing). Both public fetch methods lead into
 * fetchMedalListImp. It sends the request and, in its receive callback, turns the protobuf reply
 * into a UserInfo, a noble medal and two medal lists using paseUserInfo, parseMedalList and
 * parseMedalInfo. useMedal and cancelUseMedal share operateMedal and differ only in the op type.
 * Results arrive asynchronously through the listener, carrying NobleDataUtil codes or negative
 * codes for transport and parse failures, and the class keeps no state between calls.
 */
package com.tencent.now.noble.datacenter;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.noble.MedalWallProto;
import com.tencent.now.noble.datacenter.data.MedalInfo;
import com.tencent.now.noble.datacenter.data.UserInfo;
import com.tencent.now.noble.datacenter.listener.IMedalListListener;
import com.tencent.now.noble.datacenter.listener.IOperateMedalListener;

import java.util.ArrayList;
import java.util.List;

public class MedalCenter {

	private static final String TAG = "NobleMedalCenter";

	/**
	 * Passes the call to fetchMedalListImp unchanged. The UserInfo given to the listener carries
	 * level, points and a medal count built from the parsed medals.
	 */
	public void fetchUserInfoAndMedalList(final long uin, final IMedalListListener listener) {
		fetchMedalListImp(uin, listener);
	}

	/**
	 * Follows the same request path as fetchUserInfoAndMedalList, with no difference in what is
	 * sent or parsed.
	 */
	public void fetchOthersMedalList(final long uin, final IMedalListListener listener) {
		fetchMedalListImp(uin, listener);
	}

	/**
	 * Sends the list request and makes one listener call for each outcome (server code, parse
	 * failure, network error or timeout), except when the reply body is null.
	 */
	private void fetchMedalListImp(final long uin, final IMedalListListener listener) {
		final MedalWallProto.GetMedalWallListReq req = new MedalWallProto.GetMedalWallListReq();
		// Only a positive uin is written into targetUid, so 0 and negative values both leave it
		// unset, while only uin == 0 marks the parsed medals as isSelf.
		if (uin > 0) {
			req.targetUid.set(uin);
		}
		LogUtil.i(TAG, "start fetch medal list, uin = " + uin);
		new CsTask().cmd(25961).subcmd(1)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte[] data) {
                        // A null reply returns here without calling the listener, so the caller
                        // gets no callback for that request.
                        if (data == null) {
                            return;
                        }
                        MedalWallProto.GetMedalWallListRsp rsp = new MedalWallProto.GetMedalWallListRsp();
                        try {
                            rsp.mergeFrom(data);
                            // A reply without retcode is treated as -1 and so takes the failure
                            // branch below.
                            int retCode = -1;
                            if (rsp.retcode.has()) {
                                retCode = rsp.retcode.get();
                            }
                            LogUtil.i(TAG, "start fetch medal result, retCode = " + retCode + ", uin = " + uin);
                            if (retCode != 0) {
                                if (listener != null) {
                                    // A non-zero server code is passed through as is, with every
                                    // data argument null.
                                    listener.onFetchCompleted(retCode, null, null, null, null);
                                }
                                return;
                            }
                            // a uin of 0 requests the current user's own medals
                            MedalInfo nobleMedal = null;
                            if (rsp.noble_medal.has()) {
                                // The noble medal is tagged with type -1, activity medals with 2
                                // and fan medals with 4, and these values are stored in each
                                // MedalInfo.medalType.
                                nobleMedal = parseMedalInfo(rsp.noble_medal, -1, uin == 0);
                            }
                            List<MedalInfo> activityMedalList = parseMedalList(rsp.activity_medal_list, 2, uin == 0);
                            // The entries of fans_medal_list are what the listener receives as the
                            // gift medal list.
                            List<MedalInfo> giftMedalList = parseMedalList(rsp.fans_medal_list, 4, uin == 0);
                            UserInfo userInfo = paseUserInfo(rsp);
                            // medalNumber is built up from the parsed medals. For example, a noble
                            // medal plus 3 activity and 2 fan medals adds 1 + 3 + 2 = 6, and a
                            // list that parsed to null adds nothing.
                            if (nobleMedal != null) {
                                userInfo.medalNumber += 1;
                            }
                            if (activityMedalList != null) {
                                userInfo.medalNumber += activityMedalList.size();
                            }
                            if (giftMedalList != null) {
                                userInfo.medalNumber += giftMedalList.size();
                            }
                            if (listener != null) {
                                listener.onFetchCompleted(NobleDataUtil.CS_SUCCEED, userInfo, nobleMedal, activityMedalList, giftMedalList);
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                            LogUtil.e(TAG, "fetch medal list InvalidProtocolBufferMicroException, uin = " + uin);
                            if (listener != null) {
                                listener.onFetchCompleted(NobleDataUtil.CS_PARSE_EXCEPTION, null, null, null, null);
                            }
                        }
                    }
                })
                .onError(new OnCsError() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtil.e(TAG, "fetch medal list error, uin = " + uin + ", code = " + errCode + ", msg = " + errMsg);
                        if (listener != null) {
                            listener.onFetchCompleted(NobleDataUtil.CS_ERROR, null, null, null, null);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {

                    @Override
                    public void onTimeout() {
                        LogUtil.e(TAG, "fetch medal list timeout, uin = " + uin);
                        if (listener != null) {
                            listener.onFetchCompleted(NobleDataUtil.CS_TIMEOUT, null, null, null, null);
                        }
                    }
                })
                .send(req);
	}

	/**
	 * Copies level, point, next_point and logo_url without has() checks, so absent fields come
	 * through as whatever the protobuf getter returns. medalNumber is not set here; the receive
	 * callback adds to it.
	 */
	private UserInfo paseUserInfo(MedalWallProto.GetMedalWallListRsp rsp) {
		UserInfo info = new UserInfo();
		info.level = rsp.level.get();
		info.point = rsp.point.get();
		info.nextPoint = rsp.next_point.get();
		info.headUrl = rsp.logo_url.get();
		return info;
	}

	/**
	 * Returns null, not an empty list, when the repeated field reports has() false, so listeners
	 * must handle null lists. Otherwise each entry is converted in order with the same type and
	 * isSelf flag.
	 */
	private List<MedalInfo> parseMedalList(PBRepeatMessageField<MedalWallProto.MedalInfo> medalField, int medalType, boolean isSelf) {
		if (medalField.has()) {
			List<MedalInfo> list = new ArrayList<MedalInfo>();
			for (MedalWallProto.MedalInfo pbMedalInfo : medalField.get()) {
				MedalInfo info = parseMedalInfo(pbMedalInfo, medalType, isSelf);
				list.add(info);
			}
			return list;
		}
		return null;
	}

	/**
	 * Copies only the fields the message reports as set and leaves the MedalInfo defaults for the
	 * rest. Byte fields (name, desc, face images) are decoded as UTF-8, while the nick and logo
	 * URL are copied as strings.
	 */
	private MedalInfo parseMedalInfo(MedalWallProto.MedalInfo pbMedalInfo, int medalType, boolean isSelf) {
		MedalInfo info = new MedalInfo();
		if (pbMedalInfo.medal_id.has()) {
			info.id = pbMedalInfo.medal_id.get();
		}
		if (pbMedalInfo.medal_name.has()) {
			info.name = pbMedalInfo.medal_name.get().toStringUtf8();
		}
		if (pbMedalInfo.medal_version.has()) {
			info.version = pbMedalInfo.medal_version.get();
		}
		if (pbMedalInfo.medal_start_time.has()) {
			info.startTime = pbMedalInfo.medal_start_time.get();
		}
		if (pbMedalInfo.medal_end_time.has()) {
			info.endTime = pbMedalInfo.medal_end_time.get();
		}
		if (pbMedalInfo.medal_desc.has()) {
			info.desc = pbMedalInfo.medal_desc.get().toStringUtf8();
		}
		if (pbMedalInfo.medal_index.has()) {
			// Only a medal_index of exactly 1 counts as worn; any other value, 0 included, sets
			// isUse to false.
			info.isUse = (pbMedalInfo.medal_index.get() == 1);
		}
		if (pbMedalInfo.medal_level.has()) {
			info.level = pbMedalInfo.medal_level.get();
		}
		if (pbMedalInfo.medal_uid.has()) {
			info.anchorUid = pbMedalInfo.medal_uid.get();
		}
		if (pbMedalInfo.user_nick.has()) {
			info.anchorNick = pbMedalInfo.user_nick.get();
		}
		if (pbMedalInfo.logo_full_url.has()) {
			info.anchorLogoUrl = pbMedalInfo.logo_full_url.get();
		}
		if (pbMedalInfo.medal_face_small.has()) {
			info.faceSmall = pbMedalInfo.medal_face_small.get().toStringUtf8();
		}
		if (pbMedalInfo.medal_face_bigger.has()) {
			info.faceBigger = pbMedalInfo.medal_face_bigger.get().toStringUtf8();
		}
		info.medalType = medalType;
		info.isSelf = isSelf;
		return info;
	}

	public void clear() {
	}

	/**
	 * Sends op type 1 to wear the medal; cancelUseMedal sends 0 for the same medal id.
	 */
	public void useMedal(final int medalId, IOperateMedalListener listener) {
		operateMedal(medalId, listener, 1);
	}

	public void cancelUseMedal(final int medalId, IOperateMedalListener listener) {
		operateMedal(medalId, listener, 0);
	}

	/**
	 * Sends an AdornMedalReq and reports the result together with the medal id. A transport error
	 * maps to -100, a timeout to -101 and a parse failure to -102.
	 */
	private void operateMedal(final int medalId, final IOperateMedalListener listener, final int operType) {
		LogUtil.e(TAG, "start operate medal, medalId["+medalId+"], operateType["+operType+"]");
		final MedalWallProto.AdornMedalReq req = new MedalWallProto.AdornMedalReq();
		req.medal_id.set(medalId);
		req.op_type.set(operType);
		new CsTask().cmd(25961).subcmd(2)
                .onRecv(new OnCsRecv() {

                    @Override
                    public void onRecv(byte[] data) {
                        // Without a listener the reply is not parsed at all, and a null body is
                        // likewise dropped with no report.
                        if (data == null || listener == null) {
                            return;
                        }
                        MedalWallProto.AdornMedalRsp rsp = new MedalWallProto.AdornMedalRsp();
                        try {
                            rsp.mergeFrom(data);
                            int retCode = -1;
                            if (rsp.retcode.has()) {
                                retCode = rsp.retcode.get();
                            }
                            LogUtil.i(TAG, "operate medal result, retCode = " + retCode);
                            // Every retcode is forwarded unchanged, including 0 and the -1 used
                            // when it is missing, so the listener must check for 0 to detect
                            // success.
                            listener.onOperateCompleted(retCode, medalId);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                            LogUtil.e(TAG, "operate medal InvalidProtocolBufferMicroException, medalId = " + medalId + ", operateType = " + operType);
                            listener.onOperateCompleted(-102, medalId);
                        }
                    }
                })
                .onError(new OnCsError() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtil.e(TAG, "operate medal error, code = " + errCode + ", msg = " + errMsg + ", medalId = " + medalId + ", operateType = " + operType);
                        if (listener != null) {
                            listener.onOperateCompleted(-100, medalId);
                        }
                    }
                })
                .onTimeout(new OnCsTimeout() {

                    @Override
                    public void onTimeout() {
                        LogUtil.e(TAG, "operate medal timeout, medalId = " + medalId + ", operateType = " + operType);
                        if (listener != null) {
                            listener.onOperateCompleted(-101, medalId);
                        }
                    }
                })
                .send(req);
	}

}
