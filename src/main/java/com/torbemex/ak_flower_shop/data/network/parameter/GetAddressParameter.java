/*
 * Produces the JSON body for a customer's address lookup: sop plus the customer id under
 * TB_CUSTID, with no lang key.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressParameter {
    String customerId;

    public GetAddressParameter(String customerId) {
        this.customerId = customerId;
    }


    /**
     * A null customerId yields a body holding only sop, since org.json drops null values.
     */
    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("TB_CUSTID", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
