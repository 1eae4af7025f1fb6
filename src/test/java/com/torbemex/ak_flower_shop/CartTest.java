/*
 * Checks the main screen's cart tab for a signed-in demo user whose cart is filled on the server
 * with addToCart before the app starts. openCartTab starts the app, switches the bottom navigation
 * to the cart and waits for the summary rows, which appear only once the cart request has
 * answered. The tests compare the item and summary rows, the badge counter and the coupon field.
 * One test points the cart URL at an unreachable address and restores it in finally.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import org.junit.Test;

import java.util.List;

public class CartTest extends AppTestBase {
    /** Starts the app from the launcher and opens the cart tab, once it has loaded the cart. */
    static Activity openCartTab() throws Exception {
        Activity main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cart);
        waitFor("the cart summary", () -> rows(main, R.id.rv_cart_summaries).size() > 0);
        return main;
    }

    /**
     * Builds one expected row, which equals the List<String> that rows() builds when the texts
     * match in order.
     */
    static List<String> row(String... texts) {
        return List.of(texts);
    }

    @Test
    public void cartTabListsItemsAndSummaryAndRemovingReloadsCartAndBadge() throws Exception {
        signInAsDemo();
        // Two of product 101 at 12.000 and one of 201 at 18.000 give 24.000 + 18.000 = 42.000, and
        // 2.000 delivery makes 44.000.
        addToCart("101", "2");
        addToCart("201", "1");
        Activity main = openCartTab();

        assertEquals(List.of(
                row("Remove", "Sunny Birthday Bouquet", "KWD", "12.000", string(R.string.quantity), "2",
                        string(R.string.delivery_date), TODAY, string(R.string.delivery_time), MORNING),
                row("Remove", "Twelve Red Roses", "KWD", "18.000", string(R.string.quantity), "1",
                        string(R.string.delivery_date), TODAY, string(R.string.delivery_time), MORNING)),
                rows(main, R.id.rv_cart));
        assertEquals(List.of(row("Sub Total", "42.000 KWD"), row("Delivery Charges", "2.000 KWD"),
                row("Total", "44.000 KWD")), rows(main, R.id.rv_cart_summaries));
        assertEquals(View.GONE, main.findViewById(R.id.layout_emptyCart).getVisibility());
        // The badge counts cart lines, not units: two lines hold three items and it reads 2.
        assertEquals("2", text(main, R.id.tv_badge_counter));

        RecyclerView items = main.findViewById(R.id.rv_cart);
        // tv_cancel is the row's Remove control. Removing reloads the cart, and the remaining line
        // gives 18.000 + 2.000 = 20.000.
        items.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitFor("one item left", () -> items.getAdapter().getItemCount() == 1);
        assertEquals("Twelve Red Roses", text(items.getChildAt(0), R.id.tv_title));
        assertEquals("1", text(main, R.id.tv_badge_counter));
        waitFor("the new summary", () -> rows(main, R.id.rv_cart_summaries).contains(row("Total", "20.000 KWD")));

        items.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitFor("the empty cart", () -> main.findViewById(R.id.layout_emptyCart).getVisibility() == View.VISIBLE);
        // With no lines left, the badge is hidden rather than reading 0.
        assertEquals(View.GONE, main.findViewById(R.id.tv_badge_counter).getVisibility());
    }

    @Test
    public void couponFieldIsRequiredRefusedCodesShowTheErrorAndAKnownCodeCountsInTheTotal() throws Exception {
        signInAsDemo();
        addToCart("101", "2");
        Activity main = openCartTab();
        EditText code = main.findViewById(R.id.edt_couponcode);
        // If the same dialog is still the latest after the empty apply, no progress dialog was
        // opened and so no request went out.
        Dialog before = latestDialog();

        main.findViewById(R.id.btnApply).performClick();
        assertEquals(string(R.string.should_not_empty), code.getError().toString());
        assertSame("no request was sent", before, latestDialog());

        code.setText("NOSUCHCODE");
        main.findViewById(R.id.btnApply).performClick();
        waitForToast("Invalid coupon code");

        code.setText("WELCOME10");
        main.findViewById(R.id.btnApply).performClick();
        waitForToast("Coupon WELCOME10 applied: 10% off the sub-total");
        waitFor("the discount row", () -> rows(main, R.id.rv_cart_summaries).size() == 4);
        // One line of 101 at quantity 2 is 24.000, and 10% of it is 2.400, so 24.000 + 2.000 −
        // 2.400 = 23.600.
        assertEquals(List.of(row("Sub Total", "24.000 KWD"), row("Delivery Charges", "2.000 KWD"),
                row("Coupon WELCOME10", "-2.400 KWD"), row("Total", "23.600 KWD")), rows(main, R.id.rv_cart_summaries));
        // An accepted code clears the field.
        assertEquals("", code.getText().toString());
    }

    @Test
    public void theCartTabTellsWhenTheServerCannotBeReached() throws Exception {
        signInAsDemo();
        // ApiConstant.CART_URL is a static shared by every test in the run, so it is saved here
        // and restored in finally even if the wait fails.
        String cartUrl = ApiConstant.CART_URL;
        // The test expects the app to fail to reach this local address and show the server error
        // toast.
        ApiConstant.CART_URL = "http://127.0.0.1:9/service1k.asmx/CART";
        try {
            Activity main = startApp();
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cart);
            waitForToast(string(R.string.unable_to_contact_server_please_try_again_later));
        } finally {
            ApiConstant.CART_URL = cartUrl;
        }
    }
}
