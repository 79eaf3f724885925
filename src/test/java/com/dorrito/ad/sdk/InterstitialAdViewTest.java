/*
 * Drives InterstitialAdView's two gestures on an item with shakeValue 5: a long enough stroke in
 * its swipe area and a shake each report a click, and after release neither reaches the callback.
 */
package com.dorrito.ad.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.hardware.SensorManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

public class InterstitialAdViewTest extends AdViewTestBase {

    private InterstitialAdView interstitial;
    private View swipeArea;

    @Before
    public void setUp() {
        interstitial = show(new InterstitialAdView(activity));
        interstitial.setOnSynAdCallback(callback);
        AdResponse.AdData.AdItem item = item(FeedAdViewTest.IMAGE);
        item.shakeValue = 5;
        interstitial.setData(item);
        swipeArea = interstitial.findViewById(R.id.swipe_dv);
    }

    @Test
    public void swipeOfAtLeast100dpOrAShakeClicksAndShorterStrokesDoNot() {
        // 0dp and 99dp fall short of the 100dp threshold; 100dp meets it, and a reading 10 above
        // gravity passes 5.
        swipe(swipeArea, 0);
        swipe(swipeArea, 99);
        assertEquals(asList(), events);
        swipe(swipeArea, 100);
        shake(SensorManager.GRAVITY_EARTH + 10);
        assertEquals(asList("clicked", "clicked"), events);
    }

    @Test
    public void nothingIsReportedAfterRelease() {
        interstitial.release();
        swipe(swipeArea, 200);
        shake(SensorManager.GRAVITY_EARTH + 10);
        assertEquals(asList(), events);
    }
}
