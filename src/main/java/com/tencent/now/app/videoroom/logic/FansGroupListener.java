/*
 * Watches incoming IM messages for fans group notices and turns them into log lines, toasts and a
 * report. The component lifecycle adds the message listener in onCreate and removes it in
 * onDestroy. In each batch, the first message whose conversation peer equals PEER_ID is scanned.
 * Each custom element in it is read as UTF-8 JSON, and when the top-level type is TYPE_FANS_GROUP,
 * the content object goes to parseMessage, which branches on content's subcmd.
 */
package com.tencent.now.app.videoroom.logic;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 监听粉丝团相关信息
 */
public class FansGroupListener implements RuntimeComponent {

  private static final String TAG = "RecvRepositoryGiftMgr";
  /**
   * Built once in the constructor, so the same instance is both added and removed.
   */
  private TIMMessageListener mListener;

  /**
   * These values are compared with content's subcmd, not with the top-level type.
   */
  private final int TYPE_UPGRADE = 1;  //升级
  private final int TYPE_POINT = 2;    //积分增加
  private final int TYPE_FLOWER = 3; //送出免费礼物

  /**
   * Matched against the top-level type field of the custom element's JSON.
   */
  private static final int TYPE_FANS_GROUP = 6;
  private static final String PEER_ID = "3480311233"; //粉丝团

  public FansGroupListener() {
    mListener = new TIMMessageListener() {
      @Override
      public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
          if (PEER_ID.equals(msg.getConversation().getPeer())) {
            long count = msg.getElementCount();
            for (int i = 0; i< count; i++) {
              if (msg.getElement(i) instanceof TIMCustomElem) {
                byte data[] = ((TIMCustomElem) msg.getElement(i)).getData();
                // Empty payloads are skipped. A parse error in one element is logged, and the next
                // element is still read.
                if (data != null && data.length > 0) {
                  try {
                    String text = new String(data, "utf-8");
                    JSONObject json = new JSONObject(text);
                    // content is read before type is checked, so a message of any type that has no
                    // content object throws here and is only logged.
                    JSONObject content = json.getJSONObject("content");
                    int type = json.getInt("type");
                    if (type == TYPE_FANS_GROUP) {
                      parseMessage(content);
                    }
                  } catch (Exception e) {
                    LogUtil.printStackTrace(TAG, e);
                  }
                }
              }
            }
            // Ends the batch scan after the first message from the peer, so later messages in the
            // same batch are not examined.
            break;
          }
        }
        return false;
      }
    };
  }

  @Override
  public void onCreate(Context context) {
    initEvent();
  }

  @Override
  public void onDestroy() {
    unInitEvent();
  }

  private void initEvent() {
    TIMManager.getInstance().addMessageListener(mListener);
  }

  private void unInitEvent() {
    TIMManager.getInstance().removeMessageListener(mListener);
  }

  /**
   * Upgrade notices are only logged. Point notices show a toast and send fans_addscore_pop with
   * the anchor id. Free-gift notices show a toast with the gift name and count, so name X with
   * count 3 gives "获得X 3朵，请到礼物包裹查看". Unknown subcmd values do nothing, and a missing key is caught
   * and logged.
   */
  private void parseMessage(JSONObject content) {
    if (content == null) {
      return;
    }
    try {
      int type = content.getInt("subcmd"); // 1: 升级 2: 加分 3:送出免费礼物
      LogUtil.i(TAG, "parseMessage: cmd=" + type);
      if (type == TYPE_UPGRADE) { //升级
        JSONObject info = content.getJSONObject("funsclub_upgrade_infos");
        int level = info.getInt("funsclub_level");
        String name = info.getString("funsclub_name"); //升级后的名称
        LogUtil.i(TAG, "parseMessage: level=" + level + " name=" + name);
      } else if (type == TYPE_POINT) { //积分增长
        JSONObject info = content.getJSONObject("funsclub_score_infos");
        int score = info.getInt("funsclub_score"); //增加积分
        int anchorUid = info.getInt("anchorId"); //主播id
        LogUtil.i(TAG, "parseMessage: score=" + score + " anchorId=" + anchorUid);
        // The point count fills the format_fans_group_point string resource.
        String msg = String.format(AppRuntime.getContext().getString(R.string.format_fans_group_point), score);
        UIUtil.showToast(msg, false, 2);
        new ReportTask().setModule("fans_group").
            setAction("fans_addscore_pop").
            addKeyValue("obj1", anchorUid).
            send();
      } else if (type == TYPE_FLOWER) {  //送出免费礼物
        JSONObject info = content.getJSONObject("funsclub_free_gift_infos");
        String name = info.getString("funsclub_gift_name"); //免费礼物名称
        int count = info.getInt("funsclub_gift_count"); //礼物个数
        LogUtil.i(TAG, "parseMessage: name=" + name + " count=" + count);
        String msg = "获得" + name + " " + count + "朵，请到礼物包裹查看";
        UIUtil.showToast(msg, false, 2);
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }
}
