/*
 * Gives each ad view test a fresh Activity whose shadow sensor manager has an accelerometer, a
 * callback that records each report as a string in events, and helpers to lay a view out, advance
 * the main looper, build an ad item and send shakes or swipe strokes. A view must go through show
 * before gestures, since the shake hint only listens while attached to a window.
 */
package com.dorrito.ad.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.SynAdCallback;

/** A host Activity, a callback that records what it receives, and the gestures the views listen to. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdViewTestBase {

    protected Activity activity;
    protected final List<String> events = new ArrayList<>();
    /**
     * Tests compare events against these exact strings in arrival order, e.g. "reward true 1 1".
     */
    protected final SynAdCallback callback = new SynAdCallback() {
        public void onAdClicked() { events.add("clicked"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdClosed() { events.add("closed"); }
        public void onSkipRequested() { events.add("skip"); }
        public void onRewardVerify(boolean verified, int amount, String name) {
            events.add("reward " + verified + " " + amount + " " + name);
        }
    };
    private ShadowSensorManager sensors;

    @Before
    public void setUpHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sensors = shadowOf((SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE));
        // Without this the shadow sensor manager has no accelerometer to hand out, and AdHintView
        // would register nothing.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    protected <T extends View> T show(T view) {
        // A fixed 1080x1920 size gives the view real dimensions, which width-based checks such as
        // the feed image height rely on.
        activity.setContentView(view, new ViewGroup.LayoutParams(1080, 1920));
        // idle(0) runs main-thread work already due, such as layout, without moving the clock.
        idle(0);
        return view;
    }

    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static AdResponse.AdData.AdItem item(String imageUrl) {
        AdResponse.AdData.AdItem item = new AdResponse.AdData.AdItem();
        item.material = new AdResponse.AdData.AdItem.AdMaterial();
        item.material.title = "title";
        item.material.desc = "desc";
        item.material.source = "source";
        item.material.imageList = new AdResponse.AdData.AdItem.AdMaterial.ImageList();
        // null gives an empty list, which toRenderModel turns into a null imgUrl.
        item.material.imageList.images = imageUrl == null ? new ArrayList<>() : Arrays.asList(imageUrl);
        return item;
    }

    /** Acceleration along z, gravity included. */
    protected void shake(float acceleration) {
        // x and y are 0, so AdHintView sees the value less 9.80665; e.g. GRAVITY_EARTH + 6 reads
        // as 6.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, acceleration}).build());
    }

    /** A stroke across the view from (10, 10), dx to the right, in dp. */
    protected static void swipe(View view, float dp) {
        // dp to pixels, so swipe(view, 100) meets DrawingView's 100dp threshold at any density.
        float dx = dp * view.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The midpoint only extends the drawn path; whether it triggers depends on the down and up
        // points alone.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10 + dx / 2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }
}
