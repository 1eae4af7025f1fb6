/*
 * Lists the products of one category in a two-column grid and reloads them when filters come back
 * from ItemFiltersActivity. The category id and title come from the launching intent.
 * ItemViewModel loads the products, and this activity observes its LiveData. A filter result or a
 * retry tap pushes the filter ids into the view model and calls loadItemData, which sets a new
 * value on the same LiveData, so the existing observer redraws.
 */
package com.torbemex.ak_flower_shop.ui.activities.ItemsActivities;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.ItemModel;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.adapters.FeaturedItemAdapter;

import java.util.ArrayList;

public class ItemsActivity extends BaseActivity {

    RecyclerView rv_itemList=null;
    GridLayoutManager gridLayoutManager = null;
    FeaturedItemAdapter itemAdapter=null;
    ProgressBar progressBar=null;
    Boolean loading=true;
    int visibleItemCount=0, totalItemCount=0, firstVisibleItem=0;
    private int previousTotal = 0;
    private int visibleThreshold = 5;
    TextView tv_title=null;
    ItemViewModel itemViewModel=null;
    String catId="";
    String FILTER_PRICEID="", FILTER_TYPEID="";

    @Override
    public int myView() {
        return R.layout.activity_item_list;
    }

    @Override
    public void activityCreated()
    {
        initializeView();
    }

    public void initializeView() {

        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setSelectedItemId(R.id.navigation_occasions);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        rv_itemList = findViewById(R.id.rv_itemList) ;
        tv_title=findViewById(R.id.tv_title);
        if(getIntent()!=null){
            // The title extra is required here, as toString is called on it, while catId is passed
            // on as given.
            tv_title.setText(getIntent().getStringExtra("title").toString());
            catId = getIntent().getStringExtra("catId");
        }
        // ViewModelProviders returns the same ItemViewModel across configuration changes, so init
        // refreshes its context each time the activity is rebuilt.
        itemViewModel= ViewModelProviders.of(this).get(ItemViewModel.class);
        itemViewModel.init(context, ak_flowerApp, appUtilities);
        showItems();

    }

    public void showItems()
    {
        // The view model's filters outlive a rotation, so they are taken back from it.
        FILTER_PRICEID = itemViewModel.FILTER_PRICEID;
        FILTER_TYPEID = itemViewModel.FILTER_TYPEID;
        itemViewModel.getItems(catId).observe(this, new Observer<ArrayList<ItemModel>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ItemModel> itemModels) {
                // Each non-empty result builds a new adapter and grid layout. An empty result
                // leaves the previous adapter in place and shows the no-data layout.
                if(itemModels.size()>0)
                {
                    appUtilities.showView(ItemsActivity.this, R.id.layoutNoData, false);
                    itemAdapter=new FeaturedItemAdapter(context,ak_flowerApp, tv_title.getText().toString(), itemModels);
                    gridLayoutManager =new GridLayoutManager(context,2);
                    rv_itemList.setLayoutManager(gridLayoutManager);
                    rv_itemList.setAdapter(itemAdapter);
                }
                else
                {
                    appUtilities.showView(ItemsActivity.this, R.id.layoutNoData, true);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 matches the request code used in onFilterButtonClick. A cancelled filter screen
        // leaves the current filters and list as they are.
        if(requestCode==101 && resultCode==RESULT_OK)
        {
            FILTER_PRICEID=data.getStringExtra("FILTER_PRICEID");
            FILTER_TYPEID=data.getStringExtra("FILTER_TYPEID");
            itemViewModel.setFILTER_PRICEID(FILTER_PRICEID);
            itemViewModel.setFILTER_TYPEID(FILTER_TYPEID);
            itemViewModel.loadItemData();
        }
    }

    public void onRetryButtonClick(View view){
        // Retry reloads only while the occasions item is selected, reusing the filters last stored
        // in this activity.
        if(bottomNavigationView.getSelectedItemId()==R.id.navigation_occasions)
        {
            itemViewModel.setFILTER_PRICEID(FILTER_PRICEID);
            itemViewModel.setFILTER_TYPEID(FILTER_TYPEID);
            itemViewModel.loadItemData();
        }
    }
    public void onFilterButtonClick(View view){
        Intent intent = new Intent(ItemsActivity.this, ItemFiltersActivity.class);
        startActivityForResult(intent, 101);
    }
}
