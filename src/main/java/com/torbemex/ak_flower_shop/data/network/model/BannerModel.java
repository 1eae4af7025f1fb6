package com.torbemex.ak_flower_shop.data.network.model;

/**
 * One home banner: its id, image URL and the caption shown under the slider.
 */
public class BannerModel {
    /**
     * Each default is replaced by whatever the constructor receives, null included.
     */
    String id = "";
    String url = "";
    String message = "";

    /**
     * The id is stored but has no getter; only the URL and the caption are read back.
     */
    public BannerModel(String id, String url, String message) {
        this.id = id;
        this.url = url;
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}
