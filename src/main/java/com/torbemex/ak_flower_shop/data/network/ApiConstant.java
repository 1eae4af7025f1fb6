/*
 * Holds the web service endpoint URLs and fixed request values as static strings that the whole
 * app shares. BASE_URL is read first, HOST adds the service path to it, and every endpoint below
 * is HOST plus an operation name. All of them are computed once, in declaration order, when the
 * class is first loaded.
 */
package com.torbemex.ak_flower_shop.data.network;

import android.os.Build;

public class ApiConstant {

    // The system property BASE_URL, when given, points the app at another server.
    public static String BASE_URL = System.getProperty("BASE_URL", "http://203.0.113.1/");
    /**
     * These fields are not final, so assigning BASE_URL later leaves HOST and every endpoint URL
     * unchanged; those would have to be reassigned as well.
     */
    public static String HOST = BASE_URL + "service1k.asmx/";
    public static String COUNTRYID = "2";
    public static String CITYID = "1";
    public static String LANG = "en";
    public static String VENDORID = "1";
    public static String DEVICE = "Android";
    /**
     * Read from the running device's Android build when the class loads.
     */
    public static String DEVICE_OS = Build.VERSION.RELEASE;
    public static int DEVICE_VERSION = Build.VERSION.SDK_INT;
    public static String SOP = "YOUR_SOP_KEY";

    /**
     * For example, this resolves to BASE_URL followed by service1k.asmx/GET_SPLASH.
     */
    public static String SPLAHS_URL = HOST + "GET_SPLASH";
    public static String GET_UDID_URL = HOST + "GET_UDID";

    public static String HOME_URL = HOST + "GET_HOME";
    public static String PRODUCT_URL = HOST + "GET_PRO";
    public static String FILTER_URL = HOST + "GET_FILTER";
    public static String PRODUCT_Detail_URL = HOST + "GET_PRO_DETAIL";
    public static String PRODUCT_SlotStatus_URL = HOST + "GET_DELIVERY_SLOT";

    public static String CART_URL = HOST + "CART";
    public static String GET_NOTIFY_URL = HOST + "GET_NOTIFY";
    public static String APPLY_COUPEN_URL = HOST + "APPLY_COUPEN";

    public static String SIGNIN_URL = HOST + "GET_LOGIN";
    public static String FORGOTE_PASS_URL = HOST + "FORGOTE_PASS";
    public static String SIGNIUP_URL = HOST + "GET_SIGNUP";
    public static String CHANGE_PASWORD_URL = HOST + "CHANGE_PASWORD";

    public static String GET_PROFILE_URL = HOST + "GET_PROFILE";
    public static String GET_ORDER_HISTORY_URL = HOST + "GET_ORDER_HISTORY";
    public static String GET_ORDER_HISTORY_DETAIL_URL = HOST + "GET_ORDER_HISTORY_DETAIL";
    public static String UPDATE_ACCOUNT_URL = HOST + "UPDATE_ACCOUNT";
    public static String ADDRESS_URL = HOST + "GET_ADDRESS";
    public static String INSERT_UPDATE_ADDRESS_URL = HOST + "INSERT_UPDATE_ADDRESS";
    public static String DEL_ADDRESS_URL = HOST + "DEL_ADDRESS";

    public static String AREA_URL = HOST + "GET_AREA";
    public static String KNET_URL = HOST + "GET_KNET";
    public static String GET_PAYMENT_STATUS_URL = HOST + "GET_PAYMENT_STATUS";
}
