/*
 * Builds a seat's label: seat types 1 and 2 give the seat number followed by 号嘉宾 (seat 3 gives
 * 3号嘉宾), type 3 gives 主持人, and other types give the seated user's name, or an empty string when
 * there is no user.
 */
package com.tencent.now.od.ui.utils;

import com.tencent.now.od.logic.game.basegame.IVipSeat;

public class DatingListUIUtil {

  public static String getSeatName(IVipSeat seat){
    StringBuilder content = new StringBuilder();
    switch (seat.getSeatType()){
      case 1:
      case 2:
        content.append(seat.getSeatNo());
        content.append("号嘉宾");
        break;
      case 3:
        content.append("主持人");
        break;
      default:
        if (seat.getUser()!=null){
          content.append(seat.getUser().getName());
        }
        break;
    }
    return content.toString();
  }
}
