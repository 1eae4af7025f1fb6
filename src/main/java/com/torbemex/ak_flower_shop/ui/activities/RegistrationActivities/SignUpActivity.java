/*
 * Registers a new account. The date picker fills the birth-date field, and the gender labels set a
 * shared gender code. The sign-up button validates the form and passes trimmed values to signUp,
 * which adds the stored device token and posts them. On success it marks the user as logged in,
 * stores the returned user id, closes this screen and opens MainActivity on the account tab.
 * Otherwise it shows an error toast.
 */
package com.torbemex.ak_flower_shop.ui.activities.RegistrationActivities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.parameter.GetSignup;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SignUpActivity extends BaseActivity {
    /**
     * Keeps the last picked date between openings. The dialog is reset to today before it shows,
     * so this only feeds ts and the field text.
     */
    Calendar myCalendar = Calendar.getInstance();
    Date ts;
    /**
     * Empty until a gender label or icon is tapped, then "1" or "2". The checks before sign-up do
     * not cover it, so an empty code can be sent.
     */
    String gender="";
    @Override
    public int myView() {
        return R.layout.activity_account_sign_up;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView() {
        bottomNavigationView = findViewById(R.id.navigation);
        // Selecting the tab before attaching the listener keeps this selection from triggering
        // navigation.
        bottomNavigationView.setSelectedItemId(R.id.navigation_account);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        findViewById(R.id.edt_dob).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                final int[] mYear = new int[1];
                final int[] mMonth = new int[1];
                final int[] mDay = new int[1];
                DatePickerDialog d = new DatePickerDialog(SignUpActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Month is zero-based from DatePicker, which matches Calendar. For
                        // example, year 2000, month 11, day 31 formats as "31/12/2000".
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        String myFormat = "d/M/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
                        String myDate = sdf.format(myCalendar.getTime());
                        ts = myCalendar.getTime();

                        System.out.println(ts);
                        ((EditText)findViewById(R.id.edt_dob)).setText(myDate);
                        ((EditText)findViewById(R.id.edt_dob)).setError(null);
                        mYear[0] = myCalendar.get(Calendar.YEAR);
                        mMonth[0] = myCalendar.get(Calendar.MONTH);
                        mDay[0] = myCalendar.get(Calendar.DAY_OF_MONTH);

                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // Forbids dates after now.
                d.getDatePicker().setMaxDate(System.currentTimeMillis());
                Calendar c = Calendar.getInstance();
                // Each opening starts at today instead of at the previous pick.
                d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                d.show();
            }
        });
    }

    /**
     * Each helper returns true on failure. With short-circuiting, the format checks run only after
     * all six required fields are filled. The password helper, given the password and retype
     * fields, runs only after those checks pass.
     */
    public void onSignUpButtonClick(View v){
        if (!ak_flowerApp.isInputFieldEmpty(this,new int[]{R.id.edt_firstName,R.id.edt_lastName,
                R.id.edt_email,R.id.edt_password,R.id.edt_retypePassword,R.id.edt_phoneNo}) &&
                !ak_flowerApp.validateOtherChecks(this,new int[]{R.id.edt_email,R.id.edt_phoneNo}) &&
                 !ak_flowerApp.validatePassword(this,R.id.edt_password,R.id.edt_retypePassword)){

            // Every value is trimmed, the password included. The retype field is used only in
            // validation.
            signUp(((EditText)findViewById(R.id.edt_firstName)).getText().toString().trim(),
                    ((EditText)findViewById(R.id.edt_middleName)).getText().toString().trim(),
                    ((EditText)findViewById(R.id.edt_lastName)).getText().toString().trim(),
                    ((EditText)findViewById(R.id.edt_email)).getText().toString().trim(),
                    ((EditText)findViewById(R.id.edt_phoneNo)).getText().toString().trim(),
                    gender.trim(),
                    ((EditText)findViewById(R.id.edt_dob)).getText().toString().trim(),
                    ((EditText)findViewById(R.id.edt_password)).getText().toString().trim());

        }
    }
    public void signUp(String firstName, String middleName, String lastName, String email,
                       String mobile, String
                               gender, String dob, String password){
        // The device token from preferences is sent with the sign-up details.
        GetSignup getSignup = new GetSignup(firstName,middleName,lastName, email, mobile, gender,dob, password, appPreference.getDeviceToken());
        new RestApiCall(context,
                appUtilities,
                true,
                ApiConstant.SIGNIUP_URL,
                "post",
                false,
                getSignup.getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        // A null response ends silently, with no toast.
                        if (response != null) {
                            // The answer carries the new user's data, so only its size is logged.
                            Log.e("Response2", "Response Registration:" + response.length());
                            try {
                                JSONObject mainObj = (JSONObject) new JSONTokener(response).nextValue();
                                JSONObject resultObject = mainObj.getJSONObject("result");

                                if (resultObject != null) {
                                    // userid and msg are read before the status test. A response
                                    // missing either one therefore reaches the catch and shows the
                                    // generic error, even on failure.
                                    String responseUserId = resultObject.getString("userid");
                                    String status = resultObject.getString("status");
                                    String msg = resultObject.getString("msg");

                                    if (status.equals("1")) {
                                        // Login state and user id are saved before MainActivity is
                                        // started.
                                        appPreference.setIsLogin(true);
                                        appPreference.setUserId(responseUserId);
                                        closeActivity();
                                        Intent i = new Intent(context, MainActivity.class);
                                        // Passes the account tab id as the "id" extra.
                                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an
                                        // existing MainActivity in the task.
                                        i.putExtra("id",R.id.navigation_account);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    } else {
                                        // A non-"1" status shows the server's msg and keeps the
                                        // form as it is.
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

    /**
     * The icon or the label of a gender selects it. The chosen pair turns the medium theme colour
     * and the other pair turns gray; any other view id changes nothing.
     */
    public void onGenderButtonClick(View v){
        if (v.getId() == R.id.tv_maleIcon ||
                v.getId()== R.id.tv_maleLbl){
            gender = "1";
            ((TextView)findViewById(R.id.tv_maleIcon)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));
            ((TextView)findViewById(R.id.tv_maleLbl)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));

            ((TextView)findViewById(R.id.tv_femaleIcon)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
            ((TextView)findViewById(R.id.tv_femaleLbl)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
        }
        else if (v.getId() == R.id.tv_femaleIcon ||
                v.getId()== R.id.tv_femaleLbl){
            gender = "2";
            ((TextView)findViewById(R.id.tv_femaleIcon)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));
            ((TextView)findViewById(R.id.tv_femaleLbl)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));

            ((TextView)findViewById(R.id.tv_maleIcon)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
            ((TextView)findViewById(R.id.tv_maleLbl)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
        }

    }
}
