/*
 * Runs the app's main screen, where a bottom navigation bar drives a pager that cannot be swiped
 * and shows pages 0 to 4, while a shared MainViewModel loads the home data. On creation,
 * initializeView wires the views, the adapter and the listeners, then picks the starting tab from
 * the intent's "id" or "Fragment" extra, or falls back to home. Selecting a tab first hides the
 * header and the account panel, then either moves the pager or, for a logged-in user on the
 * account tab, shows the account panel instead. Public click handlers open account screens, retry
 * the home load, or log out by restarting this activity on the account tab.
 */
package com.torbemex.ak_flower_shop.ui.activities.MainActivity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.SplashModel;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.activities.CartActivities.DeliveryAddressActivity;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.AboutAppActivity;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.MyOrdersHistoryActivity;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.UpdatePasswordActivity;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.ViewProfileActivity;
import com.torbemex.ak_flower_shop.ui.activities.SplashActivity.SplashActivity;
import com.torbemex.ak_flower_shop.ui.adapters.BottomNavMenuPagerAdapter;
import com.torbemex.ak_flower_shop.ui.custom.CustomViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private CustomViewPager mViewPager = null;
    public LinearLayout ll_header = null;
    private BottomNavMenuPagerAdapter bottomNavMenuPagerAdapter;
    /**
     * Static, so it can be read without an instance, and each MainActivity that runs
     * initializeView assigns it again.
     */
    public static MainViewModel mainViewModel;
    LinearLayout rl_account;

    @Override
    public void activityCreated() {
        Log.i("TestActivity", "Created");
        initializeView();
    }


    public void initializeView() {

        // ViewModelProviders hands back the same MainViewModel for this activity across
        // configuration changes. Because init runs every time, it replaces that model's LiveData
        // holders.
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mainViewModel.init(context, ak_flowerApp, appUtilities);
        bottomNavigationView = findViewById(R.id.navigation);
        mViewPager = findViewById(R.id.container2);
        ll_header = findViewById(R.id.header);
        rl_account = findViewById(R.id.rl_account);

        bottomNavMenuPagerAdapter = new BottomNavMenuPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(bottomNavMenuPagerAdapter);
        // A limit of 1 keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setPagingEnabled(false);

        // This listener must be set before the setSelectedItemId calls below, so that those
        // selections run it and move the pager.
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnTabSelectedListener);
        // Reselecting the current tab does nothing
        bottomNavigationView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
            }
        });

        // The "id" extra holds a menu item id, and -1 means it is absent. For example,
        // onLogoutButtonClick puts navigation_account here, so the restarted screen opens on the
        // account tab.
        if (getIntent().getIntExtra("id", -1) != -1) {
            bottomNavigationView.setSelectedItemId(getIntent().getIntExtra("id", -1));
        } else {
            bottomNavigationView.setSelectedItemId(R.id.navigation_home);
        }
        // getStringExtra is null both without this extra and without any extras at all.
        if(getIntent().getStringExtra("Fragment") != null) {
            // A "Fragment" extra overrides the tab chosen above. Any value other than these two
            // names leaves that choice unchanged.
            if(getIntent().getExtras().getString("Fragment").equals("AccountFragment")) {
                bottomNavigationView.setSelectedItemId(R.id.navigation_account);
            } else if(getIntent().getExtras().getString("Fragment").equals("HomeFragment")) {
                bottomNavigationView.setSelectedItemId(R.id.navigation_home);
            }
        }

        // Splash banners are observed only when SplashActivity's static view model is set.
        if (SplashActivity.splashViewModel != null) {
            SplashActivity.splashViewModel.getSplashBanners().observe(this, new Observer<ArrayList<SplashModel>>() {
                        @Override
                        public void onChanged(@Nullable ArrayList<SplashModel> splashModelList) {
                            // isFirstTimeAdsShow lives on the application object. The ad dialog
                            // therefore shows at most once for that object, even if this activity
                            // is recreated or the banner list changes again.
                            if (splashModelList.size() > 0 && !ak_flowerApp.isFirstTimeAdsShow) {
                                ak_flowerApp.isFirstTimeAdsShow = true;
                                appUtilities.showAdsAlertDialog(MainActivity.this, ak_flowerApp, splashModelList);
                            }
                        }
                    }
            );
        }

    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnTabSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Both views are hidden before the switch, so each tab starts with no header and no
            // account panel.
            ll_header.setVisibility(View.GONE);
            rl_account.setVisibility(View.GONE);

            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Only the home tab passes smooth scroll explicitly. The other tabs use the
                    // one-argument setCurrentItem.
                    mViewPager.setCurrentItem(0, true);
                    return true;
                case R.id.navigation_occasions:
                    mViewPager.setCurrentItem(1);
                    return true;
                case R.id.navigation_account:
                    // For a logged-in user the pager stays on its current page and only rl_account
                    // is shown. Otherwise the pager moves to page 2.
                    if (appPreference.getIsLogin()) {
                        if (rl_account.getVisibility() != View.VISIBLE) {
                            rl_account.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_header.setVisibility(View.GONE);
                        mViewPager.setCurrentItem(2);
                    }
                    return true;
                case R.id.navigation_notifications:
                    mViewPager.setCurrentItem(3);
                    return true;
                case R.id.navigation_cart:
                    mViewPager.setCurrentItem(4);
                    return true;
            }
            // Returning false for an unknown id tells BottomNavigationView not to mark that item
            // as selected.
            return false;
        }
    };

    /**
     * Reloads only while the home or occasions tab is selected. On any other tab the click does
     * nothing.
     */
    public void onRetryButtonClick(View view) {
        if (bottomNavigationView.getSelectedItemId() == R.id.navigation_home
                || bottomNavigationView.getSelectedItemId() == R.id.navigation_occasions) {

            mainViewModel.loadData();
        }
    }

    public void onViewProfileButtonClick(View view) {
        startActivity(new Intent(this, ViewProfileActivity.class));
    }

    public void onMyOrderButtonClick(View view) {
        startActivity(new Intent(this, MyOrdersHistoryActivity.class));
    }

    public void onChangePasswordButtonClick(View view) {
        startActivity(new Intent(this, UpdatePasswordActivity.class));
    }

    public void onDeliveryAddressButtonClick(View view) {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // Passes the account tab id under "nav_id".
        intent.putExtra("nav_id", R.id.navigation_account);
        startActivity(intent);
    }

    public void onAboutAppButtonClick(View view) {
        startActivity(new Intent(this, AboutAppActivity.class));
    }

    /**
     * Order: closeActivity, then the logout on appPreference, a cart size reset to 0, and a new
     * MainActivity started with "id" set to the account tab. FLAG_ACTIVITY_CLEAR_TOP clears any
     * activities above an existing MainActivity in the task.
     */
    public void onLogoutButtonClick(View view) {
        closeActivity();
        appPreference.logoutUser();
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("id", R.id.navigation_account);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ak_flowerApp.setCartSize(0);
        startActivity(i);
    }

    @Override
    public int myView() {
        return R.layout.activity_main;
    }

}
