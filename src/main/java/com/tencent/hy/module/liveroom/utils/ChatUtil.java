/*
 * Validates an outgoing chat message against the room's state and the user's type, returning false
 * and showing a toast at the first rule that fails. The name-width helper maps screen width bands
 * to fixed values.
 */
package com.tencent.hy.module.liveroom.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.Room;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.hummer.HummerElement;
import com.tencent.now.framework.hummer.HummerMessage;
import com.tencent.now.framework.hummer.TextElement;

/**
 * 聊天室工具类
 */
public class ChatUtil {

  private static final String TAG = "ChatUtil";

  /**
   * 发送聊天消息前的检查
   */
  public static boolean checkStateBeforeSend(RoomContext roomContext, String msg) {
    Room room = roomContext.getRoom();
    if (room == null) {
      UIUtil.showToast("已退出聊天室", true);
      return false;
    }
    // User types 6 and above skip every later check, including bans, length and frequency limits.
    if (room.mMineRoomeInfo.getUserType() >= 6) {
      return true;
    }
    if (room.mStateInfo.user_text_ban == true) {
      LogUtil.w(TAG, "the manager forbid you words!");
      UIUtil.showToast("您已经被禁止在该聊天室进行文字聊天", true);
      return false;
    }
    if (room.mStateInfo.text_ban == true) {
      LogUtil.w(TAG, "the room forbid words");
      UIUtil.showToast("该聊天室已经禁止所有人文字聊天", true);
      return false;
    }
    // 用户类型 0 为游客
    if (room.mMineRoomeInfo.getUserType() == 0
        && room.mStateInfo.speak_delay_time > 0
        && (System.currentTimeMillis() - room.mStateInfo.joined_time) / 1000 <= room.mStateInfo.speak_delay_time) {
      // Elapsed seconds use integer division, so with a 30-second delay a guest who joined 30.9 s
      // ago still computes 30 and is blocked.
      LogUtil.w(TAG, "the room forbid tourist words in " + room.mStateInfo.speak_delay_time + " seconds");
      UIUtil.showToast(String.format("聊天室限制游客进入后%d秒才可以发言", room.mStateInfo.speak_delay_time), true);
      return false;
    }
    if (room.mMineRoomeInfo.getUserType() == 0
        && room.mStateInfo.tourist_text_ban) {
      LogUtil.w(TAG, "the room forbid tourist words");
      UIUtil.showToast("该聊天室禁止游客文字聊天 ", true);
      return false;
    }
    // A limit of 0 or less turns the length check off.
    if (room.mStateInfo.text_len_limit > 0) {
      int count = 0;
      HummerMessage message = HummerMessage.valueOf(msg);
      // 文字元素按字符数计，类型 2 的元素各计一个字符
      for (HummerElement e : message.getElements()) {
        // For example, the text "hi" plus two type-2 elements counts 4; elements of other types
        // add nothing.
        if (e.getType() == 1) {
          count += ((TextElement) e).getWord().length();
        } else if (e.getType() == 2) {
          count++;
        }
      }
      if (count > room.mStateInfo.text_len_limit) {
        LogUtil.w(TAG, "the room text length limit to " + room.mStateInfo.text_len_limit);
        UIUtil.showToast(String.format("该聊天室限制文字聊天内容长度不超过 %d个字符", room.mStateInfo.text_len_limit), true);
        return false;
      }
    }
    // Skipped while last_say_time is 0 or less; otherwise, e.g., text_frequency 5 blocks a send 4
    // s after the last one.
    if (room.mStateInfo.last_say_time > 0
        && room.mStateInfo.text_frequency > 0
        && (System.currentTimeMillis() - room.mStateInfo.last_say_time) / 1000 <= room.mStateInfo.text_frequency) {
      LogUtil.w(TAG, "the room text limit frequency to " + room.mStateInfo.text_frequency);
      UIUtil.showToast(String
          .format("该聊天室限制文字聊天间隔为%d秒", room.mStateInfo.text_frequency), true);
      return false;
    }
    if (room.mMineRoomeInfo.getUserType() == 0
        && room.mStateInfo.tourist_ticket_ban) {
      // Plain substring match anywhere in the text, so a word that merely contains "www" is also
      // rejected.
      if (msg.contains("http") || msg.contains("www")) {//暴力方法
        UIUtil.showToast("该聊天室禁止游客发送链接", true);
        return false;
      }
    }
    return true;
  }

  /**
   * 获得聊天区half名字的控件长度
   */
  @SuppressLint("NewApi")
  public static int getChatNameWidth(Context context) {
    // A null context gets 13, the same as the 721–1080 band.
    if (context == null) return 13;
    int screenWidth = DeviceManager.getScreenWidth(context);
    // Example: 1080 returns 13, 720 returns 8, 1440 returns 15.
    if (screenWidth <= 1080 && screenWidth > 720) {
      return 13;
    } else if (screenWidth <= 720 && screenWidth > 480) {
      return 8;
    } else if (screenWidth < 480) {
      return 6;
    } else {
      return 15;
    }
  }

}
