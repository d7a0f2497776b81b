/*
 * Hosts the main screen: a toolbar with the channel name and a state icon, a content frame, a
 * push-to-talk panel, an optional bottom navigation panel, and either a navigation drawer on
 * phones or a side panel on tablets. Requests to open a screen arrive as start intents, broadcasts
 * or menu items, and each reaches MainViewModel through performAction. The navigationState stream
 * that onCreate subscribes to then swaps the fragment in the content frame. Intents sent as the
 * open-feature broadcast are finished only after that swap, through pendingLaunchArgs and
 * checkLaunchArgs. onResume closes the screen when NorvivexService is not running, recreates it
 * when the toolbar size changed, and applies the lock task state kept in the companion flags.
 */
package com.norvivex.flex.app.main.view

import com.norvivex.flex.app.main.IFragmentPopper
import alerts.EventListener
import alerts.WarningBanner
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.call.log.FeatureContract
import app.channels.ui2.TabletSideFragment
import app.chat2.ChatFeature
import app.config.flags.ConfigStore
import app.context.ActivityBridge
import app.context.BaseView
import app.context.FeatureController
import app.context.FeatureHelper2
import app.context.FeatureMenuItem
import app.context.NavScreen
import app.context.Refreshable
import app.covert.ui.PttFragment
import app.covert.ui.ScreenWakeFragment
import app.covert.ui.TextSource
import app.drawer2.MainDrawerState
import app.drawer2.MainViewModel
import app.fileio.ConnectionStatus
import app.lwp.settings.LwpSettingsFragment
import app.ptt.DpadKeyHandler
import app.ptt3.KirisunKeyReceiver
import app.renrarex.RenraRexFragment
import app.solvenia.LoneWorkerPresenter
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.hideKeyboard
import app.ui.support.show
import app.ui.support.isServiceRunning
import app.ui.support.modelContains
import app.ui.support.modelMatchesAny
import app.ui.support.registerReceiverCompat
import app.userlist.UserListFeature
import app.userlist2.ReceiverListFragment
import app.pelletia.CallbackAdapter
import app.util.IntentUtils
import calrovel.CalroVelFeature
import channel.ChannelListController
import com.norvivex.flex.app.permissions.PermissionsActivity
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl
import com.norvivex.flex.features.video_recorder.VideoRecorderCameraFragment
import com.norvivex.flex.features.video_recorder.VideoRecorderFeature
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import core.EmptyContentFragment
import features.mytassta.MyTasstaFeature
import history.HistoryFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import kiosk.LockTaskController
import knox.KnoxDeviceAdminReceiver
import knox.KnoxSupport
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import settings.Settings
import app.di.AppComponentHolder
import app.provider.UserManager
import java.util.concurrent.TimeUnit

/**
 * Screens reach the activity through the ActivityBridge, TextSource.Callback2, IFragmentPopper and
 * EventListener calls, which become view model calls, toolbar changes or fragment transactions
 * here; binding is only usable after onCreate has run.
 */
class MainDrawerActivity : PermissionsActivity(), IMainDrawer, ActivityBridge, TextSource.Callback2, IFragmentPopper, EventListener {

    /**
     * Holds state shared by every instance in the process, so a recreated activity sees the values
     * its predecessor left.
     */
    companion object {
        /** Request code of the location permission a screen asks for through [permissionCallback]. */
        private const val LOCATION_PERMISSION_REQUEST = 7
        /**
         * Last lock state applied by checkAndChangeLockState; each resume compares it with the
         * wanted state, so start or stop of lock task runs only on a change and not on every
         * resume.
         */
        var lockTaskActive = false

        /**
         * Read by checkAndChangeLockState: while true, no lock is applied even when the settings
         * forbid leaving the app. Volatile, so a write from another thread is seen on the main
         * thread.
         */
        @Volatile
        var isUnlocked = false

        /**
         * Starts true, becomes false in onCreate and true again at the end of onDestroy.
         */
        var isActivityDestroyed = true

        /**
         * Every action listed here has its own branch in MainBroadcastReceiver.onReceive; an
         * action added here without a branch is received and ignored.
         */
        val ACTIONS = arrayOf(
            "com.norvivex.flex.app.TOGGLE_MAIN_MENU",
            "com.norvivex.flex.app.OPEN_MAIN_MENU",
            "com.norvivex.flex.app.CLOSE_MAIN_MENU",
            "com.norvivex.flex.app.CLEAR_BACK_STACK",
            "com.norvivex.flex.app.OPEN_MYTASSTA",
            "com.norvivex.flex.app.OPEN_USER_LIST",
            "com.norvivex.flex.app.OPEN_HISTORY_LIST",
            "main_drawer_activity_open_feature"
        )

        /**
         * Built on first use and then shared by all instances; onCreate registers the receiver
         * with it.
         */
        val intentFilter: IntentFilter by lazy {
            IntentFilter().apply {
                ACTIONS.forEach { addAction(it) }
            }
        }

        /**
         * Opens the feature's own screen with the intent's extras added to its arguments.
         */
        fun handleLaunchFeature(intent: Intent, activity: MainDrawerActivity, feature: NavScreen) {
            // Nothing happens when the feature has no navEntry. Intent extras overwrite
            // destination arguments with the same key, and the item is then opened with false as
            // performAction's second flag.
            feature.navEntry?.let { item ->
                intent.extras?.let { item.destination?.arguments?.putAll(it) }
                activity.performAction(item, false)
            }
        }
    }

    /**
     * Saved in onPause and put back in onResume; null until the first pause, so the first resume
     * keeps the window's own mode.
     */
    private var softInputMode: Int? = null

    /**
     * Set once in onCreate to the tablet or phone layout; navigationState and setToolbarVisible
     * check isInitialized because they can be called before that.
     */
    internal lateinit var binding: MainActivityBindingWrapper

    /**
     * Set through addHandler; onBackPressed asks it first whether the open screen is at its root.
     */
    private var backPressHandler: Refreshable? = null

    /**
     * Registered on the application context in onCreate and unregistered in onDestroy, so it lives
     * exactly as long as this activity.
     */
    private lateinit var broadcastReceiver: MainBroadcastReceiver

    /**
     * Created on first need in checkAndChangeLockState, and only on the path where the app is
     * device owner on API 28 or later.
     */
    private var lockTaskController: LockTaskController? = null

    /**
     * Only found on phones; on tablets it stays null, so every drawer call through it does nothing
     * and isDrawerOpen reports false.
     */
    private var navigationDrawer: NavigationDrawerFragment? = null

    /**
     * The title source whose text is shown as the channel name; setCallback unhooks the old one
     * before hooking the new one.
     */
    private var currentTitleSource: TextSource? = null

    /**
     * True from the end of onResume until onPause; onBackPressed and openFeatureIfResumed do
     * nothing while it is false, and isActive reports it.
     */
    private var isInForeground = false

    internal lateinit var channelNameTextView: TextView

    /**
     * Its image level follows the state number from the view model, and it is hidden while that
     * number is 0.
     */
    private lateinit var lwpStateImageView: ImageView

    /** True while the licence error replaces the channel name in the toolbar. */
    var optionsMenuVisible = false

    /** The extra toolbar action of the current screen, if it set one. */
    private var recorder: FeatureMenuItem? = null

    /**
     * A feature opened by the open-feature broadcast, waiting for its screen to appear;
     * checkLaunchArgs runs its callback once and then clears it.
     */
    private var pendingLaunchArgs: LaunchArgs? = null

    /**
     * Cleared only by one model branch in onCreate; hasActionBar, setToolbarVisible and
     * drawerOpenState all check it.
     */
    private var toolbarEnabled = true

    /**
     * Obtained from ViewModelProvider with this activity as owner, so the same view model survives
     * recreation on configuration change.
     */
    val viewModel: MainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }

    val userManager: UserManager by lazy { AppComponentHolder.getModule(UserManager::class.java) }

    /**
     * Used by onCreate on tablets and by the receiver's portal action.
     */
    private val portalFeature = FeatureHelper2(MyTasstaFeature::class.java)
    private val userListFeature = FeatureHelper2(UserListFeature::class.java)
    private val callHistoryFeature = FeatureHelper2(HistoryFeature::class.java)

    /** Opens the lone worker settings when the toolbar's lone worker icon is clicked. */
    val fragmentRelay = FeatureHelper2(LoneWorkerPresenter::class.java)

    /**
     * Disposed as a whole in onDestroy; with RxJava, anything added to a disposed
     * CompositeDisposable is disposed immediately.
     */
    internal val disposables = CompositeDisposable()

    /**
     * The size the toolbar was built with; onResume compares it with resolveToolbarSize and
     * recreates the activity when they differ.
     */
    private var toolbarSize = Settings.FontSize.NORMAL

    /**
     * Read only in onActivityResult, for the licence key.
     */
    private val configStore by lazy {
        featureAvailabilityStore()
    }

    /**
     * Decides the layout binding, side panel or drawer, PTT handling and which features
     * performAction lets through.
     */
    private val isTablet by lazy { app.device.DeviceUtils.isTablet(this) }

    /**
     * Matches the pending class name against the fragment name of the state's current destination.
     * Example: pending "X" with state "Y" keeps it for a later state; the next state naming "X"
     * runs onOpened and clears it. Two nulls also match, so a feature without a navEntry is
     * handled at the first state that has no current action.
     */
    private fun checkLaunchArgs(state: MainDrawerState) {
        AutoTagLogger.info {
            "checkLaunchArgs: action=$pendingLaunchArgs, clazz=${state.currentAction?.destination?.fragmentName} "
        }
        val launchArgs = pendingLaunchArgs
        if (launchArgs != null) {
            val className = state.currentAction?.destination?.fragmentName
            val consumed = if (launchArgs.className == className) {
                launchArgs.onOpened()
                true
            } else {
                false
            }
            if (consumed) {
                pendingLaunchArgs = null
            }
        }
    }

    /**
     * Reached only from checkIntent with an intent carrying the "feature" extra, so its extras are
     * present. The extras are merged into the destination arguments before the action is handed to
     * the view model.
     */
    private fun openFeatureFromIntent(intent: Intent, feature: NavScreen) {
        AutoTagLogger.debug(FeatureActionLog(feature))
        feature.navEntry?.destination?.arguments?.putAll(intent.extras)
        feature.navEntry?.let {
            performAction(it, false)
        }
        // Dropped after the open request, so another checkIntent on the same Intent object finds
        // no feature to open again.
        intent.removeExtra("feature")
        // The broadcast path waits because the screen change goes through the view model and the
        // 20 ms debounced state stream; handleIntent runs from checkLaunchArgs once the
        // destination's fragment is the current one.
        if (intent.action == "main_drawer_activity_open_feature") {
            val className = feature.navEntry?.destination?.fragmentName
            pendingLaunchArgs = LaunchArgs(className) { handleIntent(intent, this, feature) }
        } else {
            // Started directly (notifications name the feature in the start intent): no screen
            // change to wait for, the feature takes the intent now.
            handleIntent(intent, this, feature)
        }
        // A video recorder intent whose "stop" extra is true marks the recorder as stopped; a
        // false or missing extra leaves it alone.
        if (feature is VideoRecorderFeature) {
            AutoTagLogger.debug { "video recorder intent $intent" }
            if (intent.hasExtra("stop") && intent.getBooleanExtra("stop", false)) {
                VideoRecorderCameraFragment.setStopped(true)
            }
        }
    }

    /**
     * Handles the extras of a start intent or an open-feature broadcast. A null intent is logged
     * as an empty one and has no further effect.
     */
    fun checkIntent(intent: Intent?) {
        AutoTagLogger.debug(RetranslateLog(intent ?: Intent()))
        if (intent != null) {
            // The keyguard flag is added once and the extra removed, so a repeated check of the
            // same intent does not add it again.
            intent.takeIf { it.hasExtra("release_keyguard") }?.let { keyguardIntent ->
                if (keyguardIntent.getBooleanExtra("release_keyguard", false)) {
                    keyguardIntent.removeExtra("release_keyguard")
                    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                }
            }
        }

        if (intent != null && intent.hasExtra("feature")) {
            // The extra is taken as a fully qualified class name.
            val featureName = intent.getStringExtra("feature") ?: ""

            var featureClass: Class<out NavScreen>? = null
            // A name that loads no class, or a class that is not a NavScreen, leaves featureClass
            // null; both failures are dropped without a log.
            try {
                featureClass = Class.forName(featureName).asSubclass(NavScreen::class.java)
            } catch (cce: ClassCastException) {
            } catch (cnf: ClassNotFoundException) {
            }
            if (featureClass != null) {
                // A NavScreen class is opened through FeatureHelper2; the BaseView lookup below
                // runs only when this one found no class.
                FeatureHelper2(featureClass).useFeature {
                    openFeatureFromIntent(intent, it)
                }
            }

            if (featureClass == null) {
                var moduleClass: Class<out BaseView>? = null
                try {
                    // Same loading as above, but the class must be a BaseView; a name matching
                    // neither type opens nothing.
                    moduleClass = Class.forName(featureName).asSubclass(BaseView::class.java)
                } catch (cce: ClassCastException) {
                } catch (cnf: ClassNotFoundException) {
                }
                if (moduleClass != null) {
                    @Suppress("UNCHECKED_CAST")
                    val controller = get<FeatureController<*>> { featureInstance(moduleClass) } as FeatureController<NavScreen>
                    controller.useFeature {
                        openFeatureFromIntent(intent, it)
                    }
                }
            }
        }
    }

    /**
     * Low-density screens get EXTRA_LARGE unless the model contains the listed string; every other
     * device uses the size from settings. onCreate and onResume both call it, so a setting change
     * is caught on the next resume.
     */
    fun resolveToolbarSize(): Settings.FontSize =
        if (IntentUtils.isLowDensity(this) && !modelContains("IS440")) Settings.FontSize.EXTRA_LARGE
        else settings().getFontSize()

    /**
     * Order matters: binding and the toolbar views must be set before checkIntent and the
     * subscriptions, since those update views that exist only after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.verbose { "onCreate" }
        super.onCreate(savedInstanceState)

        if (isTablet) {
            // On a tablet without the portal feature the service is told to log out and the app
            // restarts; the rest of onCreate still runs, since finish only takes effect later.
            if (!portalFeature.getFeatureService().isFeatureEnabled(MyTasstaFeature::class.java)) {
                val intent = Intent(this, NorvivexService::class.java).apply {
                    action = "tasstaclient.action.LOGOUT"
                }

                IntentUtils.startServiceSafely(this, intent)
                restartApp(true)
            }

            disposables += portalFeature.observeStates().subscribe(CallbackAdapter(this, 0))
        }

        isActivityDestroyed = false

        // The tablet binding has no drawer layout, which is why drawerLayout is nullable below.
        binding = if (isTablet) {
            MainActivityBindingTablet(layoutInflater)
        } else {
            MainActivityBindingDefault(layoutInflater)
        }

        setContentView(binding.root)

        val toolbar = binding.toolbar

        // On phones the up button is shown; navigationDrawer.setUp is given this toolbar further
        // down.
        setSupportActionBar(toolbar)
        if (isTablet) {
            window?.statusBarColor = getColorCompat(R.color.backgroundTablet)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Empty title so the toolbar shows only the custom view with the channel name.
        supportActionBar?.setTitle("")

        toolbarSize = resolveToolbarSize()

        // Ordinals run from NORMAL up to EXTREME
        val (toolbarHeight, channelTextSize) = when (toolbarSize.ordinal) {
            // Ordinal 0 pairs -2 with 0f, which keeps the layout's text size; ordinals 1 to 3 give
            // 40/24, 60/40 and 80/48; any other ordinal throws NoWhenBranchMatchedException.
            0 -> -2 to 0f
            1 -> 40 to 24f
            2 -> 60 to 40f
            3 -> 80 to 48f
            else -> throw NoWhenBranchMatchedException()
        }

        // Converts dp to pixels with rounding: 40 at density 2.0 gives 40 × 2.0 + 0.5 = 80.5,
        // truncated to 80. The result is the only argument of the custom view's
        // ActionBar.LayoutParams.
        val toolbarHeightDp = (toolbarHeight * resources.displayMetrics.density + 0.5f).toInt()

        val layoutParams = ActionBar.LayoutParams(toolbarHeightDp)
        val customNav = LayoutInflater.from(this).inflate(R.layout.view_custom_toolbar, null)
        // The !! makes onCreate fail at once if the toolbar layout lacks this view.
        customNav.findViewById<TextView>(R.id.channelName)!!.also {
            channelNameTextView = it
            // A size of 0f, from ordinal 0, leaves the text size set in the layout.
            if (channelTextSize > 0f) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, channelTextSize)
            }
        }
        customNav.findViewById<ImageView>(R.id.lwpImageState)!!.also {
            lwpStateImageView = it
            it.setOnClickListener(ScreenClickListener(0, this))
        }
        supportActionBar?.setCustomView(customNav, layoutParams)
        supportActionBar?.setDisplayShowCustomEnabled(true)

        if (!isTablet) {
            // The cast is not nullable, so the phone layout must contain this drawer fragment.
            navigationDrawer = supportFragmentManager.findFragmentById(R.id.navigation_drawer) as NavigationDrawerFragment
        }

        // Found by tag after recreation so only one screen-wake fragment exists; a new one is
        // built through the fragment factory only when none is found, and it is added without a
        // view.
        var wakeLockFragment = supportFragmentManager.findFragmentByTag("power_wake_lock_fragment")
        if (wakeLockFragment?.isAdded != true) {
            if (wakeLockFragment == null) {
                wakeLockFragment = supportFragmentManager.fragmentFactory.instantiate(
                    ScreenWakeFragment::class.java.classLoader!!,
                    ScreenWakeFragment::class.java.name
                )
            }
            supportFragmentManager.beginTransaction()
                .add(wakeLockFragment, "power_wake_lock_fragment")
                .commit()
        }

        binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener {
        }
        // The side fragment is reused by tag, so recreation does not stack a second instance;
        // commitAllowingStateLoss lets this run even after state has been saved.
        if (isTablet) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.frameLayoutTabletSideFragment,
                (supportFragmentManager.findFragmentByTag("TabletSideFragment") as? TabletSideFragment)
                    ?: TabletSideFragment(),
                "TabletSideFragment"
            )
            transaction.commitAllowingStateLoss()
        } else {
            // Skipped when the layout has no drawer.
            binding.drawerLayout?.let { layout ->
                navigationDrawer?.setUp(binding.toolbar, layout)
            }
        }

        // Runs after the layout exists, so opening a feature from the start intent can already
        // update views.
        checkIntent(intent)

        // Errors are only logged and end the subscription, so the icon stops following the state
        // after a failure.
        disposables += viewModel.lwpState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    updateLwpState(it)
                },
                {
                    AutoTagLogger.error { "lwp state: ${it.message}" }
                }
            )
        // The view model re-emits one mutated state object, so a copy is compared each time.
        disposables += viewModel.navigationState.debounce(20L, TimeUnit.MILLISECONDS)
            .map { it.copy() }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                val emptyFragment = Fragment.instantiate(this, EmptyContentFragment::class.java.name, null)
                // The labelled run lets the no-action case leave early: the finally still
                // refreshes the state icon, but hideKeyboard is skipped, while the drawer
                // selection after the block is always updated.
                run showContent@{
                    try {
                        val action = state.currentAction
                        // No current action puts the empty fragment in the content frame; commit
                        // throws IllegalStateException once state is saved, and the retry accepts
                        // losing the change on restore.
                        if (action == null) {
                            val transaction = supportFragmentManager.beginTransaction()
                            transaction.replace(R.id.frmContent, emptyFragment, null)
                            try {
                                transaction.commit()
                            } catch (e: IllegalStateException) {
                                transaction.commitAllowingStateLoss()
                            }
                            if (!isTablet) {
                                // The fragment is always an EmptyContentFragment, so the first
                                // argument is false and the phone PTT panel is removed.
                                showPtt(emptyFragment !is EmptyContentFragment, false)
                            }
                            checkLaunchArgs(state)
                            // Without a destination the keyboard is left alone
                            return@showContent
                        }

                        // An action without a destination changes no fragment; only the keyboard,
                        // the state icon and the drawer selection are updated.
                        val destination = action.destination
                        if (destination != null) {
                            val transaction = supportFragmentManager.beginTransaction()
                            // A destination's first flag (initial) hides the PTT panel, as the task and emergency
                            // forms set it; the lists (channels, chats, users) set only the second.
                            val sidePtt = false
                            // PTT is shown on phones only for non-initial destinations on screens
                            // that are not low density; sidePtt is false, so landscape shows it in
                            // the side frame and portrait in the bottom frame.
                            if (!isTablet) {
                                if (!IntentUtils.isLowDensity(this) && !destination.isInitial) {
                                    showPtt(true, sidePtt)
                                } else {
                                    showPtt(false, sidePtt)
                                }
                            }
                            // A fragment already added under the destination's name is reused. If
                            // its arguments are null, nothing is replaced and an empty transaction
                            // is committed.
                            val existing = supportFragmentManager.findFragmentByTag(destination.fragmentName)
                            if (existing != null && existing.isAdded) {
                                if (existing.isAdded && existing.arguments != null) {
                                    val currentArgs = existing.requireArguments()
                                    val requestedArgs = destination.arguments
                                    val currentKeys = currentArgs.keySet()
                                    // The fragment is only replaced when its arguments differ
                                    @Suppress("DEPRECATION")
                                    val sameArgs = currentKeys.containsAll(requestedArgs.keySet()) &&
                                        currentKeys.all { currentArgs.get(it) == requestedArgs.get(it) }
                                    if (!sameArgs) {
                                        val fragment = Fragment.instantiate(
                                            this, destination.fragmentName, destination.arguments
                                        )
                                        transaction.replace(R.id.frmContent, fragment, destination.fragmentName)
                                    }
                                }
                            } else {
                                val fragment = Fragment.instantiate(
                                    this, destination.fragmentName, destination.arguments
                                )
                                transaction.replace(R.id.frmContent, fragment, destination.fragmentName)
                            }
                            // Same fallback as for the empty screen, with the error logged first.
                            try {
                                transaction.commit()
                            } catch (e: IllegalStateException) {
                                AutoTagLogger.debug(CommitErrorMessage(e))
                                transaction.commitAllowingStateLoss()
                            }
                            binding.contentLayout.invalidate()
                            AutoTagLogger.debug(SetStateFocusMessage)
                            // Focus goes to the toolbar after each content change, so key
                            // navigation starts there.
                            binding.toolbar.requestFocus()
                            // Runs after the commit, so a pending intent reaches the feature only
                            // once its fragment has been placed.
                            checkLaunchArgs(state)
                        }
                    } catch (e: IllegalStateException) {
                    } finally {
                        refreshLwpState()
                    }
                    hideKeyboard(false)
                }
                // Runs for every state, including states without an action, so the drawer always
                // marks the shown screen.
                navigationDrawer?.setSelectedAction(state.currentAction)
            }

        broadcastReceiver = MainBroadcastReceiver()
        // Registered on the application context with the shared filter; onDestroy unregisters it
        // from the same context.
        applicationContext.registerReceiverCompat(broadcastReceiver, intentFilter)

        val isKirisun = KirisunKeyReceiver.isSupported
        // The toolbar takes focus in touch mode so hardware key events start from a focused view.
        if (isKirisun) {
            binding.toolbar.isFocusableInTouchMode = true
            binding.toolbar.requestFocusFromTouch()
        }

        if (!isTablet) {
            // The !! requires the view model to have set featureEnabled before onCreate reads it;
            // this is checked only once, at creation.
            if (viewModel.featureEnabled.value!!) {
                disposables.add(
                    viewModel.displayModeChanges
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ mode ->
                            val renraRex = supportFragmentManager.findFragmentByTag(
                                RenraRexFragment::class.java.name
                            ) as? RenraRexFragment
                            // If the fragment is added and its mode differs, setMode is followed
                            // by detach and attach, which rebuilds its views with the new mode; an
                            // equal mode does nothing.
                            if (renraRex != null && renraRex.isAdded) {
                                if (RenraRexFragment.modeOf(renraRex.arguments) != mode) {
                                    renraRex.setMode(mode)
                                    supportFragmentManager.beginTransaction().detach(renraRex).commitAllowingStateLoss()
                                    supportFragmentManager.beginTransaction().attach(renraRex).commitAllowingStateLoss()
                                }
                            } else {
                                // A fragment found but not added is reused; otherwise a new one is
                                // created with the mode before being put in its frame.
                                val transaction = supportFragmentManager.beginTransaction()
                                transaction.replace(
                                    R.id.frmRenraRex,
                                    renraRex ?: RenraRexFragment().apply {
                                        setMode(mode)
                                    },
                                    RenraRexFragment::class.java.name
                                )
                                transaction.commitAllowingStateLoss()
                            }
                        }, {
                            AutoTagLogger.error { "hot buttons: ${it.message}" }
                        })
                )
            }
        }

        when {
            // Only the first matching branch runs, so a device on the D-pad list never reaches the
            // KirisunKeyReceiver, Knox or toolbar branches.
            modelMatchesAny(*DpadKeyHandler.supportedModels) -> {
                val toolbarView = binding.toolbar
                AutoTagLogger.debug(MainMenuFocusLog(toolbarView))
                if (toolbarView.focusedChild != null) {
                    toolbarView.clearChildFocus(toolbarView.focusedChild)
                }
                // Only the first image button child loses focusability; the loop stops there.
                for (i in 0 until toolbarView.childCount) {
                    val child = toolbarView.getChildAt(i)
                    if (child != null && child is AppCompatImageButton) {
                        AutoTagLogger.debug(FocusDisableLogMessage(child))
                        child.isFocusable = false
                        break
                    }
                }
            }
            isKirisun -> {
                val fragment = supportFragmentManager.fragments.firstOrNull()
                // The drawer selection is republished only when the first fragment in the manager
                // is the drawer fragment.
                if (fragment != null && fragment is NavigationDrawerFragment) {
                    val items = fragment.getViewModel().items
                    AutoTagLogger.debug { "focus drawer item ${items.selectedPosition}" }
                    items.publishSelection(items.selectedPosition)
                    items.notifyDataSetChanged()
                }
            }
            KnoxSupport.isAvailable() -> {
                // Asks the user to make the app a device admin; the answer comes back to
                // onActivityResult as request 8.
                val intent = Intent("android.app.action.ADD_DEVICE_ADMIN")
                intent.putExtra(
                    "android.app.extra.DEVICE_ADMIN",
                    ComponentName(this, KnoxDeviceAdminReceiver::class.java)
                )
                startActivityForResult(intent, 8)
            }
            modelContains("PNC360S") -> {
                AutoTagLogger.debug(DisableActionBarLog)
                // The toolbar is hidden and hasActionBar reports false; setToolbarVisible and
                // drawerOpenState stop changing or reporting it from then on.
                toolbarEnabled = false
                supportActionBar?.hide()
            }
        }
        updateBottomNavigation()
    }

    /**
     * Called from onCreate and onResume, so a changed preference takes effect the next time the
     * screen returns.
     */
    fun updateBottomNavigation() {
        val appSettings = settings()
        val defaultVisible = isTablet
        // The preference defaults to shown on tablets and hidden on phones.
        if (appSettings.prefs.getBoolean("bottom_navigation_panel", defaultVisible)) {
            binding.botNavPanel.show()

            val transaction = supportFragmentManager.beginTransaction()
            // The existing fragment is reused by tag, so repeated calls do not create new
            // instances.
            transaction.replace(
                R.id.frmBotNavPanel,
                (supportFragmentManager.findFragmentByTag("BottomNavigationFragment") as? BottomNavigationFragment)
                    ?: BottomNavigationFragment(),
                "BottomNavigationFragment"
            )
            transaction.commitAllowingStateLoss()
        } else {
            binding.botNavPanel.let {
                it.hide()

                (supportFragmentManager.findFragmentByTag("BottomNavigationFragment") as? BottomNavigationFragment)?.apply {
                    // Removed only if added, so hiding twice runs no empty transaction.
                    if (this.isAdded) {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.remove(this)
                        transaction.commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Starts the app again from its launch screen in a new task and closes this screen.
     */
    fun restartApp(liveForEver: Boolean) {
        // The launch intent clears the current task; when the package has none, the screen is only
        // finished.
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        finish()
    }

    /**
     * With the drawer open it is closed. Otherwise only the user list screen reacts: it goes back
     * in the view model, and if there is nothing to go back to, default back handling runs.
     */
    fun handleClearBackStack() {
        if (navigationDrawer?.isDrawerOpen() == true) {
            navigationDrawer?.setDrawerOpen(false)
        } else {
            // The !! requires the navigation state to have a value.
            val className = viewModel.navigationState.value!!.currentAction?.destination?.fragmentName
            if (className == ReceiverListFragment::class.java.name && !viewModel.navigateBack()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Only the bottom frame's PTT fragment is removed before placing the new one; a fragment in
     * the side frame is replaced, never removed.
     */
    fun showPtt(show: Boolean, side: Boolean) {
        val orientation = resources.configuration.orientation
        val sidePttView = findViewById<FrameLayout>(R.id.frmSidePttFragment)
        val pttFragment = supportFragmentManager.findFragmentById(R.id.frmPttFragment)
        // Example: landscape with show true puts a mode 0 PTT in the side frame; landscape with
        // only side true makes the side frame visible and adds nothing. Every other case hides the
        // side frame and, if show is true, puts a mode 1 PTT in the bottom frame.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && (side || show)) {
            sidePttView?.visibility = View.VISIBLE
            val transaction = supportFragmentManager.beginTransaction()
            if (pttFragment != null) {
                transaction.remove(pttFragment)
            }
            val args = Bundle().apply { putInt("mode", 0) }
            if (show) {
                transaction.replace(
                    R.id.frmSidePttFragment,
                    Fragment.instantiate(this, PttFragment::class.java.name, args),
                    null
                )
            }
            transaction.commitAllowingStateLoss()
            return
        }
        sidePttView?.visibility = View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        if (pttFragment != null) {
            transaction.remove(pttFragment)
        }
        val args = Bundle().apply { putInt("mode", 1) }
        if (show) {
            transaction.replace(
                R.id.frmPttFragment,
                Fragment.instantiate(this, PttFragment::class.java.name, args),
                null
            )
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Request 8 is the device admin request from onCreate; every other code goes to the view
     * model's result handler when one is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AutoTagLogger.debug { "onActivityResult requestCode=$requestCode" }
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8) {
            val licenseKey = configStore.getValueOrNull("slk") ?: ""
            AutoTagLogger.debug { "device admin result=$resultCode" }
            if (KnoxSupport.isAvailable()) {
                val alreadyActivated =
                    resultCode == 0 && settings().prefs.getBoolean("slk=$licenseKey", false)
                AutoTagLogger.debug { "knox license already activated=$alreadyActivated" }
                // No key means no activation. Activation failures are reported through
                // SilentCrashHandler instead of reaching the user.
                if (licenseKey.isNotEmpty() && !alreadyActivated) {
                    try {
                        KnoxEnterpriseLicenseManager.getInstance(this).activateLicense(licenseKey)
                    } catch (e: Exception) {
                        SilentCrashHandler(e)
                    }
                }
            }
        } else if (viewModel.activityResultHandler != null) {
            // For every request other than 12534 the returned data is dropped and an intent
            // carrying the view model's uri is passed instead.
            val result = if (requestCode != 12534) Intent().setData(viewModel.uri) else data
            viewModel.activityResultHandler!!.onActivityResult(this, requestCode, resultCode, result)
        }
    }

    /**
     * super.onResume is called on each early exit too, since an activity must always call through.
     */
    override fun onResume() {
        AutoTagLogger.verbose(OnResumeMessage)
        softInputMode?.let {
            window.setSoftInputMode(it)
        }

        // Without the service the screen just closes.
        val running = isServiceRunning(NorvivexService::class.java)

        AutoTagLogger.debug(ServiceRunningLog(running))
        if (!running) {
            super.onResume()
            finish()
            return
        } else if (toolbarSize != resolveToolbarSize()) {
            super.onResume()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                startActivity(Intent(this, MainDrawerActivity::class.java))
                finish()
            }, 50L)
            return
        }

        // The drawer is synced only when the state stream already holds a value.
        if (viewModel.navigationState.hasValue()) {
            navigationDrawer?.setSelectedAction(viewModel.navigationState.value!!.currentAction)
        }

        updateBottomNavigation()

        // CONNECTING sets splitter level 2 with no progress; SYNCHRONIZING shows the progress bar
        // and ONLINE hides it, both with level 1 on tablets and 0 on phones. Other statuses change
        // nothing.
        observe(viewModel.connectionStatus.distinctUntilChanged()) {
            when (it) {
                ConnectionStatus.CONNECTING -> {
                    binding.verticalSplitter.background?.level = 2
                    binding.splitterProgressBar.visibility = View.GONE
                }
                ConnectionStatus.SYNCHRONIZING -> {
                    binding.verticalSplitter.background?.level = if (isTablet) 1 else 0
                    binding.splitterProgressBar.visibility = View.VISIBLE
                }
                ConnectionStatus.ONLINE -> {
                    binding.verticalSplitter.background?.level = if (isTablet) 1 else 0
                    binding.splitterProgressBar.visibility = View.GONE
                }
                else -> {
                }
            }
        }

        FeatureHelper2(ChatFeature::class.java).useFeature(SubscribeLambda(this))

        // Applied before super.onResume, so the lock and fullscreen flags are set before the
        // screen is resumed.
        checkAndChangeLockState()

        super.onResume()

        isInForeground = true

        // A call that is still live is shown again through the feature matching its state machine;
        // started calls finish the session if that feature is disabled, and an unknown state
        // resets the presenter.
        val session = callSession()
        if (!session.isFinished()) {
            when (session.currentState()) {
                is EllaVelStateMachineImpl.SessionStarted -> {
                    FeatureHelper2(FeatureContract::class.java).useFeature { restoreCall(session, it) }
                        .whenDisabled(FinishSessionFirstLambda(session))
                }

                is EllaVelStateMachineImpl.SessionIncomingRinging,
                is EllaVelStateMachineImpl.SessionOutgoingCall,
                is EllaVelStateMachineImpl.SessionOutgoingRinging -> {
                    FeatureHelper2(FeatureContract::class.java).useFeature { restoreCall(session, it) }
                }

                is CalroVelStateMachineImpl.SessionStarted -> {
                    FeatureHelper2(CalroVelFeature::class.java).useFeature { restoreCall(session, it) }
                        .whenDisabled(FinishSessionSecondLambda(session))
                }

                is CalroVelStateMachineImpl.SessionIncomingRinging,
                is CalroVelStateMachineImpl.SessionOutgoingCall,
                is CalroVelStateMachineImpl.SessionOutgoingRinging -> {
                    FeatureHelper2(CalroVelFeature::class.java).useFeature { restoreCall(session, it) }
                }

                else -> {
                    AutoTagLogger.debug { "onResume unknown call state:" }
                    resetPresenter(session)
                }
            }
        }
    }

    /**
     * Keeps the app in lock task mode while the settings forbid leaving it, unless the lock was
     * lifted by PIN.
     */
    private fun checkAndChangeLockState() {
        // Example: kiosk mode on with isUnlocked false gives lock true; if lockTaskActive was
        // false, lock task starts and the flag becomes true, so the next resume does nothing but
        // set fullscreen.
        val sdkInt = Build.VERSION.SDK_INT
        val kioskModeEnabled = settings().isLockForbidden()
        val lock = !isUnlocked && kioskModeEnabled
        AutoTagLogger.debug(LockStateEnterLog(isUnlocked, lock, kioskModeEnabled))
        val policyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as android.app.admin.DevicePolicyManager
        // As device owner on API 28 or later, lock task goes through LockTaskController and only
        // on a change.
        if (policyManager.isDeviceOwnerApp(packageName) && sdkInt >= Build.VERSION_CODES.P) {
            if (lockTaskController == null) {
                lockTaskController = LockTaskController()
            }
            if (lockTaskActive != lock) {
                lockTaskController?.setLockTaskEnabled(this, lock)
                lockTaskActive = lock
            }
        } else if (lockTaskActive != lock) {
            // A failed start or stop is only logged and the flag is still updated, so it is not
            // retried on the next resume.
            try {
                if (lock) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    startLockTask()
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                    stopLockTask()
                }
            } catch (e: Exception) {
                AutoTagLogger.error { "checkAndChangeLockState Unable lock/unlock operation: ${e.message}" }
            }
            lockTaskActive = lock
        } else if (lock) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        // When locked on API 26 or later, the app takes music audio focus and plays the silence
        // clip; the player releases itself on completion, and a null player from create is
        // skipped.
        if (lock && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(
                AudioManager.OnAudioFocusChangeListener { },
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            val player = MediaPlayer.create(this, R.raw.silence)
            player?.setOnCompletionListener { it.release() }
            player?.start()
        }
        AutoTagLogger.debug(LockStateExitLog(isUnlocked, lock, kioskModeEnabled))
    }

    override fun onStart() {
        AutoTagLogger.verbose(OnStartMessage)
        super.onStart()

        // The "redundant" preference is cleared each time the screen starts.
        settings().prefs.edit().putBoolean("redundant", false).apply()
        Logger2.warn("ReconnectLoop", "updateGui MainDrawerActivity onStart")

        // Only states passing logoutOnly reach the callback, which restarts the app.
        observe(viewModel.connectionState.subscribeOn(Schedulers.io()).filter(::logoutOnly)) {
            Logger2.warn("ReconnectLoop", "updateGui MainDrawerActivity onCreate")
            restartApp(false)
        }
    }

    override fun onPause() {
        AutoTagLogger.verbose(OnPauseMessage)

        // The window's mode is saved and replaced with ADJUST_NOTHING while the screen is paused;
        // onResume puts the saved mode back.
        softInputMode = window.attributes.softInputMode
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        isInForeground = false
        super.onPause()
    }

    override fun onStop() {
        AutoTagLogger.verbose { "onStop" }
        super.onStop()
    }

    fun refreshLwpState() {
        // The !! requires the state stream to hold a value; the content subscription calls this
        // after each state.
        updateLwpState(viewModel.lwpState.value!!)
    }

    fun updateLwpState(lwpState: Int) {
        lwpStateImageView.setImageLevel(lwpState)

        // State 0 hides the icon unless a visible LwpSettingsFragment is open, so it stays
        // reachable while those settings are shown.
        if (lwpState == 0) {
            val settingsShown = supportFragmentManager.fragments
                .filter { it is LwpSettingsFragment && it.isVisible }
                .map { true }
                .firstOrNull()
            if (settingsShown != true) {
                lwpStateImageView.visibility = View.GONE
                return
            }
        }

        lwpStateImageView.visibility = View.VISIBLE
    }

    override fun hasActionBar(): Boolean {
        return toolbarEnabled
    }

    /**
     * Both methods return the same navigation stream.
     */
    override fun observeTabs(): Observable<MainDrawerState> = viewModel.navigationState

    override fun getActionsSource(): Observable<MainDrawerState> = viewModel.navigationState

    fun openFeatureIfResumed(action: FeatureMenuItem?) {
        // Ignored while the screen is in the background or when the item is null.
        if (isInForeground && action != null) {
            performAction(action, false)
        }
    }

    override fun setDrawerLocked(locked: Boolean) {
        // Does nothing on tablets, which have no drawer layout.
        binding.drawerLayout?.setDrawerLockMode(
            if (locked) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED
        )
    }

    /**
     * Opens the screen of the menu item; with clearBackStack the screens opened before it are
     * forgotten.
     */
    override fun performAction(menuItem: FeatureMenuItem, bl: Boolean) {
        // On tablets, items for UserListFeature and ChannelListController never reach the view
        // model; every item on phones does.
        if (isTablet) {
            // These features are shown in the tablet side panel instead
            if (!listOf<Class<*>>(UserListFeature::class.java, ChannelListController::class.java)
                    .contains(menuItem.featureClass)
            ) {
                viewModel.handleAction(menuItem, bl)
            }
        } else {
            viewModel.handleAction(menuItem, bl)
        }
    }

    override val navigationState: WarningBanner?
        get() = if (::binding.isInitialized) WarningBanner(binding.warningText, binding.warningFrame) else null

    override val isBackEnabled: Boolean
        get() = !settings().isShortcutsBlockBack()

    override fun observeLoading(): Observable<Boolean> = viewModel.loadingFlag

    override fun setCallback(callback: TextSource?) {
        // The old source loses its callback before the new one gets it, so only one source updates
        // the title. Null unhooks the old source but leaves the shown text; a new source pushes
        // its text at once. onCreateOptionsMenu repeats this call to refresh the title.
        AutoTagLogger.debug { logOnTitleChange(callback) }
        currentTitleSource?.setCallback(null)
        currentTitleSource = callback
        callback?.setCallback(this)
        if (callback != null) {
            accept(callback.text)
        }
    }

    override fun accept(text: String?) {
        // Posted to the UI thread, since sources may call from other threads; null shows as empty
        // text.
        runOnUiThread(ChannelNameUpdater(this, text ?: ""))
    }

    override fun isActive(): Boolean = isInForeground

    override fun addHandler(handler: Refreshable?) {
        // Replaces any earlier handler; null clears it.
        backPressHandler = handler
    }

    override fun setRecorder(recorder: FeatureMenuItem?) {
        // Stores the item, opens its screen at once and rebuilds the options menu.
        this.recorder = recorder
        recorder?.let { performAction(it, false) }
        invalidateOptionsMenu()
    }

    fun setToolbarVisible(value: Boolean) {
        // INVISIBLE keeps the toolbar's space in the layout. Before onCreate, or with the toolbar
        // disabled, only a warning is logged.
        if (::binding.isInitialized && toolbarEnabled) {
            binding.toolbar.visibility = if (value) View.VISIBLE else View.INVISIBLE
        } else {
            AutoTagLogger.warn { toolbarBindingMessage() }
        }
    }

    /** A feature screen whose feature is switched off (FeatureHelper2.subscribeDisablePop) is popped. */
    override fun onUpdate() = popFragment()

    override fun popFragment() {
        // Pops the manager's back stack only when it has entries; popping after state is saved
        // throws IllegalStateException, which is printed and dropped.
        try {
            supportFragmentManager.apply {
                if (backStackEntryCount != 0) {
                    AutoTagLogger.debug { "popFragment result=${popBackStackImmediate()}" }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun isDrawerOpen(): Boolean {
        // Always false on tablets, where there is no drawer.
        return navigationDrawer?.isDrawerOpen() == true
    }

    /** True while the drawer is slid out; null when the toolbar is disabled. */
    fun drawerOpenState(): Observable<Boolean>? {
        // Also null on tablets, which have no drawer fragment.
        return if (toolbarEnabled) navigationDrawer?.openState else null
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back presses while not in the foreground are ignored. The drawer comes first, then the
        // screen's own handler, then the view model, and only then default back handling.
        AutoTagLogger.debug(OnBackPressedLabel)
        if (!isInForeground) {
            return
        }

        if (navigationDrawer?.isDrawerOpen() == true) navigationDrawer?.setDrawerOpen(false)
        else if (backPressHandler?.isReady() == false) {
            // The open screen is below its root: it goes up one level itself.
            backPressHandler?.refresh()
        } else if (!viewModel.navigateBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Reattaches the current title source so the channel name is refreshed when the menu is
        // rebuilt.
        setCallback(currentTitleSource)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        AutoTagLogger.verbose { "onDestroy" }
        // Subscriptions end before the base onDestroy; unregistering a receiver that is not
        // registered throws, which is dropped.
        disposables.dispose()
        super.onDestroy()
        isActivityDestroyed = true
        try {
            applicationContext.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.info { "onKeyDown code=$keyCode keyEvent=$event " }

        // Events are tagged here before default handling; key down is always passed on.
        if (KirisunKeyReceiver.isSupported) {
            catchKirisunKeyDownEvents(event)
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val isKirisun = KirisunKeyReceiver.isSupported
        AutoTagLogger.info { "onKeyUp code=$keyCode keyEvent=$event isKirisun=$isKirisun" }

        // A key up consumed by the key routing stops here; otherwise default handling runs.
        if (isKirisun && catchKirisunKeyUpEvents(event)) return true

        return super.onKeyUp(keyCode, event)
    }

    private fun catchKirisunKeyDownEvents(event: KeyEvent) {
        AutoTagLogger.info { "catchKirisunKeyDownEvents event=$event" }
        // Only the last fragment is checked; the source is set only while the user list is on top
        // and the drawer is closed.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment != null && fragment is ReceiverListFragment && !isDrawerOpen()) {
            event.source = 204
        }
    }

    /**
     * Returns true when the event was consumed. With the drawer open, keys move through the drawer
     * items; otherwise keys drive the user list on top.
     */
    private fun catchKirisunKeyUpEvents(event: KeyEvent): Boolean {
        AutoTagLogger.info { "catchKirisunKeyUpEvents event=$event" }

        // Hardware keys navigate the open drawer
        if (isDrawerOpen()) {
            // If the first fragment is not the drawer fragment, the key is not consumed.
            val fragment = supportFragmentManager.fragments.firstOrNull() as? NavigationDrawerFragment
                ?: return false
            // Each direction needs both its key code and its listed scan code; a key matching none
            // falls through, and since the drawer is open the user list part is skipped and false
            // is returned.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && (event.scanCode == 105 || event.scanCode == 63)) {
                val items = fragment.getViewModel().items
                AutoTagLogger.debug { "activate drawer item ${items.selectedPosition}" }
                // The selection is sent only if its index lies within the list; the key is
                // consumed either way.
                if (items.selectedPosition in 0 until items.size) {
                    fragment.getViewModel().selectedSubject.onNext(items[items.selectedPosition])
                }
                return true
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.scanCode == 103) {
                fragment.selectPrevious()
                return true
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.scanCode == 108) {
                fragment.selectNext()
                return true
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.scanCode == 68) {
                fragment.selectPrevious()
                return true
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.scanCode == 67) {
                fragment.selectNext()
                return true
            }
        }

        // Hardware keys drive the dial pad of the user list
        val fragment = supportFragmentManager.fragments.lastOrNull()
        var isHandled = false
        // Only the last fragment is checked, and only while the drawer is closed.
        if (fragment != null && fragment is ReceiverListFragment && !isDrawerOpen()) {
            event.source = 204
            val keyCode = event.keyCode
            AutoTagLogger.debug(tag = ReceiverListFragment.TAG) { "onKey keyCode=$keyCode event=$event" }
            // Keys are handled only on key up and on API 23 or later.
            if (event.action == KeyEvent.ACTION_UP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isHandled = when (event.keyCode) {
                    261 -> {
                        fragment.confirmSelection(false)
                        true
                    }
                    KeyEvent.KEYCODE_0 -> {
                        fragment.appendDigit('0')
                        true
                    }
                    KeyEvent.KEYCODE_1 -> {
                        fragment.appendDigit('1')
                        true
                    }
                    KeyEvent.KEYCODE_2 -> {
                        fragment.appendDigit('2')
                        true
                    }
                    KeyEvent.KEYCODE_3 -> {
                        fragment.appendDigit('3')
                        true
                    }
                    KeyEvent.KEYCODE_4 -> {
                        fragment.appendDigit('4')
                        true
                    }
                    KeyEvent.KEYCODE_5 -> {
                        fragment.appendDigit('5')
                        true
                    }
                    KeyEvent.KEYCODE_6 -> {
                        fragment.appendDigit('6')
                        true
                    }
                    KeyEvent.KEYCODE_7 -> {
                        fragment.appendDigit('7')
                        true
                    }
                    KeyEvent.KEYCODE_8 -> {
                        fragment.appendDigit('8')
                        true
                    }
                    KeyEvent.KEYCODE_9 -> {
                        fragment.appendDigit('9')
                        true
                    }
                    KeyEvent.KEYCODE_STAR -> {
                        // Removes the last digit of the search query
                        if (fragment.searchQuery.isNotEmpty()) {
                            val query = fragment.searchQuery
                            query.deleteCharAt(query.length - 1)
                            fragment.binding!!.searchView.setQuery(fragment.searchQuery.toString(), true)
                            val model = fragment.viewModel
                            model.onChanged?.invoke()
                            model.stateManager.filter.filter(fragment.searchQuery.toString())
                        }
                        true
                    }
                    KeyEvent.KEYCODE_POUND -> {
                        fragment.confirmSelection(true)
                        true
                    }
                    // Each direction is consumed only with its scan code; other scan codes fall
                    // back to default handling.
                    KeyEvent.KEYCODE_DPAD_UP -> if (event.scanCode == 68) {
                        fragment.selectPrevious()
                        true
                    } else false
                    KeyEvent.KEYCODE_DPAD_DOWN -> if (event.scanCode == 67) {
                        fragment.selectNext()
                        true
                    } else false
                    KeyEvent.KEYCODE_DPAD_LEFT -> if (event.scanCode == 103) {
                        fragment.selectPrevious()
                        true
                    } else false
                    KeyEvent.KEYCODE_DPAD_RIGHT -> if (event.scanCode == 108) {
                        fragment.selectNext()
                        true
                    } else false
                    // Center confirms without a scan code check.
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        fragment.confirmSelection(false)
                        true
                    }
                    else -> false
                }
            }
        }

        AutoTagLogger.info { "catchKirisunKeyEvents isHandled=$isHandled" }
        return isHandled
    }

    /**
     * Inner class, so each branch acts on this activity instance; every action in ACTIONS has a
     * branch here.
     */
    inner class MainBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AutoTagLogger.debug { "onReceive action=${IntentUtils.intentToString(intent)}" }

            when (intent.action) {
                "com.norvivex.flex.app.OPEN_USER_LIST" -> {
                    AutoTagLogger.debug { "openUserList" }
                    userListFeature.useFeature(DrawerActionForwarderC(this@MainDrawerActivity))
                }
                "com.norvivex.flex.app.OPEN_HISTORY_LIST" -> {
                    AutoTagLogger.debug { "openMissedCallHistory" }
                    callHistoryFeature.useFeature(DrawerActionForwarder(this@MainDrawerActivity))
                }
                "com.norvivex.flex.app.TOGGLE_MAIN_MENU" -> {
                    AutoTagLogger.debug { "toggleNavigationDrawerFragment" }
                    val isOpen = isDrawerOpen()
                    navigationDrawer?.setDrawerOpen(!isOpen)
                }
                "com.norvivex.flex.app.OPEN_MYTASSTA" -> {
                    AutoTagLogger.debug { "openMyPortal" }
                    portalFeature.useFeature(DrawerActionForwarderB(this@MainDrawerActivity))
                }
                "main_drawer_activity_open_feature" -> {
                    // Opens the named feature; checkIntent stores the rest of the intent in
                    // pendingLaunchArgs until the screen shows.
                    checkIntent(intent)
                }
                "com.norvivex.flex.app.CLOSE_MAIN_MENU" -> {
                    AutoTagLogger.debug { "closeNavigationDrawerFragment" }
                    if (isDrawerOpen()) {
                        navigationDrawer?.setDrawerOpen(false)
                    }
                }
                "com.norvivex.flex.app.OPEN_MAIN_MENU" -> {
                    AutoTagLogger.debug { "openNavigationDrawerFragment" }
                    if (!isDrawerOpen()) {
                        navigationDrawer?.setDrawerOpen(true)
                    }
                }
                "com.norvivex.flex.app.CLEAR_BACK_STACK" -> {
                    // Same handling as the clear back stack method: close the drawer, or go back
                    // from the user list.
                    handleClearBackStack()
                }
            }
        }
    }

    /** Set by a screen that needs the location permission; asking starts when it is set. */
    override var permissionCallback: ActivityBridge.PermissionCallback? = null
        set(value) {
            // Setting a non-null callback requests fine location at once; the answer arrives in
            // onRequestPermissionsResult.
            field = value
            if (value != null) {
                androidx.core.app.ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST)
            }
        }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are left to the base class.
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // No callback means the answer is dropped.
            val callback = permissionCallback ?: return
            // Granted only when results exist and every one is granted; an empty result array, as
            // when the request is interrupted, counts as denied.
            if (grantResults.isNotEmpty() && grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }) callback.onGranted() else callback.onDenied()
        }
    }
}
