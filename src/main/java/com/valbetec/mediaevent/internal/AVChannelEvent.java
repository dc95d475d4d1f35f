/*
 * Holds one channel event: an event number, of which only AV_CHANNEL_READY (1) is named here,
 * along with a result code and error text.
 */
package com.valbetec.mediaevent.internal;

public class AVChannelEvent
{
  public static final int AV_CHANNEL_READY = 1;
  public int event;
  public int code;
  public String errorInfo;

  public AVChannelEvent(int event, int code, String errorInfo)
  {
    this.event = event;
    this.code = code;
    this.errorInfo = errorInfo;
  }

  public String toString()
  {
    // The code field is printed under the label result.
    return String.format("AVChannelEvent{ event=%d, result=%d, errorInfo=%s}", new Object[] { Integer.valueOf(this.event), Integer.valueOf(this.code), this.errorInfo });
  }
}
