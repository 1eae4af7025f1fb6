/*
 * Fills the AppUtilities field of a DialogUtil, BaseFragment or SoapApiCall handed to inject. The
 * builder supplies a UtilModule, making a default one when none was set. initialize then wraps the
 * module's factory so that one component creates a single AppUtilities on first use and hands that
 * same object to every later injection. Separate components built with create() each hold their
 * own instance.
 */
package com.torbemex.ak_flower_shop.di;

import com.torbemex.ak_flower_shop.data.network.SoapApiCall;
import com.torbemex.ak_flower_shop.data.network.SoapApiCall_MembersInjector;
import com.torbemex.ak_flower_shop.ui.fragments.BaseFragment;
import com.torbemex.ak_flower_shop.ui.fragments.BaseFragment_MembersInjector;
import com.torbemex.ak_flower_shop.utils.AppUtilities;
import com.torbemex.ak_flower_shop.utils.DialogUtil;
import com.torbemex.ak_flower_shop.utils.DialogUtil_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUtilComponent implements UtilComponent {
  private Provider<AppUtilities> provideAppUtilitiesProvider;

  private DaggerUtilComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static UtilComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first value the factory returns and guards that first call against
    // concurrent threads; without it each inject would receive a fresh AppUtilities.
    this.provideAppUtilitiesProvider =
        DoubleCheck.provider(UtilModule_ProvideAppUtilitiesFactory.create(builder.utilModule));
  }

  @Override
  public void inject(DialogUtil dialogUtil) {
    injectDialogUtil(dialogUtil);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(SoapApiCall soapApiCall) {
    injectSoapApiCall(soapApiCall);
  }

  private DialogUtil injectDialogUtil(DialogUtil instance) {
    DialogUtil_MembersInjector.injectAppUtilities(instance, provideAppUtilitiesProvider.get());
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectAppUtilities(instance, provideAppUtilitiesProvider.get());
    return instance;
  }

  private SoapApiCall injectSoapApiCall(SoapApiCall instance) {
    SoapApiCall_MembersInjector.injectAppUtilities(instance, provideAppUtilitiesProvider.get());
    return instance;
  }

  public static final class Builder {
    private UtilModule utilModule;

    private Builder() {}

    public UtilComponent build() {
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      return new DaggerUtilComponent(this);
    }

    public Builder utilModule(UtilModule utilModule) {
      // A null module is refused here with a NullPointerException, rather than replaced by the
      // default that build() would make.
      this.utilModule = Preconditions.checkNotNull(utilModule);
      return this;
    }
  }
}
