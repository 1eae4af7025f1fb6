/*
 * Applies the app's bundled appfont font resource to a TextView, loading it through the support
 * library's ResourcesCompat.
 */
package com.torbemex.ak_flower_shop.utils;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.R;

public class FontUtil {
    public FontUtil() {

    }

    public void setTypeface(Context context, TextView tv) {
            tv.setTypeface(ResourcesCompat.getFont(context, R.font.appfont));
    }
}
