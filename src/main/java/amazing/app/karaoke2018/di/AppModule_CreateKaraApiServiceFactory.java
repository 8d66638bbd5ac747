/*
 * Supplies KaraApiServices to Dagger by handing the Retrofit instance from the injected provider
 * to AppModule.createKaraApiService whenever get() runs.
 */
package amazing.app.karaoke2018.di;

import amazing.app.karaoke2018.network.KaraApiServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_CreateKaraApiServiceFactory implements Factory<KaraApiServices> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_CreateKaraApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public KaraApiServices get() {
    // A Retrofit is requested on every call and nothing is cached. A null from the module method
    // throws NullPointerException with this message instead of being injected.
    return Preconditions.checkNotNull(
            module.createKaraApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KaraApiServices> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_CreateKaraApiServiceFactory(module, retrofitProvider);
  }
}
