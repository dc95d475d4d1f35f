/*
 * Shows two block toggles for the user whose id arrives in the "his_uid" extra, and keeps them in
 * sync with the server. On create it sends a cmd 0x6400 subcmd 2 request and sets watchHim from
 * `ignored` and watchMe from `hidden`. Each tap sends a subcmd 1 request carrying the toggle's new
 * state. Every failure puts the toggle back through setCheck, which detaches this activity as
 * click listener while it changes the view. Every outcome of a tap is recorded with report. A
 * successful watchHim change sets needReflesh, and onDestroy then posts OnRefreshEvent.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.event.EventCenter;
import com.tencent.huiyin.userpage.R;
import com.tencent.iliveblock.IliveBlock;
import com.tencent.misc.widget.slidingdialog.BlockEvent;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.mainpage.logic.OnRefreshEvent;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.settings.SettingItemView;
import com.tencent.now.app.settings.ToggleSettingItemView;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.report.ReportTask;

public class BlockActivity extends LiveCommonTitleActivity implements SettingItemView.OnSettingItemClickListener {

  private ToggleSettingItemView watchHim;
  private ToggleSettingItemView watchMe;

  /**
   * Target user id; 0 means the extra was absent or unreadable, and the activity finishes.
   */
  private long hisUid = 0;
  /**
   * Flags from the last check reply: `ignored` == 1 checks watchHim and `hidden` == 1 checks
   * watchMe; other values leave the toggle unchecked.
   */
  private int ignored;
  private int hidden = 0;

  /**
   * Set only after a successful watchHim change, so leaving the screen triggers a refresh only
   * when that block actually changed.
   */
  private boolean needReflesh = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_block);

    setTitle("屏蔽");

    watchHim = (ToggleSettingItemView) findViewById(R.id.watch_him);
    watchMe = (ToggleSettingItemView) findViewById(R.id.watch_me);

    watchHim.setItemClickAction(this);
    watchMe.setItemClickAction(this);

    Intent intent = getIntent();
    if (intent != null) {
      try {
        hisUid = intent.getLongExtra("his_uid", 0);
      } catch (Exception e) {
        e.printStackTrace();
        finish();
      }
    }
    if (hisUid == 0) {
      finish();
    }

    initSwitch();
  }

  /**
   * Any non-zero result, null reply, error or timeout shows the same network toast and leaves both
   * toggles as laid out. A parse failure only prints the stack trace.
   */
  private void initSwitch() {
    IliveBlock.CheckBlockUserReq req = new IliveBlock.CheckBlockUserReq();
    req.uid.set(hisUid);
    new CsTask().cmd(0x6400).subcmd(2).onRecv(new OnCsRecv() {
      @Override
      public void onRecv(byte[] data) {
        IliveBlock.CheckBlockUserRsp rsp = new IliveBlock.CheckBlockUserRsp();
        if (data != null) {
          try {
            rsp.mergeFrom(data);
            if (rsp.result.get() == 0) {
              ignored = rsp.ignored.get();
              hidden = rsp.hidden.get();
              setCheck(watchHim, ignored == 1);
              setCheck(watchMe, hidden == 1);
            } else {
              UIUtil.showToast("网络异常，请稍后重试", false, 0);
            }
          } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
          }
        } else {
          UIUtil.showToast("网络异常，请稍后重试", false, 0);
        }
      }
    }).onError(new OnCsError() {
      @Override
      public void onError(int errCode, String errMsg) {
        UIUtil.showToast("网络异常，请稍后重试", false, 0);
      }
    }).onTimeout(new OnCsTimeout() {
      @Override
      public void onTimeout() {
        UIUtil.showToast("网络异常，请稍后重试", false, 0);
      }
    }).send(req);
  }

  /**
   * block_type is 1 for watchHim and 2 for any other item; op_type is 1 when the toggle is now
   * checked and 2 otherwise. isCheck is captured before sending, so every callback reverts to
   * !isCheck and reports the same state even if the view changes meanwhile.
   */
  @Override
  public void onItemClicked(final SettingItemView settingItemView) {
    IliveBlock.BlockUserReq req = new IliveBlock.BlockUserReq();
    req.block_type.set(settingItemView == watchHim ? 1 : 2);
    req.uid.set(hisUid);
    if (settingItemView instanceof ToggleSettingItemView) {
      final ToggleSettingItemView toggleSettingItemView = (ToggleSettingItemView) settingItemView;
      final boolean isCheck = toggleSettingItemView.isChecked();
      req.op_type.set(isCheck ? 1 : 2);
      new CsTask().cmd(0x6400).subcmd(1).onRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] data) {
          IliveBlock.BlockUserRsp rsp = new IliveBlock.BlockUserRsp();
          if (data != null) {
            try {
              rsp.mergeFrom(data);
              // On success both toggles notify "BlockForWeb" through MultiProcessEvent and report
              // errorType 0. Only watchHim also posts BlockEvent and marks the refresh.
              if (rsp.result.get() == 0) {
                if (settingItemView == watchHim) {
                  needReflesh = true;
                  EventCenter.post(new BlockEvent());
                }
                AppRuntime.getComponent(MultiProcessEvent.class).post("BlockForWeb", null);
                report(settingItemView == watchHim ? 1 : 2, isCheck, 0);
              } else {
                // The server's errmsg is shown when non-empty, else a generic failure toast.
                // Result 10003 is reported as errorType 1 and every other non-zero result as 2.
                setCheck(toggleSettingItemView, !isCheck);
                String err = rsp.errmsg.get().toStringUtf8();
                UIUtil.showToast(TextUtils.isEmpty(err) ? "操作失败，请重试。" : err, false, 0);
                if (rsp.result.get() == 10003) {
                  report(settingItemView == watchHim ? 1 : 2, isCheck, 1);
                } else {
                  report(settingItemView == watchHim ? 1 : 2, isCheck, 2);
                }
              }
            } catch (InvalidProtocolBufferMicroException e) {
              // An unparsable reply is reported as errorType 2, but the toggle keeps the user's
              // change and no toast appears.
              e.printStackTrace();
              report(settingItemView == watchHim ? 1 : 2, isCheck, 2);
            }
          } else {
            setCheck(toggleSettingItemView, !isCheck);
            UIUtil.showToast("操作失败，请重试。", false, 0);
            report(settingItemView == watchHim ? 1 : 2, isCheck, 2);
          }
        }
      }).onError(new OnCsError() {
        @Override
        public void onError(int errCode, String errMsg) {
          setCheck(toggleSettingItemView, !isCheck);
          UIUtil.showToast("操作失败，请重试。", false, 0);
          report(settingItemView == watchHim ? 1 : 2, isCheck, 2);
        }
      }).onTimeout(new OnCsTimeout() {
        @Override
        public void onTimeout() {
          setCheck(toggleSettingItemView, !isCheck);
          UIUtil.showToast("操作失败，请重试。", false, 0);
          report(settingItemView == watchHim ? 1 : 2, isCheck, 2);
        }
      }).send(req);
    }
  }

  /**
   * Removes this activity as click action while the state changes and restores it afterwards. Used
   * both for applying the server's initial flags and for undoing a failed tap; null views are
   * ignored.
   */
  private void setCheck(ToggleSettingItemView view, boolean checked) {
    if (view != null) {
      view.setItemClickAction((SettingItemView.OnSettingItemClickListener) null);
      view.setCheck(checked);
      view.setItemClickAction(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (needReflesh) {
      EventCenter.post(new OnRefreshEvent(0));
    }
  }

  /**
   * 1:屏蔽他 2:屏蔽我
   */
  private void report(int target, boolean isOn, int errorType) {
    // obj2 is the state the user tried to set (1 on, 0 off). obj3 is 0 on success, 1 for result
    // 10003, and 2 for every other failure.
    new ReportTask().setModule("ugc_shield")
        .setAction("click")
        .addKeyValue("obj1", target)
        .addKeyValue("obj2", isOn ? 1 : 0)
        .addKeyValue("obj3", errorType)
        .send();
  }
}
