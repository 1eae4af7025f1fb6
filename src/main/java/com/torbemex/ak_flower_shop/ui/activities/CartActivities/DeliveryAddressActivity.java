/*
 * Lists the signed-in user's saved delivery addresses and lets the user pick one or add a new one.
 * On every resume it posts the user id from appPreference to the address endpoint. The reply's
 * "data" array is parsed into DeliveryAddressModel objects and shown in a two-column grid, or the
 * empty-address layout is shown instead. nav_id comes from the launching intent and sets the
 * highlighted bottom tab. It also picks where a tapped address goes (the update screen from the
 * account tab, checkout otherwise) and is passed on to the add-address screen.
 */
package com.torbemex.ak_flower_shop.ui.activities.CartActivities;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.DeliveryAddressModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetAddressParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.adapters.DeliveryAddressAdapter;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DeliveryAddressActivity extends BaseActivity implements OnItemClickListener {

    RecyclerView rv_addressList = null;
    ArrayList<DeliveryAddressModel> deliveryAddressModels;
    DeliveryAddressAdapter deliveryAddressAdapter = null;
    /**
     * Used when the intent carries no "nav_id" extra, so a plain launch behaves as the account-tab
     * screen.
     */
    int nav_id = R.id.navigation_account;

    @Override
    public void activityCreated() {
        initializeView();
    }

    @Override
    public int myView() {
        return R.layout.activity_more_delivery_address;
    }

    public void initializeView() {
        if (getIntent() != null) {
            nav_id = getIntent().getIntExtra("nav_id", R.id.navigation_account);
        }
        rv_addressList = findViewById(R.id.rv_addressList);
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(nav_id);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once at creation means coming back from the add or update
        // screen fetches the list again.
        loadDeliveryAddress();
    }

    public void loadDeliveryAddress() {
        // The request body is built from the stored user id.
        new RestApiCall(context, appUtilities, true, ApiConstant.ADDRESS_URL, "post", false, new GetAddressParameter(appPreference.getUserId()).getBody(), new RestApiCall.AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // A null response ends the callback with no toast and leaves the current list on
                // screen.
                if (s != null) {
                    Log.e("Response2", "Response Registration:" + s);
                    try {
                        // A reply whose top level is not a JSON object fails this cast; the outer
                        // catch turns that into the error toast.
                        JSONObject resultJsonObj = (JSONObject) new JSONTokener(s).nextValue();
                        resultJsonObj = resultJsonObj.getJSONObject("result");
                        if (resultJsonObj != null){
                            String status = resultJsonObj.getString("status");
                            ArrayList<DeliveryAddressModel> deliveryAddresses = new ArrayList<>();
                            // Any status other than "1" leaves deliveryAddresses empty, which
                            // shows the empty-address layout rather than an error.
                            if (status.equals("1")) {
                                // A bad entry stops the loop but keeps what was parsed before it:
                                // with three entries where the second lacks "TB_STREET", the first
                                // is still shown and the toast appears.
                                try {
                                    JSONArray jsonArray = resultJsonObj.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject deliveryAddressJSONObject = jsonArray.getJSONObject(i);
                                        // getString throws if any of the fifteen keys is missing;
                                        // the values are passed in the model constructor's order,
                                        // ending with customer id and address id.
                                        DeliveryAddressModel deliveryAddressModel = new DeliveryAddressModel(deliveryAddressJSONObject.getString("TB_FULL_NAME"), deliveryAddressJSONObject.getString("TB_TYPE"), deliveryAddressJSONObject.getString("TB_AREAID"), deliveryAddressJSONObject.getString("AREANAME"), deliveryAddressJSONObject.getString("TB_BLOCK")
                                                , deliveryAddressJSONObject.getString("TB_STREET"), deliveryAddressJSONObject.getString("TB_AVENUE"), deliveryAddressJSONObject.getString("TB_HOUSE"), deliveryAddressJSONObject.getString("TB_OTHER1"), deliveryAddressJSONObject.getString("TB_OTHER2")
                                                , deliveryAddressJSONObject.getString("TB_SPECIAL_INST"), deliveryAddressJSONObject.getString("TB_CONTACT_MOBILE"), deliveryAddressJSONObject.getString("TB_FULL_ADDRESS"), deliveryAddressJSONObject.getString("TB_CUSTID"), deliveryAddressJSONObject.getString("TB_ID"));
                                        deliveryAddresses.add(deliveryAddressModel);
                                    }
                                } catch (JSONException jsonEx) {
                                    Log.e("exception", jsonEx.toString());
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                }
                            }
                            showDeliveryAddress(deliveryAddresses);
                        }else {
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                        }
                    } catch (Exception e) {
                        Log.e("exception",e.toString());
                        appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                    }
                }
            }
        }).execute();

    }

    public void showDeliveryAddress(ArrayList<DeliveryAddressModel> deliveryAddresses) {
        // Kept so onItemClick can map an adapter position back to the same model the adapter was
        // given.
        deliveryAddressModels = deliveryAddresses;
        // An empty list shows the empty-address layout and takes the old rows off the list.
        if (deliveryAddresses.size() > 0) {
            appUtilities.showView(this, R.id.layout_delivery_address, false);
            deliveryAddressAdapter = new DeliveryAddressAdapter(context, appPreference, appUtilities, deliveryAddresses, this);
            rv_addressList.setLayoutManager(new GridLayoutManager(context, 2));
            rv_addressList.setAdapter(deliveryAddressAdapter);
        } else {
            appUtilities.showView(this, R.id.layout_delivery_address, true);
            rv_addressList.setAdapter(null);
        }
    }

    /**
     * Forwarding nav_id keeps the same bottom tab selected on the add screen and decides where
     * that screen goes after saving.
     */
    public void onAddAddressButtonClick(View view) {
        Intent i = new Intent(this, EnterDeliveryAddressActivity.class);
        i.putExtra("nav_id", nav_id);
        startActivity(i);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent;
        // From the account tab a tap edits the address; from any other tab the tapped address is
        // used for checkout.
        if (nav_id == R.id.navigation_account) {
            intent = new Intent(context, UpdateDeliveryAddressActivity.class);
        } else {
            intent = new Intent(context, CartCheckoutPersonalizeActivity.class);
        }
        // position indexes the list last passed to showDeliveryAddress, which is the list the
        // current adapter holds.
        intent.putExtra("deliveryAddressModel", deliveryAddressModels.get(position));
        try {
            context.startActivity(intent);
        } catch (NullPointerException ex) {
        }
    }

}
