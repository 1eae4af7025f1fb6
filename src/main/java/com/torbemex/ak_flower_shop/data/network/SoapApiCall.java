/*
 * Makes one SOAP call with ksoap2 on an AsyncTask worker thread, sending a map of string
 * properties to ApiConstant.HOST. It passes the raw response XML, or the exception that stopped
 * the call, to a callback on the main thread. The constructor injects appUtilities through the
 * application's component. onPreExecute may show a progress dialog, doInBackground builds the
 * envelope and posts it, and onPostExecute delivers the result before closing the dialog.
 */
package com.torbemex.ak_flower_shop.data.network;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapApiCall extends AsyncTask<Void, Void, Object> {

    @Inject
    AppUtilities appUtilities;
    private String NAMESPACE = "";
    private String HOST = "";
    private String WS_OPS = "";
    private String SOAP_ACTION = "";
    private String METHOD_NAME = "";
    private int PORT = 0;
    /**
     * Milliseconds, so 30000 gives a 30 second timeout.
     */
    int serverTimeout = 30000;
    HashMap<String, String> properties = null;
    Context context;
    private Dialog progressDialog = null;
    Boolean isShowDialog = true;
    public AsyncResponse delegate = null;

    /**
     * The application context of context must be an AK_FlowerApp; the injection at the end of this
     * constructor fills appUtilities before onPreExecute uses it.
     */
    public SoapApiCall(Context context, Boolean isShowDialog, String namespace, String wsOps, String soapAction, String methodName, HashMap<String, String> propertyNames, AsyncResponse listener) {

        this.context = context;
        this.isShowDialog = isShowDialog;
        NAMESPACE = namespace;
        WS_OPS = wsOps;
        SOAP_ACTION = soapAction;
        METHOD_NAME = methodName;
        this.properties = propertyNames;
        // Copied when the task is built, so later changes to ApiConstant.HOST do not affect this
        // call.
        HOST = ApiConstant.HOST;
        this.delegate= listener;
        ((AK_FlowerApp) context.getApplicationContext()).getUtilComponent().inject(this);
    }

    @Override
    protected void onPreExecute() {
        if (isShowDialog) {
            progressDialog = appUtilities.showCustomProgressDialog(context);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        SoapObject soap = new SoapObject(NAMESPACE, METHOD_NAME);
        // Each entry becomes one string property; HashMap order is unspecified, so the element
        // order need not match the order the entries were put.
        for (String key : properties.keySet()) {
            String value = properties.get(key);
            soap.addProperty(key, value);
        }
        // Uses a SOAP 1.2 envelope; dotNet makes ksoap2 write elements the way .NET web services
        // expect, and MarshalBase64 lets byte arrays be sent as base64.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        MarshalBase64 marshal = new MarshalBase64();
        marshal.register(soapEnvelope);
        soapEnvelope.dotNet = true;
        soapEnvelope.encodingStyle = "UTF-8";
        soapEnvelope.implicitTypes = true;
        soapEnvelope.setOutputSoapObject(soap);
        HttpTransportSE h = new HttpTransportSE(HOST, serverTimeout);
        // debug makes the transport keep the raw reply in responseDump, which is returned as text
        // instead of a parsed envelope.
        h.debug = true;
        String response = null;
        try {
            h.call(SOAP_ACTION, soapEnvelope);
            Log.e("response1", METHOD_NAME + " " + h.responseDump.length() + " characters");
            response = h.responseDump;
        } catch (HttpResponseException e) {
            List headerList = e.getResponseHeaders();
            Log.e("statusCOde", headerList.toString());
            return e;
        } catch (XmlPullParserException e) {
            Log.e("pullparser", e.toString());
            return e;
        } catch (Exception e) {
            e.printStackTrace();
            return e;
        }
        Log.e("request", METHOD_NAME);
        return response;
    }

    @Override
    public void onPostExecute(Object o) {
        delegate.processFinish(o);
        Log.e("response", METHOD_NAME + " " + o.getClass().getSimpleName());
        if (isShowDialog) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public interface AsyncResponse {
        /** s is the response text, or the exception when the call failed. */
        void processFinish(Object s);
    }

}
