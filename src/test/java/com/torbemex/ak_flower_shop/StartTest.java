/*
 * Covers how the app starts. The launcher opens the main screen on the home tab and shows the ads
 * dialog of splash banners only for the first start in a process. The main screen built without
 * extras also opens on home. With no network, the splash screen shows a try-again dialog and goes
 * on to the main screen once the network is back. The offline test saves the original network info
 * and restores it before pressing try again.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.activities.SplashActivity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheMainScreenOnHomeAndShowsTheSplashBannersOnce() throws Exception {
        Activity main = startApp();
        assertTrue(main instanceof MainActivity);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The bottom navigation has five tabs, with home selected at start.
        assertEquals(5, navigation.getMenu().size());
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());

        // The ads dialog appears only after the banners load, so it is waited for rather than read
        // at once.
        waitFor("the ads dialog", () -> latestDialog() != null && latestDialog().isShowing());
        Dialog ads = latestDialog();
        // Each of the three banners is one page of the dialog's pager.
        assertEquals(3, ((ViewPager) ads.findViewById(R.id.view_pager)).getAdapter().getCount());
        ads.findViewById(R.id.img_cancel).performClick();

        // A second start in the same process shows the main screen without the dialog again.
        startApp();
        // Waiting until the banners are loaded again gives the second start its chance to show a
        // dialog before the check.
        waitFor("the splash banners again", () -> SplashActivity.splashViewModel.getSplashBanners().getValue() != null);
        // No new dialog was created, and the closed one stayed closed.
        assertSame(ads, latestDialog());
        assertFalse(ads.isShowing());
    }

    @Test
    public void theMainScreenStartedWithoutExtrasOpensOnHome() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void offlineTheSplashAsksToTryAgainAndThenOpensTheMainScreen() throws Exception {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored before try again is pressed.
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        connectivity.setActiveNetworkInfo(null);
        // Both the active network and the network list are cleared, so the splash screen sees no
        // connection by either check.
        connectivity.clearAllNetworks();
        Activity splash = StartApp.launch();
        Dialog noInternet = latestDialog();
        assertTrue(noInternet.isShowing());
        // The dialog's text is read from its decor view because the dialog is not an activity.
        assertEquals(string(R.string.no_internet_connection), text(noInternet.getWindow().getDecorView(), R.id.tv_description));

        connectivity.setActiveNetworkInfo(network);
        noInternet.findViewById(R.id.btn_tryagain).performClick();
        // Once the network is back, try again opens the main screen from the splash screen.
        assertTrue(follow(splash) instanceof MainActivity);
    }
}
