/*
 * Builds the sign-in request body from email, password and device id, adding sop, lang and the
 * device type from ApiConstant. The values go into the JSON exactly as given, with no trimming or
 * hashing here.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSignin {

    String TB_EMAIL;
    String TB_PASSWORD;
    String TB_UDID;

    public GetSignin(String TB_EMAIL, String TB_PASSWORD, String TB_UDID) {
        this.TB_EMAIL = TB_EMAIL;
        this.TB_PASSWORD = TB_PASSWORD;
        this.TB_UDID = TB_UDID;

    }

    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sop", ApiConstant.SOP);
            json.put("lang", ApiConstant.LANG);
            json.put("TB_EMAIL", TB_EMAIL);
            json.put("TB_PASSWORD", TB_PASSWORD);
            // The device id goes under TB_UDID, next to TB_DEVICE, which comes from a constant and
            // not from the caller.
            json.put("TB_UDID", TB_UDID);
            json.put("TB_DEVICE", ApiConstant.DEVICE);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, String.valueOf(json));

    }

}
