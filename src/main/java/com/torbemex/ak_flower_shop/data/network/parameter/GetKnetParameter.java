/*
 * Builds the JSON body for an order with its amount, payment type and address id, together with
 * the shared sop and lang values.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetKnetParameter {
    String TB_ORDERID;
    /**
     * The amount is a String and is sent exactly as passed, so its decimal format is the caller's
     * choice: "12.500" goes out as that text, not as a number.
     */
    String TB_AMOUNT;
    String TB_PAYMENT_TYPE;
    String TB_ADDRESSID;

    public GetKnetParameter(String TB_ORDERID, String TB_AMOUNT, String TB_PAYMENT_TYPE, String TB_ADDRESSID) {
        this.TB_ORDERID = TB_ORDERID;
        this.TB_AMOUNT = TB_AMOUNT;
        this.TB_PAYMENT_TYPE = TB_PAYMENT_TYPE;
        this.TB_ADDRESSID = TB_ADDRESSID;
    }


    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            jsonBody.put("TB_ORDERID", TB_ORDERID);
            jsonBody.put("TB_AMOUNT", TB_AMOUNT);
            jsonBody.put("TB_PAYMENT_TYPE", TB_PAYMENT_TYPE);
            // A null argument, such as a missing address id, drops that key from the JSON body.
            jsonBody.put("TB_ADDRESSID", TB_ADDRESSID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
