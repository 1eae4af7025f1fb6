package com.torbemex.ak_flower_shop;

/**
 * Data Binding Compiler
 */
public class BR {
    /**
     * Index 0 stands for all bindable properties.
     */
    public static final int _all = 0;
}
