/*
 * Lists the user's notifications fetched from the server. onActivityCreated attaches an adapter
 * over an empty list, then posts the stored user id to the notification endpoint through
 * RestApiCall. When the response carries status "1", the list contents are replaced with the
 * parsed items. Whatever the outcome, the callback ends by refreshing the empty-state layout, the
 * adapter and the progress bar.
 */
package com.torbemex.ak_flower_shop.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.NotificationListModel;
import com.torbemex.ak_flower_shop.data.network.parameter.GetNotificationParameter;
import com.torbemex.ak_flower_shop.ui.adapters.NotificationListAdapter;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NotificationsFragment extends BaseFragment implements OnItemClickListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * The list belongs to this fragment and is handed to the adapter; loadNotifications clears and
     * refills it in place, so the adapter keeps seeing the same list.
     */
    ArrayList<NotificationListModel> notificationListModels = null;
    NotificationListAdapter notificationListAdapter = null;
    RecyclerView rv_notification_list = null;
    ProgressBar progressBar = null;

    public NotificationsFragment() {
    }

    public static NotificationsFragment newInstance(int sectionNumber) {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);
        rv_notification_list = rootView.findViewById(R.id.rv_notification_list);
        progressBar = rootView.findViewById(R.id.progressBar);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notificationListModels = new ArrayList<>();
        rv_notification_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationListAdapter = new NotificationListAdapter(getActivity(), ak_flowerApp, notificationListModels, this);
        rv_notification_list.setAdapter(notificationListAdapter);
        // Fetches notifications for the user id held in the preferences.
        loadNotifications(appPreference.getUserId());
    }

    /**
     * Shows the empty-state layout only when the list has no items; a NullPointerException, such
     * as one from a null activity or a missing layout, is swallowed.
     */
    public void showEmptyNotifications() {
        try {
            if (notificationListModels.size() > 0) {
                getActivity().findViewById(R.id.layout_emptyNotification).setVisibility(View.GONE);
            } else {
                getActivity().findViewById(R.id.layout_emptyNotification).setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException ex) {
        }

    }

    @Override
    public void onItemClick(int itemPosition) {

    }

    /**
     * Shows the progress bar and starts the request with execute; processFinish receives the
     * response body as a string.
     */
    public void loadNotifications(String userId) {
        progressBar.setVisibility(View.VISIBLE);
        new RestApiCall(context, appUtilities, false, ApiConstant.GET_NOTIFY_URL, "post", false, new GetNotificationParameter(
                userId
        ).getBody(), new RestApiCall.AsyncResponse() {
            @Override
            public void processFinish(String result) {
                // A null result shows the error; the list and the progress bar are updated either
                // way.
                if (result != null) {
                    Log.e("Response2", "Response Registration:" + result);
                    try {
                        // The body must be a JSON object containing a "result" object; anything
                        // else throws and is caught below, where the server error toast is shown.
                        JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();
                        JSONObject mainObject = obj.getJSONObject("result");
                        if (mainObject != null) {
                            // Only status "1" changes the list; any other status keeps the old
                            // items and shows no error.
                            if (mainObject.getString("status").equals("1")) {
                                notificationListModels.clear();
                                try {
                                    // A malformed item stops the loop there; the items parsed
                                    // before it are kept and the error is shown.
                                    JSONArray jsonArray = mainObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                                        // Each entry maps TB_TITLE, TB_NAME, TB_DATE and TB_ID
                                        // into the model, with the boolean argument always true.
                                        notificationListModels.add(new NotificationListModel(jsonObj.getString("TB_TITLE"), jsonObj.getString("TB_NAME"), jsonObj.getString("TB_DATE"), true, jsonObj.getString("TB_ID")));
                                    }
                                } catch (JSONException e) {
                                    Log.e("exception", e.toString());
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                }
                            }

                        } else {
                            appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                        }
                    } catch (Exception e) {
                        Log.e("exception", e.toString());
                        appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                    }
                } else {
                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                }
                // These steps run after every branch, so the progress bar is hidden and the view
                // matches the list even after an error.
                showEmptyNotifications();
                notificationListAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }

        }).execute();
    }
}
