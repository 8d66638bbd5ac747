/*
 * Builds HomePresenter objects for Dagger from two providers, one for KaraApiServices and one for
 * AppDatabase. The static create() wires the providers in, and each later get() constructs a new
 * presenter.
 */
package amazing.app.karaoke2018.screens.home;

import amazing.app.karaoke2018.database.AppDatabase;
import amazing.app.karaoke2018.network.KaraApiServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<KaraApiServices> karaApiServicesProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public HomePresenter_Factory(
          Provider<KaraApiServices> karaApiServicesProvider,
          Provider<AppDatabase> appDatabaseProvider) {
    this.karaApiServicesProvider = karaApiServicesProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public HomePresenter get() {
    // Arguments are fetched in constructor order, API service first. No null check is needed
    // because a constructor cannot return null.
    return new HomePresenter(karaApiServicesProvider.get(), appDatabaseProvider.get());
  }

  public static Factory<HomePresenter> create(
          Provider<KaraApiServices> karaApiServicesProvider,
          Provider<AppDatabase> appDatabaseProvider) {
    return new HomePresenter_Factory(karaApiServicesProvider, appDatabaseProvider);
  }
}
