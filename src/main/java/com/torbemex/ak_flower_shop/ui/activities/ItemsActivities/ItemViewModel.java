/*
 * Holds three server-backed lists for the item screens: the products of a category, the gallery
 * images of a product, and delivery days with their time slots. Each getter creates its
 * MutableLiveData and starts the matching load only on its first call, so later calls return that
 * same LiveData. init must run first because every load uses the stored context and AppUtilities.
 * Each load builds a fresh list, posts the request through RestApiCall, parses the JSON in the
 * callback and sets the list on the LiveData whatever the outcome. Product loads read catId and
 * the two filter ids from fields, so the activity updates those fields and calls loadItemData
 * again to reload.
 */
package com.torbemex.ak_flower_shop.ui.activities.ItemsActivities;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.util.Log;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.DeliverySlotTestModel;
import com.torbemex.ak_flower_shop.data.network.model.ItemDetailModel;
import com.torbemex.ak_flower_shop.data.network.model.ItemModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetDeliverySlotParameter;
import com.torbemex.ak_flower_shop.data.network.parameter.GetProductDetailParameter;
import com.torbemex.ak_flower_shop.data.network.parameter.GetProductListParameter;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ItemViewModel extends ViewModel {

    /**
     * Stored by init and used for every request and error toast. A ViewModel outlives activity
     * recreation, and ItemsActivity calls init again each time it is built.
     */
    private Context context;
    private AK_FlowerApp ak_flowerApp;
    private AppUtilities appUtilities;
    private MutableLiveData<ArrayList<ItemModel>> itemModels;
    private MutableLiveData<ArrayList<ItemDetailModel>> itemDetailModels;
    private MutableLiveData<ArrayList<DeliverySlotTestModel>> deliveryTimeModels;
    private String catId;
    private String proId;
    /**
     * An empty string means no filter. ItemsActivity sets these from the filter screen's result
     * before calling loadItemData.
     */
    public String FILTER_PRICEID="", FILTER_TYPEID="";

    public void init(Context context, AK_FlowerApp ak_flowerApp,   AppUtilities appUtilities)
    {
        this.context=context;
        this.ak_flowerApp=ak_flowerApp;
        this.appUtilities=appUtilities;
    }

    public LiveData<ArrayList<ItemModel>> getItems(String catId)
    {
        // catId is stored on every call, but only the first call loads. For example, getItems("5")
        // then getItems("7") returns the list loaded for "5", while the next loadItemData call
        // requests category "7".
        this.catId= catId;
        if(itemModels==null)
        {
            itemModels=new MutableLiveData<>();
            // Each LiveData starts its own load when it is made, even while another is loading.
            loadItemData();
        }
        return itemModels;
    }
    public LiveData<ArrayList<ItemDetailModel>> getItemsDetail(String proId)
    {
        // As in getItems, proId is overwritten on every call, but the detail load runs only when
        // the LiveData is first created.
        this.proId= proId;
        if(itemDetailModels==null)
        {
            itemDetailModels=new MutableLiveData<>();
            loadItemDetailData();
        }
        return itemDetailModels;
    }
    /**
     * orderId and date are used only on the first call; later calls return the first result
     * whatever they pass.
     */
    public LiveData<ArrayList<DeliverySlotTestModel>> getDeliveryTime(String orderId, String date)
    {
        if(deliveryTimeModels==null)
        {
            deliveryTimeModels=new MutableLiveData<>();
            loadDeliveryTimeData(orderId, date);
        }
        return deliveryTimeModels;
    }
    public void setFILTER_PRICEID(String FILTER_PRICEID) {
        this.FILTER_PRICEID = FILTER_PRICEID;
    }
    public void setFILTER_TYPEID(String FILTER_TYPEID) {
        this.FILTER_TYPEID = FILTER_TYPEID;
    }



    /**
     * Reads catId and the filter fields at call time. getItems must have run first so that
     * itemModels exists when the callback sets it.
     */
    public void loadItemData()
    {
        // A new list per call, so a reload replaces the posted value instead of appending to the
        // earlier result.
        ArrayList<ItemModel> featuredItemModelList = new ArrayList<>();
        // The body is built from catId and both filter ids as they stand when this line runs.
        new RestApiCall(context, appUtilities, true, ApiConstant.PRODUCT_URL, "post", false,
                new GetProductListParameter(catId, FILTER_PRICEID, FILTER_TYPEID).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        try {
                            if (response != null) {
                                Log.e("Response2", "Response Registration:" + response);
                                JSONObject resultJson = (JSONObject) new JSONTokener(response).nextValue();
                                JSONObject successJson = resultJson.getJSONObject("result");
                                // Only a "1" status fills the list; any other status posts an
                                // empty list without a toast.
                                if (successJson.get("status").equals("1")) {
                                    JSONArray featuredProductJsonArray = successJson.getJSONArray("data_prod");
                                    for (int i = 0; i < featuredProductJsonArray.length(); i++) {
                                        JSONObject productJson = featuredProductJsonArray.getJSONObject(i);
                                        // Reads eleven product keys and passes an empty string as
                                        // the eleventh of twelve arguments. A missing key throws,
                                        // keeping the products parsed so far.
                                        ItemModel productItemModel = new ItemModel(productJson.getString("PRO_ID"),
                                                productJson.getString("TB_NAME"),
                                                productJson.getString("TB_DESC"),
                                                productJson.getString("TB_UNIT_ID"),
                                                productJson.getString("SALE_DISCOUNT"),
                                                productJson.getString("SALE_DISCOUNT_LABEL"),
                                                productJson.getString("TB_UNIT_QTY"),
                                                productJson.getString("TB_IMG"),
                                                productJson.getString("SALE_PRICE"),
                                                productJson.getString("CURRENCY"),
                                                "",productJson.getString("DIM_DETAIL") );
                                        featuredItemModelList.add(productItemModel);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // Reached on malformed JSON or a missing key. The list still holds the
                            // products read before the failure and is posted below.
                            Log.e("exception", e.toString());
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(
                                    R.string.unable_to_contact_server_please_try_again_later, context));
                        }
                        // A value is posted on every outcome, so observers always get a list,
                        // empty if the request or parsing failed.
                        itemModels.setValue(featuredItemModelList);
                    }
                }).execute();

    }
    /**
     * Loads the gallery images of proId. getItemsDetail must have created itemDetailModels first,
     * since the callback sets its value.
     */
    public void loadItemDetailData()
    {
        ArrayList<ItemDetailModel> itemDetailModel= new ArrayList<>();
        new RestApiCall(context, appUtilities, true, ApiConstant.PRODUCT_Detail_URL, "post", false,
                new GetProductDetailParameter(proId).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        try {
                            if (response != null) {
                                Log.e("Response2", "Response Registration:" + response);
                                JSONObject resultJson = (JSONObject) new JSONTokener(response).nextValue();
                                JSONObject successJson = resultJson.getJSONObject("result");
                                // org.json's getJSONObject throws on a missing "result" rather
                                // than returning null, so that case reaches the catch and its
                                // toast.
                                if (successJson != null) {
                                    JSONArray galleryJsonArray = successJson.getJSONArray("data_gallery");
                                    for (int i = 0; i < galleryJsonArray.length(); i++)
                                    {
                                        JSONObject imageJson = galleryJsonArray.getJSONObject(i);
                                        // Each gallery entry keeps only TB_ID and TB_IMG.
                                        ItemDetailModel galleryImage = new ItemDetailModel(imageJson.getString("TB_ID"), imageJson.getString("TB_IMG"));
                                        itemDetailModel.add(galleryImage);
                                    }
                                }
                                else {
                                   appUtilities.showErrorToast(context, appUtilities.getResourceString(
                                            R.string.unable_to_contact_server_please_try_again_later, context));
                                }

                            }
                        }
                        catch (Exception e) {
                            Log.e("exception", e.toString());
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(
                                    R.string.unable_to_contact_server_please_try_again_later, context));
                        }
                        // Set on every outcome, so an empty list means either the product has no
                        // images or the request failed.
                        itemDetailModels.setValue(itemDetailModel);
                    }
                }).execute();
    }
    /**
     * Loads the delivery days for orderId and date; each day carries its list of time slots.
     */
    public void loadDeliveryTimeData(String orderId, String date)
    {
        // A fresh list for each call, set on deliveryTimeModels once the response is handled.
        // getDeliveryTime must have created that LiveData first.
        ArrayList<DeliverySlotTestModel> deliverySlotModel= new ArrayList<>();
        new RestApiCall(context, appUtilities, true, ApiConstant.PRODUCT_SlotStatus_URL, "post", false,
                 new GetDeliverySlotParameter(orderId,date).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        try {
                            if (response != null) {
                                Log.e("Response2", "Response Registration:" + response);
                                JSONObject resultJson = (JSONObject) new JSONTokener(response).nextValue();
                                JSONObject successJson = resultJson.getJSONObject("result");
                                if (successJson != null) {
                                    JSONArray daysJsonArray = successJson.getJSONArray("data");
                                    for (int i = 0; i < daysJsonArray.length(); i++)
                                    {
                                        JSONObject dayJson = daysJsonArray.getJSONObject(i);
                                        // This local date is the day's DATE value from the
                                        // response and shadows the request's date parameter inside
                                        // the loop.
                                        String date = dayJson.getString("DATE");
                                        String day = dayJson.getString("DAY");
                                        String fullDate = dayJson.getString("FULL_DATE");
                                        String SLOT_AVAIABLE = dayJson.getString("SLOT_AVAIABLE");
                                        // Slots read before any failure inside the nested try are
                                        // kept, since the empty catch just moves on to building
                                        // the day.
                                        ArrayList<String> slotList = new ArrayList<>();
                                        // A day without "data_child" simply has no time slots
                                        try
                                        {
                                            JSONArray slotsJsonArray = dayJson.getJSONArray("data_child");
                                            for (int k = 0; k < slotsJsonArray.length(); k++)
                                            {
                                                JSONObject slotJson=slotsJsonArray.getJSONObject(k);
                                                String slot = slotJson.getString("TB_TIME");

                                                slotList.add(slot);
                                            }
                                        }
                                        catch (Exception ex1){}
                                        // Every day starts with the flag false, and SLOT_AVAIABLE
                                        // is passed as the raw string from the response.
                                        DeliverySlotTestModel deliverySlotTestModel = new DeliverySlotTestModel(date, day, fullDate, SLOT_AVAIABLE,slotList, false);

                                        deliverySlotModel.add(deliverySlotTestModel);
                                    }

                                }
                                else {
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(
                                            R.string.unable_to_contact_server_please_try_again_later, context));
                                }

                            }
                        }
                        catch (Exception e) {
                            // An error outside the slot loop stops reading days, but the days
                            // already added are still set below.
                            Log.e("exception", e.toString());
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(
                                    R.string.unable_to_contact_server_please_try_again_later, context));
                        }
                        deliveryTimeModels.setValue(deliverySlotModel);
                    }
                }).execute();
    }

}
