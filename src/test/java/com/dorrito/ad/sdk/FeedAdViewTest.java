/*
 * Checks FeedAdView against built ad items: whichever layout it shows carries the title, the
 * source and a button worded by action type; the image and logo load from a local file, with the
 * image height taken from the card width; an item without images fills nothing; and a tap reports
 * a click.
 */
package com.dorrito.ad.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class FeedAdViewTest extends AdViewTestBase {

    /**
     * A real PNG read through a file: URL, so ImageLoader opens it through the content resolver
     * rather than the network.
     */
    static final String IMAGE = "file://" + new File("src/main/res/mipmap/f_b_volume.png").getAbsolutePath();

    /**
     * Vertical position in the window, used to tell whether the title sits above the image.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void everyLayoutGetsTheTextsAndTheWordingOfItsActionType() {
        Set<String> seen = new HashSet<>();
        // Builds views until five distinct outcomes appear, at most 300: both wordings with the
        // text above and below the image, plus the layout without a button.
        for (int i = 0; i < 300 && seen.size() < 5; i++) {
            // A missing file makes image loading fail and log, so only the texts are checked here.
            AdResponse.AdData.AdItem item = item("file:///missing.png");
            item.actionType = i % 2 == 0 ? "2" : "1";
            FeedAdView feed = show(new FeedAdView(activity));
            feed.setData(item);
            idle(0);
            TextView title = feed.findViewById(R.id.tv_title);
            assertEquals("title", title.getText().toString());
            assertEquals("source", ((TextView) feed.findViewById(R.id.tv_source)).getText().toString());
            TextView button = feed.findViewById(R.id.tv_btn_desc);
            // A layout without tv_btn_desc counts as its own outcome and skips the wording checks.
            if (button == null) {
                seen.add("no button");
                continue;
            }
            // Only the text-up, image-down layout has the short wording.
            boolean textUp = top(title) < top(feed.findViewById(R.id.iv_img));
            String wording = ("2".equals(item.actionType) ? "下载" : "查看");
            // e.g. a download ad shows 下载 when the text is above the image and 立即下载 otherwise.
            assertEquals(textUp ? wording : "立即" + wording, button.getText().toString());
            seen.add(textUp + wording);
        }
        assertEquals(5, seen.size());
    }

    @Test
    public void loadsTheImageAndFallsBackToTheIconForTheLogo() throws InterruptedException {
        AdResponse.AdData.AdItem item = item(IMAGE);
        item.material.iconUrl = IMAGE;
        FeedAdView feed = show(new FeedAdView(activity));
        feed.setData(item);
        ImageView image = feed.findViewById(R.id.iv_img);
        ImageView logo = feed.findViewById(R.id.iv_logo);
        // ImageLoader decodes on its own threads, so the test sleeps in real time and then idles
        // the main looper to run the posted setImageBitmap, for about 2 seconds at most.
        for (int i = 0; i < 200 && (image.getDrawable() == null || logo.getDrawable() == null); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotNull(image.getDrawable());
        assertNotNull(logo.getDrawable());
        // e.g. a 1080px-wide card gives 1080 * 9 / 16 = 607 after integer division.
        assertEquals(feed.getWidth() * 9 / 16, image.getLayoutParams().height);
    }

    @Test
    public void itemWithoutImagesLeavesTheCardUnfilled() {
        FeedAdView feed = show(new FeedAdView(activity));
        feed.setData(item(null));
        // The empty title shows setData fills nothing when the item has no image url.
        assertEquals("", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void tapOnTheCardClicks() {
        FeedAdView feed = show(new FeedAdView(activity));
        feed.setOnSynAdCallback(callback);
        feed.setData(item(IMAGE));
        // performClick returns true only when a click listener ran, so this also checks that one
        // was attached.
        assertTrue(feed.performClick());
        assertEquals(asList("clicked"), events);
    }
}
