/*
 * Holds one catalogue item as a set of String values: ids, name, description, quantity, a URL
 * string, prices with a label, a sale label, offers and attributes. Every value is kept as text,
 * numbers included, so any arithmetic or formatting happens in callers. The class is Serializable
 * and all its fields are Strings, so an instance can be written whole with Java serialization.
 */
package com.torbemex.ak_flower_shop.data.network.model;

import java.io.Serializable;

public class ItemModel implements Serializable {
    /**
     * Each field starts as an empty string, so an instance made with the no-argument constructor
     * returns "" rather than null from every getter until a setter runs.
     */
    String id = "";
    String itemName = "";
    String itemDesc = "";
    String itemUniId = "";
    String itemPriceDiscount = "";
    /**
     * Named in upper case, unlike its neighbours; the accessors keep that spelling as
     * getSALE_DISCOUNT_LABEL and setSALE_DISCOUNT_LABEL.
     */
    String SALE_DISCOUNT_LABEL = "";

    String itemQty = "";
    String itemURL = "";
    String itemPriceLbl = "";
    String itemPrice = "";
    String itemOffers = "";
    String itemAttributes = "";

    /**
     * Leaves every field at its empty-string default.
     */
    public ItemModel() {

    }

    /**
     * Arguments are positional and not in field order: price comes before its label, so new
     * ItemModel(id, name, desc, uni, "8", sale, "1", url, "10", "lbl", offers, attrs) stores "10"
     * in itemPrice and "lbl" in itemPriceLbl. A null argument replaces the empty default with
     * null.
     */
    public ItemModel(String id, String itemName, String itemDesc, String itemUniId, String priceAfterDiscount, String SALE_DISCOUNT_LABEL, String itemQty, String itemURL, String itemPrice, String itemPriceLbl, String itemOffers, String itemAttributes) {
        this.id = id;
        this.itemDesc = itemDesc;
        this.itemName = itemName;
        this.itemUniId = itemUniId;
        // The priceAfterDiscount argument is what getItemPriceDiscount later returns.
        this.itemPriceDiscount = priceAfterDiscount;
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
        this.itemQty = itemQty;
        this.itemURL = itemURL;
        this.itemPrice = itemPrice;
        this.itemPriceLbl = itemPriceLbl;
        this.itemOffers = itemOffers;
        this.itemAttributes = itemAttributes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemPriceLbl() {
        return itemPriceLbl;
    }

    public void setItemPriceLbl(String itemPriceLbl) {
        this.itemPriceLbl = itemPriceLbl;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getItemUniId() {
        return itemUniId;
    }

    public void setItemUniId(String itemUniId) {
        this.itemUniId = itemUniId;
    }

    public String getItemPriceDiscount() {
        return itemPriceDiscount;
    }

    public void setItemPriceDiscount(String itemPriceDiscount) {
        this.itemPriceDiscount = itemPriceDiscount;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemURL() {
        return itemURL;
    }

    public void setItemURL(String itemURL) {
        this.itemURL = itemURL;
    }

    public String getItemOffers() {
        return itemOffers;
    }

    public void setItemOffers(String itemOffers) {
        this.itemOffers = itemOffers;
    }

    public String getItemAttributes() {
        return itemAttributes;
    }

    public void setItemAttributes(String itemAttributes) {
        this.itemAttributes = itemAttributes;
    }

    public String getSALE_DISCOUNT_LABEL() {
        return SALE_DISCOUNT_LABEL;
    }

    public void setSALE_DISCOUNT_LABEL(String SALE_DISCOUNT_LABEL) {
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
    }
}
