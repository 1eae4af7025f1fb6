/*
 * Lets the user pick a delivery area from a list fetched from the server and returns the chosen
 * item to the calling screen. On creation, the search box and list are bound. A POST to the area
 * endpoint then runs, and its callback parses the JSON reply into AreaListModel items for
 * showAreaList, which builds the adapter. Typing in or submitting the search box filters that
 * adapter once it exists. Tapping a row returns the model at that position under the
 * "areaListModel" extra with RESULT_OK and closes the screen.
 */
package com.torbemex.ak_flower_shop.ui.activities.CartActivities;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.AreaListModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetAreaParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.adapters.AreaListAdapter;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchDeliveryAreaActivity extends BaseActivity implements OnItemClickListener{

    RecyclerView rv_itemList = null;
    SearchView sv_itemSearch = null;

    /**
     * Holds the list last passed to showAreaList; onItemClick indexes into it by position.
     */
    ArrayList<AreaListModel> areaListModels = null;
    /**
     * Stays null until a non-empty area list arrives, which is why both query callbacks check it
     * first.
     */
    AreaListAdapter areaListAdapter = null;

    @Override
    public int myView() {
        return R.layout.activity_search_delivery_area;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView(){
        sv_itemSearch = findViewById(R.id.sv_itemSearch);
        rv_itemList = findViewById(R.id.rv_itemList);

        sv_itemSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Before the server reply arrives, or when it held no areas, the adapter is null
                // and the query is ignored.
                if(areaListAdapter!=null){
                    areaListAdapter.filter(s);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if(areaListAdapter!=null){
                    areaListAdapter.filter(s);
                }
                return true;
            }
        });

        // Tapping anywhere on the search view expands it and leaves icon mode, so the text field
        // opens for input straight away.
        sv_itemSearch.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            sv_itemSearch.onActionViewExpanded();
            sv_itemSearch.setIconified(false);  } });

        loadAreaList();
    }

    public void loadAreaList(){
        // Posts the GetAreaParameter body to AREA_URL; the reply is delivered to processFinish,
        // and a null reply is ignored without any message.
        new RestApiCall(context, appUtilities, true, ApiConstant.AREA_URL, "post", false, new GetAreaParameter().getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String response) {
                        if (response != null) {

                            Log.e("Response2", "Response Registration:" + response);

                            try {
                                // A reply that is not a JSON object fails this cast, which the
                                // outer catch turns into the generic server error toast.
                                JSONObject jsonResponse = (JSONObject) new JSONTokener(response).nextValue();

                                JSONObject result = jsonResponse.getJSONObject("result");
                                if (result != null) {

                                    // Only status "1" shows the list; any other status leaves the
                                    // screen unchanged and shows nothing.
                                    if (result.getString("status").equals("1")) {

                                        ArrayList<AreaListModel> areaListModels = new ArrayList<>();

                                        // A malformed entry or missing key ends the loop early,
                                        // but entries parsed before it are still shown; for
                                        // example, if the third item lacks AREAID, the first two
                                        // appear.
                                        try {
                                            JSONArray data = result.getJSONArray("data");

                                            for (int i = 0; i < data.length(); i++) {
                                                JSONObject obj = data.getJSONObject(i);
                                                AreaListModel areaListModel = new AreaListModel(obj.getString("CITYNAME"), obj.getString("CITYID"), obj.getString("AREANAME"), obj.getString("AREAID"));

                                                areaListModels.add(areaListModel);
                                            }
                                        } catch (JSONException e) {
                                        }

                                        showAreaList(areaListModels);
                                    }
                                } else {
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                }
                            } catch (Exception e) {
                                Log.e("exception", e.toString()); appUtilities.showErrorToast(context,appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }
                        }
                    }
                }).execute();
    }

    public void showAreaList(ArrayList<AreaListModel> areaListModels){
        this.areaListModels = areaListModels;
        // An empty list builds no adapter, so search stays inert and the list shows nothing new.
        if(areaListModels.size()>0){
            areaListAdapter = new AreaListAdapter(context, ak_flowerApp, areaListModels, this);
            rv_itemList.setLayoutManager(new LinearLayoutManager(context));
            rv_itemList.setAdapter(areaListAdapter);
        }
    }

    @Override
    public void onItemClick(int position)
    {
        Intent intent = new Intent();
        // The AreaListModel is put into the intent as a Serializable extra under the key the
        // caller reads back.
        intent.putExtra("areaListModel", areaListModels.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
