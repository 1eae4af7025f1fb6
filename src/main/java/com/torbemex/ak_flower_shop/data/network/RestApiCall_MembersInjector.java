/*
 * Sets the package-visible appUtilities field of a RestApiCall for Dagger. injectMembers takes one
 * AppUtilities from the provider on each call and passes it to the static injectAppUtilities. That
 * method only assigns the field, so it can also be used with an instance already at hand.
 */
package com.torbemex.ak_flower_shop.data.network;

import com.torbemex.ak_flower_shop.utils.AppUtilities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestApiCall_MembersInjector implements MembersInjector<RestApiCall> {
  private final Provider<AppUtilities> appUtilitiesProvider;

  public RestApiCall_MembersInjector(Provider<AppUtilities> appUtilitiesProvider) {
    this.appUtilitiesProvider = appUtilitiesProvider;
  }

  public static MembersInjector<RestApiCall> create(Provider<AppUtilities> appUtilitiesProvider) {
    return new RestApiCall_MembersInjector(appUtilitiesProvider);
  }

  @Override
  public void injectMembers(RestApiCall instance) {
    injectAppUtilities(instance, appUtilitiesProvider.get());
  }

  public static void injectAppUtilities(RestApiCall instance, AppUtilities appUtilities) {
    instance.appUtilities = appUtilities;
  }
}
