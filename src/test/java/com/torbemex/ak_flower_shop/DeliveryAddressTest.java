/*
 * Drives the delivery-address screens the way a user would, starting from the account panel of a
 * signed-in demo user whose one seeded address is titled Home. The first test adds an address,
 * edits it, deletes both addresses and then reopens the list. The second test deletes the address
 * behind the list's back and checks the reload when the list returns to the front. row finds a
 * list entry by its title and is used by both tests, and addressList opens the list and waits for
 * it.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbemex.ak_flower_shop.ui.activities.CartActivities.DeliveryAddressActivity;
import com.torbemex.ak_flower_shop.ui.activities.CartActivities.EnterDeliveryAddressActivity;
import com.torbemex.ak_flower_shop.ui.activities.CartActivities.UpdateDeliveryAddressActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Delivery addresses from the account panel. */
public class DeliveryAddressTest extends AccountSteps {

    /** The list row whose title is the given name, or null. */
    static View row(RecyclerView list, String name) {
        // Only rows the RecyclerView has laid out count as children, so a row that is not yet
        // bound reads as missing, and waitFor keeps polling until it appears.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_title).equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Null means the row is not there yet, which is the condition the waitFor calls below poll
        // on.
        return null;
    }

    /** Opens the address list from the account panel and waits for the seeded address. */
    static ActivityController<? extends Activity> addressList(Activity main) throws Exception {
        // The click starts the list screen, and open(main) picks up the activity that main
        // started.
        main.findViewById(R.id.tv_account_delivery_address).performClick();
        ActivityController<? extends Activity> list = open(main);
        RecyclerView rows = list.get().findViewById(R.id.rv_addressList);
        // The rows load asynchronously, so returning before Home shows would make every later
        // row(rows, "Home") lookup return null.
        waitFor("the seeded address", () -> row(rows, "Home") != null);
        return list;
    }

    @Test
    public void addressesAreListedAddedEditedAndDeletedFromTheAccountPanel() throws Exception {
        Activity main = panel();
        ActivityController<? extends Activity> list = addressList(main);
        Activity addresses = list.get();
        assertTrue(addresses instanceof DeliveryAddressActivity);
        RecyclerView rows = addresses.findViewById(R.id.rv_addressList);
        assertEquals("Salmiya", text(row(rows, "Home"), R.id.tv_location));
        // The empty-view layout stays hidden while at least one address is listed.
        assertFalse(shown(addresses, R.id.layout_delivery_address));

        tap(addresses, R.string.scr_add_new_address);
        Activity enter = open(addresses).get();
        assertTrue(enter instanceof EnterDeliveryAddressActivity);
        type(enter, R.id.edt_fullname, "Office");
        // Picking an area from the typed fragment "jab" fills the city field with Jabriya, which
        // the next line checks.
        pickArea(enter, "jab");
        assertEquals("Jabriya", text(enter, R.id.edt_city));
        type(enter, R.id.edt_block, "5");
        type(enter, R.id.edt_street, "20");
        type(enter, R.id.edt_house_no, "11");
        type(enter, R.id.edt_mobile_no, "+965 5999 00011");
        tap(enter, R.string.scr_proceed);
        // The form must finish saving before the list returns to the front, because the list
        // reloads at that point and would otherwise miss the new row.
        waitFor("the form to close", enter::isFinishing);
        comeBack(list);
        waitFor("the added address", () -> row(rows, "Office") != null);
        assertEquals("Jabriya", text(row(rows, "Office"), R.id.tv_location));
        // The address line is built from area, block, street and house only, so the title and
        // mobile number do not appear in it.
        assertEquals("Jabriya, Block 5, Street 20, House 11", text(row(rows, "Office"), R.id.tv_address));

        row(rows, "Office").performClick();
        Activity update = open(addresses).get();
        assertTrue(update instanceof UpdateDeliveryAddressActivity);
        assertEquals("Office", text(update, R.id.edt_fullname));
        assertEquals("Jabriya", text(update, R.id.edt_city));
        assertEquals("11", text(update, R.id.edt_house_no));
        type(update, R.id.edt_block, "9");
        tap(update, R.string.scr_proceed);
        waitFor("the form to close", update::isFinishing);
        comeBack(list);
        // The Office row already exists with Block 5, so the wait checks the row's text rather
        // than the row count.
        waitFor("the edited address", () -> text(row(rows, "Office"), R.id.tv_address).contains("Block 9"));
        // Editing changes the address in place, so the stored list still holds exactly Home and
        // Office.
        assertEquals(2, demoAddresses().length());

        row(rows, "Office").findViewById(R.id.tv_cancel).performClick();
        waitForToast("Address deleted");
        // Deleting removes the row from the open list without a reload, and the count drops from 2
        // to 1.
        waitFor("one address left", () -> rows.getChildCount() == 1);
        row(rows, "Home").findViewById(R.id.tv_cancel).performClick();
        waitFor("no address left", () -> rows.getChildCount() == 0);
        assertEquals(0, demoAddresses().length());

        // A freshly opened list with nothing stored shows the empty-view layout instead of rows.
        main.findViewById(R.id.tv_account_delivery_address).performClick();
        Activity empty = open(main).get();
        waitFor("the empty view", () -> shown(empty, R.id.layout_delivery_address));
    }

    @Test
    public void aReloadWithNoAddressesLeavesNoStaleRowToTap() throws Exception {
        // Home is the only address at this point, so getJSONObject(0) below is that one address.
        ActivityController<? extends Activity> list = addressList(panel());
        Activity addresses = list.get();
        RecyclerView rows = addresses.findViewById(R.id.rv_addressList);
        // The address is deleted elsewhere; the list reloads when it comes back to the front.
        call("DEL_ADDRESS", new JSONObject().put("TB_ID", demoAddresses().getJSONObject(0).getString("TB_ID"))
                .put("TB_CUSTID", DEMO_USER_ID));
        // Bringing the list back to the front triggers the reload that now finds no address.
        comeBack(list);
        waitFor("the empty view", () -> shown(addresses, R.id.layout_delivery_address));
        // Besides the empty view showing, the list must hold no leftover row from before the
        // reload that could still be tapped.
        assertEquals(0, count(rows));
    }
}
