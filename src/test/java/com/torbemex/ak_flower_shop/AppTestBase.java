package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torbemex.ak_flower_shop.data.prefs.AppPreference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the server stand-in is started once per test run (before ApiConstant loads)
 * and reset to its seed before each test; the app is started from its launcher as StartApp does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Upper bound for every wait. A slow step fails with "timed out waiting for …" instead of
     * hanging.
     */
    protected static final long WAIT_MS = 20000;
    /** The stand-in's seeded user. */
    protected static final String DEMO_USER_ID = "1";
    protected static final String DEMO_EMAIL = "demo@example.com";
    protected static final String DEMO_PASSWORD = "demo1234";
    /**
     * Fixed once, when the class loads, in the dd/MM/yyyy form the cart lines carry.
     */
    protected static final String TODAY = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    protected static final String MORNING = "09:00 AM - 12:00 PM";

    @Before
    public void startStandIn() throws Exception {
        // The lock lets only the first test start the server. A set BASE_URL property is the sign
        // that it already runs.
        synchronized (AppTestBase.class) {
            if (System.getProperty("BASE_URL") == null) {
                StartApp.startServer();
            }
        }
        // Reset before every test so carts, accounts and orders from earlier tests do not carry
        // over.
        standIn("stub/reset", "{}");
    }

    /** Posts a body to a path of the stand-in and returns its answer. */
    protected static String standIn(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("BASE_URL") + path).openConnection();
        connection.setRequestMethod("POST");
        // Needed to send a body. The output stream is closed before the answer is read.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an HTTP error status, so a failed call to the server fails
        // the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Runs one of the stand-in's methods as the app would and returns its "result". */
    protected static JSONObject call(String method, JSONObject body) throws Exception {
        // The payload sits under "result"; a missing key throws JSONException.
        return new JSONObject(standIn("service1k.asmx/" + method, body.toString())).getJSONObject("result");
    }

    /**
     * Adds a product for today's morning to the demo user's cart as the item screen does, stores
     * the order id as the app does, and returns it.
     */
    protected static String addToCart(String productId, String quantity) throws Exception {
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        // TYPE "1" adds a line. Passing the stored order id puts later additions into the same
        // order.
        JSONObject result = call("CART", new JSONObject().put("TYPE", "1").put("TB_ORDERID", preference.getOrderId())
                .put("TB_CUSTID", DEMO_USER_ID).put("TB_PROID", productId).put("TB_QTY", quantity)
                .put("DELIVERY_DATE", TODAY).put("DELIVERY_TIME", MORNING));
        // The whole answer becomes the failure message, so a refusal shows the server's reason.
        assertEquals(result.toString(), "1", result.getString("status"));
        // Stored so the app's cart tab reads this same order.
        preference.setOrderId(result.getString("TB_ORDERID"));
        return result.getString("TB_ORDERID");
    }

    /** Starts the app from its launcher and returns the main screen it opens. */
    protected static Activity startApp() throws Exception {
        return StartApp.follow(StartApp.launch(), WAIT_MS);
    }

    /** Stores the stand-in's seeded user as signed in, as a successful sign-in does. */
    protected static void signInAsDemo() {
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        // Only these two preferences are set; no request reaches the server.
        preference.setIsLogin(true);
        preference.setUserId(DEMO_USER_ID);
    }

    /** Starts the activity that the given one started, once it has. */
    protected static Activity follow(Activity from) throws Exception {
        return StartApp.follow(from, WAIT_MS);
    }

    /** Runs the main looper until the condition holds, and fails if it does not in time. */
    protected static void waitFor(String what, BooleanSupplier done) throws Exception {
        assertTrue("timed out waiting for " + what, StartApp.runUntil(done, WAIT_MS));
    }

    /** The text of the app's latest toast (its custom view's text), or null. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts carry a custom view with an R.id.text child. A toast without that child
        // ends in a NullPointerException here.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** Waits for a toast with the given text. */
    protected static void waitForToast(String text) throws Exception {
        // latestToast() in the message is read once, when the wait starts, not at timeout.
        waitFor("toast \"" + text + "\" (latest: " + latestToast() + ")", () -> text.equals(latestToast()));
    }

    /** The latest dialog shown, or null. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of each row the list shows, once it has laid them out. */
    protected static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        // getChildCount counts only laid-out rows, so rows scrolled out of view are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(StartApp.texts(list.getChildAt(i)));
        }
        return rows;
    }

    protected static List<List<String>> rows(Activity activity, int id) {
        return rows((RecyclerView) activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fails if any message the app logged holds one of the texts. */
    protected static void assertNotLogged(String... texts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String text : texts) {
                // Every log item is checked against every text; the first match fails with its tag
                // and message.
                assertFalse(item.tag + ": " + item.msg, item.msg.contains(text));
            }
        }
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
