/*
 * Gives an Activity-hosted view its lifecycle hooks and its room arguments. The host forwards its
 * lifecycle events to the abstract callbacks, which subclasses implement. The room arguments sit
 * in a private Bundle, and getRoomArguments throws until setRoomArguments has stored them.
 */
package com.tencent.now.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.tencent.now.app.videoroom.entity.RoomInitArgs;

public abstract class BaseBizViewProxy {
  /**
   * TAG is both the log tag and the Bundle key under which the room arguments are stored and read
   * back.
   */
  private final String TAG = "RoomArguments";
  /**
   * Static, so every instance shares this one value; nothing in this class reads or writes it.
   */
  public static int loadingIndex = -1;
  protected Context mContext;
  protected Activity mActivity;
  private Bundle mArguments;
  public boolean mIsRoomLoading = false;
  protected FrameLayout mLayout;

  /**
   * Each call replaces the stored arguments with a fresh Bundle, and a null argument throws
   * IllegalArgumentException.
   */
  public void setRoomArguments(RoomInitArgs roomInitArgs) {
    if (roomInitArgs == null) throw new IllegalArgumentException("room arguments can't be now");
    Bundle args = new Bundle();
    args.putParcelable(TAG, roomInitArgs);
    this.mArguments = args;
  }

  /**
   * Throws if setRoomArguments has not run yet; otherwise returns the parcelable stored under TAG.
   */
  public RoomInitArgs getRoomArguments() {
    if (this.mArguments == null) {
      Log.i(TAG, "this can't be null");
      throw new IllegalArgumentException();
    }
    return this.mArguments.getParcelable(TAG);
  }

  public abstract void onInit(Intent intent);

  public abstract void onInitView();

  public abstract void setLandScape(boolean isLandScape);
  public abstract boolean onBackPressed();
  public abstract void onResume();
  public abstract void onStart();
  public abstract void onStop();
  public abstract void onPause();
  public abstract void onCreate();
  public abstract void onDestroy();
  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
  public abstract void exitRoom();
  /**
   * Default is a no-op, so subclasses override it only if they react to audio focus changes.
   */
  public void onAudioFocus(boolean isFocus){}

  public void setActivity(Activity activity){
    mActivity = activity;
  }

  public abstract void exitRoom(boolean isExit);
}
