/*
 * Sets up the fields every screen shares before the subclass runs: the app object, a fresh
 * AppUtilities and an AppPreference, with context pointing at the activity itself. The dialog
 * callbacks only dismiss the dialog, and screens override the ones they need, as SplashActivity
 * does to retry after a connection alert. onChange refreshes the cart badge in whichever layout
 * the screen has set.
 */
package com.torbemex.ak_flower_shop.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.callback.CartIListChangeListener;
import com.torbemex.ak_flower_shop.ui.callback.DialogActionListener;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

/**
 * Base of every screen: applies the chosen language, sets the screen's layout from myView() and
 * then calls activityCreated(). Inner screens hand their bottom bar to
 * mOnNavigationItemSelectedListener, which goes back to the main screen on the tapped tab.
 */
public abstract class BaseActivity extends AppCompatActivity implements DialogActionListener, CartIListChangeListener {
    protected Context context = null;
    protected AK_FlowerApp ak_flowerApp = null;
    protected AppUtilities appUtilities = null;
    protected AppPreference appPreference = null;
    protected BottomNavigationView bottomNavigationView = null;

    public abstract int myView();

    public abstract void activityCreated();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ak_flowerApp = (AK_FlowerApp) getApplication();
        appUtilities = new AppUtilities();
        appPreference = new AppPreference(this);
        // Runs before setContentView, so the layout is inflated only after the stored language
        // ("en" when none was chosen) has been passed to the app.
        ak_flowerApp.updateLanguage(this, appPreference.getAppLanguage());
        setContentView(myView());
        // Comes last, after the layout is set, so subclasses can look up their views here.
        activityCreated();
    }

    protected BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("id", item.getItemId());
            // The tapped item id travels as the "id" extra. CLEAR_TOP brings back an existing main
            // screen and closes the screens above it instead of stacking a new one, and this
            // screen then finishes as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            closeActivity();
            return true;
        }
    };

    public void closeActivity() {
        finish();
    }

    /**
     * Has the public void method(View) shape that an android:onClick layout attribute calls.
     */
    public void onBackButtonClick(View view) {
        closeActivity();
    }

    @Override
    public void onChange() {
        ak_flowerApp.setBadge(findViewById(R.id.tv_badge_counter));
    }

    @Override
    public void successCallback(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }

    @Override
    public void errorCallback(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }

    @Override
    public void internetConnectionCallback(AlertDialog alertDialog) {
        alertDialog.dismiss();
    }
}
