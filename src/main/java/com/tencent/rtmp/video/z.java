/*
 * A task that, when run, stores listener a in b.ah, logs it, and passes a to b.h.a only when b.h
 * is non-null.
 */
package com.tencent.rtmp.video;

import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.TXRtmpApi;

final class z
  implements Runnable
{
  final e_2 b;
  final TXRtmpApi.c_2 a;
  
  z(e_2 recorder, TXRtmpApi.c_2 listener)
  {
    b = recorder;a = listener;
  }
  
  @Override
  public final void run()
  {
    b.ah = a;
    TXLog.w(e_2.c_4, "record: set recordlistener :" + b.ah + " encoder:" + b.h);
    if (b.h != null) {
      b.h.a(a);
    }
  }
}
