/*
 * Handles the server side of the follow guide. checkNeedPopup sends a FollowGuideReq for the
 * anchor, and only a response with guide_switch and is_show_guide both equal to 1 reaches the
 * IView as a GuideModel. recordPopup sends a RecordFollowGuideReq after a popup is shown. Errors,
 * timeouts and unparsable responses are only logged, so the view never hears of them. clear()
 * drops the view and cancels both in-flight tasks.
 */
package com.tencent.now.app.videoroom.guide.follow;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.recommend.RecommendFollowProto;

public class GuideFollowPresenter implements IGuideFollowPresenter {
  private static final String TAG = "GuideFollowPresenter";

  private long mAnchorUin;
  private CsTask mCheckNeedPopupTask;
  private CsTask mRecordPopupTask;
  private IView mView;
  /**
   * When true, no request is sent: checkNeedPopup hands the view a fixed model with a 10 s delay,
   * and recordPopup does nothing.
   */
  private boolean mMock = false;

  public GuideFollowPresenter(long anchorUin, IView iView) {
    mAnchorUin = anchorUin;
    mView = iView;
  }

  @Override
  public void checkNeedPopup() {
    if (mMock) {
      GuideModel model = new GuideModel();
      model.mPopupDelay = 10;
      model.isShowFollowGuide = true;
      model.isGuideCanUse = true;
      if (mView != null) {
        mView.showPopupWindow(model);
      }
      return;
    }
    RecommendFollowProto.FollowGuideReq req = new RecommendFollowProto.FollowGuideReq();
    // The anchor uin is the only request field; CMD with SUB_CMD_GET_FOLLOW_GUIDE selects the
    // request.
    req.anchor_uid.set(mAnchorUin);
    mCheckNeedPopupTask = new CsTask()
      .cmd(CMD)
      .subcmd(SUB_CMD_GET_FOLLOW_GUIDE)
      .onError(new OnCsError() {
        @Override
        public void onError(int errType, String errMsg) {
          LogUtil.e(TAG, "check popup, error --- code: " + errType + ", msg: " + errMsg);
        }
      })
      .onTimeout(new OnCsTimeout() {
        @Override
        public void onTimeout() {
          LogUtil.e(TAG, "check popup, time out");
        }
      })
      .onRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] data) {
          checkNeedPopupInner(data);
        }
      })
      .send(req);
  }

  @Override
  public void recordPopup(long time) {
    if (mMock) {
      return;
    }
    RecommendFollowProto.RecordFollowGuideReq req = new RecommendFollowProto.RecordFollowGuideReq();
    req.anchor_uid.set(mAnchorUin);
    // SUB_CMD_RECORD_FOLLOW_GUIDE on the same CMD tells this request apart from the check.
    mRecordPopupTask = new CsTask()
      .cmd(CMD)
      .subcmd(SUB_CMD_RECORD_FOLLOW_GUIDE)
      .onError(new OnCsError() {
        @Override
        public void onError(int errType, String errMsg) {
          LogUtil.e(TAG, "record popup, error --- code: " + errType + ", msg: " + errMsg);
        }
      })
      .onTimeout(new OnCsTimeout() {
        @Override
        public void onTimeout() {
          LogUtil.e(TAG, "record popup, time out");
        }
      })
      .onRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] data) {
          recordPopupInner(data);
        }
      })
      .send(req);
  }

  @Override
  public void clear() {
    // A check response handled after clear() is dropped at the mView check.
    mView = null;
    if (mCheckNeedPopupTask != null) {
      mCheckNeedPopupTask.cancel();
    }
    if (mRecordPopupTask != null) {
      mRecordPopupTask.cancel();
    }
  }

  private void checkNeedPopupInner(byte[] data) {
    RecommendFollowProto.FollowGuideRsp rsp = new RecommendFollowProto.FollowGuideRsp();
    try {
      rsp.mergeFrom(data);
    } catch (Exception e) {
      LogUtil.e(TAG, "check popup, error found in merge data");
      return;
    }
    GuideModel model = new GuideModel();
    model.mPopupDelay = rsp.delay_show_time.get();
    // Flags count as true only for the value 1. guide_switch=1, is_show_guide=1 and
    // delay_show_time=5 reach the view, which shows the popup 5000 ms later.
    model.isShowFollowGuide = rsp.is_show_guide.get() == 1;
    model.isGuideCanUse = rsp.guide_switch.get() == 1;
    if (!model.isGuideCanUse) {
      LogUtil.e(TAG, "check popup, guide func can not use");
      return;
    }
    if (!model.isShowFollowGuide) {
      LogUtil.e(TAG, "check popup, guide window has popup");
      return;
    }
    LogUtil.e(TAG, "check popup, delay: " + model.mPopupDelay);
    if (mView != null) {
      mView.showPopupWindow(model);
    }
  }

  private void recordPopupInner(byte[] data) {
    RecommendFollowProto.RecordFollowGuideRsp rsp =
      new RecommendFollowProto.RecordFollowGuideRsp();
    try {
      rsp.mergeFrom(data);
    } catch (Exception e) {
      LogUtil.e(TAG, "record popup, error found in merge data");
      return;
    }
    // result 0 is treated as success; either way only a log line follows.
    boolean isSuc = rsp.result.get() == 0;
    if (isSuc) {
      LogUtil.e(TAG, "record popup, success");
    } else {
      LogUtil.e(TAG, "record popup, fail");
    }
  }
}
