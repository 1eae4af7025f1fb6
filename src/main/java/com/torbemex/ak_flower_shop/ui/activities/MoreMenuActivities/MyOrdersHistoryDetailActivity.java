/*
 * Shows a single past order. The order id arrives as the "TB_ORDERID" intent extra. Two
 * RecyclerViews are bound to empty lists, a horizontal strip of cart items and a vertical list of
 * price summaries, and one POST to the order-detail endpoint fills both. In the reply, "data_cart"
 * becomes ItemCartHistoryModel rows and "data_summary" becomes CartDetailSummary rows. Both lists
 * belong to the activity and are changed in place, so the adapters pick up new rows once they are
 * notified after each response. Row clicks are accepted but do nothing.
 */
package com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.CartDetailSummary;
import com.torbemex.ak_flower_shop.data.network.model.ItemCartHistoryModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetOrderHistoryDetailParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.adapters.CartDetailSummariesAdapter;
import com.torbemex.ak_flower_shop.ui.adapters.CartOrderAdapter;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersHistoryDetailActivity extends BaseActivity implements OnItemClickListener {

    RecyclerView rv_itemList = null;
    RecyclerView rv_cart = null;

    ArrayList<CartDetailSummary> cartDetailSummaryList = null;
    ArrayList<ItemCartHistoryModel> cartModels = null;

    CartDetailSummariesAdapter cartDetailSummariesAdapter = null;
    CartOrderAdapter cartItemAdapter = null;

    /**
     * Starts empty but is replaced from the intent; getStringExtra returns null when the extra is
     * absent, so this can end up null.
     */
    String TB_ORDERID = "";

    @Override
    public int myView() {
        return R.layout.activity_more_orders_history_detail;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }


    public void initializeView() {
        rv_itemList = findViewById(R.id.rv_itemList);
        rv_cart = findViewById(R.id.rv_cart);

        if (getIntent() != null) {
            TB_ORDERID = getIntent().getStringExtra("TB_ORDERID");
        }

        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_account);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Both lists and adapters must exist before the request, because the callback clears and
        // fills the lists and notifies both adapters.
        showCartItems();
        showDetailSummaries();
        getItemOrderHistoryDetail();
    }


    public void showDetailSummaries() {
        cartDetailSummaryList = new ArrayList<>();
        cartDetailSummariesAdapter = new CartDetailSummariesAdapter(context, ak_flowerApp, cartDetailSummaryList);
        rv_itemList.setLayoutManager(new LinearLayoutManager(context));
        rv_itemList.setAdapter(cartDetailSummariesAdapter);

    }


    public void showCartItems() {
        cartModels = new ArrayList<>();
        cartItemAdapter = new CartOrderAdapter(context, ak_flowerApp, cartModels);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_cart.setLayoutManager(layoutManager);
        rv_cart.setAdapter(cartItemAdapter);
    }


    public void getItemOrderHistoryDetail() {
        // The request body is built from TB_ORDERID as it stands when this method runs, so the
        // extra must be read first.
        new RestApiCall(context, appUtilities, true, ApiConstant.GET_ORDER_HISTORY_DETAIL_URL, "post",
                false, new GetOrderHistoryDetailParameter(TB_ORDERID).getBody(),
                new RestApiCall.AsyncResponse() {

                    @Override
                    public void processFinish(String output) {
                        if (output != null) {
                            Log.e("Response2", "Response Registration:" + output);

                            try {
                                JSONObject result = new JSONObject(output);
                                result = result.getJSONObject("result");
                                if (result != null) {
                                    String status = result.getString("status");
                                    if (status.equals("1")) {

                                        // JSON errors from the summary section land in this try's
                                        // catch and are only printed. No toast appears, and any
                                        // summary rows added before the failure stay.
                                        try {
                                            // The cart list is cleared before parsing. If parsing
                                            // fails partway, the items parsed so far are kept and
                                            // shown.
                                            cartModels.clear();
                                            try {
                                                // Each cart entry needs all fourteen keys. The first
                                                // entry missing one ends the loop through the inner
                                                // catch.
                                                JSONArray data_product = result.getJSONArray("data_cart");
                                                for (int i = 0; i < data_product.length(); i++) {
                                                    JSONObject jsonObject = data_product.getJSONObject(i);

                                                    ItemCartHistoryModel model = new ItemCartHistoryModel(
                                                            jsonObject.getString("PRO_ID"),
                                                            jsonObject.getString("TB_NAME"),
                                                            jsonObject.getString("TB_QTY"),
                                                            jsonObject.getString("TB_IMG"),
                                                            jsonObject.getString("TB_UNIT_LABEL"),
                                                            jsonObject.getString("SALE_PRICE"),
                                                            jsonObject.getString("SALE_PRICE_LABEL"),
                                                            jsonObject.getString("SALE_PRICE_TOTAL_LABEL"),
                                                            jsonObject.getString("SALE_DISCOUNT"),
                                                            jsonObject.getString("SALE_DISCOUNT_LABEL"),
                                                            jsonObject.getString("CAN_WRITE"),
                                                            jsonObject.getString("WRITE_PRICE"),
                                                            jsonObject.getString("WRITE_MSG"),
                                                            jsonObject.getString("TB_ID")
                                                    );
                                                    cartModels.add(model);
                                                }
                                            } catch (JSONException je) {
                                                // a missing or malformed cart list still lets the summary show
                                            }


                                            // This local list shadows the field. Rows are built
                                            // here and copied one by one into the field, reached
                                            // through MyOrdersHistoryDetailActivity.this, which is
                                            // the list the summary adapter holds.
                                            ArrayList<CartDetailSummary> cartDetailSummaryList = new ArrayList<>();

                                            // The field is cleared only after "data_summary" is
                                            // found. If the key is missing, getJSONArray throws
                                            // first and the previous summary rows remain.
                                            JSONArray data_product = result.getJSONArray("data_summary");
                                            MyOrdersHistoryDetailActivity.this.cartDetailSummaryList.clear();
                                            for (int i = 0; i < data_product.length(); i++) {
                                                cartDetailSummaryList.add(new CartDetailSummary(
                                                        data_product.getJSONObject(i).getString("TYPE"),
                                                        data_product.getJSONObject(i).getString("TB_NAME"),
                                                        data_product.getJSONObject(i).getString("TB_PRICE"),
                                                        data_product.getJSONObject(i).getString("TB_PRICE_LABEL")
                                                ));
                                                // The local list gains exactly one row per pass, so
                                                // get(i) returns the row just added. For example, on
                                                // the third pass it holds three rows and index 2 is
                                                // the newest.
                                                MyOrdersHistoryDetailActivity.this.cartDetailSummaryList.add(cartDetailSummaryList.get(i));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                    } else {
                                        // Shows the server's own message. If "msg" is absent,
                                        // getString throws, and the outer catch shows the generic
                                        // toast instead.
                                        appUtilities.showErrorToast(context, result.getString("msg"));

                                    }


                                } else {
                                    appUtilities.showErrorToast(context,
                                            appUtilities.getResourceString(
                                                    R.string.unable_to_contact_server_please_try_again_later, context));
                                }

                            } catch (Exception e) {
                                Log.e("exception", e.toString());
                                appUtilities.showErrorToast(context,
                                        appUtilities.getResourceString(
                                                R.string.unable_to_contact_server_please_try_again_later, context));
                            }

                        }
                        // Both adapters are notified after every response, including null and
                        // failed ones, so the screen matches the current contents of both lists.
                        cartDetailSummariesAdapter.notifyDataSetChanged();
                        cartItemAdapter.notifyDataSetChanged();
                    }
                }).execute();
    }


    /**
     * Satisfies OnItemClickListener; neither adapter built here is given this activity, and the
     * body does nothing.
     */
    @Override
    public void onItemClick(int position) {

    }


}
