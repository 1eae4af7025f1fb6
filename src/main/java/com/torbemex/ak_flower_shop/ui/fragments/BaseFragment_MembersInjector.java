/*
 * Fills BaseFragment's appUtilities field from a Provider. create and the constructor store the
 * provider. injectMembers takes a value from it and passes it to injectAppUtilities, which writes
 * the field directly and so relies on same-package access.
 */
package com.torbemex.ak_flower_shop.ui.fragments;

import com.torbemex.ak_flower_shop.utils.AppUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AppUtilities> appUtilitiesProvider;

  public BaseFragment_MembersInjector(Provider<AppUtilities> appUtilitiesProvider) {
    this.appUtilitiesProvider = appUtilitiesProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<AppUtilities> appUtilitiesProvider) {
    return new BaseFragment_MembersInjector(appUtilitiesProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each call asks the provider again, and whether it returns the same instance depends on the
    // provider.
    injectAppUtilities(instance, appUtilitiesProvider.get());
  }

  public static void injectAppUtilities(BaseFragment instance, AppUtilities appUtilities) {
    instance.appUtilities = appUtilities;
  }
}
