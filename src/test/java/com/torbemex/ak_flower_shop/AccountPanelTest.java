/*
 * Each test opens a screen from the account panel by clicking its row and follows the activity
 * that click starts. It then checks both what the screen shows and what the test server stored,
 * read back through call() or helpers such as demoProfile(). paidOrder sets the server's payment
 * switch to approve only for its own payment and turns it back off afterwards. The last test signs
 * in and fills the cart before starting the app, so the badge has a count to show before log-out.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.AboutAppActivity;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.MyOrdersHistoryActivity;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.MyOrdersHistoryDetailActivity;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.UpdatePasswordActivity;
import com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities.ViewProfileActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The signed-in account panel and the screens it opens. */
public class AccountPanelTest extends AccountSteps {
    /** A cart order of the demo user with a coupon, paid on the stand-in's gateway to the seeded address. */
    static String paidOrder() throws Exception {
        // addToCart returns the id of the cart order the item landed in; that id is passed through
        // the coupon, summary and payment calls.
        String order = addToCart("101", "1");
        call("APPLY_COUPEN", new JSONObject().put("TB_CUSTID", DEMO_USER_ID).put("TB_ORDERID", order).put("COUPEN_CODE", "WELCOME10"));
        JSONArray summary = call("CART", new JSONObject().put("TYPE", "2").put("TB_CUSTID", DEMO_USER_ID)
                .put("TB_ORDERID", order)).getJSONArray("data_summary");
        // The total is the last summary row, 12.800 KWD here: the 12.000 subtotal plus 2.000
        // delivery, minus the 1.200 coupon, which is a tenth of the subtotal.
        String total = summary.getJSONObject(summary.length() - 1).getString("TB_PRICE");
        // The payment answer comes back URL-encoded, so it is decoded before parsing.
        String knet = URLDecoder.decode(standIn("service1k.asmx/GET_KNET", new JSONObject().put("TB_ORDERID", order)
                .put("TB_PAYMENT_TYPE", "knet").put("TB_ADDRESSID", "1").put("TB_AMOUNT", total).toString()), "UTF-8");
        // result.data is itself a JSON string, hence the second parse to reach knetUrl.
        String gateway = new JSONObject(new JSONObject(knet).getJSONObject("result").getString("data")).getString("knetUrl");
        // Approval is switched on only around this page load; the finally block switches it back
        // even when the assertion fails.
        standIn("stub/payments", "{\"approve\": true}");
        try (InputStream page = new URL(gateway).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Payment approved"));
        } finally {
            standIn("stub/payments", "{\"approve\": false}");
        }
        return order;
    }

    @Test
    public void viewProfileLoadsTheRecordAndUpdateSavesIt() throws Exception {
        Activity main = panel();
        main.findViewById(R.id.tv_account_view_profile).performClick();
        Activity profile = follow(main);
        assertTrue(profile instanceof ViewProfileActivity);
        waitFor("the profile", () -> text(profile, R.id.edt_firstName).equals("Demo"));
        assertEquals("Customer", text(profile, R.id.edt_lastName));
        assertEquals(DEMO_EMAIL, text(profile, R.id.edt_email));
        assertEquals("+965 5123 45678", text(profile, R.id.edt_phoneNo));
        assertEquals("14/2/1990", text(profile, R.id.edt_dob));

        type(profile, R.id.edt_firstName, "Dana");
        // Tapping the male label is what the server records as gender "1", checked below.
        profile.findViewById(R.id.tv_maleLbl).performClick();
        tap(profile, R.string.scr_update);
        waitForToast("Your profile has been updated");
        assertEquals("Dana", demoProfile().getString("TB_FNAME"));
        assertEquals("1", demoProfile().getString("TB_GENDER"));

        // Opening the profile again from the panel checks that the screen reloads the saved name
        // from the server.
        main.findViewById(R.id.tv_account_view_profile).performClick();
        Activity again = follow(main);
        waitFor("the saved profile", () -> text(again, R.id.edt_firstName).equals("Dana"));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndAMismatchAndAcceptsARightOne() throws Exception {
        Activity main = panel();
        main.findViewById(R.id.tv_account_change_password).performClick();
        Activity change = follow(main);
        assertTrue(change instanceof UpdatePasswordActivity);

        // A wrong old password passes the local checks, so the server's refusal arrives as a
        // toast.
        type(change, R.id.edt_old_password, "wrong");
        type(change, R.id.edt_new_password, "new12345");
        type(change, R.id.edt_retypePassword, "new12345");
        tap(change, R.string.scr_update);
        waitForToast("Old password is incorrect");

        type(change, R.id.edt_old_password, DEMO_PASSWORD);
        // Only the retyped field changes. The mismatch is caught on the device: the error sits on
        // the retype field and requestShowing stays false.
        type(change, R.id.edt_retypePassword, "new1234");
        tap(change, R.string.scr_update);
        assertEquals(string(R.string.password_mismatch), error(change, R.id.edt_retypePassword).toString());
        assertFalse(requestShowing());

        type(change, R.id.edt_retypePassword, "new12345");
        tap(change, R.string.scr_update);
        waitForToast("Password changed successfully");
        // The same JSONObject is reused and put replaces TB_PASSWORD, so the old password now
        // fails with status 0 and the new one signs in with 1.
        JSONObject login = new JSONObject().put("TB_EMAIL", DEMO_EMAIL);
        assertEquals("0", call("GET_LOGIN", login.put("TB_PASSWORD", DEMO_PASSWORD)).getString("status"));
        assertEquals("1", call("GET_LOGIN", login.put("TB_PASSWORD", "new12345")).getString("status"));
    }

    @Test
    public void orderHistoryShowsNoRecordThenThePaidOrderAndItsDetail() throws Exception {
        Activity main = panel();
        main.findViewById(R.id.tv_account_my_orders).performClick();
        Activity none = follow(main);
        assertTrue(none instanceof MyOrdersHistoryActivity);
        // Before any order is paid, the history shows its no-record view.
        waitFor("the no-record view", () -> shown(none, R.id.ll_norecord));

        // The history is opened a second time after paying, so the list is fetched again.
        String order = paidOrder();
        main.findViewById(R.id.tv_account_my_orders).performClick();
        Activity history = follow(main);
        RecyclerView orders = history.findViewById(R.id.rv_itemList);
        waitFor("the paid order", () -> orders.getChildCount() == 1);
        assertFalse(shown(history, R.id.ll_norecord));
        View row = orders.getChildAt(0);
        assertEquals(order, text(row, R.id.tv_order_no));
        assertEquals("Home", text(row, R.id.tv_to));
        assertEquals("Paid", text(row, R.id.tv_status_lbl));
        // tv_status_lbl holds the payment state and tv_status holds the order's total.
        assertEquals("12.800 KWD", text(row, R.id.tv_status));

        row.performClick();
        Activity detail = follow(history);
        assertTrue(detail instanceof MyOrdersHistoryDetailActivity);
        RecyclerView items = detail.findViewById(R.id.rv_cart);
        RecyclerView summary = detail.findViewById(R.id.rv_itemList);
        // Every summary row is laid out on the default (small) screen, Total included.
        waitFor("the order's items and summary", () -> items.getChildCount() == 1 && summary.getAdapter() != null);
        assertEquals("Sunny Birthday Bouquet", text(items.getChildAt(0), R.id.tv_title));
        // Each summary row reads as a label and an amount, in this order; the coupon row is named
        // after its code and shows a negative amount.
        assertEquals(List.of(List.of("Sub Total", "12.000 KWD"), List.of("Delivery Charges", "2.000 KWD"),
                List.of("Coupon WELCOME10", "-1.200 KWD"), List.of("Total", "12.800 KWD")), rows(summary));
    }

    @Test
    public void aboutOpensAndLogOutReturnsToTheSignedOutAccountTabWithAnEmptyCartBadge() throws Exception {
        signInAsDemo();
        // The item is added before the app starts, so the cart badge has a count to show once the
        // cart tab is opened.
        addToCart("101", "1");
        Activity main = startApp();
        main.findViewById(R.id.navigation_cart).performClick();
        waitFor("the cart badge", () -> shown(main, R.id.tv_badge_counter));
        main.findViewById(R.id.navigation_account).performClick();

        main.findViewById(R.id.tv_account_about_app).performClick();
        assertTrue(follow(main) instanceof AboutAppActivity);

        // Log-out starts a fresh main screen and finishes the old one, which is why
        // main.isFinishing() is checked.
        main.findViewById(R.id.btn_logout).performClick();
        Activity signedOut = follow(main);
        assertTrue(main.isFinishing());
        waitFor("the sign-in form", () -> shown(signedOut, R.id.btn_login));
        assertFalse(shown(signedOut, R.id.rl_account));
        assertFalse(shown(signedOut, R.id.tv_badge_counter));
        // A new AppPreference reads the same file, so these checks see the cleared keys fall back
        // to their defaults.
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        assertFalse(preference.getIsLogin());
        assertEquals("", preference.getOrderId());
    }
}
