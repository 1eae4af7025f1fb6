/*
 * Shows a list of occasions three to a page in a ViewPager. Each page inflates one layout with
 * three icon and title slots, fills slot k from the item at position*3+k, and hides any slot that
 * falls past the end of the list. Each icon is a text glyph: its typeface comes from a per-item
 * flag and its text is set through ak_flowerApp.setFontText. A tap on any slot container sends
 * that container's view id to the listener given at construction. getCount and instantiateItem
 * must agree on the same three-per-page split.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.OccasionModel;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

public class OccasionsPagerAdapter extends PagerAdapter implements View.OnClickListener {
    Context context = null;
    /**
     * Every page uses this one layout, and the binding code below expects it to hold exactly three
     * slots.
     */
    int layouts = R.layout.layout_occasion_page1;
    /**
     * The constructor swaps in the caller's list reference, and it is read again on every page
     * build.
     */
    ArrayList<OccasionModel> occasionModels = new ArrayList<OccasionModel>();
    AK_FlowerApp ak_flowerApp = null;

    /**
     * Looked up again on every instantiateItem call.
     */
    private LayoutInflater layoutInflater;
    /**
     * Gets only the clicked container's view id, so the page position is not passed along.
     */
    private OnItemClickListener listener;

    public OccasionsPagerAdapter(Context context, AK_FlowerApp ak_flowerApp, ArrayList<OccasionModel> occasionModels,OnItemClickListener listener) {
        this.context = context;
        this.ak_flowerApp = ak_flowerApp;
        this.occasionModels = occasionModels;
        this.listener=listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layouts, container, false);

        TextView icon1 = view.findViewById(R.id.img_icon1);
        TextView title1 = view.findViewById(R.id.tv_title1);

        TextView icon2 = view.findViewById(R.id.img_icon2);
        TextView title2 = view.findViewById(R.id.tv_title2);

        TextView icon3 = view.findViewById(R.id.img_icon3);
        TextView title3 = view.findViewById(R.id.tv_title3);

        // Page p covers items 3p, 3p+1 and 3p+2. For example, page 2 starts at index 6.
        int firstPosition = position * 3;
        // A slot is filled only if the list has an item at its index. With 7 items, page 2 fills
        // slot one and hides slots two and three.
        if (occasionModels.size() > firstPosition) {
            // A false flag selects the flaticon font and a true flag selects font_awesome, so the
            // glyph set at the next step draws from the matching font.
            if (!occasionModels.get(firstPosition).getIsFontAwesome()) {
                icon1.setTypeface(ResourcesCompat.getFont(context, R.font.flaticon));
            } else {
                icon1.setTypeface(ResourcesCompat.getFont(context, R.font.font_awesome));
            }
            ak_flowerApp.setFontText(icon1, occasionModels.get(firstPosition).getOcassionFont());
            title1.setText(occasionModels.get(firstPosition).getOcassionName());
        } else {
            // GONE hides the empty slot's icon and title and frees their space in the layout.
            icon1.setVisibility(View.GONE);
            title1.setVisibility(View.GONE);
        }

        if (occasionModels.size() > firstPosition + 1) {
            if (!occasionModels.get(firstPosition + 1).getIsFontAwesome()) {
                icon2.setTypeface(ResourcesCompat.getFont(context, R.font.flaticon));
            } else {
                icon2.setTypeface(ResourcesCompat.getFont(context, R.font.font_awesome));
            }
            ak_flowerApp.setFontText(icon2, occasionModels.get(firstPosition + 1).getOcassionFont());
            title2.setText(occasionModels.get(firstPosition + 1).getOcassionName());

        } else {
            icon2.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);

        }
        if (occasionModels.size() > firstPosition + 2) {
            if (!occasionModels.get(firstPosition + 2).getIsFontAwesome()) {
                icon3.setTypeface(ResourcesCompat.getFont(context, R.font.flaticon));
            } else {
                icon3.setTypeface(ResourcesCompat.getFont(context, R.font.font_awesome));
            }
            ak_flowerApp.setFontText(icon3, occasionModels.get(firstPosition + 2).getOcassionFont());
            title3.setText(occasionModels.get(firstPosition + 2).getOcassionName());
        } else {
            icon3.setVisibility(View.GONE);
            title3.setVisibility(View.GONE);
        }

        // The three containers get the listener however many slots were filled.
        view.findViewById(R.id.ll_occasion1).setOnClickListener(this);
        view.findViewById(R.id.ll_occasion2).setOnClickListener(this);
        view.findViewById(R.id.ll_occasion3).setOnClickListener(this);

        // PagerAdapter requires instantiateItem to add the page itself. The returned view is the
        // key that isViewFromObject and destroyItem receive later.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // This is the ceiling of size/3: 6 items give 2 pages, 7 give 2+1 = 3, and 0 give 0.
        if (occasionModels.size() % 3 == 0) {
            return occasionModels.size() / 3;
        } else {
            return (occasionModels.size() / 3) + 1;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as its key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view serves as its own key object.
        return view == object;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view.getId());
    }
}
