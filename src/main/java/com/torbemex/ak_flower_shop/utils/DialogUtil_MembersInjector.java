/*
 * Dagger MembersInjector that fills DialogUtil.appUtilities. injectMembers takes one AppUtilities
 * from the provider on each call and passes it to the static setter, which assigns the field
 * directly.
 */
package com.torbemex.ak_flower_shop.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialogUtil_MembersInjector implements MembersInjector<DialogUtil> {
  private final Provider<AppUtilities> appUtilitiesProvider;

  public DialogUtil_MembersInjector(Provider<AppUtilities> appUtilitiesProvider) {
    this.appUtilitiesProvider = appUtilitiesProvider;
  }

  public static MembersInjector<DialogUtil> create(
      Provider<AppUtilities> appUtilitiesProvider) {
    return new DialogUtil_MembersInjector(appUtilitiesProvider);
  }

  @Override
  public void injectMembers(DialogUtil instance) {
    injectAppUtilities(instance, appUtilitiesProvider.get());
  }

  // This method is static, so it can be called without an injector instance.
  public static void injectAppUtilities(DialogUtil instance, AppUtilities appUtilities) {
    instance.appUtilities = appUtilities;
  }
}
