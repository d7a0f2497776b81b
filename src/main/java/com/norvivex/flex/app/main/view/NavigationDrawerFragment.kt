/*
 * Hosts the drawer's content: a menu list backed by the view model's adapter, a header with the
 * current channel and user name, and a profile role and status panel. The host activity calls
 * setUp once to attach the toggle and a slide listener; that listener feeds openState, binds this
 * fragment to the user profile presenter when the drawer opens and unbinds it on close. onResume
 * attaches the adapter, registers the user listener and subscribes to the view model's expanded
 * and selected streams, and onPause undoes the listener, presenter and adapter steps. Selection
 * changes go through the adapter's publishSelection, followed by notifyDataSetChanged.
 */
package com.norvivex.flex.app.main.view

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvivex.flex.legacy.databinding.FragmentNavigationDrawerBinding
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.drawer2.ClearSelectedItemLog
import app.drawer2.NavigationViewModel
import app.drawer2.ScrollNextLog
import app.drawer2.ScrollPrevLog
import app.drawer2.UpdateSelectionLog
import app.context.FeatureHelper2
import app.context.FeatureMenuItem
import app.format.NameFormatter
import app.analytics.AutoTagLogger
import app.profile.avatar.ProfileEventListener
import app.userprofile.model.OnlineStatus
import app.userprofile.model.ProfileItem
import app.userprofile.model.Role
import app.userprofile.model.Status2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import settings.Settings
import app.ui.support.equalsNovatekIgnoreCase
import app.ui.support.hide
import app.ui.support.hideKeyboard
import app.ui.support.show
import app.model2.UserEntry
import app.profile.NavigatingLog
import app.profile.UserProfileFeature
import app.profile.UserProfileInteractor
import app.provider.UserListener
import app.provider.UserManager
import app.util.IntentUtils
import app.util.MainThread
import app.util.ObservableLogger

class NavigationDrawerFragment : BaseFragment(), ProfileEventListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only between onCreateView and onDestroyView; callbacks that can arrive outside that span
     * check it for null, while lifecycle methods use !!.
     */
    private var binding: FragmentNavigationDrawerBinding? = null

    /**
     * Log tag passed to ObservableLogger for the selected-item stream.
     */
    private val tag = "NavigationDrawerFragment"

    // Accessor renamed on the JVM: the function of the same JVM name below keeps it.
    @get:JvmName("getViewModelProperty")
    private val viewModel: NavigationViewModel by lazy {
        // Scoped to this fragment and created on first access.
        ViewModelProvider(this).get(NavigationViewModel::class.java)
    }

    private val helper = NameFormatter()
    /**
     * One instance, so onPause unregisters the same object that onResume registered.
     */
    private val userListener = UserUpdateListener()

    var drawerView: View? = null
    var drawerLayout: DrawerLayout? = null

    /**
     * A PublishSubject keeps no last value, so a late subscriber sees nothing until the next slide
     * event.
     */
    private val drawerOpenRelay = PublishSubject.create<Boolean>()

    var drawerToggle: ActionBarDrawerToggle? = null

    fun getViewModel(): NavigationViewModel = viewModel

    /**
     * True while the drawer is slid out past 80% of its width, false otherwise.
     */
    val openState: Observable<Boolean>
        get() = drawerOpenRelay

    /**
     * Wires the drawer into the activity: the toggle on the toolbar opens and closes it, and the
     * drawer listener tracks its state. The drawer view is this fragment's container.
     */
    fun setUp(toolbar: Toolbar, layout: DrawerLayout) {
        // Looked up in the activity rather than passed in; isDrawerOpen and setDrawerOpen depend
        // on this lookup succeeding.
        drawerView = requireActivity().findViewById(R.id.navigation_drawer)
        drawerLayout = layout
        drawerToggle = ActionBarDrawerToggle(
            requireActivity(), layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        layout.addDrawerListener(drawerToggle!!)
        // Of the two listeners, only drawerListener is removed again, in onDestroyView.
        layout.addDrawerListener(drawerListener)
        // Posted to the layout's queue so the toggle indicator is synced after the current pass.
        layout.post { drawerToggle?.syncState() }
    }

    /**
     * Binds only if the drawer is open at call time, so calling it from onResume rebinds a drawer
     * left open; with no presenter nothing happens.
     */
    fun dispatchDrawerOpened() {
        if(isDrawerOpen()) {
            FeatureHelper2(UserProfileFeature::class.java).apply {
                useFeature { userProfileFeature ->
                    val interactor =
                        userProfileFeature.interactor as UserProfileInteractor
                    interactor.userProfilePresenter?.let {
                        it.bind(this@NavigationDrawerFragment)
                    }
                }
            }
        }
    }

    fun selectPrevious() {
        viewModel.items.let { items ->
            AutoTagLogger.debug(ScrollPrevLog(items))
            // The value is passed on as is: from position 0 this publishes -1, the same value
            // setSelectedAction uses to clear the selection.
            items.publishSelection(items.selectedPosition - 1)
            items.notifyDataSetChanged()
        }
    }

    fun selectNext() {
        viewModel.items.let { items ->
            AutoTagLogger.debug(ScrollNextLog(items))
            // From the last row this publishes one past the end; any range handling is left to
            // publishSelection.
            items.publishSelection(items.selectedPosition + 1)
            items.notifyDataSetChanged()
        }
    }

    private val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            // Emits on every slide step, so equal values repeat; for example, an offset of 0.5
            // emits false and 0.85 emits true.
            drawerOpenRelay.onNext(slideOffset > 0.8f)
        }

        override fun onDrawerOpened(drawerView: View) {
            dispatchDrawerOpened()
            activity?.hideKeyboard(false)
            // Rebinds the rows so the list shows the current selection when it opens.
            viewModel.items.notifyDataSetChanged()
        }

        override fun onDrawerClosed(drawerView: View) {
            // Mirrors dispatchDrawerOpened, so profile updates stop reaching this fragment while
            // the drawer is closed.
            FeatureHelper2(UserProfileFeature::class.java).useFeature { userProfileFeature ->
                (userProfileFeature.interactor as UserProfileInteractor).let { interactor ->
                    interactor.userProfilePresenter?.let {
                        it.unbind(this@NavigationDrawerFragment)
                    }
                }
            }
        }

        override fun onDrawerStateChanged(newState: Int) {

        }
    }

    /**
     * Only current-user changes matter here; the header update is posted to the main thread before
     * it touches views.
     */
    inner class UserUpdateListener : UserListener {
        override fun onListUpdated() {
            //no op
        }

        override fun onUserAdd(user: UserEntry) {
            //no op
        }

        override fun onUserRemove(user: UserEntry) {
            //no op
        }

        override fun onUserUpdate(user: UserEntry) {
            //no op
        }

        override fun onCurrentUserUpdate() {
            MainThread.runOnMain {
                updateUserName()
            }
        }
    }

    /**
     * With no role (the empty role, or a role without a name), it shows the generic profile title
     * with the OnlineStatus text and colour. Otherwise it shows the role name and renders the
     * status separately.
     */
    override fun onDataChanged(selectedRole: Role, selectedStatus: Status2) {
        if (binding == null) return
        if (selectedRole == ProfileItem.emptyRole || selectedRole.name == null) {
            binding?.run {
                tvProfileRole.hide()
                profileRoleLabel.setText(R.string.nav_drawer_userprofile_title)
                tvProfileStatus.setText(OnlineStatus.titleResId)
                tvProfileStatus.show()
                ivProfileIcon.setInnerColorInt(OnlineStatus.color)
                ivProfileIcon.setOutlineWidth(0f)
                ivProfileIcon.show()
            }
        } else {
            binding?.run {
                profileRoleLabel.setText(R.string.userprofile_role_title)
                tvProfileRole.setText(selectedRole.name)
                tvProfileRole.show()
                // An empty status hides both the status text and the icon.
                if (selectedStatus == ProfileItem.emptyStatus) {
                    tvProfileStatus.hide()
                    ivProfileIcon.hide()
                } else {
                    if (selectedStatus.name != null) {
                        tvProfileStatus.show()
                        tvProfileStatus.setText(selectedStatus.name)
                    } else if (selectedStatus.titleResId == OnlineStatus.titleResId) {
                        tvProfileStatus.setText(selectedStatus.titleResId)
                        tvProfileStatus.show()
                    } else {
                        tvProfileStatus.hide()
                    }
                    // A colour of 0 means no icon.
                    if (selectedStatus.color != 0) {
                        ivProfileIcon.show()
                        ivProfileIcon.setInnerColorInt(selectedStatus.color)
                        ivProfileIcon.setOutlineWidth(0f)
                    } else {
                        ivProfileIcon.hide()
                    }
                }
            }
        }
    }

    // Sends the navigating action to the current profile updater.
    object ActionInvoker : Function1<UserProfileFeature, Unit> {
        /**
         * Builds the action from goToProfileAction with currentUserId and dispatches it; without a
         * presenter, only the log entry is written.
         */
        override fun invoke(feature: UserProfileFeature) {
            (feature.interactor as UserProfileInteractor).let { interactor ->
                AutoTagLogger.debug(NavigatingLog)
                interactor.userProfilePresenter?.let {
                    it.dispatch(interactor.goToProfileAction.invoke(interactor.currentUserId))
                }
            }
        }
    }

    /**
     * Does nothing until setUp has set both drawerView and drawerLayout. onResume drives it from
     * expandedSubject.
     */
    fun setDrawerOpen(open: Boolean) {
        if (open) drawerView?.let { drawerView -> drawerLayout?.openDrawer(drawerView) }
        else drawerView?.let { drawerView -> drawerLayout?.closeDrawer(drawerView) }
    }

    /**
     * Header text takes the form "<current channel name> : <user name>". Skipped when no view is
     * present.
     */
    fun updateUserName() {
        if(binding == null) {
            return
        }
        // Reads currentUser afresh on each call, so callers only need to invoke this after a
        // change.
        val user = AppComponentHolder.getModule(UserManager::class.java).currentUser
        val name = helper.format(user.currentChannel).text + " : " + user.name
        binding?.headerText?.text = name
    }

    /**
     * A null item clears the selection with -1 and resets the view model's currentItem; a non-null
     * item selects its adapter index and leaves currentItem as it was.
     */
    fun setSelectedAction(featureMenuItem: FeatureMenuItem?) {
        AutoTagLogger.debug {
            "updateSelectedAction " +
                featureMenuItem?.let { "title=" + resources.getString(it.title) + ", " } +
                "action=" + featureMenuItem
        }

        viewModel.apply {
            AutoTagLogger.debug(UpdateSelectionLog(featureMenuItem))
            if (featureMenuItem == null) {
                viewModel.items.let { drawerAdapter ->
                    AutoTagLogger.debug(ClearSelectedItemLog(drawerAdapter))
                    drawerAdapter.publishSelection(-1)
                    drawerAdapter.notifyDataSetChanged()
                    currentItem = null
                }
            } else {
                items.let { drawerAdapter ->
                    val position = drawerAdapter.indexOf(featureMenuItem)
                    drawerAdapter.publishSelection(position)
                }
            }
            // Runs in both branches, so the null branch refreshes the list twice.
            items.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the root itself.
        binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false)
        // Needed so onOptionsItemSelected receives the home button for the drawer toggle.
        setHasOptionsMenu(true)

        val applicationContext = requireActivity().applicationContext
        // Low-density devices use EXTRA_LARGE and ignore the stored setting.
        val fontSize = if(IntentUtils.isLowDensity(applicationContext)) {
            Settings.FontSize.EXTRA_LARGE
        } else {
            com.norvivex.flex.SettingsStore(applicationContext).getFontSize()
        }

        // Used as an expression without else, so every FontSize value must be listed here.
        val scale = when(fontSize) {
            Settings.FontSize.NORMAL -> 1f
            Settings.FontSize.LARGE -> 1.2f
            Settings.FontSize.EXTRA_LARGE -> 1.5f
            Settings.FontSize.EXTREME -> 2f
        }

        // Header size is 14sp scaled by the font setting. For example, LARGE gives 16.8sp and EXTREME
        // gives 28sp.
        binding!!.headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * scale)
        // The logo is replaced only when one of these checks matches; otherwise the layout's image
        // stays.
        if (equalsNovatekIgnoreCase(101)) {
            binding!!.topLogoImage.setImageResource(R.drawable.company_logo_aina_white)
        } else if (equalsNovatekIgnoreCase(163)) {
            binding!!.topLogoImage.setImageResource(R.drawable.company_logo_ptt100_white)
        }
        binding!!.let { binding ->
            binding.accountSwitchButton.visibility = if ( com.norvivex.flex.SettingsStore(applicationContext).getAccounts().size < 2  )
                View.GONE else View.VISIBLE
            binding.accountSwitchButton.setOnClickListener(
                MainViewClickListener(this, 1))
        }

        // Sets the no-profile state before any presenter data arrives.
        onDataChanged(ProfileItem.emptyRole, ProfileItem.emptyStatus)

        binding!!.profileStatusLayout.setOnClickListener(NavigationClickListener.INSTANCE)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only drawerListener is detached. Clearing binding after this makes later profile or user
        // callbacks return early.
        drawerLayout?.let {
            it.removeDrawerListener(drawerListener)
        }
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle handles the home button first. drawerToggle is set in setUp, so setUp must
        // run before any menu item arrives.
        if (drawerToggle!!.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Undoes what onResume set up. Detaching the adapter lets onResume attach it again together
     * with a new layout manager.
     */
    override fun onPause() {
        AppComponentHolder.unregister(userListener)
        FeatureHelper2(UserProfileFeature::class.java).useFeature { userProfileFeature ->
            (userProfileFeature.interactor as UserProfileInteractor).let { interactor ->
                interactor.userProfilePresenter?.let {
                    it.unbind(this@NavigationDrawerFragment)
                }
            }
        }
        binding!!.drawerList.adapter = null

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppComponentHolder.register(userListener)
        viewModel.items.let {
            val context = requireContext()
            binding!!.drawerList.layoutManager = LinearLayoutManager(context)
            binding!!.drawerList.adapter = it
            // Drives the drawer open or closed from the view model.
            subscribeTo(viewModel.expandedSubject) {
                setDrawerOpen(it!!)
            }
            // Forwards each selected item to the activity's view model. The cast requires the host
            // to be MainDrawerActivity.
            subscribeTo(
                viewModel.selectedSubject
                    .compose(ObservableLogger.LogTags(tag, "onResume"))
            ) {
                (activity as MainDrawerActivity).viewModel.handleAction(it!!, true)
            }

            // Both are refreshed here because onPause unregistered the user listener and unbound
            // the presenter, so changes made while paused were missed.
            updateUserName()
            dispatchDrawerOpened()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Like onOptionsItemSelected, this needs setUp to have run first.
        drawerToggle!!.onConfigurationChanged(newConfig)
    }

    /**
     * Acts only when the host is a NavigationHost: it performs the action with false and closes
     * every drawer.
     */
    override fun onError(action: FeatureMenuItem) {
        val activity = activity
        if (activity is NavigationHost) {
            activity.performAction(action, false)
            drawerLayout?.closeDrawers()
        }
    }

    /**
     * False before setUp. After setUp it needs drawerView to have been found.
     */
    fun isDrawerOpen(): Boolean = drawerLayout != null && drawerLayout!!.isDrawerOpen(drawerView!!)

}
