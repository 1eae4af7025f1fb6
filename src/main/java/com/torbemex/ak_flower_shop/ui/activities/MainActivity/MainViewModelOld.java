/*
 * Supplies home banners, occasions and featured items as LiveData, through getters that take a
 * progress view and a retry view. Each getter creates its LiveData holder on its first call and
 * starts a loader for that one list. The banner and occasion loaders post a list built locally
 * through a Handler after a short delay, and every loader points the retry view at itself.
 * loadData instead sends the home POST request and sets the lists from its result. It writes into
 * the holders, so the three getters must run before it does.
 */
package com.torbemex.ak_flower_shop.ui.activities.MainActivity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.BannerModel;
import com.torbemex.ak_flower_shop.data.network.model.CartModel;
import com.torbemex.ak_flower_shop.data.network.model.ItemModel;
import com.torbemex.ak_flower_shop.data.network.model.OccasionModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetHomeParameter;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainViewModelOld extends ViewModel {
    private Context context;
    private AK_FlowerApp ak_flowerApp;
    private AppUtilities appUtilities;
    private MutableLiveData<ArrayList<BannerModel>> bannerModels;
    private MutableLiveData<ArrayList<OccasionModel>> occasionModels;
    private MutableLiveData<ArrayList<ItemModel>> featuredItemModels;
    private MutableLiveData<ArrayList<CartModel>> cartItemModels = new MutableLiveData<>();

    /**
     * Stores references only; the LiveData holders are created on demand by the getters.
     */
    public void init(Context context, AK_FlowerApp ak_flowerApp, AppUtilities appUtilities) {
        this.context = context;
        this.ak_flowerApp = ak_flowerApp;
        this.appUtilities = appUtilities;
    }

    public LiveData<ArrayList<BannerModel>> getBanner(final View progress, final View isRecordFound) {
        // A null holder marks the first call. Later calls return the same holder without loading
        // again, and only a click on the retry view reloads.
        if (bannerModels == null) {
            bannerModels = new MutableLiveData<>();
            loadBanners(progress, isRecordFound);
        }
        return bannerModels;
    }

    public LiveData<ArrayList<OccasionModel>> getOccasion(final View progress, final View isRecordFound) {
        if (occasionModels == null) {
            occasionModels = new MutableLiveData<>();
            loadOccasion(progress, isRecordFound);
        }
        return occasionModels;
    }

    public LiveData<ArrayList<ItemModel>> getFeaturedItem(final View progress, final View isRecordFound) {
        if (featuredItemModels == null) {
            featuredItemModels = new MutableLiveData<>();
            loadFeaturedItem(progress, isRecordFound);
        }
        return featuredItemModels;
    }

    private void loadBanners(final View progress, final View isRecordFound) {
        final ArrayList<BannerModel> bannerModelList = new ArrayList<>();

        // new Handler() binds to the looper of the thread that called the getter. The value is set
        // 20 ms later, after the getter has already returned the holder.
        new Handler().postDelayed(new Runnable() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                bannerModels.setValue(bannerModelList);
            }
        }, 20);
        // Each loader replaces the retry view's click listener. If all three getters share one
        // view in the order banner, occasion, featured, a click reruns only loadFeaturedItem.
        isRecordFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rerun reuses the same two views and posts a newly built list.
                loadBanners(progress, isRecordFound);
            }
        });

    }

    private void loadOccasion(final View progress, final View isRecordFound) {
        final ArrayList<OccasionModel> occasionModelList = new ArrayList<>();

        // Twelve fixed entries with ids "1" to "12". The first five get true as their second
        // argument and the other seven get false.
        occasionModelList.add(new OccasionModel("1", true, "Congratulation", "f2b5"));
        occasionModelList.add(new OccasionModel("2", true, "Graduation", "f19d"));
        occasionModelList.add(new OccasionModel("3", true, "Love", "f004"));
        occasionModelList.add(new OccasionModel("4", true, "Thank You", "f06b"));
        occasionModelList.add(new OccasionModel("5", true, "Birthday", "f1fd"));
        occasionModelList.add(new OccasionModel("6", false, "New Baby", "f106"));
        occasionModelList.add(new OccasionModel("7", false, "Wedding", "f104"));
        occasionModelList.add(new OccasionModel("8", false, "Mother Day", "f100"));
        occasionModelList.add(new OccasionModel("9", false, "Father Day", "f102"));
        occasionModelList.add(new OccasionModel("10", false, "Teacher Day", "f103"));
        occasionModelList.add(new OccasionModel("11", false, "Get Well", "f101"));
        occasionModelList.add(new OccasionModel("12", false, "Anniversary", "f105"));



        // Same deferral as loadBanners, with a 10 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                occasionModels.setValue(occasionModelList);
            }
        }, 10);
        Log.e("calling", "occasions");
        isRecordFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOccasion(progress, isRecordFound);
            }
        });

    }

    private void loadFeaturedItem(final View progress, final View isRecordFound) {
        final ArrayList<ItemModel> featuredItemModelList = new ArrayList<>();

        // The holder created by getFeaturedItem gets a value only from loadData.
        isRecordFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFeaturedItem(progress, isRecordFound);
            }
        });

    }


    /**
     * Its retry listener repeats the whole home request.
     */
    public void loadData(final View progress, final View isRecordFound) {

        // The retry listener is installed before the request starts, so it is in place even when
        // the request fails.
        isRecordFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(progress, isRecordFound);
            }
        });

        new RestApiCall(context, appUtilities, true, ApiConstant.HOME_URL, "post",
                false, new GetHomeParameter().getBody(), new RestApiCall.AsyncResponse() {

            @Override
            public void processFinish(String results) {
                // A null response sets no list and shows no toast, so the lists keep their
                // previous values.
                if (results != null) {
                    Log.e("Response2", "Response Registration:" + results);
                    try {
                        JSONObject mainObject = (JSONObject) new JSONTokener(results).nextValue();
                        // If "result" is missing, getJSONObject throws and the catch shows the
                        // error toast.
                        mainObject = mainObject.getJSONObject("result");

                        if (mainObject != null) {
                            // Each list is published as soon as its array has been read. An
                            // exception on a later array therefore leaves the earlier lists
                            // updated and the later ones unchanged.
                            JSONArray data = mainObject.getJSONArray("data_banner");
                            ArrayList<BannerModel> bannerModelList = new ArrayList<>();
                            JSONArray data1;
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject objBanner = data.getJSONObject(i);
                            }
                            // bannerModels is null until getBanner has run. setValue on a null
                            // holder throws here, and the catch reports it as an error toast.
                            bannerModels.setValue(bannerModelList);

                            data1 = mainObject.getJSONArray("data_cat");
                            ArrayList<OccasionModel> categoriesModelList = new ArrayList<>();
                            OccasionModel occasionModel;
                            for (int i = 0; i < data1.length(); i++) {
                                JSONObject objCategory = data1.getJSONObject(i);

                                // Uses TB_DESC as the fourth field.
                                occasionModel = new OccasionModel(objCategory.getString("CAT_ID"), false,
                                        objCategory.getString("TB_NAME"), objCategory.getString("TB_DESC"));
                                categoriesModelList.add(occasionModel);
                            }
                            occasionModels.setValue(categoriesModelList);

                            data1 = mainObject.getJSONArray("data_featured");
                            ArrayList<ItemModel> featuredItemModelList = new ArrayList<>();
                            for (int i = 0; i < data1.length(); i++) {
                            }
                            // featuredItemModels must have been created by getFeaturedItem first,
                            // or this call throws into the catch below.
                            featuredItemModels.setValue(featuredItemModelList);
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
