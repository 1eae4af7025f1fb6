/*
 * Shows every occasion from the main activity's shared view model in a two-column grid and opens
 * the items screen for the tapped one. showOccasions runs from onActivityCreated, turns on the
 * loader and observes the occasion list. Each non-empty update builds a new adapter and grid; an
 * empty list brings up the no-occasions layout.
 */
package com.torbemex.ak_flower_shop.ui.fragments;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.OccasionModel;
import com.torbemex.ak_flower_shop.ui.activities.ItemsActivities.ItemsActivity;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.adapters.OccasionsAdapter;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;

public class OccasionsFragment extends BaseFragment {

    /**
     * Bundle key for the section number stored by newInstance; no shown method reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    RecyclerView rv_occasions = null;
    OccasionsAdapter occasionsAdapter = null;
    GridLayoutManager gridLayoutManager = null;

    public OccasionsFragment() {
    }

    public static OccasionsFragment newInstance(int sectionNumber) {
        OccasionsFragment fragment = new OccasionsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_occasions, container, false);
        rv_occasions = rootView.findViewById(R.id.rv_occasions);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showOccasions();
    }

    public void showOccasions() {
        // The loader is shown before observing and hidden only once a non-empty list has been
        // bound.
        appUtilities.showView(getActivity(), R.id.layoutLoaderOccasionsList, true);
        MainActivity.mainViewModel.getOccasion().observe(this, new Observer<ArrayList<OccasionModel>>() {
            @Override
            public void onChanged(@Nullable final ArrayList<OccasionModel> occasionModels) {
                if (occasionModels.size() > 0) {
                    appUtilities.showView(getActivity(), R.id.layoutNoOccasionsList, false);

                    // The adapter reports the tapped item's list position, which indexes
                    // occasionModels directly, with no page-and-slot arithmetic as on the home
                    // screen.
                    occasionsAdapter = new OccasionsAdapter(context, ak_flowerApp, occasionModels, new OnItemClickListener() {
                        @Override
                        public void onItemClick(int itemPosition) {
                            // Opens the items screen with the occasion's name as "title" and its
                            // id as "catId", the same extras the home screen's occasion strip
                            // sends.
                            Intent occasion = new Intent(getActivity(), ItemsActivity.class);
                            occasion.putExtra("title", occasionModels.get(itemPosition).getOcassionName());
                            occasion.putExtra("catId", occasionModels.get(itemPosition).getOcassionId());
                            startActivity(occasion);
                        }
                    });
                    // A new two-column manager comes with each new adapter, so the grid is rebuilt
                    // on every update.
                    gridLayoutManager = new GridLayoutManager(context, 2);
                    rv_occasions.setLayoutManager(gridLayoutManager);
                    rv_occasions.setAdapter(occasionsAdapter);
                    appUtilities.showView(getActivity(), R.id.layoutLoaderOccasionsList, false);
                } else {
                    appUtilities.showView(getActivity(), R.id.layoutNoOccasionsList, true);
                }
            }
        });
    }
}
