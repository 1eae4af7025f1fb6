/*
 * Lets the signed-in user change their password. The update button first checks the three fields
 * with ak_flowerApp helpers, then posts the user id with the old, new and retyped passwords to the
 * change-password endpoint. The server's "msg" is shown as a success or error toast, depending on
 * the reply's "status". No state is kept between taps; each tap reads the fields again.
 */
package com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.parameter.ChangePasswordParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;

import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity {

    @Override
    public int myView() {
        return R.layout.activity_more_update_password;
    }


    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView() {
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_account);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }


    public void onUpdateButtonClick(View view) {
        // A request goes out only when isInputFieldEmpty and then validatePassword both return
        // false; otherwise the tap ends here with nothing sent.
        if (!ak_flowerApp.isInputFieldEmpty(this, new int[]{R.id.edt_old_password, R.id.edt_new_password, R.id.edt_retypePassword})) {
            if (!ak_flowerApp.validatePassword(this, R.id.edt_new_password, R.id.edt_retypePassword)) {
                // The retyped value is sent along with the new one. The fields are left as typed
                // after the call, whatever the outcome.
                changePassword(appPreference.getUserId(),
                        ((EditText) findViewById(R.id.edt_old_password)).getText().toString(),
                        ((EditText) findViewById(R.id.edt_new_password)).getText().toString(),
                        ((EditText) findViewById(R.id.edt_retypePassword)).getText().toString());
            }
        }
    }


    public void changePassword(String userId, String oldPassword, String password, String retypePassword) {

        // The reply uses the same shape as the other screens: a "result" object holding a "status"
        // string and a "msg" string.
        new RestApiCall(context, appUtilities, true, ApiConstant.CHANGE_PASWORD_URL, "post",
                false, new ChangePasswordParameter(userId, oldPassword, password, retypePassword).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        // A null response shows no toast at all, so the user gets no feedback in
                        // that case.
                        if (output != null) {
                            Log.e("Response2", "Response Registration:" + output);

                            try {
                                JSONObject result = new JSONObject(output);
                                result = result.getJSONObject("result");
                                if (result != null) {
                                    String status = result.getString("status");
                                    // "1" means success, and both branches display the server's
                                    // "msg". If that key is missing, the catch shows the generic
                                    // unable-to-contact-server toast.
                                    if (status.equals("1")) {
                                        //SUCCESS
                                        appUtilities.showSuccessToast(context, result.getString("msg"));
                                    } else {
                                        appUtilities.showErrorToast(context, result.getString("msg"));
                                    }

                                } else {
                                    appUtilities.showErrorToast(context,
                                            appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                }

                            } catch (Exception e) {
                                Log.e("exception", e.toString());
                                appUtilities.showErrorToast(context,
                                        appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }

                        }
                    }
                }).execute();

    }
}
