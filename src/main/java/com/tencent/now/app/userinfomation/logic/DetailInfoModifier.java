/*
 * Builds ChangePersonalInfoReq messages that change the logged-in account's profile and sends them
 * on a CsTask channel, reporting the outcome only by publishing events on NotificationCenter. The
 * convenience overloads all funnel into the 12-argument modifyDetailInfo. They pass INVALID_VALUE,
 * null or empty strings for fields to leave out, because each field is written only when its
 * argument passes its own check. modifyDetailImages builds the same request type for the head
 * image and picture list, and on success also updates the cached personal data. Both requests
 * carry an A2Key chosen by the account's login type.
 */
package com.tencent.now.app.userinfomation.logic;

import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.HexUtils;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.ModifyAccountEvent;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.newuserinfo.NewUserCenterInfo.A2Key;
import com.tencent.newuserinfo.NewUserCenterInfo.ChangePersonalInfoReq;
import com.tencent.newuserinfo.NewUserCenterInfo.ChangePersonalInfoRsp;
import com.tencent.newuserinfo.NewUserCenterInfo.GetPersonalInfoRsp;
import com.tencent.newuserinfo.NewUserCenterInfo.UserBasicInfo;
import com.tencent.newuserinfo.NewUserCenterInfo.UserDetailInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.event.ModifyUserDetailInfoEvent;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.Arrays;
import java.util.List;

/**
 * 修改用户详细资料
 */

public class DetailInfoModifier
{
    private static final String TAG = "DetailInfoModifier";

    /**
     * Sentinel that means "leave this numeric field out"; it is checked against newGroupNumber,
     * gender, makemood and constellation, so a real value of -100 can never be sent.
     */
    public static final int INVALID_VALUE = -100;
    /**
     * Action codes are copied into ModifyAccountEvent.action only when a response arrives, so a
     * listener can tell which edit the result belongs to.
     */
    public static final int ACTION_NONE = -1;
    public static final int ACTION_AGE = 3;
    public static final int ACTION_GENDER = 4;
    public static final int ACTION_MARRIED = 5;
    public static final int ACTION_CONSTELLATION = 8;
    public static final int ACTION_COMPANY = 9;

    public boolean modifySignature(String signature)
    {
        // Every field except the signature is passed as null or INVALID_VALUE, so the request
        // carries only user_id, the signature and the A2Key.
        return modifyDetailInfo(null, signature, INVALID_VALUE, null, null, INVALID_VALUE, INVALID_VALUE, INVALID_VALUE, null, null, null, ACTION_NONE);
    }

    public boolean modifyGroupNumber(long newGroupNumber)
    {
        return modifyDetailInfo(null, null, newGroupNumber, null, null, INVALID_VALUE, INVALID_VALUE, INVALID_VALUE, null, null, null, ACTION_NONE);
    }

    public boolean modifyDetailInfo(String nick, String age, int gender, int makemood, int constellation, String hometown, List<String> picUrls)
    {
        return modifyDetailInfo(nick, age, gender, makemood, constellation, hometown, picUrls, ACTION_NONE);
    }

    public boolean modifyDetailInfo(String nick, String age, int gender, int makemood,
                                    int constellation, String hometown, List<String> picUrls, int action)
    {
        // Passes null signature, INVALID_VALUE group number, and empty birthday and company; the
        // isEmpty and null checks drop all of these, so only the listed fields reach the request.
        return modifyDetailInfo(nick, null, INVALID_VALUE, age, "", gender, makemood, constellation, hometown, picUrls, "", action);
    }

    public boolean modifyCompany(String company)
    {
        return modifyDetailInfo(null, null, INVALID_VALUE, null, null, INVALID_VALUE, INVALID_VALUE, INVALID_VALUE, null, null, company, ACTION_COMPANY);
    }

    /**
     * 修改各种用户资料
     *
     * @param nick           昵称
     * @param signature      个性签名
     * @param newGroupNumber 粉丝群号
     * @param age            年龄
     * @param birthday       生日（7或8位十六进制）
     * @param gender         性别
     * @param makemood       交友宣言
     * @param constellation  星座
     * @param hometown       家乡
     * @param picUrls        个性图片的列表
     * @param company        所在公司
     * @param action         回传给结果事件的动作
     * @return 总是true
     */
    public boolean modifyDetailInfo(String nick, String signature, long newGroupNumber, String age, String birthday,
                                    int gender, int makemood, int constellation, String hometown, List<String> picUrls, String company, final int action)
    {
        LogUtil.i(TAG, "modifyDetailInfo");
        ChangePersonalInfoReq req = new ChangePersonalInfoReq();

        UserBasicInfo binfo = new UserBasicInfo();
        // user_id is the one basic field set on every call; the others depend on their arguments.
        binfo.user_id.set(AppRuntime.getAccount().getUid());
        // Nick is dropped when null or empty, but signature is checked only for null, so an empty
        // signature is still sent.
        if (!TextUtils.isEmpty(nick))
        {
            binfo.user_nick.set(nick);
        }
        if (signature != null)
        {
            binfo.signature.set(ByteStringMicro.copyFromUtf8(signature));
        }
        if (newGroupNumber != INVALID_VALUE)
        {
            binfo.fan_qun.set(newGroupNumber);
        }
        if (gender != INVALID_VALUE)
        {
            binfo.user_gender.set(gender);
        }
        req.user_basic_info.set(binfo);

        UserDetailInfo detailInfo = new UserDetailInfo();
        //生日年龄
        if (age != null)
        {
            // Only null is skipped; an empty age string is still written.
            detailInfo.age.set(age);
        }
        if (!TextUtils.isEmpty(birthday))
        {
            try
            {
                // The hex string is split into four bytes, with a one-digit first byte when its
                // length is 7. For example, "7C90101" becomes "7","C9","01","01", which gives the
                // bytes 0x07, 0xC9, 0x01, 0x01. Any other length leaves the array as four zero
                // bytes, and those are still set.
                byte[] finalBirth = new byte[4];
                int length = birthday.length();
                if (length == 7)
                {
                    finalBirth[0] = Integer.valueOf(birthday.substring(0, 1), 16).byteValue();
                    finalBirth[1] = Integer.valueOf(birthday.substring(1, 3), 16).byteValue();
                    finalBirth[2] = Integer.valueOf(birthday.substring(3, 5), 16).byteValue();
                    finalBirth[3] = Integer.valueOf(birthday.substring(5, 7), 16).byteValue();
                } else if (length == 8)
                {
                    finalBirth[0] = Integer.valueOf(birthday.substring(0, 2), 16).byteValue();
                    finalBirth[1] = Integer.valueOf(birthday.substring(2, 4), 16).byteValue();
                    finalBirth[2] = Integer.valueOf(birthday.substring(4, 6), 16).byteValue();
                    finalBirth[3] = Integer.valueOf(birthday.substring(6, 8), 16).byteValue();
                }
                detailInfo.bytes_birthday.set(ByteStringMicro.copyFrom(finalBirth));
            } catch (Exception e)
            {
                // A non-hex character makes Integer.valueOf throw; only the birthday is left out,
                // and the rest of the request is still built and sent.
                LogUtil.e("user_birth", "parse err = " + e);
            }
        }
        if (makemood != INVALID_VALUE)
        {
            detailInfo.make_friend_mood.set(makemood);
        }

        if (constellation != INVALID_VALUE)
        {
            detailInfo.constellation.set(constellation);
        }

        if (!TextUtils.isEmpty(hometown))
        {
            // The raw hometown string goes into qq_home_town. The SelectHometown description,
            // joined with "-", is written both to the detail hometown and to the basic
            // resident_city.
            detailInfo.qq_home_town.set(hometown);
            SelectHometownMgr.SelectHometown sh = new SelectHometownMgr.SelectHometown();
            sh.init(hometown);
            detailInfo.hometown.set(sh.getDesc("-"));        //用老协议传居住城市
            binfo.resident_city.set(ByteStringMicro.copyFromUtf8(sh.getDesc("-")));    //用新协议传居住城市
        }

        if (picUrls != null)
        {
            detailInfo.pic_urls.set(picUrls);
        }

        if (!TextUtils.isEmpty(company))
        {
            detailInfo.company.set(company);
        }
        req.user_detail_info.set(detailInfo);

        //a2Key
        int login_type = AppRuntime.getAccount().getLoginType();
        A2Key key = new A2Key();
        // Login types 0 and 8 send the original QQ id, the hex-encoded original A2, key type 8,
        // the wtlogin app id and id type 1. Type 1 sends the tiny id, the hex-encoded A2 and id
        // type 2. Any other type sends an empty A2Key. A null A2 leaves out only original_key.
        if (login_type == 0 || login_type == 8)
        {
            key.original_id.set(ByteStringMicro.copyFromUtf8(String.valueOf(AppRuntime.getAccount().getOriginalQQ())));
            if (AppRuntime.getAccount().getOriginalA2() != null)
            {
                key.original_key.set(ByteStringMicro.copyFromUtf8(HexUtils.bytesToHexString(AppRuntime.getAccount().getOriginalA2())));
            }
            key.original_key_type.set(8);
            key.original_auth_appid.set(AppConfig.getWtloginAppId());
            key.original_id_type.set(1);
        } else if (login_type == 1)
        {
            key.original_id.set(ByteStringMicro.copyFromUtf8(String.valueOf(AppRuntime.getAccount().getTinyId())));
            if (AppRuntime.getAccount().getA2() != null)
            {
                key.original_key.set(ByteStringMicro.copyFromUtf8(HexUtils.bytesToHexString(AppRuntime.getAccount().getA2())));
            }
            key.original_id_type.set(2);
        }
        req.a2.set(key);

        // The send is asynchronous; exactly one of the three callbacks below reports the result
        // later.
        new CsTask().cmd(6002).subcmd(2).onRecv(new OnCsRecv()
        {
            @Override
            public void onRecv(byte[] data)
            {
                try
                {
                    ChangePersonalInfoRsp rsp = new ChangePersonalInfoRsp();
                    // If parsing fails, the exception is only logged and no event is published, so
                    // listeners hear nothing for this request.
                    rsp.mergeFrom(data);
                    LogUtil.i(TAG, "response modifyDetailInfo" + ", result = " + rsp.result.get() + " msg = " + rsp.error_msg.get());
                    ModifyAccountEvent event = new ModifyAccountEvent();
                    event.result = rsp.result.get();
                    event.errorMsg = rsp.error_msg.get();
                    event.action = action;
                    NotificationCenter.defaultCenter().publish(event);
                } catch (Exception e)
                {
                    LogUtil.printStackTrace(e);
                }
            }
        }).onTimeout(new OnCsTimeout()
        {
            @Override
            public void onTimeout()
            {
                LogUtil.i(TAG, "onTimeout modifyDetailInfo");
                ModifyAccountEvent event = new ModifyAccountEvent();
                // A timeout publishes result -1 and leaves action and errorMsg at their defaults.
                event.result = -1;
                NotificationCenter.defaultCenter().publish(event);
            }
        }).onError(new OnCsError()
        {
            @Override
            public void onError(int i, String s)
            {
                LogUtil.i(TAG, "onError modifyDetailInfo");
                ModifyAccountEvent event = new ModifyAccountEvent();
                // A channel error publishes result -2; the error code and message given to this
                // callback are only logged by name, not forwarded.
                event.result = -2;
                NotificationCenter.defaultCenter().publish(event);
            }
        }).send(req);
        // The result is true on every path, including a bad birthday; success or failure is known
        // only from the published events.
        return true;
    }

    /**
     * Changes the head image URLs and/or picture list in the same way. nextStep and nextAction are
     * carried through to the ModifyUserDetailInfoEvent so the listener can continue a multi-step
     * flow.
     */
    public boolean modifyDetailImages(final String headImage, final String headImageHD,
                                      List<String> picUrls, final int nextStep, final Runnable nextAction)
    {
        LogUtil.i(TAG, "modifyDetailImages");
        ChangePersonalInfoReq req = new ChangePersonalInfoReq();

        UserBasicInfo binfo = new UserBasicInfo();
        binfo.user_id.set(AppRuntime.getAccount().getUid());
        // The HD URL is sent only together with a non-empty normal head URL.
        if (!TextUtils.isEmpty(headImage))
        {
            binfo.user_logo_url.set(ByteStringMicro.copyFromUtf8(headImage));
            if (!TextUtils.isEmpty(headImageHD))
            {
                binfo.user_logo_url_hd.set(ByteStringMicro.copyFromUtf8(headImageHD));
            }
        }
        req.user_basic_info.set(binfo);

        UserDetailInfo detailInfo = new UserDetailInfo();

        if (picUrls != null)
        {
            // An empty list is sent as the single string "null", so it still reaches the request;
            // a null list leaves pic_urls out.
            if (picUrls.isEmpty())
            {
                detailInfo.pic_urls.set(Arrays.asList("null"));
            } else
            {
                detailInfo.pic_urls.set(picUrls);
            }
        }
        req.user_detail_info.set(detailInfo);

        int login_type = AppRuntime.getAccount().getLoginType();
        A2Key key = new A2Key();
        // Only login type 0 takes the original-QQ branch here; type 8, which modifyDetailInfo
        // groups with 0, falls through to an empty A2Key in this method.
        if (login_type == 0)
        {
            key.original_id.set(ByteStringMicro.copyFromUtf8(String.valueOf(AppRuntime.getAccount().getOriginalQQ())));
            if (AppRuntime.getAccount().getOriginalA2() != null)
            {
                key.original_key.set(ByteStringMicro.copyFromUtf8(HexUtils.bytesToHexString(AppRuntime.getAccount().getOriginalA2())));
            }
            key.original_key_type.set(8);
            key.original_auth_appid.set(AppConfig.getWtloginAppId());
            key.original_id_type.set(1);
        } else if (login_type == 1)
        {
            key.original_id.set(ByteStringMicro.copyFromUtf8(String.valueOf(AppRuntime.getAccount().getTinyId())));
            if (AppRuntime.getAccount().getA2() != null)
            {
                key.original_key.set(ByteStringMicro.copyFromUtf8(HexUtils.bytesToHexString(AppRuntime.getAccount().getA2())));
            }
            key.original_id_type.set(2);
        }
        req.a2.set(key);

        new CsTask().cmd(6002).subcmd(2).onRecv(new OnCsRecv()
        {
            @Override
            public void onRecv(byte[] data)
            {
                LogUtil.i(TAG, "response modifyDetailImages");
                try
                {
                    ChangePersonalInfoRsp rsp = new ChangePersonalInfoRsp();
                    rsp.mergeFrom(data);

                    ModifyUserDetailInfoEvent event = new ModifyUserDetailInfoEvent();
                    event.result = rsp.result.get();
                    event.errorMsg = rsp.error_msg.get();
                    event.nextStep = nextStep;
                    event.nextAction = nextAction;
                    // The head counts as modified when either URL is non-empty. On result 0, the
                    // cached GetPersonalInfoRsp from PersonalDataManager gets the new logo, and
                    // the HD logo if given, so it matches what was sent.
                    if (!TextUtils.isEmpty(headImage) || !TextUtils.isEmpty(headImageHD))
                    {
                        event.isHeadmodified = true;
                        if (event.result == 0)
                        {
                            GetPersonalInfoRsp info = PersonalDataManager.getInstance().getMineData();
                            info.user_basic_info.user_logo_url.set(ByteStringMicro.copyFromUtf8(headImage));
                            if (!TextUtils.isEmpty(headImageHD))
                            {
                                info.user_basic_info.user_logo_url_hd.set(ByteStringMicro.copyFromUtf8(headImageHD));
                            }
                        }
                    }
                    NotificationCenter.defaultCenter().publish(event);
                } catch (Exception e)
                {
                    LogUtil.printStackTrace(e);
                }
            }
        }).onTimeout(new OnCsTimeout()
        {
            @Override
            public void onTimeout()
            {
                LogUtil.i(TAG, "onTimeout modifyDetailImages");
                ModifyUserDetailInfoEvent event = new ModifyUserDetailInfoEvent();
                // Timeout and error events carry nextStep but not nextAction, so a listener gets
                // the follow-up Runnable only when a response arrives.
                event.result = -1;
                event.nextStep = nextStep;
                NotificationCenter.defaultCenter().publish(event);
            }
        }).onError(new OnCsError()
        {
            @Override
            public void onError(int i, String s)
            {
                LogUtil.i(TAG, "onError modifyDetailImages");
                ModifyUserDetailInfoEvent event = new ModifyUserDetailInfoEvent();
                event.result = -2;
                event.nextStep = nextStep;
                NotificationCenter.defaultCenter().publish(event);
            }
        }).send(req);
        return true;
    }
}
