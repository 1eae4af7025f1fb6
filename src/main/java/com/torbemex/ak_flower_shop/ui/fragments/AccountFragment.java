/*
 * Runs the account tab: a sign-in form, buttons to the sign-up and forgot-password screens, and a
 * toolbar menu that opens a language picker. Sign-in posts the email, password and stored device
 * token through RestApiCall. On status "1" it saves the login flag and user id, finishes the host
 * activity and opens MainActivity. The language dialog keeps its choice in fields shared by
 * initDialogViewItems and onClick. Pressing change applies the locale to the resources, saves it,
 * and restarts the activity. context, ak_flowerApp and appUtilities are set in
 * BaseFragment.onCreate, which runs before onCreateView.
 */
package com.torbemex.ak_flower_shop.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.data.network.RestApiCall;
import com.torbemex.ak_flower_shop.data.network.parameter.GetSignin;
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.ui.activities.MainActivity.MainActivity;
import com.torbemex.ak_flower_shop.ui.activities.RegistrationActivities.ForgotPasswordActivity;
import com.torbemex.ak_flower_shop.ui.activities.RegistrationActivities.SignUpActivity;

import java.util.Locale;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AccountFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {
    /**
     * The Bundle key under which newInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    Toolbar toolbar;
    /**
     * Hides BaseFragment's appPreference field. It is assigned in onCreateView, and every method
     * in this class uses this one.
     */
    AppPreference appPreference;
    Dialog dialog;
    ImageView english,arabic;
    ImageView englishSelected,arabicSelected;
    TextView englishText,arabicText;
    TextView changeButton;
    boolean isSelected;
    /**
     * selectedLanguage follows taps in the open dialog, and previousSelectedLanguage holds the
     * stored language from when the dialog opened. Comparing the two decides whether change does
     * anything.
     */
    String selectedLanguage,previousSelectedLanguage;

    public static AccountFragment newInstance(int sectionNumber) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context was set by BaseFragment.onCreate, which runs first in the fragment lifecycle.
        View root = inflater.inflate(R.layout.fragment_account, container, false);
        toolbar = root.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.home_menu);
        // Tints the overflow icon with the theme's white color.
        Drawable drawable = toolbar.getOverflowIcon();
        drawable.setTint(ContextCompat.getColor(context, R.color.colorThemeWhite));
        toolbar.setOnMenuItemClickListener(this);
        appPreference = new AppPreference(context);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login, sign-up and forgot-password buttons are found in the activity's view tree,
        // not in the fragment's root, so they must exist there by onActivityCreated.
        getActivity().findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in starts only when both helper checks return false: the first covers the
                // email and password fields, the second the email field.
                if (!ak_flowerApp.isInputFieldEmpty(getActivity(), new int[]{R.id.edt_email,R.id.edt_password})) {
                    if(!ak_flowerApp.validateOtherChecks(getActivity(),new int[]{R.id.edt_email})) {
                        // Both values are trimmed, so leading and trailing spaces are also
                        // stripped from the password.
                        String emailId = ((EditText) getActivity().findViewById(R.id.edt_email)).getText().toString().trim();
                        String password = ((EditText) getActivity().findViewById(R.id.edt_password)).getText().toString().trim();
                        signIn(emailId, password);
                    }
                }
            }
        });

        getActivity().findViewById(R.id.btn_signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signupIntent = new Intent(context, SignUpActivity.class);
                startActivity(signupIntent);
            }
        });

        getActivity().findViewById(R.id.btn_forgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgotIntent = new Intent(context, ForgotPasswordActivity.class);
                startActivity(forgotIntent);
            }
        });

    }

    public void closeActivity() {
        getActivity().finish();
    }

    public void signIn(String email, String password) {
        // The body is built from the email, the password and the device token saved in
        // preferences. The server's reply arrives as text in processFinish.
        new RestApiCall(context, appUtilities, true, ApiConstant.SIGNIN_URL, "post", false, new GetSignin(email, password, appPreference.getDeviceToken()).getBody(), new RestApiCall.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                // A null reply ends here and no message is shown.
                if (output != null) {
                    // The answer carries the user's data, so only its size is logged.
                    Log.e("Response2", "Response Registration:" + output.length());
                    try {
                        // A reply that is not a JSON object, or that lacks result, userid, status
                        // or msg, throws here or below. It is caught at the end and shows the
                        // server-error toast.
                        JSONObject resultJsonObject = (JSONObject) new JSONTokener(output).nextValue();
                        JSONObject infoJsonObject = resultJsonObject.getJSONObject("result");
                        if (infoJsonObject != null) {
                            String user_id = infoJsonObject.getString("userid");
                            String status = infoJsonObject.getString("status");
                            String msg = infoJsonObject.getString("msg");
                            // status is compared as the string "1". Any other value shows the
                            // server's msg text.
                            if (status.equals("1")) {
                                appPreference.setIsLogin(true);
                                appPreference.setUserId(user_id);
                                // The host is finished first, then MainActivity starts with the
                                // account item's id in extra "id". CLEAR_TOP closes any activities
                                // above an existing MainActivity in the task.
                                closeActivity();
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("id", R.id.navigation_account);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                appUtilities.showErrorToast(context, msg);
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

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.change_language:
                // Each menu tap builds a new Dialog and replaces the field, and onClick dismisses
                // the dialog through this field.
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.layout_select_language);
                // A transparent window background leaves only the layout's own drawn background
                // visible.
                dialog.getWindow().setBackgroundDrawable(new
                        ColorDrawable(Color.TRANSPARENT));
                // Copies the window's current attributes, then sets full width, content height and
                // centered placement.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity=Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);
                initDialogViewItems(dialog);
                dialog.show();
                return true;
            default:
                return false;
        }
    }

    private void initDialogViewItems(Dialog dialog){
        // The stored language must not be null, because equals is called on it below. The dialog
        // starts with the stored value already selected.
        previousSelectedLanguage = appPreference.getAppLanguage();
        selectedLanguage = previousSelectedLanguage;
        isSelected=false;
        english=dialog.findViewById(R.id.english);
        arabic=dialog.findViewById(R.id.arabic);

        englishSelected=dialog.findViewById(R.id.englishSelected);
        arabicSelected=dialog.findViewById(R.id.arabicSelected);

        englishText=dialog.findViewById(R.id.englishText);
        arabicText=dialog.findViewById(R.id.arabicText);

        changeButton = dialog.findViewById(R.id.change);

        // Only "en" and "ar" show a tick. Any other stored value leaves both ticks hidden.
        if (previousSelectedLanguage.equals("en")) {
            englishSelected.setVisibility(View.VISIBLE);
        }else if(previousSelectedLanguage.equals("ar")){
            arabicSelected.setVisibility(View.VISIBLE);
        }

        // Both the flag image and the label of each language select it, and all five views share
        // this fragment's onClick.
        englishText.setOnClickListener(this);
        arabicText.setOnClickListener(this);

        arabic.setOnClickListener(this);
        english.setOnClickListener(this);

        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping a language only moves the tick and records its code. Nothing is applied until
        // change is pressed.
        if (view.getId() == R.id.english || view.getId() == R.id.englishText) {
                englishSelected.setVisibility(View.VISIBLE);
                arabicSelected.setVisibility(View.GONE);
                selectedLanguage = "en";
        } else if (view.getId() == R.id.arabic || view.getId() == R.id.arabicText) {
                englishSelected.setVisibility(View.GONE);
                arabicSelected.setVisibility(View.VISIBLE);
                selectedLanguage = "ar";
        } else if (view.getId() == R.id.change) {
            // A changed language is applied and saved; the dialog is closed before the activity
            // restarts.
            if(!selectedLanguage.equals(previousSelectedLanguage)){
                dialog.dismiss();
                updateLanguage(context, selectedLanguage);
                appPreference.setAppLanguage(selectedLanguage);
            }else{
                dialog.dismiss();
            }
        }
    }
    /**
     * Set the locale of the app globally, replaces deprecated methods on newer API levels.
     *
     * @param configuration The configuration to update.
     * @param locale        The locale to set.
     */
    @SuppressWarnings("deprecation")
    private static void setSystemLocale(Configuration configuration, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
    }

    public void updateLanguage(Context context, String lang) {

        // For example, "ar" gives an Arabic locale with no country. setDefault changes the default
        // locale for the whole process.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // The Configuration is new, so it carries only the locale and layout direction set here.
        Configuration conf = new Configuration();
        setSystemLocale(conf, locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Derives the layout direction from the locale, so "ar" gives right-to-left.
            conf.setLayoutDirection(locale);
        }
        updateConfiguration(conf, context);
    }

    private void updateConfiguration(Configuration conf, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getActivity().getBaseContext().createConfigurationContext(conf);

            // Updates the passed context's resources in place, so strings loaded after the restart
            // follow the new locale.
            context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
        } else {
            getActivity().getBaseContext().getResources().updateConfiguration(conf, getActivity().getBaseContext().getResources().getDisplayMetrics());
        }

        // The activity is restarted with its own intent plus the extra "Fragment" set to
        // "AccountFragment". The finish call comes before the start call.
        Intent intent=getActivity().getIntent();
        intent.putExtra("Fragment","AccountFragment");
        getActivity().finish();
        startActivity(intent);
    }
}
