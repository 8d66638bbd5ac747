/*
 * Main screen, which injects its fields, sets the layout and builds the tabbed pager. It then
 * connects the presenter and starts FloatingWindowService with ACTION_INIT. The pager and tab
 * layout are linked in both directions, as on the home tab. Injection must run before connect,
 * since presenter is a lateinit field filled by the injector.
 */
package amazing.app.karaoke2018.screens.home

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.base.BaseActivity
import amazing.app.karaoke2018.helper.PermissionHelper
import amazing.app.karaoke2018.helper.TabLayoutHelper
import amazing.app.karaoke2018.services.floatingwindow.FloatingWindowService
import amazing.app.karaoke2018.widgets.viewpager.FragmentContentPagerAdapter

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout

import com.tbruyelle.rxpermissions2.RxPermissions

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainView, MainPresenter>(), MainView {
    @Inject
    lateinit var presenter: MainPresenter
    lateinit var rxPermissions: RxPermissions
    lateinit var mPagerAdapter: FragmentContentPagerAdapter

    val APP_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getKaraApp().getAppcomponent().inject(this)
        setContentView(R.layout.activity_main)
        rxPermissions = RxPermissions(this)
        initialViewComponent()
        connect(presenter, this)
        // Passes no bundle, so the intent carries only the action.
        callService(FloatingWindowService.ACTION_INIT, null)
        super.onSearchRequested()
    }

    private fun initialViewComponent() {
        mPagerAdapter = FragmentContentPagerAdapter.initMain(supportFragmentManager)
        viewPagerMain.adapter = mPagerAdapter
        // The page limit equals the page count, so all top-level pages stay in memory.
        viewPagerMain.offscreenPageLimit = mPagerAdapter.count
        viewPagerMain.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayoutMain))
        TabLayoutHelper.setTabFromPagerAdapter(tabLayoutMain, mPagerAdapter)
        tabLayoutMain.addOnTabSelectedListener(TabLayoutHelper.SimpleTabSelectedListener(viewPagerMain))
    }

    // Asks for the draw-over-apps permission only when PermissionHelper reports it is not granted.
    private fun initPermission() {
        if (!PermissionHelper.isAllowDrawOverApps()) {
            PermissionHelper.showPopupRequestPermission()
        }
    }


    // Sends the action to FloatingWindowService; args are attached under KEY_DATA_BUNDLE only
    // when not null.
    private fun callService(action: String, args: Bundle?) {
        val intent = Intent(this, FloatingWindowService::class.java)
        intent.action = action
        if (args != null)
            intent.putExtra(FloatingWindowService.KEY_DATA_BUNDLE, args)
        this.startService(intent)
    }


    // Passes the search request straight to the superclass.
    override fun onSearchRequested(): Boolean = super.onSearchRequested()
}
