/*
 * Shows one full-page image per splash entry. Each page inflates list_item_splash and passes its
 * ImageView and the entry's URL to ak_flowerApp.setSplashImageFromURL, which does the loading. The
 * page count equals the list size, and each page view is its own key.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.SplashModel;

import java.util.ArrayList;

public class SplashPagerAdapter extends PagerAdapter {
    Context context = null;
    ArrayList<SplashModel> splashModels = new ArrayList<SplashModel>();
    AK_FlowerApp ak_flowerApp = null;
    private LayoutInflater layoutInflater;

    public SplashPagerAdapter(Context context, AK_FlowerApp ak_flowerApp, ArrayList<SplashModel> splashModels) {
        this.context = context;
        this.ak_flowerApp = ak_flowerApp;
        this.splashModels = splashModels;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, because the view is added to the container explicitly
        // further down.
        View view = layoutInflater.inflate(R.layout.list_item_splash, container, false);

        ImageView img_splash = view.findViewById(R.id.img_splash);
        // The ViewPager asks only for positions below getCount, so the index is within the list.
        ak_flowerApp.setSplashImageFromURL(img_splash, splashModels.get(position).getUrl());

        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        // One page per entry, so an empty list gives no pages.
        return splashModels.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
