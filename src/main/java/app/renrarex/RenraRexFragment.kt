/*
 * A fragment that shows a panel of call control buttons and a list of extra buttons, using either
 * a normal or a bottom-anchored layout picked from a DisplayMode stored in its arguments.
 * onCreateView parses the mode and wraps whichever binding it inflates in RenraRexBindingHolder,
 * so the rest of the code reaches the same widgets through one set of fields. While the fragment
 * is started, a CallViewModel from the feature's listener drives the panel through the
 * RenraRexView setters; these force views gone in HIDDEN mode and do nothing once the view is
 * destroyed. The emergency button's context menu lists channel names, and a picked name is looked
 * up again before it is acted on.
 */
package app.renrarex

import android.animation.Animator
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.accounts.dialog.CompositeClickListener
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.beldarix.ClickDispatcher
import app.call.controls.CallViewModel
import app.covert.ui.ClickHandler
import app.dialogs.DialogClickListener
import app.dialogs.SwitchClickListener
import app.ralbevex.RalbeVexAdapter
import app.talnodex.DisplayPositionHolder.DisplayMode
import app.renrarex.RenraRexView.ButtonState
import app.talnodex.RenraRexFeature
import app.model2.isCrisisTeamMember
import app.util.MainThread
import app.context.FeatureHelper2
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentRenraRexBinding
import com.norvivex.flex.legacy.databinding.FragmentRenraRexBottomBinding
import com.norvivex.flex.novatek.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ralbevex.RalbeVexModel

class RenraRexFragment : BaseFragment(), RenraRexView {

    /**
     * Holds the widgets of the current view hierarchy. It is null before onCreateView and after
     * onDestroyView, which is why every setter reaches the widgets through safe calls.
     */
    var views: RenraRexBindingHolder? = null

    /**
     * Assigned from the feature listener's bindView result while started. It is null when the
     * feature never emitted or had no btListener; the context menu then gets an empty list and
     * shows nothing.
     */
    var presenter: CallViewModel? = null

    // Accessor renamed on the JVM: the function of the same JVM name below keeps it.
    @set:JvmName("setDisplayPositionProperty")
    lateinit var displayPosition: DisplayMode

    /**
     * Sets the layout the next onCreateView inflates; it is kept in the arguments under the
     * key the parser reads.
     */
    fun setMode(mode: DisplayMode) {
        arguments = (arguments ?: Bundle()).apply { putString(DisplayMode::class.java.simpleName, mode.name) }
    }

    /**
     * Written when the context menu is built and read when an item is picked, so that selections
     * from menus this fragment did not fill go to the superclass.
     */
    var hasContextItems: Boolean = true

    /** Waits, while started, for the feature that gives the presenter. */
    private var featureWait: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onStart binds the presenter only after this runs, so the setters that read the lateinit
        // displayPosition find it set.
        displayPosition = parser.parse(arguments)

        // The four bottom modes get the bottom layout, with BOTTOM_EXCEPT_LANDSCAPE getting it
        // only when not in landscape; DEFAULT, HIDDEN and any other mode get the normal layout.
        // For example, BOTTOM_EXCEPT_LANDSCAPE on a device held in landscape inflates
        // FragmentRenraRexBinding.
        val binding = when (displayPosition) {
            DisplayMode.BOTTOM -> FragmentRenraRexBottomBinding.inflate(inflater, container, false)
            DisplayMode.BOTTOM_EXCEPT_LANDSCAPE -> {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    FragmentRenraRexBinding.inflate(inflater, container, false)
                else
                    FragmentRenraRexBottomBinding.inflate(inflater, container, false)
            }
            DisplayMode.BOTTOM_SMALL_PADDING -> FragmentRenraRexBottomBinding.inflate(inflater, container, false)
            DisplayMode.BOTTOM_NO_PADDING -> FragmentRenraRexBottomBinding.inflate(inflater, container, false)
            else -> FragmentRenraRexBinding.inflate(inflater, container, false)
        }

        views = RenraRexBindingHolder(binding)
        return views?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that setters called between onDestroyView and a new onCreateView
        // become no-ops instead of touching the detached widgets.
        views = null
    }

    override fun onStart() {
        super.onStart()

        // The presenter is only set while the fragment is started; onStop detaches before super so
        // callbacks stop before the fragment stops. Sign-in may enable the feature after the main
        // screen started, so the presenter is set once it is enabled.
        featureWait = FeatureHelper2(RenraRexFeature::class.java).observeFeatures()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ presenter = it.btListener?.bindView(this) }, { SilentCrashHandler(it) })
    }

    override fun onStop() {
        // Disposing first stops a late feature emission from calling bindView again after
        // unbindView below has run.
        featureWait?.dispose()
        FeatureHelper2(RenraRexFeature::class.java).useFeature {
            it.btListener?.unbindView()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vs = views ?: return

        vs.emergencyButton.setOnClickListener(ClickDispatcher(this, 2))
        vs.muteImage.setOnClickListener(SwitchClickListener(this, 3))
        vs.toggleAudioImage.setOnClickListener(DialogClickListener(this, 4))
        vs.videoRecButton.setOnClickListener(app.disclosure.ClickDispatcher(this, 7))
        // Registering the fragment routes this button's context menu to onCreateContextMenu, which
        // is the only view the menu code fills items for.
        vs.emergencyButton.setOnCreateContextMenuListener(this)

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The bottom layouts stack their buttons from the end, so the layout manager is reversed
        // for exactly the modes that inflate FragmentRenraRexBottomBinding in onCreateView.
        val verticalButtonListRecycler = displayPosition == DisplayMode.BOTTOM ||
                displayPosition == DisplayMode.BOTTOM_EXCEPT_LANDSCAPE && !isLandscape ||
                displayPosition == DisplayMode.BOTTOM_SMALL_PADDING ||
                displayPosition == DisplayMode.BOTTOM_NO_PADDING
        vs.buttonsRecycler.let {
            // The third argument is reverseLayout, so bottom modes lay items out from the end
            // while the normal layout keeps the natural order.
            it.layoutManager = LinearLayoutManager(
                it.context,
                RecyclerView.VERTICAL,
                verticalButtonListRecycler
            )
        }

        // Only this mode adjusts the spacer view. Its bottom margin becomes chat_send_panel_height
        // in pixels, truncated by toInt (56.7 becomes 56), and the other three margins are kept.
        // The change is skipped when there is no context or the params are not ConstraintLayout
        // params.
        if (displayPosition == DisplayMode.BOTTOM_SMALL_PADDING) {
            val padding = context?.resources?.getDimension(R.dimen.chat_send_panel_height)?.toInt()
            val smallPaddingParams = vs.smallPadding.layoutParams
            if (padding != null && smallPaddingParams is ConstraintLayout.LayoutParams) {
                smallPaddingParams.setMargins(
                    smallPaddingParams.leftMargin,
                    smallPaddingParams.topMargin,
                    smallPaddingParams.rightMargin,
                    padding
                )
            }
        }

        vs.moreButton.setOnClickListener(ClickHandler(this, 4))
        vs.btButton.setOnClickListener(CompositeClickListener(this, 6))
    }

    override fun onCreateContextMenu(menu: ContextMenu, view: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Three outcomes are possible. A user who is not a crisis team member gets the disabled
        // message and an empty list. A member gets the names of emergency channels they can enter,
        // with the no-channels message when there are none. A null presenter silently gives an
        // empty list.
        val list = presenter?.let { model ->
            if (!model.repository.currentUser.isCrisisTeamMember) {
                model.indexEvents.onNext(R.string.t_receive_emergency_disabled)
                emptyList<String?>()
            } else {
                // Names of the emergency channels the current user may join
                val names = ArrayList<String?>()
                model.koinContext.getTasks()
                    ?.filter { channel ->
                        channel.emergency && channel.canEnter(model.repository.currentUser) && channel.name != null
                    }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { channels -> names.addAll(channels.map { channel -> channel.name }) }
                if (names.isEmpty()) {
                    model.indexEvents.onNext(R.string.t_no_emergency_channels_available)
                }
                names
            }
        } ?: emptyList()

        // Items are added only for the emergency button and only when there is at least one name.
        // Each item uses group NONE, its list index as id and the name as title, so two names give
        // ids 0 and 1. menu.clear drops anything added earlier, and super runs in every case.
        hasContextItems = view == views?.emergencyButton && list.isNotEmpty()
        if (hasContextItems) {
            menu.clear()
            list.forEachIndexed { index, s ->
                menu.add(Menu.NONE, index, Menu.NONE, s)
            }
        }
        super.onCreateContextMenu(menu, view, menuInfo)
    }

    /** The system hands the picked menu item here; the emergency button's channels are joined in [onContextMenuItemSelected]. */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Returns true to consume the item whenever this fragment filled the menu.
        if (!hasContextItems) return super.onContextItemSelected(item)
        onContextMenuItemSelected(item)
        return true
    }

    /**
     * Matches by title, not by id, against a fresh channel list and checks canEnter again, since
     * the list may have changed since the menu was built. With duplicate names the first channel
     * wins. A missing or no longer enterable channel emits t_unable_to_join_channel. Only group
     * NONE is handled, which is the group onCreateContextMenu uses.
     */
    override fun onContextMenuItemSelected(item: MenuItem) {
        if (item.groupId == Menu.NONE) {
            presenter?.let { model ->
                val title = item.title.toString()
                val joined = model.koinContext.getTasks()
                    ?.firstOrNull { channel -> channel.name == title }
                    ?.takeIf { channel -> channel.canEnter(model.repository.currentUser) }
                    ?.let { channel ->
                        model.koinContext.setMaxRetries(channel.id)
                        Unit
                    }
                if (joined == null) {
                    model.indexEvents.onNext(R.string.t_unable_to_join_channel)
                }
            }
        }
    }

    override fun setMuteVisible(visible: Boolean) {
        // HIDDEN mode overrides the caller, so a true argument still leaves the button gone.
        views?.muteButton?.visibility = if (displayPosition == DisplayMode.HIDDEN || !visible) View.GONE else View.VISIBLE
    }

    override fun setMuteButton(enabled: Boolean) {
        AutoTagLogger.debug { "setMuteButton $enabled" }
        views?.muteButton?.let {
            // Level 1 marks enabled and 0 disabled. A level sent while the container is not
            // visible is not applied, so the image keeps its previous level.
            if (it.visibility == View.VISIBLE) {
                views?.muteImage?.setImageLevel(if (enabled) 1 else 0)
            }
        }
    }

    override fun setToggleAudioVisible(visible: Boolean) {
        views?.toggleAudioButton?.visibility = when {
            displayPosition == DisplayMode.HIDDEN -> View.GONE
            visible -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun setToggleAudioButton(enabled: Boolean) {
        AutoTagLogger.debug { "setToggleAudioButton $enabled" }
        views?.toggleAudioButton?.let {
            if (it.visibility == View.VISIBLE) {
                views?.toggleAudioImage?.setImageLevel(if (enabled) 1 else 0)
            }
        }
    }

    override fun setVideoRecVisible(visible: Boolean) {
        views?.videoRecButton?.visibility = if (displayPosition == DisplayMode.HIDDEN || !visible) View.GONE else View.VISIBLE
    }

    override fun setEmergencyVisible(visible: Boolean) {
        views?.emergencyButton?.visibility = when {
            displayPosition == DisplayMode.HIDDEN -> View.GONE
            visible -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun setBtState(btButtonState: ButtonState) {
        views?.btButton?.visibility = when {
            // The image level is taken from ButtonState.level and set only on the visible path,
            // before the visibility is assigned; a hidden state leaves the old level in place.
            displayPosition == DisplayMode.HIDDEN || btButtonState == ButtonState.HIDDEN -> View.GONE
            else -> {
                views?.btImage?.setImageLevel(btButtonState.level)
                View.VISIBLE
            }
        }
    }

    override fun setButtons(renraRex: List<RalbeVexModel>) {
        // An empty list hides both the more button and the list. A non-empty list installs a new
        // adapter on every call but leaves the list's visibility alone; showButtonList reveals it.
        if (renraRex.isEmpty()) {
            views?.moreButton?.visibility = View.GONE
            hideButtonList()
        } else {
            views?.buttonsRecycler?.let {
                it.adapter = RalbeVexAdapter(renraRex)
            }
            views?.moreButton?.visibility = View.VISIBLE
        }
    }

    override fun showButtonList() {
        // A missing adapter counts as zero items, so nothing is shown. Otherwise the list fades
        // from 0 to 1 over 250 ms. Setting noOpListener replaces any listener left by
        // hideButtonList, whose end or cancel callback would otherwise set the list gone after
        // this fade.
        views?.buttonsRecycler?.let { list: RecyclerView ->
            if (list.adapter?.itemCount ?: 0 > 0) {
                list.scheduleLayoutAnimation()
                list.alpha = 0f
                list.visibility = View.VISIBLE
                list.animate().alpha(1f)
                    .setDuration(250)
                    .setListener(noOpListener)
            }
        }

    }

    override fun hideButtonList() {
        views?.buttonsRecycler?.let { list: RecyclerView ->
            if (list.visibility != View.GONE) {
                list.animate().alpha(0f)
                    .setDuration(250)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            list.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            list.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            list.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animator) = Unit
                    })
                list.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike setMode, this replaces the whole arguments bundle with one that holds only the mode.
     * Fragment.setArguments throws IllegalStateException once the fragment's state is saved; that
     * case is logged with the device model and the arguments are left unchanged.
     */
    fun setDisplayPosition(displayPosition: DisplayMode) {
        try {
            val bundle = Bundle()
            bundle.putString(DisplayMode::class.java.simpleName, displayPosition.name)
            arguments = bundle
        } catch (e: IllegalStateException) {
            AutoTagLogger.warn { "setDisplayPosition err: $e device=${Build.MODEL}" }
        }
    }

    override fun runOnUiThread(action: Int) {
        // Hands the number, together with this fragment, to a ShowToastAction run on the main
        // thread, so callers may invoke this from any thread.
        MainThread.runOnMain(ShowToastAction(this, action))
    }

    /**
     * The two generated bindings have widgets with the same names but no shared type, so each
     * widget is copied once into a field here. The constructor rejects any other binding with
     * IllegalArgumentException. After that check exactly one of the two casts succeeds, so the !!
     * on the chosen branch cannot fail.
     */
    class RenraRexBindingHolder(private val binding: ViewBinding) {
        val root: View
        val emergencyButton: FrameLayout
        val videoRecButton: FrameLayout
        val muteButton: FrameLayout
        val muteImage: ImageView
        val toggleAudioButton: FrameLayout
        val toggleAudioImage: ImageView
        val btButton: FrameLayout
        val btImage: ImageView
        val moreButton: ImageView
        val buttonsRecycler: RecyclerView
        val smallPadding: View

        init {
            when (binding) {
                is FragmentRenraRexBinding,
                is FragmentRenraRexBottomBinding -> Unit
                else -> throw IllegalArgumentException("Not supported binding")
            }
            val isBottom = binding is FragmentRenraRexBottomBinding
            val bottom = binding as? FragmentRenraRexBottomBinding
            val normal = binding as? FragmentRenraRexBinding
            root = binding.root
            emergencyButton = if (isBottom) bottom!!.hotEmergencyButton else normal!!.hotEmergencyButton
            videoRecButton = if (isBottom) bottom!!.hotVideoRecButton else normal!!.hotVideoRecButton
            muteButton = if (isBottom) bottom!!.hotMuteButton else normal!!.hotMuteButton
            muteImage = if (isBottom) bottom!!.hotMuteImage else normal!!.hotMuteImage
            toggleAudioButton = if (isBottom) bottom!!.hotToggleAudioButton else normal!!.hotToggleAudioButton
            toggleAudioImage = if (isBottom) bottom!!.hotToggleAudioImage else normal!!.hotToggleAudioImage
            btButton = if (isBottom) bottom!!.hotBtButton else normal!!.hotBtButton
            btImage = if (isBottom) bottom!!.hotBtImage else normal!!.hotBtImage
            moreButton = if (isBottom) bottom!!.hotMoreButton else normal!!.hotMoreButton
            buttonsRecycler = if (isBottom) bottom!!.renraRexRecycler else normal!!.renraRexRecycler
            smallPadding = if (isBottom) bottom!!.smallPadding else normal!!.smallPadding
        }

        override fun toString(): String {
            return "RenraRexBindingAdapter($binding)"
        }
    }

    class DisplayPositionParser {

        /**
         * The mode is read as a string under the key DisplayMode, the enum's simple class name.
         * Missing arguments or a missing key give DEFAULT. A stored name that is not a constant
         * makes valueOf throw; the exception is passed to SilentCrashHandler and DEFAULT is
         * returned. For example, "BOTTOM" parses to BOTTOM.
         */
        fun parse(arguments: Bundle?): DisplayMode {
            return try {
                DisplayMode.valueOf(
                    arguments?.getString(
                        DisplayMode::class.java.simpleName,
                        DisplayMode.DEFAULT.name
                    )
                        ?: DisplayMode.DEFAULT.name
                )
            } catch (e: Exception) {
                SilentCrashHandler(e)
                DisplayMode.DEFAULT
            }
        }
    }

    companion object {
        /**
         * The parser holds no state, so one instance serves every fragment as well as modeOf.
         */
        val parser = DisplayPositionParser()

        /** The layout mode stored in the given arguments; DEFAULT when none is stored. */
        fun modeOf(arguments: Bundle?): DisplayMode = parser.parse(arguments)

        /**
         * Shared by every fade-in to overwrite the listener a previous hideButtonList set on the
         * same view.
         */
        private val noOpListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
        }
    }
}
