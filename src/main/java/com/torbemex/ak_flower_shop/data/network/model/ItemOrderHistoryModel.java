/*
 * Carries one order-history row as twelve String values: order id, status with its label and
 * color, mobile, full address, delivery, grand total, delivery charges, delivery gift, recipient
 * name and date. There is no no-argument constructor and no field initialiser, so every value
 * comes from the constructor and stays null wherever null was passed. Totals and colors are kept
 * as raw text, so parsing is left to callers.
 */
package com.torbemex.ak_flower_shop.data.network.model;

public class ItemOrderHistoryModel {
    /**
     * Fields are package-private with no initial value, unlike ItemModel, so each getter returns
     * exactly what was passed in or later set.
     */
    String TB_ORDERID;
    String TB_STATUS;
    String TB_STATUS_LABEL;
    /**
     * Kept as the string received; nothing here checks or converts its form.
     */
    String TB_STATUS_COLOR;
    String TB_MOBILE;
    String TB_FULL_ADDRESS;
    String TB_DELIVERY;
    /**
     * Grand total and delivery charges are strings, so summing or comparing them needs parsing by
     * the caller; as text, "10.500" and "10.5" are not equal.
     */
    String GRAND_TOTAL;
    String DELIVERY_CHARGES;
    String TB_DELIVERY_GIFT;
    String TB_ADDRESS_PERSON_NAME;
    String TB_DATE;

    /**
     * Arguments follow field declaration order as twelve positional Strings, so swapping two
     * adjacent values, say mobile and address, still compiles and is stored as passed.
     */
    public ItemOrderHistoryModel(String TB_ORDERID, String TB_STATUS, String TB_STATUS_LABEL, String TB_STATUS_COLOR, String TB_MOBILE, String TB_FULL_ADDRESS, String TB_DELIVERY, String GRAND_TOTAL, String DELIVERY_CHARGES, String TB_DELIVERY_GIFT, String TB_ADDRESS_PERSON_NAME, String TB_DATE) {
        this.TB_ORDERID = TB_ORDERID;
        this.TB_STATUS = TB_STATUS;
        this.TB_STATUS_LABEL = TB_STATUS_LABEL;
        this.TB_STATUS_COLOR = TB_STATUS_COLOR;
        this.TB_MOBILE = TB_MOBILE;
        this.TB_FULL_ADDRESS = TB_FULL_ADDRESS;
        this.TB_DELIVERY = TB_DELIVERY;
        this.GRAND_TOTAL = GRAND_TOTAL;
        this.DELIVERY_CHARGES = DELIVERY_CHARGES;
        this.TB_DELIVERY_GIFT = TB_DELIVERY_GIFT;
        this.TB_ADDRESS_PERSON_NAME = TB_ADDRESS_PERSON_NAME;
        this.TB_DATE = TB_DATE;
    }

    public String getTB_ORDERID() {
        return TB_ORDERID;
    }

    public void setTB_ORDERID(String TB_ORDERID) {
        this.TB_ORDERID = TB_ORDERID;
    }

    public String getTB_STATUS() {
        return TB_STATUS;
    }

    public void setTB_STATUS(String TB_STATUS) {
        this.TB_STATUS = TB_STATUS;
    }

    public String getTB_STATUS_LABEL() {
        return TB_STATUS_LABEL;
    }

    public void setTB_STATUS_LABEL(String TB_STATUS_LABEL) {
        this.TB_STATUS_LABEL = TB_STATUS_LABEL;
    }

    public String getTB_STATUS_COLOR() {
        return TB_STATUS_COLOR;
    }

    public void setTB_STATUS_COLOR(String TB_STATUS_COLOR) {
        this.TB_STATUS_COLOR = TB_STATUS_COLOR;
    }

    public String getTB_MOBILE() {
        return TB_MOBILE;
    }

    public void setTB_MOBILE(String TB_MOBILE) {
        this.TB_MOBILE = TB_MOBILE;
    }

    public String getTB_FULL_ADDRESS() {
        return TB_FULL_ADDRESS;
    }

    public void setTB_FULL_ADDRESS(String TB_FULL_ADDRESS) {
        this.TB_FULL_ADDRESS = TB_FULL_ADDRESS;
    }

    public String getTB_DELIVERY() {
        return TB_DELIVERY;
    }

    public void setTB_DELIVERY(String TB_DELIVERY) {
        this.TB_DELIVERY = TB_DELIVERY;
    }

    public String getGRAND_TOTAL() {
        return GRAND_TOTAL;
    }

    public void setGRAND_TOTAL(String GRAND_TOTAL) {
        this.GRAND_TOTAL = GRAND_TOTAL;
    }

    public String getDELIVERY_CHARGES() {
        return DELIVERY_CHARGES;
    }

    public void setDELIVERY_CHARGES(String DELIVERY_CHARGES) {
        this.DELIVERY_CHARGES = DELIVERY_CHARGES;
    }

    public String getTB_DELIVERY_GIFT() {
        return TB_DELIVERY_GIFT;
    }

    public void setTB_DELIVERY_GIFT(String TB_DELIVERY_GIFT) {
        this.TB_DELIVERY_GIFT = TB_DELIVERY_GIFT;
    }

    public String getTB_DATE() {
        return TB_DATE;
    }

    public String getTB_ADDRESS_PERSON_NAME() {
        return TB_ADDRESS_PERSON_NAME;
    }

    public void setTB_ADDRESS_PERSON_NAME(String TB_ADDRESS_PERSON_NAME) {
        this.TB_ADDRESS_PERSON_NAME = TB_ADDRESS_PERSON_NAME;
    }

    public void setTB_DATE(String TB_DATE) {
        this.TB_DATE = TB_DATE;
    }
}
