/*
 * Pairs a list of cart items with a list of summary rows. The constructor keeps the caller's list
 * references and the getters return those same lists, so edits through either side are shared.
 */
package com.torbemex.ak_flower_shop.data.network.model;

import java.util.ArrayList;

public class CartDetailModel {

    ArrayList<CartModel> cartModels;
    ArrayList<CartDetailSummary> cartDetailSummary;

    public CartDetailModel(ArrayList<CartModel> cartModels, ArrayList<CartDetailSummary> cartDetailSummary) {
        this.cartModels = cartModels;
        this.cartDetailSummary = cartDetailSummary;
    }

    public ArrayList<CartModel> getCartModels() {
        return cartModels;
    }

    public ArrayList<CartDetailSummary> getCartDetailSummary() {
        return cartDetailSummary;
    }
}
