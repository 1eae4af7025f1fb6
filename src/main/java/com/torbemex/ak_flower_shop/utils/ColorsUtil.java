package com.torbemex.ak_flower_shop.utils;

import android.content.Context;
import android.os.Build;

/**
 * Reads a colour resource with the call each API level offers.
 */
public class ColorsUtil {

    public int getColorWrapper(Context context, int colorID) {
        // Context.getColor exists only from API 23 (M). Older devices need the deprecated
        // Resources call, which ignores the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorID);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(colorID);
        }
    }
}
