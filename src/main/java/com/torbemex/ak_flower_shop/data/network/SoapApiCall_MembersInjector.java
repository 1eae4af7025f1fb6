/*
 * Sets the package-visible appUtilities field of a SoapApiCall for Dagger. injectMembers takes one
 * AppUtilities from the provider on each call and hands it to the static injectAppUtilities. That
 * method only assigns the field, which is what the SoapApiCall constructor relies on before its
 * dialog is shown.
 */
package com.torbemex.ak_flower_shop.data.network;

import com.torbemex.ak_flower_shop.utils.AppUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoapApiCall_MembersInjector implements MembersInjector<SoapApiCall> {
  private final Provider<AppUtilities> appUtilitiesProvider;

  public SoapApiCall_MembersInjector(Provider<AppUtilities> appUtilitiesProvider) {
    this.appUtilitiesProvider = appUtilitiesProvider;
  }

  public static MembersInjector<SoapApiCall> create(Provider<AppUtilities> appUtilitiesProvider) {
    return new SoapApiCall_MembersInjector(appUtilitiesProvider);
  }

  @Override
  public void injectMembers(SoapApiCall instance) {
    injectAppUtilities(instance, appUtilitiesProvider.get());
  }

  public static void injectAppUtilities(SoapApiCall instance, AppUtilities appUtilities) {
    instance.appUtilities = appUtilities;
  }
}
