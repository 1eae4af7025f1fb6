/*
 * A single callback that carries a clicked view's resource id, which OccasionsPagerAdapter
 * supplies.
 */
package com.torbemex.ak_flower_shop.ui.callback;

public interface OnItemClickListener {
    public void onItemClick(int id);

}
