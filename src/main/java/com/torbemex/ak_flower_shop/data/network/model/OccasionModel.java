/*
 * Describes one occasion entry: an id, a display name, a font string and a Boolean telling whether
 * that string is meant for Font Awesome.
 */
package com.torbemex.ak_flower_shop.data.network.model;

public class OccasionModel {
    String ocassionId = "";
    /**
     * Boxed Boolean: the constructor can store null and getIsFontAwesome returns it unchanged, so
     * a caller unboxing it into a boolean would throw NullPointerException.
     */
    Boolean isFontAwesome = true;
    String ocassionName = "";
    String ocassionFont = "";

    public OccasionModel(String ocassionId, Boolean isFontAwesome, String ocassionName, String ocassionFont) {
        this.ocassionId = ocassionId;
        this.isFontAwesome = isFontAwesome;
        this.ocassionName = ocassionName;
        this.ocassionFont = ocassionFont;
    }

    public String getOcassionId() {
        return ocassionId;
    }

    public void setOcassionId(String ocassionId) {
        this.ocassionId = ocassionId;
    }

    public Boolean getIsFontAwesome() {
        return isFontAwesome;
    }

    /**
     * Takes a primitive boolean that is autoboxed on assignment, so this setter can never store
     * null.
     */
    public void setIsFontAwesome(boolean isFontAwesome) {
        this.isFontAwesome = isFontAwesome;
    }

    public String getOcassionName() {
        return ocassionName;
    }

    public void setOcassionName(String ocassionName) {
        this.ocassionName = ocassionName;
    }

    public String getOcassionFont() {
        return ocassionFont;
    }

    public void setOcassionFont(String ocassionFont) {
        this.ocassionFont = ocassionFont;
    }
}
