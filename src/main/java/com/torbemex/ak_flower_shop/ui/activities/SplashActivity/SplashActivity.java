package com.torbemex.ak_flower_shop.ui.activities.SplashActivity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;

/**
 * Launcher: starts loading the splash banners, then opens the main screen on the home tab after a
 * short pause, whether or not the server has answered. The view model is static so that the main
 * screen can show the banners when they arrive.
 */
public class SplashActivity extends BaseActivity {
    /**
     * In milliseconds. The main screen opens this long after loading starts, whether or not the
     * data has arrived.
     */
    private static final int SPLASH_TIME_OUT = 2000;
    /**
     * Static so it outlives this activity, which finishes as soon as the main screen starts.
     */
    public static SplashViewModel splashViewModel = null;

    @Override
    public int myView() {
        return R.layout.activity_splash;
    }

    @Override
    public void activityCreated() {
        ak_flowerApp.showFullScreen(this, true);
        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
        splashViewModel.init(context, ak_flowerApp, appUtilities);
        start();
    }

    private void start() {
        // Nothing is loaded and no timer starts while offline. The dialog's callback calls start()
        // again.
        if (appUtilities.isOnline(context)) {
            splashViewModel.loadData();
            // The Handler posts to the main looper, so the runnable runs on the UI thread after
            // the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("id", R.id.navigation_home);
                    startActivity(intent);
                    // Finishing the splash keeps it out of the back stack.
                    closeActivity();
                }
            }, SPLASH_TIME_OUT);
        } else {
            appUtilities.showInternetAlertDialog(context);
        }
    }

    @Override
    public void internetConnectionCallback(AlertDialog alertDialog) {
        alertDialog.dismiss();
        // Retries after each dismissal, so the app stays on the splash until it finds a
        // connection.
        start();
    }
}
