/*
 * Sets up app-wide services when the process starts: crash reporting, a dependency component,
 * preferences, an OkHttp client and a Picasso image loader built on that client. It then asks
 * Firebase for an instance token and stores it in preferences. Activities use its helpers for the
 * cart badge, locale switching, image loading, form validation, full-screen toggling and Base64
 * bitmap conversion. The cart count, the preferences and the Picasso instance are shared state
 * that lives as long as the process. appPreference and picasso stay null until onCreate has run.
 */
package com.torbemex.ak_flower_shop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.di.DaggerUtilComponent;
import com.torbemex.ak_flower_shop.di.UtilComponent;
import com.torbemex.ak_flower_shop.di.UtilModule;
import com.torbemex.ak_flower_shop.utils.LanguageUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AK_FlowerApp extends Application {
    Application context;
    private UtilComponent utilComponent = null;
    AppPreference appPreference = null;
    OkHttpClient okHttpClient = null;
    Picasso picasso = null;
    /**
     * Kept only in memory, so it starts at 0 in every new process. setCartSize writes it and
     * setBadge reads it.
     */
    int cartSize = 0;
    public Boolean isFirstTimeAdsShow = false;


    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        context = this;
        utilComponent = createMyComponent();
        // Must be assigned before getDeviceToken runs, because that method's success callback
        // writes the token into this object.
        appPreference = new AppPreference(getApplicationContext());

        // Every request goes through the interceptor, and responses are cached on disk. 25 * 1024
        // * 1024 gives 26,214,400 bytes in the app cache directory. TLS uses a 20,000 ms handshake
        // timeout and the trust manager returned by systemDefaultTrustManager.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // OkHttp requests are immutable, so newBuilder copies the request before
                        // the JSON content type and the 365-day max-age cache directive are added.
                        // chain.proceed passes the rebuilt request on.
                        Request originalRequest = chain.request();//add header to request web service
                        Request.Builder builder = originalRequest.newBuilder().addHeader("Content-Type", "application/json")
                                .cacheControl(new CacheControl.Builder()
                                        .maxAge(365, TimeUnit.DAYS)
                                        .build());
                        Request newRequest = builder.build();
                        return chain.proceed(newRequest);
                    }
                })// OkHttp Cache
                .cache(new Cache(getApplicationContext().getCacheDir(), 25 * 1024 * 1024))
                .sslSocketFactory(SSLCertificateSocketFactory.getDefault(20*1000, null), systemDefaultTrustManager())
                .build();
        // Images are fetched through okHttpClient, so they share its disk cache and interceptor.
        // The in-memory LruCache is sized from the context.
        picasso =  new Picasso.Builder(getApplicationContext())
                .downloader(new OkHttp3Downloader(okHttpClient))
                .memoryCache(new LruCache(getApplicationContext()))
                .build();

        // The fetch is asynchronous, so the token reaches preferences some time after onCreate
        // returns.
        getDeviceToken();
    }


    public int getCartSize() {
        return cartSize;
    }

    public void setCartSize(int cartSize) {
        this.cartSize = cartSize;
    }


    /**
     * A count of 3 shows "3", and 12 shows "9+". A count of 0 or less uses GONE, so the badge
     * takes no layout space.
     */
    public void setBadge(TextView txtView) {
        if (cartSize > 0) {
            txtView.setVisibility(View.VISIBLE);
            if (cartSize < 10) {
                txtView.setText("" + cartSize);
            } else {
                txtView.setText("9+");
            }

        } else {
            txtView.setVisibility(View.GONE);
        }

    }


    /**
     * A null KeyStore makes the factory load the platform's default trusted certificates. Anything
     * other than exactly one X509TrustManager throws IllegalStateException. A
     * GeneralSecurityException is turned into an AssertionError.
     */
    public X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }


    //--------------------------Dagger 2----------------------------------------
    public UtilComponent getUtilComponent() {
        return utilComponent;
    }

    private UtilComponent createMyComponent() {
        return DaggerUtilComponent.builder()
                .utilModule(new UtilModule())
                .build();
    }
    //-----------------end -------------------------------------------------------------

    public Locale getSystemLocale(Configuration config) {
        // On API 24 and above the configuration holds a list of locales, and index 0 is the
        // primary one. Older releases keep a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        } else {
            return config.locale;
        }
    }

    private static void setSystemLocale(Configuration config, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
    }

    /**
     * Changes the JVM default locale, which also changes getMonthForInt's output. It then builds a
     * fresh Configuration with only the locale set, and on API 17 and above a layout direction
     * derived from it. For example, "ar" gives right-to-left layout.
     */
    public void updateLanguage(Context ctx, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        setSystemLocale(config, locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale);
        }
        updateConfiguration(config, ctx);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateConfiguration(Configuration config, Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getBaseContext().createConfigurationContext(config);
            // Updates ctx's resources in place, so views inflated from ctx afterwards pick up the
            // new locale. Below API 17, the else branch updates the base context's resources
            // instead of ctx's.
            ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
        } else {
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }


    /**
     * Compares against the literal text "null", not Java null, so a null imgURL throws
     * NullPointerException at equals. setSingletonInstance throws IllegalStateException once a
     * singleton is already set. Only the first call installs it, and later calls are caught and
     * ignored.
     */
    public void setImageFromURL(Context context, ImageView imv, String imgURL) {
        if (!imgURL.equals("null")) {
            picasso
                    .load(imgURL)
                    .error(R.drawable.ic_broken_image)
                    .placeholder(R.drawable.ic_broken_image)
                    .into(imv);
            try {
                Picasso.setSingletonInstance(picasso);
            } catch (IllegalStateException ignored) {
            }
        } else {
            picasso
                    .load(R.drawable.ic_broken_image)
                    .error(R.drawable.ic_broken_image)
                    .placeholder(R.drawable.ic_broken_image)
                    .into(imv);
            try {
                Picasso.setSingletonInstance(picasso);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * fit() scales the image to the ImageView's measured bounds and waits for layout if the view
     * has no size yet. The transparent placeholder keeps the area empty while loading.
     */
    public void setSplashImageFromURL(ImageView imv, String imgURL) {
        if (!imgURL.equals("null")) {
            picasso
                    .load(imgURL)
                    .error(R.drawable.ic_broken_image)
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .into(imv);
            try {
                Picasso.setSingletonInstance(picasso);
            } catch (IllegalStateException ignored) {
            }
        } else {
            picasso
                    .load(R.drawable.ic_broken_image)
                    .error(R.drawable.ic_broken_image)
                    .placeholder(R.drawable.ic_broken_image)
                    .into(imv);
            try {
                Picasso.setSingletonInstance(picasso);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public Picasso getPicasso() {
        return picasso;
    }


    /**
     * The two window flags are swapped between the branches, so only one of them is set at a time.
     */
    public void showFullScreen(Activity activity, boolean flag) {

        if (flag) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    public String getMonthForInt(int num) {
        String month = "wrong";
        // Uses the default locale, so month names follow the last updateLanguage call.
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        // Out-of-range input keeps the "wrong" fallback, so this returns its first three letters,
        // "wro". In range, 0 gives the first month of the default locale cut to three characters,
        // or whole where the name is shorter.
        month = month.substring(0, Math.min(3, month.length()));
        return month;
    }

    /**
     * Checks every listed field rather than stopping at the first empty one, so each empty field
     * gets its own error. A whitespace-only entry counts as empty. Returns true if any field was
     * empty.
     */
    public Boolean isInputFieldEmpty(Activity activity, int[] editTextID) {
        Boolean isError = false;
        LanguageUtil languageUtil = new LanguageUtil();
        for (int anEditTextID : editTextID) {
            EditText editText = activity.findViewById(anEditTextID);
            if (editText.getText().toString().trim().isEmpty()) {
                editText.setError(languageUtil.getResourceString(R.string.should_not_empty, activity));
                isError = true;
            }
        }
        return isError;
    }


    /**
     * For each field only the first matching ID check applies, and fields with other IDs always
     * pass. Email is trimmed before the check. Phone lengths are measured untrimmed and must be
     * exactly 15 characters, so a 14-character entry sets an error.
     */
    public Boolean validateOtherChecks(Activity activity, int[] editTextID) {
        Boolean isError = false;
        LanguageUtil languageUtil = new LanguageUtil();

        for (int anEditTextID : editTextID) {
            EditText editText = activity.findViewById(anEditTextID);

            if (editText.getId() == R.id.edt_email && !isValidEmail(editText.getText().toString().trim())) {
                editText.setError(languageUtil.getResourceString(R.string.email_not_valid, activity));
                isError = true;
            } else if (editText.getId() == R.id.edt_phoneNo && editText.getText().toString().length() != 15) {
                editText.setError(languageUtil.getResourceString(R.string.phone_number_not_valid, activity));
                isError = true;
            } else if (editText.getId() == R.id.edt_mobile_no && editText.getText().toString().length() != 15) {
                editText.setError(languageUtil.getResourceString(R.string.phone_number_not_valid, activity));
                isError = true;
            }

        }
        return isError;
    }

    /**
     * The comparison is exact and case-sensitive, with no trimming. On a mismatch both fields show
     * the error.
     */
    public Boolean validatePassword(Activity activity, int editTextPassword, int editTextconfirmPassword) {
        Boolean isError = false;
        LanguageUtil languageUtil = new LanguageUtil();
        EditText editPassword = activity.findViewById(editTextPassword);
        EditText editConfirmPassword = activity.findViewById(editTextconfirmPassword);
        if (!editPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
            editPassword.setError(languageUtil.getResourceString(R.string.password_mismatch, activity));
            editConfirmPassword.setError(languageUtil.getResourceString(R.string.password_mismatch, activity));
            isError = true;
        }
        return isError;

    }

    /**
     * Null returns false. Otherwise the whole sequence must match Android's EMAIL_ADDRESS pattern.
     */
    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * The input is read as a hexadecimal code point. For example, "1F600" parses to 128512, and
     * toChars turns it into a two-char surrogate pair. Non-hex input leaves the text unchanged. A
     * negative value or one above 0x10FFFF makes toChars throw IllegalArgumentException, which is
     * not caught here.
     */
    public void setFontText(TextView textView, String unicode) {
        int code = 0;
        try {
            code = Integer.parseInt(unicode, 16);
            char[] emoji = Character.toChars(code);
            textView.setText(new String(emoji));
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Only a success listener is attached, so a failed fetch leaves the stored token as it was.
     */
    public void getDeviceToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        appPreference.setDeviceToken(instanceIdResult.getToken());
                    }
                });
    }

    public String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output. decodeBase64 decodes with the same
        // flag, so the two methods round-trip.
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    public Bitmap decodeBase64(String input) {
        // Bytes that do not form an image make the decode return null.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException before
        // the bitmap decode is reached.
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * 1 maps to Sun through 7 to Sat, the same numbering as Calendar.SUNDAY to Calendar.SATURDAY.
     * Any other number returns an empty string. The names are fixed English and ignore the locale.
     */
    public String getDay(int dayNumber) {
        String day = "";
        switch (dayNumber) {
            case 1:
                day = "Sun";
                break;
            case 2:
                day = "Mon";
                break;
            case 3:
                day = "Tue";
                break;
            case 4:
                day = "Wed";
                break;
            case 5:
                day = "Thu";
                break;
            case 6:
                day = "Fri";
                break;
            case 7:
                day = "Sat";
                break;
        }
        return day;
    }

}
