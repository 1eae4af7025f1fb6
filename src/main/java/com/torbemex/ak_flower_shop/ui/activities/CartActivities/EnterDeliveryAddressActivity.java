/*
 * Form for entering a new delivery address, with home, apartment and hospital tabs that each show
 * their own set of fields. tabId records the chosen tab and is sent as the address type. The city
 * is picked on SearchDeliveryAreaActivity, which also supplies area_id. Proceed checks the tab's
 * required fields, builds a DeliveryAddressModel from the inputs and posts it to the insert/update
 * endpoint. On a status "1" reply the server's full address and id are copied into the model. The
 * form then opens checkout when it was opened from the cart tab and closes otherwise.
 */
package com.torbemex.ak_flower_shop.ui.activities.CartActivities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.AreaListModel;
import com.torbemex.ak_flower_shop.data.network.model.DeliveryAddressModel;
import com.torbemex.ak_flower_shop.data.network.parameter.InsertUpdateAddress;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EnterDeliveryAddressActivity extends BaseActivity {

    /**
     * Name, address, city, block, street, mobile and message belong to every tab; the others are
     * shown only on their own tab.
     */
    EditText edt_fullname, edt_address, edt_city, edt_block, edt_street, edt_home_avenue, edt_house_no,
            edt_apparment_avenue, edt_building_no, edt_floor, edt_apparment_apparment, edt_hospital_avenue, edt_hospital_name,
            edt_wing, edt_room, edt_mobile_no, edt_message;

    /**
     * 1 is home, 2 is apartment, 3 is hospital; the value is also sent as TB_TYPE, as "1", "2" or
     * "3".
     */
    int tabId = 1;
    /**
     * Stays empty until a city is picked; proceed checks the city text, not this id, so an empty
     * id can be submitted.
     */
    String area_id = "";
    DeliveryAddressModel deliveryAddressModel;
    int nav_id = R.id.navigation_account;

    @Override
    public void activityCreated() {
        initializeView();
    }

    @Override
    public int myView() {
        return R.layout.activity_cart_checkout_delivery;
    }

    public void initializeView() {
        if (getIntent() != null) {
            nav_id = getIntent().getIntExtra("nav_id", R.id.navigation_account);
            // May be null when the intent has no such extra, which is handled below.
            deliveryAddressModel = (DeliveryAddressModel) getIntent().getSerializableExtra("deliveryAddressModel");
        }
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(nav_id);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Must run before the tab selection below, because the tab methods and clearAllInputFields
        // use these EditText fields.
        findViews();
        if (deliveryAddressModel == null) {
            deliveryAddressModel = new DeliveryAddressModel();
        }

        // Selects the tab matching tabId so its colours and field visibility are applied at start;
        // tabId is 1 here unless changed earlier.
        if (tabId == 1) {
            onTabButtonClick(findViewById(R.id.ll_home));
        } else if (tabId == 2) {
            onTabButtonClick(findViewById(R.id.ll_apartment));
        } else if (tabId == 3) {
            onTabButtonClick(findViewById(R.id.ll_hospital));
        }
    }

    public void findViews() {
        edt_fullname = findViewById(R.id.edt_fullname);
        edt_address = findViewById(R.id.edt_address);
        edt_city = findViewById(R.id.edt_city);
        edt_block = findViewById(R.id.edt_block);
        edt_street = findViewById(R.id.edt_street);

        edt_home_avenue = findViewById(R.id.edt_home_avenue);
        edt_house_no = findViewById(R.id.edt_house_no);

        edt_apparment_avenue = findViewById(R.id.edt_apparment_avenue);
        edt_building_no = findViewById(R.id.edt_building_no);
        edt_floor = findViewById(R.id.edt_floor);
        edt_apparment_apparment = findViewById(R.id.edt_apparment_apparment);

        edt_hospital_avenue = findViewById(R.id.edt_hospital_avenue);
        edt_hospital_name = findViewById(R.id.edt_hospital_name);
        edt_wing = findViewById(R.id.edt_wing);
        edt_room = findViewById(R.id.edt_room);

        edt_mobile_no = findViewById(R.id.edt_mobile_no);
        edt_message = findViewById(R.id.edt_message);

    }


    /**
     * The clicked tab gets the medium colour and the other two the light one, then the tab's
     * fields are shown.
     */
    public void onTabButtonClick(View view) {
        view.setBackgroundColor(context.getResources().getColor(R.color.colorThemeMediumMehron));
        if (view.getId() == R.id.ll_home) {
            findViewById(R.id.ll_apartment).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            findViewById(R.id.ll_hospital).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            homeTabClick();
        } else if (view.getId() == R.id.ll_apartment) {
            findViewById(R.id.ll_home).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            findViewById(R.id.ll_hospital).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            appartmentTabClick();
        } else if (view.getId() == R.id.ll_hospital) {
            findViewById(R.id.ll_home).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            findViewById(R.id.ll_apartment).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            hospitalTabClick();
        }
        // Name, city, block, street and mobile keep their text, being shared by all tabs; only
        // their error marks are removed.
        clearAllInputFields();
    }


    /**
     * Home uses avenue and house number.
     */
    public void homeTabClick() {
        tabId = 1;

        edt_home_avenue.setVisibility(View.VISIBLE);
        edt_house_no.setVisibility(View.VISIBLE);

        edt_apparment_avenue.setVisibility(View.GONE);
        edt_building_no.setVisibility(View.GONE);
        edt_floor.setVisibility(View.GONE);
        edt_apparment_apparment.setVisibility(View.GONE);

        edt_hospital_avenue.setVisibility(View.GONE);
        edt_hospital_name.setVisibility(View.GONE);
        edt_wing.setVisibility(View.GONE);
        edt_room.setVisibility(View.GONE);
    }

    /**
     * Apartment uses avenue, building number, floor and apartment.
     */
    public void appartmentTabClick() {
        tabId = 2;

        edt_home_avenue.setVisibility(View.GONE);
        edt_house_no.setVisibility(View.GONE);

        edt_apparment_avenue.setVisibility(View.VISIBLE);
        edt_building_no.setVisibility(View.VISIBLE);
        edt_floor.setVisibility(View.VISIBLE);
        edt_apparment_apparment.setVisibility(View.VISIBLE);

        edt_hospital_avenue.setVisibility(View.GONE);
        edt_hospital_name.setVisibility(View.GONE);
        edt_wing.setVisibility(View.GONE);
        edt_room.setVisibility(View.GONE);
    }

    /**
     * Hospital uses avenue, hospital name, wing and room.
     */
    public void hospitalTabClick() {
        tabId = 3;

        edt_home_avenue.setVisibility(View.GONE);
        edt_house_no.setVisibility(View.GONE);

        edt_apparment_avenue.setVisibility(View.GONE);
        edt_building_no.setVisibility(View.GONE);
        edt_floor.setVisibility(View.GONE);
        edt_apparment_apparment.setVisibility(View.GONE);

        edt_hospital_avenue.setVisibility(View.VISIBLE);
        edt_hospital_name.setVisibility(View.VISIBLE);
        edt_wing.setVisibility(View.VISIBLE);
        edt_room.setVisibility(View.VISIBLE);
    }


    /**
     * Each tab fills the model's avenue, house, other1 and other2 slots with its own fields.
     * Apartment, for example, puts building number in TB_HOUSE, floor in TB_OTHER1 and apartment
     * in TB_OTHER2, while home leaves both "other" slots empty.
     */
    public void onProceedButtonClick(View view) {
        if (tabId == 1) {
            // A true result from either check stops here; because of ||, the mobile check runs
            // only when no required field is empty. Avenue is not required on this tab.
            if (ak_flowerApp.isInputFieldEmpty(this, new int[]{R.id.edt_fullname, R.id.edt_city,
                    R.id.edt_block, R.id.edt_street, R.id.edt_house_no, R.id.edt_mobile_no}) || ak_flowerApp.validateOtherChecks(this, new int[]{R.id.edt_mobile_no})) {
                return;
            }
            // The city text goes into the area-name slot and area_id into the area-id slot; full
            // address and id are empty until the server replies.
            deliveryAddressModel = new DeliveryAddressModel(edt_fullname.getText().toString(), tabId + "", area_id,
                    edt_city.getText().toString(), edt_block.getText().toString(), edt_street.getText().toString(),
                    edt_home_avenue.getText().toString(), edt_house_no.getText().toString(), "", "", edt_message.getText().toString(),
                    edt_mobile_no.getText().toString(), "", appPreference.getUserId(), "");
            submitDeliveryAddress();
        } else if (tabId == 2) {
            // Floor and apartment are optional on this tab; building number is the one
            // tab-specific required field.
            if (ak_flowerApp.isInputFieldEmpty(this, new int[]{R.id.edt_fullname, R.id.edt_city, R.id.edt_block,
                    R.id.edt_street, R.id.edt_building_no, R.id.edt_mobile_no}) || ak_flowerApp.validateOtherChecks(this, new int[]{R.id.edt_mobile_no})) {
                return;
            }

            deliveryAddressModel = new DeliveryAddressModel(edt_fullname.getText().toString(), tabId + "", area_id,
                    edt_city.getText().toString(), edt_block.getText().toString(), edt_street.getText().toString(),
                    edt_apparment_avenue.getText().toString(), edt_building_no.getText().toString(), edt_floor.getText().toString()
                    , edt_apparment_apparment.getText().toString(), edt_message.getText().toString(),
                    edt_mobile_no.getText().toString(), "", appPreference.getUserId(), "");
            submitDeliveryAddress();

        } else if (tabId == 3) {
            // Only hospital name is required among this tab's own fields; wing and room may be
            // empty.
            if (ak_flowerApp.isInputFieldEmpty(this, new int[]{R.id.edt_fullname, R.id.edt_city, R.id.edt_block,
                    R.id.edt_street, R.id.edt_hospital_name, R.id.edt_mobile_no}) || ak_flowerApp.validateOtherChecks(this, new int[]{R.id.edt_mobile_no})) {
                return;
            }

            deliveryAddressModel = new DeliveryAddressModel(edt_fullname.getText().toString(), tabId + "", area_id,
                    edt_city.getText().toString(), edt_block.getText().toString(), edt_street.getText().toString(),
                    edt_hospital_avenue.getText().toString(), edt_hospital_name.getText().toString(), edt_wing.getText().toString()
                    , edt_room.getText().toString(), edt_message.getText().toString(),
                    edt_mobile_no.getText().toString(), "", appPreference.getUserId(), "");
            submitDeliveryAddress();
        }
    }

    /**
     * Moving to checkout happens in the reply callback, and only when this form was opened from
     * the cart tab. The id is sent empty, so this always inserts instead of
     * updating.
     */
    public void submitDeliveryAddress() {
        // TB_ID is passed as "" and area_id is read from the field rather than the model; both
        // hold the same value here.
        submitAddress(deliveryAddressModel.getTB_TYPE(), "", deliveryAddressModel.getTB_FULL_NAME(), area_id, deliveryAddressModel.getTB_BLOCK(),
                deliveryAddressModel.getTB_STREET(), deliveryAddressModel.getTB_AVENUE(), deliveryAddressModel.getTB_HOUSE(),
                deliveryAddressModel.getTB_OTHER1(), deliveryAddressModel.getTB_OTHER2(), deliveryAddressModel.getTB_SPECIAL_INST(),
                deliveryAddressModel.getTB_CONTACT_MOBILE(), appPreference.getUserId());
    }


    /**
     * Only the tab-specific fields are emptied; edt_address is never filled or read here beyond
     * clearing its error.
     */
    public void clearAllInputFields() {
        edt_fullname.setError(null);
        edt_address.setError(null);
        edt_city.setError(null);

        edt_block.setError(null);
        edt_street.setError(null);

        edt_home_avenue.setText("");
        edt_home_avenue.setError(null);
        edt_house_no.setText("");
        edt_house_no.setError(null);

        edt_apparment_avenue.setText("");
        edt_apparment_avenue.setError(null);
        edt_building_no.setText("");
        edt_building_no.setError(null);
        edt_floor.setText("");
        edt_floor.setError(null);
        edt_apparment_apparment.setText("");
        edt_apparment_apparment.setError(null);

        edt_hospital_avenue.setText("");
        edt_hospital_avenue.setError(null);
        edt_hospital_name.setText("");
        edt_hospital_name.setError(null);
        edt_wing.setText("");
        edt_wing.setError(null);
        edt_room.setText("");
        edt_room.setError(null);

        edt_mobile_no.setError(null);
        edt_message.setError(null);
    }

    public void onCityButtonClick(View view) {
        Intent intent = new Intent(this, SearchDeliveryAreaActivity.class);
        // 101 is the request code onActivityResult matches to recognise the area picker's reply.
        startActivityForResult(intent, 101);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and a cancelled picker, leave the city text and area_id unchanged.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                AreaListModel areaListModel = (AreaListModel) data.getSerializableExtra("areaListModel");
                // City text and area_id are set together, and the error is cleared because the
                // required city field is now filled.
                edt_city.setText(areaListModel.getAREANAME());
                edt_city.setError(null);
                area_id = areaListModel.getAREAID();
            }
        }
    }

    /**
     * Parameters are in the order InsertUpdateAddress takes them. The reply callback works on the
     * deliveryAddressModel field, so it must already hold the address being saved.
     */
    public void submitAddress(String TB_TYPE, String TB_ID, String TB_FULL_NAME, String TB_AREAID, String TB_BLOCK, String TB_STREET, String TB_AVENUE, String TB_HOUSE, String TB_OTHER1, String TB_OTHER2, String TB_SPECIAL_INST, String TB_CONTACT_MOBILE, String TB_CUSTID) {
        new RestApiCall(context, appUtilities, true, ApiConstant.INSERT_UPDATE_ADDRESS_URL, "post", false, new InsertUpdateAddress(TB_TYPE, TB_ID, TB_FULL_NAME, TB_AREAID, TB_BLOCK, TB_STREET, TB_AVENUE, TB_HOUSE, TB_OTHER1, TB_OTHER2, TB_SPECIAL_INST, TB_CONTACT_MOBILE, TB_CUSTID).getBody(), new RestApiCall.AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // A null response ends the callback silently and the form stays open.
                if (s != null) {
                    Log.e("Response2", "Response Registration:" + s);
                    try {
                        // A reply whose top level is not an object fails this cast and goes to the
                        // catch below, showing the error toast.
                        JSONObject resultJsonObj = (JSONObject) new JSONTokener(s).nextValue();
                        resultJsonObj = resultJsonObj.getJSONObject("result");
                        if (resultJsonObj != null) {
                            String status = resultJsonObj.getString("status");
                            // A status other than "1" does nothing: no toast, and the form stays
                            // open for another try.
                            if (status.equals("1")) {
                                JSONArray jsonArray = resultJsonObj.getJSONArray("data");
                                JSONObject jsonObject;
                                // Each entry overwrites the previous values, so when several come
                                // back the last one's full address and id remain.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    deliveryAddressModel.setTB_FULL_ADDRESS(jsonObject.getString("TB_FULL_ADDRESS"));
                                    deliveryAddressModel.setTB_ID(jsonObject.getString("TB_ID"));
                                }
                                // From the cart tab the saved address, now carrying its server id,
                                // goes straight to checkout. This form is not finished on that
                                // path.
                                if (nav_id == R.id.navigation_cart) {
                                    Intent intent = new Intent(EnterDeliveryAddressActivity.this, CartCheckoutPersonalizeActivity.class);
                                    intent.putExtra("deliveryAddressModel", deliveryAddressModel);
                                    startActivity(intent);
                                } else {
                                    // Outside the cart tab, closing the form returns to the screen
                                    // that opened it.
                                    finish();
                                }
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

}
