/*
 * Builds and shows the app's dialogs: a plain progress dialog, a loader, a no-internet prompt, an
 * error prompt and an ad pager with page dots. It also shows or hides a view. The prompt and ad
 * methods first ask the AK_FlowerApp util component to inject appUtilities, then use it for
 * localized texts, so the application context must be an AK_FlowerApp. The no-internet and error
 * prompts also cast the context to DialogActionListener and pass it the dialog when Try Again is
 * pressed. Every dialog is non-cancelable, so back presses and outside touches do not close it.
 */
package com.torbemex.ak_flower_shop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.SplashModel;
import com.torbemex.ak_flower_shop.ui.adapters.SplashPagerAdapter;
import com.torbemex.ak_flower_shop.ui.callback.DialogActionListener;

import java.util.ArrayList;

import javax.inject.Inject;

public class DialogUtil {

    /**
     * This field is filled only by the inject(this) calls at the start of the prompt and ad
     * methods, so it is null until one of them has run.
     */
    @Inject
    protected AppUtilities appUtilities;


    /**
     * resID must exist in the activity's current layout, or findViewById returns null and this
     * throws. GONE, unlike INVISIBLE, also frees the view's layout space.
     */
    public void showView(Activity mActivity, int resID, boolean isVisible) {
        if (isVisible) {
            mActivity.findViewById(resID).setVisibility(View.VISIBLE);
        } else {
            mActivity.findViewById(resID).setVisibility(View.GONE);
        }
    }

    /**
     * Only builds the dialog with the please-wait text; the caller must show and later dismiss it.
     * The text comes from the context's own resources, not from the saved app language.
     */
    public ProgressDialog showDefaultProgressDialog(Context context) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getResources().getString(R.string.pleasewait));
        mProgressDialog.setCancelable(false);
        return mProgressDialog;

    }

    /**
     * Unlike the default version, this dialog is shown before it is returned, so the caller only
     * has to dismiss it. A freshly created dialog is never already showing, so show() runs on
     * every call.
     */
    public Dialog showCustomProgressDialog(Context context) {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = layoutInflater.inflate(R.layout.dialog_loader, null);
        dialogbuilder.setView(dialogview);
        dialogbuilder.setCancelable(false);
        final AlertDialog alertDialog = dialogbuilder.create();
        if (!alertDialog.isShowing())
            alertDialog.show();
        return alertDialog;
    }

    public AlertDialog showInternetAlertDialog(Context context) {
        ((AK_FlowerApp) context.getApplicationContext()).getUtilComponent().inject(this);

        // Throws ClassCastException unless the passed context implements DialogActionListener.
        final DialogActionListener dialogActionListener = (DialogActionListener) context;
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = layoutInflater.inflate(R.layout.dialog_no_internet_connection, null);

        TextView tvTitle = dialogview.findViewById(R.id.tv_title);
        TextView tvDescription = dialogview.findViewById(R.id.tv_description);
        TextView tvDetailDescription = dialogview.findViewById(R.id.tv_detail_description);
        Button btnTryAgain = dialogview.findViewById(R.id.btn_tryagain);

        // The texts go through appUtilities, so they follow the language saved in preferences
        // rather than the system locale.
        tvTitle.setText(appUtilities.getResourceString(R.string.oops, context));
        tvDescription.setText(appUtilities.getResourceString(R.string.no_internet_connection, context));
        tvDetailDescription.setText(appUtilities.getResourceString(R.string.no_internet_connection_please_try_again_later, context));
        btnTryAgain.setText(appUtilities.getResourceString(R.string.try_again, context));
        dialogbuilder.setView(dialogview);
        dialogbuilder.setCancelable(false);
        final AlertDialog alertDialog = dialogbuilder.create();

        // The button does not dismiss the dialog; the listener gets the dialog and decides whether
        // to close it after retrying.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogActionListener.internetConnectionCallback(alertDialog);
            }
        });

        if (!alertDialog.isShowing())
            alertDialog.show();

        return alertDialog;
    }

    public AlertDialog showErrorAlertDialog(Context context, String message) {
        ((AK_FlowerApp) context.getApplicationContext()).getUtilComponent().inject(this);
        // As in the no-internet prompt, the context must implement DialogActionListener, or this
        // cast throws.
        final DialogActionListener dialogActionListener = (DialogActionListener) context;
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = layoutInflater.inflate(R.layout.dialog_error, null);
        TextView tvTitle = dialogview.findViewById(R.id.tv_title);
        TextView tvDescription = dialogview.findViewById(R.id.tv_description);
        TextView imgCancel = dialogview.findViewById(R.id.img_cancel);
        Button btnTryAgain = dialogview.findViewById(R.id.btn_tryagain);
        TextView tvCancel = dialogview.findViewById(R.id.tv_cancel);
        dialogbuilder.setView(dialogview);
        dialogbuilder.setCancelable(false);
        final AlertDialog alertDialog = dialogbuilder.create();

        // String concatenation turns a null message into the literal text null instead of passing
        // null to setText.
        tvDescription.setText("" + message);
        tvTitle.setText(appUtilities.getResourceString(R.string.error, context));
        btnTryAgain.setText(appUtilities.getResourceString(R.string.try_again, context));


        // The cancel icon and the cancel text only dismiss; Try Again is the only control that
        // reaches the listener, through errorCallback.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogActionListener.errorCallback(alertDialog);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        if (!alertDialog.isShowing())
            alertDialog.show();

        return null;
    }


    /**
     * pagerList feeds both the pager adapter and the dot row, so its size fixes the number of
     * pages and dots.
     */
    public AlertDialog showAdsAlertDialog(final Activity activity, AK_FlowerApp app, ArrayList<SplashModel> pagerList) {
        ((AK_FlowerApp) activity.getApplicationContext()).getUtilComponent().inject(this);

        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogview = layoutInflater.inflate(R.layout.dialog_ads, null);

        Button imgCancel = dialogview.findViewById(R.id.img_cancel);
        final ViewPager viewPager = dialogview.findViewById(R.id.view_pager);
        SplashPagerAdapter splashPagerAdapter = new SplashPagerAdapter(activity, app, pagerList);
        viewPager.setAdapter(splashPagerAdapter);

        final LinearLayout llPager = dialogview.findViewById(R.id.layoutDots);
        // The dots are drawn once for page 0 before any swipe and then redrawn on every page
        // selection. An empty list gives no dots.
        addBottomDots(activity, llPager, 0, pagerList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
            @Override
            public void onPageSelected(int i) {
                // Each selection rebuilds the whole dot row with index i highlighted; for three
                // pages and a swipe to index 1 this gives plain, highlighted, plain.
                addBottomDots(activity, llPager, i, pagerList.size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        dialogbuilder.setView(dialogview);
        dialogbuilder.setCancelable(false);
        final AlertDialog alertDialog = dialogbuilder.create();

        // Back presses and outside touches are disabled above, so this button is the only way to
        // close the ad dialog.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        if (!alertDialog.isShowing())
            alertDialog.show();

        return null;
    }

    /**
     * Clears llPager and adds size square dots of _9sdp each, then puts the highlight drawable on
     * the dot at position. When size is positive, position must be below size.
     */
    private void addBottomDots(Context context, LinearLayout llPager, int position, int size) {
        TextView[] dots = new TextView[size];
        llPager.removeAllViews();
        for (int j = 0; j < dots.length; j++) {
            dots[j] = new TextView(context);
            dots[j].setBackground(context.getResources().getDrawable(R.drawable.indicator_round));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) context.getResources().getDimension(R.dimen._9sdp),
                    (int) context.getResources().getDimension(R.dimen._9sdp));
            dots[j].setLayoutParams(layoutParams);

            llPager.addView(dots[j]);
        }
        // Skips the highlight for an empty list, where dots[position] would be out of range.
        if (dots.length > 0)
            dots[position].setBackground(context.getResources().getDrawable(R.drawable.indicator_round_higlight));

    }

}
