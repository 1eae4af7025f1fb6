/*
 * Shows notifications as rows of date, title and description, each of them tappable. The adapter
 * binds rows from the caller's list by position and hands the position of a tap to the listener,
 * which decides what happens. All rows share one layout, and setData only writes text, so binding
 * copies three strings into their views.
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
import com.torbemex.ak_flower_shop.data.network.model.NotificationListModel;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyHolder> {
    private Context context;
    private OnItemClickListener listener;
    AK_FlowerApp ak_flowerApp = null;
    /**
     * The caller's list is used as is, and row count and order follow it.
     */
    ArrayList<NotificationListModel> notificationListModel = new ArrayList<>();

    public NotificationListAdapter(Context context, AK_FlowerApp ak_flowerApp, ArrayList<NotificationListModel> notificationListModel, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.ak_flowerApp = ak_flowerApp;
        this.notificationListModel = notificationListModel;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_notification_row, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.setData(notificationListModel.get(position));
    }

    @Override
    public int getItemCount() {
        return notificationListModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout rootLinearLayout = null;
        TextView tv_date = null;
        TextView tv_title = null;
        TextView tv_description = null;
        ImageView img_image = null;
        ImageView cancel = null;
        /**
         * Holds the model last bound to this holder. Inside the holder it shadows the adapter's
         * list field of the same name.
         */
        NotificationListModel notificationListModel = null;

        /**
         * Registers the whole row as the click target, so a tap anywhere on it reaches onClick.
         */
        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            rootLinearLayout = itemView.findViewById(R.id.rootLinearLayout);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
        }

        /**
         * The three texts are written as given, with no formatting of the date.
         */
        public void setData(NotificationListModel notification) {
            notificationListModel = notification;
            tv_date.setText(notification.getNotificationDate());
            tv_title.setText(notification.getNotificationName());
            tv_description.setText(notification.getNotificationDescription());
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects the row's place after any list
            // change the adapter was told about.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
