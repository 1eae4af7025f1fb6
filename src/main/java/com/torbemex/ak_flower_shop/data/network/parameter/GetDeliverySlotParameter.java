/*
 * Builds the JSON body for a delivery-slot query for one order on one date, adding sop, lang and
 * the city id from ApiConstant.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeliverySlotParameter {
    String TB_ORDERID;
    String TB_DATE;

    public GetDeliverySlotParameter(String TB_ORDERID, String TB_DATE) {
        this.TB_ORDERID = TB_ORDERID;
        this.TB_DATE = TB_DATE;
    }


    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            // The city id goes out under TB_CITYID here, while CartParameter sends the same
            // constant under CITYID.
            jsonBody.put("TB_CITYID", ApiConstant.CITYID);
            jsonBody.put("TB_ORDERID", TB_ORDERID);
            // TB_DATE is sent as the caller's string, and its format is not checked here.
            jsonBody.put("TB_DATE", TB_DATE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
