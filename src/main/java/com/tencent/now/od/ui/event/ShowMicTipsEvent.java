package com.tencent.now.od.ui.event;

/**
 * Event: 要显示Mic提示信息
 */
public class ShowMicTipsEvent {

  public int drawableId = 0; //mic icon id

  /**
   * id is the drawable resource of the mic icon shown with the tip.
   */
  public ShowMicTipsEvent(int id) {
    this.drawableId = id;
  }
}
