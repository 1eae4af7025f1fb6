package com.torbemex.ak_flower_shop.data.network.model;

/**
 * One splash banner: its id and the image URL shown in the ads dialog.
 */
public class SplashModel {
    /**
     * Both fields are replaced by the constructor's arguments, null included.
     */
    String id = "";
    String url = "";

    public SplashModel(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
