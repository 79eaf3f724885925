/*
 * Runs SplashAdView's countdown on the main looper: a 5-second count in the skip label, then a
 * close label, then one dismiss report. The tests also cover skipping, pausing and restarting the
 * count, and a shake on an item with shakeValue 5.
 */
package com.dorrito.ad.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.hardware.SensorManager;
import android.widget.TextView;

import com.dorrito.ad.sdk.model.FBirdAdConfig;

import org.junit.Before;
import org.junit.Test;

public class SplashAdViewTest extends AdViewTestBase {

    private SplashAdView splash;
    private TextView skip;

    @Before
    public void setUp() {
        splash = show(new SplashAdView(activity, new FBirdAdConfig()));
        splash.setOnSynAdCallback(callback);
        skip = splash.findViewById(R.id.tv_jump);
    }

    @Test
    public void countsDownThenDismissesOnce() {
        assertEquals("跳过", skip.getText().toString());
        // The count starts only once an Activity is attached; until then the label reads just 跳过.
        splash.attachActivity(activity);
        idle(0);
        assertEquals("  5s | 跳过   ", skip.getText().toString());
        // 5.5s brings the count to 0 without a dismiss; a second later the label reads 关闭, and the
        // dismiss comes within the next 5s.
        idle(5500);
        assertEquals("  0s | 跳过   ", skip.getText().toString());
        assertEquals(asList(), events);
        idle(1000);
        assertEquals("关闭", skip.getText().toString());
        idle(5000);
        assertEquals(asList("dismissed"), events);
    }

    @Test
    public void skipDismissesAtOnceAndTheCountdownStops() {
        splash.attachActivity(activity);
        idle(2500);
        skip.performClick();
        // The tap after release reports nothing, and the label stays at 3 while the clock runs.
        splash.release();
        skip.performClick();
        idle(10000);
        assertEquals(asList("dismissed"), events);
        assertEquals("  3s | 跳过   ", skip.getText().toString());
    }

    @Test
    public void pauseHoldsTheCountdownAndRestartGoesOn() {
        splash.attachActivity(activity);
        idle(2500);
        splash.pauseTimer();
        idle(10000);
        // 10s paused leaves the label at 3; after restart it steps on to 2 at once.
        assertEquals("  3s | 跳过   ", skip.getText().toString());
        splash.restart();
        idle(0);
        assertEquals("  2s | 跳过   ", skip.getText().toString());
        idle(3500);
        assertEquals(asList("dismissed"), events);
    }

    @Test
    public void shakePastTheItemsValueClicksOnce() {
        AdResponse.AdData.AdItem item = item(null);
        item.shakeValue = 5;
        splash.setData(item);
        // 4 past gravity stays under 5; the second reading of 6 gets no report, since the hint
        // stopped listening after the first.
        shake(SensorManager.GRAVITY_EARTH + 4);
        assertEquals(asList(), events);
        shake(SensorManager.GRAVITY_EARTH + 6);
        shake(SensorManager.GRAVITY_EARTH + 6);
        assertEquals(asList("clicked"), events);
    }
}
