/*
 * Builds the JSON body for a product list request from a category id and two filter ids, adding
 * values from ApiConstant and a few fixed fields. getBody keeps no state between calls, so calling
 * it again yields an equal body.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProductListParameter {

    String catId ="";
    String FILTER_PRICEID ="";
    String FILTER_TYPEID ="";

    public GetProductListParameter(String catId, String FILTER_PRICEID, String FILTER_TYPEID) {
        this.catId = catId;
        this.FILTER_PRICEID = FILTER_PRICEID;
        this.FILTER_TYPEID = FILTER_TYPEID;

    }

    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sop", ApiConstant.SOP);
            json.put("lang", ApiConstant.LANG);
            json.put("CATID", catId);
            // CATID_SUB and TB_NAME always go out as empty strings, and count goes out as the
            // string "0" rather than a number.
            json.put("CATID_SUB", "");
            json.put("CITYID", ApiConstant.CITYID);
            json.put("TB_NAME", "");
            json.put("TB_VENDORID", ApiConstant.VENDORID);
            json.put("count", "0");
            json.put("FILTER_PRICEID", FILTER_PRICEID);
            json.put("FILTER_TYPEID",FILTER_TYPEID);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, String.valueOf(json));

    }

}
