/*
 * Wraps a customer id into the JSON body for a notification request, along with sop and lang.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotificationParameter {
    String TB_CUSTID;

    public GetNotificationParameter(String TB_CUSTID) {
        this.TB_CUSTID = TB_CUSTID;
    }


    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            // The customer id is sent under the key USERID rather than TB_CUSTID, which the other
            // parameter classes use for the same kind of value.
            jsonBody.put("USERID", TB_CUSTID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
