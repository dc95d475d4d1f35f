/*
 * Event for a first video frame, carrying a uin string and a ContentValues whose entries are
 * looked up with the KEY_ constants below.
 */
package com.valbetec.mediaevent;

import android.content.ContentValues;

/**
 * 视频第一帧数据事件消息
 */
public class MediaFirstFrameEvent  {
    public String uin;
    /**
     * Holds whatever the constructor was given, possibly null; toString prints its entries.
     */
    public ContentValues mValues = null;
    public static final String KEY_IDENTIFIER = "identifier";    // 发送uin
    public static final String KEY_WIDTH      = "width";
    public static final String KEY_HEIGHT     = "height";
    public static final String KEY_ROTATE     = "rotate";
    public static final String KEY_VIDEOFORMAT= "videoFormat";
    public static final String KEY_SRCTYPE    = "srcType";
    public static final String KEY_TIMESTAMP  = "timeStamp";
    public static final String KEY_STRIDE     = "stride";
    /**
     * These are key names only; which keys are present depends on whoever fills the ContentValues.
     */
    public static final String KEY_DATA_LEN   = "dataLen";


    public MediaFirstFrameEvent(String uin,ContentValues values) {
        this.uin = uin;
        this.mValues = values;
    }

      @Override
      public String toString() {
          return "MediaFirstFrameEvent{" +
                  "uin=" + uin +
                  ", mValues=" + mValues +
                  '}';
      }
  }
