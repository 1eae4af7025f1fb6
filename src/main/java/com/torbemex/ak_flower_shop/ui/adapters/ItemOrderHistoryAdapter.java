/*
 * Lists past orders, showing the number, delivery date, recipient, address, status label and grand
 * total, with the status coloured by its code. Rows are bound from the caller's list without
 * copying. A tap only forwards the row position to the listener, which decides what the tap does.
 * setData writes every text field first and then picks a colour from the status code, so the texts
 * are already in place when the colours are applied.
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
import com.torbemex.ak_flower_shop.data.network.model.ItemOrderHistoryModel;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

public class ItemOrderHistoryAdapter extends RecyclerView.Adapter<ItemOrderHistoryAdapter.MyHolder> {
    private Context context;
    private OnItemClickListener listener;
    AK_FlowerApp ak_flowerApp = null;
    /**
     * The caller's list is used as is, and row count and order follow it.
     */
    ArrayList<ItemOrderHistoryModel> itemOrderHistoryModels = new ArrayList<>();

    public ItemOrderHistoryAdapter(Context context, AK_FlowerApp ak_flowerApp, ArrayList<ItemOrderHistoryModel> itemOrderHistoryModels, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.ak_flowerApp = ak_flowerApp;
        this.itemOrderHistoryModels = itemOrderHistoryModels;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_order_history_row, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.setData(itemOrderHistoryModels.get(position));
    }

    @Override
    public int getItemCount() {
        return itemOrderHistoryModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Holds the row's views and the model last bound to them. The whole row is the click target.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView tv_order_no = null;
        TextView tv_order_date = null;
        TextView tv_to = null;
        TextView tv_address = null;
        /**
         * Shows the status label text. The next view, despite its name, shows the grand total.
         */
        TextView tv_status_lbl = null;
        TextView tv_status = null;

        ItemOrderHistoryModel itemOrderHistoryModel = null;

        public MyHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            tv_order_no = v.findViewById(R.id.tv_order_no);
            tv_order_date = v.findViewById(R.id.tv_order_date);
            tv_to = v.findViewById(R.id.tv_to);
            tv_address = v.findViewById(R.id.tv_address);
            tv_status_lbl = v.findViewById(R.id.tv_status_lbl);
            tv_status = v.findViewById(R.id.tv_status);
        }

        public void setData(ItemOrderHistoryModel orderHistory) {
            itemOrderHistoryModel = orderHistory;
            // Each text is taken straight from the model, without formatting.
            tv_order_no.setText(itemOrderHistoryModel.getTB_ORDERID());
            tv_order_date.setText(itemOrderHistoryModel.getTB_DELIVERY());
            tv_to.setText(itemOrderHistoryModel.getTB_ADDRESS_PERSON_NAME());
            tv_address.setText(itemOrderHistoryModel.getTB_FULL_ADDRESS());
            tv_status_lbl.setText(itemOrderHistoryModel.getTB_STATUS_LABEL());
            // The grand total goes into the view named for status, beside the status label, and is
            // coloured together with it.
            tv_status.setText(itemOrderHistoryModel.getGRAND_TOTAL());

            // The code is compared as a string. "1" colours both status views red, "3" green and
            // "2" brown, and "01" matches none of them. Any other code sets no colour, so the
            // views keep the colour they last had.
            if (itemOrderHistoryModel.getTB_STATUS().equals("1")) {
                tv_status_lbl.setTextColor(context.getResources().getColor(R.color.red));
                tv_status.setTextColor(context.getResources().getColor(R.color.red));
            } else if (itemOrderHistoryModel.getTB_STATUS().equals("3")) {
                tv_status_lbl.setTextColor(context.getResources().getColor(R.color.green));
                tv_status.setTextColor(context.getResources().getColor(R.color.green));
            } else if (itemOrderHistoryModel.getTB_STATUS().equals("2")) {
                tv_status_lbl.setTextColor(context.getResources().getColor(R.color.brown));
                tv_status.setTextColor(context.getResources().getColor(R.color.brown));
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the position at tap time. The listener maps it back to an order in the
            // shared list.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
