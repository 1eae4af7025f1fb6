/*
 * Shows the shopping cart: it fetches the cart lines and a price summary from the server, shows
 * them in two RecyclerViews, applies coupon codes and opens checkout. onCreateView binds the views
 * and casts the host activity to CartIListChangeListener. onActivityCreated wires the buttons and
 * starts the first load with type "2". The async callback parses the JSON, refreshes the public
 * static fields TB_ORDER_DATE, discountPrice and cartDetailSummaryList, rebuilds both lists and
 * notifies the host. A click on an item sends the same request with type "0", and an accepted
 * coupon reloads the whole cart.
 */
package com.torbemex.ak_flower_shop.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.CartDetailModel;
import com.torbemex.ak_flower_shop.data.network.model.CartDetailSummary;
import com.torbemex.ak_flower_shop.data.network.model.CartModel;
import com.torbemex.ak_flower_shop.data.network.parameter.ApplyCoupenParameter;
import com.torbemex.ak_flower_shop.data.network.parameter.CartParameter;
import com.torbemex.ak_flower_shop.ui.activities.CartActivities.DeliveryAddressActivity;
import com.torbemex.ak_flower_shop.ui.adapters.CartDetailSummariesAdapter;
import com.torbemex.ak_flower_shop.ui.adapters.CartItemAdapter;
import com.torbemex.ak_flower_shop.ui.callback.CartIListChangeListener;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnItemClickListener so that showCart can pass this fragment to CartItemAdapter; the
 * adapter reports clicks as a position that onItemClick uses to index cartModels.
 */
public class CartFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Bundle key under which newInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    RecyclerView rv_cart = null;
    RecyclerView rv_cart_summaries = null;
    /**
     * Starts empty and is replaced as a whole by showCart after each successful load. Adapter
     * positions index this list, and showEmptyCart reads its size.
     */
    ArrayList<CartModel> cartModels = new ArrayList<>();
    CartItemAdapter cartItemAdapter = null;
    Button btnApply;
    EditText edt_couponcode;
    /**
     * Static, so it is shared by every instance and readable from any class. It is cleared and
     * refilled on each successful cart response, before the views are rebuilt.
     */
    public static ArrayList<CartDetailSummary> cartDetailSummaryList = new ArrayList<>();
    /**
     * Static; holds the order date from the most recent successful cart response and stays ""
     * until one arrives.
     */
    public static String TB_ORDER_DATE="";
    /**
     * Static; holds discount_price from the most recent successful cart response, kept as the raw
     * string the server sent.
     */
    public static String discountPrice="";
    /**
     * Host activity seen as a listener; showCart and the load callback call onChange after the
     * cart size is stored.
     */
    CartIListChangeListener cartIListChangeListener;


    /**
     * Factory that puts the section number into the argument bundle, so the value is kept when the
     * framework recreates the fragment.
     */
    public static CartFragment newInstance(int sectionNumber) {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    final ArrayList<CartDetailModel> cartDetailModels = new ArrayList<>();

    public CartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_cart, container, false);
        rv_cart = rootView.findViewById(R.id.rv_cart);
        btnApply=rootView.findViewById(R.id.btnApply);
        edt_couponcode=rootView.findViewById(R.id.edt_couponcode);
        rv_cart_summaries = rootView.findViewById(R.id.rv_cart_summaries);

        // The host activity must implement CartIListChangeListener, or this cast throws
        // ClassCastException while the view is being created.
        cartIListChangeListener=(CartIListChangeListener)getActivity();


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are attached here rather than in onCreateView because btnCheckout is looked up
        // in the activity's own layout, not in this fragment's view.
        super.onActivityCreated(savedInstanceState);


        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCoupenCode();
            }
        });


        // The checkout button lives in the host activity's layout. Its intent carries the cart
        // navigation id under "nav_id".
        getActivity().findViewById(R.id.btnCheckout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DeliveryAddressActivity.class);
                intent.putExtra("nav_id", R.id.navigation_cart);
                startActivity(intent);
            }
        });

        //Load cart detail
        loadCartDetailModel("2",
                appPreference.getOrderId(),
                appPreference.getUserId(),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated, but the load is asynchronous. On first display cartModels
        // is still empty, so the empty-cart layout is shown until showCart hides it.
        showEmptyCart();
    }

    /**
     * Sends type "0" with only the order, the user and the clicked row's ORDER_DETAIL_ID; every
     * other field is "". The reply is parsed as a full cart and redraws everything. The position
     * must be a valid index into cartModels.
     */
    @Override
    public void onItemClick(int position) {
        //Call update item webservice
        loadCartDetailModel("0",
                appPreference.getOrderId(),
                appPreference.getUserId(),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                cartModels.get(position).getORDER_DETAIL_ID());

    }

    /**
     * Toggles layout_emptyCart, which is found in the activity. The fragment must therefore be
     * attached, because getActivity() is dereferenced directly.
     */
    public void showEmptyCart() {
        if (cartModels.size() > 0) {
            getActivity().findViewById(R.id.layout_emptyCart).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.layout_emptyCart).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts a CartParameter body to CART_URL; the arguments are passed to the constructor in the
     * same order. Every caller in this class fills only type, order id, user id and, for item
     * clicks, order_detail_id. The UI is updated only in processFinish, which runs when the
     * request completes.
     */
    public void loadCartDetailModel(String type,
                                    String O_ID,
                                    String U_ID,
                                    String P_ID,
                                    String TB_UNIT_ID,
                                    String TB_PRICE,
                                    String TB_PRICE_DISCOUNT,
                                    String TB_QTY,
                                    String GRAND_TOTAL_AMOUNT,
                                    String MSG_NOTE,
                                    String MSG_GREETINGS,
                                    String DELIVERY_SLOTID,
                                    String DELIVERY_DATE,
                                    String DELIVERY_TIME,
                                    String order_detail_id) {
        new RestApiCall(context,
                appUtilities,
                true,
                ApiConstant.CART_URL,
                "post",
                false,
                new CartParameter(type,
                        O_ID,
                        U_ID,
                        P_ID,
                        TB_UNIT_ID,
                        TB_PRICE,
                        TB_PRICE_DISCOUNT,
                        TB_QTY,
                        GRAND_TOTAL_AMOUNT,
                        MSG_NOTE,
                        MSG_GREETINGS,
                        DELIVERY_SLOTID,
                        DELIVERY_DATE,
                        DELIVERY_TIME,
                        order_detail_id).getBody(),

                // Callback
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String resp) {
                        // A null response is dropped without a toast, and the cart on screen stays
                        // as it was.
                        if (resp != null) {
                            Log.e("Response2", "Response Registration:" + resp);
                            try {
                                // The cast assumes the top-level value is a JSON object; any other
                                // shape throws and reaches the outer catch, which shows the server
                                // error toast.
                                JSONObject tokener = (JSONObject) new JSONTokener(resp).nextValue();
                                JSONObject result = tokener.getJSONObject("result");
                                if (result != null) {
                                    String statusResult = result.getString("status");
                                    // Any status other than "1" leaves the lists and static fields
                                    // untouched and shows no message.
                                    if (statusResult.equals("1")) {

                                        // This local list shadows the field; showCart later
                                        // assigns it to the field.
                                        ArrayList<CartModel> cartModels = new ArrayList<>();
                                        // These two getString calls run before any list is parsed.
                                        // If either key is missing, the outer catch runs and
                                        // nothing is updated. If only discount_price is missing,
                                        // TB_ORDER_DATE has already changed.
                                        TB_ORDER_DATE=result.getString("TB_ORDER_DATE");
                                        discountPrice=result.getString("discount_price");

                                        // This inner try covers data_cart only. A missing array,
                                        // or a missing key in any element, ends the loop silently
                                        // and keeps the rows parsed so far. For example, if
                                        // element 3 of 5 lacks SOLD_BY, the cart shows two items.
                                        try {
                                            JSONArray jsonArray = result.getJSONArray("data_cart");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                // Every key below is required; getString also
                                                // returns numeric JSON values as strings.
                                                JSONObject element = jsonArray.getJSONObject(i);

                                                String PRO_ID = element.getString("PRO_ID");
                                                String TB_NAME = element.getString("TB_NAME");
                                                String TB_DESC = element.getString("TB_DESC");
                                                String DIM_DETAIL = element.getString("DIM_DETAIL");
                                                String TB_CATID = element.getString("TB_CATID");
                                                String TB_CATID_SUB = element.getString("TB_CATID_SUB");
                                                String SOLD_BY = element.getString("SOLD_BY");
                                                String VENDOR_ID = element.getString("VENDOR_ID");
                                                String TB_QTY = element.getString("TB_QTY");
                                                String TB_CUSTID = element.getString("TB_CUSTID");
                                                String TB_IMG = element.getString("TB_IMG");
                                                String TB_UNIT_LABEL = element.getString("TB_UNIT_LABEL");
                                                String TB_UNIT_ID = element.getString("TB_UNIT_ID");
                                                String CURRENCY = element.getString("CURRENCY");
                                                String SALE_PRICE = element.getString("SALE_PRICE");
                                                String SALE_PRICE_LABEL = element.getString("SALE_PRICE_LABEL");
                                                String SALE_PRICE_TOTAL_LABEL = element.getString("SALE_PRICE_TOTAL_LABEL");
                                                String SALE_DISCOUNT = element.getString("SALE_DISCOUNT");
                                                String SALE_DISCOUNT_LABEL = element.getString("SALE_DISCOUNT_LABEL");
                                                String STOCK_LIMIT_QTY = element.getString("STOCK_LIMIT_QTY");
                                                String STOCK_STATUS_LABEL = element.getString("STOCK_STATUS_LABEL");
                                                String DELIVERED_BY = element.getString("DELIVERED_BY");
                                                String MSG_NOTE = element.getString("MSG_NOTE");
                                                String MSG_GREETINGS = element.getString("MSG_GREETINGS");
                                                String DELIVERY_DATE = element.getString("DELIVERY_DATE");
                                                String TB_DELIVERY_TIME = element.getString("TB_DELIVERY_TIME");
                                                String ORDER_DETAIL_ID = element.getString("ORDER_DETAIL_ID");
                                                String TB_ID = element.getString("TB_ID");


                                                // CartModel takes 28 strings by position, so a
                                                // swapped argument still compiles. This order must
                                                // match its constructor exactly.
                                                cartModels.add(new CartModel(PRO_ID,
                                                        TB_NAME,
                                                        TB_DESC,
                                                        DIM_DETAIL,
                                                        TB_CATID,
                                                        TB_CATID_SUB,
                                                        SOLD_BY,
                                                        VENDOR_ID,
                                                        TB_QTY,
                                                        TB_CUSTID,
                                                        TB_IMG,
                                                        TB_UNIT_LABEL,
                                                        TB_UNIT_ID,
                                                        CURRENCY,
                                                        SALE_PRICE,
                                                        SALE_PRICE_LABEL,
                                                        SALE_PRICE_TOTAL_LABEL,
                                                        SALE_DISCOUNT,
                                                        SALE_DISCOUNT_LABEL,
                                                        STOCK_LIMIT_QTY,
                                                        STOCK_STATUS_LABEL,
                                                        DELIVERED_BY,
                                                        MSG_NOTE,
                                                        MSG_GREETINGS,
                                                        DELIVERY_DATE,
                                                        TB_DELIVERY_TIME,
                                                        ORDER_DETAIL_ID,
                                                        TB_ID));
                                            }
                                        } catch (JSONException ex) {

                                        }


                                        ArrayList<CartDetailSummary> cartDetailSummaries = new ArrayList<>();

                                        // data_summary is outside the inner try. If it is missing,
                                        // the outer catch shows a toast and neither list is
                                        // redrawn, but the two static strings have already been
                                        // updated.
                                        JSONArray jsonArray = result.getJSONArray("data_summary");
                                        // The shared list is cleared before the loop. A failing
                                        // element therefore leaves it holding only the entries
                                        // before the failure, while the screen keeps the old
                                        // summary.
                                        cartDetailSummaryList.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            String TYPE = jsonArray.getJSONObject(i).getString("TYPE");
                                            String TB_NAME = jsonArray.getJSONObject(i).getString("TB_NAME");
                                            String TB_PRICE = jsonArray.getJSONObject(i).getString("TB_PRICE");
                                            String TB_PRICE_LABEL = jsonArray.getJSONObject(i).getString("TB_PRICE_LABEL");

                                            cartDetailSummaries.add(new CartDetailSummary(TYPE, TB_NAME, TB_PRICE, TB_PRICE_LABEL));
                                            // The same object goes into both lists. get(i) is the
                                            // entry just added, because cartDetailSummaries
                                            // started empty and gains one entry per iteration.
                                            cartDetailSummaryList.add(cartDetailSummaries.get(i));
                                        }

                                        CartDetailModel cartDetailModel = new CartDetailModel(cartModels, cartDetailSummaries);


                                        // The cart lines are drawn before the summary, so
                                        // showCart's empty check and onChange see the new list
                                        // first.
                                        showCart(cartDetailModel.getCartModels());
                                        showDetailSummaries(cartDetailModel.getCartDetailSummary());

                                        //Store cart size
                                        ak_flowerApp.setCartSize(cartModels.size());
                                        cartIListChangeListener.onChange();



                                    }
                                } else {
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                }
                            } catch (Exception ex) {
                                // Catches every exception from parsing and from the UI updates in
                                // showCart and showDetailSummaries. Updates made before the
                                // failure stay in place.
                                Log.e("exception", ex.toString());
                                appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }

                        }
                    }
                }).execute();
    }

    /**
     * Replaces the field and refreshes the empty-cart layout, then builds a new adapter on each
     * call rather than notifying the old one. It also stores the cart size and notifies the host.
     */
    public void showCart(ArrayList<CartModel> cartModels) {
        this.cartModels = cartModels;
        showEmptyCart();
        cartItemAdapter = new CartItemAdapter(getActivity(),
                ak_flowerApp,
                cartModels,
                this);
        // The cart items scroll horizontally; the summary list below uses the default vertical
        // orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_cart.setLayoutManager(layoutManager);
        rv_cart.setAdapter(cartItemAdapter);
        ak_flowerApp.setCartSize(cartModels.size());

        cartIListChangeListener.onChange();

    }

    /**
     * Builds a new summary adapter on every load from the list parsed in the latest response.
     */
    public void showDetailSummaries(ArrayList<CartDetailSummary> cartDetailSummaries) {
        CartDetailSummariesAdapter cartDetailSummariesAdapter = new CartDetailSummariesAdapter(getActivity(),
                ak_flowerApp,
                cartDetailSummaries);
        rv_cart_summaries.setLayoutManager(new LinearLayoutManager(context));
        rv_cart_summaries.setAdapter(cartDetailSummariesAdapter);
    }

    /**
     * The request is sent only when isInputFieldEmpty returns false for the coupon field. The text
     * is sent exactly as typed, without trimming.
     */
    public void applyCoupenCode(){
       if(!ak_flowerApp.isInputFieldEmpty(getActivity(), new int[]{
               R.id.edt_couponcode
       })){

           callCoupenCodeWebService(
            appPreference.getOrderId(),
           appPreference.getUserId(),
                   edt_couponcode.getText().toString()
           );



       }
    }

    /**
     * Posts the order id, user id and coupon to APPLY_COUPEN_URL. On success it triggers a full
     * cart reload, so the summary reflects the coupon.
     */
    public void callCoupenCodeWebService(String O_ID,String U_ID,String Coupon){
        new RestApiCall(
                context,
                appUtilities,
                true,
                ApiConstant.APPLY_COUPEN_URL,
                "post",
                false,
                new ApplyCoupenParameter(
                        O_ID,U_ID,Coupon).getBody(),

                // Callback
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String resp) {
                        // Unlike the cart callback, this one has no null check on resp. Any
                        // failure while parsing lands in the catch below and shows the generic
                        // server error toast.
                        try {

                            JSONObject tokener = (JSONObject) new JSONTokener(resp).nextValue();
                            JSONObject result = tokener.getJSONObject("result");
                            if (result != null) {

                                String status = result.getString("status");
                                // msg is read before status is checked, so both accepted and
                                // rejected replies must include it; without it the catch runs
                                // instead.
                                String msg = result.getString("msg");

                                //Coupon accepted
                                if (status.equals("1")) {
                                    // Shows the server's own message, then clears the field so the
                                    // same code is not resubmitted by accident.
                                    appUtilities.showSuccessToast(context, msg);
                                    edt_couponcode.setText("");

                                    //Load cart detail
                                    loadCartDetailModel("2",
                                            appPreference.getOrderId(),
                                            appPreference.getUserId(),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "");
                                }

                                //Coupon rejected
                                else {
                                    // The rejection text comes from the server, so the user sees
                                    // its reason rather than a generic error.
                                    appUtilities.showErrorToast(context, msg);
                                }

                            } else {
                                appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }


                        } catch (Exception ex) {
                            Log.e("exception", ex.toString());
                            // The same generic toast as the cart load. After a failure the field
                            // keeps the typed code, so the user can retry.
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                        }


                    }
                }).execute();
    }
}
