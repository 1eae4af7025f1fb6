/*
 * Calls UtilModule.provideAppUtilities on every get(), so each call yields a new AppUtilities;
 * sharing one instance comes from the DoubleCheck wrapper in DaggerUtilComponent.
 */
package com.torbemex.ak_flower_shop.di;

import com.torbemex.ak_flower_shop.utils.AppUtilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideAppUtilitiesFactory implements Factory<AppUtilities> {
  private final UtilModule module;

  public UtilModule_ProvideAppUtilitiesFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public AppUtilities get() {
    return provideInstance(module);
  }

  public static AppUtilities provideInstance(UtilModule module) {
    return proxyProvideAppUtilities(module);
  }

  public static UtilModule_ProvideAppUtilitiesFactory create(UtilModule module) {
    return new UtilModule_ProvideAppUtilitiesFactory(module);
  }

  public static AppUtilities proxyProvideAppUtilities(UtilModule instance) {
    // A null from the module fails here with a NullPointerException carrying the message below,
    // instead of reaching an injected field.
    return Preconditions.checkNotNull(
        instance.provideAppUtilities(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
