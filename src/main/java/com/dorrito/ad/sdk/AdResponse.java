/*
 * An ad response as the views read it: AdData.AdItem is one ad, with its material (texts, image
 * urls and, for rewarded video, the video info).
 */
package com.dorrito.ad.sdk;

import java.util.List;

public class AdResponse {

    public static class AdData {

        public static class AdItem {

            /** "2" means a download ad; any other value an ad to view. */
            public String actionType;
            /** The acceleration, less gravity, that counts as a shake; NaN means no shake. */
            public float shakeValue = Float.NaN;
            public AdMaterial material;

            public static class AdMaterial {
                public String title;
                public String desc;
                public String source;
                public String iconUrl;
                public String logoUrl;
                public ImageList imageList;
                public VideoInfo videoInfo;

                public static class ImageList {
                    public List<String> images;
                }

                public static class VideoInfo {
                    public int rewardSeconds;
                    public String coverUrl;
                    public String videoUrl;
                }
            }
        }
    }
}
