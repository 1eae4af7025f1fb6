/*
 * Lists the signed-in user's past orders. On creation it binds an empty list to a RecyclerView
 * adapter, then posts the user id to the order-history endpoint and refills that same list from
 * the JSON reply. The adapter and the activity share one list, so the response callback clears and
 * appends to it in place and then notifies the adapter instead of replacing it. Tapping a row
 * opens the detail screen with that row's order id, and the retry handler sends the same request
 * again. A no-record view is shown or hidden depending on whether any orders came back.
 */
package com.torbemex.ak_flower_shop.ui.activities.MoreMenuActivities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.ItemOrderHistoryModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetOrderHistoryParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.adapters.ItemOrderHistoryAdapter;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrdersHistoryActivity extends BaseActivity implements OnItemClickListener {

    RecyclerView rv_itemList = null;

    ItemOrderHistoryAdapter itemOrderHistoryAdapter = null;
    /**
     * Created by showMyOrders and shared with the adapter; it must exist before a response
     * arrives, because the callback clears and fills it and then notifies the adapter built
     * alongside it.
     */
    ArrayList<ItemOrderHistoryModel> itemOrderHistoryModels = null;

    @Override
    public int myView() {
        return R.layout.activity_more_my_orders;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }


    public void initializeView() {
        rv_itemList = findViewById(R.id.rv_itemList);
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_account);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The list and adapter are bound before the request starts, so the callback always has a
        // list to fill and an adapter to notify.
        showMyOrders();
        getItemOrderHistory(appPreference.getUserId());
    }


    public void showMyOrders() {
        itemOrderHistoryModels = new ArrayList<>();
        // Passing this activity as the click listener routes row taps to onItemClick with the
        // tapped row's position.
        itemOrderHistoryAdapter = new ItemOrderHistoryAdapter(context, ak_flowerApp, itemOrderHistoryModels, this);
        rv_itemList.setLayoutManager(new LinearLayoutManager(context));
        rv_itemList.setAdapter(itemOrderHistoryAdapter);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, MyOrdersHistoryDetailActivity.class);
        // The position indexes the same list the adapter displays, so it maps to the tapped order.
        // The extra key must match the one the detail screen reads.
        intent.putExtra("TB_ORDERID", itemOrderHistoryModels.get(position).getTB_ORDERID());
        startActivity(intent);
    }

    public void getItemOrderHistory(String userId) {

        // Posts a body built from the user id; processFinish gets the raw response text after
        // execute(). When that text is null, parsing is skipped, but the adapter is still
        // notified.
        new RestApiCall(context, appUtilities, true, ApiConstant.GET_ORDER_HISTORY_URL, "post",
                false, new GetOrderHistoryParameter(userId).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        if (output != null) {
                            Log.e("Response2", "Response Registration:" + output);

                            try {
                                JSONObject result = new JSONObject(output);
                                // The reply keeps its payload under a top-level "result" object,
                                // whose "status" string decides the outcome.
                                result = result.getJSONObject("result");
                                if (result != null) {
                                    String status = result.getString("status");
                                    // Only the string "1" counts as success. The list is cleared
                                    // just before the rows are rebuilt, so a retry does not
                                    // duplicate orders. Any other status shows the no-record view
                                    // and leaves the earlier rows in place.
                                    if (status.equals("1")) {
                                        //SUCCESS
                                        itemOrderHistoryModels.clear();
                                        // Each element of "data" must carry all twelve keys read
                                        // below. A missing key throws, which jumps to the catch
                                        // and shows the error toast, while rows parsed before it
                                        // stay in the list.
                                        JSONArray data_product = result.getJSONArray("data");
                                        for (int i = 0; i < data_product.length(); i++) {
                                            JSONObject jsonObject = data_product.getJSONObject(i);
                                            String TB_ORDERID = jsonObject.getString("TB_ORDERID");
                                            String TB_STATUS = jsonObject.getString("TB_STATUS");
                                            String TB_STATUS_LABEL = jsonObject.getString("TB_STATUS_LABEL");
                                            String TB_STATUS_COLOR = jsonObject.getString("TB_STATUS_COLOR");
                                            String TB_MOBILE = jsonObject.getString("TB_MOBILE");
                                            String TB_FULL_ADDRESS = jsonObject.getString("TB_FULL_ADDRESS");
                                            String TB_DELIVERY = jsonObject.getString("TB_DELIVERY");
                                            String GRAND_TOTAL = jsonObject.getString("GRAND_TOTAL");
                                            String DELIVERY_CHARGES = jsonObject.getString("DELIVERY_CHARGES");
                                            String TB_DELIVERY_GIFT = jsonObject.getString("TB_DELIVERY_GIFT");
                                            String TB_ADDRESS_PERSON_NAME = jsonObject.getString("TB_ADDRESS_PERSON_NAME");
                                            String TB_DATE = jsonObject.getString("TB_DATE");
                                            itemOrderHistoryModels.add(new ItemOrderHistoryModel(
                                                    TB_ORDERID, TB_STATUS, TB_STATUS_LABEL, TB_STATUS_COLOR, TB_MOBILE,
                                                    TB_FULL_ADDRESS, TB_DELIVERY, GRAND_TOTAL, DELIVERY_CHARGES,
                                                    TB_DELIVERY_GIFT, TB_ADDRESS_PERSON_NAME, TB_DATE));
                                        }

                                        // An empty "data" array still counts as success and ends
                                        // here with the no-record view visible.
                                        if (itemOrderHistoryModels.size() > 0) {
                                            findViewById(R.id.ll_norecord).setVisibility(View.GONE);
                                        } else {
                                            findViewById(R.id.ll_norecord).setVisibility(View.VISIBLE);
                                        }


                                    } else {
                                        findViewById(R.id.ll_norecord).setVisibility(View.VISIBLE);
                                    }


                                } else {
                                    appUtilities.showErrorToast(context,
                                            appUtilities.getResourceString(
                                                    R.string.unable_to_contact_server_please_try_again_later, context));
                                }

                            } catch (Exception e) {
                                // Catches malformed JSON, a missing "result", "status" or "data"
                                // key, and missing per-order keys, and turns them all into one
                                // generic toast.
                                Log.e("exception", e.toString());
                                appUtilities.showErrorToast(context,
                                        appUtilities.getResourceString(
                                                R.string.unable_to_contact_server_please_try_again_later, context));
                            }

                        }

                        // Runs after every response, failed or null ones included, so the list on
                        // screen always matches whatever the shared list now holds.
                        itemOrderHistoryAdapter.notifyDataSetChanged();

                    }
                }).execute();

    }

    /**
     * Sends the request again with the stored user id. The list is replaced only if the new reply
     * succeeds.
     */
    public void onRetryButtonClick(View view) {
        getItemOrderHistory(appPreference.getUserId());
    }
}
