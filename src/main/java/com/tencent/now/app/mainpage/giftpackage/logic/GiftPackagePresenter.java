/*
 * Runs a new-user gift-package flow over a command channel and reports each outcome to an
 * IGiftPackageView. getNewUserGift sends a list request whose reply getGiftList parses into
 * GiftInfo objects. checkGetNewUserGiftResult sends a claim for the chosen ids, and
 * checkGiftResult turns that reply into a GiftResult whose reward counts composeGiftResult sums.
 * All callbacks share mView; clear() sets it to null and cancels both stored tasks, and the
 * receive callbacks skip parsing once it is null. When mMock is true, both request methods return
 * canned data without sending. A popup timestamp is kept in StoreMgr under KEY_LAUNCH_TIME, set to
 * server time minus 3000 ms.
 */
package com.tencent.now.app.mainpage.giftpackage.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newusergift.ProtocolNewUser;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.mainpage.giftpackage.IGiftPackageView;
import com.tencent.now.app.mainpage.giftpackage.model.AchieveGiftInfo;
import com.tencent.now.app.mainpage.giftpackage.model.GiftInfo;
import com.tencent.now.app.mainpage.giftpackage.model.GiftResult;
import com.tencent.now.app.mainpage.giftpackage.model.ReqResult;
import com.tencent.now.app.mainpage.giftpackage.model.SubGiftCount;
import com.tencent.now.app.mainpage.giftpackage.model.SubGiftInfo;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *         gift package funcation
 */
public class GiftPackagePresenter implements IGiftPackagePresenter
{

    private static final String TAG = "GiftPackagePresenter";
    private static final String KEY_LAUNCH_TIME = "launch_time";
    /**
     * Serves both as the busi_type sent in each request and as a StoreMgr key, which getGiftList
     * sets to false when the server says to check again later.
     */
    private static final String KEY_NEW_USER = "new_user";
    private static final String KEY_NEW_USER_ID = "new_user_id";
    private static final String KEY_ENTER_APP_FIRST = "is_first_enter";

    private IGiftPackageView mView;
    /**
     * Read once in the constructor, so every request uses the uid of the account that was active
     * when the presenter was built.
     */
    private long mUin;
    /**
     * Fixed at false here; when true, both request methods build fixed sample results and call the
     * view directly instead of sending anything.
     */
    private boolean mMock = false;
    /**
     * Both tasks are kept only so clear() can cancel a request that is still in flight.
     */
    private CsTask mGetGiftListTask;
    private CsTask mCheckGiftGotTask;

    public GiftPackagePresenter(IGiftPackageView view)
    {
        this.mUin = AppRuntime.getAccount().getUid();
        this.mView = view;
    }

    @Override
    public void clear()
    {
        // The view is set to null before the cancels, so any callback that still fires finds mView
        // null and does not touch the released view.
        this.mView = null;
        if (this.mGetGiftListTask != null)
        {
            this.mGetGiftListTask.cancel();
        }
        if (this.mCheckGiftGotTask != null)
        {
            this.mCheckGiftGotTask.cancel();
        }
    }

    @Override
    public boolean isNeedPopupDialog()
    {
       // Returns a constant, so no stored time or server reply affects the answer.
       return false;
    }

    @Override
    public void getNewUserGift()
    {
        if (this.mMock)
        {
            ReqResult result = new ReqResult(0, true);
            List<GiftInfo> giftList = new ArrayList<GiftInfo>();
            // Sample data: day i+1 holds a type-1 sub-gift with count 5, 10 or 15 and a type-2
            // sub-gift with count 3, 6 or 9.
            for (int i = 0; i < 3; i++)
            {
                GiftInfo gift = new GiftInfo("第" + (i + 1) + "天", "", 1);
                List<SubGiftInfo> subInfos = new ArrayList<SubGiftInfo>();
                subInfos.add(new SubGiftInfo(1, 5 + i * 5, "专属礼物"));
                subInfos.add(new SubGiftInfo(2, 3 + i * 3, "金币"));
                gift.mGiftSubInfos = subInfos;
                giftList.add(gift);
            }
            result.setWording("前" + giftList.size() + "天登录，可获取礼包奖励！");
            this.mView.onGetGiftListFinish(result, giftList);
            return;
        }

        ProtocolNewUser.GetUserAchieveInfoReq req = new ProtocolNewUser.GetUserAchieveInfoReq();
        req.uid.set(this.mUin);
        req.busi_type.set(KEY_NEW_USER);
        // The list request uses CMD with SUB_CMD_GET_LIST; replies go to getGiftList, while error
        // and timeout both report ReqResult(3,false) with a null list.
        this.mGetGiftListTask = new CsTask().cmd(CMD).subcmd(SUB_CMD_GET_LIST)
                .onRecv(new OnCsRecv()
                {
                    @Override
                    public void onRecv(byte[] originRspData)
                    {
                        // A cleared presenter drops the reply here, so getGiftList can call mView
                        // without checking for null.
                        if (mView == null)
                            return;
                        getGiftList(originRspData);
                    }
                }).onError(new OnCsError()
                {
                    @Override
                    public void onError(int errCode, String originRspData)
                    {
                        LogUtil.i(TAG, "get new User Gift list, on error, code = " + errCode);
                        ReqResult result = new ReqResult(3,false);
                        if (mView != null)
                        {
                            mView.onGetGiftListFinish(result, null);
                        }
                    }
                }).onTimeout(new OnCsTimeout()
                {
                    @Override
                    public void onTimeout()
                    {
                        LogUtil.i(TAG, "get new User Gift list, time out, code = ");
                        ReqResult result = new ReqResult(3,false);
                        if (mView != null)
                        {
                            mView.onGetGiftListFinish(result, null);
                        }
                    }
                }).send(req);

    }

    @Override
    public void checkGetNewUserGiftResult(final List<Integer> ids)
    {
        if (this.mMock)
        {
            ReqResult result = new ReqResult(0, true);
            GiftResult giftResult = new GiftResult(null, null, 15, 10, "新人礼物", "金币", "奖励已放入账户，快去看直播吧！");
            // The sample path calls the view without checking mView for null.
            mView.onCheckGetGiftFinish(result, giftResult,ids);
            return;
        }

        LogUtil.i(TAG, "into checkGetNewUserGiftResult");
        // A null or empty id list is answered with ReqResult(1,false) at once and no request is
        // sent.
        if (ids == null || ids.size() < 1)
        {
            LogUtil.i(TAG, "checkGetNewUserGiftResult, ids size is null");
            ReqResult result = new ReqResult(1,false);
            mView.onCheckGetGiftFinish(result, null, null);
            return;
        }

        // The click report is sent before the request, so it is logged even if the claim later
        // fails.
        new ReportTask().setModule("Login-gifts_get").setAction("click")
                .addKeyValue("obj1", getReportValue(ids)).send();

        LogUtil.i(TAG, "checkGetNewUserGiftResult, ids size = " + ids.size());

        ProtocolNewUser.AchieveReq req = new ProtocolNewUser.AchieveReq();
        req.uid.set(this.mUin);
        req.busi_type.set(KEY_NEW_USER);
        req.ids.set(ids);

        // Uses SUB_CMD_ACHIEVE; ids is final so the receive callback can pass the same list back
        // to the view on success.
        this.mCheckGiftGotTask = new CsTask().cmd(CMD).subcmd(SUB_CMD_ACHIEVE)
                .onRecv(new OnCsRecv()
                {
                    @Override
                    public void onRecv(byte[] originRspData)
                    {
                        LogUtil.i(TAG, "check Gift give Result, return data success");
                        if (mView == null)
                            return;

                        checkGiftResult(originRspData, ids);
                    }
                }).onError(new OnCsError()
                {
                    @Override
                    public void onError(int errCode, String errMsg)
                    {
                        LogUtil.i(TAG, "check Gift give Result, on error, code = " + errCode);
                        // Error and timeout report ReqResult(1,false), the same value
                        // checkGiftResult uses for most server-side failures.
                        ReqResult result = new ReqResult(1,false);
                        if (mView != null)
                        {
                            mView.onCheckGetGiftFinish(result, null, null);
                        }
                    }
                }).onTimeout(new OnCsTimeout()
                {
                    @Override
                    public void onTimeout()
                    {
                        LogUtil.i(TAG, "check Gift give Result, time out");
                        ReqResult result = new ReqResult(1,false);
                        if (mView != null)
                        {
                            mView.onCheckGetGiftFinish(result, null, null);
                        }
                    }
                }).send(req);
    }

    @Override
    public void writePopupTime()
    {
        LogUtil.i(TAG, "record today popup time");
        // Stores the same value as the no-popup branch of getGiftList: server time minus 3000 ms.
        StoreMgr.saveLong(KEY_LAUNCH_TIME, TimeUtil.getServerCurTime() - 3000L);
    }

    private void getGiftList(byte[] originRspData)
    {
        ProtocolNewUser.GetUserAchieveInfoResp resp = new ProtocolNewUser.GetUserAchieveInfoResp();
        // A reply that cannot be parsed is reported as ReqResult(3,true).
        try
        {
            resp.mergeFrom(originRspData);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            ReqResult result = new ReqResult(3,true);
            mView.onGetGiftListFinish(result, null);

            LogUtil.i(TAG, "error found in merge GetUserAchieveInfoResp data");
            return;
        }

        // A nonzero err_code stops processing with ReqResult(3,false); a missing retInfo is
        // treated as success.
        ProtocolNewUser.RetInfo retInfo = resp.retInfo.get();
        if (retInfo != null)
        {
            int errCode = retInfo.err_code.get();
            LogUtil.i(TAG, "new user gift func, error code: " + errCode + ", error info: "
                    + retInfo.err_info.get());

            if (errCode != 0)
            {
                ReqResult result = new ReqResult(3,false);
                mView.onGetGiftListFinish(result, null);

                return;
            }
        }
        else
        {
            LogUtil.i(TAG, "new user gift func, no error occur");
        }

        // The flag counts only when present and equal to 1; then the view gets ReqResult(4,true)
        // and the new-user flag is stored as false.
        boolean isInvalid =
                (resp.isNeedNextTimeCheck.has()) && (resp.isNeedNextTimeCheck.get() == 1);
        LogUtil.w(TAG, "new user gift func, isInvalid = " + isInvalid);
        if (isInvalid)
        {
            ReqResult result = new ReqResult(4,true);
            mView.onGetGiftListFinish(result, null);

            StoreMgr.saveBoolean(KEY_NEW_USER, false);
            return;
        }

        // Achievement states are collected in server order, because the copy step below matches
        // them to gifts by position.
        List<AchieveGiftInfo> agList = new ArrayList<AchieveGiftInfo>();
        List<ProtocolNewUser.AchieveInfo> achieveInfos;
        if (resp.achieveInfos.has())
        {
            achieveInfos = resp.achieveInfos.get();
            if ((achieveInfos != null) && (achieveInfos.size() > 0))
            {
                for (ProtocolNewUser.AchieveInfo info : achieveInfos)
                {
                    LogUtil.w(TAG, "new user gift func, achieve gift state = " + info.state.get());
                    agList.add(new AchieveGiftInfo(info.state.get(), info.id.get(), info.time.get()));
                }
            }
        }
        else
        {
            LogUtil.w(TAG, "new user gift func, achieve gift list is not has");
        }

        // A missing popups field counts as "show"; any value other than 1 records the popup time
        // and reports ReqResult(4,true) without building the gift list.
        boolean isShouldPopup = (!resp.popups.has()) || (resp.popups.get() == 1);
        LogUtil.w(TAG, "new user gift func, isShouldPopup = " + isShouldPopup);
        if (!isShouldPopup)
        {
            LogUtil.i(TAG, "server tell client not need, just record popup time");
            StoreMgr.saveLong(KEY_LAUNCH_TIME, TimeUtil.getServerCurTime() - 3000L);

            ReqResult result = new ReqResult(4,true);
            mView.onGetGiftListFinish(result, null);
            return;
        }

        List<GiftInfo> giftList = new ArrayList<GiftInfo>();
        // A missing attrs field is reported as failure before any gifts are built, whereas a
        // present but empty one fails at the size check below.
        if (!resp.attrs.has())
        {
            LogUtil.w(TAG, "new user gift func, gift lsit is null");
            ReqResult result = new ReqResult(3,false);
            mView.onGetGiftListFinish(result, null);

            return;
        }

        List<ProtocolNewUser.PrizeAttribute> prizeAttrs = resp.attrs.get();
        if ((prizeAttrs != null) && (prizeAttrs.size() > 0))
        {
            for (ProtocolNewUser.PrizeAttribute prizeAttr : prizeAttrs)
            {
                GiftInfo giftInfo = new GiftInfo();
                giftInfo.mId = prizeAttr.id.get();
                giftInfo.mGiftName = prizeAttr.name.get();
                giftInfo.mIconUrl = prizeAttr.pic_url_before.get();
                giftInfo.mIconUrlGet = prizeAttr.pic_url_after.get();
                // Every gift starts in state 0; only positions covered by the achievement list are
                // overwritten later.
                giftInfo.mGiftState = 0;

                List<SubGiftInfo> subList = new ArrayList<SubGiftInfo>();
                for (ProtocolNewUser.PrizeSub sub : prizeAttr.sub_prizes.get())
                {
                    SubGiftInfo info = new SubGiftInfo();
                    info.mId = sub.id.get();
                    info.mType = sub.type.get();
                    info.mName = sub.name.get();
                    info.mCount = sub.count.get();
                    info.mIconUrl = sub.pic_url.get();
                    info.mDesc = sub.desc.get();

                    subList.add(info);
                }
                giftInfo.mGiftSubInfos = subList;

                giftList.add(giftInfo);
            }
        }

        if (giftList.size() < 1)
        {
            LogUtil.w(TAG, "new user gift func, gift lsit is null");
            ReqResult result = new ReqResult(3,false);
            mView.onGetGiftListFinish(result, null);

            return;
        }

        // The achievement list must not be longer than the gift list, or get(i) throws. Example:
        // gifts A, B, C with states [1, 2] give A state 1 and B state 2, while C keeps 0.
        int count = agList.size();
        LogUtil.w(TAG, "new user gift func, achieve gift count = " + count);
        for (int i = 0; i < count; i++)
        {
            giftList.get(i).mGiftState = agList.get(i).getState();
        }

        ReqResult result = new ReqResult(0, true);
        // The first server wording is used when there is one; otherwise the default text embeds
        // the gift count, so three gifts give "前3天…".
        if ((resp.busi_wording.has()) && (resp.busi_wording.get().size() > 0))
        {
            result.setWording(resp.busi_wording.get().get(0));
        }
        else
        {
            result.setWording("前" + giftList.size() + "天登录，可获取礼包奖励！");
        }

        LogUtil.w(TAG, "new user gift func, gift count = " + giftList.size());
        this.mView.onGetGiftListFinish(result, giftList);

        // The view report is sent after the view has its data; obj1 comes from the ids of gifts in
        // state 1, which is null unless one to three gifts have that state.
        new ReportTask().setModule("Login-gifts").setAction("view")
                .addKeyValue("obj1", getReportValue(getRequestIds(giftList)))
                .send();
    }

    private void checkGiftResult(byte[] originRspData, List<Integer> ids)
    {
        ProtocolNewUser.AchieveResp resp = new ProtocolNewUser.AchieveResp();
        try
        {
            resp.mergeFrom(originRspData);
        }
        catch (Exception e)
        {
            LogUtil.w(TAG, "error found in merge checkGiftResult data");

            ReqResult result = new ReqResult(3,true);
            mView.onGetGiftListFinish(result, null);
            return;
        }

        ProtocolNewUser.RetInfo retInfo = resp.retInfo.get();
        if (retInfo != null)
        {
            int errCode = retInfo.err_code.get();
            LogUtil.i(TAG, "check give gift result, error code: " + errCode + ", error info: "
                    + retInfo.err_info.get());

            if (errCode != 0)
            {
                // Error codes 11, 12 and 13, logged as auth failures, become ReqResult(2,false)
                // with mErrorCode kept so the view can tell them apart; other nonzero codes become
                // ReqResult(1,false).
                if ((errCode == 11) || (errCode == 12) || (errCode == 13))
                {
                    ReqResult result = new ReqResult(2,false);
                    result.mErrorCode = errCode;
                    this.mView.onCheckGetGiftFinish(result, null, null);
                    LogUtil.e(TAG, "check give gift result, error, auth user fail, errorCode = " + errCode);
                }
                else
                {
                    ReqResult result = new ReqResult(1,false);
                    this.mView.onCheckGetGiftFinish(result, null, null);
                }
                return;
            }
        }

        if (!resp.achieve_infos.has())
        {
            LogUtil.e(TAG, "check give gift result, achieve info list is null");

            ReqResult result = new ReqResult(1,false);
            this.mView.onCheckGetGiftFinish(result, null, null);
            return;
        }

        List<ProtocolNewUser.BatchAchieveInfo> achieveList = resp.achieve_infos.get();
        if (achieveList != null && achieveList.size() > 0)
        {
            // Every entry must have state 2; the first entry with any other state aborts the claim
            // with ReqResult(1,false), and an empty list fails in the same way.
            for (ProtocolNewUser.BatchAchieveInfo info : achieveList)
            {
                int state = info.state.get();
                if (state != 2)
                {
                    LogUtil.e(TAG, "check give gift result, achieve info list has element state fail, state = " + state);
                    ReqResult result = new ReqResult(1,false);
                    this.mView.onCheckGetGiftFinish(result, null, null);

                    return;
                }
            }
        }
        else
        {
            LogUtil.e(TAG, "check give gift result, achieve info list is no elements");
            ReqResult result = new ReqResult(1,false);
            this.mView.onCheckGetGiftFinish(result, null, null);

            return;
        }


        List<SubGiftCount> countList;
        // Unlike the checks above, a missing prize_counts field and a present but empty one are
        // both reported as ReqResult(1,false), through different callbacks.
        if (!resp.prize_counts.has())
        {
            LogUtil.e(TAG, "check give gift result, prize count list is null");
            ReqResult result = new ReqResult(1,false);
            this.mView.onCheckGetGiftFinish(result, null, null);
            return;
        }
        List<ProtocolNewUser.PrizeCount> prizeCounts = resp.prize_counts.get();

        if ((prizeCounts != null) && (prizeCounts.size() > 0))
        {
            countList = new ArrayList<SubGiftCount>();
            for (ProtocolNewUser.PrizeCount count : prizeCounts)
            {
                SubGiftCount subCount = new SubGiftCount();
                subCount.mType = count.type.get();
                subCount.mCount = count.count.get();

                SubGiftInfo subInfo = new SubGiftInfo();
                // Each count's embedded sub_prize is copied field by field, so composeGiftResult
                // can take the icon URL and name from it.
                subInfo.mId = count.sub_prize.id.get();
                subInfo.mType = count.sub_prize.type.get();
                subInfo.mName = count.sub_prize.name.get();
                subInfo.mCount = count.sub_prize.count.get();
                subInfo.mIconUrl = count.sub_prize.pic_url.get();
                subInfo.mDesc = count.sub_prize.desc.get();
                subCount.mGiftSubInfo = subInfo;

                LogUtil.i(TAG,"check give gift result, prize count = " + subCount.mCount + ", prize name = " + subCount.mGiftSubInfo.mName);
                countList.add(subCount);
            }
        } else
        {
            countList = new ArrayList<>();
        }

        if (countList.size() < 1)
        {
            LogUtil.e(TAG, "check give gift result, prizeCounts is not has elements");
            ReqResult result = new ReqResult(1,false);
            // This empty-count failure goes through onGetGiftListFinish rather than
            // onCheckGetGiftFinish.
            this.mView.onGetGiftListFinish(result, null);
            return;
        }

        ReqResult result = new ReqResult(0, true);
        GiftResult giftResult = composeGiftResult(countList);

        if ((resp.busi_wording.has()) && (resp.busi_wording.get().size() > 0))
        {
            // The wording uses the first server entry when present, otherwise a fixed message.
            giftResult.mGiftResultWording = resp.busi_wording.get().get(0);
        }
        else
        {
            giftResult.mGiftResultWording = "奖励已放入账户，快去看直播吧！";
        }

        LogUtil.i(TAG, "check Gift give Result, will notify UI");
        // The caller's original ids are passed back unchanged with the success result.
        this.mView.onCheckGetGiftFinish(result, giftResult,ids);
    }

    /**
     * Folds the counts into two totals: type 1 into the gift fields and type 2 into the gold
     * fields, while any other type is skipped. The URL and name of each kind are set only while
     * still null, so the first entry of that kind supplies them. Example: type-1 counts 5 and 10
     * add 15 to mGiftCount.
     */
    private GiftResult composeGiftResult(List<SubGiftCount> countList)
    {
        GiftResult result = new GiftResult();

        for (SubGiftCount count : countList)
        {
            switch (count.mType)
            {
                case 1:
                    if (result.mGiftUrl == null)
                    {
                        result.mGiftUrl = count.mGiftSubInfo.mIconUrl;
                    }

                    if (result.mGiftName == null)
                    {
                        result.mGiftName = count.mGiftSubInfo.mName;
                    }

                    result.mGiftCount += count.mCount;
                    break;
                case 2:
                    if (result.mGoldUrl == null)
                    {
                        result.mGoldUrl = count.mGiftSubInfo.mIconUrl;
                    }

                    if (result.mGoldName == null)
                    {
                        result.mGoldName = count.mGiftSubInfo.mName;
                    }

                    result.mGoldCount += count.mCount;
                    break;
            }
        }
        return result;
    }

    // Start of the next day (plus 5 seconds) relative to the given time
    private long getNextDayZeroTime(long time)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Hour, minute and second are removed using the default time zone, but milliseconds are
        // not. Example: 13:20:30.250 drops to 00:00:00.250, then adding 5 s and one day gives
        // 00:00:05.250 the next day.
        return time - calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                - calendar.get(Calendar.MINUTE) * 60 * 1000
                - calendar.get(Calendar.SECOND) * 1000 + 5000L + 86400000L;
    }

    /**
     * Maps the claimed ids to a report code. One id x gives x-1, so [2] gives "1". Two ids give
     * "3" when their sum is 3, as with [1,2], and "4" otherwise, as with [2,3]. Three ids give
     * "5", and any other size, including zero, gives null.
     */
    private String getReportValue(List<Integer> ids)
    {
        String value;
        switch (ids.size())
        {
            case 1:
                value = String.valueOf(ids.get(0).intValue() - 1);
                break;
            case 2:
            {
                int sum = ids.get(0).intValue() + ids.get(1).intValue();
                value = sum == 3 ? String.valueOf(sum) : String.valueOf(4);
                break;
            }
            case 3:
                value = String.valueOf(5);
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    /**
     * Collects, in list order, the ids of gifts whose state is 1; a null or empty list, or one
     * with no such gift, gives an empty list.
     */
    private List<Integer> getRequestIds(List<GiftInfo> giftList)
    {
        ArrayList<Integer> ids = new ArrayList<>();
        if (giftList != null && giftList.size() > 0)
        {
            for (GiftInfo info : giftList)
            {
                if (info.mGiftState == 1)
                {
                    ids.add(Integer.valueOf(info.mId));
                }
            }
        }
        return ids;
    }

}
