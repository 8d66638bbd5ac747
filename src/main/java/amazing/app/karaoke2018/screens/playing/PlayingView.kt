/*
 * Marker view contract for the playing screen, adding nothing to Mvp.View.
 */
package amazing.app.karaoke2018.screens.playing

import com.template.kotlin.mvp.Mvp

interface PlayingView : Mvp.View
