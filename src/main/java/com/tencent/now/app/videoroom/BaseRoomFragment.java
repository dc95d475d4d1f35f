/*
 * Base for room fragments. It keeps RoomInitArgs as a parcelable in the fragment arguments bundle
 * under the key "RoomArguments". Subclasses must handle activity pause and room exit. Back press
 * and audio focus default to doing nothing.
 */
package com.tencent.now.app.videoroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.tencent.now.app.videoroom.entity.RoomInitArgs;

public abstract class BaseRoomFragment extends Fragment {

  private final String TAG = "RoomArguments";
  public static int loadingIndex = -1;

  /**
   * Replaces any existing arguments bundle, so other argument entries are lost.
   */
  public void setRoomArguments(RoomInitArgs args) {
    if (args == null) {
      throw new IllegalArgumentException("room arguments can't be now");
    }
    Bundle bundle = new Bundle();
    bundle.putParcelable(TAG, args);
    setArguments(bundle);
  }

  /**
   * Throws if setRoomArguments was never called.
   */
  public RoomInitArgs getRoomArguments() {
    if (getArguments() == null) {
      Log.i(TAG, "this can't be null");
      throw new IllegalArgumentException();
    }

    return getArguments().getParcelable(TAG);
  }

  public abstract void onActivityPause();

  public abstract void exitRoom();

  public boolean mIsRoomLoading = false;

  public boolean onBackPressed() {
    return false;
  }

  public void onAudioFocus(boolean isInterrupted) {

  }
}
