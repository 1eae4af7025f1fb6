/*
 * Wraps a single email string in a JSON request body together with sop and lang.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordParameter {
    String TB_EMAIL;

    public ForgotPasswordParameter(String TB_EMAIL) {
        this.TB_EMAIL = TB_EMAIL;
    }


    /**
     * The email is sent exactly as given, with no trimming or format checks. A null email leaves
     * TB_EMAIL out of the body entirely.
     */
    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            jsonBody.put("TB_EMAIL", TB_EMAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
