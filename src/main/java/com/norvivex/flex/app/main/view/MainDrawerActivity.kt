package com.norvivex.flex.app.main.view

import alerts.AlertFeature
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import badge.BadgeHost
import badge.DefaultTitleSource
import badge.ToolbarBadge
import callmachine.CallStateMachine
import calls.CallCoordinator
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager
import com.norvivex.flex.AppSettings
import com.norvivex.flex.AppState
import com.norvivex.flex.ClientController
import com.norvivex.flex.Flavors
import com.norvivex.flex.PackageUtils
import com.norvivex.flex.app.permissions.PermissionsActivity
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl
import com.norvivex.flex.features.video_recorder.VideoRecorderCameraFragment
import com.norvivex.flex.features.video_recorder.VideoRecorderFeature
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import app.config.flags.ConfigStore
import connection.ConnectionState
import core.EmptyContentFragment
import core.PowerWakeLockFragment
import app.covert.ui.PttFragment
import core.TitleSource
import devices.LargeToolbarDevices
import app.feature.resetpassword.AppScope
import app.feature.resetpassword.Scope
import display.DisplaySettings
import dpad.DpadDevices
import duplex.DuplexCallFeature
import feature.BackPressHandler
import feature.Feature
import feature.FeatureAction
import feature.FeatureHost
import feature.FeatureModule
import feature.FeatureRef
import feature.FeatureResolver
import feature.FeatureScopes
import groupcall.GroupCallStateMachine
import groupcalls.GroupCallFeature
import groups.GroupListFeature
import history.CallHistoryFeature
import home.HomeFeature
import app.renrarex.RenraRexFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kiosk.LockTaskController
import kirisun.KirisunDevice
import knox.KnoxDeviceAdminReceiver
import knox.KnoxSupport
import launch.LaunchFeature
import lockscreen.LockScreenFeature
import logging.ErrorReport
import logging.Logger
import logging.TaggedLog
import lwp.LwpIndicatorFragment
import app.drawer2.MainViewModel
import mainui.NavigationState
import notifications.NotificationRegistrar
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import phone.PhoneCallStateMachine
import phonecall.PhoneCallFeature
import platform.Platform
import portal.PortalFeature
import prefs.AppPreferences
import ptv.PtvCallFeature
import screens.ScreenRegistry
import sip.SipCallStateMachine
import sipcall.SipCallFeature
import start.LaunchArgs
import start.StartActivity
import app.channels.ui2.TabletSideFragment
import userlist.UserListFragment
import app.userlist.UserListFeature
import util.ContextUtils
import app.ui.support.DeviceModel
import util.Keyboard
import util.ScreenConfig
import util.Views
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable

class MainDrawerActivity : PermissionsActivity(), MainNavigationHost, FeatureHost, TitleSource.Listener,
    BadgeHost, ToolbarHost {

    companion object {
        var isLockTaskActive = false

        @Volatile
        var isUnlocked = false

        var isActivityDestroyed = true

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

        val intentFilter: IntentFilter by lazy {
            IntentFilter().apply {
                ACTIONS.forEach { addAction(it) }
            }
        }
    }

    private var softInputMode: Int? = null

    lateinit var binding: MainActivityBindingWrapper

    private var backPressHandler: BackPressHandler? = null

    private lateinit var broadcastReceiver: MainBroadcastReceiver

    private var lockTaskController: LockTaskController? = null

    private var navigationDrawer: NavigationDrawerFragment? = null

    private var currentTitleSource: TitleSource? = null

    private var isInForeground = false

    private var toolbarBadge: ToolbarBadge? = null

    private lateinit var channelNameTextView: TextView

    private lateinit var lwpStateImageView: ImageView

    var hasMenu = false

    private var pendingLaunchArgs: LaunchArgs? = null

    private var toolbarEnabled = true

    val viewModel: MainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }

    val clientController: ClientController by inject()

    private var defaultTitleSource = DefaultTitleSource()

    private val homeFeature = FeatureRef(HomeFeature::class.java)
    private val portalFeature = FeatureRef(PortalFeature::class.java)
    private val userListFeature = FeatureRef(UserListFeature::class.java)
    private val callHistoryFeature = FeatureRef(CallHistoryFeature::class.java)
    private val launchFeature = FeatureRef(LaunchFeature::class.java)

    private val disposables = CompositeDisposable()

    private var toolbarSize = DisplaySettings.ToolbarSize.NORMAL

    private val scope: Scope = AppScope.current!!

    private val callCoordinator by lazy {
        AppScope.current!!.get(CallCoordinator::class.java)
    }

    private val notificationRegistrar by lazy {
        AppScope.current!!.get(NotificationRegistrar::class.java)
    }

    private val callStateMachine by lazy {
        AppScope.current!!.get(CallStateMachine::class.java)
    }

    private val configStore by lazy {
        AppScope.current!!.get(ConfigStore::class.java)
    }

    private val screenRegistry by lazy {
        AppScope.current!!.get(ScreenRegistry::class.java)
    }

    private val isTablet = ScreenConfig.hasMinWidth(180)

    private fun checkLaunchArgs(state: NavigationState) {
        Logger.info {
            "checkLaunchArgs: action=$pendingLaunchArgs, clazz=${state.action?.destination()?.fragmentClassName()} "
        }
        val launchArgs = pendingLaunchArgs
        if (launchArgs != null) {
            val className = state.action?.destination()?.fragmentClassName()
            val consumed = if (launchArgs.className != className) {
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

    private fun openFeatureFromIntent(intent: Intent, feature: Feature) {
        Logger.debug { "openFeature $feature" }
        feature.launchAction()?.destination()?.args?.putAll(intent.extras)
        feature.launchAction()?.let {
            openFeature(it, false)
        }
        intent.removeExtra("feature")
        if (intent.action == "main_drawer_activity_open_feature") {
            val className = feature.launchAction()?.destination()?.fragmentClassName()
            pendingLaunchArgs = LaunchArgs(className) { feature.handleIntent(intent) }
        }
        if (feature is VideoRecorderFeature) {
            Logger.debug { "video recorder intent $intent" }
            if (intent.hasExtra("stop") && intent.getBooleanExtra("stop", false)) {
                VideoRecorderCameraFragment.requestStop(true)
            }
        }
        if (feature is LockScreenFeature) {
            viewModel.navigationState.onNext(NavigationState())
        }
    }

    fun checkIntent(intent: Intent?) {
        TaggedLog.debug("MainDrawerActivity", "=>checkIntent $intent")
        if (intent != null) {
            intent.takeIf { it.hasExtra("release_keyguard") }?.let { keyguardIntent ->
                if (keyguardIntent.getBooleanExtra("release_keyguard", false)) {
                    FeatureRef(LockScreenFeature::class.java).ifAvailable {
                        it.releaseKeyguard()
                    }
                }
            }
        }

        if (intent != null) {
            intent.takeIf { it.hasExtra("c") }?.let {
                if (it.getBooleanExtra("c", false)) {
                    it.removeExtra("c")
                    FeatureRef(AlertFeature::class.java).ifAvailable { alert ->
                        alert.open()
                    }
                }
            }
        }

        if (intent != null && intent.hasExtra("feature")) {
            val featureName = intent.getStringExtra("feature") ?: ""

            var featureClass: Class<out Feature>? = null
            try {
                featureClass = Class.forName(featureName).asSubclass(Feature::class.java)
            } catch (cce: ClassCastException) {
            }
            if (featureClass != null) {
                FeatureRef(featureClass).ifAvailable {
                    openFeatureFromIntent(intent, it)
                }
            }

            if (featureClass == null) {
                var moduleClass: Class<out FeatureModule>? = null
                try {
                    moduleClass = Class.forName(featureName).asSubclass(FeatureModule::class.java)
                } catch (cce: ClassCastException) {
                }
                if (moduleClass != null) {
                    get<FeatureResolver> { parametersOf(moduleClass) }.ifAvailable {
                        openFeatureFromIntent(intent, it)
                    }
                }
            }
        }
    }

    fun resolveToolbarSize(): DisplaySettings.ToolbarSize =
        if (Platform.isBigDisplay(this) && !Platform.isDesktopMode(this) &&
            (!DeviceModel.matches(LargeToolbarDevices.MODELS) && !DeviceModel.isModel("IS440"))
        ) DisplaySettings.ToolbarSize.EXTRA_LARGE else settings().toolbarSize()

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.trace { "onCreate" }
        super.onCreate(savedInstanceState)

        if (isTablet) {
            if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(PortalFeature::class.java)) {
                val intent = Intent(this, NorvivexService::class.java).apply {
                    action = "tasstaclient.action.LOGOUT"
                }

                Platform.startServiceCompat(this, intent)
                restartApp(true)
            }

            autoDispose(portalFeature.onFeatureChanged { restartApp(true) })
        }

        settings().attach(this)
        isActivityDestroyed = false

        binding = if (ScreenConfig.hasMinWidth(180)) {
            MainActivityBindingTablet(layoutInflater)
        } else {
            MainActivityBindingDefault(layoutInflater)
        }

        setContentView(binding.root)

        toolbarBadge = ToolbarBadge(binding.badgeText(), binding.badgeContainer())
        val toolbar = binding.toolbar()

        setSupportActionBar(toolbar)
        if (isTablet) {
            window?.statusBarColor = ContextUtils.color(this, R.color.backgroundTablet)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        supportActionBar?.setTitle("")

        toolbarSize = resolveToolbarSize()

        // Ordinals run from NORMAL up to EXTRA_LARGE
        val (toolbarHeight, channelTextSize) = when (toolbarSize.ordinal) {
            0 -> -2 to 0f
            1 -> 40 to 24f
            2 -> 60 to 40f
            3 -> 80 to 48f
            else -> throw NoWhenBranchMatchedException()
        }

        val toolbarHeightDp = (toolbarHeight * resources.displayMetrics.density + 0.5f).toInt()

        val layoutParams = ActionBar.LayoutParams(toolbarHeightDp)
        val customNav = LayoutInflater.from(this).inflate(R.layout.view_custom_toolbar, null)
        customNav.findViewById<TextView>(R.id.channelName).also {
            channelNameTextView = it
            if (channelTextSize > 0f) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, channelTextSize)
            }
        }
        customNav.findViewById<ImageView>(R.id.lwpImageState).also {
            lwpStateImageView = it
            it.setOnClickListener { _ ->
                updateLwpState(0)
            }
        }
        supportActionBar?.setCustomView(customNav, layoutParams)
        supportActionBar?.setDisplayShowCustomEnabled(true)

        if (!isTablet) {
            navigationDrawer = supportFragmentManager.findFragmentById(R.id.navigation_drawer) as NavigationDrawerFragment
        }

        var wakeLockFragment = supportFragmentManager.findFragmentByTag("power_wake_lock_fragment")
        if (wakeLockFragment?.isAdded != true) {
            if (wakeLockFragment == null) {
                wakeLockFragment = supportFragmentManager.fragmentFactory.instantiate(
                    PowerWakeLockFragment::class.java.classLoader!!,
                    PowerWakeLockFragment::class.java.name
                )
            }
            supportFragmentManager.beginTransaction()
                .add(wakeLockFragment, "power_wake_lock_fragment")
                .commit()
        }

        binding.contentFrame().viewTreeObserver.addOnGlobalLayoutListener {
        }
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
            binding.drawerLayout()?.let { layout ->
                navigationDrawer?.setUp(binding.toolbar(), layout)
            }
        }

        checkIntent(intent)

        disposables += viewModel.lwpState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    updateLwpState(it)
                },
                {
                    Logger.error { "lwp state: ${it.message}" }
                }
            )
        disposables += viewModel.navigationState.debounce(20L, TimeUnit.MILLISECONDS)
            .doOnNext {
                if (it.action == null) {
                    it.action = viewModel.currentChannel.value?.defaultAction
                }
            }
            .distinctUntilChanged { previous, current ->
                previous.action == current.action
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                val emptyFragment = Fragment.instantiate(this, EmptyContentFragment::class.java.name, null)
                run showContent@{
                    try {
                        val action = state.action
                        if (action == null) {
                            val transaction = supportFragmentManager.beginTransaction()
                            transaction.replace(R.id.frmContent, emptyFragment, null)
                            try {
                                transaction.commit()
                            } catch (e: IllegalStateException) {
                                transaction.commitAllowingStateLoss()
                            }
                            if (!isTablet) {
                                showPtt(emptyFragment !is EmptyContentFragment, false)
                            }
                            checkLaunchArgs(state)
                            // Without a destination the keyboard is left alone
                            return@showContent
                        }

                        val destination = action.destination()
                        if (destination != null) {
                            val transaction = supportFragmentManager.beginTransaction()
                            val sidePtt = destination.showsSidePtt() && !Platform.isBigDisplay(this)
                            if (!isTablet) {
                                if (!Platform.isBigDisplay(this) && !destination.hidesPtt()) {
                                    showPtt(true, sidePtt)
                                } else {
                                    showPtt(false, sidePtt)
                                }
                            }
                            val existing = supportFragmentManager.findFragmentByTag(destination.fragmentClassName())
                            if (existing != null && existing.isAdded) {
                                if (existing.isAdded && existing.arguments != null) {
                                    val currentArgs = existing.requireArguments()
                                    val requestedArgs = destination.args
                                    val currentKeys = currentArgs.keySet()
                                    // The fragment is only replaced when its arguments differ
                                    val sameArgs = currentKeys.containsAll(requestedArgs.keySet()) &&
                                        currentKeys.all { currentArgs.get(it) == requestedArgs.get(it) }
                                    if (!sameArgs) {
                                        val fragment = Fragment.instantiate(
                                            this, destination.fragmentClassName(), destination.args
                                        )
                                        transaction.replace(R.id.frmContent, fragment, destination.fragmentClassName())
                                    }
                                }
                            } else {
                                val fragment = Fragment.instantiate(
                                    this, destination.fragmentClassName(), destination.args
                                )
                                transaction.replace(R.id.frmContent, fragment, destination.fragmentClassName())
                            }
                            try {
                                transaction.commit()
                            } catch (e: IllegalStateException) {
                                Logger.error { "content commit failed: $e" }
                                transaction.commitAllowingStateLoss()
                            }
                            binding.contentFrame().invalidate()
                            Logger.debug { "content updated" }
                            binding.toolbar().requestFocus()
                            checkLaunchArgs(state)
                        }
                    } catch (e: IllegalStateException) {
                    } finally {
                        refreshLwpState()
                    }
                    Keyboard.setVisible(this, false)
                }
                navigationDrawer?.selectAction(state.action)
            }

        broadcastReceiver = MainBroadcastReceiver()
        ContextUtils.registerReceiverCompat(applicationContext, broadcastReceiver, intentFilter)

        val isKirisun = KirisunDevice.isKirisun
        if (isKirisun) {
            binding.toolbar().isFocusableInTouchMode = true
            binding.toolbar().requestFocusFromTouch()
        }

        if (!isTablet) {
            if (viewModel.renraRexEnabled.value!!) {
                disposables.add(
                    viewModel.renraRexMode
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ mode ->
                            val renraRex = supportFragmentManager.findFragmentByTag(
                                RenraRexFragment::class.java.name
                            ) as? RenraRexFragment
                            if (renraRex != null && renraRex.isAdded) {
                                if (RenraRexFragment.modeOf(renraRex.arguments) != mode) {
                                    renraRex.setMode(mode)
                                    supportFragmentManager.beginTransaction().detach(renraRex).commitAllowingStateLoss()
                                    supportFragmentManager.beginTransaction().attach(renraRex).commitAllowingStateLoss()
                                }
                            } else {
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
                            Logger.error { "hot buttons: ${it.message}" }
                        })
                )
            }
        }

        when {
            DeviceModel.matches(DpadDevices.MODELS) -> {
                val toolbarView = binding.toolbar()
                Logger.debug { "clear toolbar focus $toolbarView" }
                if (toolbarView.focusedChild != null) {
                    toolbarView.clearChildFocus(toolbarView.focusedChild)
                }
                for (i in 0 until toolbarView.childCount) {
                    val child = toolbarView.getChildAt(i)
                    if (child != null && child is AppCompatImageButton) {
                        Logger.debug { "toolbar button not focusable $child" }
                        child.isFocusable = false
                        break
                    }
                }
            }
            isKirisun -> {
                val fragment = supportFragmentManager.fragments.firstOrNull()
                if (fragment != null && fragment is NavigationDrawerFragment) {
                    val menu = fragment.menuViewModel().menu
                    Logger.debug { "focus drawer item ${menu.selectedIndex}" }
                    menu.focusItem(menu.selectedIndex)
                    menu.notifyChanged()
                }
            }
            KnoxSupport.isAvailable() -> {
                val intent = Intent("android.app.action.ADD_DEVICE_ADMIN")
                intent.putExtra(
                    "android.app.extra.DEVICE_ADMIN",
                    ComponentName(this, KnoxDeviceAdminReceiver::class.java)
                )
                startActivityForResult(intent, 8)
            }
            DeviceModel.isModel("PNC360S") -> {
                Logger.debug { "KIRISUN PNC360S hide action bar" }
                toolbarEnabled = false
                supportActionBar?.hide()
            }
        }
        updateBottomNavigation()
        launchFeature.ifAvailable { it.attach(this) }
    }

    fun updateBottomNavigation() {
        val appSettings = settings()
        val defaultVisible = ScreenConfig.hasMinWidth(180)
        if (appSettings.preferences.getBoolean("bottom_navigation_panel", defaultVisible)) {
            Views.show(binding.bottomNavigationPanel())

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.frmBotNavPanel,
                (supportFragmentManager.findFragmentByTag("BottomNavigationFragment") as? BottomNavigationFragment)
                    ?: BottomNavigationFragment(),
                "BottomNavigationFragment"
            )
            transaction.commitAllowingStateLoss()
        } else {
            binding.bottomNavigationPanel().let {
                Views.hide(it)

                (supportFragmentManager.findFragmentByTag("BottomNavigationFragment") as? BottomNavigationFragment)?.apply {
                    if (this.isAdded) {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.remove(this)
                        transaction.commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    fun restartApp(liveForEver: Boolean) {
        startActivity(
            StartActivity.newIntent(clientController.loginInfo(), liveForEver)
        )
        finish()
    }

    fun handleClearBackStack() {
        if (navigationDrawer?.isDrawerOpen() == true) {
            navigationDrawer?.setDrawerOpen(false)
        } else {
            val className = viewModel.navigationState.value!!.action?.destination()?.fragmentClassName()
            if (className == UserListFragment::class.java.name && !viewModel.navigateBack()) {
                super.onBackPressed()
            }
        }
    }

    fun showPtt(show: Boolean, side: Boolean) {
        val orientation = resources.configuration.orientation
        val sidePttView = findViewById<FrameLayout>(R.id.frmSidePttFragment)
        val pttFragment = supportFragmentManager.findFragmentById(R.id.frmPttFragment)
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.debug { "onActivityResult requestCode=$requestCode" }
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8) {
            val licenseKey = configStore.getString("slk") ?: ""
            Logger.debug { "device admin result=$resultCode" }
            if (KnoxSupport.isAvailable()) {
                val alreadyActivated =
                    resultCode == 0 && AppPreferences.of(this).getBoolean("slk=$licenseKey", false)
                Logger.debug { "knox license already activated=$alreadyActivated" }
                if (licenseKey.isNotEmpty() && !alreadyActivated) {
                    try {
                        KnoxEnterpriseLicenseManager.getInstance(this).activateLicense(licenseKey)
                    } catch (e: Exception) {
                        ErrorReport(e)
                    }
                }
            }
        } else if (viewModel.activityResultHandler != null) {
            val result = if (requestCode != 12534) Intent().setData(viewModel.pendingResultUri) else data
            viewModel.activityResultHandler!!.onResult(this, requestCode, resultCode, result)
        }
    }

    override fun onResume() {
        Logger.trace { "onResume" }
        softInputMode?.let {
            window.setSoftInputMode(it)
        }

        val running = ContextUtils.isServiceRunning(this@MainDrawerActivity, NorvivexService::class.java)

        Logger.debug { "is service running: $running" }
        if (!running) {
            super.onResume()
            finish()
            return
        } else if (toolbarSize != resolveToolbarSize()) {
            super.onResume()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                startActivity(Intent(this, MainDrawerActivity::class.java))
            }, 50L)
            return
        }

        if (viewModel.navigationState.hasValue()) {
            navigationDrawer?.selectAction(viewModel.navigationState.value!!.action)
        }

        updateBottomNavigation()

        callCoordinator.refresh()

        observe(viewModel.connectionState.distinctUntilChanged()) {
            when (it) {
                ConnectionState.CONNECTING -> {
                    binding.statusBackground().background.level = 2
                    Views.hide(binding.connectionBanner())
                }
                ConnectionState.SYNCHRONIZING -> {
                    binding.statusBackground().background.level = if (isTablet) 1 else 0
                    Views.show(binding.connectionBanner())
                }
                ConnectionState.ONLINE -> {
                    binding.statusBackground().background.level = if (isTablet) 1 else 0
                    Views.hide(binding.connectionBanner())
                }
                else -> {
                }
            }
        }

        observe(viewModel.menuChanged.distinctUntilChanged()) {
            invalidateOptionsMenu()
            hasMenu = it
        }

        observe(viewModel.pinLockState.delay(100L, TimeUnit.MILLISECONDS)) { unlocked ->
            val sdkInt = Build.VERSION.SDK_INT
            isUnlocked = unlocked
            val kioskModeEnabled = clientController.isKioskModeEnabled()
            val lock = !unlocked && kioskModeEnabled
            Logger.debug { "checkAndChangeLockState unlocked=$unlocked lock=$lock kiosk=$kioskModeEnabled" }
            if (ContextUtils.devicePolicyManager(this).isDeviceOwnerApp(packageName) &&
                sdkInt >= Build.VERSION_CODES.P
            ) {
                if (lockTaskController == null) {
                    lockTaskController = LockTaskController()
                }
                if (isLockTaskActive != lock) {
                    lockTaskController?.setLocked(this, lock)
                    isLockTaskActive = lock
                }
            } else if (isLockTaskActive != lock) {
                try {
                    if (lock) {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                        startLockTask()
                    } else {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                        stopLockTask()
                    }
                } catch (e: Exception) {
                    TaggedLog.error(
                        "MainDrawerActivity",
                        "checkAndChangeLockState Unable lock/unlock operation: ${e.message}"
                    )
                }
                isLockTaskActive = lock
            } else if (lock) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
            Logger.debug { "lock state applied unlocked=$unlocked lock=$lock kiosk=$kioskModeEnabled" }
        }

        observe(viewModel.pendingActions) {
            it.perform(this)
        }

        super.onResume()

        if (Flavors.get("novatek").companionPackage.isNotEmpty()) {
            if (PackageUtils.isInstalled(this, Flavors.get("novatek").companionPackage)) {
                AppState.companionAppInstalled = true
            }
        }
        AppScope.addTitleSource(defaultTitleSource)
        isInForeground = true

        val registrar = notificationRegistrar

        registrar.register(this@MainDrawerActivity.applicationContext, false)

        var activeCallMachine: CallStateMachine? = callStateMachine

        if (activeCallMachine!!.isFinished() || callCoordinator.hasActiveCall()) activeCallMachine = null

        activeCallMachine?.let { machine ->
            when (machine.currentState()) {
                is EllaVelStateMachineImpl.SessionStarted -> {
                    val callFeature = FeatureRef(PtvCallFeature::class.java)
                    callFeature.ifAvailable { machine.showCallScreen() }
                    callFeature.ifUnavailable { machine.restart() }
                }

                is EllaVelStateMachineImpl.SessionIncomingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(PtvCallFeature::class.java)) {
                        showCall()
                    }
                }

                is EllaVelStateMachineImpl.SessionOutgoingCall -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(PtvCallFeature::class.java)) {
                        showCall()
                    }
                }

                is EllaVelStateMachineImpl.SessionOutgoingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(PtvCallFeature::class.java)) {
                        showCall()
                    }
                }

                is SipCallStateMachine.SessionStarted -> {
                    val callFeature = FeatureRef(SipCallFeature::class.java)
                    callFeature.ifAvailable { machine.showCallScreen() }
                    callFeature.ifUnavailable { machine.restart() }
                }

                is SipCallStateMachine.SessionIncomingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(SipCallFeature::class.java)) {
                        showCall()
                    }
                }

                is SipCallStateMachine.SessionOutgoingCall -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(SipCallFeature::class.java)) {
                        showCall()
                    }
                }

                is SipCallStateMachine.SessionOutgoingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(SipCallFeature::class.java)) {
                        showCall()
                    }
                }

                is CalroVelStateMachineImpl.SessionStarted -> {
                    val callFeature = FeatureRef(DuplexCallFeature::class.java)
                    callFeature.ifAvailable { machine.showCallScreen() }
                    callFeature.ifUnavailable { machine.restart() }
                }

                is CalroVelStateMachineImpl.SessionOutgoingCall -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(DuplexCallFeature::class.java)) {
                        showCall()
                    }
                }

                is CalroVelStateMachineImpl.SessionOutgoingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(DuplexCallFeature::class.java)) {
                        showCall()
                    }
                }

                is CalroVelStateMachineImpl.SessionIncomingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(DuplexCallFeature::class.java)) {
                        showCall()
                    }
                }

                is GroupCallStateMachine.SessionStarted -> {
                    val callFeature = FeatureRef(GroupCallFeature::class.java)
                    callFeature.ifAvailable { machine.showCallScreen() }
                    callFeature.ifUnavailable { machine.restart() }
                }

                is GroupCallStateMachine.SessionIncomingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(GroupCallFeature::class.java)) {
                        showCall()
                    }
                }

                is GroupCallStateMachine.SessionOutgoingCall -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(GroupCallFeature::class.java)) {
                        showCall()
                    }
                }

                is GroupCallStateMachine.SessionOutgoingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(GroupCallFeature::class.java)) {
                        showCall()
                    }
                }

                is PhoneCallStateMachine.SessionStarted -> {
                    val callFeature = FeatureRef(PhoneCallFeature::class.java)
                    callFeature.ifAvailable { machine.showCallScreen() }
                    callFeature.ifUnavailable { machine.restart() }
                }

                is PhoneCallStateMachine.SessionIncomingRinging -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(PhoneCallFeature::class.java)) {
                        showCall()
                    }
                }

                is PhoneCallStateMachine.SessionOutgoingCall -> {
                    PublishSubject.create<Any>()
                    PublishSubject.create<Any>()
                    val showCall = { machine.showCallScreen() }
                    if (!AppScope.current!!.get(ScreenRegistry::class.java).isOpen(PhoneCallFeature::class.java)) {
                        showCall()
                    }
                }

                else -> {
                    Logger.debug { "onResume unknown call state:" }
                    machine.restart()
                }
            }
        }
    }

    override fun onStart() {
        Logger.trace { "onStart" }
        super.onStart()

        AppSettings(this).preferences.edit().putBoolean("redundant", false).apply()
        TaggedLog.warn("ReconnectLoop", "updateGui MainDrawerActivity onStart")

        observe(viewModel.reconnectEvents.subscribeOn(Schedulers.io()).filter { it.isRestartRequired() }) {
            TaggedLog.warn("ReconnectLoop", "updateGui MainDrawerActivity onCreate")
            restartApp(false)
        }
    }

    override fun onPause() {
        Logger.trace { "onPause" }

        softInputMode = window.attributes.softInputMode
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        AppScope.removeTitleSource(defaultTitleSource)
        isInForeground = false
        AppScope.session().pause()
        super.onPause()
    }

    override fun onStop() {
        Logger.trace { "onStop" }
        if (!isUnlocked) clientController.onAppHidden()
        super.onStop()
    }

    override fun refreshLwpState() {
        updateLwpState(viewModel.lwpState.value!!.toInt())
    }

    fun updateLwpState(lwpState: Int) {
        lwpStateImageView.setImageLevel(lwpState)
        val controller: ClientController by inject()

        if (!FeatureScopes.isLegacyMode(scope)) {
            controller.bindLwp()
        }

        if (lwpState == 0) {
            val indicatorShown = supportFragmentManager.fragments
                .filter { it is LwpIndicatorFragment && it.isVisible }
                .map { true }
                .firstOrNull()
            if (indicatorShown != true) {
                lwpStateImageView.visibility = View.GONE
                return
            }
        }

        lwpStateImageView.visibility = View.VISIBLE
    }

    override fun isToolbarEnabled(): Boolean {
        return toolbarEnabled
    }

    override fun badge(): ToolbarBadge? {
        return toolbarBadge
    }

    override fun drawerOpenState(): Observable<Boolean>? {
        return if (toolbarEnabled) navigationDrawer?.openState else null
    }

    override fun openFeatureIfResumed(action: FeatureAction?) {
        if (isInForeground && action != null) {
            openFeature(action, false)
        }
    }

    override fun setTitleSource(titleSource: TitleSource?) {
        Logger.debug { "updateBadge $titleSource" }
        currentTitleSource?.setListener(null)
        currentTitleSource = titleSource
        titleSource?.setListener(this)
        if (titleSource != null) {
            val text = titleSource.text
            runOnUiThread {
                channelNameTextView.text = text
            }
        }
    }

    override fun showTitle(title: String) {
        runOnUiThread {
            channelNameTextView.text = title
        }
    }

    override fun navigationStates(): Observable<NavigationState> {
        return viewModel.navigationState
    }

    override fun openFeature(action: FeatureAction, fix: Boolean) {
        if (isTablet) {
            // These features are shown in the tablet side panel instead
            if (!listOf<Class<*>>(UserListFeature::class.java, GroupListFeature::class.java)
                    .contains(action.featureClass())
            ) {
                viewModel.navigate(action, fix)
            }
        } else {
            viewModel.navigate(action, fix)
        }
    }

    override fun setBackPressHandler(handler: BackPressHandler?) {
        backPressHandler = handler
    }

    override fun setToolbarVisible(value: Boolean) {
        if (::binding.isInitialized && toolbarEnabled) {
            binding.toolbar().visibility = if (value) View.VISIBLE else View.INVISIBLE
        } else {
            Logger.warn { "Action cancelled" }
        }
    }

    override fun popFragment() {
        try {
            supportFragmentManager.apply {
                if (backStackEntryCount != 0) {
                    TaggedLog.debug("MainDrawerActivity", "popFragment result=${popBackStackImmediate()}")
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun isDrawerOpen(): Boolean {
        return navigationDrawer?.isDrawerOpen() == true
    }

    override fun onBackPressed() {
        Logger.debug { "onBackPressed" }
        if (!isInForeground) {
            return
        }

        if (navigationDrawer?.isDrawerOpen() == true) navigationDrawer?.setDrawerOpen(false)
        else if (!(backPressHandler?.isAtRoot() ?: true)) {
            backPressHandler?.navigateBack()
        } else if (!viewModel.navigateBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        setTitleSource(defaultTitleSource)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        Logger.trace { "onDestroy" }
        disposables.dispose()
        super.onDestroy()
        isActivityDestroyed = true
        try {
            ContextUtils.unregisterReceiverSafely(applicationContext, broadcastReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        TaggedLog.info("MainDrawerActivity", "onKeyDown code=$keyCode keyEvent=$event ")

        if (KirisunDevice.isKirisun) {
            catchKirisunKeyDownEvents(event)
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val eventText = event.toString()
        val isKirisun = KirisunDevice.isKirisun
        TaggedLog.info("MainDrawerActivity", "onKeyUp code=$keyCode keyEvent=$eventText isKirisun=$isKirisun")

        if (isKirisun && catchKirisunKeyUpEvents(event)) return true

        return super.onKeyUp(keyCode, event)
    }

    private fun catchKirisunKeyDownEvents(event: KeyEvent) {
        TaggedLog.info("MainDrawerActivity", "catchKirisunKeyDownEvents event=$event")
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment != null && fragment is UserListFragment && !isDrawerOpen()) {
            event.source = 204
        }
    }

    private fun catchKirisunKeyUpEvents(event: KeyEvent): Boolean {
        TaggedLog.info("MainDrawerActivity", "catchKirisunKeyUpEvents event=$event")

        // Hardware keys navigate the open drawer
        if (isDrawerOpen()) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && (event.scanCode == 105 || event.scanCode == 63)) {
                val fragment = supportFragmentManager.fragments.firstOrNull()
                if (fragment != null && fragment is NavigationDrawerFragment) {
                    val menu = fragment.menuViewModel().menu
                    Logger.debug { "activate drawer item ${menu.selectedIndex}" }
                    menu.activateItem(menu.selectedIndex)
                    return true
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.scanCode == 103) {
                val fragment = supportFragmentManager.fragments.firstOrNull()
                if (fragment != null && fragment is NavigationDrawerFragment) {
                    fragment.selectPrevious()
                    return true
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.scanCode == 108) {
                val fragment = supportFragmentManager.fragments.firstOrNull()
                if (fragment != null && fragment is NavigationDrawerFragment) {
                    fragment.selectNext()
                    return true
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.scanCode == 68) {
                val fragment = supportFragmentManager.fragments.firstOrNull()
                if (fragment != null && fragment is NavigationDrawerFragment) {
                    fragment.selectPrevious()
                    return true
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.scanCode == 67) {
                val fragment = supportFragmentManager.fragments.firstOrNull()
                if (fragment != null && fragment is NavigationDrawerFragment) {
                    fragment.selectNext()
                    return true
                }
            }
        }

        // Hardware keys drive the dial pad of the user list
        val fragment = supportFragmentManager.fragments.lastOrNull()
        var isHandled = false
        if (fragment != null && fragment is UserListFragment && !isDrawerOpen()) {
            event.source = 204
            val keyCode = event.keyCode
            TaggedLog.debug(UserListFragment.TAG, "onKey keyCode=$keyCode event=$event")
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
                            val model = fragment.viewModel()
                            model.onQueryChanged?.invoke()
                            model.searchResults().reload()
                        }
                        true
                    }
                    KeyEvent.KEYCODE_POUND -> {
                        fragment.confirmSelection(true)
                        true
                    }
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
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        fragment.confirmSelection(false)
                        true
                    }
                    else -> false
                }
            }
        }

        TaggedLog.info("MainDrawerActivity", "catchKirisunKeyEvents isHandled=$isHandled")
        return isHandled
    }

    inner class MainBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            TaggedLog.debug("MainDrawerActivity", "onReceive action=${Platform.describe(intent)}")

            when (intent.action) {
                "com.norvivex.flex.app.OPEN_USER_LIST" -> {
                    TaggedLog.debug("MainDrawerActivity", "openUserList")
                    userListFeature.ifAvailable { it.open(this@MainDrawerActivity) }
                }
                "com.norvivex.flex.app.OPEN_HISTORY_LIST" -> {
                    TaggedLog.debug("MainDrawerActivity", "openMissedCallHistory")
                    callHistoryFeature.ifAvailable { it.open(this@MainDrawerActivity) }
                }
                "com.norvivex.flex.app.TOGGLE_MAIN_MENU" -> {
                    TaggedLog.debug("MainDrawerActivity", "toggleNavigationDrawerFragment")
                    val isOpen = isDrawerOpen()
                    navigationDrawer?.setDrawerOpen(!isOpen)
                }
                "com.norvivex.flex.app.OPEN_MYTASSTA" -> {
                    TaggedLog.debug("MainDrawerActivity", "openMyPortal")
                    portalFeature.ifAvailable { it.open(this@MainDrawerActivity) }
                }
                "main_drawer_activity_open_feature" -> {
                    checkIntent(intent)
                }
                "com.norvivex.flex.app.CLOSE_MAIN_MENU" -> {
                    TaggedLog.debug("MainDrawerActivity", "closeNavigationDrawerFragment")
                    if (isDrawerOpen()) {
                        navigationDrawer?.setDrawerOpen(false)
                    }
                }
                "com.norvivex.flex.app.OPEN_MAIN_MENU" -> {
                    TaggedLog.debug("MainDrawerActivity", "openNavigationDrawerFragment")
                    if (!isDrawerOpen()) {
                        navigationDrawer?.setDrawerOpen(true)
                    }
                }
                "com.norvivex.flex.app.CLEAR_BACK_STACK" -> {
                    handleClearBackStack()
                }
            }
        }
    }
}
