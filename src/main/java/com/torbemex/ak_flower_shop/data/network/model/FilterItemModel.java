package com.torbemex.ak_flower_shop.data.network.model;

/**
 * One filter choice (a price range or a type): the id sent back to the server, the label shown and
 * whether it is the selected one.
 */
public class FilterItemModel {
    String id = "";
    String title = "";
    Boolean selected = false;

    /**
     * Defaults are overwritten by the constructor's arguments, null included.
     */
    public FilterItemModel(String id, String title, Boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getSelected() {
        return selected;
    }

    /**
     * Marks only this item. Keeping a single choice selected across a filter is the caller's work.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
