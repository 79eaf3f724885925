/*
 * Turns an ad item into the render model that the views fill themselves from.
 */
package com.dorrito.ad.sdk;

import com.dorrito.ad.sdk.model.FBirdAdRenderModel;

import java.util.List;

public class AdModelProvider {

    private static final AdModelProvider instance = new AdModelProvider();

    public static AdModelProvider getInstance() {
        return instance;
    }

    /**
     * Copies the item's material; imgUrl is the first image url, or null when there is none.
     */
    public FBirdAdRenderModel toRenderModel(AdResponse.AdData.AdItem item) {
        AdResponse.AdData.AdItem.AdMaterial material = item.material;
        FBirdAdRenderModel model = new FBirdAdRenderModel();
        List<String> images = material.imageList == null ? null : material.imageList.images;
        model.imgUrl = images == null || images.isEmpty() ? null : images.get(0);
        model.title = material.title;
        model.desc = material.desc;
        model.source = material.source;
        model.iconUrl = material.iconUrl;
        model.logoUrl = material.logoUrl;
        return model;
    }
}
