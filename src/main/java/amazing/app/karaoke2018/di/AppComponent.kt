/*
 * Declares the dependency graph's entry points: each inject method fills the injected fields of
 * one screen class.
 */
package amazing.app.karaoke2018.di

import amazing.app.karaoke2018.screens.home.MainActivity
import amazing.app.karaoke2018.screens.playing.PlayingActivity
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun inject(activity: MainActivity)
    fun inject(activity: PlayingActivity)
    fun inject(fragment: PlaylistFragment)
}
