/*
 * Carries a change to a video frame's properties for one uin. The change is named by one of the
 * KEY_CHANGE_* values, and it comes with the old and new property sets, keyed by the KEY_* names.
 * The constructor sets every field, the fields stay public, and toString renders all four.
 */
package com.valbetec.mediaevent;

import android.content.ContentValues;

public class MediaVideoFrameInfoChangeEvent
{
  public static final String KEY_VIDEOFORMAT = "videoFormat";
  public static final String KEY_ROTATE = "rotate";
  public static final String KEY_SRCTYPE = "srcType";
  public static final String KEY_STRIDE = "stride";
  public static final String KEY_TIMESTAMP = "timeStamp";
  public static final String KEY_DATA_LEN = "dataLen";
  public static final String KEY_WIDTH = "width";
  public static final String KEY_HEIGHT = "height";
  public static final String KEY_IDENTIFIER = "identifier";
  public static final String KEY_CHANGE_VIDEOFORMAT = "video_format_change";
  public static final String KEY_CHANGE_ROTATE = "video_rotate_change";
  public static final String KEY_CHANGE_SIZE = "video_size_change";
  public static final String KEY_CHANGE_SRCTYPE = "video_srctype_change";
  public String uin;
  public String mChangeKey;
  /**
   * Both value sets start as null, and the constructor stores whatever references it is given, so
   * either one may still be null afterwards.
   */
  public ContentValues mSrcValues = null;
  public ContentValues mNewValues = null;

  public MediaVideoFrameInfoChangeEvent(String uin, String changeKey, ContentValues sv, ContentValues nv) {
    this.uin = uin;
    this.mChangeKey = changeKey;
    this.mSrcValues = sv;
    this.mNewValues = nv;
  }

  public String toString()
  {
    return "MediaVideoFrameInfoChangeEvent{uin='" + this.uin + '\'' + ", mChangeKey='" + this.mChangeKey + '\'' + ", mSrcValues=" + this.mSrcValues + ", mNewValues=" + this.mNewValues + '}';
  }
}
