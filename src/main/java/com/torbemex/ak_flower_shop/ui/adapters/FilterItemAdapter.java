/*
 * Shows filter choices as a list with a round marker on the selected one. The adapter works on the
 * caller's list directly and, in setData, styles each row's marker from the model's selected flag.
 * A tap marks the tapped model selected and every other model unselected, then passes the position
 * to the listener. This class requests no redraw itself, so the markers change when the rows are
 * next bound.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.FilterItemModel;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.MyHolder> {
    private Context context;
    AK_FlowerApp ak_flowerApp = null;
    /**
     * This is the caller's list, not a copy, so selection flags written on a tap are visible to
     * the caller.
     */
    ArrayList<FilterItemModel> filterItemModels = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    public FilterItemAdapter(Context context, AK_FlowerApp ak_flowerApp, ArrayList<FilterItemModel> filterItemModels, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.ak_flowerApp = ak_flowerApp;
        this.filterItemModels = filterItemModels;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_filter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.setData(filterItemModels.get(position));
    }

    @Override
    public int getItemCount() {
        return filterItemModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title = null;
        TextView tv_icon = null;
        FilterItemModel filterItemModel = null;

        public MyHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            tv_title = v.findViewById(R.id.tv_title);
            tv_icon = v.findViewById(R.id.tv_icon);
        }

        public void setData(FilterItemModel filterItem) {
            filterItemModel = filterItem;
            tv_title.setText(filterItem.getTitle());

            // Each branch sets the marker background, so a recycled row always matches its current
            // model.
            if (filterItem.getSelected()) {
                tv_icon.setBackground(context.getDrawable(R.drawable.bg_round_selection));
            } else {
                tv_icon.setBackground(context.getDrawable(R.drawable.bg_round_unselected));
            }

        }

        @Override
        public void onClick(View v) {
            for (FilterItemModel filterItemModel : filterItemModels) {
                // Matches by equals against the model at the tapped position, so any model equal
                // to it is also marked selected.
                if (filterItemModel.equals(filterItemModels.get(getAdapterPosition()))) {
                    filterItemModel.setSelected(true);
                } else {
                    filterItemModel.setSelected(false);
                }
            }
            // Called after every flag has been updated, so the listener sees the final selection.
            onItemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
