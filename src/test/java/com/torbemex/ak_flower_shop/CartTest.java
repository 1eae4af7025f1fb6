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
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CartTest extends AppTestBase {
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    static final String MORNING = "09:00 AM - 12:00 PM";

    /** Adds a product to the demo user's cart as the item screen does, and stores the order id. */
    static void addToCart(String productId, String quantity) throws Exception {
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        JSONObject body = new JSONObject().put("TYPE", "1").put("TB_ORDERID", preference.getOrderId())
                .put("TB_CUSTID", DEMO_USER_ID).put("TB_PROID", productId).put("TB_QTY", quantity)
                .put("DELIVERY_DATE", TODAY).put("DELIVERY_TIME", MORNING);
        JSONObject result = new JSONObject(standIn("service1k.asmx/CART", body.toString())).getJSONObject("result");
        assertEquals(result.toString(), "1", result.getString("status"));
        preference.setOrderId(result.getString("TB_ORDERID"));
    }

    /** Starts the app from the launcher and opens the cart tab, once it has loaded the cart. */
    static Activity openCartTab() throws Exception {
        Activity main = startApp();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cart);
        waitFor("the cart summary", () -> rows(main, R.id.rv_cart_summaries).size() > 0);
        return main;
    }

    /** The texts of each row the recycler view shows. */
    static List<List<String>> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(StartApp.texts(list.getChildAt(i)));
        }
        return rows;
    }

    static List<String> row(String... texts) {
        return List.of(texts);
    }

    @Test
    public void cartTabListsItemsAndSummaryAndRemovingReloadsCartAndBadge() throws Exception {
        signInAsDemo();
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
        assertEquals("2", text(main, R.id.tv_badge_counter));

        RecyclerView items = main.findViewById(R.id.rv_cart);
        items.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitFor("one item left", () -> items.getAdapter().getItemCount() == 1);
        assertEquals("Twelve Red Roses", text(items.getChildAt(0), R.id.tv_title));
        assertEquals("1", text(main, R.id.tv_badge_counter));
        waitFor("the new summary", () -> rows(main, R.id.rv_cart_summaries).contains(row("Total", "20.000 KWD")));

        items.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitFor("the empty cart", () -> main.findViewById(R.id.layout_emptyCart).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.tv_badge_counter).getVisibility());
    }

    @Test
    public void couponFieldIsRequiredRefusedCodesShowTheErrorAndAKnownCodeCountsInTheTotal() throws Exception {
        signInAsDemo();
        addToCart("101", "2");
        Activity main = openCartTab();
        EditText code = main.findViewById(R.id.edt_couponcode);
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
        assertEquals(List.of(row("Sub Total", "24.000 KWD"), row("Delivery Charges", "2.000 KWD"),
                row("Coupon WELCOME10", "-2.400 KWD"), row("Total", "23.600 KWD")), rows(main, R.id.rv_cart_summaries));
        assertEquals("", code.getText().toString());
    }

    @Test
    public void theCartTabTellsWhenTheServerCannotBeReached() throws Exception {
        signInAsDemo();
        String cartUrl = ApiConstant.CART_URL;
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
