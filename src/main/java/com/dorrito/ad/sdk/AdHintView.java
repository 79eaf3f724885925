/*
 * The shake hint: shows 摇一摇 and, while attached to a window, listens to the accelerometer. When
 * the acceleration less gravity exceeds shakeValue it reports onTrigger once and stops listening;
 * a NaN shakeValue never triggers. Detaching also stops listening.
 */
package com.dorrito.ad.sdk;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.widget.TextView;

import common.OnTriggerListener;

public class AdHintView extends TextView implements SensorEventListener {

    /**
     * Compared with the reading less gravity, in m/s²; a NaN threshold makes the > test in
     * onSensorChanged false for every reading.
     */
    private final float shakeValue;
    private final SensorManager sensorManager;
    private OnTriggerListener listener;

    public AdHintView(Context context, float shakeValue) {
        super(context);
        this.shakeValue = shakeValue;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        setText("摇一摇");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#99000000"));
        setGravity(Gravity.CENTER);
        // 8dp in pixels; horizontal padding is twice that, e.g. 16px top and bottom and 32px at
        // the sides at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
    }

    public void setListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer nothing is registered, so the hint still shows but can never
        // trigger.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so a view out of the window gets no
        // sensor events.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude of the vector less standard gravity, so a device at rest reads about 0; e.g.
        // (0, 0, 9.81 + 10) gives about 10, which passes a shakeValue of 5.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (acceleration > shakeValue) {
            // Unregistering before notifying keeps one shake to one report; onAttachedToWindow
            // registers again, so a hint that is detached and attached again can trigger anew.
            sensorManager.unregisterListener(this);
            if (listener != null) {
                listener.onTrigger();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
