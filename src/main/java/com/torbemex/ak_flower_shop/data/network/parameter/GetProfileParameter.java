/*
 * Wraps a customer id into the JSON body of a profile request, together with the shared sop and
 * lang values.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProfileParameter {

    String TB_CUSTID;


    public GetProfileParameter(String TB_CUSTID){
        this.TB_CUSTID = TB_CUSTID;

    }

    public RequestBody getBody(){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sop", ApiConstant.SOP);
            json.put("lang", ApiConstant.LANG);
            json.put("TB_CUSTID",TB_CUSTID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The object is serialized compactly through toString and encoded as UTF-8, as the media
        // type's charset says. A null TB_CUSTID leaves that key out entirely.
        return RequestBody.create(JSON, String.valueOf(json));

    }
}
