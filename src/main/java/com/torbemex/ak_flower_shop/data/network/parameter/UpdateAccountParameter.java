/*
 * Builds the body for updating a customer's account details: customer id, names, phone, gender and
 * date of birth, plus sop and lang. Unlike the sign-up body, it sends no email, password or device
 * values.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAccountParameter {
    String TB_CUSTID;
    String TB_FNAME;
    String TB_MNAME;
    String TB_LNAME;
    String TB_PHONE;
    String TB_GENDER;
    String TB_DOB;
    String TB_EMAIL;

    public UpdateAccountParameter(String TB_CUSTID, String TB_FNAME, String TB_MNAME, String TB_LNAME, String TB_PHONE, String TB_GENDER, String TB_DOB) {
        this.TB_CUSTID = TB_CUSTID;
        this.TB_FNAME = TB_FNAME;
        this.TB_MNAME = TB_MNAME;
        this.TB_LNAME = TB_LNAME;
        this.TB_PHONE = TB_PHONE;
        this.TB_GENDER = TB_GENDER;
        this.TB_DOB = TB_DOB;
    }

    public RequestBody getBody(){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sop", ApiConstant.SOP);
            json.put("lang", ApiConstant.LANG);
            // The customer id key matches the one in the profile request, and the remaining name,
            // phone, gender and birth keys match the sign-up body.
            json.put("TB_CUSTID",TB_CUSTID);
            json.put("TB_FNAME", TB_FNAME);
            json.put("TB_MNAME", TB_MNAME);
            json.put("TB_LNAME", TB_LNAME);
            json.put("TB_PHONE", TB_PHONE);
            json.put("TB_GENDER", TB_GENDER);
            json.put("TB_DOB", TB_DOB);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a JSONException were thrown, the stack trace is printed and the partly filled object
        // is still sent, so callers never see an error from getBody.
        return RequestBody.create(JSON, String.valueOf(json));

    }
}
