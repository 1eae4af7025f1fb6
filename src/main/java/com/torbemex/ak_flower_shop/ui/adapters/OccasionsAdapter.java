/*
 * Shows occasions as a list in which each row has an icon glyph and a name. Each model says which
 * icon font its glyph belongs to. setData sets that typeface on the icon view and then passes the
 * glyph value to the app helper, so the font is in place before the glyph is applied. A tap
 * forwards the row's position to the listener.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.OccasionModel;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

public class OccasionsAdapter extends RecyclerView.Adapter<OccasionsAdapter.MyHolder> {
    private Context context;
    private OnItemClickListener listener;
    AK_FlowerApp ak_flowerApp = null;
    /**
     * The caller's list is used as is, and the tapped position indexes into it.
     */
    ArrayList<OccasionModel> occasionsArrayList = new ArrayList<>();

    public OccasionsAdapter(Context context, AK_FlowerApp ak_flowerApp, ArrayList<OccasionModel> occasionsArrayList, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.ak_flowerApp = ak_flowerApp;
        this.occasionsArrayList = occasionsArrayList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_occasions, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.setData(occasionsArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return occasionsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * A text view rather than an image, because the icon is drawn as a font glyph.
         */
        TextView img_icon = null;
        TextView tv_title = null;
        OccasionModel occasionModel = null;

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public void setData(OccasionModel occasion) {
            this.occasionModel = occasion;

            // A false flag selects the flaticon font and a true flag selects Font Awesome. The
            // typeface is set on every bind, so recycled rows do not keep another occasion's font.
            if (!occasion.getIsFontAwesome()) {
                img_icon.setTypeface(ResourcesCompat.getFont(context, R.font.flaticon));
            } else {
                img_icon.setTypeface(ResourcesCompat.getFont(context, R.font.font_awesome));
            }
            ak_flowerApp.setFontText(img_icon, occasion.getOcassionFont());

            tv_title.setText(occasion.getOcassionName());
        }

        @Override
        public void onClick(View v) {
            // Only the position is passed, and the listener maps it back to an occasion.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
