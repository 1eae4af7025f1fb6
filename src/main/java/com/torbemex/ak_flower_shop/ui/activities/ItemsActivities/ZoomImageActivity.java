/*
 * Shows one product image full screen. It loads image_url from the intent through the app's
 * Picasso instance, or shows the broken-image drawable when the value is the text "null". Back
 * presses are routed to onBackPressed, which only logs.
 */
package com.torbemex.ak_flower_shop.ui.activities.ItemsActivities;

import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.squareup.picasso.Picasso;

public class ZoomImageActivity extends BaseActivity {

    ImageView img_item;
    String image_url="";

    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView()
    {
        img_item = findViewById(R.id.img_item);
        image_url = getIntent().getStringExtra("image_url");

        // The text "null" in the extra selects the fallback drawable instead of a network load.
        if(!image_url.equals("null")) {

            ak_flowerApp.getPicasso().load(image_url).error(R.drawable.ic_broken_image)
                    .placeholder(R.drawable.ic_broken_image).into(img_item);
            try {
                // setSingletonInstance throws IllegalStateException once a Picasso singleton
                // exists, so later visits ignore that exception.
                Picasso.setSingletonInstance(ak_flowerApp.getPicasso());
            } catch (IllegalStateException ignored) {
            }
        }
        else {
            ak_flowerApp.getPicasso().load(R.drawable.ic_broken_image).error(R.drawable.ic_broken_image)
                    .placeholder(R.drawable.ic_broken_image).into(img_item);
            try {
                Picasso.setSingletonInstance(ak_flowerApp.getPicasso());
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public int myView() {
        return R.layout.activity_imagezoom;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press with no repeat goes to onBackPressed. Other keys and repeats fall
        // through to the default handling.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.d("CDA", "onKeyDown Called");
            this.onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
    }
}
