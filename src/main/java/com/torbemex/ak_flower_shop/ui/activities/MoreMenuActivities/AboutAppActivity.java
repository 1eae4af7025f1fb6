/*
 * Shows a fixed about-app layout and sets up the bottom navigation bar so the account tab appears
 * selected while this screen is open.
 */
package com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities;


import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;

public class AboutAppActivity extends BaseActivity {

    @Override
    public int myView() {
        return R.layout.activity_more_about_app;
    }


    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView() {
        bottomNavigationView = findViewById(R.id.navigation);
        // The tab is selected before the listener is attached, so this first selection never
        // reaches the inherited navigation listener.
        bottomNavigationView.setSelectedItemId(R.id.navigation_account);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }
}
