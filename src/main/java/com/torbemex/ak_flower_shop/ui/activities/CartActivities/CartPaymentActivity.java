/*
 * Loads the payment page in a WebView and watches each navigation for the success page. When a
 * page URL starts with BASE_URL plus "payment/success.aspx", it opens the order report with the
 * stored order id, clears that stored id and the cart size, and finishes. A spinner shows from the
 * first load until a page finishes. SSL errors open a dialog that names the certificate problem.
 */
package com.torbemex.ak_flower_shop.ui.activities.CartActivities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torbemex.ak_flower_shop.R;
import com.torbemex.ak_flower_shop.data.network.ApiConstant;
import com.torbemex.ak_flower_shop.ui.activities.BaseActivity;

public class CartPaymentActivity extends BaseActivity {
    WebView webView = null;
    /**
     * Replaced by the intent extra, which is null when the extra is missing.
     */
    String url = "";
    ProgressBar pg_loader;

    @Override
    public int myView() {
        return R.layout.activity_cart_payment;
    }

    @Override
    public void activityCreated() {
        webView = findViewById(R.id.webView);
        pg_loader = findViewById(R.id.pg_loader);

        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }

        // The client is set before loadURL so that the first load and its redirects already pass
        // through MyBrowser.
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        loadURL(url);

        Log.e("CartPaymentURL", url);

        // Shown after the load starts; onPageFinished hides it.
        pg_loader.setVisibility(View.VISIBLE);
    }

    public void loadURL(String url) {
        webView.loadUrl(url);
    }

    /**
     * Uses the outer activity's context, appPreference and ak_flowerApp to leave the payment flow
     * once the success page is reached.
     */
    class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (isPaymentSuccessUrl(url)) {
                Intent intent = new Intent(context, CartCheckoutPersonalizeReportActivity.class);
                // The order id is put into the intent before setOrderId("") clears it; swapping
                // these lines would send an empty id to the report.
                intent.putExtra("TB_ORDERID", appPreference.getOrderId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appPreference.setOrderId("");
                ak_flowerApp.setCartSize(0);
                startActivity(intent);
                finish();
                // Not loaded here, or onPageStarted would open the report a second time.
                return true;
            }

            // Every other URL is loaded in this same WebView. Returning true tells the WebView not
            // to load it again itself.
            view.loadUrl(url.toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Payment completed: open the order report and clear the cart
            if (isPaymentSuccessUrl(url)) {
                Intent intent = new Intent(context, CartCheckoutPersonalizeReportActivity.class);
                intent.putExtra("TB_ORDERID", appPreference.getOrderId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appPreference.setOrderId("");
                ak_flowerApp.setCartSize(0);
                startActivity(intent);
                finish();
            }

            Log.i("Listener", url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the spinner after any page finishes; nothing here shows it again for later
            // pages.
            pg_loader.setVisibility(View.GONE);
            Log.i("Listener", "Finish");
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            Log.d("CHECK", "onReceivedSslError");
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final AlertDialog dialog = builder.create();

            String certificateError = "Certificate error.";
            // The message is chosen from the primary error alone; any code not listed keeps
            // "Certificate error.".
            switch (error.getPrimaryError()) {
                case SslError.SSL_EXPIRED:
                    certificateError = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    certificateError = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    certificateError = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    certificateError = "The certificate authority is not trusted.";
                    break;
                default:
                    break;
            }

            dialog.setTitle("SSL Certificate Error");
            dialog.setMessage(certificateError);

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("CHECK", "Button ok pressed");
                            handler.cancel();
                        }
                    });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("CHECK", "Button cancel pressed");
                            handler.cancel();
                        }
                    });
            dialog.show();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // Variant called on API 23 and later; it reduces the request to a code, text and Uri
            // for handleError.
            super.onReceivedError(view, req, rerr);
            Uri url = req.getUrl();
            handleError(view, rerr.getErrorCode(), rerr.getDescription().toString(), url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older variant; the failing URL string is parsed into a Uri so both variants pass
            // handleError the same types.
            super.onReceivedError(view, errorCode, description, failingUrl);
            Uri url = Uri.parse(failingUrl);
            handleError(view, errorCode, description, url);
        }

        private boolean isPaymentSuccessUrl(String pageUrl) {
            // A prefix match, so a success URL followed by a query string still counts, and a null
            // URL counts as not successful.
            return pageUrl != null && pageUrl.startsWith(ApiConstant.BASE_URL + "payment/success.aspx");
        }

        private void handleError(WebView view, int errorCode, String description, Uri url) {
        }
    }
}
