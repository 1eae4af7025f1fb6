/*
 * Runs a debit-card payment from checkout to the end, playing the browser part by hand.
 * openPayment submits the order and lands on the payment screen. tapThePagesLink then fetches the
 * page the screen's WebView was told to load, pulls out its link and passes the link to the
 * screen's WebViewClient as a tap would. loadedIfTheScreenLoadedIt replays the page-start and
 * page-finish callbacks only for URLs the screen itself loaded. The approved case must leave
 * exactly one report screen and an empty cart, and the unpaid case must stay on the payment
 * screen.
 */
package com.torbemex.ak_flower_shop;

import static com.torbemex.ak_flower_shop.CartTest.row;
import static com.torbemex.ak_flower_shop.CheckoutTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.activities.CartActivities.CartCheckoutPersonalizeReportActivity;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentTest extends AppTestBase {

    /** Opens the payment screen for a cart of two Sunny Birthday Bouquets paid by debit card. */
    static Activity openPayment() throws Exception {
        Activity checkout = CheckoutTest.openCheckout();
        // This label picks the debit-card method that the report later shows as the payment
        // method.
        checkout.findViewById(R.id.knet_lbl).performClick();
        click(checkout, R.string.scr_submit_order);
        return follow(checkout);
    }

    /**
     * Plays the browser on the payment screen: fetches the page it loaded, finds the page's link
     * and hands it to the screen's WebViewClient as a WebView does when the link is tapped; returns
     * the link.
     */
    static String tapThePagesLink(Activity payment) throws Exception {
        WebView webView = payment.findViewById(R.id.webView);
        // The last URL handed to the WebView is the payment page that the screen asked for.
        String page = shadowOf(webView).getLastLoadedUrl();
        // The page's own start and finish callbacks come before the link is tapped, in the order a
        // real WebView would send them.
        loadedIfTheScreenLoadedIt(payment, page);
        // The shadow WebView loads nothing, so the page is fetched directly over HTTP to read its
        // HTML.
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        String html = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the first single-quoted href is taken; if there is none, the assertion fails and
        // prints the whole page.
        Matcher link = Pattern.compile("href='([^']*)'").matcher(html);
        assertTrue(html, link.find());
        // In the HTML attribute, an ampersand is written as &amp;, so it is decoded to the URL a
        // browser would follow, for example a=1&amp;b=2 becomes a=1&b=2.
        String next = link.group(1).replace("&amp;", "&");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);
        return next;
    }

    /** Tells the WebViewClient that the page started and finished, if the screen loaded it. */
    static void loadedIfTheScreenLoadedIt(Activity payment, String url) {
        WebView webView = payment.findViewById(R.id.webView);
        // If the client handled the link itself, for example by finishing the screen, the
        // WebView's last URL differs, and no page callbacks are sent.
        if (url.equals(shadowOf(webView).getLastLoadedUrl())) {
            shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        }
    }

    @Test
    public void anApprovedPaymentOpensTheReportAndEmptiesTheCart() throws Exception {
        // With approval switched on, the payment page links to payment/success.aspx; the unpaid
        // test sets nothing and gets the failure link instead.
        standIn("stub/payments", "{\"approve\": true}");
        Activity payment = openPayment();
        String order = new AppPreference(payment).getOrderId();
        String link = tapThePagesLink(payment);
        assertTrue(link.startsWith(System.getProperty("BASE_URL") + "payment/success.aspx"));
        // Handling the success link finishes the payment screen before any page callback is sent.
        assertTrue("the link opens the report", payment.isFinishing());
        // The screen did not load the success link, so this call sends nothing, and the check
        // below shows that no second report is started.
        loadedIfTheScreenLoadedIt(payment, link);

        Activity report = follow(payment);
        assertTrue(report instanceof CartCheckoutPersonalizeReportActivity);
        // follow already took the one started activity, so a second start from the success link
        // would show up here.
        assertNull("the report is opened once", shadowOf(payment).getNextStartedActivity());
        // The report fills its seven rows asynchronously, and rows 0, 1 and 6 are read below:
        // status, method and total.
        waitFor("the payment status", () -> rows(report, R.id.rv_itemList).size() == 7);
        assertEquals("Order No. " + order, text(report, R.id.tv_order_no));
        assertEquals("A confirmation has been sent to " + DEMO_EMAIL, text(report, R.id.tv_email));
        assertEquals(row("Payment Status", "Paid"), rows(report, R.id.rv_itemList).get(0));
        assertEquals(row("Payment Method", "Debit card"), rows(report, R.id.rv_itemList).get(1));
        // The total of 26.000 KWD covers the two bouquets that openPayment's cart holds.
        assertEquals(row("Total", "26.000 KWD"), rows(report, R.id.rv_itemList).get(6));

        // Pressing Back on the report goes to the main screen with the cart tab selected, not back
        // to payment.
        report.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Activity cart = follow(report);
        assertEquals(R.id.navigation_cart, ((BottomNavigationView) cart.findViewById(R.id.navigation)).getSelectedItemId());
        waitFor("the emptied cart", () -> rows(cart, R.id.rv_cart_summaries).contains(row("Total", "0.000 KWD")));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_emptyCart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_badge_counter).getVisibility());

        // The report is still used after Back in order to check the second way out: placing a new
        // order opens home.
        click(report, R.string.scr_place_new_order);
        Activity home = follow(report);
        assertEquals(R.id.navigation_home, ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(report.isFinishing());
    }

    @Test
    public void anUnpaidPaymentStaysOnThePaymentScreen() throws Exception {
        Activity payment = openPayment();
        String link = tapThePagesLink(payment);
        assertTrue(link.startsWith(System.getProperty("BASE_URL") + "payment/failure.aspx"));
        loadedIfTheScreenLoadedIt(payment, link);
        // The failure link is loaded in the screen's own WebView, so the screen neither finishes
        // nor starts anything.
        assertEquals(link, shadowOf((WebView) payment.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(payment.isFinishing());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }
}
