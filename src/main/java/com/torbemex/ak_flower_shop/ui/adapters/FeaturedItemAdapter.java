/*
 * Lists catalogue items with an image, name, price and an optional discount, and opens a detail
 * screen for the tapped item. Two lists are kept. The adapter displays the caller's list and
 * rewrites it in place. A private copy, taken once at construction, serves as the full set for
 * filtering. filter rebuilds the displayed list from that copy and redraws. A tap reads the item
 * at its current position in the displayed list, so taps follow the filtered order, and the title
 * given to the constructor travels with each tap to the detail screen.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.ItemModel;
import com.torbemex.ak_flower_shop.ui.activities.ItemsActivities.ItemDetailActivity;

import java.util.ArrayList;
import java.util.Locale;

public class FeaturedItemAdapter extends RecyclerView.Adapter<FeaturedItemAdapter.MyHolder> {
    private Context context;
    AK_FlowerApp ak_flowerApp = null;
    /**
     * These are the displayed rows. It is the same list object the caller passed, so filter
     * changes it for the caller too.
     */
    ArrayList<ItemModel> itemList = new ArrayList<>();
    /**
     * The full set, copied once in the constructor. filter only reads it, so clearing the
     * displayed list never loses items.
     */
    ArrayList<ItemModel> arraylist = new ArrayList<>();
    String title;

    public FeaturedItemAdapter(Context context, AK_FlowerApp ak_flowerApp, String title, ArrayList<ItemModel> itemList) {
        this.context = context;
        this.ak_flowerApp = ak_flowerApp;
        this.title = title;
        this.itemList = itemList;
        this.arraylist = new ArrayList<ItemModel>();
        this.arraylist.addAll(itemList);
    }

    // Keeps only the items whose name contains the given text, ignoring case
    public void filter(String charText) {
        // Both the query and each name are lower-cased with the same locale. For example, "ROSE"
        // becomes "rose" and matches an item named "Red Roses".
        charText = charText.toLowerCase(Locale.getDefault());
        itemList.clear();
        // An empty query restores every item from the snapshot, in its original order.
        if (charText.length() == 0) {
            itemList.addAll(arraylist);
        } else {
            for (ItemModel itemModel : arraylist) {
                if (itemModel.getItemName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    itemList.add(itemModel);
                }
            }
        }
        // A full redraw is needed because any number of rows may have been added or removed.
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_featured_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.setData(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_item = null;
        TextView tv_title = null;
        TextView tv_price = null;
        TextView tv_price_lbl = null;
        TextView tv_discount = null;
        ItemModel itemModel = null;
        LinearLayout ll_item_discount = null;

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            img_item = itemView.findViewById(R.id.img_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_price_lbl = itemView.findViewById(R.id.tv_price_lbl);
            ll_item_discount = itemView.findViewById(R.id.ll_item_discount);
            tv_discount = itemView.findViewById(R.id.tv_discount);
        }

        public void setData(ItemModel item) {
            itemModel = item;
            // The image is loaded through the app helper from the item's URL.
            ak_flowerApp.setImageFromURL(context, img_item, item.getItemURL());
            tv_title.setText(item.getItemName());
            tv_price.setText(item.getItemPrice());
            tv_price_lbl.setText(item.getItemPriceLbl());

            try {
                // Made visible first because a recycled holder may have hidden the block for an
                // earlier item.
                ll_item_discount.setVisibility(View.VISIBLE);
                // A value above zero shows its trimmed text, so "15 " shows "15". A value of "0"
                // or a negative value hides the block.
                if (Double.parseDouble(item.getItemPriceDiscount()) > 0) {
                    tv_discount.setText(item.getItemPriceDiscount().trim());
                } else {
                    ll_item_discount.setVisibility(View.GONE);
                }
            } catch (NumberFormatException nfe) {
                Log.e("exception", item.getItemPriceDiscount());
                ll_item_discount.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ItemDetailActivity.class);
            // The position is read at tap time, so after filtering it points into the filtered
            // list, not the full set.
            intent.putExtra("itemModel", itemList.get(getAdapterPosition()));
            intent.putExtra("occasionName", title);
            context.startActivity(intent);
        }
    }
}
