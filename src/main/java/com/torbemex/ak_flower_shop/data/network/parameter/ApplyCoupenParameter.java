/*
 * Packs an order id, a customer id and a coupon code into a JSON request body, adding the shared
 * sop and lang values and a fixed TB_KIND of "1".
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCoupenParameter {
    String TB_ORDERID;
    String TB_CUSTID;
    String COUPEN_CODE;

    public ApplyCoupenParameter(String TB_ORDERID, String TB_CUSTID, String COUPEN_CODE) {
        this.TB_ORDERID = TB_ORDERID;
        this.TB_CUSTID = TB_CUSTID;
        this.COUPEN_CODE = COUPEN_CODE;
    }


    /**
     * Builds a new body on every call with media type application/json; charset=utf-8. A null
     * field is left out of the JSON, because org.json's put removes the key when the value is
     * null.
     */
    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            jsonBody.put("TB_ORDERID", TB_ORDERID);
            jsonBody.put("TB_CUSTID", TB_CUSTID);
            jsonBody.put("COUPEN_CODE", COUPEN_CODE);
            jsonBody.put("TB_KIND", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
