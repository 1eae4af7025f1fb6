/*
 * Produces a fixed request body from ApiConstant alone: sop, lang, vendor id and city id.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeParameter {



    /**
     * No instance state is read, so every call yields a new body with identical content.
     */
    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            jsonBody.put("TB_VENDORID", ApiConstant.VENDORID);
            jsonBody.put("TB_CITYID",ApiConstant.CITYID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
