/*
 * Gathers the fifteen values of one cart operation, chosen by TYPE, and turns them into a JSON
 * request body. Alongside the caller's values, getBody adds fixed ones from ApiConstant: sop,
 * lang, vendor id, city id, device name, OS version and app version. Prices, quantity and total
 * are strings sent unchanged, so their format is whatever the caller supplies.
 */
package com.torbemex.ak_flower_shop.data.network.parameter;

import com.torbemex.ak_flower_shop.data.network.ApiConstant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CartParameter {
    String TYPE;
    String TB_ORDERID;
    String TB_CUSTID;
    String TB_PROID;
    String TB_UNIT_ID;
    String TB_PRICE;
    String TB_PRICE_DISCOUNT;
    String TB_QTY;
    String GRAND_TOTAL_AMOUNT;
    String MSG_NOTE;
    String MSG_GREETINGS;
    String DELIVERY_SLOTID;
    String DELIVERY_DATE;
    String DELIVERY_TIME;
    String TB_DETAIL_ID;

    /**
     * All fifteen arguments are positional Strings in field order, and nothing is checked or
     * converted here.
     */
    public CartParameter(String TYPE, String TB_ORDERID, String TB_CUSTID, String TB_PROID, String TB_UNIT_ID, String TB_PRICE, String TB_PRICE_DISCOUNT, String TB_QTY, String GRAND_TOTAL_AMOUNT, String MSG_NOTE, String MSG_GREETINGS, String DELIVERY_SLOTID, String DELIVERY_DATE, String DELIVERY_TIME, String TB_DETAIL_ID) {
        this.TYPE = TYPE;
        this.TB_ORDERID = TB_ORDERID;
        this.TB_CUSTID = TB_CUSTID;
        this.TB_PROID = TB_PROID;
        this.TB_UNIT_ID = TB_UNIT_ID;
        this.TB_PRICE = TB_PRICE;
        this.TB_PRICE_DISCOUNT = TB_PRICE_DISCOUNT;
        this.TB_QTY = TB_QTY;
        this.GRAND_TOTAL_AMOUNT = GRAND_TOTAL_AMOUNT;
        this.MSG_NOTE = MSG_NOTE;
        this.MSG_GREETINGS = MSG_GREETINGS;
        this.DELIVERY_SLOTID = DELIVERY_SLOTID;
        this.DELIVERY_DATE = DELIVERY_DATE;
        this.DELIVERY_TIME = DELIVERY_TIME;
        this.TB_DETAIL_ID = TB_DETAIL_ID;
    }


    /**
     * Makes a new JSONObject per call. Values go out as strings, so TB_QTY "2" stays the string
     * "2" rather than a number, and a null field drops its key from the body.
     */
    public RequestBody getBody() {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonBody = null;
        try {
            jsonBody = new JSONObject();
            jsonBody.put("sop", ApiConstant.SOP);
            jsonBody.put("lang", ApiConstant.LANG);
            jsonBody.put("TYPE", TYPE);
            jsonBody.put("TB_ORDERID", TB_ORDERID);
            jsonBody.put("TB_CUSTID", TB_CUSTID);
            jsonBody.put("TB_VENDORID", ApiConstant.VENDORID);
            jsonBody.put("TB_PROID", TB_PROID);
            jsonBody.put("TB_UNIT_ID", TB_UNIT_ID);
            jsonBody.put("TB_PRICE", TB_PRICE);
            jsonBody.put("TB_PRICE_DISCOUNT", TB_PRICE_DISCOUNT);
            jsonBody.put("TB_QTY", TB_QTY);
            jsonBody.put("CITYID", ApiConstant.CITYID);
            jsonBody.put("DEVICE_NAME", ApiConstant.DEVICE);
            jsonBody.put("OS_VERSION", ApiConstant.DEVICE_OS);
            jsonBody.put("APP_VERSION", ApiConstant.DEVICE_VERSION);
            jsonBody.put("GRAND_TOTAL_AMOUNT", GRAND_TOTAL_AMOUNT);
            jsonBody.put("MSG_NOTE", MSG_NOTE);
            jsonBody.put("MSG_GREETINGS", MSG_GREETINGS);
            jsonBody.put("DELIVERY_SLOTID", DELIVERY_SLOTID);
            jsonBody.put("DELIVERY_DATE", DELIVERY_DATE);
            jsonBody.put("DELIVERY_TIME", DELIVERY_TIME);
            jsonBody.put("TB_DETAIL_ID", TB_DETAIL_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf writes the JSON text, and OkHttp encodes it with the UTF-8 charset named
        // in the media type.
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonBody));
        return body;
    }
}
