/*
 * Sends GET_LOGIN over SOAP through SoapApiCall twice from the started main screen, with the
 * progress dialog on. The first call goes to the real host: the JSON inside the GET_LOGINResult
 * element must carry the demo user's id, and neither credential may be logged. The second call
 * points the shared ApiConstant.HOST at a missing path, and the delegate must get an
 * HttpResponseException with status 404. signInOverSoap also checks that the dialog shows during
 * each call and is gone after it.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.SoapApiCall;

import org.json.JSONObject;
import org.junit.Test;
import org.ksoap2.transport.HttpResponseException;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoapApiCallTest extends AppTestBase {

    /**
     * Calls GET_LOGIN over SOAP from the activity with the progress dialog on, checks the dialog
     * shows while the call runs and is gone after, and returns what the delegate was handed.
     */
    static Object signInOverSoap(Activity activity) throws Exception {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("email", DEMO_EMAIL);
        properties.put("password", DEMO_PASSWORD);
        AtomicReference<Object> answer = new AtomicReference<>();
        new SoapApiCall(activity, true, "http://tempuri.org/", "", "http://tempuri.org/GET_LOGIN", "GET_LOGIN",
                properties, answer::set).execute();
        // The dialog is shown as soon as execute returns, before any answer arrives, so it is
        // checked here.
        Dialog progress = latestDialog();
        assertTrue(progress.isShowing());
        waitFor("the SOAP answer", () -> answer.get() != null);
        assertFalse(progress.isShowing());
        return answer.get();
    }

    @Test
    public void postsTheMethodAsSoapAndHandsTheAnswerOrTheHttpErrorToTheDelegate() throws Exception {
        Activity main = startApp();
        // The delegate gets the raw response text, in which the login JSON appears as XML-escaped
        // element content.
        Matcher result = Pattern.compile("<GET_LOGINResult>(.*)</GET_LOGINResult>").matcher((String) signInOverSoap(main));
        assertTrue(result.find());
        // &amp; is decoded last, so text like &amp;lt; becomes &lt; and not <, which avoids
        // decoding twice.
        JSONObject login = new JSONObject(result.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"))
                .getJSONObject("result");
        assertEquals("Logged in successfully", login.getString("msg"));
        assertEquals(DEMO_USER_ID, login.getString("userid"));
        // Neither the credentials sent nor the user's data received reach the log.
        assertNotLogged(DEMO_PASSWORD, DEMO_EMAIL);

        String host = ApiConstant.HOST;
        // HOST is static and shared by every call, so it is pointed at a path the server does not
        // serve and restored in finally for later tests.
        ApiConstant.HOST = ApiConstant.BASE_URL + "nowhere/";
        Object error;
        try {
            error = signInOverSoap(main);
        } finally {
            ApiConstant.HOST = host;
        }
        // The message prints the actual value if the delegate got something other than an HTTP
        // error.
        assertTrue(String.valueOf(error), error instanceof HttpResponseException);
        assertEquals(404, ((HttpResponseException) error).getStatusCode());
        assertTrue(((HttpResponseException) error).getResponseHeaders().contains("Content-Type: text/plain; charset=utf-8"));
    }
}
