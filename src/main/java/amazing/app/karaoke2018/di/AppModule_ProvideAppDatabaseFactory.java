/*
 * Supplies AppDatabase to Dagger by passing the KaraApp from its provider into
 * AppModule.provideAppDatabase each time get() is called.
 */
package amazing.app.karaoke2018.di;

import amazing.app.karaoke2018.database.AppDatabase;

import com.template.kotlintemplate.base.KaraApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<KaraApp> karaAppProvider;

  public AppModule_ProvideAppDatabaseFactory(AppModule module, Provider<KaraApp> karaAppProvider) {
    this.module = module;
    this.karaAppProvider = karaAppProvider;
  }

  @Override
  public AppDatabase get() {
    // Each get() calls provideAppDatabase again, since this factory caches nothing. A null result
    // fails with NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(
            module.provideAppDatabase(karaAppProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppDatabase> create(AppModule module, Provider<KaraApp> karaAppProvider) {
    return new AppModule_ProvideAppDatabaseFactory(module, karaAppProvider);
  }
}
