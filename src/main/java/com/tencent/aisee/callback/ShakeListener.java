/*
 * Turns accelerometer events into shake calls, at most one per second; subclasses override shake
 * to act on it.
 */
package com.tencent.aisee.callback;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** Calls shake() when the acceleration (gravity taken out) passes the threshold. */
public class ShakeListener implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 15f;
    private static final long MIN_INTERVAL_MS = 1000;
    private long lastShake;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types are dropped; an event with no sensor is still treated as
        // accelerometer data.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude minus standard gravity: a reading of (0, 0, 25) gives 25 − 9.81 = 15.19, which
        // is above 15, so it counts.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - 9.81;
        long now = System.currentTimeMillis();
        // lastShake starts at 0, so the first strong reading fires at once.
        if (acceleration > SHAKE_THRESHOLD && now - lastShake > MIN_INTERVAL_MS) {
            lastShake = now;
            shake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    protected void shake() {
    }
}
