package com.torbemex.ak_flower_shop.data.network.model;

import java.util.ArrayList;

/**
 * One delivery day: the short date and day shown in the calendar strip, the full date sent with the
 * order, whether slots are available, the day's time ranges and whether it is selected.
 */
public class DeliverySlotTestModel {
    String date = "";
    String day = "";
    String fullDate = "";
    /**
     * Kept as a string, not a boolean, exactly as it was passed in.
     */
    String slotAvailable = "";
    ArrayList<String> time = new ArrayList<>();
    Boolean selected = false;

    public DeliverySlotTestModel(String date, String day, String fullDate, String slotAvailable, ArrayList<String> time, Boolean selected) {
        this.date = date;
        this.day = day;
        this.fullDate = fullDate;
        this.slotAvailable = slotAvailable;
        // The list is kept as passed, not copied. Changes made to it by the caller or through
        // getTime() show up in this model.
        this.time = time;
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getFullDate() {
        return fullDate;
    }

    /**
     * Returns the held list itself, so callers can change this model's time ranges through it.
     */
    public ArrayList<String> getTime() {
        return time;
    }
}
