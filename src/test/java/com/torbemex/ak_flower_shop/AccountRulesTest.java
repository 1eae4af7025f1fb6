/*
 * Each test reaches a form through the account tab or the panel. It types bad input first and
 * checks that errors land on the right fields while no request goes out, then types good input and
 * checks what the server stored. The address tests go from the panel to the address list to the
 * form, keeping the list's controller so the list can be brought back after a form closes. The
 * server-down test points two static URLs at local port 9, where it expects no server, and
 * restores them in finally because later tests share those fields.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The checks, branches and error paths the account screens rest on. */
public class AccountRulesTest extends AccountSteps {
    /**
     * Every field that belongs to one address type. typeFieldsShown walks them in this order, so
     * its result can be compared with an exact list.
     */
    static final int[] TYPE_FIELDS = {R.id.edt_home_avenue, R.id.edt_house_no, R.id.edt_apparment_avenue,
            R.id.edt_building_no, R.id.edt_floor, R.id.edt_apparment_apparment, R.id.edt_hospital_avenue,
            R.id.edt_hospital_name, R.id.edt_wing, R.id.edt_room};

    /** The address-type fields the form shows. */
    static List<Integer> typeFieldsShown(Activity form) {
        List<Integer> shown = new ArrayList<>();
        for (int id : TYPE_FIELDS) {
            if (shown(form, id)) {
                shown.add(id);
            }
        }
        return shown;
    }

    /** From the account panel: the address list and the new-address form it opens. */
    static Activity addressForm(ActivityController<? extends Activity> list) throws Exception {
        tap(list.get(), R.string.scr_add_new_address);
        return open(list.get()).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can bring the list back with
     * comeBack after a form on top has finished.
     */
    static ActivityController<? extends Activity> addressList() throws Exception {
        Activity main = panel();
        main.findViewById(R.id.tv_account_delivery_address).performClick();
        return open(main);
    }

    @Test
    public void signUpMarksEmptyMalformedAndMismatchedFieldsAndSendsNothing() throws Exception {
        Activity main = accountTab();
        main.findViewById(R.id.btn_signup).performClick();
        Activity signUp = follow(main);

        // A first name of spaces only counts as empty. Every required field is flagged at once,
        // while the optional middle name gets no error.
        type(signUp, R.id.edt_firstName, "   ");
        tap(signUp, R.string.scr_sign_up);
        for (int id : new int[]{R.id.edt_firstName, R.id.edt_lastName, R.id.edt_email, R.id.edt_phoneNo,
                R.id.edt_password, R.id.edt_retypePassword}) {
            assertEquals(string(R.string.should_not_empty), error(signUp, id).toString());
        }
        assertNull(error(signUp, R.id.edt_middleName));

        type(signUp, R.id.edt_firstName, "Sara");
        type(signUp, R.id.edt_lastName, "Ali");
        // Second round: the email has no dot after the @, and the phone has 11 digits where the
        // accepted number below has 12. The matching passwords draw no error.
        type(signUp, R.id.edt_email, "sara@example");
        type(signUp, R.id.edt_phoneNo, "+965 5000 1112");
        type(signUp, R.id.edt_password, "secret1");
        type(signUp, R.id.edt_retypePassword, "secret1");
        tap(signUp, R.string.scr_sign_up);
        assertEquals(string(R.string.email_not_valid), error(signUp, R.id.edt_email).toString());
        assertEquals(string(R.string.phone_number_not_valid), error(signUp, R.id.edt_phoneNo).toString());
        assertNull(error(signUp, R.id.edt_password));

        type(signUp, R.id.edt_email, "sara@example.com");
        type(signUp, R.id.edt_phoneNo, "+965 5000 11122");
        // Passwords that differ only in case count as a mismatch, and the error goes on both
        // password fields.
        type(signUp, R.id.edt_retypePassword, "Secret1");
        tap(signUp, R.string.scr_sign_up);
        assertNull(error(signUp, R.id.edt_email));
        assertNull(error(signUp, R.id.edt_phoneNo));
        assertEquals(string(R.string.password_mismatch), error(signUp, R.id.edt_password).toString());
        assertEquals(string(R.string.password_mismatch), error(signUp, R.id.edt_retypePassword).toString());
        assertFalse(requestShowing());
        // Signing in as the new user still fails with status 0, which shows no sign-up ever
        // reached the server.
        assertEquals("0", call("GET_LOGIN", new JSONObject().put("TB_EMAIL", "sara@example.com")
                .put("TB_PASSWORD", "secret1")).getString("status"));
    }

    @Test
    public void areaSearchFiltersByNameIgnoringCaseAndReturnsTheTappedArea() throws Exception {
        Activity form = addressForm(addressList());
        form.findViewById(R.id.edt_city).performClick();
        ActivityController<? extends Activity> controller = open(form);
        Activity search = controller.get();
        RecyclerView areas = search.findViewById(R.id.rv_itemList);
        // The unfiltered list has five areas. The filter below matches anywhere in the name and
        // ignores case: "SAL" leaves Salmiya, "iya" leaves Salmiya then Jabriya, and an empty
        // query restores all five.
        waitFor("all areas", () -> areas.getChildCount() == 5);

        type(search, R.id.search_src_text, "SAL");
        waitFor("Salmiya alone", () -> rows(areas).equals(List.of(List.of("Salmiya"))));
        type(search, R.id.search_src_text, "zz");
        waitFor("no area", () -> areas.getChildCount() == 0);
        type(search, R.id.search_src_text, "");
        waitFor("all areas again", () -> areas.getChildCount() == 5);
        type(search, R.id.search_src_text, "iya");
        waitFor("two areas", () -> rows(areas).equals(List.of(List.of("Salmiya"), List.of("Jabriya"))));

        // Jabriya is the second row under the "iya" filter. The search screen's result code and
        // intent are then delivered to the form by hand through receiveResult, with the intent
        // that started the search as the request.
        areas.getChildAt(1).performClick();
        shadowOf(form).receiveResult(controller.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Jabriya", text(form, R.id.edt_city));
    }

    @Test
    public void eachAddressTypeShowsAndSendsItsOwnFields() throws Exception {
        ActivityController<? extends Activity> list = addressList();
        Activity apartment = addressForm(list);
        // A new form starts on the house type, showing only the avenue and house number fields.
        assertEquals(List.of(R.id.edt_home_avenue, R.id.edt_house_no), typeFieldsShown(apartment));
        apartment.findViewById(R.id.ll_apartment).performClick();
        assertEquals(List.of(R.id.edt_apparment_avenue, R.id.edt_building_no, R.id.edt_floor,
                R.id.edt_apparment_apparment), typeFieldsShown(apartment));
        type(apartment, R.id.edt_fullname, "Flat");
        pickArea(apartment, "fin");
        type(apartment, R.id.edt_block, "1");
        type(apartment, R.id.edt_street, "2");
        type(apartment, R.id.edt_apparment_avenue, "3");
        type(apartment, R.id.edt_building_no, "4");
        type(apartment, R.id.edt_floor, "5");
        type(apartment, R.id.edt_apparment_apparment, "6");
        // An 11-digit number is refused and requestShowing stays false; the 12-digit number below
        // passes and the form closes.
        type(apartment, R.id.edt_mobile_no, "+965 5999 0001");
        tap(apartment, R.string.scr_proceed);
        assertEquals(string(R.string.phone_number_not_valid), error(apartment, R.id.edt_mobile_no).toString());
        assertFalse(requestShowing());
        type(apartment, R.id.edt_mobile_no, "+965 5999 00011");
        tap(apartment, R.string.scr_proceed);
        waitFor("the apartment form to close", apartment::isFinishing);
        comeBack(list);

        Activity hospital = addressForm(list);
        hospital.findViewById(R.id.ll_hospital).performClick();
        assertEquals(List.of(R.id.edt_hospital_avenue, R.id.edt_hospital_name, R.id.edt_wing, R.id.edt_room),
                typeFieldsShown(hospital));
        type(hospital, R.id.edt_fullname, "Ward");
        pickArea(hospital, "sha");
        type(hospital, R.id.edt_block, "7");
        type(hospital, R.id.edt_street, "8");
        type(hospital, R.id.edt_hospital_name, "Central");
        type(hospital, R.id.edt_wing, "B");
        type(hospital, R.id.edt_room, "12");
        type(hospital, R.id.edt_mobile_no, "+965 5999 00022");
        tap(hospital, R.string.scr_proceed);
        waitFor("the hospital form to close", hospital::isFinishing);

        // Index 0 is the address the server already held, so the two new ones are at 1 and 2.
        JSONArray saved = demoAddresses();
        assertEquals(3, saved.length());
        // The apartment saves as type 2 with area id 5, and its avenue, building, floor and
        // apartment go in TB_AVENUE, TB_HOUSE, TB_OTHER1 and TB_OTHER2; block and street are not
        // checked here.
        assertAddress(saved.getJSONObject(1), "Flat", "2", "5", "3", "4", "5", "6");
        // The hospital saves as type 3 with area id 3. Its name goes in TB_HOUSE and its wing and
        // room in the two extra slots, while the avenue left blank stays empty.
        assertAddress(saved.getJSONObject(2), "Ward", "3", "3", "", "Central", "B", "12");
    }

    static void assertAddress(JSONObject address, String name, String type, String area, String avenue, String house,
                              String other1, String other2) throws Exception {
        assertEquals(List.of(name, type, area, avenue, house, other1, other2), List.of(address.getString("TB_ADDRESS_NAME"),
                address.getString("TB_TYPE"), address.getString("TB_AREAID"), address.getString("TB_AVENUE"),
                address.getString("TB_HOUSE"), address.getString("TB_OTHER1"), address.getString("TB_OTHER2")));
    }

    @Test
    public void aCustomerTheStandInDoesNotKnowIsRefusedOnEachScreen() throws Exception {
        Activity main = panel();
        // The user id changes after the panel is open, so each screen opened below asks the server
        // about customer 99.
        new AppPreference(RuntimeEnvironment.getApplication()).setUserId("99");

        main.findViewById(R.id.tv_account_view_profile).performClick();
        Activity profile = follow(main);
        waitForToast("Unknown customer");
        // The refused profile leaves the form empty, while the order and address screens fall back
        // to their empty views.
        assertEquals("", text(profile, R.id.edt_firstName));

        main.findViewById(R.id.tv_account_my_orders).performClick();
        Activity orders = follow(main);
        waitFor("the no-record view", () -> shown(orders, R.id.ll_norecord));

        main.findViewById(R.id.tv_account_delivery_address).performClick();
        Activity addresses = open(main).get();
        waitFor("the empty address view", () -> shown(addresses, R.id.layout_delivery_address));
    }

    @Test
    public void serverDownShowsUnableToContactTheServer() throws Exception {
        // The original URLs are saved so the finally block can restore them for later tests.
        String signIn = ApiConstant.SIGNIN_URL;
        String profile = ApiConstant.GET_PROFILE_URL;
        ApiConstant.SIGNIN_URL = "http://127.0.0.1:9/service1k.asmx/GET_LOGIN";
        ApiConstant.GET_PROFILE_URL = "http://127.0.0.1:9/service1k.asmx/GET_PROFILE";
        try {
            Activity main = accountTab();
            type(main, R.id.edt_email, DEMO_EMAIL);
            type(main, R.id.edt_password, DEMO_PASSWORD);
            main.findViewById(R.id.btn_login).performClick();
            waitForToast(string(R.string.unable_to_contact_server_please_try_again_later));
            // A failed sign-in leaves the login flag unset.
            assertFalse(new AppPreference(RuntimeEnvironment.getApplication()).getIsLogin());

            Activity panel = panel();
            // Clears the toast from the sign-in attempt, so only a toast from the profile screen
            // can satisfy the next wait.
            ShadowToast.reset();
            panel.findViewById(R.id.tv_account_view_profile).performClick();
            follow(panel);
            waitForToast(string(R.string.unable_to_contact_server_please_try_again_later));
        } finally {
            ApiConstant.SIGNIN_URL = signIn;
            ApiConstant.GET_PROFILE_URL = profile;
        }
    }
}
