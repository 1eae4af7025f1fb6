/*
 * Shows the checkout confirmation for the current order, lets the user pick one of three payment
 * methods, then asks the server for a payment page and opens it in CartPaymentActivity. The
 * delivery address arrives as an intent extra. The order id comes from appPreference, and the
 * order date and summary rows are read from static fields on CartFragment, so those must be filled
 * before this screen opens. Tapping a payment option stores a method key in paymentType.
 * Submitting posts the order id, total, method and address id, and the URL the server returns for
 * that method is handed on.
 */
package com.torbemex.ak_flower_shop.ui.activities.CartActivities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.DeliveryAddressModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetKnetParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.adapters.CartDetailSummariesAdapter;
import com.torbemex.ak_flower_shop.ui.fragments.CartFragment;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CartCheckoutPersonalizeActivity extends BaseActivity {
    TextView tv_orderNumber, tv_orderDate, tv_address, tv_subtotal, tv_delivery_charges, tv_total_charges;
    RecyclerView rv_cart_summaries;
    /**
     * Read from the intent in initializeView; its full address and id are used later, so a missing
     * extra leaves it null and the address line would throw NullPointerException.
     */
    DeliveryAddressModel deliveryAddressModel;
    /**
     * Method key set by onPaymentTypeButtonClick: "knet", "credit" or "bookeey". The empty string
     * means nothing is chosen yet and blocks submission.
     */
    String paymentType = "";

    @Override
    public int myView() {
        return R.layout.activity_cart_checkout_presonalize;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }

    /**
     * findViews must run before the setText calls below, because the text view fields stay null
     * until it assigns them.
     */
    public void initializeView(){
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_cart);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        if (getIntent() != null) {
            deliveryAddressModel = (DeliveryAddressModel) getIntent().getSerializableExtra("deliveryAddressModel");
        }
        findViews();
        // The order number shown here is also what onSubmitOrderButtonClick sends, read back from
        // this view's text rather than from appPreference.
        tv_orderNumber.setText(appPreference.getOrderId());
        tv_orderDate.setText(CartFragment.TB_ORDER_DATE);
        tv_address.setText(deliveryAddressModel.getTB_FULL_ADDRESS());
        showDetailSummaries();
    }

    /**
     * Shows an error toast and sends nothing until a payment method has been picked. Otherwise it
     * passes the displayed order number, the price of the last shared summary row, the chosen
     * method and the address id to loadWebURL.
     */
    public void onSubmitOrderButtonClick(View view)
    {
        if(paymentType.equals(""))
        {
            appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.please_select_payment_method, context));
        }
        else
        {
            // The last summary row holds the order total
            loadWebURL(tv_orderNumber.getText().toString(), CartFragment.cartDetailSummaryList.get(CartFragment.cartDetailSummaryList.size()-1).getTB_PRICE(), paymentType, deliveryAddressModel.getTB_ID());
        }
    }

    public void findViews(){
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_orderDate = findViewById(R.id.tv_orderDate);
        tv_address = findViewById(R.id.tv_address);
        rv_cart_summaries = findViewById(R.id.rv_cart_summaries);
    }

    /**
     * Lists the rows of the static CartFragment.cartDetailSummaryList, the same list whose last
     * row supplies the amount sent on submit.
     */
    public void showDetailSummaries(){
        CartDetailSummariesAdapter cartDetailSummariesAdapter = new CartDetailSummariesAdapter(this,
                ak_flowerApp,
                CartFragment.cartDetailSummaryList);
        rv_cart_summaries.setLayoutManager(new LinearLayoutManager(context));
        cartDetailSummariesAdapter.setIsCartScreen(false);
        rv_cart_summaries.setAdapter(cartDetailSummariesAdapter);
    }

    /**
     * Each method has an icon view and a label view, and a tap on either id selects the same
     * method. The chosen pair is coloured with the theme colour and the other two pairs are
     * greyed, so exactly one pair is highlighted. A view with none of these six ids changes
     * nothing.
     */
    public void onPaymentTypeButtonClick(View view) {

        if (view.getId() == R.id.knet || view.getId() == R.id.knet_lbl)
        {
            paymentType = "knet";

            ((TextView)findViewById(R.id.knet)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));
            ((TextView)findViewById(R.id.knet_lbl)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));

            ((TextView)findViewById(R.id.credit_card)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
            ((TextView)findViewById(R.id.credit_card_lbl)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));

            ((TextView)findViewById(R.id.bookey)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
            ((TextView)findViewById(R.id.bookey_lbl)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
        } else if(view.getId() == R.id.credit_card || view.getId() == R.id.credit_card_lbl)
        {
            paymentType = "credit";
            ((TextView)findViewById(R.id.knet)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
            ((TextView)findViewById(R.id.knet_lbl)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));

            ((TextView)findViewById(R.id.credit_card)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));
            ((TextView)findViewById(R.id.credit_card_lbl)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));

            ((TextView)findViewById(R.id.bookey)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
            ((TextView)findViewById(R.id.bookey_lbl)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
        } else if(view.getId() == R.id.bookey || view.getId() == R.id.bookey_lbl)
        {
            // This key is spelled "bookeey" while the view ids use "bookey"; it must match the
            // string compared in loadWebURL.
            paymentType = "bookeey";
            ((TextView)findViewById(R.id.knet)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
            ((TextView)findViewById(R.id.knet_lbl)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));

            ((TextView)findViewById(R.id.credit_card)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));
            ((TextView)findViewById(R.id.credit_card_lbl)).setTextColor(getResources().getColor(R.color.colorThemeLightGray));

            ((TextView)findViewById(R.id.bookey)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));
            ((TextView)findViewById(R.id.bookey_lbl)).setTextColor(getResources().getColor(R.color.colorThemeMediumMehron));
        }
    }

    /**
     * Posts the GetKnetParameter body to KNET_URL and handles the reply in processFinish. A reply
     * with status "1" carries a "data" string holding one URL per method. Any other status shows
     * the server's "msg", and a parse failure shows the generic server error. A null reply
     * produces no toast and no navigation.
     */
    public void loadWebURL(String order_id, String amount, String payment_method, String addressId) {
        new RestApiCall(context, appUtilities, true, ApiConstant.KNET_URL, "post", false,
                new GetKnetParameter(order_id, amount, payment_method, addressId).getBody(), new RestApiCall.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                if (output != null) {
                    Log.e("Response2", "Response Registration:" + output);
                    try {
                            // The whole body is URL-decoded before parsing, so a '+' becomes a
                            // space and each '%' escape becomes its character.
                            output = URLDecoder.decode(output, "UTF-8");
                            JSONObject jsonObjectChild = (JSONObject) new JSONTokener(output).nextValue();
                            // getJSONObject throws JSONException when "result" is absent instead
                            // of returning null, so that case ends in the outer catch with the
                            // generic error toast.
                            jsonObjectChild = jsonObjectChild.getJSONObject("result");
                            if (jsonObjectChild != null) {
                                if (jsonObjectChild.getString("status").equals("1")) {
                                    // "data" is read as a string and parsed a second time, so it
                                    // holds a JSON object encoded as text; if it is not an object,
                                    // the cast throws ClassCastException and the outer catch
                                    // handles it.
                                    JSONObject jsonObj = (JSONObject) new JSONTokener(jsonObjectChild.getString("data")).nextValue();

                                    // Starts empty and is filled from the key that matches the
                                    // method: knetUrl, ccUrl or bookeeyUrl.
                                    String url = "";
                                    try {
                                        // Reads the method sent to the server, so a change of
                                        // method before the response arrives does not switch URL.
                                        if(payment_method.equals("knet")) {
                                            url = jsonObj.getString("knetUrl");
                                        } else if(payment_method.equals("credit")) {
                                            url = jsonObj.getString("ccUrl");
                                        } else if(payment_method.equals("bookeey")) {
                                            url = jsonObj.getString("bookeeyUrl");
                                        }
                                        Log.e("url", url);
                                    } catch (JSONException ex){}

                                startCartPaymentActivity(url);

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
            }
        }).execute();
    }

    /**
     * The "url" extra is the page CartPaymentActivity loads into its WebView.
     */
    public void startCartPaymentActivity(String url){
        Intent intent = new Intent(context, CartPaymentActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
