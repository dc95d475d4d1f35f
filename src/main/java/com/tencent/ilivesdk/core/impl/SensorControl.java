/*
 * Keeps the SensorManager it listens to and, in stopListener, unregisters itself and drops that
 * reference.
 */
package com.tencent.ilivesdk.core.impl;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Follows the device's orientation sensor while a room has its camera on. */
public class SensorControl implements SensorEventListener {
    private SensorManager mSensorManager;

    public void stopListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            // Nulling the manager turns a repeated stopListener call into a no-op.
            mSensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
