/*
 * Shows the outcome of a payment. It reads the order id from the intent, asks the server for that
 * order's payment status, and fills in the order label, the email label and a list of summary
 * rows. The list starts empty and is bound to the adapter first. getOrderDetail then refills that
 * same list and notifies the adapter, and it repeats the request a limited number of times while
 * the list stays empty. Both back paths lead to the cart tab of MainActivity, and the new-order
 * button leads to the home tab.
 */
package com.torbemex.ak_flower_shop.ui.activities.CartActivities;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.CartDetailSummary;
import com.torbemex.ak_flower_shop.data.network.parameter.GetOrderHistoryDetailParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.adapters.CartDetailSummariesAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CartCheckoutPersonalizeReportActivity extends BaseActivity {
    RecyclerView rv_itemList = null;
    TextView tv_order_no, tv_email;
    /**
     * Created in showDetailSummaries and handed to the adapter; getOrderDetail clears and adds to
     * this same instance rather than replacing it.
     */
    ArrayList<CartDetailSummary> cartDetailSummaryList = null;

    /**
     * Order id from the intent; getStringExtra returns null when the extra is missing, and that
     * null is what gets sent.
     */
    String TB_ORDERID = "";

    CartDetailSummariesAdapter cartDetailSummariesAdapter = null;
    /**
     * Number of repeat requests made so far by getOrderDetail.
     */
    int count = 0;

    @Override
    public int myView() {
        return R.layout.activity_cart_checkout_presonalize_report;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView(){
        rv_itemList = findViewById(R.id.rv_itemList);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_email = findViewById(R.id.tv_email);

        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_cart);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        if (getIntent() != null) {
            TB_ORDERID = getIntent().getStringExtra("TB_ORDERID");
        }

        // showDetailSummaries must run first, because the callback in getOrderDetail uses
        // cartDetailSummaryList and cartDetailSummariesAdapter, which are both created there.
        showDetailSummaries();
        getOrderDetail();
    }

    /**
     * Opens MainActivity on the home tab. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
     * existing MainActivity in the task, and closeActivity then ends this one.
     */
    public void onPlaceNewOrderButtonClick(View view)
    {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("id", R.id.navigation_home);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        closeActivity();
    }

    @Override
    public void onBackButtonClick(View view)
    {
        startCartActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK check holds on every version after ECLAIR. A repeat count of 0 reacts only to
        // the first event of a held key, so holding back starts MainActivity once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Log.d("CDA", "onKeyDown Called");
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back goes to the cart tab instead of returning to
        // the previous screen.
        startCartActivity();
        Log.d("CDA", "onBackPressed Called");
    }

    public void startCartActivity(){
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("id", R.id.navigation_cart);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it, this
        // one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }



    /**
     * Binds an empty list so the RecyclerView has an adapter before the network reply arrives.
     */
    public void showDetailSummaries(){
        cartDetailSummaryList = new ArrayList<>();

        cartDetailSummariesAdapter = new CartDetailSummariesAdapter(context, ak_flowerApp, cartDetailSummaryList);
        rv_itemList.setLayoutManager(new LinearLayoutManager(context));
        rv_itemList.setAdapter(cartDetailSummariesAdapter);
    }

    /**
     * Posts the order id to GET_PAYMENT_STATUS_URL. On status "1" it clears the list, sets both
     * labels and adds one row per "data" entry. Another status shows the server's "msg", and a
     * parse failure shows the generic server error.
     */
    public void getOrderDetail() {
        new RestApiCall(context, appUtilities, true, ApiConstant.GET_PAYMENT_STATUS_URL, "post", false,
                new GetOrderHistoryDetailParameter(TB_ORDERID).getBody(), new RestApiCall.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                if (output != null) {
                    Log.e("Response2", "Response Registration:" + output);
                    try {
                            JSONObject jsonObjectChild = (JSONObject) new JSONTokener(output).nextValue();
                            jsonObjectChild = jsonObjectChild.getJSONObject("result");
                            if (jsonObjectChild != null) {
                                if (jsonObjectChild.getString("status").equals("1")) {

                                    // Cleared before filling so that a repeated request does not
                                    // append duplicate rows.
                                    cartDetailSummaryList.clear();

                                    try {
                                        tv_order_no.setText(jsonObjectChild.getString("order_label"));
                                        tv_email.setText(jsonObjectChild.getString("email_label"));

                                        JSONArray jsonArrayChild = jsonObjectChild.getJSONArray("data");
                                        for (int i = 0; i < jsonArrayChild.length(); i++) {
                                            final JSONObject row = jsonArrayChild.getJSONObject(i);

                                            // LABEL and KEY are each passed twice; what the four
                                            // constructor arguments mean is decided by
                                            // CartDetailSummary.
                                            cartDetailSummaryList.add(new CartDetailSummary(row.getString("LABEL"),
                                                    row.getString("LABEL"), row.getString("KEY"), row.getString("KEY")));
                                        }
                                    } catch (JSONException ex){
                                        Log.e("exception", ex.toString());
                                        appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                    }
                                } else {
                                    appUtilities.showErrorToast(context, jsonObjectChild.getString("msg"));
                                }
                            } else {
                                appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }
                        } catch (Exception e) {
                            Log.e("exception", e.toString());
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                        }

                }
                // Runs for every reply, null included, so the list on screen matches the list's
                // current contents.
                cartDetailSummariesAdapter.notifyDataSetChanged();

                // Retry a limited number of times while the summary is still empty
                if(cartDetailSummaryList.size()==0 && count<=1)
                {
                    // With count starting at 0, an empty list triggers a repeat at count 0 and
                    // again at count 1, giving at most three requests in all, provided each reply
                    // is handled after the count++ that follows its request.
                    getOrderDetail();
                    count++;
                }
            }
        }).execute();
    }
}
