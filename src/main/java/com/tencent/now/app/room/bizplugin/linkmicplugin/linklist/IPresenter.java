/*
 * Requests list data for a room and anchor, and detaches when cleared.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.linklist;

public interface IPresenter {
  void updateData(int roomId, long uid);
  void clear();
}
