/*
 * Keeps each setting under its own key in one private SharedPreferences file. Every setter writes
 * one key and returns at once. Every getter falls back to a default when its key is absent: false
 * for the login flag, an empty string for the ids and token, and "en" for the language. logoutUser
 * clears only the three keys tied to the account.
 */
package com.torbemex.ak_flower_shop.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the signed-in user, the open cart order, the device token and the
 * chosen language.
 */
public class AppPreference {
    private static final String PREF_NAME = "ak_flower_shop";
    private static final String IS_LOGIN = "is_login";
    private static final String USER_ID = "user_id";
    private static final String ORDER_ID = "order_id";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String APP_LANGUAGE = "app_language";

    private SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getIsLogin() {
        return preferences.getBoolean(IS_LOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        preferences.edit().putBoolean(IS_LOGIN, isLogin).apply();
    }

    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public void setUserId(String userId) {
        preferences.edit().putString(USER_ID, userId).apply();
    }

    public String getOrderId() {
        return preferences.getString(ORDER_ID, "");
    }

    public void setOrderId(String orderId) {
        preferences.edit().putString(ORDER_ID, orderId).apply();
    }

    public String getDeviceToken() {
        return preferences.getString(DEVICE_TOKEN, "");
    }

    public void setDeviceToken(String deviceToken) {
        preferences.edit().putString(DEVICE_TOKEN, deviceToken).apply();
    }

    public String getAppLanguage() {
        return preferences.getString(APP_LANGUAGE, "en");
    }

    public void setAppLanguage(String appLanguage) {
        preferences.edit().putString(APP_LANGUAGE, appLanguage).apply();
    }

    /**
     * Forgets the user and the user's cart order; the language and the device token stay.
     */
    public void logoutUser() {
        // The three removals go in one edit, so they land together. Afterwards getIsLogin gives
        // false and getOrderId gives an empty string.
        preferences.edit().remove(IS_LOGIN).remove(USER_ID).remove(ORDER_ID).apply();
    }
}
