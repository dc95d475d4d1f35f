/*
 * Buffers chat events, dropping any that arrive once mMaxSize are held, and drains them in
 * batches: add() recomputes the batch size mPerCount, and postEventsBatch() delivers that many of
 * the oldest events to every listener, then removes them.
 */
package com.tencent.now.app.room.helper;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.now.framework.channel.AFChannelPush2Pull;
import com.tencent.now.framework.component.Component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBuffer {
  private List<ChatEvent> mEventHolders = new ArrayList<>(100);
  private long mPerCount = 1;
  private int mInterval = 200;
  private int mMaxSize = 100;

  public EventBuffer(int size, int interval) {
    mMaxSize = size;
    mInterval = interval;
  }

  public void postEventsBatch(List<OnChatListener> listenerList) {
    if (mEventHolders.size() > 0) {
      LogUtil.i("postEventBatch", "mEventHolders.size() is " + mEventHolders.size());
      Iterator<ChatEvent> it = mEventHolders.iterator();
      int i = 0;
      while (it.hasNext()) {
        ChatEvent event = it.next();
        // Events past the first mPerCount are skipped, not removed, so they stay for the next
        // call.
        if (i <= mPerCount - 1) {
          for (OnChatListener listener : listenerList) {
            listener.onChat(event);
          }
          it.remove();
          i++;
        }
      }
    }
  }

  public void add(ChatEvent event) {
    if (mEventHolders.size() < mMaxSize) {
      mEventHolders.add(event);
      long chunkTimer = ((AFChannelPush2Pull) Component.getChannel(true)).getHeartbeatInterval();
      // For example, 10 held events with mInterval 200 and a heartbeat of 1000 give 10*200/1000 +
      // 1 = 3; the division truncates, so the result is at least 1.
      mPerCount = Math.max(mEventHolders.size() * mInterval / chunkTimer + 1, 1);
    }
  }

}
