// Stand-in for the FaceUnity demo's LifeCycleSensorManager (not served by any registry): listens
// to the accelerometer while the lifecycle is resumed and hands on (y, x, z).
package com.faceunity.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class LifeCycleSensorManager implements LifecycleEventObserver, SensorEventListener {

    private final SensorManager sensorManager;
    private OnAccelerometerChangedListener listener;

    public LifeCycleSensorManager(Context context, Lifecycle lifecycle) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lifecycle.addObserver(this);
    }

    public void setOnAccelerometerChangedListener(OnAccelerometerChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            listener.onAccelerometerChanged(event.values[1], event.values[0], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnAccelerometerChangedListener {
        void onAccelerometerChanged(float xy, float ix, float iy);
    }
}
