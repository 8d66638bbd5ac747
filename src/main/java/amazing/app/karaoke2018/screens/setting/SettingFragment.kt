/*
 * A page fragment typed to SettingView and SettingPresenter that also implements SettingView
 * itself. It only inflates fragment_setting and supplies its tab icon, and its setup hooks are
 * empty.
 */
package amazing.app.karaoke2018.screens.setting

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.base.BaseFragment
import amazing.app.karaoke2018.screens.favorites.SettingPresenter
import amazing.app.karaoke2018.screens.favorites.SettingView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The main screen's third page.
 */
class SettingFragment : BaseFragment<SettingView, SettingPresenter>(), SettingView {
    override fun initialVariable() {}

    override fun initialViewComponent() {}

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_setting, container, false)

    override fun getFragmentIcon(): Int = R.drawable.ic_setting
}
