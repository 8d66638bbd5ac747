/*
 * Fills the presenter field of a PlaylistFragment whose instance Dagger does not create.
 * injectMembers fetches a PlaylistPresenter and delegates the assignment to injectPresenter.
 */
package amazing.app.karaoke2018.screens.playlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaylistFragment_MembersInjector implements MembersInjector<PlaylistFragment> {
  private final Provider<PlaylistPresenter> presenterProvider;
  
  public PlaylistFragment_MembersInjector(Provider<PlaylistPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaylistFragment> create(Provider<PlaylistPresenter> presenterProvider) {
    return new PlaylistFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must remain non-private. It is usable alone when a
   * presenter is already at hand.
   */
  public static void injectPresenter(PlaylistFragment instance, PlaylistPresenter presenter) {
    instance.presenter = presenter;
  }
}
