/*
 * Binds the cart price summary rows, each showing a name and a price label. The last row is styled
 * as the total. After setIsCartScreen(false), rows of TYPE "Gift" show the static
 * CartFragment.discountPrice instead of their own price label, so that field must be set before
 * binding.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.CartDetailSummary;
import com.torbemex.ak_flower_shop.ui.fragments.CartFragment;

import java.util.ArrayList;

public class CartDetailSummariesAdapter extends RecyclerView.Adapter<CartDetailSummariesAdapter.MyHolder> {
    AK_FlowerApp ak_flowerApp = null;
    ArrayList<CartDetailSummary> cartDetailSummaries = new ArrayList<>();
    private Context context;
    /**
     * Defaults to true, so the Gift substitution stays off until setIsCartScreen(false) is called.
     */
    boolean isCartScreen = true;

    public CartDetailSummariesAdapter(Context context, AK_FlowerApp ak_FlowerApp, ArrayList<CartDetailSummary> cartDetailSummaries) {
        this.context = context;
        this.ak_flowerApp = ak_FlowerApp;
        this.cartDetailSummaries = cartDetailSummaries;

    }

    /**
     * Unboxes its Boolean argument, so passing null throws NullPointerException. The flag is read
     * at bind time, so rows already on screen change only after they are rebound, for example
     * after notifyDataSetChanged.
     */
    public void setIsCartScreen(Boolean isCartScreen)
    {
        this.isCartScreen = isCartScreen;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_detail_summary, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(cartDetailSummaries.get(position));
        Log.e("postion",""+position);
    }

    @Override
    public int getItemCount() {
        return cartDetailSummaries.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name = null;
        TextView tv_price = null;
        CartDetailSummary cartDetailSummary = null;
        public MyHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }

        public void setData(CartDetailSummary cartDetailSummary) {

            this.cartDetailSummary = cartDetailSummary;
            // A NullPointerException anywhere below is swallowed, for example from a row whose
            // TYPE is null. Text already set stays, and such a row keeps its own price label.
            try {
                tv_name.setText(cartDetailSummary.getTB_NAME());
                tv_price.setText(cartDetailSummary.getTB_PRICE_LABEL());

                // Bolds only the last row, which is treated as the total. Other rows are set back
                // to normal weight, as their holder may have shown the total before.
                if(cartDetailSummaries.size()-1==getAdapterPosition())
                {
                    tv_name.setTypeface(tv_name.getTypeface(), Typeface.BOLD);
                    tv_price.setTypeface(tv_price.getTypeface(), Typeface.BOLD);
                }
                else
                {
                    // Derives a normal-weight face from the current one first. Passing a bold face
                    // with NORMAL alone would leave the text bold.
                    tv_name.setTypeface(Typeface.create(tv_name.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    tv_price.setTypeface(Typeface.create(tv_price.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }

                // Looks the row up again by adapter position and compares TYPE exactly, so "gift"
                // in another case does not match.
                if(!isCartScreen&&cartDetailSummaries.get(getAdapterPosition()).getTYPE().equals("Gift"))
                {
                    tv_price.setText(CartFragment.discountPrice);
                }
            }catch (NullPointerException e){

            }

        }

    }

}
