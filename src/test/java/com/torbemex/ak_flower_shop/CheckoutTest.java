/*
 * UI tests drive the checkout flow from the cart tab, through the delivery address list and the
 * checkout screen, to the payment page. The static helpers chain screens by clicking a view and
 * then taking the activity that click started through follow. Each test signs in and fills the
 * cart before it opens the cart tab, because checkout starts from that tab. The tests check the
 * shown order number against the stored order id, the summary totals, the payment-method guard, a
 * fresh order after logging out and back in, and an address added during checkout.
 */
package com.torbemex.ak_flower_shop;

import static com.torbemex.ak_flower_shop.CartTest.openCartTab;
import static com.torbemex.ak_flower_shop.CartTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.activities.CartActivities.CartCheckoutPersonalizeActivity;
import com.torbemex.ak_flower_shop.ui.activities.CartActivities.CartPaymentActivity;
import com.torbemex.ak_flower_shop.ui.activities.CartActivities.DeliveryAddressActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CheckoutTest extends AppTestBase {

    /** From a signed-in cart of two Sunny Birthday Bouquets, checks out to the seeded address. */
    static Activity openCheckout() throws Exception {
        signInAsDemo();
        addToCart("101", "2");
        // Sign-in and the cart item must exist before the cart tab opens, or there is nothing to
        // check out.
        return checkoutFrom(openCartTab());
    }

    /** From the cart tab, checks out to the seeded address. */
    static Activity checkoutFrom(Activity main) throws Exception {
        main.findViewById(R.id.btnCheckout).performClick();
        Activity addresses = follow(main);
        assertTrue(addresses instanceof DeliveryAddressActivity);
        // The -1 default makes a missing nav_id extra fail this assertion instead of passing
        // silently.
        assertEquals(R.id.navigation_cart, addresses.getIntent().getIntExtra("nav_id", -1));
        RecyclerView list = addresses.findViewById(R.id.rv_addressList);
        // Exactly one child means the demo account's single seeded address has loaded, so tapping
        // child 0 picks that address and not an empty slot.
        waitFor("the addresses", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        return follow(addresses);
    }

    /** Taps the one view of the screen that shows the string. */
    static void click(Activity activity, int string) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, string(string), View.FIND_VIEWS_WITH_TEXT);
        // Asserting a single match makes the test fail when the text is missing or shared by
        // several views, instead of tapping an arbitrary one.
        assertEquals(1, views.size());
        views.get(0).performClick();
    }

    @Test
    public void checkoutShowsTheOrderRefusesToSubmitWithoutAPaymentMethodAndOpensTheGatewayPage() throws Exception {
        Activity checkout = openCheckout();
        assertTrue(checkout instanceof CartCheckoutPersonalizeActivity);
        // The order id kept in preferences must be the one shown as the order number.
        String order = new AppPreference(checkout).getOrderId();
        assertEquals(order, text(checkout, R.id.tv_orderNumber));
        // The date must be two digits, slash, two digits, slash, four digits.
        assertTrue(text(checkout, R.id.tv_orderDate).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("Salmiya, Block 3, Street 12, Avenue 4, House 7", text(checkout, R.id.tv_address));
        // Two bouquets give a 24.000 subtotal, so 12.000 each, and the 2.000 delivery charge makes
        // the 26.000 total.
        assertEquals(List.of(row("Sub Total", "24.000 KWD"), row("Delivery Charges", "2.000 KWD"),
                row("Total", "26.000 KWD")), rows(checkout, R.id.rv_cart_summaries));

        click(checkout, R.string.scr_submit_order);
        waitForToast(string(R.string.please_select_payment_method));
        // A null here means the refused submit started no activity.
        assertNull(shadowOf(checkout).getNextStartedActivity());

        // Selecting the payment method first is what lets the second submit go through.
        checkout.findViewById(R.id.knet_lbl).performClick();
        click(checkout, R.string.scr_submit_order);
        Activity payment = follow(checkout);
        assertTrue(payment instanceof CartPaymentActivity);
        // The expected URL joins the BASE_URL system property, the gateway path, the order id and
        // the chosen method.
        String url = System.getProperty("BASE_URL") + "gateway/pay?order=" + order + "&method=knet";
        assertEquals(url, payment.getIntent().getStringExtra("url"));
        // The WebView must actually load the URL it received, not just hold it as an extra.
        assertEquals(url, shadowOf((WebView) payment.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void afterLogOutAndSignInTheCartIsEmptyAndTheNextItemStartsAnOrderThatCheckoutFinds() throws Exception {
        signInAsDemo();
        addToCart("101", "1");
        addToCart("201", "1");
        Activity main = startApp();
        main.findViewById(R.id.navigation_account).performClick();
        main.findViewById(R.id.btn_logout).performClick();
        Activity signedOut = follow(main);
        ((EditText) signedOut.findViewById(R.id.edt_email)).setText(DEMO_EMAIL);
        ((EditText) signedOut.findViewById(R.id.edt_password)).setText(DEMO_PASSWORD);
        signedOut.findViewById(R.id.btn_login).performClick();
        Activity signedIn = follow(signedOut);
        signedIn.findViewById(R.id.navigation_cart).performClick();
        // Signing back in must show an empty cart, so the two earlier items did not carry over.
        waitFor("the empty cart", () -> signedIn.findViewById(R.id.layout_emptyCart).isShown());

        // addToCart returns the order id that this new item starts, which checkout must then show.
        String order = addToCart("102", "1");
        Activity checkout = checkoutFrom(openCartTab());
        assertEquals(order, text(checkout, R.id.tv_orderNumber));
        // Only item 102 is counted, at 22.500, and with the 2.000 delivery charge the total is
        // 24.500.
        assertEquals(List.of(row("Sub Total", "22.500 KWD"), row("Delivery Charges", "2.000 KWD"),
                row("Total", "24.500 KWD")), rows(checkout, R.id.rv_cart_summaries));
    }

    @Test
    public void anAddressAddedAtCheckoutOpensTheCheckoutWithIt() throws Exception {
        signInAsDemo();
        addToCart("101", "1");
        Activity main = openCartTab();
        main.findViewById(R.id.btnCheckout).performClick();
        Activity addresses = follow(main);
        click(addresses, R.string.scr_add_new_address);
        Activity form = follow(addresses);
        ((EditText) form.findViewById(R.id.edt_fullname)).setText("Office");
        ((EditText) form.findViewById(R.id.edt_block)).setText("5");
        ((EditText) form.findViewById(R.id.edt_street)).setText("9");
        ((EditText) form.findViewById(R.id.edt_house_no)).setText("21");
        ((EditText) form.findViewById(R.id.edt_mobile_no)).setText("+965 5000 00000");
        form.findViewById(R.id.edt_city).performClick();
        Activity areas = follow(form);
        RecyclerView areaList = areas.findViewById(R.id.rv_itemList);
        waitFor("the areas", () -> areaList.getChildCount() > 0);
        // The second area in the list is the one the expected address names, Jabriya.
        areaList.getChildAt(1).performClick();
        // Robolectric does not pass the picker's result back on its own, so the form receives it
        // here.
        shadowOf(form).receiveResult(areas.getIntent(), shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());

        click(form, R.string.scr_proceed);
        Activity checkout = follow(form);
        assertTrue(checkout instanceof CartCheckoutPersonalizeActivity);
        // No avenue was entered, so the address has no avenue part, unlike the seeded one.
        assertEquals("Jabriya, Block 5, Street 9, House 21", text(checkout, R.id.tv_address));
    }
}
