/*
 * View contract extending Mvp.View, declaring no members of its own.
 */
package amazing.app.karaoke2018.screens.favorites

import com.template.kotlin.mvp.Mvp

interface FavoritesView : Mvp.View
