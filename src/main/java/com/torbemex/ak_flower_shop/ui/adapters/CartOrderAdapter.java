/*
 * Binds past order lines to read-only rows, with no click handling. Each row shows an image, total
 * price label, name, discount label, a quantity-times-unit-price line and a unit label. The
 * discount row is visible only when its label parses to a non-zero number.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.ItemCartHistoryModel;

import java.util.ArrayList;

public class CartOrderAdapter extends RecyclerView.Adapter<CartOrderAdapter.MyHolder> {
    AK_FlowerApp ak_flowerApp = null;
    /**
     * The caller's list object; the adapter neither copies nor changes it.
     */
    ArrayList<ItemCartHistoryModel> itemCartHistoryModels = new ArrayList<>();
    private Context context;

    public CartOrderAdapter(Context context, AK_FlowerApp ak_FlowerApp, ArrayList<ItemCartHistoryModel> itemCartHistoryModels) {
        this.context = context;
        this.ak_flowerApp = ak_FlowerApp;
        this.itemCartHistoryModels = itemCartHistoryModels;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_cart_order, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(itemCartHistoryModels.get(position));
    }

    @Override
    public int getItemCount() {
        return itemCartHistoryModels.size();
    }



    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    class MyHolder extends RecyclerView.ViewHolder   {
        ImageView img_item = null;
        TextView tv_discount = null;
        TextView tv_price = null;
        TextView tv_title = null;
        TextView tv_dimen = null;
        TextView tv_piece = null;
        LinearLayout ll_item_discount = null;
        ItemCartHistoryModel itemCartHistoryModel = null;
        public MyHolder(View itemView) {
            super(itemView);
            img_item = itemView.findViewById(R.id.img_item);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_discount = itemView.findViewById(R.id.tv_discount);
            tv_dimen = itemView.findViewById(R.id.tv_dimen);
            tv_piece = itemView.findViewById(R.id.tv_piece);
            ll_item_discount = itemView.findViewById(R.id.ll_item_discount);

        }

        /**
         * Every text view and the discount visibility are set on each bind, so a recycled holder
         * keeps none of them from a previous order line.
         */
        public void setData(ItemCartHistoryModel itemCartHistoryModel) {

            this.itemCartHistoryModel = itemCartHistoryModel;
            // Image loading is left to the application object, using the TB_IMG URL.
            ak_flowerApp.setImageFromURL(context,img_item,itemCartHistoryModel.getTB_IMG());
            tv_price.setText(itemCartHistoryModel.getSALE_PRICE_TOTAL_LABEL());
            tv_title.setText(itemCartHistoryModel.getTB_NAME());
            tv_discount.setText(itemCartHistoryModel.getSALE_DISCOUNT_LABEL());
            // Joins quantity and unit price with " X ". For example, TB_QTY "2" and SALE_PRICE
            // "15.00" give "2 X 15.00".
            tv_dimen.setText(itemCartHistoryModel.getTB_QTY() + " X " + itemCartHistoryModel.getSALE_PRICE());
            tv_piece.setText(itemCartHistoryModel.getTB_UNIT_LABEL());
            // A negative label such as "-5" parses to a non-zero value, so its row is shown.
            try {
                // Hides the discount row when the label parses to zero, such as "0" or "0.00", or
                // can't be parsed as a number.
                if (Double.parseDouble(itemCartHistoryModel.getSALE_DISCOUNT_LABEL()) == 0) {
                    ll_item_discount.setVisibility(View.GONE);
                } else {
                    ll_item_discount.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                // Reached when the label is null (NullPointerException) or not numeric, such as
                // "5%" (NumberFormatException). Both cases hide the row.
                ll_item_discount.setVisibility(View.GONE);
            }
        }

    }

}
