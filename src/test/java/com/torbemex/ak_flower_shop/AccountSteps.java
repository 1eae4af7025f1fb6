package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;

/** Steps the account-area tests share: typing, tapping, opening tabs and screens, asking the stand-in. */
abstract class AccountSteps extends AppTestBase {

    /** Starts the app and taps the account tab; signed out, it shows the sign-in form. */
    static Activity accountTab() throws Exception {
        Activity main = startApp();
        main.findViewById(R.id.navigation_account).performClick();
        // Either view means the tab is laid out: the form when signed out, the account panel when
        // signed in.
        waitFor("the account tab", () -> shown(main, R.id.btn_login) || shown(main, R.id.rl_account));
        return main;
    }

    /** Signs the demo user in, starts the app and taps the account tab, which shows the panel. */
    static Activity panel() throws Exception {
        signInAsDemo();
        Activity main = accountTab();
        assertTrue(shown(main, R.id.rl_account));
        return main;
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown also needs every parent to be visible, so a view on a hidden tab counts as not
        // shown. A missing id counts as not shown too.
        return view != null && view.isShown();
    }

    /** Replaces the field's text as the keyboard edits it, which also takes away a shown error. */
    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.getText().replace(0, field.length(), text);
    }

    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** Taps the shown clickable view whose text is the given string (buttons that have no id). */
    static void tap(Activity activity, int stringId) {
        View view = find(activity.getWindow().getDecorView(), string(stringId));
        assertTrue("no view shows \"" + string(stringId) + "\"", view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Only a shown, clickable TextView matches. A hidden label or a plain title with the same
        // text is skipped. The search is depth-first, and the first match in child order wins.
        if (view.isShown() && view.isClickable() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** True while a request the app sent is waiting (its progress dialog shows). */
    static boolean requestShowing() {
        // For a null dialog instanceof is false, so the second call is only reached when a dialog
        // exists.
        return latestDialog() instanceof ProgressDialog && latestDialog().isShowing();
    }

    /** Starts the activity the given one started and keeps its controller, to take it back to the front later. */
    static ActivityController<? extends Activity> open(Activity from) throws Exception {
        return StartApp.followController(from, WAIT_MS);
    }

    /** The screen comes back to the front after the one it started has closed. */
    static void comeBack(ActivityController<? extends Activity> controller) {
        // This walks the resumed screen through stopped and back to resumed, so its restart and
        // resume code runs as it does on returning to it.
        controller.pause().stop().restart().start().resume();
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Taps the area field of an address form, types into the area search, taps the first area it
     * still lists and hands the pick back to the form.
     */
    static void pickArea(Activity form, String typed) throws Exception {
        form.findViewById(R.id.edt_city).performClick();
        ActivityController<? extends Activity> controller = open(form);
        Activity search = controller.get();
        RecyclerView areas = search.findViewById(R.id.rv_itemList);
        // The search lists five areas before typing. Fewer than five afterwards shows the filter
        // has run, so row 0 is a filtered match.
        waitFor("the areas", () -> areas.getChildCount() == 5);
        type(search, R.id.search_src_text, typed);
        waitFor("the filtered areas", () -> areas.getChildCount() < 5);
        areas.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        // The finished search's result code and data are delivered to the form through its shadow,
        // keyed by the intent the form started.
        shadowOf(form).receiveResult(controller.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** The demo user's addresses as the stand-in keeps them. */
    static JSONArray demoAddresses() throws Exception {
        return call("GET_ADDRESS", new JSONObject().put("TB_CUSTID", DEMO_USER_ID)).getJSONArray("data");
    }

    static JSONObject demoProfile() throws Exception {
        JSONObject result = call("GET_PROFILE", new JSONObject().put("TB_CUSTID", DEMO_USER_ID));
        // Status "1" is taken as success; any other status fails here before "data" is read.
        assertEquals("1", result.getString("status"));
        return result.getJSONArray("data").getJSONObject(0);
    }
}
