/*
 * Builds the shop's home screen from three lists held by the main activity's shared view model: a
 * banner slider, a paged strip of occasions and a two-column grid of featured items. Each section
 * has its own loading and empty layouts, switched through appUtilities. onCreateView binds the
 * views and the toolbar menu. onActivityCreated then sets up the slider and starts the three
 * observers, which redraw their section each time their list changes. The toolbar menu opens a
 * language dialog; picking a different language rewrites the locale configuration, restarts the
 * hosting activity and stores the choice in AppPreference.
 */
package com.torbemex.ak_flower_shop.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.model.BannerModel;
import com.torbemex.ak_flower_shop.data.network.model.ItemModel;
import com.torbemex.ak_flower_shop.data.network.model.OccasionModel;
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.activities.ItemsActivities.ItemsActivity;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.adapters.FeaturedItemAdapter;
import com.torbemex.ak_flower_shop.ui.adapters.OccasionsPagerAdapter;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class HomeFragment extends BaseFragment implements OnItemClickListener, Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Bundle key for the section number passed to newInstance; no shown method reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    SliderLayout sliderLayout = null;
    RecyclerView rv_newArrivals = null;
    DefaultSliderView defaultSliderView = null;
    /**
     * Listener attached for the current banner list, kept so the next banner update can remove it
     * before adding its own.
     */
    ViewPagerEx.OnPageChangeListener bannerPageListener = null;
    GridLayoutManager gridLayoutManager = null;
    FeaturedItemAdapter featuredItemAdapter = null;
    Toolbar toolbar;
    Dialog dialog;
    AppPreference appPreference;
    boolean isSelected;
    ViewPager viewPager = null;
    ImageView english, arabic, englishSelected, arabicSelected;
    TextView englishText, arabicText, changeButton;
    /**
     * selectedLanguage follows the pick inside the dialog, and previousSelectedLanguage holds the
     * stored language from when the dialog opened; the Change button compares the two.
     */
    String selectedLanguage, previousSelectedLanguage;
    /**
     * Number of occasion pages, at three occasions per page rounded up; it is also the number of
     * indicator dots drawn.
     */
    int occasionItemSize = 0;

    public HomeFragment() {
    }

    /**
     * Factory that puts the section number in the arguments bundle; the public no-argument
     * constructor stays so the framework can recreate the fragment.
     */
    public static HomeFragment newInstance(int sectionNumber) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        rv_newArrivals = rootView.findViewById(R.id.rv_newArrivals);
        sliderLayout = rootView.findViewById(R.id.slider);

        PagerIndicator pagerIndicator = rootView.findViewById(R.id.custom_indicator);
        // The slider draws its page dots in the indicator taken from the layout instead of its
        // built-in one.
        sliderLayout.setCustomIndicator(pagerIndicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.home_menu);
        // Tints the toolbar's overflow icon to the theme white; the menu is inflated on the line
        // before, so the toolbar has an overflow icon to tint.
        toolbar.getOverflowIcon().setTint(ContextCompat.getColor(context, R.color.colorThemeWhite));
        toolbar.setOnMenuItemClickListener(this);

        // Preference store that the language dialog reads and writes.
        appPreference = new AppPreference(context);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridLayoutManager = new GridLayoutManager(context, 2);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.FlipHorizontal);
        sliderLayout.setCustomAnimation(null);
        // Auto-cycling interval in milliseconds, so each banner stays for 8000 ms, or 8 seconds.
        sliderLayout.setDuration(8000);

        // Each show method turns on its section loader and registers an observer tied to this
        // fragment's lifecycle; the data then arrives later through onChanged.
        showBanner();
        showOccasions();
        showFeaturedItem();
    }

    public void showBanner() {
        appUtilities.showView(getActivity(), R.id.layoutLoaderBanners, true);
        // The observer may fire again whenever the list changes. Sliders are cleared first so
        // banners are not added twice, and the page listener of the old list is replaced.
        MainActivity.mainViewModel.getBanner().observe(this, new Observer<ArrayList<BannerModel>>() {
            @Override
            public void onChanged(@Nullable final ArrayList<BannerModel> bannerModels) {
                // Looked up once per update and captured by the page listener below, so each page
                // change writes into this same title view.
                final TextView tv_title = getView().findViewById(R.id.tv_title);
                // A non-empty list rebuilds the slider; an empty list only brings up the no-banner
                // layout.
                if (bannerModels.size() > 0) {
                    appUtilities.showView(getActivity(), R.id.layoutNoBanner, false);
                    sliderLayout.removeAllSliders();
                    // The old list's page listener goes before the new sliders move the pager.
                    sliderLayout.removeOnPageChangeListener(bannerPageListener);
                    sliderLayout.setBackgroundColor(Color.TRANSPARENT);
                    for (BannerModel bannerModel : bannerModels) {
                        defaultSliderView = new DefaultSliderView(context);
                        defaultSliderView.setPicasso(ak_flowerApp.getPicasso());
                        // Each banner image is center-cropped, with the broken-image drawable set
                        // as its empty placeholder.
                        defaultSliderView.image(bannerModel.getUrl()).setScaleType(BaseSliderView.ScaleType.CenterCrop).empty(R.drawable.ic_broken_image);
                        sliderLayout.addSlider(defaultSliderView);
                    }
                    // Sliders were added in list order, so the page index maps straight to the
                    // list: page 2 shows the message of bannerModels.get(2).
                    bannerPageListener = new ViewPagerEx.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            tv_title.setText(bannerModels.get(position).getMessage());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    sliderLayout.addOnPageChangeListener(bannerPageListener);
                    appUtilities.showView(getActivity(), R.id.layoutLoaderBanners, false);
                } else {
                    appUtilities.showView(getActivity(), R.id.layoutNoBanner, true);
                }
            }
        });
    }

    /**
     * Shows occasions three to a page in the view pager, with one indicator dot per page.
     */
    public void showOccasions() {
        appUtilities.showView(getActivity(), R.id.layoutLoaderOccasions, true);
        MainActivity.mainViewModel.getOccasion().observe(this, new Observer<ArrayList<OccasionModel>>() {
            @Override
            public void onChanged(@Nullable final ArrayList<OccasionModel> occasionModels) {
                if (occasionModels.size() > 0) {
                    appUtilities.showView(getActivity(), R.id.layoutNoOccasions, false);
                    // three occasions per pager page
                    if (occasionModels.size() % 3 == 0) {
                        occasionItemSize = occasionModels.size() / 3;
                    } else {
                        occasionItemSize = occasionModels.size() / 3;
                        occasionItemSize++;
                    }
                    OccasionsPagerAdapter adapter = new OccasionsPagerAdapter(context, ak_flowerApp, occasionModels, new OnItemClickListener() {
                        @Override
                        public void onItemClick(int itemPosition) {
                            // The adapter reports the tapped slot on the current page by its view
                            // id, and the list index is the page times three plus the slot; for
                            // example, the second slot on page 1 gives 1 * 3 + 1 = 4.
                            int itemClickPos = viewPager.getCurrentItem() * 3;
                            if (itemPosition == R.id.ll_occasion1) {
                                itemClickPos = itemClickPos + 0;
                            } else if (itemPosition == R.id.ll_occasion2) {
                                itemClickPos = itemClickPos + 1;
                            } else if (itemPosition == R.id.ll_occasion3) {
                                itemClickPos = itemClickPos + 2;
                            }

                            // Opens the items screen for that occasion, with its name as "title"
                            // and its id as "catId".
                            Intent occasion = new Intent(getActivity(), ItemsActivity.class);
                            occasion.putExtra("title", occasionModels.get(itemClickPos).getOcassionName());
                            occasion.putExtra("catId", occasionModels.get(itemClickPos).getOcassionId());
                            startActivity(occasion);

                            Log.i("itemPosition", itemClickPos + "");
                        }
                    });
                    viewPager.setAdapter(adapter);
                    // The dots start with page 0 highlighted; layoutDots is looked up in the
                    // activity, not in this fragment's root view.
                    addBottomDots(getActivity().findViewById(R.id.layoutDots), 0, occasionItemSize);
                    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
                        @Override
                        public void onPageSelected(int position) {

                            // All dots are rebuilt on each page change, so only the dot of the
                            // selected page carries the highlight.
                            addBottomDots(getActivity().findViewById(R.id.layoutDots), position, occasionItemSize);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };

                    viewPager.addOnPageChangeListener(listener);
                    appUtilities.showView(getActivity(), R.id.layoutLoaderOccasions, false);
                } else {
                    appUtilities.showView(getActivity(), R.id.layoutNoOccasions, true);
                }
            }
        });
    }

    /**
     * Shows the featured items in a two-column grid; every non-empty update sets a new adapter and
     * a new layout manager.
     */
    public void showFeaturedItem() {
        appUtilities.showView(getActivity(), R.id.layoutLoaderFeaturedItem, true);
        MainActivity.mainViewModel.getFeaturedItem().observe(this, new Observer<ArrayList<ItemModel>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ItemModel> itemModels) {
                if (itemModels.size() > 0) {
                    appUtilities.showView(getActivity(), R.id.layoutNoFeaturedItem, false);
                    featuredItemAdapter = new FeaturedItemAdapter(getActivity(), ak_flowerApp, "", itemModels);
                    GridLayoutManager manager = new GridLayoutManager(context, 2);
                    rv_newArrivals.setLayoutManager(manager);
                    rv_newArrivals.setAdapter(featuredItemAdapter);
                    appUtilities.showView(getActivity(), R.id.layoutLoaderFeaturedItem, false);
                } else {
                    appUtilities.showView(getActivity(), R.id.layoutNoFeaturedItem, true);
                }
            }
        });
    }

    /**
     * Rebuilds the indicator from scratch: it removes the old dots, adds occasionItemSize new
     * round views of 8sdp square, then highlights the one at position. With zero pages no dot is
     * highlighted; otherwise position has to be below occasionItemSize.
     */
    private void addBottomDots(LinearLayout layoutDots, int position, int occasionItemSize) {
        TextView[] dots = new TextView[occasionItemSize];
        layoutDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(context);
            dots[i].setBackground(getResources().getDrawable(R.drawable.indicator_round));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen._8sdp), (int) getResources().getDimension(R.dimen._8sdp));
            dots[i].setLayoutParams(params);
            layoutDots.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[position].setBackground(getResources().getDrawable(R.drawable.indicator_round_higlight));
        }
    }

    /**
     * Required by OnItemClickListener; occasion taps on this screen go through the listener
     * created in showOccasions instead.
     */
    @Override
    public void onItemClick(int itemPosition) {

    }

    /**
     * Only the change-language item is handled; false for any other id leaves that item to other
     * handlers.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.change_language:
                // A new dialog is built on each tap and kept in the field so onClick can dismiss
                // it.
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.layout_select_language);
                // The transparent window background lets the layout's own shape show; the copied
                // attributes then make the dialog full-width, content-height and centered.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(layoutParams);
                // The views are bound before show, so the current language is already marked when
                // the dialog appears.
                initDialogViewItems(dialog);
                dialog.show();
                return true;
            default:
                return false;
        }
    }

    /**
     * Binds the dialog views, marks the stored language and sends all five clickable views to
     * onClick.
     */
    private void initDialogViewItems(Dialog dialog) {
        // Both language fields start at the stored value, so pressing Change without picking
        // anything just closes the dialog.
        previousSelectedLanguage = appPreference.getAppLanguage();
        selectedLanguage = previousSelectedLanguage;
        isSelected = false;
        english = dialog.findViewById(R.id.english);
        arabic = dialog.findViewById(R.id.arabic);
        englishSelected = dialog.findViewById(R.id.englishSelected);
        arabicSelected = dialog.findViewById(R.id.arabicSelected);
        englishText = dialog.findViewById(R.id.englishText);
        arabicText = dialog.findViewById(R.id.arabicText);
        changeButton = dialog.findViewById(R.id.change);
        // Only "en" and "ar" get a mark here; any other stored code makes neither mark visible.
        if (previousSelectedLanguage.equals("en")) {
            englishSelected.setVisibility(View.VISIBLE);
        } else if (previousSelectedLanguage.equals("ar"))
            arabicSelected.setVisibility(View.VISIBLE);

        englishText.setOnClickListener(this);
        arabicText.setOnClickListener(this);
        arabic.setOnClickListener(this);
        english.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    /**
     * The flag and the text of a language both select it and move the mark; Change applies the
     * pick or just closes the dialog.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.english || v.getId() == R.id.englishText) {
            englishSelected.setVisibility(View.VISIBLE);
            arabicSelected.setVisibility(View.GONE);
            selectedLanguage = "en";
        } else if (v.getId() == R.id.arabic || v.getId() == R.id.arabicText) {
            englishSelected.setVisibility(View.GONE);
            arabicSelected.setVisibility(View.VISIBLE);
            selectedLanguage = "ar";
        } else if (v.getId() == R.id.change) {
            if (!selectedLanguage.equals(previousSelectedLanguage)) {
                // updateLanguage finishes and restarts the activity before the preference is
                // written on the next line, so the dialog is closed first.
                dialog.dismiss();
                updateLanguage(context, selectedLanguage);
                appPreference.setAppLanguage(selectedLanguage);
            } else {
                dialog.dismiss();
            }
        }
    }


    /**
     * Sets the locale on the configuration, using setLocale from API 24 (N) and the public locale
     * field on older releases.
     */
    private static void setSystemLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
    }


    /**
     * Builds a fresh Configuration carrying only the new locale and, from API 17, its layout
     * direction, so "ar" turns the layout right-to-left; the NewApi lint check is suppressed for
     * these version-guarded calls.
     */
    @SuppressLint("NewApi")
    public void updateLanguage(Context ctx, String lang) {
        Locale locale = new Locale(lang);
        // Also changes the JVM default locale, which formatting calls that take no locale use.
        Locale.setDefault(locale);
        Configuration config = new Configuration();

        setSystemLocale(config, locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale);
        }

        updateConfiguration(config, ctx);
    }


    /**
     * From API 17 it pushes the configuration into the given context's resources; before that,
     * into the activity's base context resources. In both cases it then restarts the activity.
     */
    private void updateConfiguration(Configuration config, Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getActivity().getBaseContext().createConfigurationContext(config);
            ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
        } else {
            //noinspection deprecation
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        }

        // restart the activity so the new locale takes effect
        Intent intent = getActivity().getIntent();
        // The relaunch intent carries the "Fragment" extra set to "HomeFragment" for the activity
        // to read.
        intent.putExtra("Fragment", "HomeFragment");
        // The current activity finishes and the same intent starts it again, so it is recreated
        // with the updated resources.
        getActivity().finish();
        startActivity(intent);
    }
}
