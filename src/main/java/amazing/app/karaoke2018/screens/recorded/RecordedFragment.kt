/*
 * A page fragment that only inflates fragment_recorded and supplies its tab icon. Its setup hooks
 * are empty, and it does no presenter work.
 */
package amazing.app.karaoke2018.screens.recorded

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.template.kotlin.mvp.Mvp
import com.template.kotlin.mvp.RxBasePresenter

/**
 * The main screen's second page.
 */
class RecordedFragment : BaseFragment<Mvp.View, RxBasePresenter<Mvp.View>>() {
    override fun initialVariable() {}

    override fun initialViewComponent() {}

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_recorded, container, false)

    override fun getFragmentIcon(): Int = R.drawable.ic_recorded
}
