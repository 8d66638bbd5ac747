/*
 * Abstract base for screens that show a vertical list of AppVideo items driven by
 * PlaylistPresenter. onCreate injects the presenter, onCreateView connects it to this view and
 * inflates the layout, and onViewCreated builds the list adapter and picks between cover image and
 * toolbar. Results come back through onGetListVideoSuccess, which fills the adapter, or onError.
 * Subclasses decide what a row tap does and can read a video callback set from outside through
 * addCallBack.
 */
package amazing.app.karaoke2018.screens.playlist

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.base.BaseFragment
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.screens.playlist.viewholder.VideoListViewHolder
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import javax.inject.Inject
import vn.tiki.noadapter2.OnItemClickListener
import vn.tiki.noadapter2.OnlyAdapter
import vn.tiki.noadapter2.ViewHolderFactory

abstract class PlaylistFragment : BaseFragment<PlaylistView, PlaylistPresenter>(), PlaylistView {

    private var callBack: ((AppVideo) -> Unit)? = null
    /**
     * Created in initList during onViewCreated; results delivered before then would hit an
     * uninitialized lateinit and throw.
     */
    private lateinit var adapter: OnlyAdapter

    @Inject
    lateinit var presenter: PlaylistPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onCreateView, because that method passes presenter
        // to connect.
        getKaraApp().appcomponent.inject(this)
    }

    override fun initialViewComponent() {

    }

    override fun initialVariable() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        connect(presenter, this)
        return inflater.inflate(R.layout.fragment_playlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
        setupView()
    }

    open fun isShowSearchIcon(): Boolean = true

    open fun onClickMenuItem(view: View, video: Any, position: Int) {
    }

    /**
     * Relies on view being non-null, so it only works after onCreateView has returned a layout;
     * exactly one of cover and toolbar ends up visible.
     */
    fun setupView() {
        if (isShowCover()) {
            view!!.findViewById<ImageView>(R.id.ivCover).visibility = View.VISIBLE
            view!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        }
        else {
            view!!.findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.ivCover).visibility = View.GONE

        }
    }

    open fun isShowCover(): Boolean = true

    private fun initList() {
        adapter = OnlyAdapter.builder()
                .viewHolderFactory(ViewHolderFactory { group: ViewGroup, _: Int -> VideoListViewHolder.create(group) })
                .onItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(view: View, item: Any?, position: Int) {
                        // Taps on a row's menu button go to onClickMenuItem with a non-null item;
                        // every other tap goes to the subclass's onClickVideoItem.
                        if(view.id == R.id.btMenu) {
                            onClickMenuItem(view, item!!, position)
                        }
                        else {
                            onClickVideoItem(view, item, position)
                        }
                    }
                })
                .build()
        view!!.findViewById<RecyclerView>(R.id.rcPlaylist).run {
            // Inside run, a plain adapter means the RecyclerView's own property, so the fragment's
            // field needs the qualified name.
            adapter = this@PlaylistFragment.adapter
            layoutManager = LinearLayoutManager(this@PlaylistFragment.context)
        }
    }

    abstract fun onClickVideoItem(view: View?, item: Any?, position: Int)

    override fun onGetListVideoSuccess(videos: List<AppVideo>?) {
        // Reaches showContent even when videos is null, which the presenter sends for an empty
        // favorites table.
        adapter.setItems(videos)
        showContent()
    }

    override fun onUpdateSuccess() {

    }

    override fun onError(throwable: Throwable) {
        showMessageStatus(throwable.message)
    }

    fun addCallBack(callBack: (video: AppVideo) -> Unit) {
        this.callBack = callBack
    }

    protected fun getCallBack(): ((video: AppVideo) -> Unit)? {
        return callBack
    }

    protected fun setCallBack(callBack: ((video: AppVideo) -> Unit)?) {
        this.callBack = callBack
    }

    override fun getFragmentIcon(): Int = 0
}
