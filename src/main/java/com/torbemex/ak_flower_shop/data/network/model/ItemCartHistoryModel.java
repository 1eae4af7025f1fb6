/*
 * Holds one item row as 14 strings: product ID, name, quantity, image, unit label, sale price and
 * discount with their labels, three WRITE-prefixed values, and a row ID. Several names match
 * CartModel fields, but the two classes share no type, so data is copied between them field by
 * field. No value is parsed, checked or derived; each getter returns what was stored.
 */
package com.torbemex.ak_flower_shop.data.network.model;

public class ItemCartHistoryModel {
    /**
     * Fields are package-private with no initial values; the only constructor sets all of them at
     * once.
     */
    String PRO_ID,TB_NAME,TB_QTY,TB_IMG,TB_UNIT_LABEL,SALE_PRICE,SALE_PRICE_LABEL,SALE_PRICE_TOTAL_LABEL,
            SALE_DISCOUNT,SALE_DISCOUNT_LABEL,CAN_WRITE,WRITE_PRICE,WRITE_MSG,TB_ID;

    /**
     * The 14 String parameters are assigned in declaration order, so a swapped pair of arguments
     * compiles silently. Keep every call site in this order when fields change.
     */
    public ItemCartHistoryModel(String PRO_ID, String TB_NAME, String TB_QTY, String TB_IMG, String TB_UNIT_LABEL, String SALE_PRICE, String SALE_PRICE_LABEL, String SALE_PRICE_TOTAL_LABEL, String SALE_DISCOUNT, String SALE_DISCOUNT_LABEL, String CAN_WRITE, String WRITE_PRICE, String WRITE_MSG, String TB_ID) {
        this.PRO_ID = PRO_ID;
        this.TB_NAME = TB_NAME;
        this.TB_QTY = TB_QTY;
        this.TB_IMG = TB_IMG;
        this.TB_UNIT_LABEL = TB_UNIT_LABEL;
        this.SALE_PRICE = SALE_PRICE;
        this.SALE_PRICE_LABEL = SALE_PRICE_LABEL;
        this.SALE_PRICE_TOTAL_LABEL = SALE_PRICE_TOTAL_LABEL;
        this.SALE_DISCOUNT = SALE_DISCOUNT;
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
        this.CAN_WRITE = CAN_WRITE;
        this.WRITE_PRICE = WRITE_PRICE;
        this.WRITE_MSG = WRITE_MSG;
        this.TB_ID = TB_ID;
    }

    public String getPRO_ID() {
        return PRO_ID;
    }

    public void setPRO_ID(String PRO_ID) {
        this.PRO_ID = PRO_ID;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_QTY() {
        return TB_QTY;
    }

    /**
     * The quantity is text; changing it does not refresh SALE_PRICE_TOTAL_LABEL.
     */
    public void setTB_QTY(String TB_QTY) {
        this.TB_QTY = TB_QTY;
    }

    public String getTB_IMG() {
        return TB_IMG;
    }

    public void setTB_IMG(String TB_IMG) {
        this.TB_IMG = TB_IMG;
    }

    public String getTB_UNIT_LABEL() {
        return TB_UNIT_LABEL;
    }

    public void setTB_UNIT_LABEL(String TB_UNIT_LABEL) {
        this.TB_UNIT_LABEL = TB_UNIT_LABEL;
    }

    public String getSALE_PRICE() {
        return SALE_PRICE;
    }

    /**
     * The raw price and its labels are independent, so setting this leaves SALE_PRICE_LABEL and
     * SALE_PRICE_TOTAL_LABEL unchanged.
     */
    public void setSALE_PRICE(String SALE_PRICE) {
        this.SALE_PRICE = SALE_PRICE;
    }

    public String getSALE_PRICE_LABEL() {
        return SALE_PRICE_LABEL;
    }

    public void setSALE_PRICE_LABEL(String SALE_PRICE_LABEL) {
        this.SALE_PRICE_LABEL = SALE_PRICE_LABEL;
    }

    public String getSALE_PRICE_TOTAL_LABEL() {
        return SALE_PRICE_TOTAL_LABEL;
    }

    public void setSALE_PRICE_TOTAL_LABEL(String SALE_PRICE_TOTAL_LABEL) {
        this.SALE_PRICE_TOTAL_LABEL = SALE_PRICE_TOTAL_LABEL;
    }

    public String getSALE_DISCOUNT() {
        return SALE_DISCOUNT;
    }

    /**
     * The discount is stored only; it is not applied to SALE_PRICE and does not update
     * SALE_DISCOUNT_LABEL.
     */
    public void setSALE_DISCOUNT(String SALE_DISCOUNT) {
        this.SALE_DISCOUNT = SALE_DISCOUNT;
    }

    public String getSALE_DISCOUNT_LABEL() {
        return SALE_DISCOUNT_LABEL;
    }

    public void setSALE_DISCOUNT_LABEL(String SALE_DISCOUNT_LABEL) {
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
    }

    public String getCAN_WRITE() {
        return CAN_WRITE;
    }

    /**
     * Kept as text rather than a boolean; this class does not interpret it or tie it to
     * WRITE_PRICE and WRITE_MSG, which are set independently.
     */
    public void setCAN_WRITE(String CAN_WRITE) {
        this.CAN_WRITE = CAN_WRITE;
    }

    public String getWRITE_PRICE() {
        return WRITE_PRICE;
    }

    /**
     * Stored as text with no parsing; any arithmetic on it must handle blank or non-numeric
     * values.
     */
    public void setWRITE_PRICE(String WRITE_PRICE) {
        this.WRITE_PRICE = WRITE_PRICE;
    }

    public String getWRITE_MSG() {
        return WRITE_MSG;
    }

    public void setWRITE_MSG(String WRITE_MSG) {
        this.WRITE_MSG = WRITE_MSG;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
