/*
 * Holds one context event, with only AV_CONTEXT_READY (1) named, plus a result code and error text
 * that toString formats.
 */
package com.valbetec.mediaevent.internal;

public class AVContextEvent
{
  public static final int AV_CONTEXT_READY = 1;
  public int event;
  public int result;
  public String errorInfo;

  public AVContextEvent(int event, int result, String errorInfo)
  {
    this.event = event;
    this.result = result;
    this.errorInfo = errorInfo;
  }

  public String toString()
  {
    return String.format("AVChannelEvent{ event=%d, result=%d, errorInfo=%s}", new Object[] { Integer.valueOf(this.event), Integer.valueOf(this.result), this.errorInfo });
  }
}
