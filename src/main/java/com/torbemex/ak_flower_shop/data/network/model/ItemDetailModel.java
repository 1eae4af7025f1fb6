/*
 * Holds an item ID and an item URL as Serializable strings. The "" defaults are always overwritten
 * by the constructor, so passing null stores null.
 */
package com.torbemex.ak_flower_shop.data.network.model;

import java.io.Serializable;

public class ItemDetailModel implements Serializable {
    String id = "";
    String itemURL = "";

    public ItemDetailModel(String id, String itemURL) {
        this.id = id;
        this.itemURL = itemURL;
    }

    public String getId() { return id; }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemURL() {
        return itemURL;
    }

    public void setItemURL(String itemURL) {
        this.itemURL = itemURL;
    }
}
