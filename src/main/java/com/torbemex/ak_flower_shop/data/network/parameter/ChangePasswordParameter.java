/*
 * Turns a customer id, the old password, the new password and its retyped copy into a JSON request
 * body with the shared sop and lang values.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordParameter {
    String TB_CUSTID;
    String OLD_PASS;
    String NEW_PASS;
    String RETYPE_NEW_PASS;

    public ChangePasswordParameter(String TB_CUSTID, String OLD_PASS, String NEW_PASS, String RETYPE_NEW_PASS) {
        this.TB_CUSTID = TB_CUSTID;
        this.OLD_PASS = OLD_PASS;
        this.NEW_PASS = NEW_PASS;
        this.RETYPE_NEW_PASS = RETYPE_NEW_PASS;
    }


    /**
     * Both new-password values are sent as given, and this class does not compare them. A null
     * field is left out of the JSON, and a new body is built on every call.
     */
    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            jsonBody.put("TB_CUSTID", TB_CUSTID);
            jsonBody.put("OLD_PASS", OLD_PASS);
            jsonBody.put("NEW_PASS", NEW_PASS);
            jsonBody.put("RETYPE_NEW_PASS", RETYPE_NEW_PASS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
