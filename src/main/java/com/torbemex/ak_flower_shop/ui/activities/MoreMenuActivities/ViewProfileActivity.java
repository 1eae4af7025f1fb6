/*
 * Shows the signed-in user's profile and lets them edit and resend it. On creation it wires the
 * bottom navigation and the date-of-birth picker, then requests the profile for the stored user
 * id. The response fills the text fields and, through onGenderButtonClick, the gender highlight
 * and the shared gender field. The update button validates the fields and posts them. Gender comes
 * from that shared field, and the date of birth is the field text, either as loaded from the
 * server or as set by the picker. Both requests report their outcome through toasts.
 */
package com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.parameter.GetProfileParameter;
import com.torbemex.ak_flower_shop.data.network.parameter.UpdateAccountParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ViewProfileActivity extends BaseActivity {
    /**
     * Keeps the last picked date across picker openings. The dialog is moved to today before it
     * shows, so this value only feeds ts and the formatted text.
     */
    Calendar myCalendar = Calendar.getInstance();
    EditText edt_firstName,edt_middleName,edt_lastName,
            edt_email,edt_dob,edt_phoneNo;
    /**
     * Empty until a gender is tapped or loaded, then "1" for male or "2" for female. The update
     * check covers only text fields, so an empty value is sent as it is.
     */
    String gender="";
    Date ts;
    @Override
    public int myView() {
        return R.layout.activity_more_view_profile;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }
    /**
     * The fields must be looked up before getUserProfileInfo runs, because its response writes
     * into them; the request is therefore issued last.
     */
    public void initializeView() {
        bottomNavigationView = findViewById(R.id.navigation);
        // Selecting the account tab before the listener is attached keeps this selection from
        // running the navigation handler.
        bottomNavigationView.setSelectedItemId(R.id.navigation_account);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        edt_firstName = findViewById(R.id.edt_firstName);
        edt_middleName = findViewById(R.id.edt_middleName);
        edt_lastName = findViewById(R.id.edt_lastName);
        edt_email = findViewById(R.id.edt_email);
        edt_dob = findViewById(R.id.edt_dob);
        edt_phoneNo = findViewById(R.id.edt_phoneNo);
        findViewById(R.id.edt_dob).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // One-element arrays let the inner listener write values captured from this click.
                // They are refilled on each pick and live only for this opening.
                final int[] mYear = new int[1];
                final int[] mMonth = new int[1];
                final int[] mDay = new int[1];
                DatePickerDialog d = new DatePickerDialog(ViewProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar.set keeps the earlier time-of-day fields. DatePicker months are
                        // zero-based like Calendar's, so they pass straight through.
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        // No zero padding: picking 5 March 1990 (monthOfYear 2) gives "5/3/1990".
                        // Locale.ENGLISH keeps the digits and format the same whatever the device
                        // locale.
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
                // Caps the picker at the current moment, so a future birth date cannot be chosen.
                d.getDatePicker().setMaxDate(System.currentTimeMillis());
                Calendar c = Calendar.getInstance();
                // Overrides the constructor's starting date, so each opening starts at today
                // rather than at the last pick.
                d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                d.show();
            }
        });
        // Runs asynchronously; the fields stay as laid out until the response arrives.
        getUserProfileInfo(appPreference.getUserId());
    }

    /**
     * Both helpers return true on failure, hence the negations. Because of short-circuiting, the
     * format checks run only when first name, last name, email and phone are non-empty. Middle
     * name and date of birth may be blank. Email is checked here but is not among the values
     * passed to the update.
     */
    public void onUpdateButtonClick(View v){
        if (!ak_flowerApp.isInputFieldEmpty(this,new int[]{R.id.edt_firstName,R.id.edt_lastName,R.id.edt_email
        ,R.id.edt_phoneNo}) && !ak_flowerApp.validateOtherChecks(this,new int[]{R.id.edt_email,R.id.edt_phoneNo})){

            updateUserProfile(appPreference.getUserId(),edt_firstName.getText().toString(),
                    edt_middleName.getText().toString(),edt_lastName.getText().toString(),
                    edt_phoneNo.getText().toString(),gender,edt_dob.getText().toString());

        }
    }
    /**
     * Posts the UpdateAccountParameter body to the update endpoint through RestApiCall. The answer
     * arrives as a raw string in processFinish.
     */
    public void updateUserProfile(String userId, String firstName, String middlename, String
            lastName, String phoneNo,String gender, String dob){
        new RestApiCall(context,
                appUtilities,
                true,
                ApiConstant.UPDATE_ACCOUNT_URL,
                "post",
                false,
                new UpdateAccountParameter(userId, firstName, middlename, lastName, phoneNo,gender,
                        dob).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        // A null response shows nothing to the user.
                        if (response != null) {
                            Log.e("Response2", "Response Registration:" + response);
                            try {
                            // The cast throws if the top-level value is not an object.
                            // getJSONObject throws when "result" is missing or not an object. Both
                            // cases land in the catch and show the generic error.
                            JSONObject mainObj = (JSONObject) new JSONTokener(response).nextValue();
                            JSONObject resultObject = mainObj.getJSONObject("result");

                            if (resultObject != null) {
                                String status = resultObject.getString("status");
                                String msg = resultObject.getString("msg");

                                // Only the exact string "1" counts as success; any other status
                                // shows the server's msg as an error.
                                if (status.equals("1")) {
                                    appUtilities.showSuccessToast(context, msg);
                                } else {
                                    appUtilities.showErrorToast(context, msg);
                                }
                            } else {
                                appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }

                        } catch (Exception e) {
                            // Reached on any parse failure or missing key, including a missing
                            // "status" or "msg".
                            Log.e("exception", e.toString());
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                        }
                    }
                }
                }).execute();
    }
    /**
     * Posts the user id and fills the form from the first-level "result.data" array of the answer.
     */
    public void getUserProfileInfo(String userId){
        new RestApiCall(context,
                appUtilities,
                true,
                ApiConstant.GET_PROFILE_URL,
                "post",
                false,
                new GetProfileParameter(userId).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        if (response != null) {
                            Log.e("Response2", "Response Registration:" + response);
                            try {
                                JSONObject mainObj = (JSONObject) new JSONTokener(response).nextValue();
                                JSONObject resultObject = mainObj.getJSONObject("result");

                                if (resultObject != null) {
                                    String status = resultObject.getString("status");

                                    if (status.equals("1")) {
                                        // Each element overwrites the same fields, so with several
                                        // entries the last one is shown; an empty array leaves the
                                        // form untouched.
                                        JSONArray dataArray = resultObject.getJSONArray("data");
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject dataObject = dataArray.getJSONObject(i);
                                            // All keys are read before any field is set. If one
                                            // key is missing, getString throws, this element
                                            // changes nothing, and the catch shows the generic
                                            // error.
                                            String fname = dataObject.getString("TB_FNAME");
                                            String mName = dataObject.getString("TB_MNAME");
                                            String Lname = dataObject.getString("TB_LNAME");
                                            String mobile = dataObject.getString("TB_PHONE");
                                            String email = dataObject.getString("TB_EMAIL");
                                            String gender = dataObject.getString("TB_GENDER");
                                            String dob = dataObject.getString("TB_DOB");

                                            edt_firstName.setText(fname);
                                            edt_middleName.setText(mName);
                                            edt_lastName.setText(Lname);
                                            edt_phoneNo.setText(mobile);
                                            edt_email.setText(email);
                                            edt_dob.setText(dob);

                                            // Reuses the click handler with a label view so the
                                            // shared gender field and the colours change together.
                                            // Codes other than "1" or "2" leave both as they were.
                                            if(gender.equals("1")){
                                                onGenderButtonClick(findViewById(R.id.tv_maleLbl));
                                            }
                                            else if(gender.equals("2")){
                                                onGenderButtonClick(findViewById(R.id.tv_femaleLbl));
                                            }
                                        }
                                    } else {
                                        // A non-"1" status shows the server's msg instead of
                                        // filling the form.
                                        appUtilities.showErrorToast(context, resultObject.getString("msg"));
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
     * The icon and the label of a gender both select it. The chosen pair gets the medium theme
     * colour and the other pair gets gray. Views with any other id change nothing.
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
