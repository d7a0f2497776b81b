/*
 * Drives a full-screen push-to-talk view: touching the content area asks the injected PttManager
 * to start or stop transmitting, and refreshMiveNix redraws the button, colours, timer, speaker
 * labels and encryption toggle from a CallState. onResume registers the current-user listener,
 * three AppComponentHolder observers and, where supported, a key receiver, then redraws; onPause
 * removes those same registrations, so the two must stay paired. The options menu is rebuilt from
 * feature nav entries in onPrepareOptionsMenu, and menuActions maps each added item id back to its
 * entry for onOptionsItemSelected. The binding exists only between onCreateView and onDestroyView,
 * and the view accessors force-unwrap it, so drawing code checks it first.
 */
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
import android.widget.Toast
import app.audio2.PhoneControl
import app.channel.ChannelListener
import app.channel.DownloadTask
import channel.ChannelListController
import com.norvivex.flex.FeatureConfig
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
import app.ptt3.KirisunKeyReceiver
import app.ptt3.KirisunReceiverHolder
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
import app.ptt4.PttManagerImpl
import app.ptt4.CallState
import app.di.AppComponentHolder
import com.norvivex.flex.SettingsStore
import app.ui.support.modelContains
import app.ui.support.equalsNovatekIgnoreCase
import app.ui.support.setTextTint
import app.ui.support.hide
import app.ui.support.makeInvisible
import app.ui.support.observeLive
import app.ui.support.show
import app.ui.support.showToastRes
import app.model2.isCoemEnabled
import app.util.IntentUtils
import app.util.MainThread
import java.util.Collections
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.AudioCodec

class BigPttFragment : BaseFragment(), CurrentUserListener {

    val featureManager: FeatureManager by inject()
    /**
     * Source of the current CallState and the target of PTT press and release requests from the
     * touch listener.
     */
    val miveNixSource: PttManager by inject()
    val channelController: DownloadTask by inject()
    /**
     * Supplies currentUser and the current-user listener registration used in onResume and
     * onPause.
     */
    val pttManager: UserManager by inject()
    val encryptionController: AudioCodec by inject()
    val audioController: PhoneControl by inject()
    /**
     * Set only in onResume when KirisunKeyReceiver.isSupported, and cleared in onPause after
     * configListenerCallback is removed from its keyListeners.
     */
    var configListener: KirisunKeyReceiver? = null
    var configListenerCallback: View.OnKeyListener? = null
    val settingsProvider: SettingsStore by inject()
    /**
     * Set to true in onCreateContextMenu only when at least one emergency channel was listed;
     * false otherwise.
     */
    var emergencyMenuEnabled = true
    var actionCallback: ActivityBridge? = null
    var binding: FragmentBigPttBinding? = null
    /**
     * Holds the recording subscription for the life of the view; cleared in onDestroyView.
     */
    val lifecycleDisposables = CompositeDisposable()
    /**
     * Replaced with a new map on every onPrepareOptionsMenu, keyed by the same value used as the
     * menu item id.
     */
    var menuActions: HashMap<Int, FeatureMenuItem> = HashMap()
    /**
     * Holds the audio-level subscription of the current recording session; cleared when recording
     * stops or the view is destroyed.
     */
    val sessionDisposables = CompositeDisposable()
    val featureHelper = FeatureHelper2(ConnectionQualityFeature::class.java)
    /**
     * Passed to getNavEntries when the user's "conqua" config is on; each latency update
     * invalidates the menu so it is rebuilt with fresh entries.
     */
    val menuInvalidator = object : QualityListener {
        override fun onLatencyUpdate(value: Long) {
            activity?.invalidateOptionsMenu()
        }
    }
    val viewModel: CovertStateViewModel by viewModel()
    /**
     * This listener, channelListener and stateListener are registered with AppComponentHolder in
     * onResume and unregistered in onPause.
     */
    val pttChangeListener = StateListenerAdapter(this, 0)
    val channelListener = object : ChannelListener {
        override fun onChannelUpdated(c: Channel2) {}
        override fun onChannelAdded(c: Channel2) {}
        override fun onChannelRemoved(c: Channel2) {}
        // Only a reset matters here: the menu is invalidated on the main thread, and any exception
        // goes to SilentCrashHandler instead of propagating.
        override fun reset() {
            MainThread.runOnMainWithError({ activity?.invalidateOptionsMenu() }, { ex -> SilentCrashHandler(ex) })
        }
        override fun onListUpdated() {}
    }
    val stateListener = MainViewCallback(this, 0)
    val channelNameFormatter = NameFormatter()
    /**
     * These accessors force-unwrap binding, so they throw if called before onCreateView or after
     * onDestroyView.
     */
    val directInfoText: TextView get() = binding!!.directInfoText
    val encryptionToggleView: View get() = binding!!.toggleEncryptionButton
    val crossServerIcon: TextView get() = binding!!.crossServerIcon
    val emergencyButton: View get() = binding!!.emergencyButton
    val encryptionStatusIcon: ImageView get() = binding!!.encryptionStatusIcon
    val pttImageButton: ImageView get() = binding!!.pttButtonImage

    val toggleIcon: ImageView get() = binding!!.toggleIcon
    val rootLayout: View get() = binding!!.root

    val activeTimerView: TextView get() = binding!!.activeTimerText
    val channelSmallScreenView: TextView get() = binding!!.channelNameText
    val grantedChannelView: TextView get() = binding!!.grantedChannelText
    val grantedUserView: TextView get() = binding!!.grantedUserText
    val pttTextView: TextView get() = binding!!.pttText

    /**
     * Unlike the accessors above, returns null instead of throwing when the view is gone.
     */
    val audioWaveView: AudioInputWaveView? get() = binding?.waveView

    /**
     * Read from the UserManager on each access, so it always reflects the latest user.
     */
    val currentUser get() = pttManager.currentUser

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * The cast to ActivityBridge fails for an activity that does not implement it; that failure is
     * rethrown with a clearer message.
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
     * Handles picks from the emergency context menu built in onCreateContextMenu. The title is
     * matched against each queued channel's name with ===, an identity check, and every emergency
     * channel the user can enter that matches gets setMaxRetries with its id. If none matched, a
     * toast reports that joining failed and false is returned.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        var result = false
        channelController.queued.forEach {
                if (it.name === item.title && it.emergency && it.canEnter(currentUser)) {
                    channelController.setMaxRetries(it.id)
                    result = true
                }
            }

        if (!result) {
            context?.let { it.showToastRes(R.string.t_unable_to_join_channel, Toast.LENGTH_SHORT) }
        }
        return result
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        AutoTagLogger.debug { "onCreateView" }
        binding = FragmentBigPttBinding.inflate(inflater, group, false)

        // The channel name text is shown only on low-density screens.
        channelSmallScreenView.visibility = if (IntentUtils.isLowDensity(requireActivity())) View.VISIBLE else View.GONE

        pttTextView.setTypeface(AppTypeface.regular)
        channelSmallScreenView.typeface = AppTypeface.regular
        grantedUserView.typeface = AppTypeface.regular
        grantedChannelView.typeface = AppTypeface.regular

        // While the user has hasLocationFlag, every touch is consumed and PTT is never requested.
        // Otherwise DOWN requests PTT, and UP or CANCEL releases it. False is returned in those
        // cases so the event is not marked as consumed.
        binding!!.contentLayout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean =
                when {
                    currentUser.hasLocationFlag -> true
                    event.action == MotionEvent.ACTION_DOWN -> {
                        miveNixSource.setPttRequested(true, 0)
                        false
                    }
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
        encryptionToggleView.setOnLongClickListener(FragmentLongClickListener(this))
        emergencyButton.setOnClickListener(ClickHandler(this, 0))
        emergencyButton.setOnCreateContextMenuListener(this)
        // Starts hidden; updateEmergencyButton decides later whether it is shown.
        emergencyButton.hide()
        // Draws the initial state so the view is correct before any state change arrives.
        refreshMiveNix(miveNixSource.currentState)

        // On these variant ids in portrait, the PTT image gets 50 dp of padding converted to
        // pixels with rounding; at density 2.0 that is (100 + 0.5).toInt() = 100 px.
        if (equalsNovatekIgnoreCase(101)
            || equalsNovatekIgnoreCase(160)
            || equalsNovatekIgnoreCase(162)
            || equalsNovatekIgnoreCase(163)
            || equalsNovatekIgnoreCase(164)
        ) {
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
        // Both sets are cleared before binding is dropped so no subscriber keeps drawing into a
        // dead view; clear() leaves the containers usable when the view is recreated.
        sessionDisposables.clear()
        lifecycleDisposables.clear()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        AutoTagLogger.debug { "onDetach" }
        actionCallback = null
    }

    /**
     * Accepts a null channel and returns whatever text the formatter produces for it.
     */
    fun getChannelLabel(channel: Channel2?): String {
        return channelNameFormatter.format(channel).text
    }

    @SuppressLint("SetTextI18n")
    fun refreshMiveNix(state: CallState) {
        // Called from lifecycle methods and observers that can fire while no view exists; without
        // this, the binding accessors would throw.
        if (binding == null) {
            return
        }
        AutoTagLogger.debug { "refreshMiveNix " + state }

        // STATE_GRANTED_SELF means the audio is active; it decides the timer colour and the talking branch
        // further down.
        val audio = state.getMode() == PttManagerImpl.STATE_GRANTED_SELF
        var name = channelController.current.name
        // Both colours default to green_5; variants 148 and 122 use green_3 for the active colour.
        var inactive = resources.getColor(R.color.green_5)
        var active = resources.getColor(R.color.green_5)
        if (equalsNovatekIgnoreCase(148)) {
            inactive = resources.getColor(R.color.green_5)
            active = resources.getColor(R.color.green_3)
        } else if (equalsNovatekIgnoreCase(122)) {
            inactive = resources.getColor(R.color.green_5)
            active = resources.getColor(R.color.green_3)
        }

        // The timer is visible only while channelController.isCancelled is true.
        if (channelController.isCancelled) {
            activeTimerView.show()
        } else {
            activeTimerView.hide()
        }
        if (channelController.isRunning) {
            // Milliseconds left until channelController.timestamp. The text shows that in whole
            // seconds plus errorCode; for 30 000 ms left and errorCode 5 it reads "… 35 ".
            val time = channelController.timestamp - System.currentTimeMillis()
            if (channelController.isCancelled) {
                activeTimerView.text = getString(R.string.active_for) + "  " + (time / 1000 + channelController.errorCode) + " "
            }
            // The timer turns the active colour only while the state is active and self-granted;
            // otherwise it is gray.
            activeTimerView.setTextColor(if (state.isActive() && audio) active else Color.GRAY)
        } else {
            activeTimerView.setText(R.string.locked)
            activeTimerView.setTextColor(Color.RED)
        }
        channelSmallScreenView.text = name
        // The dimension in pixels divided by scaledDensity gives sp, which is then scaled by the
        // font-size setting; 48 px at scaledDensity 2 is 24 sp, and LARGE makes it 28.8 sp.
        channelSmallScreenView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.huge_ptt_text_size)
                / resources.displayMetrics.scaledDensity * when (settingsProvider.getFontSize()) {
            Settings.FontSize.LARGE -> 1.2f;
            Settings.FontSize.EXTRA_LARGE -> 1.5f;
            Settings.FontSize.EXTREME -> 2f;
            else -> 1f
        })
        // Defaults for an enabled user; the location-flag branch below swaps in the disabled
        // drawable, text and colour.
        var string = R.string.push_to_talk
        var font_color = R.color.ptt_btn_text_color
        var res = R.drawable.ptt_standby
        var string_pressed = R.string.push_to_talk_pressed
        if (equalsNovatekIgnoreCase(137)) {
            string_pressed = R.string.push_to_talk_active
        }
        // A user with hasLocationFlag gets disabled colours on every label and toggle image level
        // 4, which the encryption block below keeps.
        if (currentUser.hasLocationFlag) {
            res = R.drawable.noptt
            string = R.string.push_to_talk_disabled
            font_color = R.color.text_disabled
            pttTextView.setTextColor(resources.getColor(R.color.text_disabled))
            crossServerIcon.setTextColor(resources.getColor(R.color.text_disabled))
            crossServerIcon.setTextTint(resources.getColor(R.color.text_disabled))
            channelSmallScreenView.setTextColor(resources.getColor(R.color.text_disabled))
            grantedUserView.setTextColor(resources.getColor(R.color.text_disabled))
            grantedChannelView.setTextColor(resources.getColor(R.color.text_disabled))
            toggleIcon.setImageLevel(4)
        } else {
            toggleIcon.setImageLevel(0)
        }

        if (currentUser.isShLsChEnabled) {
            grantedUserView.show()
            grantedChannelView.show()
        } else {
            grantedUserView.hide()
            grantedChannelView.hide()
        }
        // With a non-idle mode and a session, name becomes the session name. Because
        // channelSmallScreenView was set earlier, this name only feeds the granted labels and
        // setTag.
        if (state.getMode() != PttManagerImpl.STATE_IDLE && state.getSession() != null) {
            encryptionStatusIcon.show()
            name = state.getSession()?.name ?: ""
            // Falls back to an empty Channel2 so the cross-server check and label never see null.
            val speakerChannel = state.getSession()?.currentChannel ?: Channel2()
            if (currentUser.isShLsChEnabled && speakerChannel.isCrossServer) {
                crossServerIcon.show()
            } else {
                crossServerIcon.hide()
            }
            // With no granted info, the speaker's name and channel id are also pushed into
            // channelController (setTag, resume, setRetryCount); otherwise only the labels change.
            if (state.getGrantedInfo().isNullOrBlank()) {
                grantedUserView.text = name
                grantedChannelView.text = getChannelLabel(speakerChannel)
                channelController.setTag(name)
                channelController.resume()
                channelController.setRetryCount(speakerChannel.id)
            } else {
                grantedUserView.text = name
                grantedChannelView.text = getChannelLabel(speakerChannel)
            }
            // A non-service speaker on a protected session, or a locked current channel, keeps the
            // standby or disabled image; otherwise the active PTT image is shown.
            if (state.getSession() != null && !state.getSession()!!.serviceUser &&
                ((state.getSession() != null && state.getSession()!!.protectedFlag) ||
                        channelController.current.locked)) {
                pttImageButton.setImageResource(res)
            } else {
                pttImageButton.setImageResource(R.drawable.ptt_active)
            }
        } else {
            // While idle, the labels show channelController.url and the formatted task for the
            // controller's state.
            pttImageButton.setImageResource(res)
            encryptionStatusIcon.makeInvisible()
            grantedUserView.text = channelController.url
            grantedChannelView.text = channelNameFormatter.format(channelController.getTask(channelController.state)).text
        }

        // backgroundInactiveFlag chooses the encryption status icon level and showImage is the
        // base toggle level. pressedIdle stays 1 only in the middle branch below.
        var backgroundInactiveFlag: Int
        var showImage: Int
        var pressedIdle = 1

        // Talking, or receiving from an unprotected speaker on an unprotected channel
        if (state.isActive() && state.getMode() == PttManagerImpl.STATE_GRANTED_SELF || state.getMode() == PttManagerImpl.STATE_GRANTED_OTHER && !state.isActive() && state.getSession()?.protectedFlag != true && !channelController.current.locked) {
            pttCommonColor(active, string_pressed)
            pressedIdle = 0
            // The icon level is priority minus one: priority 1 gives 0, which hides the icon
            // below; priority 3 gives level 2.
            backgroundInactiveFlag = state.getPriority() - 1
            showImage = 0
        } else if (state.isActive()) {
            // Active but not talking: red background, inactive image and inactive colour on every
            // label.
            rootLayout.setBackgroundResource(R.color.red_5)
            pttImageButton.setImageResource(R.drawable.ic_ptt_inactive)
            pttTextView.setTextColor(inactive)
            crossServerIcon.setTextColor(inactive)
            crossServerIcon.setTextTint(inactive)
            channelSmallScreenView.setTextColor(inactive)
            grantedUserView.setTextColor(inactive)
            grantedChannelView.setTextColor(inactive)
            pttTextView.setText(string)
            val backgroundActiveFlag = 1
            backgroundInactiveFlag = 0
            showImage = backgroundActiveFlag
        } else {
            // Neither talking nor otherwise active: active-colour background and the chosen font
            // colour on every label.
            rootLayout.setBackgroundColor(active)
            pttTextView.setTextColor(resources.getColor(font_color))
            crossServerIcon.setTextColor(resources.getColor(font_color))
            crossServerIcon.setTextTint(resources.getColor(font_color))
            channelSmallScreenView.setTextColor(resources.getColor(font_color))
            grantedUserView.setTextColor(resources.getColor(font_color))
            grantedChannelView.setTextColor(resources.getColor(font_color))
            pttTextView.setText(string)
            pressedIdle = 0
            backgroundInactiveFlag = state.getPriority() - 1
            showImage = 1
        }
        // Any positive level sets the icon image. Zero or less makes it GONE, overriding the show
        // or makeInvisible done earlier.
        if (backgroundInactiveFlag > 0) {
            encryptionStatusIcon.setImageLevel(backgroundInactiveFlag)
        } else {
            encryptionStatusIcon.setVisibility(View.GONE)
        }


        // The toggle level is showImage plus 2 while encrypting; in the last branch with
        // encryption on that gives 1 + 2 = 3. A location-flag user is always forced to level 4.
        var toggleLevel = showImage
        if (encryptionController.hasEncWord()) {
            if (encryptionController.isEncrypting()) {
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
            // Without an encryption word, the toggle is made invisible but keeps its layout space.
            encryptionToggleView.makeInvisible()
            toggleIcon.makeInvisible()
        }


        if (settingsProvider.isDirectInfoShowing) {
            directInfoText.show()
        } else {
            directInfoText.hide()
        }

        // Only the first matching variant id applies. For 150, the text is all-caps unless its
        // English-lowercased form contains feature 150's keyword. For several others, a
        // location-flag user gets a gray background.
        if (equalsNovatekIgnoreCase(150)) {
            pttTextView.setAllCaps(!pttTextView.text.toString().lowercase(Locale.ENGLISH).contains(FeatureConfig.Feature2.getFeature(150).keyword))
        } else if (equalsNovatekIgnoreCase(110)) {
            // pressedIdle is 0 in the first and last branches above, so green_7 applies when
            // another party holds the grant and the state did not fall into the red active branch.
            if (state.getMode() == PttManagerImpl.STATE_GRANTED_OTHER && pressedIdle == 0) {
                rootLayout.setBackgroundResource(R.color.green_7)
            } else if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(134)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(124)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(148)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(122)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(137)) {
            pttTextView.setAllCaps(false)
        } else if (equalsNovatekIgnoreCase(132)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(169)) {
            if (currentUser.hasLocationFlag) {
                rootLayout.setBackgroundResource(R.color.gray_6)
            }
        }
        // The granted labels set earlier are overwritten here from state.user and state.channel; a null
        // user gives an empty name.
        val user = state.getPending()
        val channel = state.getRequestState()
        var grantedName = ""
        if (user != null) {
            grantedName = user.name ?: ""
        }
        // For an emergency request channel outside the red active branch, the label colours follow
        // covert state; a null value counts as false and gives red.
        if (pressedIdle == 0 && channel != null && channel.emergency) {
            applyGrantedColors(viewModel.covertState.value == true)
        }
        grantedUserView.text = grantedName
        grantedChannelView.text = getChannelLabel(channel)
        // The cross-server icon shows the channel's server name only when the user has
        // isShLsChEnabled and the request channel is cross-server.
        if (currentUser.isShLsChEnabled) {
            if (channel != null && channel.isCrossServer) {
                crossServerIcon.text = channel.getServerName()
                crossServerIcon.show()
            } else {
                crossServerIcon.hide()
            }
        } else {
            crossServerIcon.hide()
        }
    }

    /**
     * Shared "talking" look: green_7 background, the given colour on every label and the given
     * text on the PTT label.
     */
    fun pttCommonColor(active: Int, string: Int) {
        rootLayout.setBackgroundResource(R.color.green_7)
        pttTextView.setTextColor(active)
        crossServerIcon.setTextColor(active)
        crossServerIcon.setTextTint(active)
        channelSmallScreenView.setTextColor(active)
        grantedUserView.setTextColor(active)
        grantedChannelView.setTextColor(active)
        pttTextView.setText(string)
    }

    /**
     * Returns true only when a bridge is attached and the id was added in onPrepareOptionsMenu;
     * the mapped entry goes to setRecorder. The == true turns a missing bridge (null) into false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return actionCallback?.let {
            if (menuActions.contains(item.itemId)) {
                it.setRecorder(menuActions[item.itemId])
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
        // The button is shown only when emergencies are allowed, the screen is not small, and the
        // device model does not contain "PNC360S".
        if (user.isEmAllowed && !IntentUtils.isSmallScreen(requireContext())) {
            if (modelContains("PNC360S")) {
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
        // Mirrors the useEnabledFeature call made in onResume, this time with a different
        // callback.
        featureHelper.useEnabledFeature(ActionCallbackListener(this, 0))
        if (configListener != null) {
            AutoTagLogger.debug(RemoveHyteraKeyListenerLabel)
            val callback = configListenerCallback
            // The callback is removed from the receiver before both fields are cleared, so the
            // receiver stops dispatching keys to this fragment.
            if (callback != null && configListener != null) {
                configListener!!.keyListeners.remove(callback)
            }
            configListener = null
            configListenerCallback = null
        }
        pttManager.removeCurrentUserListener(this)
        AppComponentHolder.unregisterObserver(pttChangeListener)
        AppComponentHolder.unregisterObserver(channelListener)
        AppComponentHolder.unregisterObserver(stateListener)
    }

    /**
     * Green when covert mode is on, red otherwise, applied to both granted labels.
     */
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
        menuActions = HashMap()
        menu.clear()
        menu.removeGroup(R.id.menu_group_user_action)
        val actions: ArrayList<FeatureMenuItem> = ArrayList<FeatureMenuItem>(64)
        for (feature in featureManager.getFeatures()) {
            val menuItems = feature.getNavEntries(channelController.current)
            if (menuItems == null) {
                continue
            }

            var skip = false
            if (!menuItems.isEmpty()) {
                for (item in menuItems) {
                    if (item.featureClass == ChannelListController::class.java) {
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
        // When the user's "conqua" config is on, each feature also contributes entries tied to
        // menuInvalidator, so latency updates refresh them.
        val conquaProvider: Boolean = currentUser.getBooleanConfig("conqua")
        if (conquaProvider) {
            for (feature in featureManager.getFeatures()) {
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
            // A screen narrower than 260 dp counts as low density; 480 px at density 2 is 240 dp.
            if (displayMetrics != null && (displayMetrics.widthPixels / displayMetrics.density < 260)) {
                lowDensity = true
            }
        }
        // On low-density screens only the first sorted entry is shown as an action and the rest
        // overflow; otherwise the first three are shown.
        var entryIdx = 0
        for (item in actions) {
            val actionItem = menu.add(R.id.menu_group_user_action, item.title, Menu.NONE, item.title)
            if (lowDensity) {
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
            // item.title serves as both the menu id and the map key, so two entries with the same
            // title both appear but the map keeps only the later one.
            menuActions[item.title] = item

            entryIdx++
        }
    }

    override fun onResume() {
        super.onResume()
        AutoTagLogger.debug { "onResume" }
        // An id of -1 is skipped for the emergency button, which then stays as it was.
        if (currentUser.id != -1) {
            updateEmergencyButton(currentUser)
        }
        pttManager.addCurrentUserListener(this)
        AppComponentHolder.registerObserver(pttChangeListener)
        AppComponentHolder.registerObserver(channelListener)
        AppComponentHolder.registerObserver(stateListener)
        // Redraws after registering so a state change missed while paused is still shown.
        refreshMiveNix(miveNixSource.currentState)
        requireActivity().invalidateOptionsMenu()
        featureHelper.useEnabledFeature(IssueFormSaver(this))
        // The key receiver is created only on supported hardware, and its callback is added to its
        // keyListeners; onPause removes it.
        if (KirisunKeyReceiver.isSupported) {
            configListener = KirisunReceiverHolder(ReceiverHelper())
            AutoTagLogger.debug(AddHyteraKeyListenerLabel)
            configListenerCallback = KeyNavigationListener(this)
            if (configListener != null) {
                configListener!!.keyListeners.add(configListenerCallback!!)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        AutoTagLogger.debug { "onViewCreated" }
        // Each recording emission passes through viewModelNavigable. When it is true, distinct
        // audio levels are observed on the main thread and DeferredActionRunnable runs when that
        // stream ends; when it is false, the session subscriptions are cleared. Errors on the
        // recording stream go to SilentCrashHandler.
        lifecycleDisposables.add(
                audioController.observeRecording()
                        .map { viewModelNavigable(it) }
                        .subscribe({
                            if (it) {
                                sessionDisposables.add(audioController.observeAudioLevel()
                                        .distinctUntilChanged()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doFinally(DeferredActionRunnable(this, 0))
                                        .subscribe(AudioLevelUpdater(this)::invoke, ThrowableLogger::invoke))
                            } else {
                                sessionDisposables.clear()
                            }
                        }, {
                            SilentCrashHandler(it)
                        })
        )

        // A null covert state is ignored; otherwise the granted colours change only for users with
        // isCoemEnabled.
        observeLive(viewModel.covertState) { covertEnabled ->
            if (covertEnabled != null) {
                if (currentUser.isCoemEnabled) {
                    applyGrantedColors(covertEnabled)
                }
            } // else NO CHANGE
        }
    }

    /**
     * Runs when an audio level session ends: the wave view is hidden and the screen is drawn again
     * from the current call state.
     */
    fun updateInititalMiveNix() {
        audioWaveView?.hide()
        refreshMiveNix(miveNixSource.currentState)
    }

    /**
     * True only when the gain visualizer setting is on and a recording session is active.
     */
    fun viewModelNavigable(sessionActive: Boolean): Boolean {
        return settingsProvider.isMigGainVisualizer() && sessionActive
    }

    /**
     * Applies only to the emergency button. Crisis team members get one entry per enterable
     * emergency channel, with ids 0, 1, 2 in queue order. Anyone else, or a member with no such
     * channel, gets a toast instead. super is called in every case.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        if (v === emergencyButton) {
            if (currentUser.isCrisisTeamMember) {
                val channelNames = ArrayList<String>()
                channelController.queued.forEach {
                        if (it.emergency && it.canEnter(currentUser)) {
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
                    emergencyMenuEnabled = false
                    context?.let { it.showToastRes(R.string.t_no_emergency_channels_available, Toast.LENGTH_SHORT) }
                }
            } else {
                emergencyMenuEnabled = false
                context?.let { it.showToastRes(R.string.t_receive_emergency_disabled, Toast.LENGTH_SHORT) }
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onChannelChanged(cu: UserEntry) {
        // The binding check runs inside the posted block because the view may be destroyed before
        // the main thread gets to it.
        MainThread.runOnMain {
            if (binding != null) {
                // A location-flag user gets the disabled image and text in gray_5; anyone else
                // gets the standby look. The emergency button is then updated for the same user.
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
