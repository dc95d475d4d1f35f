/*
 * Receives each new list of users; null stands for failure or no data.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.linklist;

import java.util.ArrayList;

public interface IView {
  void onDataUpdate(ArrayList<LinkUserInfo> list);
}
