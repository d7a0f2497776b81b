package app.covert.ui

import settings.Settings
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.audio2.PhoneControl
import channel.ChannelListener
import app.channel.DownloadTask
import channel.ChannelListController
import com.norvivex.flex.DeviceRegistry
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.common.view.AudioInputWaveView
import com.norvivex.flex.legacy.databinding.FragmentBigPttBinding
import com.norvivex.flex.novatek.R
import app.connectionquality.ConnectionQualityFeature
import app.connectionquality.QualityListener
import app.diagnostics.ReceiverHelper
import app.context.ActivityBridge
import app.context.FeatureHelper2
import app.context.FeatureMenuItem
import fonts.AppTypeface
import app.format.NameFormatter
import app.device.HardwareKeyReceiver
import keys.HardwareKeyReceiverHolder
import app.model2.Channel2
import app.model2.UserEntry
import app.model2.isCrisisTeamMember
import app.model2.isEmAllowed
import app.model2.isShLsChEnabled
import app.features.FeatureManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import app.provider.CurrentUserListener
import app.provider.UserManager
import app.ptt4.PttManager
import app.ptt4.CallState
import app.di.AppComponentHolder
import com.norvivex.flex.SettingsStore
import support.DeviceInfo
import app.ui.support.DeviceModel
import app.ui.support.ViewTextUtils
import support.hide
import support.makeInvisible
import support.observeLive
import support.show
import support.showToastRes
import app.util.IntentUtils
import app.util.MainThread
import java.util.Collections
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.AudioCodec

/**
 * Push-to-talk screen. Views are reached through binding, which exists only between onCreateView
 * and onDestroyView; callers that may run outside that window check binding first, the rest assume
 * it.
 */
class BigPttFragment : BaseFragment(), CurrentUserListener {

    val featureManager: FeatureManager by inject()
    val miveNixSource: PttManager by inject()
    val channelController: DownloadTask by inject()
    val pttManager: UserManager by inject()
    val encryptionController: AudioCodec by inject()
    val audioController: PhoneControl by inject()
    /**
     * Set in onResume only when the hardware key filter is enabled, cleared in onPause, so the key
     * callback is registered for no longer than the resumed period.
     */
    var configListener: HardwareKeyReceiver? = null
    var configListenerCallback: IntentFlags? = null
    val settingsProvider: SettingsStore by inject()
    var emergencyMenuEnabled = true
    var actionCallback: ActivityBridge? = null
    var binding: FragmentBigPttBinding? = null
    val lifecycleDisposables = CompositeDisposable()
    /**
     * Maps a menu item id to its action; rebuilt on every onPrepareOptionsMenu, since item ids are
     * the item titles.
     */
    var menuActions: HashMap<Int, FeatureMenuItem> = HashMap()
    /**
     * Holds the audio level subscription of the current recording session; disposed when recording
     * stops and again in onDestroyView.
     */
    val sessionDisposables = CompositeDisposable()
    val featureHelper = FeatureHelper2(ConnectionQualityFeature::class.java)
    /**
     * Any latency update invalidates the options menu, so the connection quality entries are
     * rebuilt with fresh values.
     */
    val menuInvalidator = object : QualityListener {
        override fun onLatencyUpdate(value: Long) {
            activity?.invalidateOptionsMenu()
        }
    }
    val viewModel: CovertStateViewModel by viewModel()
    val pttChangeListener = CallListener(this, 0)
    val channelListener = object : ChannelListener {
        override fun onChannelUpdated(c: Channel2) {}
        override fun onChannelAdded(c: Channel2) {}
        override fun onChannelRemoved(c: Channel2) {}
        // reset may arrive off the main thread, so the menu invalidation is posted; failures are
        // reported instead of thrown.
        override fun reset() {
            MainThread.runOnMainWithError({ activity?.invalidateOptionsMenu() }, { ex -> SilentCrashHandler(ex) })
        }
        override fun onListUpdated() {}
    }
    val stateListener = CallCallback(this, 0)
    val channelNameFormatter = NameFormatter()
    /**
     * These getters throw if used after onDestroyView has cleared binding.
     */
    val directInfoText: TextView get() = binding!!.tvDirectInfo
    val encryptionToggleView: View get() = binding!!.btnToggleEncryption
    val crossServerIcon: TextView get() = binding!!.textViewCrossServerIcon
    val emergencyButton: View get() = binding!!.pttEmergencyButton
    val encryptionStatusIcon: ImageView get() = binding!!.ivEncryptionStatus
    val pttImageButton: ImageView get() = binding!!.imgBtnPtt

    val toggleIcon: ImageView get() = binding!!.ivToggleIcon
    val rootLayout: View get() = binding!!.root

    val activeTimerView: TextView get() = binding!!.tvActiveTimer
    val channelSmallScreenView: TextView get() = binding!!.tvChannelVerySmallScreen
    val grantedChannelView: TextView get() = binding!!.tvGrantedChannel
    val grantedUserView: TextView get() = binding!!.tvGrantedUser
    val pttTextView: TextView get() = binding!!.tvPtt

    /**
     * Nullable, unlike the other view getters, so it can be touched after the view is gone.
     */
    val audioWaveView: AudioInputWaveView? get() = binding?.waveView

    val currentUser get() = pttManager.currentUser

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * The host activity has to implement ActivityBridge; any other host fails at attach with a
     * clearer message than a later cast would give.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        AutoTagLogger.debug { "onAttach" }
        try {
            actionCallback = activity as ActivityBridge?
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement OnActionCalback.")
        }
    }

    /**
     * Joins every queued emergency channel whose name is the same String instance as the item
     * title and which the user may access. The titles come from onCreateContextMenu, which adds
     * the names themselves. A toast is shown when nothing matched.
     */
    override fun onContextMenuItemClicked(item: MenuItem) {
        var result = false
        channelController.queued.forEach {
                // Identity comparison (===), not equality, so only the exact String objects put
                // into the context menu match.
                if (it.name === item.title && it.emergency && it.isAccessibleBy(currentUser)) {
                    channelController.setMaxRetries(it.id)
                    result = true
                }
            }

        if (!result) {
            context?.let { showToastRes(it, R.string.t_unable_to_join_channel, 0) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        AutoTagLogger.debug { "onCreateView" }
        binding = FragmentBigPttBinding.inflate(inflater, group, false)

        // The extra channel label is shown only on low density screens.
        channelSmallScreenView.visibility = if (IntentUtils.isLowDensity(requireActivity())) View.VISIBLE else View.GONE

        pttTextView.setTypeface(AppTypeface.font)
        channelSmallScreenView.typeface = AppTypeface.font
        grantedUserView.typeface = AppTypeface.font
        grantedChannelView.typeface = AppTypeface.font

        binding!!.btnPtt.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean =
                when {
                    // With the location flag set the touch is consumed and PTT is never started or
                    // stopped.
                    currentUser.hasLocationFlag -> true
                    // Returning false after ACTION_DOWN and ACTION_UP lets the button keep its own
                    // pressed state and click handling.
                    event.action == MotionEvent.ACTION_DOWN -> {
                        miveNixSource.setPttRequested(true, 0)
                        false
                    }
                    // CANCEL is handled like UP so talking stops when the gesture is taken away,
                    // for example by a parent scroll.
                    event.action == MotionEvent.ACTION_UP ||
                            event.action == MotionEvent.ACTION_CANCEL -> {
                        miveNixSource.setPttRequested(false, 0)
                        false
                    }
                    else -> {
                        false
                    }
                }
        })
        encryptionToggleView.setOnLongClickListener(BeaconListAdapter(this))
        emergencyButton.setOnClickListener(ClickHandler(this, 0))
        emergencyButton.setOnCreateContextMenuListener(this)
        emergencyButton.hide()
        // Draws the initial state right away rather than waiting for the first state callback.
        refreshMiveNix(miveNixSource.currentState)

        if (DeviceModel.isOneOf(101)
            || DeviceModel.isOneOf(160)
            || DeviceModel.isOneOf(162)
            || DeviceModel.isOneOf(163)
            || DeviceModel.isOneOf(164)
        ) {
            // Pads the PTT image by 50dp in portrait on these models; with density 2.0 that is
            // (50*2+0.5).toInt() = 100 px on each side.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val scale = resources.displayMetrics.density
                val padding = (50 * scale + 0.5f).toInt()
                pttImageButton.setPadding(padding, padding, padding, padding)
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AutoTagLogger.debug { "onDestroyView" }
        sessionDisposables.clear()
        lifecycleDisposables.clear()
        // Dropped after the disposables are cleared so no late emission reaches a released
        // binding.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        AutoTagLogger.debug { "onDetach" }
        actionCallback = null
    }

    fun getChannelLabel(channel: Channel2?): String {
        return channelNameFormatter.format(channel).text
    }

    @SuppressLint("SetTextI18n")
    fun refreshMiveNix(s: CallState) {
        // State callbacks can arrive while there is no view, and in that case they are ignored.
        if (binding == null) {
            return
        }
        AutoTagLogger.debug { "refreshMiveNix " + s }

        // state 1 means the audio is active; it decides the timer colour and the talking branch
        // further down.
        val audio = s.getMode() == 1
        var name = channelController.current.name
        // Both colours are the same by default; only models 148 and 122 get a different colour for
        // the active state.
        var inactive = resources.getColor(R.color.green_5)
        var active = resources.getColor(R.color.green_5)
        if (DeviceModel.isOneOf(148)) {
            inactive = resources.getColor(R.color.green_5)
            active = resources.getColor(R.color.green_3)
        } else if (DeviceModel.isOneOf(122)) {
            inactive = resources.getColor(R.color.green_5)
            active = resources.getColor(R.color.green_3)
        }

        if (channelController.isCancelled) {
            activeTimerView.show()
        } else {
            activeTimerView.hide()
        }
        if (channelController.isRunning) {
            val time = channelController.timestamp - System.currentTimeMillis()
            if (channelController.isCancelled) {
                // The remaining seconds are time / 1000 plus errorCode; for example 30500 ms left
                // and errorCode 0 gives "30".
                activeTimerView.text = getString(R.string.active_for) + "  " + (time / 1000 + channelController.errorCode) + " "
            }
            activeTimerView.setTextColor(if (s.isActive() && audio) active else Color.GRAY)
        } else {
            activeTimerView.setText(R.string.locked)
            activeTimerView.setTextColor(Color.RED)
        }
        channelSmallScreenView.text = name
        // The dimension comes in pixels and is turned back into sp with scaledDensity, then scaled
        // by the user font size; for example a 24sp dimension at HUGE becomes 36sp.
        channelSmallScreenView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.huge_ptt_text_size)
                / resources.displayMetrics.scaledDensity * when (settingsProvider.fontSize) {
            Settings.FontSize.LARGE -> 1.2f;
            Settings.FontSize.HUGE -> 1.5f;
            Settings.FontSize.MAX -> 2f;
            else -> 1f
        })
        var string = R.string.push_to_talk
        var font_color = R.color.ptt_btn_text_color
        var res = R.drawable.ptt_standby
        var string_pressed = R.string.push_to_talk_pressed
        if (DeviceModel.isOneOf(137)) {
            string_pressed = R.string.push_to_talk_active
        }
        if (currentUser.hasLocationFlag) {
            res = R.drawable.noptt
            string = R.string.push_to_talk_disabled
            font_color = R.color.text_disabled
            pttTextView.setTextColor(resources.getColor(R.color.text_disabled))
            crossServerIcon.setTextColor(resources.getColor(R.color.text_disabled))
            ViewTextUtils.tintCompoundDrawables(crossServerIcon, resources.getColor(R.color.text_disabled))
            channelSmallScreenView.setTextColor(resources.getColor(R.color.text_disabled))
            grantedUserView.setTextColor(resources.getColor(R.color.text_disabled))
            grantedChannelView.setTextColor(resources.getColor(R.color.text_disabled))
            toggleIcon.setImageLevel(4)
        } else {
            toggleIcon.setImageLevel(0)
        }

        if (isShLsChEnabled(currentUser)) {
            grantedUserView.show()
            grantedChannelView.show()
        } else {
            grantedUserView.hide()
            grantedChannelView.hide()
        }
        // A non-idle state with a known speaker shows the speaker name in place of the channel
        // name.
        if (s.getMode() != 0 && s.getSession() != null) {
            encryptionStatusIcon.show()
            name = s.getSession()?.name ?: ""
            val speakerChannel = s.getSession()?.channel ?: Channel2()
            if (isShLsChEnabled(currentUser) && speakerChannel.isGranted) {
                crossServerIcon.show()
            } else {
                crossServerIcon.hide()
            }
            // The last speaker is recorded only when grantedInfo is blank; otherwise only the
            // labels change.
            if (s.getGrantedInfo().isNullOrBlank()) {
                grantedUserView.text = name
                grantedChannelView.text = getChannelLabel(speakerChannel)
                channelController.setLastSpeakerName(name)
                channelController.onSpeakerChanged()
                channelController.setLastSpeakerChannel(speakerChannel.id)
            } else {
                grantedUserView.text = name
                grantedChannelView.text = getChannelLabel(speakerChannel)
            }
            // A protected speaker or channel keeps the standby image; every other speaker shows
            // the active image.
            if (s.getSession() != null && !s.getSession()!!.serviceUser &&
                ((s.getSession() != null && s.getSession()!!.protectedFlag) ||
                        channelController.current.isProtected)) {
                pttImageButton.setImageResource(res)
            } else {
                pttImageButton.setImageResource(R.drawable.ptt_active)
            }
        } else {
            pttImageButton.setImageResource(res)
            encryptionStatusIcon.makeInvisible()
            grantedUserView.text = channelController.url
            grantedChannelView.text = channelNameFormatter.format(channelController.getTask(channelController.state)).text
        }

        var backgroundInactiveFlag: Int
        var showImage: Int
        var pressedIdle = 1

        // Talking, or receiving from an unprotected speaker on an unprotected channel
        if (s.isActive() && s.getMode() == 1 || s.getMode() == 2 && !s.isActive() && s.getSession()?.protectedFlag != true && !channelController.current.isProtected) {
            pttCommonColor(active, string_pressed)
            pressedIdle = 0
            // count - 1 picks the encryption icon level; with a count of 1 or less the icon is
            // removed from layout.
            backgroundInactiveFlag = s.getPriority() - 1
            showImage = 0
        } else if (s.isActive()) {
            rootLayout.setBackgroundResource(R.color.red_5)
            pttImageButton.setImageResource(R.drawable.ic_ptt_inactive)
            pttTextView.setTextColor(inactive)
            crossServerIcon.setTextColor(inactive)
            ViewTextUtils.tintCompoundDrawables(crossServerIcon, inactive)
            channelSmallScreenView.setTextColor(inactive)
            grantedUserView.setTextColor(inactive)
            grantedChannelView.setTextColor(inactive)
            pttTextView.setText(string)
            val backgroundActiveFlag = 1
            backgroundInactiveFlag = 0
            showImage = backgroundActiveFlag
        } else {
            rootLayout.setBackgroundColor(active)
            pttTextView.setTextColor(resources.getColor(font_color))
            crossServerIcon.setTextColor(resources.getColor(font_color))
            ViewTextUtils.tintCompoundDrawables(crossServerIcon, resources.getColor(font_color))
            channelSmallScreenView.setTextColor(resources.getColor(font_color))
            grantedUserView.setTextColor(resources.getColor(font_color))
            grantedChannelView.setTextColor(resources.getColor(font_color))
            pttTextView.setText(string)
            pressedIdle = 0
            backgroundInactiveFlag = s.getPriority() - 1
            showImage = 1
        }
        if (backgroundInactiveFlag > 0) {
            encryptionStatusIcon.setImageLevel(backgroundInactiveFlag)
        } else {
            encryptionStatusIcon.setVisibility(View.GONE)
        }


        // Two levels are added when the encryption controller has pending work; for example
        // showImage 1 becomes level 3. Level 4 is kept for the disabled look.
        var toggleLevel = showImage
        if (encryptionController.isEnabled) {
            if (encryptionController.hasPending()) {
                toggleLevel += 2
            }
            encryptionToggleView.show()
            toggleIcon.show()
            if (currentUser.hasLocationFlag) {
                toggleIcon.setImageLevel(4)
            } else {
                toggleIcon.setImageLevel(toggleLevel)
            }
        } else {
            encryptionToggleView.makeInvisible()
            toggleIcon.makeInvisible()
        }


        if (settingsProvider.isDirectInfoShowing) {
            directInfoText.show()
        } else {
            directInfoText.hide()
        }

        // Model-specific overrides are applied last so they win over the generic colours set
        // above.
        if (DeviceModel.isOneOf(150)) {
            // Caps are turned off whenever the PTT text contains the model name of device 150, so
            // the model name keeps its own case.
            pttTextView.setAllCaps(!pttTextView.text.toString().lowercase(Locale.ENGLISH).contains(DeviceRegistry.devices.byId(150).model))
        } else if (DeviceModel.isOneOf(110)) {
            if (s.getMode() == 2 && pressedIdle == 0) {
                rootLayout.setBackgroundResource(R.color.green_7)
            } else if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (DeviceModel.isOneOf(134)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (DeviceModel.isOneOf(124)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (DeviceModel.isOneOf(148)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (DeviceModel.isOneOf(122)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (DeviceModel.isOneOf(137)) {
            pttTextView.setAllCaps(false)
        } else if (DeviceModel.isOneOf(132)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (DeviceModel.isOneOf(169)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        }
        // The granted labels set earlier are overwritten here from s.user and s.channel; a null
        // user gives an empty name.
        val user = s.user
        val channel = s.channel
        var name1 = ""
        if (user != null) {
            name1 = user.name ?: ""
        }
        // Only in the talking or idle branches (pressedIdle 0): a granted emergency channel is
        // coloured by covert state, with null counted as disabled.
        if (pressedIdle == 0 && channel != null && channel.emergency) {
            applyGrantedColors(viewModel.covertState.value == true)
        }
        grantedUserView.text = name1
        grantedChannelView.text = getChannelLabel(channel)
        if (isShLsChEnabled(currentUser)) {
            if (channel != null && channel.isGranted) {
                crossServerIcon.text = channel.grantedLabel()
                crossServerIcon.show()
            } else {
                crossServerIcon.hide()
            }
        } else {
            crossServerIcon.hide()
        }
    }

    fun pttCommonColor(active: Int, string: Int) {
        rootLayout.setBackgroundResource(R.color.green_7)
        pttTextView.setTextColor(active)
        crossServerIcon.setTextColor(active)
        ViewTextUtils.tintCompoundDrawables(crossServerIcon, active)
        channelSmallScreenView.setTextColor(active)
        grantedUserView.setTextColor(active)
        grantedChannelView.setTextColor(active)
        pttTextView.setText(string)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return actionCallback?.let {
            // An item is handled only when it was built by onPrepareOptionsMenu and an activity
            // callback is attached; otherwise false is returned.
            if (menuActions.contains(item.itemId)) {
                it.onAction(menuActions[item.itemId])
                true
            } else {
                false
            }
        } == true
    }

    fun updateEmergencyButton(user: UserEntry) {
        if (binding == null) {
            return
        }
        // The emergency button is shown to allowed users unless the screen is both height-limited
        // and in compact mode. That one model hides it always.
        if (isEmAllowed(user) && (!settingsProvider.isHeightLimited(IntentUtils.getHeight(requireContext())) || !settingsProvider.isCompactMode())) {
            if (DeviceInfo.isModel("PNC360S")) {
                emergencyButton.hide()
            } else {
                emergencyButton.show()
            }

        } else {
            emergencyButton.hide()
        }
    }

    override fun onPause() {
        super.onPause()
        AutoTagLogger.debug { "onPause" }
        // The pause-side feature hook runs only when the feature is enabled.
        featureHelper.useEnabledFeature(MessageCacheUpdater(this))
        if (configListener != null) {
            AutoTagLogger.debug(PauseKeyReceiverLog.logMessage)
            val callback = configListenerCallback
            // The callback is removed before both fields are cleared, otherwise the registry would
            // keep a reference to this fragment.
            if (callback != null && configListener != null) {
                HardwareKeyReceiver.listeners.remove(callback)
            }
            configListener = null
            configListenerCallback = null
        }
        // Each registration undoes a matching one in onResume; the two lists have to stay paired.
        pttManager.removeCurrentUserListener(this)
        AppComponentHolder.unregisterObserver(pttChangeListener)
        AppComponentHolder.unregisterObserver(channelListener)
        AppComponentHolder.unregisterObserver(stateListener)
    }

    fun applyGrantedColors(covertEnabled: Boolean) {
        if (covertEnabled) {
            grantedUserView.setTextColor(resources.getColor(R.color.green_5))
            grantedChannelView.setTextColor(resources.getColor(R.color.green_5))
        } else {
            grantedUserView.setTextColor(resources.getColor(R.color.red_2))
            grantedChannelView.setTextColor(resources.getColor(R.color.red_2))
        }
    }

    @SuppressLint("UseSparseArrays")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // The map and the menu are both rebuilt from scratch so ids from an earlier channel do not
        // linger.
        menuActions = HashMap()
        menu.clear()
        menu.removeGroup(R.id.menu_group_user_action)
        val actions: ArrayList<FeatureMenuItem> = ArrayList<FeatureMenuItem>(64)
        for (feature in featureManager.features) {
            val menuItems = feature.getNavEntries(channelController.current)
            if (menuItems == null) {
                continue
            }

            var skip = false
            if (!menuItems.isEmpty()) {
                for (item in menuItems) {
                    // A feature is dropped entirely if any of its entries opens
                    // ChannelListController.
                    if (item.targetClass == ChannelListController::class.java) {
                        skip = true
                        break
                    }
                }
            }
            if (skip) {
                continue
            }
            actions.addAll(menuItems)
        }
        // Connection quality entries are added only when the user has the conqua config enabled.
        val conquaProvider: Boolean = currentUser.getBooleanConfig("conqua")
        if (conquaProvider) {
            for (feature in featureManager.features) {
                feature.getNavEntries(menuInvalidator)?.let {
                    actions.addAll(it)
                }
            }
        }

        Collections.sort(actions, FeatureMenuItem.ORDER_COMPARATOR)
        val ctx = requireContext()
        var lowDensity = false
        if (IntentUtils.isLowDensityPhone(ctx)) {
            lowDensity = true
        } else {
            val resources = ctx.resources
            val displayMetrics = resources?.displayMetrics
            // A width under 260dp counts as low density; for example 720 px at density 3.0 gives
            // 240dp.
            if (displayMetrics != null && (displayMetrics.widthPixels / displayMetrics.density < 260)) {
                lowDensity = true
            }
        }
        var entryIdx = 0
        for (item in actions) {
            val actionItem = menu.add(R.id.menu_group_user_action, item.title, Menu.NONE, item.title)
            if (lowDensity) {
                // Low density screens show one action in the bar, others show three; the rest go
                // into the overflow menu.
                if (entryIdx < 1) {
                    actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                } else {
                    actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
            } else {
                if (entryIdx < 3) {
                    actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                } else {
                    actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
            }
            actionItem.setIcon(item.icon)
            // The key is item.title, matching the id passed to menu.add above.
            menuActions[item.title] = item

            entryIdx++
        }
    }

    override fun onResume() {
        super.onResume()
        AutoTagLogger.debug { "onResume" }
        // id -1 stands for no current user yet, so the emergency button update is skipped.
        if (currentUser.id != -1) {
            updateEmergencyButton(currentUser)
        }
        pttManager.addCurrentUserListener(this)
        AppComponentHolder.registerObserver(pttChangeListener)
        AppComponentHolder.registerObserver(channelListener)
        AppComponentHolder.registerObserver(stateListener)
        // Refreshed after the observers are registered, so a change that falls between the two is
        // still seen.
        refreshMiveNix(miveNixSource.currentState)
        requireActivity().invalidateOptionsMenu()
        featureHelper.useEnabledFeature(BeaconFilters(this, 0))
        if (HardwareKeyReceiver.filter.isEnabled()) {
            configListener = HardwareKeyReceiverHolder.factory.create(ReceiverHelper())
            AutoTagLogger.debug(BeaconMapLayer.logMessage)
            configListenerCallback = IntentFlags(this)
            // The callback is added only when the factory returned a receiver, matching the check
            // in onPause.
            if (configListener != null) {
                HardwareKeyReceiver.listeners.add(configListenerCallback!!)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        AutoTagLogger.debug { "onViewCreated" }
        // While recording on a ready settings store, audio levels are collected in
        // sessionDisposables; when recording stops that session is disposed.
        lifecycleDisposables.add(
                audioController.observeRecording()
                        .map { viewModelNavigable(it) }
                        .subscribe({
                            if (it) {
                                sessionDisposables.add(audioController.observeAudioLevel()
                                        .distinctUntilChanged()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doFinally(SessionFinishAction(this, 0))
                                        .subscribe(ChannelListFragment(this), UnregisterListenerAction))
                            } else {
                                sessionDisposables.clear()
                            }
                        }, {
                            SilentCrashHandler(it)
                        })
        )

        observeLive(viewModel.covertState) { covertEnabled ->
            if (covertEnabled != null) {
                if (currentUser.applyColors) {
                    applyGrantedColors(covertEnabled)
                }
            } // else NO CHANGE
        }
    }

    fun viewModelNavigable(sessionActive: Boolean): Boolean {
        return settingsProvider.isReady() && sessionActive
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Only the emergency button gets a menu; its entries are the accessible emergency channel
        // names, with the position as id.
        if (v === emergencyButton) {
            if (isCrisisTeamMember(currentUser)) {
                val channelNames = ArrayList<String>()
                channelController.queued.forEach {
                        if (it.emergency && it.isAccessibleBy(currentUser)) {
                            channelNames.add(it.name)
                        }
                    }
                if (channelNames.size > 0) {
                    menu.clear()
                    var i = 0
                    channelNames.forEach({
                        menu.add(0, i, 0, it)
                        i++
                    })
                    emergencyMenuEnabled = true
                } else {
                    // Recorded as false when no menu entries were added, so the caller can tell an
                    // empty menu from a real one.
                    emergencyMenuEnabled = false
                    context?.let { showToastRes(it, R.string.t_no_emergency_channels_available, 0) }
                }
            } else {
                emergencyMenuEnabled = false
                context?.let { showToastRes(it, R.string.t_receive_emergency_disabled, 0) }
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onChannelChanged(cu: UserEntry) {
        // Posted to the main thread because user changes may arrive on another thread; binding is
        // checked after the post, since the view may be gone by then.
        MainThread.runOnMain {
            if (binding != null) {
                if (cu.hasLocationFlag) {
                    pttImageButton.setImageResource(R.drawable.noptt)
                    pttTextView.setText(R.string.push_to_talk_disabled)
                    pttTextView.setTextColor(resources.getColor(R.color.gray_5))
                    channelSmallScreenView.setTextColor(resources.getColor(R.color.gray_5))
                    grantedUserView.setTextColor(resources.getColor(R.color.gray_5))
                    grantedChannelView.setTextColor(resources.getColor(R.color.gray_5))
                } else {
                    pttImageButton.setImageResource(R.drawable.ptt_standby)
                    pttTextView.setText(R.string.push_to_talk)
                    pttTextView.setTextColor(resources.getColor(R.color.ptt_btn_text_color))
                    channelSmallScreenView.setTextColor(resources.getColor(R.color.ptt_btn_text_color))
                    grantedUserView.setTextColor(resources.getColor(R.color.ptt_btn_text_color))
                    grantedChannelView.setTextColor(resources.getColor(R.color.ptt_btn_text_color))
                }
                updateEmergencyButton(cu)
            }
        }
    }

    companion object {
        val ZERO_CODE = 0
    }
}
