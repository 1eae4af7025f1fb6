/*
 * Displays area names in a list and narrows them by a search string. The list passed to the
 * constructor is the one shown, and filter clears and refills that same list from a copy taken at
 * construction. The caller's list therefore always holds the current matches. A row tap reports
 * the row's position in that filtered list.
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
import com.torbemex.ak_flower_shop.data.network.model.AreaListModel;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyHolder> {
    AK_FlowerApp ak_flowerApp = null;
    ArrayList<AreaListModel>areaListModels = new ArrayList<>();
    /**
     * Snapshot of all areas taken in the constructor, and filter reads only from it. Areas added
     * to the shown list afterwards are lost on the next filter.
     */
    ArrayList<AreaListModel>tempAreaListModels;
    private Context context;
    private OnItemClickListener listener;

    public AreaListAdapter(Context context, AK_FlowerApp ak_FlowerApp, ArrayList<AreaListModel> areaListModels, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.ak_flowerApp = ak_FlowerApp;
        this.areaListModels = areaListModels;
        tempAreaListModels = new ArrayList<>();
        tempAreaListModels.addAll(areaListModels);
    }
    // Filters the shown areas by name
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, which makes the
        // match case-insensitive: "park" matches "North Park". A null query throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        areaListModels.clear();
        // An empty query restores the full snapshot.
        if (charText.length() == 0) {
            areaListModels.addAll(tempAreaListModels);
        } else {
            for (AreaListModel areaListModel : tempAreaListModels) {
                if (areaListModel.getAREANAME().toLowerCase(Locale.getDefault()).contains(charText)) {
                    areaListModels.add(areaListModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_area_list, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(areaListModels.get(position));

    }

    @Override
    public int getItemCount() {
        return areaListModels.size();
    }



    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title = null;
        AreaListModel areaListModels = null;

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void setData(AreaListModel areaListModels) {
            this.areaListModels = areaListModels;
            tv_title.setText(areaListModels.getAREANAME());
        }

        @Override
        public void onClick(View v) {
            // The position indexes the filtered list. After typing "park", position 0 is the first
            // match, not the first area overall.
            listener.onItemClick(getAdapterPosition());
        }
    }

}
