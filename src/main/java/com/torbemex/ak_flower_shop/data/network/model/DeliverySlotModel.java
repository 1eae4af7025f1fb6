package com.torbemex.ak_flower_shop.data.network.model;

/**
 * One delivery time range of a day, with whether it is the chosen one.
 */
public class DeliverySlotModel {
    String id = "";
    String range = "";
    /**
     * Boxed, so it can hold null; unboxing a null here in a condition throws NullPointerException.
     */
    Boolean selected = false;

    public DeliverySlotModel(String id, String range, Boolean selected) {
        this.id = id;
        this.range = range;
        this.selected = selected;
    }

    public String getRange() {
        return range;
    }

    public Boolean getSelected() {
        return selected;
    }

    /**
     * Changes only this slot. Clearing the other slots of the day is left to the caller.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
