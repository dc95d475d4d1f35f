/*
 * Plays gift effects for a broadcast gift event. showNobilityGiftAnimation first flies the gift
 * icon from the combo point to a fixed screen point when the current account sent the gift. It
 * then looks up the effect's GiftInfo in the cached list mNobilityConf and asks NobilityGiftMgr
 * for its resources; that callback feeds showNobilityGift. The list callback fills the cache and
 * each config or resource callback updates it, matching entries by giftId. init registers this
 * object with the manager and uninit detaches it, clears the cache and removes the views. Every
 * branch of the resource callback and of showNobilityGift ends in showNobilityGiftEnd, which
 * clears the busy flag and notifies the IGiftAnimation listener.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftResListener;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.NobilityGiftMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing HandlerKeyable lets uninit pass this object to ThreadCenter.clear.
 */
public class NobilityGiftController implements ThreadCenter.HandlerKeyable, IGetGiftInfoListener, IGetGiftResListener {
    /**
     * Static, so every controller instance shares it. It is set true when an animation starts and
     * in showNobilityGift, and set false by cancelAnimation and uninit; isWorking reports it.
     */
    private static boolean mIsShowAnimation = false;

    private ImageView mGiftImageAnimator;
    /**
     * Cache of gift configs, one entry per giftId, kept in arrival order. After uninit it is null,
     * and the resource callback and getNobilityGiftInfo then return early.
     */
    private List<GiftInfo> mNobilityConf = new ArrayList<>();
    private static final String TAG = NobilityGiftController.class.getSimpleName();

    private IGiftAnimation iGiftAnimation = null;
    /**
     * Event currently being shown. showNobilityGift compares its playUin with the current account,
     * and showNobilityGiftEnd clears it.
     */
    private GiftBroadcastEvent mCurEvent = null;

    private ViewGroup mRootView = null;

    private RoomContext mRoomContext;
    /**
     * Static, so the pt_loading report goes out at most once while the class stays loaded.
     */
    private static boolean mIsReportPtuLib = false;

    /**
     * Resource callback passed explicitly to fetchGiftResByGiftId. A result with a giftId replaces
     * the same-id cache entry, or is appended, and is then played. A null result or an empty id
     * ends the animation instead.
     */
    private IGetGiftResListener mIGetGiftResListener = new IGetGiftResListener() {
        @Override
        public void onCompleted(GiftInfo info) {
           if(info!=null&&!TextUtils.isEmpty(info.giftId)){
                    if (mNobilityConf == null) {
                        return;
                    }
                    // The index left after the loop shows whether a match was found. Example: with
                    // cache [A, B], result B stops at i=1 and replaces it; result C runs to i=2,
                    // which equals the size, so C is appended.
                    int i = 0;
                    for (; i < mNobilityConf.size(); i++) {
                        if (mNobilityConf.get(i).giftId.equals(info.giftId)) {
                            mNobilityConf.set(i, info);
                            break;
                        }
                    }
                    if (i == mNobilityConf.size()) {
                        mNobilityConf.add(info);
                    }
                    showNobilityGift(info);
            }else{
             showNobilityGiftEnd();
            }
        }
    };

    /**
     * Registers this object for both config results and resource results, so call it before
     * queryNobilityGiftInfo.
     */
    public void init(RoomContext roomContext){
        // 获取礼物配置信息的结果监听器
        NobilityGiftMgr.getInstance().setGetGiftInfoListener(this);
        // 获取礼物资源的结果监听器
        NobilityGiftMgr.getInstance().setGetGiftResListener(this);

        mRoomContext = roomContext;
    }

    /**
     * The image starts invisible and becomes visible only for the sender's own gift.
     * destroyGiftView later removes every child of rootView, not just this image.
     */
    public void createGiftView(ViewGroup rootView)
    {
        mRootView = rootView;

        mGiftImageAnimator = new ImageView(AppRuntime.getContext());
        mGiftImageAnimator.setVisibility(View.INVISIBLE);
         rootView.addView(mGiftImageAnimator);
    }


    public void setAnimationListener(IGiftAnimation iGiftAnimation)
    {
        this.iGiftAnimation = iGiftAnimation;
    }


    /**
     * Once mNobilityConf is null, the resource callback and the lookup return early.
     * ThreadCenter.clear(this) drops tasks keyed by this controller, and then the views are
     * removed.
     */
    public void uninit()
    {
        //释放监听器
        NobilityGiftMgr.getInstance().removeGetGiftInfoListener();
        NobilityGiftMgr.getInstance().removeGetGiftResListener();
        mNobilityConf.clear();
        mNobilityConf = null;
        mIsShowAnimation = false;
        if (iGiftAnimation!=null){
            iGiftAnimation = null;
        }
        mCurEvent = null;
        mRoomContext = null;
        ThreadCenter.clear(this);
        destroyGiftView();
    }

    /**
     * Does nothing when already destroyed. Otherwise it empties the whole root view and drops the
     * reference to it.
     */
    public void destroyGiftView()
    {
        if (mRootView == null)
        {
            return;
        }

        mRootView.removeAllViews();
        mRootView = null;
    }

    /**
     * Reads the shared static flag, so it reports true while any controller's animation is active.
     */
    public boolean isWorking() {
        return mIsShowAnimation;
    }

    /**
     * The busy flag is set before effectId is checked, so isWorking stays true until
     * showNobilityGiftEnd runs. An empty effectId ends at once, after the icon flight has started.
     */
    public void showNobilityGiftAnimation(final GiftBroadcastEvent event) {
        mIsShowAnimation = true;
        mCurEvent = event;
        showSendGiftAnimation(event);

        if (TextUtils.isEmpty(event.effectId)){
            showNobilityGiftEnd();
            return;
        }
        LogUtil.i(TAG, "mark prepare t="+System.currentTimeMillis());
        ThreadCenter.postDefaultUITask(new Runnable(){

            @Override
            public void run() {
                // Runs as a posted UI task. If the effect is not cached, a bare GiftInfo that
                // carries only giftId is sent for resource fetching.
                GiftInfo info = getNobilityGiftInfo(event.effectId);
                if(null==info){
                    info = new GiftInfo();
                    info.giftId = event.effectId;
                }

                LogUtil.i(TAG, "showAnimation eid=" + event.effectId + ",mIsShowAnimation=" + mIsShowAnimation);
                //下面去获取礼物的资源，成功后就回调，然后播放动画
                NobilityGiftMgr.getInstance().fetchGiftResByGiftId(info, mIGetGiftResListener);
            }
        });
    }

    //显示赠送礼物动画
    private void showSendGiftAnimation(GiftBroadcastEvent event) {
        // The icon flies only when the account's uid sent the gift and comboPoint is set and
        // non-zero; otherwise the image is hidden with GONE. The target is half the screen width
        // by two-thirds of the height, using integer division. Example: 1080x1920 gives
        // 1920/3=640, times 2 is 1280, so the target is (540, 1280).
        if (event == null||mGiftImageAnimator == null){return;}
        if (event.uin != AppRuntime.getAccount().getUid() || event.comboPoint ==null || event.comboPoint.equals(0.0f, 0.0f)) {
            mGiftImageAnimator.setVisibility(View.GONE);
        } else {
            String url = UrlConfig.getGiftLogoURL(event.giftIcon, event.giftTimestamp);
            {
                // Sets the default drawable first so the view shows it until ImageLoader finishes;
                // the loader uses the same drawable as its fallback.
                mGiftImageAnimator.setImageResource(R.drawable.gift_default);
                ImageLoader.getInstance().displayImage(url, mGiftImageAnimator,
                ImageUtil.getDisplayImageOptions(R.drawable.gift_default));
                mGiftImageAnimator.setVisibility(View.VISIBLE);

                //礼物出现的位置
                int xpoint = DeviceManager.getScreenWidth(AppRuntime.getContext()) / 2;
                int ypoint = DeviceManager.getScreenHeight(AppRuntime.getContext()) / 3 * 2;

                mGiftImageAnimator.setVisibility(View.VISIBLE);
                HonorableGiftController.GiftAnimator animator = new HonorableGiftController.GiftAnimator();
                animator.run(mGiftImageAnimator,event.comboPoint, new PointF(xpoint, ypoint));
            }
        }
    }

    /**
     * A null or empty list is ignored. Otherwise each id is logged and copied into an array for
     * the manager.
     */
    public void queryNobilityGiftInfo(List<String> list){
        if(list == null){
            return;
        }
        if (list.size()<=0){
            return;
        }
        String[] arr = new String[list.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = list.get(i);
            LogUtil.i(TAG, "queryNobilityGiftInfo: effectid:" + arr[i]);
        }
        NobilityGiftMgr.getInstance().queryNobilityGiftInfo(arr);
    }



    /**
     * 加载所有配置信息回调
     *
     * @param list
     */
    @Override
    public void onCompleted(List<GiftInfo> list) {
        // Merges by giftId: only ids not yet cached are appended, and existing entries stay
        // unchanged. Resources are then requested for the whole cache. Example: cache [A] plus
        // list [A, B] gives [A, B], and both are queried.
        if (list == null || list.size() == 0) {
            LogUtil.i(TAG, "nobility gift has nothing!!");
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            GiftInfo item = list.get(i);
            if (item == null) {
                continue;
            }

            int j = 0;
            for (; j < mNobilityConf.size(); j++) {
                GiftInfo information = mNobilityConf.get(j);
                // Cached entries without a giftId can never match, so they are skipped.
                if (information.giftId == null) {
                    continue;
                }

                if (information.giftId.equals(item.giftId)) {
                    //这里应该更新列表，目前还没有实现
                    break;
                }
            }

            if (j == mNobilityConf.size()) {
                //没找到
                mNobilityConf.add(item);
            }
        }

        //下载相应的礼物资源列表
        NobilityGiftMgr.getInstance().queryNobilityGiftRes(mNobilityConf);
    }


    /**
     * 加载某个礼物信息配置回调
     *
     * @param giftInfo
     */
    @Override
    public void onCompleted(GiftInfo giftInfo) {
        // A single config result replaces the cached entry with the same giftId, or is appended
        // when none matches.
        if(mNobilityConf == null) {
            return;
        }
        int i=0;
        for (; i < mNobilityConf.size(); i++) {
            if (mNobilityConf.get(i).giftId.equals(giftInfo.giftId)) {
                mNobilityConf.set(i, giftInfo);
                break;
            }
        }
        if (i == mNobilityConf.size()) {
            mNobilityConf.add(giftInfo);
        }
    }

    /**
     * 播放某个礼物资源回调
     *
     * @param giftInfo
     */

    private void showNobilityGift(GiftInfo giftInfo) { //放礼物
        // Ends the animation at once when no local root path was fetched, or when the current
        // event's playUin is not this account. Otherwise it sends a play report and then ends. The
        // first play also sends the one-time pt_loading report.
        mIsShowAnimation = true;

        LogUtil.i(TAG, "showNobilityGift: giftINfo-id:"+giftInfo.giftId+",giftrootpath:"+giftInfo.giftRootPath+",url:"+giftInfo.url);
        if (TextUtils.isEmpty(giftInfo.giftRootPath)){
            showNobilityGiftEnd();
            return;
        }

        //比较playUin和当前用户uin，不一致则不播放
        if ( mCurEvent != null && mCurEvent.playUin != AppRuntime.getAccount().getUid()) {
            LogUtil.i(TAG, "showNobilityGift: send by fans wait and return,auin:"+mCurEvent.playUin+",uin:"+ AppRuntime.getAccount().getUid());
            showNobilityGiftEnd();
            return;
        }

        // roomid falls back to "0" when there is no room context, for example after uninit.
        new ReportTask().setModule("gift_effects").setAction("play")
                .addKeyValue("obj2",1).addKeyValue("obj3",2)
                .addKeyValue("res1", giftInfo.giftId)
                .addKeyValue("anchor", String.valueOf(AppRuntime.getAccount().getUid()))
                .addKeyValue("roomid", mRoomContext!=null?String.valueOf(mRoomContext.getMainRoomId()):"0")
                .send();

        LogUtil.i(TAG, "showNobilityGift: failed. effid:"+giftInfo.giftId+",rootpath:"+giftInfo.giftRootPath);
        showNobilityGiftEnd();

        if( !mIsReportPtuLib ) {
            mIsReportPtuLib = true ;
            new ReportTask().setModule("pt_loading").setAction("play")
                    .addKeyValue("anchor", String.valueOf(AppRuntime.getAccount().getUid()))
                    .addKeyValue("roomid", mRoomContext!=null?String.valueOf(mRoomContext.getMainRoomId()):"0")
                    .send();

        }
    }

    //礼物动画结束。
    final void showNobilityGiftEnd() {
        // Package-private so NobilityGiftEndTask can call it. It clears the flag, then the current
        // event, then notifies the listener, if one is set.
        LogUtil.i(TAG, "showNobilityGiftEnd. isshow:"+mIsShowAnimation);
        cancelAnimation();
        mCurEvent = null;

        if (iGiftAnimation != null)
            iGiftAnimation.animationEnd();
    }

    /**
     * Only clears the shared flag. It neither hides the icon nor notifies the animation listener.
     */
    public void cancelAnimation() {
        LogUtil.i(TAG, "cancelAnimation: ");
        mIsShowAnimation = false;
    }

    /**
     * 根据礼物id获取礼物信息
     */
    private  GiftInfo getNobilityGiftInfo(String NobilityGiftId) {
        // Linear scan that returns the first entry with an equal giftId. It returns null for an
        // empty id, after uninit, or when nothing matches.
        if (TextUtils.isEmpty(NobilityGiftId)) {
            return null;
        }

        if (mNobilityConf == null){
            return null;
        }

        for (GiftInfo giftInfo : mNobilityConf) {
            if (giftInfo == null) {
                continue;
            }

            if (NobilityGiftId.equals(giftInfo.giftId)) {
                return  giftInfo;
            }
        }
        return null;
    }

}
