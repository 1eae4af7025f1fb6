/*
 * Sends one HTTP request through OkHttp on an AsyncTask worker thread and hands the response text
 * to a callback on the main thread. The constructor fixes the URL, the method name, the body and
 * an optional bearer token. onPreExecute may show a progress dialog, doInBackground builds and
 * runs the request, and onPostExecute closes the dialog and calls delegate.processFinish. Failures
 * also come back as strings, so the callback receives either a response body or an error text.
 */
package com.torbemex.ak_flower_shop.data.network;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbemex.ak_flower_shop.utils.AppUtilities;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RestApiCall extends AsyncTask<Void, Void, String> {
    @Inject
    AppUtilities appUtilities;
    RequestBody requestBody = null;
    boolean headerCode = false;
    Context context;
    String access_token = "";

    Boolean isShowDialog = false;

    String requestType = "";
    private String restURL = "";
    public AsyncResponse delegate = null;
    private Dialog progressDialog = null;

    /**
     * With isShowDialog true, this constructor relies on appUtilities being injected before
     * execute, because it does not set that field and onPreExecute calls it.
     */
    public RestApiCall(Context context,Boolean isShowDialog, String url, String requestType, Boolean headerCode, RequestBody requestBody, String access_token, AsyncResponse listener) {
        this.context = context;
        this.requestBody = requestBody;
        this.headerCode = headerCode;
        this.access_token = access_token;
        this.restURL = url;
        this.delegate = listener;
        this.requestType = requestType;
        this.isShowDialog = isShowDialog;
    }

    /**
     * Takes appUtilities directly and leaves access_token at its empty default.
     */
    public RestApiCall(Context context, AppUtilities appUtilities, Boolean isShowDialog, String url, String requestType, Boolean headerCode, RequestBody requestBody, AsyncResponse listener) {
        this.context = context;
        this.appUtilities=appUtilities;
        this.requestBody = requestBody;
        this.headerCode = headerCode;
        this.restURL = url;
        this.delegate = listener;
        this.requestType = requestType;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onPreExecute() {
        if (isShowDialog) {
            progressDialog = appUtilities.showDefaultProgressDialog(context);
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        // Builds a new client for each task, with 30 second connect, write and read timeouts.
        OkHttpClient httpClient = new OkHttpClient.Builder().
                connectTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS).
                readTimeout(30, TimeUnit.SECONDS).build();
        Request request = null;
        // requestType must be exactly "get", "post" or "put" in lower case; headerCode adds an
        // Authorization header of "Bearer " plus access_token.
        if (!headerCode) {
            if (requestType.equals("get")) {
                request = new Request.Builder().url(restURL).get().build();
            } else if (requestType.equals("post")) {
                request = new Request.Builder().url(restURL).post(requestBody).build();
            } else if (requestType.equals("put")) {
                request = new Request.Builder().url(restURL).put(requestBody).build();
            }
        }
        else {
            if (requestType.equals("get")) {
                request = new Request.Builder().url(restURL).header("Authorization", "Bearer " + access_token).get().build();
            } else if (requestType.equals("post")) {
                request = new Request.Builder().url(restURL).header("Authorization", "Bearer " + access_token).post(requestBody).build();
            } else if (requestType.equals("put")) {
                request = new Request.Builder().url(restURL).header("Authorization", "Bearer " + access_token).put(requestBody).build();
            }
        }

        // The body is copied into a Buffer only to log its size. A GET has no body, so
        // request.body() is null and the NullPointerException is ignored to let the call go on. An
        // IOException here ends the task with "did not work".
        try {
            final Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.e("reqbody", requestType + " " + buffer.size() + " bytes");
        } catch (final IOException e) {

            return "did not work";
        } catch (NullPointerException e) {

        }

        Log.e("url", restURL + "\n");
        Response response = null;
        try {
            // execute blocks, which is allowed on this worker thread; on IOException the
            // exception's text is returned as the result in place of a body.
            response = httpClient.newCall(request).execute();
            String jsonResult = response.body().string();

            return jsonResult;
        } catch (IOException e) {
            Log.e("Service Exception:", e.toString());
            return e.toString();
        }

    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissing a dialog whose window is already gone throws IllegalArgumentException; it is
        // swallowed so the callback below still runs.
        try {
            if (isShowDialog) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {

        }
        delegate.processFinish(result);
    }

    public interface AsyncResponse {
        void processFinish(String result);
    }

}
