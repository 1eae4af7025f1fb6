package com.torbemex.ak_flower_shop;

/**
 * Data Binding Compiler
 */
public class DataBindingInfo {
    /**
     * Has no fields or behaviour.
     */
    public DataBindingInfo() {
    }
}
