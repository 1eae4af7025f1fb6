/*
 * Holds one cart summary row as four strings: a type, a name, a price and a price label. The price
 * and its label are stored separately, so updating TB_PRICE leaves TB_PRICE_LABEL unchanged;
 * nothing is parsed or formatted here.
 */
package com.torbemex.ak_flower_shop.data.network.model;

public class CartDetailSummary {

    String TYPE,TB_NAME,TB_PRICE,TB_PRICE_LABEL;

    /**
     * Parameters are all String and are assigned in declaration order, so swapped arguments
     * compile silently.
     */
    public CartDetailSummary(String TYPE, String TB_NAME, String TB_PRICE, String TB_PRICE_LABEL) {
        this.TYPE = TYPE;
        this.TB_NAME = TB_NAME;
        this.TB_PRICE = TB_PRICE;
        this.TB_PRICE_LABEL = TB_PRICE_LABEL;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_PRICE() {
        return TB_PRICE;
    }

    public void setTB_PRICE(String TB_PRICE) {
        this.TB_PRICE = TB_PRICE;
    }

    public String getTB_PRICE_LABEL() {
        return TB_PRICE_LABEL;
    }

    public void setTB_PRICE_LABEL(String TB_PRICE_LABEL) {
        this.TB_PRICE_LABEL = TB_PRICE_LABEL;
    }
}
