/*
 * Stand-in for the QAV SDK's CameraSizeComparator: orders camera preview sizes by area, smallest first.
 */
package com.tencent.av.camera;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return Long.compare((long) a.width * a.height, (long) b.width * b.height);
    }
}
