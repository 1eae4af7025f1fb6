/*
 * Lists the three classes whose AppUtilities field gets filled; the @Singleton scope matches the
 * module's provider, so each built component shares one instance among them.
 */
package com.torbemex.ak_flower_shop.di;

import com.torbemex.ak_flower_shop.data.network.SoapApiCall;
import com.torbemex.ak_flower_shop.ui.fragments.BaseFragment;
import com.torbemex.ak_flower_shop.utils.DialogUtil;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Injects AppUtilities into the classes that cannot build their own.
 */
@Singleton
@Component(modules = UtilModule.class)
public interface UtilComponent {
    void inject(DialogUtil dialogUtil);

    void inject(BaseFragment baseFragment);

    void inject(SoapApiCall soapApiCall);
}
