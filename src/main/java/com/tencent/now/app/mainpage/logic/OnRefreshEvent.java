/*
 * Event that carries a refresh request together with its delay time.
 */
package com.tencent.now.app.mainpage.logic;

public class OnRefreshEvent {

  public int delayTime = 0;

  public OnRefreshEvent(int delayTime) {
    this.delayTime = delayTime;
  }

}
