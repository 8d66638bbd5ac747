/*
 * Creates a new PlayingPresenter on every get(), passing it the AppDatabase from the single
 * injected provider. create() is the static way to build this factory.
 */
package amazing.app.karaoke2018.screens.playing;

import amazing.app.karaoke2018.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayingPresenter_Factory implements Factory<PlayingPresenter> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public PlayingPresenter_Factory(Provider<AppDatabase> appDatabaseProvider) {

    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PlayingPresenter get() {
    return new PlayingPresenter(appDatabaseProvider.get());
  }

  public static Factory<PlayingPresenter> create(Provider<AppDatabase> appDatabaseProvider) {
    return new PlayingPresenter_Factory(appDatabaseProvider);
  }
}
