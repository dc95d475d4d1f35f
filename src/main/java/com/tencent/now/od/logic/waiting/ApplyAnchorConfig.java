/*
 * Remembers the anchor-application type and camera id in one private SharedPreferences file. The
 * file is opened on first use from whichever Context is passed, then cached with its editor in
 * static fields.
 */
package com.tencent.now.od.logic.waiting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ApplyAnchorConfig
{
  private static final String PREFS_FILE = "apply_anchor_config";
  private static final String PREFS_KEY_APPLY_ANCHOR_TYPE = "key_on_apply_anchor_type";
  private static final String PREFS_KEY_APPLY_CAMERA_ID = "key_apply_anchor_camera_id";
  private static SharedPreferences.Editor sEditor;
  private static SharedPreferences sPreferences;

  @SuppressLint({"CommitPrefEdits"})
  private static void initSharedPreferences(Context context)
  {
    // Once the file is cached, later calls reuse it and ignore their context argument.
    if (sPreferences == null)
    {
      sPreferences = context.getSharedPreferences("apply_anchor_config", Context.MODE_PRIVATE);
      sEditor = sPreferences.edit();
    }
  }

  public static int getApplyAnchorCameraId(Context context, int defaultCameraId)
  {
    initSharedPreferences(context);
    return sPreferences.getInt("key_apply_anchor_camera_id", defaultCameraId);
  }

  public static int getApplyAnchorType(Context context)
  {
    initSharedPreferences(context);
    // Returns 1 when no type has been saved yet.
    return sPreferences.getInt("key_on_apply_anchor_type", 1);
  }

  public static void setApplyAnchorCameraId(Context context, int cameraId)
  {
    initSharedPreferences(context);
    // Unlike apply(), commit() writes to disk synchronously on the calling thread.
    sEditor.putInt("key_apply_anchor_camera_id", cameraId).commit();
  }

  public static void setApplyAnchorType(Context context, int type)
  {
    initSharedPreferences(context);
    sEditor.putInt("key_on_apply_anchor_type", type).commit();
  }
}
