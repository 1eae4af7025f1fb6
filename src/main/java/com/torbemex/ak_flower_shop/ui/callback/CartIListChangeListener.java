/*
 * Declares one callback with no arguments, used to signal that a cart list changed.
 */
package com.torbemex.ak_flower_shop.ui.callback;

public interface CartIListChangeListener {
    public void onChange();
}
