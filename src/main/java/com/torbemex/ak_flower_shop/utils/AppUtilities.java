/*
 * Gives callers one object for dialogs, toasts, fonts, localized strings, connectivity checks,
 * colors and view visibility. It builds six helper objects in its constructor and forwards each
 * call to one of them. Dialog calls and showView go to DialogUtil, toasts to ToastUtil, fonts to
 * FontUtil, strings to LanguageUtil, connectivity to NetworkUtil and colors to ColorsUtil. It
 * keeps no state of its own beyond these helpers, which live as long as the instance.
 */
package com.torbemex.ak_flower_shop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.data.network.model.SplashModel;

import java.util.ArrayList;

public class AppUtilities implements Utilities {

    /**
     * These fields are set once in the constructor, and every forwarding method relies on them
     * being non-null.
     */
    DialogUtil dialogUtil = null;
    FontUtil fontUtil = null;
    LanguageUtil languageUtil = null;
    NetworkUtil networkUtil = null;
    ColorsUtil colorsUtil = null;
    ToastUtil toastUtil = null;

    /**
     * The DialogUtil made here starts with its appUtilities field empty; its prompt and ad methods
     * inject that field themselves before using it.
     */
    public AppUtilities() {
        dialogUtil = new DialogUtil();
        fontUtil = new FontUtil();
        languageUtil = new LanguageUtil();
        networkUtil = new NetworkUtil();
        colorsUtil = new ColorsUtil();
        toastUtil = new ToastUtil();
    }


    @Override
    public ProgressDialog showDefaultProgressDialog(Context context) {
        return dialogUtil.showDefaultProgressDialog(context);
    }

    @Override
    public Dialog showCustomProgressDialog(Context context) {
        return dialogUtil.showCustomProgressDialog(context);
    }

    @Override
    public AlertDialog showInternetAlertDialog(Context context) {
        return dialogUtil.showInternetAlertDialog(context);
    }

    @Override
    public AlertDialog showErrorAlertDialog(Context context, String message) {
        return dialogUtil.showErrorAlertDialog(context, message);
    }

    /**
     * pagerList must be non-null, because DialogUtil uses its size to draw one page dot per entry.
     */
    @Override
    public AlertDialog showAdsAlertDialog(Activity activity, AK_FlowerApp app, ArrayList<SplashModel> pagerList) {
        return dialogUtil.showAdsAlertDialog(activity,app,pagerList);
    }


    @Override
    public Toast showSuccessToast(Context context, String message) {
        return toastUtil.showSuccessToast(context, message);
    }


    @Override
    public Toast showErrorToast(Context context, String message) {
        return toastUtil.showErrorToast(context, message);
    }


    @Override
    public Toast showInfoToast(Context context, String message) {
        return toastUtil.showInfoToast(context, message);
    }


    @Override
    public void setTypeface(Context context, TextView tv) {
        fontUtil.setTypeface(context, tv);
    }


    /**
     * The string is resolved in the language saved in app preferences, not in the device locale.
     */
    @Override
    public String getResourceString(int resourceID, Context context) {
        return languageUtil.getResourceString(resourceID, context);
    }

    @Override
    public boolean isOnline(Context context) {
        return networkUtil.isOnline(context);
    }

    @Override
    public int getColorWrapper(Context context, int colorID) {
        return colorsUtil.getColorWrapper(context, colorID);
    }
    /**
     * Handled by DialogUtil, which sets the view to VISIBLE or GONE in the activity's current
     * layout.
     */
    @Override
    public void showView(Activity mActivity, int resID, boolean isVisible) {
        dialogUtil.showView(mActivity,resID,isVisible);
    }


}
