/*
 * Edits one delivery address and submits it to the server. The intent may supply a
 * DeliveryAddressModel and a bottom-navigation item. The model's type picks one of three tabs (1
 * home, 2 apartment, 3 hospital); that tab's fields are shown and filled and the other two tabs
 * are disabled. The city field is set by launching SearchDeliveryAreaActivity with request code
 * 101, which also replaces area_id. Proceed validates the fields required for tabId, rebuilds the
 * model while keeping the original TB_ID, and posts it, finishing the screen when the server
 * answers with status "1". tabId and area_id are shared state written during setup and tab or area
 * selection and read at submit time.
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

import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateDeliveryAddressActivity extends BaseActivity{

    /**
     * In the shown code, edt_address is only looked up and cleared of errors; it is never filled,
     * validated or sent.
     */
    EditText edt_fullname, edt_address, edt_city, edt_block, edt_street, edt_home_avenue, edt_house_no, edt_apparment_avenue, edt_building_no, edt_floor, edt_apparment_apparment, edt_hospital_avenue, edt_hospital_name, edt_wing, edt_room, edt_mobile_no, edt_message;

    /**
     * The current address type: 1 home, 2 apartment, 3 hospital. The *TabClick methods set it, and
     * it decides which fields are required and which values are sent.
     */
    int tabId = 1;
    /**
     * Area id sent to the server as city_id; it comes from the loaded model or from the area
     * picked in SearchDeliveryAreaActivity.
     */
    String area_id = "";

    /**
     * Used when the intent has no "nav_id" extra.
     */
    int nav_id = R.id.navigation_account;

    DeliveryAddressModel deliveryAddressModel;

    @Override
    public int myView() {
        return R.layout.activity_cart_checkout_delivery;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView() {

        if(getIntent()!=null){
            nav_id = getIntent().getIntExtra("nav_id", nav_id);
            // Absent when no address is passed; the null is replaced with a new model below.
            deliveryAddressModel = (DeliveryAddressModel) getIntent().getSerializableExtra("deliveryAddressModel");
        }

        // bottomNavigationView and mOnNavigationItemSelectedListener are inherited from
        // BaseActivity.
        bottomNavigationView =  findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(nav_id);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Views must be bound before onTabButtonClick and the setText calls below use them.
        findViews();

        if(deliveryAddressModel==null){
            deliveryAddressModel = new DeliveryAddressModel();
        }
        // Integer.parseInt throws NumberFormatException if the type is null or not a number.
        tabId = Integer.parseInt(deliveryAddressModel.getTB_TYPE());
        // A type outside 1 to 3 selects no tab and leaves tabId at that value, so
        // onProceedButtonClick matches no branch and submits nothing.
        if(tabId == 1){
            // onTabButtonClick also dims the other two tabs and makes them unclickable, so the
            // type chosen here stays fixed for this screen.
            onTabButtonClick(findViewById(R.id.ll_home));
        } else if(tabId == 2){
            onTabButtonClick(findViewById(R.id.ll_apartment));
        } else if(tabId == 3){
            onTabButtonClick(findViewById(R.id.ll_hospital));
        }

        // Keeps the saved area id so a resubmit without picking a new area still sends it.
        area_id = deliveryAddressModel.getTB_AREAID();

        edt_fullname.setText(deliveryAddressModel.getTB_FULL_NAME());
        // The city field shows the area name, matching what onActivityResult writes after a pick.
        edt_city.setText(deliveryAddressModel.getAREANAME());
        edt_block.setText(deliveryAddressModel.getTB_BLOCK());
        edt_street.setText(deliveryAddressModel.getTB_STREET());

        // The tab was made visible above; this fills only that type's fields from the model.
        if(deliveryAddressModel.getTB_TYPE().equals("1")){
            setHomeTabData();
        } else if(deliveryAddressModel.getTB_TYPE().equals("2")){
            setAppartmentTabData();
        } else if(deliveryAddressModel.getTB_TYPE().equals("3")){
            setHospitalTabData();
        }

        edt_mobile_no.setText(deliveryAddressModel.getTB_CONTACT_MOBILE());
        edt_message.setText(deliveryAddressModel.getTB_SPECIAL_INST());
    }

    /**
     * Home stores avenue in TB_AVENUE and house number in TB_HOUSE, and blanks the apartment and
     * hospital fields.
     */
    public void setHomeTabData(){
        edt_home_avenue.setText(deliveryAddressModel.getTB_AVENUE());
        edt_house_no.setText(deliveryAddressModel.getTB_HOUSE());

        edt_apparment_avenue.setText("");
        edt_building_no.setText("");
        edt_floor.setText("");
        edt_apparment_apparment.setText("");
        edt_hospital_avenue.setText("");
        edt_hospital_name.setText("");
        edt_wing.setText("");
        edt_room.setText("");
    }

    /**
     * Apartment reuses the same model slots: avenue in TB_AVENUE, building in TB_HOUSE, floor in
     * TB_OTHER1, apartment in TB_OTHER2.
     */
    public void setAppartmentTabData(){
        edt_home_avenue.setText("");
        edt_house_no.setText("");
        edt_apparment_avenue.setText(deliveryAddressModel.getTB_AVENUE());
        edt_building_no.setText(deliveryAddressModel.getTB_HOUSE());
        edt_floor.setText(deliveryAddressModel.getTB_OTHER1());
        edt_apparment_apparment.setText(deliveryAddressModel.getTB_OTHER2());
        edt_hospital_avenue.setText("");
        edt_hospital_name.setText("");
        edt_wing.setText("");
        edt_room.setText("");
    }

    /**
     * Hospital reuses them too: avenue in TB_AVENUE, hospital name in TB_HOUSE, wing in TB_OTHER1,
     * room in TB_OTHER2.
     */
    public void setHospitalTabData(){
        edt_home_avenue.setText("");
        edt_house_no.setText("");
        edt_apparment_avenue.setText("");
        edt_building_no.setText("");
        edt_floor.setText("");
        edt_apparment_apparment.setText("");
        edt_hospital_avenue.setText(deliveryAddressModel.getTB_AVENUE());
        edt_hospital_name.setText(deliveryAddressModel.getTB_HOUSE());
        edt_wing.setText(deliveryAddressModel.getTB_OTHER1());
        edt_room.setText(deliveryAddressModel.getTB_OTHER2());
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
     * Highlights the given tab, gives the other two the light colour at 70% opacity and makes them
     * unclickable, then switches field visibility and tabId through the matching *TabClick method.
     */
    public void onTabButtonClick(View v){
        // The highlight is applied before the id check, so a view that matches none of the three
        // ids is still coloured but changes nothing else.
        v.setBackgroundColor(context.getResources().getColor(R.color.colorThemeMediumMehron));
        if(v.getId() == R.id.ll_home){
            findViewById(R.id.ll_apartment).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            findViewById(R.id.ll_hospital).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));

            findViewById(R.id.ll_apartment).setAlpha(0.7f);
            findViewById(R.id.ll_hospital).setAlpha(0.7f);

            findViewById(R.id.ll_apartment).setClickable(false);
            findViewById(R.id.ll_hospital).setClickable(false);

            homeTabClick();
        } else if(v.getId() == R.id.ll_apartment){
            findViewById(R.id.ll_home).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            findViewById(R.id.ll_hospital).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));

            findViewById(R.id.ll_home).setAlpha(0.7f);
            findViewById(R.id.ll_hospital).setAlpha(0.7f);

            findViewById(R.id.ll_home).setClickable(false);
            findViewById(R.id.ll_hospital).setClickable(false);

            appartmentTabClick();
        } else if(v.getId() == R.id.ll_hospital){
            findViewById(R.id.ll_home).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            findViewById(R.id.ll_apartment).setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));

            findViewById(R.id.ll_home).setAlpha(0.7f);
            findViewById(R.id.ll_apartment).setAlpha(0.7f);

            findViewById(R.id.ll_home).setClickable(false);
            findViewById(R.id.ll_apartment).setClickable(false);

            hospitalTabClick();
        }

        // Despite its name, clearAllInputFields only removes error markers; field texts are kept.
        clearAllInputFields();
    }

    public void homeTabClick(){
        tabId = 1;
        // Hidden fields use GONE so they take no space in the layout.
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

    public void appartmentTabClick(){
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

    public void hospitalTabClick(){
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
     * The three branches differ only in the type-specific required field (house number, building
     * number or hospital name) and in which fields fill the avenue, house and two extra slots. If
     * either check returns true, the empty block skips submission.
     */
    public void onProceedButtonClick(View v){

        if(tabId == 1){
            if(ak_flowerApp.isInputFieldEmpty(this, new int[]{R.id.edt_fullname, R.id.edt_city, R.id.edt_block, R.id.edt_street, R.id.edt_house_no, R.id.edt_mobile_no}) || ak_flowerApp.validateOtherChecks(this, new int[]{R.id.edt_mobile_no})){ }
            else{
                // Home passes empty strings in the two slots that apartment and hospital fill with
                // floor/apartment and wing/room. The TB_ID of the model loaded at start is carried
                // into the replacement.
                deliveryAddressModel = new DeliveryAddressModel(edt_fullname.getText().toString(), tabId+"", area_id, edt_city.getText().toString(), edt_block.getText().toString(), edt_street.getText().toString(), edt_home_avenue.getText().toString(), edt_house_no.getText().toString(), "", "", edt_message.getText().toString(), edt_mobile_no.getText().toString(), "", appPreference.getUserId(), deliveryAddressModel.getTB_ID());
                submitDeliveryAddress();
            }
        } else if(tabId == 2){
            if(ak_flowerApp.isInputFieldEmpty(this, new int[]{R.id.edt_fullname, R.id.edt_city, R.id.edt_block, R.id.edt_street, R.id.edt_building_no, R.id.edt_mobile_no}) || ak_flowerApp.validateOtherChecks(this, new int[]{R.id.edt_mobile_no})){ }
            else{
                // Same layout as home, with building in the house slot and floor and apartment in
                // the two extra slots.
                deliveryAddressModel = new DeliveryAddressModel(edt_fullname.getText().toString(), tabId+"", area_id, edt_city.getText().toString(), edt_block.getText().toString(), edt_street.getText().toString(), edt_apparment_avenue.getText().toString(), edt_building_no.getText().toString(), edt_floor.getText().toString(), edt_apparment_apparment.getText().toString(), edt_message.getText().toString(), edt_mobile_no.getText().toString(), "", appPreference.getUserId(), deliveryAddressModel.getTB_ID());
                submitDeliveryAddress();
            }
        } else if(tabId == 3){
            if(ak_flowerApp.isInputFieldEmpty(this, new int[]{R.id.edt_fullname, R.id.edt_city, R.id.edt_block, R.id.edt_street, R.id.edt_hospital_name, R.id.edt_mobile_no}) || ak_flowerApp.validateOtherChecks(this, new int[]{R.id.edt_mobile_no})){ }
            else{
                // The hospital name is required and fills the house slot; wing and room fill the
                // extra slots.
                deliveryAddressModel = new DeliveryAddressModel(edt_fullname.getText().toString(), tabId+"", area_id, edt_city.getText().toString(), edt_block.getText().toString(), edt_street.getText().toString(), edt_hospital_avenue.getText().toString(), edt_hospital_name.getText().toString(), edt_wing.getText().toString(), edt_room.getText().toString(), edt_message.getText().toString(), edt_mobile_no.getText().toString(), "", appPreference.getUserId(), deliveryAddressModel.getTB_ID());
                submitDeliveryAddress();
            }
        }
    }

    public void submitDeliveryAddress(){
        // Passes the model's values in submitAddress's parameter order, with area_id sent as
        // city_id.
        submitAddress(deliveryAddressModel.getTB_TYPE(), deliveryAddressModel.getTB_ID(), deliveryAddressModel.getTB_FULL_NAME(), area_id, deliveryAddressModel.getTB_BLOCK(), deliveryAddressModel.getTB_STREET(), deliveryAddressModel.getTB_AVENUE(), deliveryAddressModel.getTB_HOUSE(), deliveryAddressModel.getTB_OTHER1(), deliveryAddressModel.getTB_OTHER2(), deliveryAddressModel.getTB_SPECIAL_INST(), deliveryAddressModel.getTB_CONTACT_MOBILE(), appPreference.getUserId());
    }

    public void clearAllInputFields(){
        edt_fullname.setError(null);
        edt_address.setError(null);
        edt_city.setError(null);
        edt_block.setError(null);
        edt_street.setError(null);

        edt_home_avenue.setError(null);
        edt_house_no.setError(null);

        edt_apparment_avenue.setError(null);
        edt_building_no.setError(null);
        edt_floor.setError(null);
        edt_apparment_apparment.setError(null);

        edt_hospital_avenue.setError(null);
        edt_hospital_name.setError(null);
        edt_wing.setError(null);
        edt_room.setError(null);

        edt_mobile_no.setError(null);
        edt_message.setError(null);
    }

    public void onCityButtonClick(View v){
        Intent intent = new Intent(this, SearchDeliveryAreaActivity.class);
        // Request code 101 must match the check in onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 101){
            // A cancelled pick leaves the city text and area_id unchanged.
            if(resultCode == RESULT_OK){
                // SearchDeliveryAreaActivity writes this extra under the same key in onItemClick.
                AreaListModel areaListModel = (AreaListModel) data.getSerializableExtra("areaListModel");

                edt_city.setText(areaListModel.getAREANAME());
                // Removes any error left on the city field by an earlier proceed attempt.
                edt_city.setError(null);

                area_id = areaListModel.getAREAID();
            }
        }
    }

    public void submitAddress(String type, String id, String fullname, String city_id, String block_no, String streetname, String avenue, String houseno, String otherdata1, String otherdata2, String specialinstruction, String mobileno, String userId){
        // Posts the InsertUpdateAddress body built from these arguments to
        // INSERT_UPDATE_ADDRESS_URL; a null reply is ignored.
        new RestApiCall(context, appUtilities, true, ApiConstant.INSERT_UPDATE_ADDRESS_URL, "post", false, new InsertUpdateAddress(type, id, fullname, city_id, block_no, streetname, avenue, houseno, otherdata1, otherdata2, specialinstruction, mobileno, userId).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        if (response != null) {

                            Log.e("Response2", "Response Registration:" + response);

                            try {
                                JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();

                                JSONObject result = jsonResponse.getJSONObject("result");
                                if (result != null) {

                                    // Only status "1" closes the screen; any other status leaves
                                    // the form open with no message.
                                    if (result.getString("status").equals("1")) {
                                        UpdateDeliveryAddressActivity.this.finish();
                                    }
                                } else {
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                }
                            } catch (Exception e) {
                                // A reply that is not JSON, or lacks "result" or "status", ends up
                                // here and shows the generic server error toast.
                                Log.e("exception", e.toString()); appUtilities.showErrorToast(context,appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }
                        }
                    }
                }).execute();
    }
}
