/*
 * Holds one cart line as 28 strings supplied through a single positional constructor. The fields
 * cover product and category IDs, seller and vendor, quantity and customer, image and unit,
 * currency, prices and discounts with their display labels, stock limit and status, delivery
 * details, note and greeting text, and row IDs. No value is parsed, checked or derived; each
 * getter returns exactly what the constructor or its setter stored. There is no no-argument
 * constructor, so every field is given at creation.
 */
package com.torbemex.ak_flower_shop.data.network.model;

public class CartModel {

    /**
     * Fields are package-private with no defaults. Numeric-looking values such as TB_QTY,
     * SALE_PRICE, SALE_DISCOUNT and STOCK_LIMIT_QTY are kept as text, so any arithmetic on them
     * must parse them and handle blank or non-numeric text first.
     */
    String PRO_ID,TB_NAME,TB_DESC,DIM_DETAIL,TB_CATID,TB_CATID_SUB,SOLD_BY,VENDOR_ID,TB_QTY,TB_CUSTID,TB_IMG,TB_UNIT_LABEL,
            TB_UNIT_ID,CURRENCY,SALE_PRICE,SALE_PRICE_LABEL,SALE_PRICE_TOTAL_LABEL,SALE_DISCOUNT,SALE_DISCOUNT_LABEL,
            STOCK_LIMIT_QTY,STOCK_STATUS_LABEL,DELIVERED_BY,MSG_NOTE,MSG_GREETINGS,DELIVERY_DATE,TB_DELIVERY_TIME,
            ORDER_DETAIL_ID,TB_ID;
    /**
     * The 28 parameters are all String and are assigned in declaration order. The compiler cannot
     * catch two swapped arguments, such as a label passed where SALE_PRICE is expected, so every
     * call site must follow this exact order when a field is added or moved.
     */
    public CartModel(String PRO_ID, String TB_NAME, String TB_DESC, String DIM_DETAIL, String TB_CATID, String TB_CATID_SUB,
                     String SOLD_BY, String VENDOR_ID, String TB_QTY, String TB_CUSTID, String TB_IMG, String TB_UNIT_LABEL,
                     String TB_UNIT_ID, String CURRENCY, String SALE_PRICE, String SALE_PRICE_LABEL, String SALE_PRICE_TOTAL_LABEL,
                     String SALE_DISCOUNT, String SALE_DISCOUNT_LABEL, String STOCK_LIMIT_QTY, String STOCK_STATUS_LABEL,
                     String DELIVERED_BY, String MSG_NOTE, String MSG_GREETINGS, String DELIVERY_DATE, String TB_DELIVERY_TIME,
                     String ORDER_DETAIL_ID, String TB_ID) {
        this.PRO_ID = PRO_ID;
        this.TB_NAME = TB_NAME;
        this.TB_DESC = TB_DESC;
        this.DIM_DETAIL = DIM_DETAIL;
        this.TB_CATID = TB_CATID;
        this.TB_CATID_SUB = TB_CATID_SUB;
        this.SOLD_BY = SOLD_BY;
        this.VENDOR_ID = VENDOR_ID;
        this.TB_QTY = TB_QTY;
        this.TB_CUSTID = TB_CUSTID;
        this.TB_IMG = TB_IMG;
        this.TB_UNIT_LABEL = TB_UNIT_LABEL;
        this.TB_UNIT_ID = TB_UNIT_ID;
        this.CURRENCY = CURRENCY;
        this.SALE_PRICE = SALE_PRICE;
        this.SALE_PRICE_LABEL = SALE_PRICE_LABEL;
        this.SALE_PRICE_TOTAL_LABEL = SALE_PRICE_TOTAL_LABEL;
        this.SALE_DISCOUNT = SALE_DISCOUNT;
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
        this.STOCK_LIMIT_QTY = STOCK_LIMIT_QTY;
        this.STOCK_STATUS_LABEL = STOCK_STATUS_LABEL;
        this.DELIVERED_BY = DELIVERED_BY;
        this.MSG_NOTE = MSG_NOTE;
        this.MSG_GREETINGS = MSG_GREETINGS;
        this.DELIVERY_DATE = DELIVERY_DATE;
        this.TB_DELIVERY_TIME = TB_DELIVERY_TIME;
        this.ORDER_DETAIL_ID = ORDER_DETAIL_ID;
        this.TB_ID = TB_ID;
    }

    public String getPRO_ID() {
        return PRO_ID;
    }

    /**
     * PRO_ID, ORDER_DETAIL_ID and TB_ID are independent values; setting one leaves the others
     * unchanged.
     */
    public void setPRO_ID(String PRO_ID) {
        this.PRO_ID = PRO_ID;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_DESC() {
        return TB_DESC;
    }

    public void setTB_DESC(String TB_DESC) {
        this.TB_DESC = TB_DESC;
    }

    public String getDIM_DETAIL() {
        return DIM_DETAIL;
    }

    public void setDIM_DETAIL(String DIM_DETAIL) {
        this.DIM_DETAIL = DIM_DETAIL;
    }

    public String getTB_CATID() {
        return TB_CATID;
    }

    public void setTB_CATID(String TB_CATID) {
        this.TB_CATID = TB_CATID;
    }

    public String getTB_CATID_SUB() {
        return TB_CATID_SUB;
    }

    public void setTB_CATID_SUB(String TB_CATID_SUB) {
        this.TB_CATID_SUB = TB_CATID_SUB;
    }

    public String getSOLD_BY() {
        return SOLD_BY;
    }

    public void setSOLD_BY(String SOLD_BY) {
        this.SOLD_BY = SOLD_BY;
    }

    public String getVENDOR_ID() {
        return VENDOR_ID;
    }

    public void setVENDOR_ID(String VENDOR_ID) {
        this.VENDOR_ID = VENDOR_ID;
    }

    public String getTB_QTY() {
        return TB_QTY;
    }

    /**
     * Stores the quantity text as given. It is not compared with STOCK_LIMIT_QTY and does not
     * refresh SALE_PRICE_TOTAL_LABEL; for example, changing "1" to "3" leaves the total label as
     * it was until its own setter is called.
     */
    public void setTB_QTY(String TB_QTY) {
        this.TB_QTY = TB_QTY;
    }

    public String getTB_CUSTID() {
        return TB_CUSTID;
    }

    public void setTB_CUSTID(String TB_CUSTID) {
        this.TB_CUSTID = TB_CUSTID;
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

    public String getTB_UNIT_ID() {
        return TB_UNIT_ID;
    }

    public void setTB_UNIT_ID(String TB_UNIT_ID) {
        this.TB_UNIT_ID = TB_UNIT_ID;
    }

    public String getCURRENCY() {
        return CURRENCY;
    }

    /**
     * Changing the currency does not rebuild any price or discount label, which still hold
     * whatever text they were given.
     */
    public void setCURRENCY(String CURRENCY) {
        this.CURRENCY = CURRENCY;
    }

    public String getSALE_PRICE() {
        return SALE_PRICE;
    }

    /**
     * The raw price and both price labels are separate fields; setting SALE_PRICE updates neither
     * SALE_PRICE_LABEL nor SALE_PRICE_TOTAL_LABEL.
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
     * The discount is not applied to SALE_PRICE anywhere in this class, and SALE_DISCOUNT_LABEL
     * must be set on its own.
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

    public String getSTOCK_LIMIT_QTY() {
        return STOCK_LIMIT_QTY;
    }

    /**
     * The limit is stored only; nothing here enforces it against TB_QTY or updates
     * STOCK_STATUS_LABEL.
     */
    public void setSTOCK_LIMIT_QTY(String STOCK_LIMIT_QTY) {
        this.STOCK_LIMIT_QTY = STOCK_LIMIT_QTY;
    }

    public String getSTOCK_STATUS_LABEL() {
        return STOCK_STATUS_LABEL;
    }

    public void setSTOCK_STATUS_LABEL(String STOCK_STATUS_LABEL) {
        this.STOCK_STATUS_LABEL = STOCK_STATUS_LABEL;
    }

    public String getDELIVERED_BY() {
        return DELIVERED_BY;
    }

    public void setDELIVERED_BY(String DELIVERED_BY) {
        this.DELIVERED_BY = DELIVERED_BY;
    }

    public String getMSG_NOTE() {
        return MSG_NOTE;
    }

    public void setMSG_NOTE(String MSG_NOTE) {
        this.MSG_NOTE = MSG_NOTE;
    }

    public String getMSG_GREETINGS() {
        return MSG_GREETINGS;
    }

    public void setMSG_GREETINGS(String MSG_GREETINGS) {
        this.MSG_GREETINGS = MSG_GREETINGS;
    }

    public String getDELIVERY_DATE() {
        return DELIVERY_DATE;
    }

    /**
     * Date and time are kept as two separate strings with no format check, so they can disagree
     * without any error.
     */
    public void setDELIVERY_DATE(String DELIVERY_DATE) {
        this.DELIVERY_DATE = DELIVERY_DATE;
    }

    public String getTB_DELIVERY_TIME() {
        return TB_DELIVERY_TIME;
    }

    public void setTB_DELIVERY_TIME(String TB_DELIVERY_TIME) {
        this.TB_DELIVERY_TIME = TB_DELIVERY_TIME;
    }

    public String getORDER_DETAIL_ID() {
        return ORDER_DETAIL_ID;
    }

    public void setORDER_DETAIL_ID(String ORDER_DETAIL_ID) {
        this.ORDER_DETAIL_ID = ORDER_DETAIL_ID;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    /**
     * Stored as given; unlike the labels, this has no paired field that needs updating alongside
     * it.
     */
    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
