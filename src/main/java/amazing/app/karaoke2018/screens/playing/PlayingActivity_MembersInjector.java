/*
 * Fills the presenter field of a PlayingActivity that Dagger does not construct itself.
 * injectMembers takes a PlayingPresenter from the provider and assigns it through injectPresenter.
 */
package amazing.app.karaoke2018.screens.playing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayingActivity_MembersInjector implements MembersInjector<PlayingActivity> {
  private final Provider<PlayingPresenter> presenterProvider;
  
  public PlayingActivity_MembersInjector(Provider<PlayingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayingActivity> create(Provider<PlayingPresenter> presenterProvider) {
    return new PlayingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayingActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private. It can also be called on its
   * own with a ready presenter.
   */
  public static void injectPresenter(PlayingActivity instance, PlayingPresenter presenter) {
    instance.presenter = presenter;
  }
}
