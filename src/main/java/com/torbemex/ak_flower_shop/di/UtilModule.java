package com.torbemex.ak_flower_shop.di;

import com.torbemex.ak_flower_shop.utils.AppUtilities;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the one AppUtilities instance that is injected into fragments and dialogs.
 */
@Module
public class UtilModule {

    @Provides
    @Singleton
    AppUtilities provideAppUtilities() {
        return new AppUtilities();
    }
}
