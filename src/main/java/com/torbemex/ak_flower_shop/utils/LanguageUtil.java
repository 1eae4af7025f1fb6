/*
 * Looks up a string resource in the language saved in AppPreference, not the device locale. It
 * copies the current configuration, sets its locale and reads the string from a context built from
 * that copy.
 */
package com.torbemex.ak_flower_shop.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import com.torbemex.ak_flower_shop.data.prefs.AppPreference;

import java.util.Locale;

public class LanguageUtil {
    @NonNull
    public String getResourceString(int resourceID, Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());

        configuration.setLocale(new Locale(new AppPreference(context).getAppLanguage()));

        return context.createConfigurationContext(configuration).getResources().getString(resourceID);
    }
}
