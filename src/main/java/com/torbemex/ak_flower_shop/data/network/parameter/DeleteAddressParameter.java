/*
 * Builds the JSON body that names one address by TB_ID for a customer. It sends sop but, unlike
 * most of the other parameter classes, no lang value.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAddressParameter {
    String TB_ID;
    /**
     * Stored under the camel-case name customerId, but written to the body under the key
     * TB_CUSTID.
     */
    String customerId;

    public DeleteAddressParameter(String TB_ID, String customerId) {
        this.TB_ID = TB_ID;
        this.customerId = customerId;
    }


    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("TB_ID", TB_ID);
            jsonBody.put("TB_CUSTID", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
