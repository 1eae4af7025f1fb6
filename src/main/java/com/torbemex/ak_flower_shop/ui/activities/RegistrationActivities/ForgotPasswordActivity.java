/*
 * Asks for an email address and requests a password reset for it. Creation only wires the bottom
 * navigation. The submit button validates the email field, then callForgotPassword posts it and
 * shows the server's message as a success or error toast.
 */
package com.torbemex.ak_flower_shop.ui.activities.RegistrationActivities;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.parameter.ForgotPasswordParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ForgotPasswordActivity extends BaseActivity {

    @Override
    public int myView() {
        return R.layout.activity_account_forgot_password;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView() {
        bottomNavigationView = findViewById(R.id.navigation);
        // The account tab is selected before the listener is set, so this selection does not run
        // the navigation handler.
        bottomNavigationView.setSelectedItemId(R.id.navigation_account);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    public void onSubmitButtonClick(View v) {
        // Both helpers return true on failure; the nesting means the format check runs only on a
        // non-empty field.
        if (!ak_flowerApp.isInputFieldEmpty(this, new int[]{R.id.edt_email})) {
            if (!ak_flowerApp.validateOtherChecks(this, new int[]{R.id.edt_email})) {
                // The text is sent untrimmed.
                String email = ((EditText)findViewById(R.id.edt_email)).getText().toString();
                callForgotPassword(email);
            }
        }
    }

    /**
     * Posts the ForgotPasswordParameter body through RestApiCall and handles the raw string answer
     * in processFinish.
     */
    public void callForgotPassword(String email) {
        new RestApiCall(context,
                appUtilities,
                true,
                ApiConstant.FORGOTE_PASS_URL,
                "post",
                false,
                new ForgotPasswordParameter(email).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        // A null response shows nothing.
                        if (response != null) {
                            Log.e("Response2", "Response Registration:" + response);
                            try {
                                JSONObject mainObj = (JSONObject) new JSONTokener(response).nextValue();
                                // getJSONObject throws when "result" is missing, so such answers
                                // reach the catch and show the generic error.
                                JSONObject resultObject = mainObj.getJSONObject("result");

                                if (resultObject != null) {
                                    String status = resultObject.getString("status");
                                    String msg = resultObject.getString("msg");

                                    // Only status "1" counts as success; otherwise the server's
                                    // msg is shown as an error.
                                    if (status.equals("1")) {
                                        appUtilities.showSuccessToast(context, msg);
                                    } else {
                                        appUtilities.showErrorToast(context, msg);
                                    }
                                } else {
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                }

                            } catch (Exception e) {
                                Log.e("exception", e.toString());
                                appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }
                        }
                    }
                }).execute();
    }

}
