/*
 * Defines the helper calls the app uses for dialogs, toasts, fonts, localized strings,
 * connectivity, colors and view visibility. AppUtilities implements it by forwarding each call to
 * a dedicated helper. In that implementation, the prompt dialogs need a context that implements
 * DialogActionListener, and getResourceString follows the saved app language.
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

public interface Utilities {
    /**
     * In AppUtilities the returned dialog is not yet shown, so the caller must show and dismiss
     * it.
     */
    ProgressDialog showDefaultProgressDialog(Context context);

    Dialog showCustomProgressDialog(Context context);

    AlertDialog showInternetAlertDialog(Context context);

    AlertDialog showErrorAlertDialog(Context context,String message);

    AlertDialog showAdsAlertDialog(Activity activity, AK_FlowerApp app, ArrayList<SplashModel> pagerList);


    Toast showSuccessToast(Context context, String message);

    Toast showErrorToast(Context context, String message);

    Toast showInfoToast(Context context, String message);

    void setTypeface(Context context, TextView tv);

    String getResourceString(int resourceID, Context context);

    boolean isOnline(Context context);

    int getColorWrapper(Context context, int colorID);

    void showView(Activity mActivity, int resID, boolean isVisible);
}
