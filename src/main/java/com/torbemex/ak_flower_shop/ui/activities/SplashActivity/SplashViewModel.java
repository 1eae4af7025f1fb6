/*
 * Loads splash banner entries from the server into observable LiveData for the splash screen. init
 * must run first, because it stores the context and helpers that loadData hands to RestApiCall and
 * it creates the LiveData. loadData posts the request body and parses the JSON reply in its
 * callback. It publishes the list in one step, and observers get a value only when a non-empty
 * list parses completely.
 */
package com.torbemex.ak_flower_shop.ui.activities.SplashActivity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.util.Log;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.SplashModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetSplashParameter;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SplashViewModel extends ViewModel {

    private Context context;
    private AK_FlowerApp ak_flowerApp;
    private AppUtilities appUtilities;

    private MutableLiveData<ArrayList<SplashModel>> splashModels;

    public void init(Context context, AK_FlowerApp ak_FlowerApp, AppUtilities appUtilities) {
        this.context = context;
        this.ak_flowerApp = ak_FlowerApp;
        this.appUtilities = appUtilities;
        this.splashModels = new MutableLiveData<>();
    }

    /**
     * After init the LiveData already exists, so this only returns it and starts no request;
     * loadData must be called separately to fill it. Only when init has not run does this create
     * the LiveData and call loadData itself.
     */
    public LiveData<ArrayList<SplashModel>> getSplashBanners() {
        if (splashModels == null) {
            splashModels = new MutableLiveData<>();
            loadData();
        }
        return splashModels;
    }

    public void loadData() {
        new RestApiCall(context, appUtilities, false, ApiConstant.SPLAHS_URL, "post", false
                , new GetSplashParameter().getBody(), new RestApiCall.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                if (result != null) {
                    Log.e("Response2", "Response Registration:" + result);
                    try {
                        // A reply whose top level is not a JSON object fails this cast, and a
                        // missing "result" or "data" key throws. Both are caught below, only
                        // logged, and leave the LiveData unchanged.
                        JSONObject jsonObj = (JSONObject) new JSONTokener(result).nextValue();
                        JSONObject jsonObjectResult = jsonObj.getJSONObject("result");
                        if (jsonObjectResult != null) {
                            JSONArray array = jsonObjectResult.getJSONArray("data");
                            // An empty data array publishes nothing, so observers keep the
                            // previous value.
                            if (array != null && array.length() > 0) {
                                ArrayList<SplashModel> splashModelArrayList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // Each entry needs string TB_ID and TB_IMG. If the second of
                                    // three entries lacks TB_IMG, getString throws and none of the
                                    // three is published.
                                    SplashModel splashModel = new SplashModel(jsonObject.getString("TB_ID"), jsonObject.getString("TB_IMG"));
                                    splashModelArrayList.add(splashModel);
                                }
                                // setValue must run on the main thread, and the new list replaces
                                // any earlier one.
                                splashModels.setValue(splashModelArrayList);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("exception", e.toString());
                    } catch (Exception e) {
                        Log.e("exception", e.toString());
                    }
                }
            }
        }).execute();
    }
}
