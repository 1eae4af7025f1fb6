/*
 * Builds the JSON body for a customer's order-history list from the customer id plus sop and lang.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderHistoryParameter {
    String TB_CUSTID;

    public GetOrderHistoryParameter(String TB_CUSTID) {
        this.TB_CUSTID = TB_CUSTID;
    }


    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            // This uses the same TB_CUSTID key as the address and cart bodies, while
            // GetNotificationParameter sends its customer id as USERID instead.
            jsonBody.put("TB_CUSTID", TB_CUSTID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
