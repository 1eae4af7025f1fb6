/*
 * Builds the JSON body for one order's detail request from its order id plus sop and lang.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderHistoryDetailParameter {
    String TB_ORDERID;

    public GetOrderHistoryDetailParameter(String TB_ORDERID) {
        this.TB_ORDERID = TB_ORDERID;
    }


    /**
     * Each call creates a new RequestBody, so one instance can supply bodies for repeated
     * requests. A null order id leaves TB_ORDERID out of the body.
     */
    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            jsonBody.put("TB_ORDERID", TB_ORDERID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
