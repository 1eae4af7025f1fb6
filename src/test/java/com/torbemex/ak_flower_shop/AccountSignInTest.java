/*
 * Drives the signed-out account tab through sign-in, sign-up and password recovery, checking the
 * field errors, toasts, stored preferences and server records that each step leaves. Each test
 * starts from accountTab and moves to each new screen with follow. The type helper replaces a
 * field's whole text, so one screen can be reused for several attempts. The base class resets the
 * server to its seed before each test, so the seeded demo account is always there to be refused at
 * sign-up and found by password recovery.
 */
package com.torbemex.ak_flower_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.activities.RegistrationActivities.ForgotPasswordActivity;
import com.torbemex.ak_flower_shop.ui.activities.RegistrationActivities.SignUpActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sign in, sign up and the forgotten password, from the signed-out account tab. */
public class AccountSignInTest extends AccountSteps {

    @Test
    public void signInMarksAMalformedEmailShowsARefusalAndOpensTheAccountPanel() throws Exception {
        Activity main = accountTab();
        // The app is expected to reject this address with its own format check, so the error lands
        // on the field and no request goes out.
        type(main, R.id.edt_email, "demo@example");
        type(main, R.id.edt_password, DEMO_PASSWORD);
        main.findViewById(R.id.btn_login).performClick();
        assertEquals(string(R.string.email_not_valid), error(main, R.id.edt_email).toString());
        // requestShowing looks at the latest dialog, so false here means no progress dialog was
        // opened and the refusal happened before any request was sent.
        assertFalse(requestShowing());

        // Typing replaces the whole field text, which also removes the format error shown a moment
        // ago.
        type(main, R.id.edt_email, DEMO_EMAIL);
        type(main, R.id.edt_password, "wrong");
        main.findViewById(R.id.btn_login).performClick();
        // The server refuses the wrong password and the app shows its message in a toast.
        waitForToast("Invalid e-mail or password");

        type(main, R.id.edt_password, DEMO_PASSWORD);
        main.findViewById(R.id.btn_login).performClick();
        // On success the sign-in screen starts MainActivity and finishes itself, and follow builds
        // that started activity.
        Activity signedIn = follow(main);
        assertTrue(signedIn instanceof MainActivity);
        assertTrue(main.isFinishing());
        // Fresh preferences read what the sign-in stored: the logged-in flag and the demo user's
        // id from the server.
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        assertTrue(preference.getIsLogin());
        assertEquals(DEMO_USER_ID, preference.getUserId());
        assertTrue(shown(signedIn, R.id.rl_account));
        // The request and the answer carry the password and the user's data; the log keeps only
        // their size.
        assertNotLogged(DEMO_PASSWORD, DEMO_EMAIL);
    }

    @Test
    public void signUpSendsGenderAndBirthDateAndSignsTheNewAccountIn() throws Exception {
        Activity main = accountTab();
        main.findViewById(R.id.btn_signup).performClick();
        Activity signUp = follow(main);
        assertTrue(signUp instanceof SignUpActivity);

        type(signUp, R.id.edt_firstName, "Sara");
        type(signUp, R.id.edt_lastName, "Ali");
        type(signUp, R.id.edt_email, DEMO_EMAIL);
        type(signUp, R.id.edt_phoneNo, "+965 5000 11122");
        type(signUp, R.id.edt_password, "secret1");
        type(signUp, R.id.edt_retypePassword, "secret1");
        // The female label picks the gender, which the profile later reports as "2".
        signUp.findViewById(R.id.tv_femaleLbl).performClick();
        signUp.findViewById(R.id.edt_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePicker months start at zero, so 5 is June, and the field is expected to show
        // 20/6/1995 with no zero padding.
        picker.updateDate(1995, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the picked date", () -> text(signUp, R.id.edt_dob).equals("20/6/1995"));

        // The sign-up button has no id, so tap finds it by its label, and the seeded demo email
        // makes the server refuse this first attempt.
        tap(signUp, R.string.scr_sign_up);
        waitForToast("An account with this e-mail already exists");

        // Only the email changes and every other field keeps its text, so the retry differs from
        // the refused one by the address alone.
        type(signUp, R.id.edt_email, "sara@example.com");
        tap(signUp, R.string.scr_sign_up);
        Activity signedIn = follow(signUp);
        assertTrue(signUp.isFinishing());
        assertTrue(shown(signedIn, R.id.rl_account));
        String userId = new AppPreference(RuntimeEnvironment.getApplication()).getUserId();
        // The profile is read straight from the server with the id that sign-up stored, which
        // shows what the app actually sent.
        JSONObject profile = call("GET_PROFILE", new JSONObject().put("TB_CUSTID", userId)).getJSONArray("data").getJSONObject(0);
        assertEquals("sara@example.com", profile.getString("TB_EMAIL"));
        assertEquals("2", profile.getString("TB_GENDER"));
        assertEquals("20/6/1995", profile.getString("TB_DOB"));
    }

    @Test
    public void forgottenPasswordAnswersAKnownAndAnUnknownEmail() throws Exception {
        Activity main = accountTab();
        main.findViewById(R.id.btn_forgotPassword).performClick();
        Activity forgot = follow(main);
        assertTrue(forgot instanceof ForgotPasswordActivity);

        type(forgot, R.id.edt_email, DEMO_EMAIL);
        tap(forgot, R.string.scr_submit);
        // The seeded demo address gets the reset message that names it.
        waitForToast("Password reset instructions have been sent to " + DEMO_EMAIL);

        // The same screen is reused, and an address with no account gets the refusal toast.
        type(forgot, R.id.edt_email, "nobody@example.com");
        tap(forgot, R.string.scr_submit);
        waitForToast("No account found for this e-mail");
    }
}
