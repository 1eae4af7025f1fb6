/*
 * Binds each cart item to a row showing its image, currency and price, name, delivery date and
 * time, and quantity. Only the row's cancel control is clickable, and its tap sends the row's
 * adapter position to the listener, which decides what cancelling does. The adapter keeps the
 * caller's list object, so the caller must notify the adapter after changing it.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.CartModel;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.MyHolder> {
    AK_FlowerApp ak_flowerApp = null;
    /**
     * Same list object the caller passed in, since the constructor assigns the reference.
     */
    ArrayList<CartModel> carItemModels = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    /**
     * A null listener here leads to a NullPointerException on the first cancel tap.
     */
    public CartItemAdapter(Context context, AK_FlowerApp ak_FlowerApp, ArrayList<CartModel> carItemModels, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.ak_flowerApp = ak_FlowerApp;
        this.carItemModels = carItemModels;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_cart, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(carItemModels.get(position));
    }

    @Override
    public int getItemCount() {
        return carItemModels.size();
    }



    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    /**
     * Looks up each child view once per holder, so binding only sets text and the image.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_item = null;
        TextView tv_cancel = null;
        TextView tv_currency = null;
        TextView tv_price = null;
        TextView tv_title = null;
        TextView tv_date = null;
        TextView tv_time = null;
        TextView tv_location = null;
        TextView tv_itemCount = null;
        CartModel carItemModel = null;

        public MyHolder(View itemView) {
            super(itemView);
            img_item = itemView.findViewById(R.id.img_item);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_currency = itemView.findViewById(R.id.tv_currency);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_itemCount = itemView.findViewById(R.id.tv_itemCount);

            // The row itself gets no click listener, so tapping outside the cancel view does
            // nothing.
            tv_cancel.setOnClickListener(this);
        }

        public void setData(CartModel carItemModel) {

            this.carItemModel = carItemModel;
            // Image loading is left to the application object, which receives the context, the
            // target view and the TB_IMG URL.
            ak_flowerApp.setImageFromURL(context,img_item,carItemModel.getTB_IMG());
            tv_currency.setText(carItemModel.getCURRENCY());
            tv_price.setText(carItemModel.getSALE_PRICE());
            tv_title.setText(carItemModel.getTB_NAME());
            tv_date.setText(carItemModel.getDELIVERY_DATE());
            tv_time.setText(carItemModel.getTB_DELIVERY_TIME());
            // Cleared on every bind, so the location line is blank for every cart row.
            tv_location.setText("");
            tv_itemCount.setText(carItemModel.getTB_QTY());
        }

        @Override
        public void onClick(View v) {
             // The position can be RecyclerView.NO_POSITION (-1) during a pending layout change,
             // and the listener receives it as given.
             listener.onItemClick(getAdapterPosition());
        }
    }

}
