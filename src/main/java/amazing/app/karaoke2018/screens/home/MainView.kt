/*
 * Marker view interface for the main screen, declaring no methods.
 */
package amazing.app.karaoke2018.screens.home

import com.template.kotlin.mvp.Mvp

interface MainView : Mvp.View
