/*
 * Gives each subclass its host context, the app object, a preferences helper and an injected
 * AppUtilities, all set in onCreate. The application is cast to AK_FlowerApp, and its util
 * component injects this fragment. Any exception in that block is logged and swallowed, so the
 * fields set after the failing step stay null. Subclasses can rely on these fields only after
 * onCreate.
 */
package com.torbemex.ak_flower_shop.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.torbemex.ak_flower_shop.AK_FlowerApp;
import com.torbemex.ak_flower_shop.data.prefs.AppPreference;
import com.torbemex.ak_flower_shop.utils.AppUtilities;

import javax.inject.Inject;

public class BaseFragment extends Fragment {
    protected Context context = null;
    protected AK_FlowerApp ak_flowerApp = null;
    protected AppPreference appPreference=null;
    @Inject
    protected AppUtilities appUtilities;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must come first, because the app object and the preferences helper are both
        // built from it.
        try {
            context = getActivity();
            ak_flowerApp = (AK_FlowerApp) context.getApplicationContext();
            appPreference = new AppPreference(context);
            ((AK_FlowerApp) getActivity().getApplication()).getUtilComponent().inject(this);
        } catch (NullPointerException e) {
            Log.e("NullPointerException:", e.toString());
        } catch (Exception e) {
            Log.e("Exception:", e.toString());
        }
    }
}
