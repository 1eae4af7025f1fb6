/*
 * Holds the home screen's banners, occasion categories and featured items as three LiveData lists,
 * all filled from one POST to the home endpoint. init must run before any getter, because it
 * creates the LiveData holders. A getter starts loadData only when its own list has no value and
 * no request is running, so the first getter called triggers one request that serves all three.
 * loadData parses the JSON result into three lists and publishes them together when the request
 * finishes, even after a failure, in which case the lists may be empty or only partly filled.
 */
package com.torbemex.ak_flower_shop.ui.activities.MainActivity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.util.Log;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.BannerModel;
import com.torbemex.ak_flower_shop.data.network.model.ItemModel;
import com.torbemex.ak_flower_shop.data.network.model.OccasionModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetHomeParameter;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainViewModel extends ViewModel {
    private Context context;
    private AK_FlowerApp ak_flowerApp;
    private AppUtilities appUtilities;
    private MutableLiveData<ArrayList<BannerModel>> bannerModels;
    private MutableLiveData<ArrayList<OccasionModel>> occasionModels;
    private MutableLiveData<ArrayList<ItemModel>> featuredItemModels;

    /**
     * Each call creates new holders, so observers attached to the earlier holders receive no
     * further values.
     */
    public void init(Context context, AK_FlowerApp ak_flowerApp, AppUtilities appUtilities) {
        this.context = context;
        this.ak_flowerApp = ak_flowerApp;
        this.appUtilities = appUtilities;
        bannerModels = new MutableLiveData<>();
        occasionModels = new MutableLiveData<>();
        featuredItemModels = new MutableLiveData<>();


    }

    // Prevents the getters from starting another home request while one is running
    private boolean isDataLoading = false;

    public LiveData<ArrayList<BannerModel>> getBanner() {
        // A null value means the list has never been loaded. A failed load publishes a non-null
        // empty list, so after a failure the getters do not retry; only a direct loadData call,
        // such as the one from MainActivity's retry handler, loads again.
        if (bannerModels.getValue() == null && !isDataLoading) {
            loadData();
        }
        return bannerModels;
    }


    public LiveData<ArrayList<OccasionModel>> getOccasion() {
        if (occasionModels.getValue() == null && !isDataLoading) {
            loadData();
        }
        return occasionModels;
    }

    public LiveData<ArrayList<ItemModel>> getFeaturedItem() {
        if (featuredItemModels.getValue() == null && !isDataLoading) {
            loadData();
        }
        return featuredItemModels;
    }

    public void loadData() {
        // loadData itself never checks this flag; only the getters do. The flag is cleared in the
        // callback.
        isDataLoading = true;
        // Fresh lists are made for each call and captured by the callback, so a new request never
        // appends to an older request's lists.
        ArrayList<BannerModel> bannerModelList = new ArrayList<>();
        ArrayList<OccasionModel> categoriesModelList = new ArrayList<>();
        ArrayList<ItemModel> featuredItemModelList = new ArrayList<>();

        new RestApiCall(context, appUtilities, false, ApiConstant.HOME_URL, "post",
                false, new GetHomeParameter().getBody(), new RestApiCall.AsyncResponse() {

            @Override
            public void processFinish(String results) {
                // A null response skips parsing, and the three empty lists are published below.
                if (results != null) {
                    Log.e("Response2", "Response Registration:" + results);
                    try {
                        // Expects a top-level object whose "result" object holds the arrays
                        // "data_banner", "data_cat" and "data_featured". A missing key or array
                        // makes getJSONObject, getJSONArray or getString throw, which the catch
                        // below turns into an error toast.
                        JSONObject mainObject = (JSONObject) new JSONTokener(results).nextValue();
                        mainObject = mainObject.getJSONObject("result");
                        if (mainObject != null) {
                            JSONArray bannerdata = mainObject.getJSONArray("data_banner");
                            for (int i = 0; i < bannerdata.length(); i++) {
                                JSONObject objBanner = bannerdata.getJSONObject(i);
                                bannerModelList.add(new BannerModel(objBanner.getString("TB_ID"),
                                        objBanner.getString("TB_IMG"), objBanner.getString("TB_MESSAGE")));
                            }
                            JSONArray catdata = mainObject.getJSONArray("data_cat");
                            for (int i = 0; i < catdata.length(); i++) {
                                JSONObject objCategory = catdata.getJSONObject(i);
                                // Every parsed occasion gets true as its second argument, and
                                // TB_CODE as its fourth.
                                categoriesModelList.add(new OccasionModel(objCategory.getString("CAT_ID"), true,
                                        objCategory.getString("TB_NAME"), objCategory.getString("TB_CODE")));
                            }
                            JSONArray featureddata = mainObject.getJSONArray("data_featured");
                            for (int i = 0; i < featureddata.length(); i++) {
                                JSONObject objFeatured = featureddata.getJSONObject(i);
                                // Every field is read as a string, and an empty string is passed
                                // as the eleventh argument.
                                ItemModel itemModel = new ItemModel(objFeatured.getString("PRO_ID"), objFeatured.getString("TB_NAME"),
                                        objFeatured.getString("TB_DESC"), objFeatured.getString("TB_UNIT_ID"), objFeatured.getString("SALE_DISCOUNT"),
                                        objFeatured.getString("SALE_DISCOUNT_LABEL"), objFeatured.getString("TB_UNIT_QTY"), objFeatured.getString("TB_IMG"),
                                        objFeatured.getString("SALE_PRICE"), objFeatured.getString("CURRENCY"), "", objFeatured.getString("DIM_DETAIL"));
                                featuredItemModelList.add(itemModel);


                            }
                        } else {
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                        }
                    } catch (Exception e) {
                        Log.e("exception", e.toString());
                        appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                    }
                }

                // This runs on every path, including a null response or a parse error. The flag is
                // always cleared, and observers receive whatever the lists held when parsing
                // stopped; for example, an error on the third featured entry publishes all
                // banners, all occasions and two featured items.
                isDataLoading = false;
                bannerModels.setValue(bannerModelList);
                occasionModels.setValue(categoriesModelList);
                featuredItemModels.setValue(featuredItemModelList);
            }
        }).execute();
    }

}
