/*
 * Builds the body for saving a customer address from thirteen caller values, from type and record
 * id through location parts, notes and contact mobile. Each value goes under the key of the same
 * name. Only sop is added from ApiConstant, and lang is not part of this body.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertUpdateAddress {
    /**
     * Passed through unchanged; no value of TB_TYPE or TB_ID is checked or defaulted here.
     */
    String TB_TYPE;
    String TB_ID;
    String TB_ADDRESS_NAME;
    String TB_AREAID;
    String TB_BLOCK;
    String TB_STREET;
    String TB_AVENUE;
    String TB_HOUSE;
    String TB_OTHER1;
    String TB_OTHER2;
    String TB_SPECIAL_INST;
    String TB_CONTACT_MOBILE;
    String TB_CUSTID;

    /**
     * All arguments are positional Strings, so swapping two of them, say block and street, still
     * compiles but puts each value under the other's key. Keep call sites in this exact order.
     */
    public InsertUpdateAddress(String TB_TYPE, String TB_ID, String TB_ADDRESS_NAME, String TB_AREAID, String TB_BLOCK, String TB_STREET, String TB_AVENUE, String TB_HOUSE, String TB_OTHER1, String TB_OTHER2, String TB_SPECIAL_INST, String TB_CONTACT_MOBILE, String TB_CUSTID) {
        this.TB_TYPE = TB_TYPE;
        this.TB_ID = TB_ID;
        this.TB_ADDRESS_NAME = TB_ADDRESS_NAME;
        this.TB_AREAID = TB_AREAID;
        this.TB_BLOCK = TB_BLOCK;
        this.TB_STREET = TB_STREET;
        this.TB_AVENUE = TB_AVENUE;
        this.TB_HOUSE = TB_HOUSE;
        this.TB_OTHER1 = TB_OTHER1;
        this.TB_OTHER2 = TB_OTHER2;
        this.TB_SPECIAL_INST = TB_SPECIAL_INST;
        this.TB_CONTACT_MOBILE = TB_CONTACT_MOBILE;
        this.TB_CUSTID = TB_CUSTID;
    }

    public RequestBody getBody(){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("sop", ApiConstant.SOP);
            json.put("TB_TYPE", TB_TYPE);
            json.put("TB_ID", TB_ID);
            json.put("TB_ADDRESS_NAME", TB_ADDRESS_NAME);
            json.put("TB_AREAID", TB_AREAID);
            json.put("TB_BLOCK", TB_BLOCK);
            json.put("TB_STREET", TB_STREET);
            json.put("TB_AVENUE", TB_AVENUE);
            json.put("TB_HOUSE", TB_HOUSE);
            json.put("TB_OTHER1",TB_OTHER1);
            json.put("TB_OTHER2",TB_OTHER2);
            json.put("TB_SPECIAL_INST",TB_SPECIAL_INST);
            json.put("TB_CONTACT_MOBILE",TB_CONTACT_MOBILE);
            // A null argument removes its key from the object rather than sending an empty value.
            json.put("TB_CUSTID",TB_CUSTID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return RequestBody.create(JSON, String.valueOf(json));

    }
}
