/*
 * Builds PlaylistPresenter objects for Dagger from a KaraApiServices provider and an AppDatabase
 * provider. create() wires them in once, and each get() afterwards constructs a fresh presenter
 * from both.
 */
package amazing.app.karaoke2018.screens.playlist;

import amazing.app.karaoke2018.database.AppDatabase;
import amazing.app.karaoke2018.network.KaraApiServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaylistPresenter_Factory implements Factory<PlaylistPresenter> {
  private final Provider<KaraApiServices> karaApiServicesProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public PlaylistPresenter_Factory(
          Provider<KaraApiServices> karaApiServicesProvider,
          Provider<AppDatabase> appDatabaseProvider) {
    this.karaApiServicesProvider = karaApiServicesProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PlaylistPresenter get() {
    // Both dependencies are pulled anew on each call in constructor order, service then database.
    // Whether they are shared depends on how the providers are scoped.
    return new PlaylistPresenter(karaApiServicesProvider.get(), appDatabaseProvider.get());
  }

  public static Factory<PlaylistPresenter> create(
          Provider<KaraApiServices> karaApiServicesProvider,
          Provider<AppDatabase> appDatabaseProvider) {
    return new PlaylistPresenter_Factory(karaApiServicesProvider, appDatabaseProvider);
  }
}
