/*
 * Builds the JSON request body that asks for one product's details: the shared sop and lang values
 * plus the product id, sent as UTF-8 JSON.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProductDetailParameter {
    /**
     * The constructor replaces this default, so a null argument makes JSONObject.put drop the
     * PRO_ID key instead of sending an empty string.
     */
    String proId = "";

    public GetProductDetailParameter(String proId) {
        this.proId = proId;
    }

    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sop", ApiConstant.SOP);
            json.put("lang", ApiConstant.LANG);
            json.put("PRO_ID", proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, String.valueOf(json));

    }
}
