/*
 * Lets the user pick at most one price range and one product type, then returns their ids to the
 * calling screen. initializeView binds two lists to two adapters. Each adapter's click callback
 * records the chosen position, and loadFilterData then fills both lists from the server.
 * onApplyButtonClick turns the recorded positions into ids and finishes with RESULT_OK, returning
 * an empty string for each filter left unselected. The positions index into the same lists that
 * loadFilterData refills.
 */
package com.torbemex.ak_flower_shop.ui.activities.ItemsActivities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.FilterItemModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetSplashParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.adapters.FilterItemAdapter;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ItemFiltersActivity extends BaseActivity {

    RecyclerView rv_itemPrice, rv_itemType;
    FilterItemAdapter filterItemPriceAdapter, filterItemTypeAdapter;
    ArrayList<FilterItemModel> filterItemPriceModels, filterItemTypeModels;
    /**
     * Selected positions in the price and type lists. -1 means nothing is chosen, and a click
     * replaces the previous choice rather than adding to it.
     */
    int indexPrice = -1, indexType = -1;

    @Override
    public int myView() {
        return R.layout.activity_item_filter;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView()
    {

        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_occasions);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        rv_itemPrice = findViewById(R.id.rv_itemPrice);
        rv_itemType = findViewById(R.id.rv_itemType);
        filterItemPriceModels = new ArrayList<>();
        filterItemTypeModels = new ArrayList<>();

        // Both adapters are built with the list fields themselves, which loadFilterData later
        // clears and refills in place instead of reassigning.
        filterItemPriceAdapter = new FilterItemAdapter(context, ak_flowerApp, filterItemPriceModels, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                indexPrice = position;
                // Redraws the whole price list after each click so the rows can reflect the new
                // selection.
                filterItemPriceAdapter.notifyDataSetChanged();
            }
        });

        filterItemTypeAdapter = new FilterItemAdapter(context, ak_flowerApp, filterItemTypeModels, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                indexType = position;
                filterItemTypeAdapter.notifyDataSetChanged();
            }
        });
        rv_itemPrice.setLayoutManager(new LinearLayoutManager(context));
        rv_itemType.setLayoutManager(new LinearLayoutManager(context));
        rv_itemPrice.setAdapter(filterItemPriceAdapter);
        rv_itemType.setAdapter(filterItemTypeAdapter);
        // Runs after the adapters are attached, so the response fills lists that already back
        // visible RecyclerViews.
        loadFilterData();
    }
    public void onApplyButtonClick(View view){
        // The four branches cover every combination of the two indices, and each one puts both
        // extras, using an empty string for a side still at -1. For example, price position 2 with
        // no type returns FILTER_PRICEID as the id of the third price entry and FILTER_TYPEID as
        // "".
        if(indexPrice==-1 && indexType==-1)
        {
            Intent intent = new Intent();
            intent.putExtra("FILTER_PRICEID", "");
            intent.putExtra("FILTER_TYPEID", "");
            setResult(RESULT_OK, intent);
            finish();
        }
        else if(indexPrice==-1 && indexType>=0 )
        {
            Intent intent = new Intent();
            intent.putExtra("FILTER_PRICEID", "");
            intent.putExtra("FILTER_TYPEID", filterItemTypeModels.get(indexType).getId());
            setResult(RESULT_OK, intent);
            finish();
        }
        else if(indexType==-1 && indexPrice>=0 )
        {
            Intent intent = new Intent();
            intent.putExtra("FILTER_PRICEID", filterItemPriceModels.get(indexPrice).getId());
            intent.putExtra("FILTER_TYPEID", "");
            setResult(RESULT_OK, intent);
            finish();
        }
        else if(indexType>=0 && indexPrice>=0)
        {
            Intent intent = new Intent();
            intent.putExtra("FILTER_PRICEID", filterItemPriceModels.get(indexPrice).getId());
            intent.putExtra("FILTER_TYPEID", filterItemTypeModels.get(indexType).getId());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void loadFilterData()
    {
        // Posts the GetSplashParameter body to FILTER_URL, and the callback parses the response
        // and refreshes both lists.
        new RestApiCall(context, appUtilities, true, ApiConstant.FILTER_URL, "post", false,
                new GetSplashParameter().getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        try {
                            if (response != null) {
                                Log.e("Response2", "Response Registration:" + response);
                                JSONObject resultJson = (JSONObject) new JSONTokener(response).nextValue();
                                JSONObject successJson = resultJson.getJSONObject("result");
                                // Only status "1" replaces the lists; any other status keeps the
                                // current entries and shows the server error toast.
                                if (successJson.getString("status").equals("1")) {
                                    // Both lists are cleared in place so the adapters holding them
                                    // see the new rows.
                                    filterItemPriceModels.clear();
                                    filterItemTypeModels.clear();
                                    JSONArray priceJsonArray = successJson.getJSONArray("data_price");
                                    for (int i = 0; i < priceJsonArray.length(); i++) {
                                        JSONObject priceJson = priceJsonArray.getJSONObject(i);
                                        // Price rows take their id from TB_PRICEID and their label
                                        // from TB_DESC, while type rows below use TB_TYPEID and
                                        // TB_NAME. Every row starts with the flag false.
                                        FilterItemModel priceItemModel = new FilterItemModel(priceJson.getString("TB_PRICEID"),
                                                priceJson.getString("TB_DESC"),false);
                                        filterItemPriceModels.add(priceItemModel);
                                    }
                                JSONArray typeJsonArray = successJson.getJSONArray("data_type");
                                    for (int i = 0; i < typeJsonArray.length(); i++) {
                                        JSONObject typeJson = typeJsonArray.getJSONObject(i);
                                        FilterItemModel typeItemModel = new FilterItemModel(typeJson.getString("TB_TYPEID"),
                                                typeJson.getString("TB_NAME"),false);
                                        filterItemTypeModels.add(typeItemModel);
                                    }

                                } else {
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(
                                            R.string.unable_to_contact_server_please_try_again_later, context));
                                }

                            }
                        } catch (Exception e) {
                            // Reached on malformed JSON or a missing key. Rows parsed before the
                            // failure stay in the lists, since they were cleared and partly
                            // refilled.
                            Log.e("exception", e.toString());
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(
                                    R.string.unable_to_contact_server_please_try_again_later, context));
                        }

                        // Both adapters are notified on every path, including a null response,
                        // which skips parsing entirely and shows no toast.
                        filterItemPriceAdapter.notifyDataSetChanged();
                        filterItemTypeAdapter.notifyDataSetChanged();
                    }
                }).execute();
    }

}
