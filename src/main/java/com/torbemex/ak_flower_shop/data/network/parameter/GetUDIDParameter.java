/*
 * Builds a JSON body that carries a device id and the device type. Unlike the other bodies here it
 * sends neither sop nor lang, and it uses the keys UDID and Type rather than TB_-prefixed ones.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUDIDParameter {
    String UDID;

    public GetUDIDParameter(String UDID) {
        this.UDID = UDID;
    }

    public RequestBody getBody(){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("UDID", UDID);
            json.put("Type", ApiConstant.DEVICE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, String.valueOf(json));

    }
}
