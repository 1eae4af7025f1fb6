/*
 * Shows delivery time slots as a tappable list in which one slot is highlighted as chosen. The
 * adapter reads the list passed to its constructor without copying it, so the selected flags it
 * sets on a tap are visible to the caller. A tap rewrites the selected flag on every model and
 * reports the position to the listener. It then redraws all rows, so setData can restyle each row
 * from its flag.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.DeliverySlotModel;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

public class DeliverySlotAdapter extends RecyclerView.Adapter<DeliverySlotAdapter.MyHolder> {
    private Context context;
    private OnItemClickListener listener;
    AK_FlowerApp ak_flowerApp = null;
    /**
     * This is the caller's own list. Its size and order decide the row positions and the index
     * passed to the listener.
     */
    ArrayList<DeliverySlotModel> deliverySlotModels = new ArrayList<>();

    public DeliverySlotAdapter(Context context, AK_FlowerApp ak_flowerApp, ArrayList<DeliverySlotModel> deliverySlotModels, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.ak_flowerApp = ak_flowerApp;
        this.deliverySlotModels = deliverySlotModels;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_delivery_time, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.setData(deliverySlotModels.get(position));
    }

    @Override
    public int getItemCount() {
        return deliverySlotModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_range = null;
        LinearLayout ll_root = null;
        DeliverySlotModel deliverySlotModel = null;

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_range = itemView.findViewById(R.id.tv_range);
            ll_root = itemView.findViewById(R.id.ll_root);
        }

        /**
         * Both branches set the text colour and the background, so a recycled holder never keeps
         * the style of the slot it showed before.
         */
        public void setData(DeliverySlotModel deliverySlotModel) {
            this.deliverySlotModel = deliverySlotModel;
            // The range string is shown after the word "Between", unchanged.
            tv_range.setText("Between " + deliverySlotModel.getRange());
            if (deliverySlotModel.getSelected()) {
                tv_range.setTextColor(context.getResources().getColor(R.color.colorThemeWhite));
                ll_root.setBackgroundColor(context.getResources().getColor(R.color.colorThemeLightMehron));
            } else {
                tv_range.setTextColor(context.getResources().getColor(R.color.colorThemeLightMehron));
                ll_root.setBackground(context.getDrawable(R.drawable.bg_unselected_delivery_time));
            }
        }

        @Override
        public void onClick(View v) {
            // A tap during a pending layout change has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            for (DeliverySlotModel deliverySlotModel : deliverySlotModels) {
                // Matches by equals against the tapped model, so every model equal to it becomes
                // selected and all others are cleared. With distinct models, exactly one slot ends
                // up selected.
                if (deliverySlotModel.equals(deliverySlotModels.get(getAdapterPosition()))) {
                    deliverySlotModel.setSelected(true);
                } else {
                    deliverySlotModel.setSelected(false);
                }
            }
            // The listener runs after the flags change, so it already sees the new selection. The
            // full redraw after it makes every row's colours match its flag.
            listener.onItemClick(getAdapterPosition());
            notifyDataSetChanged();
        }
    }
}
