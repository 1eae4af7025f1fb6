/*
 * Lists the user's saved delivery addresses, each with a type icon, name, full address and area.
 * Tapping a row sends its adapter position to the listener, and tapping its cancel control asks
 * the server to delete that address. The delete reply is parsed in a callback. The address leaves
 * the list, which is the caller's own list object, only on a success status, and then every row is
 * redrawn.
 */
package com.torbemex.ak_flower_shop.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.DeliveryAddressModel;
import com.torbemex.ak_flower_shop.data.network.parameter.DeleteAddressParameter;
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressAdapter.MyHolder> {

    AppPreference appPreference = null;
    AppUtilities appUtilities = null;
    /**
     * The caller's list object. A successful delete removes the entry from it, so the caller sees
     * the removal too.
     */
    ArrayList<DeliveryAddressModel> deliveryAddressModels = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * appPreference supplies the user id sent with each delete. appUtilities is used for the
     * request, the toasts and resource strings.
     */
    public DeliveryAddressAdapter(Context context, AppPreference appPreference, AppUtilities appUtilities, ArrayList<DeliveryAddressModel> deliveryAddressModels, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.appPreference = appPreference;
        this.appUtilities = appUtilities;
        this.deliveryAddressModels = deliveryAddressModels;
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_delivery_address, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.setData(deliveryAddressModels.get(position));
    }

    @Override
    public int getItemCount() {
        return deliveryAddressModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    /**
     * Sends a delete request for the address at index, then removes it locally only if the server
     * returns status "1". The address is captured when the tap happens, so a list that changes
     * before the reply arrives still loses that address. A null result shows no message at all.
     */
    public void deleteDeliveryAddress(final int index) {
        final DeliveryAddressModel deliveryAddressModel = deliveryAddressModels.get(index);
        // The request body pairs the captured address's TB_ID with the current user id.
        new RestApiCall(context, appUtilities, true, ApiConstant.DEL_ADDRESS_URL, "post", false,
                new DeleteAddressParameter(deliveryAddressModel.getTB_ID(), appPreference.getUserId()).getBody()
                , new RestApiCall.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                if (result != null) {
                    Log.e("Response2", "Response Registration:" + result);
                    try {
                        JSONObject jsonObj = (JSONObject) new JSONTokener(result).nextValue();
                        JSONObject jsonObjectResult = jsonObj.getJSONObject("result");
                        if (jsonObjectResult != null) {
                            // Only the exact string "1" counts as success. Any other status, such
                            // as "0", shows the server's msg as an error and leaves the list
                            // unchanged.
                            if (jsonObjectResult.getString("status").equals("1")) {
                                appUtilities.showSuccessToast(context, jsonObjectResult.getString("msg"));
                                // remove(Object) drops the first element equal to the captured
                                // model. If that model is no longer in the list, nothing is
                                // removed.
                                deliveryAddressModels.remove(deliveryAddressModel);
                                // Redraws every row, so the remaining rows report their new
                                // positions on later taps.
                                notifyDataSetChanged();
                            } else {
                                appUtilities.showErrorToast(context, jsonObjectResult.getString("msg"));
                            }
                        } else {
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                        }
                    } catch (Exception e) {
                        Log.e("exception", e.toString());
                        appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                    }
                }
            }
        }).execute();
    }

    /**
     * The whole row and its cancel view get separate listeners: a row tap selects the address, and
     * a cancel tap deletes it.
     */
    class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_img = null;
        TextView tv_title = null;
        TextView tv_address = null;
        TextView tv_location = null;
        TextView tv_cancel = null;

        DeliveryAddressModel deliveryAddressModel = null;

        public MyHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tv_img = itemView.findViewById(R.id.tv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 during a pending layout change; the tap is ignored
                    // then.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        deleteDeliveryAddress(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * TB_TYPE "1", "2" and "3" pick the home, building and hospital icon strings. Any other
         * value sets no icon, so tv_img keeps its last text, which on a recycled holder is the
         * previous address's icon. A null TB_TYPE throws NullPointerException.
         */
        public void setData(DeliveryAddressModel deliveryAddressModel) {
            this.deliveryAddressModel = deliveryAddressModel;
            if (deliveryAddressModel.getTB_TYPE().equals("1")) {
                tv_img.setText(appUtilities.getResourceString(R.string.font_awesome_home_icon, context));
            } else if (deliveryAddressModel.getTB_TYPE().equals("2")) {
                tv_img.setText(appUtilities.getResourceString(R.string.font_awesome_building_icon, context));
            } else if (deliveryAddressModel.getTB_TYPE().equals("3")) {
                tv_img.setText(appUtilities.getResourceString(R.string.font_awesome_hospital_alt_icon, context));
            }
            tv_title.setText(deliveryAddressModel.getTB_FULL_NAME());
            tv_address.setText(deliveryAddressModel.getTB_FULL_ADDRESS());
            tv_location.setText(deliveryAddressModel.getAREANAME());
        }

        @Override
        public void onClick(View v) {
            // Ignores taps while the position is NO_POSITION (-1), as the cancel handler does.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

}
