/*
 * Shows one shop item from the "itemModel" intent extra: its name, price, description and
 * attributes, an image slider, a quantity counter and a cart badge. The item's images come from
 * ItemViewModel as LiveData and fill the slider each time they change. Tapping buy first checks
 * the login. For a logged-in user it loads delivery dates and times for the current order and
 * shows a dialog where the user picks a date cell and a time range. Submitting that dialog posts
 * the item to the cart endpoint. The activity then stores the returned order id and cart size and
 * offers to continue or view the cart. The delivery flow shares state through fields: cal,
 * dateList, dateIndex, timeRange and the dialog.
 */
package com.torbemex.ak_flower_shop.ui.activities.ItemsActivities;

import android.app.DatePickerDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.model.DeliverySlotModel;
import com.torbemex.ak_flower_shop.data.network.model.DeliverySlotTestModel;
import com.torbemex.ak_flower_shop.data.network.model.ItemDetailModel;
import com.torbemex.ak_flower_shop.data.network.model.ItemModel;
import com.torbemex.ak_flower_shop.data.network.parameter.CartParameter;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.adapters.DeliverySlotAdapter;
import com.torbemex.ak_flower_shop.ui.callback.DialogActionListener;
import com.torbemex.ak_flower_shop.ui.callback.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ItemDetailActivity extends BaseActivity {
    TextView tv_title, tv_price, tv_name, tv_counter, tv_description, tv_attribute;
    /**
     * Chosen quantity, kept between 1 and 100 by onCounterButtonClick and copied into itemModel as
     * a string after each change.
     */
    int counter = 1;
    ItemModel itemModel = null;
    /**
     * An empty timeRange means no time slot is chosen; the submit button checks it with
     * equals("").
     */
    String timeRange = "", occasionName = "";
    RecyclerView rv_delivery_time = null;
    /**
     * Rebuilt by every showDeliveryTime call; the adapter's click callback indexes into whichever
     * list is current.
     */
    ArrayList<DeliverySlotModel> deliverySlotModels = new ArrayList<>();
    ItemViewModel itemViewModel = null;
    /**
     * Shared date: onBuyButtonClick formats it as the request date, and the date picker moves it.
     */
    Calendar cal = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Holds the latest calendar dialog, so a newly received delivery list can dismiss it before
     * showing a new one.
     */
    AlertDialog dialog = null;
    /**
     * Starts true, so the first buy tap does not call loadDeliveryTimeData. It turns false only
     * after an observer receives an empty delivery list.
     */
    Boolean isRecordReceive = true;

    @Override
    public int myView() {
        return R.layout.activity_item_detail;
    }

    @Override
    public void activityCreated() {
        initializeView();
    }

    public void initializeView() {
        // getStringExtra returns null when the extra is absent, so occasionName falls back to the
        // featured-items label only when there is no intent at all.
        if (getIntent() != null) {
            occasionName = getIntent().getStringExtra("occasionName");
        } else {
            occasionName = appUtilities.getResourceString(R.string.featured_items, context);
        }
        // Precondition: the intent must carry an ItemModel under "itemModel", because the lines
        // below dereference it without a check.
        itemModel = (ItemModel) getIntent().getSerializableExtra("itemModel");
        tv_title = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        tv_name = findViewById(R.id.tv_name);
        tv_description = findViewById(R.id.tv_description);
        tv_counter = findViewById(R.id.tv_counter);
        tv_attribute = findViewById(R.id.tv_attribute);

        tv_title.setText(itemModel.getItemName());
        // Shows the price label and the price joined by one space.
        tv_price.setText("" + itemModel.getItemPriceLbl() + " " + itemModel.getItemPrice());
        tv_name.setText(itemModel.getItemName());
        tv_description.setText(itemModel.getItemDesc());
        tv_counter.setText("" + counter);
        tv_attribute.setText("" + itemModel.getItemAttributes());
        // Seeds the quantity with "1", so a cart add made without touching the counter sends one
        // unit.
        itemModel.setItemQty("" + counter);

        changeItemCartCount();

        // The ViewModel is scoped to this activity. It is initialised here before showItemsDetail
        // uses it.
        itemViewModel = ViewModelProviders.of(this).get(ItemViewModel.class);
        itemViewModel.init(context, ak_flowerApp, appUtilities);
        showItemsDetail();
    }

    public void showItemsDetail() {
        final SliderLayout slider_layout = findViewById(R.id.slider);
        PagerIndicator custom_indicator = findViewById(R.id.custom_indicator);
        slider_layout.setCustomIndicator(custom_indicator);

        // Each emission of the item's image list rebuilds the slider from scratch.
        itemViewModel.getItemsDetail(itemModel.getId()).observe(this, new Observer<ArrayList<ItemDetailModel>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ItemDetailModel> item) {
                // A non-empty list gives one slide per image. An empty list gives a single slide
                // that shows the broken-image drawable.
                if (item.size() > 0) {
                    appUtilities.showView(ItemDetailActivity.this, R.id.layoutNoBanner, false);
                    // Clears the old slides first, so a second emission replaces the images
                    // instead of adding to them.
                    slider_layout.removeAllSliders();
                    slider_layout.setBackgroundColor(Color.TRANSPARENT);
                    for (final ItemDetailModel data : item) {
                        slider_layout.stopAutoCycle();

                        DefaultSliderView defaultSliderView = new DefaultSliderView(context);

                        defaultSliderView.setPicasso(ak_flowerApp.getPicasso());

                        defaultSliderView.image(data.getItemURL()).setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .empty(R.drawable.ic_broken_image);

                        defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {

                                Intent i = new Intent(context, ZoomImageActivity.class);
                                // Looks the URL up by the slider's current position. This works
                                // because slides were added in list order, so position 2 maps to
                                // item.get(2).
                                i.putExtra("image_url", item.get(slider_layout.getCurrentPosition()).getItemURL());
                                startActivity(i);

                            }
                        });

                        slider_layout.addSlider(defaultSliderView);
                        slider_layout.stopAutoCycle();
                    }
                } else {
                    DefaultSliderView defaultSliderView = new DefaultSliderView(context);

                    defaultSliderView.setPicasso(ak_flowerApp.getPicasso());

                    defaultSliderView.image("test").setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .empty(R.drawable.ic_broken_image);

                    slider_layout.addSlider(defaultSliderView);
                    slider_layout.stopAutoCycle();
                }
                // These calls stop auto-cycling, remove animation and duration, set a transformer
                // that does nothing and return to the first slide. The result is a still gallery
                // that only the user moves.
                slider_layout.stopAutoCycle();
                slider_layout.setCustomAnimation(null);
                slider_layout.setDuration(0);
                slider_layout.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View view, float v) {

                    }
                });
                slider_layout.setCurrentPosition(0, true);
            }
        });
    }

    /**
     * Handles both counter buttons. At 1 a decrement is ignored, and at 100 an increment is
     * ignored. The item quantity is rewritten in every case.
     */
    public void onCounterButtonClick(View view) {
        if (view.getId() == R.id.tv_decrement) {
            if (counter > 1) {
                counter--;
                tv_counter.setText("" + counter);
            }
        } else if (view.getId() == R.id.tv_increment) {
            if (counter < 100) {
                counter++;
                tv_counter.setText("" + counter);
            }
        }
        itemModel.setItemQty("" + counter);
    }

    /**
     * Double.parseDouble throws NumberFormatException for text that is not a number and
     * NullPointerException for null.
     */
    double getPrice(String priceString) {
        return Double.parseDouble(priceString);
    }

    /**
     * Opens MainActivity on its cart tab. CLEAR_TOP drops any activities above an existing
     * MainActivity, and closeActivity then runs for this screen.
     */
    public void onCartButtonClick(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("id", R.id.navigation_cart);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        closeActivity();
    }

    /**
     * Shows the badge with the number from ak_flowerApp.getCartSize(). A size of zero hides it
     * with GONE, so it takes no space.
     */
    public void changeItemCartCount() {
        TextView tv_badge_counter = findViewById(R.id.tv_badge_counter);
        ak_flowerApp.setBadge(tv_badge_counter);
        if (ak_flowerApp.getCartSize() > 0) {
            tv_badge_counter.setVisibility(View.VISIBLE);
            tv_badge_counter.setText("" + ak_flowerApp.getCartSize());
        } else {
            tv_badge_counter.setVisibility(View.GONE);
        }
    }

    /**
     * A user who is not logged in is sent to the account tab instead of the delivery flow.
     */
    public void onBuyButtonClick(View view) {
        if (appPreference.getIsLogin()) {
            // Formats cal as dd/MM/yyyy. cal holds the creation-time date until the date picker
            // changes it.
            SimpleDateFormat simpleDate =  new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            final String strDt = simpleDate.format(cal.getTime());

            // A non-empty delivery list replaces any dialog that is showing with a new one. An
            // empty list only marks that no records came back.
            itemViewModel.getDeliveryTime(appPreference.getOrderId(), strDt).observe(this, new Observer<ArrayList<DeliverySlotTestModel>>() {
                @Override
                public void onChanged(@Nullable ArrayList<DeliverySlotTestModel> item) {
                    if (item.size() > 0) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Clears the old date and time choice, so an index from an earlier list is
                        // not applied to the new cells.
                        dateIndex = -1;
                        timeRange = "";
                        showCalendarAlertDialog(context, item);
                        isRecordReceive = true;
                    } else {
                        isRecordReceive = false;
                    }
                }
            });
            // Asks for the delivery data to load again only when the last observed list was empty.
            if (!isRecordReceive) {
                itemViewModel.loadDeliveryTimeData(appPreference.getOrderId(), strDt);
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("id", R.id.navigation_account);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            closeActivity();
        }
    }

    /**
     * Full dates that run in parallel with the calendar cells; the entry at index i belongs to the
     * cell tagged i.
     */
    ArrayList<String> dateList = null;
    /**
     * -1 means no date cell is selected; a tap on cell j sets it to j.
     */
    int dateIndex = -1;

    /**
     * Builds the delivery dialog: showCalendar adds one cell per delivery entry, the grid starts
     * with the first entry's times, and submit checks the choice and then adds the item to the
     * cart.
     */
    public AlertDialog showCalendarAlertDialog(final Context context, final ArrayList<DeliverySlotTestModel> deliverySlotTestModel) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, R.style.DialogTheme);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_calendar, null);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        Button btn_submit = dialogView.findViewById(R.id.btn_submit);
        LinearLayout ll_root = dialogView.findViewById(R.id.ll_root);
        // Stored in a field because showDeliveryTime is also called later from calendar cell
        // clicks and must fill this dialog's grid.
        rv_delivery_time = dialogView.findViewById(R.id.rv_delivery_time);
        // A new list is made before showCalendar fills it, so its indices match this dialog's
        // cells.
        dateList = new ArrayList<>();
        showCalendar(ll_root, context, dialogView, deliverySlotTestModel);

        try {
            // Fills the grid with the first entry's times. dateIndex is still -1, so the user must
            // still tap a date before submitting.
            showDeliveryTime(context, deliverySlotTestModel.get(0).getTime());
        } catch (ArrayIndexOutOfBoundsException ex) {

        }

        alertBuilder.setView(dialogView);
        // Tapping outside or pressing back does not close the dialog; only cancel or a valid
        // submit does.
        alertBuilder.setCancelable(false);
        dialog = alertBuilder.create();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is checked before the time. With a date tapped but no time range
                // chosen, the user sees the please-select-time toast.
                if (dateIndex == -1) {
                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.please_select_date, context));
                } else if (timeRange.equals("")) {
                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.please_select_time, context));
                } else {
                    Log.e("DateTime", dateList.get(dateIndex) + timeRange);
                    // Sends process "1" with the chosen full date and time range, and passes empty
                    // strings for the total, messages, slot id and order detail id.
                    addDataInCart("1", appPreference.getOrderId(), appPreference.getUserId(), itemModel.getId(), itemModel.getItemUniId(),
                            itemModel.getItemPrice(), itemModel.getItemPriceDiscount(), itemModel.getItemQty(), "", "", "", "", dateList.get(dateIndex), timeRange, "");
                    dialog.dismiss();
                }
            }
        });

        // Gives the dialog window a semi-transparent black theme background.
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorThemeTransparentBlack);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return null;
    }

    /**
     * Replaces the time grid with the given ranges; selecting a range stores it in timeRange, and
     * a grid of new ranges clears an earlier timeRange.
     */
    public void showDeliveryTime(Context context, ArrayList<String> timeRanges) {
        // A fresh list is built, and the timeRange reset means a choice made for another date does
        // not carry over.
        deliverySlotModels = new ArrayList<>();
        timeRange = "";
        for (int i = 0; i < timeRanges.size(); i++) {
            // Each slot's id is its index as a string, and each starts unselected.
            deliverySlotModels.add(new DeliverySlotModel("" + i, timeRanges.get(i), false));
        }
        final DeliverySlotAdapter deliverySlotAdapter = new DeliverySlotAdapter(context, ak_flowerApp, deliverySlotModels, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                timeRange = deliverySlotModels.get(position).getRange();

            }
        });
        // Lays out the time ranges in two columns.
        rv_delivery_time.setLayoutManager(new GridLayoutManager(context, 2));
        rv_delivery_time.setAdapter(deliverySlotAdapter);
    }

    public void showCalendar(LinearLayout ll_root, final Context context, final View dialogView, final ArrayList<DeliverySlotTestModel> deliverySlotModel) {
        // Captured as final so every cell's click listener uses the same cell count, for example 5
        // cells numbered 0 to 4.
        final int size = deliverySlotModel.size();

        for (int i = 0; i < size; i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.layout_item_calendar, null);
            final LinearLayout ll_root_calendar = view.findViewById(R.id.ll_root);
            TextView tv_day = view.findViewById(R.id.tv_day);
            TextView tv_date = view.findViewById(R.id.tv_date);
            tv_day.setText(deliverySlotModel.get(i).getDay());
            tv_date.setText(deliverySlotModel.get(i).getDate());
            // Adds in step with the cells, so dateList index i matches cell i.
            dateList.add(deliverySlotModel.get(i).getFullDate());
            ll_root.addView(view);
            // Tag and id are both set to i. The click handler matches v.getId() against j and
            // finds the other cells by tag or by id.
            ll_root_calendar.setTag(i);
            ll_root_calendar.setId(i);
            ll_root_calendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Recolors every cell: the tapped one gets the selected background and white
                    // text, and all the others get the unselected look.
                    for (int j = 0; j < size; j++) {
                        LinearLayout ll_root = dialogView.findViewWithTag(j);
                        if (j == v.getId()) {
                            dateIndex = j;
                            v.setBackgroundResource(R.drawable.bg_selected_calendar);
                            ((TextView) ll_root.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.colorThemeWhite));
                            ((TextView) ll_root.findViewById(R.id.tv_date)).setTextColor(getResources().getColor(R.color.colorThemeWhite));

                            // Every cell except the last fills the grid from its own times. The
                            // last cell opens the date picker below instead.
                            if (j < size - 1) {
                                showDeliveryTime(context, deliverySlotModel.get(j).getTime());
                            }

                        } else {
                            // Finds the cell by the numeric id j that showCalendar gave it.
                            dialogView.findViewById(j).setBackgroundResource(R.drawable.bg_unselected_calendar);
                            ((TextView) ll_root.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.colorThemeLightMehron));
                            ((TextView) ll_root.findViewById(R.id.tv_date)).setTextColor(getResources().getColor(R.color.colorThemeLightMehron));

                        }
                        Log.e("id" + j, "" + v.getId() + j);
                    }

                    // The last slot lets the user pick any later date
                    if (v.getId() == size - 1) {
                        // On a date pick, the last cell's label changes to the picked day and
                        // delivery times are loaded for that date.
                        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // Setting the shared cal here also changes the date
                                // onBuyButtonClick formats next time.
                                cal.set(year, month, dayOfMonth);
                                SimpleDateFormat simpleDate =  new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                                // Inserts at index size-1, so the later dateList.get(size-1) calls
                                // in this listener and in submit read the picked date.
                                dateList.add(size - 1, "" + simpleDate.format(cal.getTime()));
                                LinearLayout ll_root = dialogView.findViewWithTag(size - 1);
                                ((TextView) ll_root.findViewById(R.id.tv_day)).setText("" + ak_flowerApp.getDay(cal.get(Calendar.DAY_OF_WEEK)));
                                ((TextView) ll_root.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.colorThemeWhite));
                                // Pads a one-digit day of month with a zero: day 7 becomes "07",
                                // and day 12 stays "12".
                                if (("" + cal.get(Calendar.DATE)).length() > 1) {
                                    ((TextView) ll_root.findViewById(R.id.tv_date)).setText("" + cal.get(Calendar.DATE));
                                } else {
                                    ((TextView) ll_root.findViewById(R.id.tv_date)).setText("0" + cal.get(Calendar.DATE));
                                }
                                ((TextView) ll_root.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.colorThemeWhite));
                                // Asks for delivery times for the picked date, using the same
                                // order id that onBuyButtonClick sends.
                                itemViewModel.loadDeliveryTimeData(appPreference.getOrderId(), dateList.get(size - 1));
                            }
                        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                        // Cancelling the picker returns the last cell to its original day and date
                        // text and its unselected colours.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialogView.findViewWithTag(size - 1).setBackgroundResource(R.drawable.bg_unselected_calendar);
                                LinearLayout ll_root = dialogView.findViewWithTag(size - 1);
                                ((TextView) ll_root.findViewById(R.id.tv_day)).setText(deliverySlotModel.get(size - 1).getDay());
                                ((TextView) ll_root.findViewById(R.id.tv_date)).setText(deliverySlotModel.get(size - 1).getDate());
                                ((TextView) ll_root.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.colorThemeLightMehron));
                                ((TextView) ll_root.findViewById(R.id.tv_date)).setTextColor(getResources().getColor(R.color.colorThemeLightMehron));

                            }
                        });
                        // Blocks days before today in the picker and then opens it on today's
                        // date, whatever cal holds.
                        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                        Calendar c = Calendar.getInstance();
                        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                        dialog.show();
                    } else {
                        // Tapping any other cell puts the last cell's original label back in case
                        // the picker had changed it.
                        LinearLayout ll_root = dialogView.findViewWithTag(size - 1);
                        ((TextView) ll_root.findViewById(R.id.tv_day)).setText(deliverySlotModel.get(size - 1).getDay());
                        ((TextView) ll_root.findViewById(R.id.tv_date)).setText(deliverySlotModel.get(size - 1).getDate());
                        ((TextView) ll_root.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.colorThemeLightMehron));
                        ((TextView) ll_root.findViewById(R.id.tv_date)).setTextColor(getResources().getColor(R.color.colorThemeLightMehron));

                    }
                }
            });
        }
    }

    /**
     * Posts a CartParameter body to ApiConstant.CART_URL through RestApiCall; the result arrives
     * in processFinish.
     */
    public void addDataInCart(String process, String orderId, String userId, String itemId, String itemUniId,
                              String itemPrice, String itemPriceDiscount, String itemQty, String grandTotalAmount,
                              String msgNote, String msgGreetings, String deliverySlotId, String deliveryDate, String deliveryTime, String orderDetailId) {
        new RestApiCall(context, appUtilities, true, ApiConstant.CART_URL, "post", false,
                new CartParameter(process, orderId, userId, itemId, itemUniId,
                        itemPrice, itemPriceDiscount, itemQty, grandTotalAmount,
                        msgNote, msgGreetings, deliverySlotId, deliveryDate, deliveryTime, orderDetailId).getBody(),
                new RestApiCall.AsyncResponse() {
                    @Override
                    public void processFinish(String value) {
                        // A null response shows nothing at all.
                        if (value != null) {
                            Log.e("Response2", "Response Registration:" + value);
                            try {
                                // The body must be a JSON object with a "result" object inside; a
                                // missing key throws and falls into the catch below.
                                JSONObject response = (JSONObject) new JSONTokener(value).nextValue();
                                JSONObject jsonObject = response.getJSONObject("result");
                                if (jsonObject != null) {
                                    String status = jsonObject.getString("status");
                                    // Status "1" means the add succeeded. The returned order id is
                                    // saved, so later delivery lookups and cart adds send it, and
                                    // the cart count and badge are updated.
                                    if (status.equals("1")) {
                                        String orderId = jsonObject.getString("TB_ORDERID");
                                        int cartItemSize = jsonObject.getInt("TOTAL_CART_ITEMS");
                                        ak_flowerApp.setCartSize(cartItemSize);
                                        changeItemCartCount();
                                        appPreference.setOrderId(orderId);
                                        showSuccessAlertDialog(context, appUtilities.getResourceString(R.string.item_added_to_your_cart, context));
                                    } else {
                                        // Any other status shows the server's own "msg" text.
                                        String msg = jsonObject.getString("msg");
                                        appUtilities.showErrorToast(context, msg);
                                    }
                                } else {
                                    appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                                }
                            } catch (Exception ex) {
                                Log.e("exception", ex.toString());
                                appUtilities.showErrorToast(context, appUtilities.getResourceString(R.string.unable_to_contact_server_please_try_again_later, context));
                            }
                        }
                    }
                }).execute();
    }

    /**
     * Shows a dialog with the given text. Continue only closes it, while view cart closes it and
     * opens the cart.
     */
    public AlertDialog showSuccessAlertDialog(Context context, String title) {
        // The cast needs context to implement DialogActionListener; otherwise it throws
        // ClassCastException before the dialog is built.
        final DialogActionListener actionListener = (DialogActionListener) context;
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.dialog_success, null);
        TextView tvDescription = dialogView.findViewById(R.id.tv_description);
        TextView tv_continue = dialogView.findViewById(R.id.tv_continue);
        TextView tv_viewCart = dialogView.findViewById(R.id.tv_viewCart);
        alertBuilder.setView(dialogView);
        alertBuilder.setCancelable(false);

        final AlertDialog dialog = alertBuilder.create();

        tvDescription.setText("" + title);
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_viewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    // onCartButtonClick opens the cart tab in MainActivity and calls closeActivity
                    // for this screen.
                    onCartButtonClick(v);
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return null;
    }
}
