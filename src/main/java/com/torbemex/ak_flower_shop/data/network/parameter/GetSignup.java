/*
 * Collects the nine sign-up fields from the caller and turns them into one JSON request body
 * alongside sop, lang and the device type. Values pass through as strings with no validation, so
 * formats such as the date of birth are whatever the caller supplies.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSignup {
    String TB_FNAME;
    String TB_MNAME;
    String TB_LNAME;
    String TB_EMAIL;
    String TB_PHONE;
    String TB_GENDER;
    String TB_DOB;
    String TB_PASSWORD;
    /**
     * Stored as UDID but sent under the key TB_UDID, the same key the sign-in body uses.
     */
    String UDID;

    public GetSignup(String TB_FNAME, String TB_MNAME, String TB_LNAME, String TB_EMAIL, String TB_PHONE, String TB_GENDER, String TB_DOB, String TB_PASSWORD, String UDID) {
        this.TB_FNAME = TB_FNAME;
        this.TB_MNAME = TB_MNAME;
        this.TB_LNAME = TB_LNAME;
        this.TB_EMAIL = TB_EMAIL;
        this.TB_PHONE = TB_PHONE;
        this.TB_GENDER = TB_GENDER;
        this.TB_DOB = TB_DOB;
        this.TB_PASSWORD = TB_PASSWORD;
        this.UDID = UDID;
    }

    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sop", ApiConstant.SOP);
            json.put("lang", ApiConstant.LANG);
            // A null argument, such as a middle name passed as null, makes put remove that key, so
            // the receiver sees it missing rather than blank.
            json.put("TB_FNAME", TB_FNAME);
            json.put("TB_MNAME", TB_MNAME);
            json.put("TB_LNAME", TB_LNAME);
            json.put("TB_EMAIL", TB_EMAIL);
            json.put("TB_PHONE", TB_PHONE);
            json.put("TB_GENDER", TB_GENDER);
            json.put("TB_DOB", TB_DOB);
            json.put("TB_PASSWORD", TB_PASSWORD);
            json.put("TB_DEVICE", ApiConstant.DEVICE);
            json.put("TB_UDID", UDID);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, String.valueOf(json));

    }
}
