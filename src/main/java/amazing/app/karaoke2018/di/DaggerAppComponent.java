/*
 * Implements the app's dependency graph. The constructor builds cached providers for the module's
 * objects once, and the inject methods pass them to per-screen presenter factories and members
 * injectors. KaraApp builds the single instance through Builder, which requires an AppModule.
 */
package amazing.app.karaoke2018.di;

import amazing.app.karaoke2018.database.AppDatabase;
import amazing.app.karaoke2018.network.KaraApiServices;
import amazing.app.karaoke2018.screens.home.MainActivity;
import amazing.app.karaoke2018.screens.home.MainPresenter;
import amazing.app.karaoke2018.screens.playing.PlayingActivity;
import amazing.app.karaoke2018.screens.playing.PlayingActivity_MembersInjector;
import amazing.app.karaoke2018.screens.playing.PlayingPresenter_Factory;
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment;
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment_MembersInjector;
import amazing.app.karaoke2018.screens.playlist.PlaylistPresenter_Factory;

import com.template.kotlintemplate.base.KaraApp;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The AppComponent graph, wired from the Dagger factories and members injectors kept in the tree:
 * the module's providers are singletons, and each injection gets a new presenter.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached, so the database is fetched from KaraApp on the first injection that needs it and
   * shared afterwards; KaraApp must have opened it by then.
   */
  private final Provider<AppDatabase> provideAppDatabaseProvider;

  private final Provider<KaraApiServices> createKaraApiServiceProvider;

  private DaggerAppComponent(Builder builder) {
    final AppModule module = builder.appModule;
    // DoubleCheck calls the wrapped provider at most once and caches the result under a lock.
    // These two locals only feed the field providers below.
    Provider<KaraApp> provideKaraAppProvider = DoubleCheck.provider(module::provideKaraApp);
    Provider<Retrofit> provideRetrofitProvider = DoubleCheck.provider(module::provideRetrofit);
    // Built from the module and the cached KaraApp provider, so the database comes from the same
    // application object on every request.
    this.provideAppDatabaseProvider = DoubleCheck.provider(
        AppModule_ProvideAppDatabaseFactory.create(module, provideKaraAppProvider));
    this.createKaraApiServiceProvider = DoubleCheck.provider(
        AppModule_CreateKaraApiServiceFactory.create(module, provideRetrofitProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MainActivity activity) {
    // Unlike the other targets, MainActivity gets a plain new MainPresenter, with no provider
    // wired into it.
    activity.presenter = new MainPresenter();
  }

  @Override
  public void inject(PlayingActivity activity) {
    // The presenter factory is wired to the shared database provider, so every PlayingPresenter it
    // makes works on the same database.
    PlayingActivity_MembersInjector.create(PlayingPresenter_Factory.create(provideAppDatabaseProvider))
        .injectMembers(activity);
  }

  @Override
  public void inject(PlaylistFragment fragment) {
    // PlaylistFragment's presenter needs both the API service and the database, each from its
    // cached provider.
    PlaylistFragment_MembersInjector.create(
            PlaylistPresenter_Factory.create(createKaraApiServiceProvider, provideAppDatabaseProvider))
        .injectMembers(fragment);
  }

  /**
   * The only way to create the component, since the component's constructor is private.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // A null module fails here with NullPointerException rather than later inside the graph.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Calling build before appModule throws NullPointerException with this message.
      Preconditions.checkNotNull(appModule, "appModule must be set");
      return new DaggerAppComponent(this);
    }
  }
}
