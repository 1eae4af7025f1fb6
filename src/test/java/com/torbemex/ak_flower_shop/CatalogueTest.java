/*
 * Exercises the catalogue side of the app: the home tab's banners, occasion strip and featured
 * items, the occasions tab, item lists and their filter screen, item detail with its gallery,
 * quantity counter and delivery dialog, and the language switch. Most tests begin with startHome
 * and move between screens with follow. The filter screen is the exception: it is built from the
 * recorded intent, and its result is handed back by hand. Helpers such as waitForRows, tapRow,
 * pageShowing and shownSlide run the looper until the views the app lays out later actually exist.
 * Two tests point the static ApiConstant.HOME_URL at an unreachable address and restore it in
 * finally.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.model.BannerModel;
import com.torbemex.ak_flower_shop.data.network.model.OccasionModel;
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.activities.ItemsActivities.ItemDetailActivity;
import com.torbemex.ak_flower_shop.ui.activities.ItemsActivities.ItemFiltersActivity;
import com.torbemex.ak_flower_shop.ui.activities.ItemsActivities.ItemsActivity;
import com.torbemex.ak_flower_shop.ui.activities.ItemsActivities.ZoomImageActivity;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainViewModelOld;
import com.torbemex.ak_flower_shop.ui.adapters.OccasionsPagerAdapter;
import com.torbemex.ak_flower_shop.ui.fragments.AccountFragment;
import com.torbemex.ak_flower_shop.ui.fragments.HomeFragment;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The catalogue: home and occasions tabs, the language switch, item lists, filters and item detail. */
public class CatalogueTest extends AppTestBase {

    // ---------------------------------------------------------------- each screen at work

    @Test
    public void homeTabShowsBannersOccasionsAndFeaturedItemsAndOpensAnOccasion() throws Exception {
        // startHome has already waited for the featured adapter to fill, so this reads the four
        // seeded featured items in server order.
        Activity main = startHome();
        assertEquals(Arrays.asList("Sunny Birthday Bouquet", "Twelve Red Roses", "Heart Rose Box", "Ivory Bouquet"),
                rowTitles(main.findViewById(R.id.rv_newArrivals)));
        // The featured list is laid out as a two-column grid.
        assertEquals(2, ((GridLayoutManager)
                ((RecyclerView) main.findViewById(R.id.rv_newArrivals)).getLayoutManager()).getSpanCount());

        // Three banners; the caption follows the shown banner.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.custom_indicator)).getChildCount());
        showsCaptionOfNextBanner(main.findViewById(R.id.slider), main.findViewById(R.id.tv_title));

        // The occasions strip: second page, third slot is the sixth occasion.
        ViewPager strip = main.findViewById(R.id.view_pager);
        // Page index 1 is the second page. At three occasions per page it holds the fourth to
        // sixth occasions: Congratulations, New Baby and Get Well.
        strip.setCurrentItem(1);
        View page = pageShowing(strip, "Congratulations");
        assertEquals("New Baby", text(page, R.id.tv_title2));
        // ll_occasion3 is the page's third slot, Get Well, whose category id 6 reaches the item
        // list as the catId extra.
        page.findViewById(R.id.ll_occasion3).performClick();
        Activity items = follow(main);
        assertTrue(items instanceof ItemsActivity);
        assertEquals("Get Well", text(items, R.id.tv_title));
        assertEquals("6", items.getIntent().getStringExtra("catId"));
        waitForRows(items.findViewById(R.id.rv_itemList), "Get Well Daisies");
    }

    @Test
    public void homeMenuSwitchesTheLanguageToArabicRightToLeft() throws Exception {
        // Switching the language changes the JVM default locale, so the old one is saved and
        // restored in finally to keep later tests in their own locale.
        Locale before = Locale.getDefault();
        try {
            Activity main = startHome();
            // Picking the current language only closes the dialog.
            Dialog dialog = openLanguageDialog(main.findViewById(R.id.toolbar));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.englishSelected).getVisibility());
            // The current language is picked again, so the dialog just closes and the activity is
            // not restarted.
            dialog.findViewById(R.id.englishText).performClick();
            dialog.findViewById(R.id.change).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(main.isFinishing());

            dialog = openLanguageDialog(main.findViewById(R.id.toolbar));
            dialog.findViewById(R.id.arabicText).performClick();
            dialog.findViewById(R.id.change).performClick();
            // Choosing Arabic finishes the main activity and starts a new one. That new
            // MainActivity opens on the home tab, right-to-left, with "ar" stored in the
            // preferences.
            assertTrue(main.isFinishing());
            Activity arabic = follow(main);
            assertTrue(arabic instanceof MainActivity);
            assertEquals(R.id.navigation_home, ((BottomNavigationView) arabic.findViewById(R.id.navigation)).getSelectedItemId());
            assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
            // An Arabic label among the screen's texts shows that the resources were reloaded in
            // the new locale.
            assertTrue(StartApp.texts(arabic.getWindow().getDecorView()).contains("المنتجات المميزة"));
            assertEquals("ar", new AppPreference(arabic).getAppLanguage());

            // The signed-out account tab's menu switches back and reopens on the account tab.
            tab(arabic, R.id.navigation_account);
            // The account tab has its own toolbar inside AccountFragment's view, so the language
            // menu is reached through that fragment.
            dialog = openLanguageDialog(fragmentView(arabic, AccountFragment.class).findViewById(R.id.toolbar));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.arabicSelected).getVisibility());
            dialog.findViewById(R.id.englishText).performClick();
            dialog.findViewById(R.id.change).performClick();
            Activity english = follow(arabic);
            // Switching from the account tab reopens the new main screen on that same tab, now
            // left-to-right.
            assertEquals(R.id.navigation_account, ((BottomNavigationView) english.findViewById(R.id.navigation)).getSelectedItemId());
            assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
            assertTrue(StartApp.texts(english.getWindow().getDecorView()).contains("Account"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void monthNamesOfTheChosenLanguageAreCutToThreeCharactersAtMost() throws Exception {
        Locale before = Locale.getDefault();
        // updateLanguage sets the app's language, and getMonthForInt takes a zero-based month, so
        // 2 is March and gives "Mar" in English.
        AK_FlowerApp app = (AK_FlowerApp) RuntimeEnvironment.getApplication();
        try {
            app.updateLanguage(app, "en");
            assertEquals("Mar", app.getMonthForInt(2));
            // Japanese month names are two characters long.
            app.updateLanguage(app, "ja");
            // A month name shorter than the three-character limit comes back whole.
            assertEquals("3\u6708", app.getMonthForInt(2));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void occasionsTabListsAllOccasionsAndOpensOne() throws Exception {
        Activity main = startHome();
        tab(main, R.id.navigation_occasions);
        RecyclerView grid = main.findViewById(R.id.rv_occasions);
        // All seven occasions are checked, and waitForRows scrolls to each one so every row gets
        // laid out.
        waitForRows(grid, "Birthday", "Love & Romance", "Anniversary", "Congratulations", "New Baby", "Get Well", "Thank You");
        // Position 3 is the fourth occasion, Congratulations.
        tapRow(grid, 3);
        Activity items = follow(main);
        assertEquals("Congratulations", text(items, R.id.tv_title));
        waitForRows(items.findViewById(R.id.rv_itemList), "Bright Success Box");
    }

    @Test
    public void filtersNarrowTheItemListAndAnEmptyResultShowsNoData() throws Exception {
        Activity items = openOccasion(startHome(), "Love & Romance");
        RecyclerView list = items.findViewById(R.id.rv_itemList);
        waitForRows(list, "Twelve Red Roses", "Heart Rose Box", "Blush Vase");

        // openFilters builds the filter screen from the intent the item list started for a result.
        Activity filters = openFilters(items);
        assertEquals(Arrays.asList("Under 10 KWD", "10 - 20 KWD", "20 - 40 KWD", "40 KWD and above"),
                rowTitles(filters.findViewById(R.id.rv_itemPrice)));
        assertEquals(Arrays.asList("Bouquet", "Box arrangement", "Vase arrangement", "Basket"),
                rowTitles(filters.findViewById(R.id.rv_itemType)));
        // Price row 1 is 10 - 20 KWD and type row 0 is Bouquet. Of the three Love & Romance items,
        // only Twelve Red Roses matches both.
        tapRow(filters.findViewById(R.id.rv_itemPrice), 1);
        tapRow(filters.findViewById(R.id.rv_itemType), 0);
        // The filter result goes back to the item list, which reloads with the chosen filters.
        apply(items, filters);
        waitForRows(list, "Twelve Red Roses");
        assertEquals(View.GONE, items.findViewById(R.id.layoutNoData).getVisibility());

        filters = openFilters(items);
        // Price row 3 is 40 KWD and above, and the reloaded list is expected to come back empty
        // and show the no-data view.
        tapRow(filters.findViewById(R.id.rv_itemPrice), 3);
        apply(items, filters);
        waitFor("the no-data view", () -> items.findViewById(R.id.layoutNoData).isShown());
    }

    @Test
    public void itemDetailShowsTheItemItsGalleryAndAddsItToTheCart() throws Exception {
        signInAsDemo();
        Activity detail = openFeatured(startHome(), 0);
        assertEquals("Sunny Birthday Bouquet", text(detail, R.id.tv_title));
        // The detail screen puts the currency before the amount, unlike the cart's "42.000 KWD".
        assertEquals("KWD 12.000", text(detail, R.id.tv_price));
        assertEquals("Yellow roses and gerberas wrapped in kraft paper.", text(detail, R.id.tv_description));
        assertEquals("Height 45 cm, width 30 cm", text(detail, R.id.tv_attribute));
        // The badge sits on the top bar's cart control; the screen has no bottom bar.
        assertFalse(detail.findViewById(R.id.tv_badge_counter).isShown());
        assertNull(detail.findViewById(R.id.navigation));

        // The gallery: a tap on the second image shows it full screen; the back control leaves.
        SliderLayout gallery = detail.findViewById(R.id.slider);
        // Three indicator dots mean the gallery has its three images.
        waitFor("the gallery", () -> ((ViewGroup) detail.findViewById(R.id.custom_indicator)).getChildCount() == 3);
        // Position 1 is the second image, whose URL is then expected to end in product-101-2.png.
        gallery.setCurrentPosition(1, false);
        // shownSlide finds the pager child that is scrolled into view, since the pager also keeps
        // neighbouring slides.
        shownSlide(gallery).performClick();
        Activity zoom = follow(detail);
        assertTrue(zoom instanceof ZoomImageActivity);
        assertTrue(zoom.getIntent().getStringExtra("image_url").endsWith("/images/product-101-2.png"));
        // The back control is matched by its text or content description.
        tapText(zoom, string(R.string.scr_back));
        assertTrue(zoom.isFinishing());

        // Two taps from the starting quantity of 1 give 3.
        detail.findViewById(R.id.tv_increment).performClick();
        detail.findViewById(R.id.tv_increment).performClick();
        assertEquals("3", text(detail, R.id.tv_counter));

        // buy waits for the gallery to load before pressing buy, then returns the delivery dialog
        // once its time list has rows.
        Dialog calendar = buy(detail);
        LinearLayout days = calendar.findViewById(R.id.ll_root);
        // Five delivery days, each tagged with its index, which findViewWithTag uses below.
        assertEquals(5, days.getChildCount());
        RecyclerView times = calendar.findViewById(R.id.rv_delivery_time);
        assertEquals(Arrays.asList("Between 09:00 AM - 12:00 PM", "Between 12:00 PM - 03:00 PM",
                "Between 03:00 PM - 06:00 PM", "Between 06:00 PM - 09:00 PM"), rowTexts(times, R.id.tv_range));
        // Tag 1 picks the second day and time row 1 picks 12:00 PM - 03:00 PM. The server's cart
        // line must record both, with the date checked against the server's own slot list.
        days.findViewWithTag(1).performClick();
        tapRow(times, 1);
        calendar.findViewById(R.id.btn_submit).performClick();
        // The success dialog is told apart from the delivery dialog by its view-cart control.
        waitFor("the success dialog", () -> latestDialog().findViewById(R.id.tv_viewCart) != null);
        Dialog success = latestDialog();
        assertEquals(string(R.string.item_added_to_your_cart), text(success.getWindow().getDecorView(), R.id.tv_description));
        // One cart line, so the badge on the top bar's cart control reads 1 and is now shown.
        assertEquals("1", text(detail, R.id.tv_badge_counter));
        assertTrue(detail.findViewById(R.id.tv_badge_counter).isShown());

        // The cart is read from the server with the order id that the app stored when it added the
        // line.
        JSONObject line = cartLines().getJSONObject(0);
        assertEquals("101", line.getString("PRO_ID"));
        assertEquals("3", line.getString("TB_QTY"));
        assertEquals(deliveryDay(1), line.getString("DELIVERY_DATE"));
        assertEquals("12:00 PM - 03:00 PM", line.getString("TB_DELIVERY_TIME"));

        // View cart opens the main screen's cart tab.
        success.findViewById(R.id.tv_viewCart).performClick();
        // View cart finishes the item screen and starts the main screen on its cart tab.
        assertTrue(detail.isFinishing());
        Activity main = follow(detail);
        assertEquals(R.id.navigation_cart, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void innerScreenBottomBarReturnsToTheMainScreenOnTheTappedTab() throws Exception {
        Activity items = openOccasion(startHome(), "Birthday");
        ((BottomNavigationView) items.findViewById(R.id.navigation)).findViewById(R.id.navigation_notifications).performClick();
        // peekNextStartedActivity reads the started intent without removing it, so follow can
        // still build that activity afterwards.
        Intent intent = shadowOf(items).peekNextStartedActivity();
        // The tapped tab's menu id travels as the "id" extra, and FLAG_ACTIVITY_CLEAR_TOP brings
        // back an existing main screen rather than stacking another.
        assertEquals(R.id.navigation_notifications, intent.getIntExtra("id", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(items.isFinishing());
        Activity main = follow(items);
        assertTrue(main instanceof MainActivity);
        assertEquals(R.id.navigation_notifications, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        // The notifications tab is page 3 of the main screen's pager.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.container2)).getCurrentItem());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void occasionStripHasOnePageAndOneDotPerThreeOccasions() throws Exception {
        Activity main = startHome();
        ViewPager strip = main.findViewById(R.id.view_pager);
        // Seven occasions at three per page need three pages (3 + 3 + 1) and three dots.
        assertEquals(3, strip.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.layoutDots)).getChildCount());
        // The last page holds only the seventh occasion.
        strip.setCurrentItem(2);
        View last = pageShowing(strip, "Thank You");
        // The last page's unused second and third slots are hidden, not left blank.
        assertEquals(View.GONE, last.findViewById(R.id.tv_title2).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.tv_title3).getVisibility());

        ArrayList<OccasionModel> six = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            // Six occasions fill exactly two pages, so no empty third page is added.
            six.add(new OccasionModel("" + i, true, "Occasion " + i, "f004"));
        }
        assertEquals(2, new OccasionsPagerAdapter(main, (AK_FlowerApp) main.getApplication(), six, null).getCount());
    }

    @Test
    public void bannerCaptionStaysOnTheHomeTabWhenItsPageIsRebuilt() throws Exception {
        Activity main = startHome();
        tab(main, R.id.navigation_occasions);
        waitForRows(main.findViewById(R.id.rv_occasions), "Birthday", "Love & Romance", "Anniversary",
                "Congratulations", "New Baby", "Get Well", "Thank You");
        // Leaving for the account tab and coming back to home is expected to rebuild the home
        // fragment's view, so the caption is read from the new view.
        tab(main, R.id.navigation_account);
        tab(main, R.id.navigation_home);
        View home = fragmentView(main, HomeFragment.class);
        TextView caption = home.findViewById(R.id.tv_title);
        showsCaptionOfNextBanner(home.findViewById(R.id.slider), caption);
        // The occasions list also has tv_title views, and the caption text must not turn up there.
        assertFalse(StartApp.texts(main.findViewById(R.id.rv_occasions)).contains(caption.getText().toString()));
    }

    @Test
    public void aLongerBannerListGivesItsNewPagesTheirCaptions() throws Exception {
        Activity main = startHome();
        ArrayList<BannerModel> four = new ArrayList<>();
        for (String caption : new String[]{"One", "Two", "Three", "Four"}) {
            four.add(new BannerModel(caption, ApiConstant.BASE_URL + "images/banner-" + caption + ".png", caption));
        }
        ((MutableLiveData<ArrayList<BannerModel>>) MainActivity.mainViewModel.getBanner()).setValue(four);
        SliderLayout slider = main.findViewById(R.id.slider);
        // Stepping through position 2 to 3 lands on the new fourth page, whose caption must be
        // Four.
        slider.setCurrentPosition(2, false);
        slider.setCurrentPosition(3, false);
        assertEquals("Four", text(fragmentView(main, HomeFragment.class), R.id.tv_title));
    }

    @Test
    public void quantityStaysBetweenOneAndAHundred() throws Exception {
        Activity detail = openFeatured(startHome(), 1);
        // Decrement at the starting quantity of 1 leaves it at 1.
        detail.findViewById(R.id.tv_decrement).performClick();
        assertEquals("1", text(detail, R.id.tv_counter));
        // 105 taps from 1 would pass 100, but the counter stops at 100, and one decrement then
        // gives 99.
        for (int i = 0; i < 105; i++) {
            detail.findViewById(R.id.tv_increment).performClick();
        }
        assertEquals("100", text(detail, R.id.tv_counter));
        detail.findViewById(R.id.tv_decrement).performClick();
        assertEquals("99", text(detail, R.id.tv_counter));
    }

    @Test
    public void badgeShowsNinePlusFromTenCartLines() throws Exception {
        signInAsDemo();
        // Nine lines are added on the server, and the purchase below adds the tenth.
        for (String product : new String[]{"102", "103", "201", "202", "203", "301", "302", "401", "501"}) {
            addToCart(product, "1");
        }
        Activity main = startHome();
        Activity detail = openFeatured(main, 0);
        Dialog calendar = buy(detail);
        ((ViewGroup) calendar.findViewById(R.id.ll_root)).findViewWithTag(0).performClick();
        tapRow(calendar.findViewById(R.id.rv_delivery_time), 0);
        calendar.findViewById(R.id.btn_submit).performClick();
        waitFor("the badge", () -> detail.findViewById(R.id.tv_badge_counter).isShown());
        // The item screen shows the whole count; where setBadge alone sets the badge it reads "9+".
        assertEquals("10", text(detail, R.id.tv_badge_counter));
        assertEquals(10, cartLines().length());
        // Continue closes the dialog and stays on the item.
        Dialog success = latestDialog();
        success.findViewById(R.id.tv_continue).performClick();
        assertFalse(success.isShowing());
        assertFalse(detail.isFinishing());
        // The item screen is closed by hand, and the main screen's badge is expected to read 9+
        // for ten lines once the cart tab is selected.
        detail.finish();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cart);
        waitFor("the main screen's badge", () -> "9+".equals(text(main, R.id.tv_badge_counter)));
    }

    @Test
    public void buyRefusesToSubmitWithoutADateOrATime() throws Exception {
        signInAsDemo();
        Activity detail = openFeatured(startHome(), 0);
        Dialog calendar = buy(detail);
        // With nothing picked, submit asks for a date. With a date but no time, it asks for a
        // time.
        calendar.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.please_select_date), latestToast());
        ((ViewGroup) calendar.findViewById(R.id.ll_root)).findViewWithTag(0).performClick();
        calendar.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.please_select_time), latestToast());
        // A time picked for one date is dropped when another date shows its own times.
        tapRow(calendar.findViewById(R.id.rv_delivery_time), 0);
        ((ViewGroup) calendar.findViewById(R.id.ll_root)).findViewWithTag(1).performClick();
        // Clearing the toast record makes sure the check below sees a toast from this submit, not
        // the identical earlier one.
        ShadowToast.reset();
        calendar.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.please_select_time), latestToast());
        assertTrue(calendar.isShowing());
        // No line reached the server cart, so none of the refused submits sent a request.
        assertEquals(0, cartLines().length());
    }

    @Test
    public void buyWhileTheGalleryIsStillLoadingLoadsTheDeliveryDatesToo() throws Exception {
        signInAsDemo();
        Activity main = startHome();
        // The app's requests wait until the screen is open and buy is pressed.
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask the app starts while the screen opens and buy is pressed goes into this
        // list instead of running.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity detail;
        try {
            detail = openFeatured(main, 0);
            tapText(detail, string(R.string.scr_buy_now));
        } finally {
            // The default executor is back in place before the held tasks run, so tasks started
            // later run as usual.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // The held tasks run now, in the order they were queued.
        held.forEach(Runnable::run);
        waitFor("the delivery dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.ll_root) != null);
        // The delivery dialog still gets all five days, even though buy was pressed before any
        // request had run.
        assertEquals(5, ((ViewGroup) latestDialog().findViewById(R.id.ll_root)).getChildCount());
    }

    @Test
    public void guestBuyOpensTheAccountTab() throws Exception {
        // No sign-in here, so buy is pressed as a guest.
        Activity detail = openFeatured(startHome(), 0);
        tapText(detail, string(R.string.scr_buy_now));
        assertTrue(detail.isFinishing());
        Activity main = follow(detail);
        assertEquals(R.id.navigation_account, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        // The account tab is page 2 of the main screen's pager.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.container2)).getCurrentItem());
    }

    @Test
    public void serverDownShowsTheErrorAndNoDataViewsAndRetryReloads() throws Exception {
        // HOME_URL is a shared static, so it is saved and restored in finally.
        String home = ApiConstant.HOME_URL;
        ApiConstant.HOME_URL = "http://127.0.0.1:9/service1k.asmx/GET_HOME";
        Activity main;
        try {
            main = startApp();
            waitForToast(string(R.string.unable_to_contact_server_please_try_again_later));
            // Each home section shows its own no-data layout when the home request fails.
            for (int id : new int[]{R.id.layoutNoBanner, R.id.layoutNoOccasions, R.id.layoutNoFeaturedItem}) {
                assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
            }
            assertEquals(View.VISIBLE, main.findViewById(R.id.layoutNoOccasionsList).getVisibility());
        } finally {
            ApiConstant.HOME_URL = home;
        }
        // Retry runs after the URL is restored, so the request now reaches the server and fills
        // the featured items and banners.
        main.findViewById(R.id.btn_retry_featured).performClick();
        waitForRows(main.findViewById(R.id.rv_newArrivals), "Sunny Birthday Bouquet", "Twelve Red Roses", "Heart Rose Box", "Ivory Bouquet");
        assertEquals(View.GONE, main.findViewById(R.id.layoutNoFeaturedItem).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutNoBanner).getVisibility());
    }

    @Test
    public void theOlderHomeViewModelRetriesTheHomeRequestAndPublishesItsCategories() throws Exception {
        Activity main = startHome();
        MainViewModelOld old = new MainViewModelOld();
        // The older view model is set up by hand on the running activity. Plain Views stand in as
        // its progress and retry views, since the test only clicks retry.
        old.init(main, (AK_FlowerApp) main.getApplication(), new AppUtilities());
        View progress = new View(main);
        View retry = new View(main);
        old.getBanner(progress, retry);
        LiveData<ArrayList<OccasionModel>> occasions = old.getOccasion(progress, retry);
        old.getFeaturedItem(progress, retry);
        String home = ApiConstant.HOME_URL;
        ApiConstant.HOME_URL = "http://127.0.0.1:9/service1k.asmx/GET_HOME";
        try {
            // The test expects loadData's request to fail, so it must read the broken URL before
            // the finally block restores it.
            old.loadData(progress, retry);
        } finally {
            ApiConstant.HOME_URL = home;
        }
        waitForToast(string(R.string.unable_to_contact_server_please_try_again_later));
        // Clicking retry sends the request again to the restored URL, and the occasions LiveData
        // should then hold the server's seven categories.
        retry.performClick();
        waitFor("the server's categories", () -> occasions.getValue() != null && occasions.getValue().size() == 7
                && "Birthday".equals(occasions.getValue().get(0).getOcassionName()));
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app, closes the ads dialog and waits for the home tab's featured items. */
    private static Activity startHome() throws Exception {
        Activity main = startApp();
        // Each start of the app shows an ads dialog, and it is closed before the home tab is used.
        waitFor("the ads dialog", () -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.img_cancel).performClick();
        RecyclerView featured = main.findViewById(R.id.rv_newArrivals);
        waitFor("featured items", () -> featured.getAdapter() != null && featured.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Moves the banner slider on (it also moves by itself) and checks the caption is the shown banner's. */
    private static void showsCaptionOfNextBanner(SliderLayout slider, TextView caption) throws Exception {
        List<String> banners = Arrays.asList("Fresh flowers delivered the same day", "20% off selected bouquets this week",
                "Say it with roses");
        // moveNextPosition(false) moves on without animation, and the wait message names the
        // position and caption to help when it fails.
        slider.moveNextPosition(false);
        // The slider may also move by itself, so the expected caption is looked up from the
        // current position on every poll.
        waitFor("the caption of banner " + slider.getCurrentPosition() + " (shown: " + caption.getText() + ")",
                () -> banners.get(slider.getCurrentPosition()).equals(caption.getText().toString()));
    }

    private static Activity openOccasion(Activity main, String name) throws Exception {
        tab(main, R.id.navigation_occasions);
        RecyclerView grid = main.findViewById(R.id.rv_occasions);
        waitFor("occasion " + name, () -> rowTitles(grid).contains(name));
        // The title's index in the list is its adapter position, which tapRow waits for.
        tapRow(grid, rowTitles(grid).indexOf(name));
        return follow(main);
    }

    private static Activity openFeatured(Activity main, int position) throws Exception {
        tapRow(main.findViewById(R.id.rv_newArrivals), position);
        Activity detail = follow(main);
        assertTrue(detail instanceof ItemDetailActivity);
        return detail;
    }

    private static Activity openFilters(Activity items) throws Exception {
        tapText(items, string(R.string.scr_title_filter));
        // The filter screen was only recorded as started for a result, so it is built from that
        // intent and set up here.
        ShadowActivity.IntentForResult started = shadowOf(items).peekNextStartedActivityForResult();
        Activity filters = Robolectric.buildActivity(ItemFiltersActivity.class, started.intent).setup().get();
        waitFor("filter choices", () -> rowTitles(filters.findViewById(R.id.rv_itemType)).size() == 4);
        return filters;
    }

    /** Presses apply on the filter screen and hands its result back to the item list. */
    private static void apply(Activity items, Activity filters) throws Exception {
        tapText(filters, string(R.string.scr_apply));
        assertTrue(filters.isFinishing());
        // getNext removes the recorded request, so the next openFilters peeks the new one.
        // receiveResult then delivers the filters' result code and intent to the item list.
        ShadowActivity.IntentForResult started = shadowOf(items).getNextStartedActivityForResult();
        shadowOf(items).receiveResult(started.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
    }

    /** Presses buy and returns the delivery date and time dialog. */
    private static Dialog buy(Activity detail) throws Exception {
        // The gallery's no-data view going away means the item has loaded, which buy is expected
        // to need.
        waitFor("the gallery", () -> detail.findViewById(R.id.layoutNoBanner).getVisibility() == View.GONE);
        tapText(detail, string(R.string.scr_buy_now));
        waitFor("the delivery dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.rv_delivery_time) != null);
        Dialog calendar = latestDialog();
        waitFor("delivery times", () -> ((RecyclerView) calendar.findViewById(R.id.rv_delivery_time)).getChildCount() > 0);
        return calendar;
    }

    /** Picks change language in the toolbar's menu. */
    private static Dialog openLanguageDialog(Toolbar toolbar) {
        // The menu action is performed directly, without opening the overflow menu.
        toolbar.getMenu().performIdentifierAction(R.id.change_language, 0);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tab(Activity main, int tab) throws Exception {
        main.findViewById(R.id.navigation).findViewById(tab).performClick();
        // runUntil with a condition that never holds simply runs the main looper for 300 ms,
        // letting the tab switch and its fragments settle.
        StartApp.runUntil(() -> false, 300);
    }

    private static View fragmentView(Activity main, Class<? extends Fragment> type) {
        // Fragments whose view is gone are skipped, and the first live one of the type is used.
        for (Fragment fragment : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The strip page whose first slot shows the given occasion. */
    private static View pageShowing(ViewPager strip, String first) throws Exception {
        // A one-element array carries the found view out of the lambda, which can only capture
        // effectively final locals.
        View[] page = new View[1];
        waitFor("the page of " + first, () -> {
            for (int i = 0; i < strip.getChildCount(); i++) {
                // The pager's children are not in page order, so a page is recognised by the
                // occasion in its first slot.
                if (first.equals(text(strip.getChildAt(i), R.id.tv_title1))) {
                    page[0] = strip.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    /** The slide the gallery shows now. */
    private static View shownSlide(SliderLayout slider) throws Exception {
        ViewGroup pager = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        View[] shown = new View[1];
        waitFor("the shown slide", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The slide whose left edge matches the pager's scroll offset is the one in view.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown[0] = pager.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return shown[0];
    }

    private static void tapRow(RecyclerView list, int position) throws Exception {
        // A row has a view holder only once it is laid out. After the click the looper runs 100 ms
        // so the tap's work starts.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartApp.runUntil(() -> false, 100);
    }

    /** Taps the view showing the text (or described by it). */
    private static void tapText(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text or content description ignoring case, and the first match
        // is tapped.
        activity.getWindow().getDecorView().findViewsWithText(found, label,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse("no view with " + label, found.isEmpty());
        found.get(0).performClick();
    }

    private static List<String> rowTitles(RecyclerView list) {
        return rowTexts(list, R.id.tv_title);
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Positions with no laid-out holder give null, so rows past the screen come back as null.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? null : text(row.itemView, id));
        }
        return texts;
    }

    /** Waits for the list to hold the rows with these titles, scrolling to each. */
    private static void waitForRows(RecyclerView list, String... titles) throws Exception {
        // The row count is checked first, then each title in order.
        waitFor(titles.length + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == titles.length);
        for (int i = 0; i < titles.length; i++) {
            int position = i;
            // Scrolling to the row makes the list lay it out, so it gets a holder to read.
            list.scrollToPosition(position);
            waitFor("row " + titles[i] + " (shown: " + rowTitles(list) + ")", () -> list.findViewHolderForAdapterPosition(position) != null
                    && titles[position].equals(text(list.findViewHolderForAdapterPosition(position).itemView, R.id.tv_title)));
        }
    }

    /** The full date of the stand-in's delivery day at the index. */
    private static String deliveryDay(int index) throws Exception {
        // The index follows the server's own order of delivery slots, which the dialog's day tags
        // are expected to match.
        return call("GET_DELIVERY_SLOT", new JSONObject()).getJSONArray("data").getJSONObject(index).getString("FULL_DATE");
    }

    /** The demo user's cart lines at the stand-in. */
    private static JSONArray cartLines() throws Exception {
        // TYPE "2" asks the server for the cart's lines, under the order id the app stored.
        return call("CART", new JSONObject().put("TYPE", "2").put("TB_CUSTID", DEMO_USER_ID)
                .put("TB_ORDERID", new AppPreference(RuntimeEnvironment.getApplication()).getOrderId())).getJSONArray("data_cart");
    }
}
