package com.dorrito.ad.sdk.model;

/**
 * What an ad view shows, taken from an ad item by AdModelProvider.
 */
public class FBirdAdRenderModel {
    public String imgUrl;
    public String logoUrl;
    public String iconUrl;
    public String title;
    public String source;
    public String desc;
}
