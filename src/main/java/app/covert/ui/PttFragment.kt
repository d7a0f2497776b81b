/*
 * Shows push-to-talk state in one of three layouts and repaints it from a CallState. onCreateView
 * picks the layout from the "mode" argument and wraps it in a PttViews adapter held in binding.
 * refreshMiveNix reads that adapter, the injected session, the current user entry and the audio
 * codec, then sets texts, colors, drawable levels and visibility. onResume registers two listeners
 * with AppComponentHolder and repaints from callManager.currentState, and onPause unregisters
 * them. onDestroyView releases and clears binding, after which refreshMiveNix returns at once; a
 * LiveData observer on covertState recolors the talking texts separately through updateTextColors.
 */
package app.covert.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.model2.Channel2
import app.model2.UserEntry
import app.model2.isCoemEnabled
import app.model2.isShLsChEnabled
import app.provider.UserManager
import app.ptt4.PttManager
import app.ptt4.PttManagerImpl
import app.ptt4.CallState
import app.ui.support.getColorCompat
import app.ui.support.equalsNovatekIgnoreCase
import app.ui.support.hide
import app.ui.support.makeInvisible
import app.ui.support.observeLive
import app.ui.support.setTextTint
import app.ui.support.show
import com.norvivex.flex.FeatureConfig
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentPttBinding
import com.norvivex.flex.legacy.databinding.FragmentPttSidePanelBinding
import com.norvivex.flex.legacy.databinding.FragmentPttVerticalBinding
import com.norvivex.flex.novatek.R
import io.AudioCodec
import java.util.Locale
import fonts.AppTypeface
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import app.format.NameFormatter

class PttFragment : BaseFragment() {

    companion object {
        /**
         * MODE_VERTICAL is 0 and the default for mode. Modes 1 and 2 appear only as literals in
         * onCreateView and refreshMiveNix, and only mode 1 changes the PTT button's text and
         * colors.
         */
        const val MODE_VERTICAL: Int = 0
    }

    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so null means there is no
     * view; refreshMiveNix checks for this and returns without painting.
     */
    private var binding: PttViews? = null
    /**
     * Registered in onResume and unregistered in onPause together with statusListener, so both
     * listeners are only registered while the fragment is resumed.
     */
    private val refreshListener = StateListenerAdapter(this, 1)
    val callManager: PttManager by inject()
    private val session: DownloadTask by inject()
    private val channelManager: UserManager by inject()
    val audioSource: AudioCodec by inject()
    private val channelNameFormatter: NameFormatter = NameFormatter()
    private val statusListener = MainViewCallback(this, 1)
    /**
     * Reads channelManager.currentUser on every access without caching, so each check in
     * refreshMiveNix sees the current value.
     */
    val currentChannel: UserEntry
        get() = channelManager.currentUser
    private val pttViewModel: CovertStateViewModel by viewModel()
    /**
     * Replaced in onCreateView by the "mode" argument when arguments exist. Bundle.getInt returns
     * 0 for a missing key, which selects the vertical layout.
     */
    private var mode: Int = MODE_VERTICAL
    /**
     * Recomputed on each read: the session's current selection from getState is passed to getTask,
     * and the resulting channel is formatted to its display text.
     */
    private val channelName: String
        get() {
            val selection = session.getState()
            val channel = session.getTask(selection)
            val formatter = channelNameFormatter
            return formatter.format(channel).text
        }

    /**
     * One view contract over three layouts, so refreshMiveNix does not depend on the mode.
     */
    interface PttViews {
        fun getActiveTimerView(): TextView
        fun getCrossServerIconView(): TextView
        fun getEncryptionStatusView(): ImageView
        fun getEncryptionToggleButton(): FrameLayout
        fun getPanelView(): View
        fun getPttButton(): TextView
        fun getPttImageButton(): ImageView
        fun getRoot(): ConstraintLayout
        fun getRootLayout(): ConstraintLayout
        fun getTalkingChannelView(): TextView
        fun getTalkingUserView(): TextView
        fun getToggleIconView(): ImageView
        fun release()
    }

    /**
     * Adapter for mode 1. Every getter dereferences viewBinding with !!, so calling any getter
     * after release throws NullPointerException. Here getRoot and getRootLayout both return
     * rootLayout.
     */
    class PttViewsStandard(viewBinding: FragmentPttBinding) : PttViews {
        var viewBinding: FragmentPttBinding? = viewBinding

        override fun getRoot(): ConstraintLayout = viewBinding!!.rootLayout
        override fun getTalkingChannelView(): TextView = viewBinding!!.talkingChannelText
        override fun getCrossServerIconView(): TextView = viewBinding!!.crossServerIconText
        override fun getEncryptionStatusView(): ImageView = viewBinding!!.encryptionStatusImage
        override fun getPttButton(): TextView = viewBinding!!.pttButton
        override fun getToggleIconView(): ImageView = viewBinding!!.toggleIconImage
        override fun getPanelView(): View = viewBinding!!.panelLayout
        override fun getPttImageButton(): ImageView = viewBinding!!.pttButtonImage
        override fun getRootLayout(): ConstraintLayout = viewBinding!!.rootLayout
        override fun getEncryptionToggleButton(): FrameLayout = viewBinding!!.toggleEncryptionButton
        override fun getActiveTimerView(): TextView = viewBinding!!.activeTimerText
        override fun getTalkingUserView(): TextView = viewBinding!!.talkingUserText

        /**
         * Drops the binding so the adapter stops referencing the inflated views once onDestroyView
         * has run.
         */
        override fun release() {
            viewBinding = null
        }
    }

    /**
     * Adapter for mode 2, with the same !! rule after release. Unlike the standard adapter,
     * getRoot returns rootView, while getRootLayout returns rootLayout.
     */
    class PttViewsSidePanel(viewBinding: FragmentPttSidePanelBinding) : PttViews {
        var viewBinding: FragmentPttSidePanelBinding? = viewBinding

        override fun getRoot(): ConstraintLayout = viewBinding!!.rootView
        override fun getTalkingChannelView(): TextView = viewBinding!!.tvTalkingChannel
        override fun getCrossServerIconView(): TextView = viewBinding!!.textViewCrossServerIcon
        override fun getEncryptionStatusView(): ImageView = viewBinding!!.ivEncryptionStatus
        override fun getPttButton(): TextView = viewBinding!!.btnPtt
        override fun getToggleIconView(): ImageView = viewBinding!!.ivToggleIcon
        override fun getPanelView(): View = viewBinding!!.vPanel
        override fun getPttImageButton(): ImageView = viewBinding!!.imageBtnPtt
        override fun getRootLayout(): ConstraintLayout = viewBinding!!.rootLayout
        override fun getEncryptionToggleButton(): FrameLayout = viewBinding!!.btnToggleEncryption
        override fun getActiveTimerView(): TextView = viewBinding!!.tvActiveTimer
        override fun getTalkingUserView(): TextView = viewBinding!!.tvTalkingUser

        override fun release() {
            viewBinding = null
        }
    }

    /**
     * Adapter for MODE_VERTICAL, with the same field mapping as the side-panel adapter. Its
     * getters also throw after release.
     */
    class PttViewsVertical(viewBinding: FragmentPttVerticalBinding) : PttViews {
        var viewBinding: FragmentPttVerticalBinding? = viewBinding

        override fun getRoot(): ConstraintLayout = viewBinding!!.rootView
        override fun getTalkingChannelView(): TextView = viewBinding!!.tvTalkingChannel
        override fun getCrossServerIconView(): TextView = viewBinding!!.textViewCrossServerIcon
        override fun getEncryptionStatusView(): ImageView = viewBinding!!.ivEncryptionStatus
        override fun getPttButton(): TextView = viewBinding!!.btnPtt
        override fun getToggleIconView(): ImageView = viewBinding!!.ivToggleIcon
        override fun getPanelView(): View = viewBinding!!.vPanel
        override fun getPttImageButton(): ImageView = viewBinding!!.imageBtnPtt
        override fun getRootLayout(): ConstraintLayout = viewBinding!!.rootLayout
        override fun getEncryptionToggleButton(): FrameLayout = viewBinding!!.btnToggleEncryption
        override fun getActiveTimerView(): TextView = viewBinding!!.tvActiveTimer
        override fun getTalkingUserView(): TextView = viewBinding!!.tvTalkingUser

        override fun release() {
            viewBinding = null
        }
    }

    /**
     * Repaints every PTT widget in a fixed order, so a later step can overwrite what an earlier
     * one set. It picks four colors, sets the timer, chooses the button text and drawable from the
     * location flag, fills the talking panel, then runs one of three state branches (talking,
     * requested, idle). It then sets the encryption views, applies feature-specific styling and
     * sets the drawable. It ends with the pending user and request channel texts and the
     * cross-server icon.
     */
    @SuppressLint("SetTextI18n")
    fun refreshMiveNix(
        miveNix: CallState
    ) {
        val pttViews = this.binding
        val currentBinding = pttViews ?: return

        AutoTagLogger.verbose {
            StringBuilder().append("=refreshMiveNix blocked=").append(miveNix.isGranted())
                .append(" requested=").append(miveNix.isActive())
                .append(" granted=").append(miveNix.getMode())
                .append(" grantedUser=").append(miveNix.getSession())
                .append(" userTalkState=").append(miveNix.getPriority())
                .append(" grantedInfo=").append(miveNix.getGrantedInfo())
                .append(" activity=").append(activity).toString()
        }

        // Kotlin's definite assignment makes every branch set all four vals. With check 148 or
        // 122, the base, background and textColor2 colors are green_5 and the pulse color is
        // green_3. Otherwise the base is green_3, the background green_6, and textColor2 and pulse
        // are both green_5.
        val textColor: Int
        val backgroundColor: Int
        val textColor2: Int
        val pulseTextColor: Int
        if (equalsNovatekIgnoreCase(148)) {
            textColor = requireContext().getColorCompat(R.color.green_5)
            backgroundColor = requireContext().getColorCompat(R.color.green_5)
            textColor2 = requireContext().getColorCompat(R.color.green_5)
            pulseTextColor = requireContext().getColorCompat(R.color.green_3)
        } else if (equalsNovatekIgnoreCase(122)) {
            textColor = requireContext().getColorCompat(R.color.green_5)
            backgroundColor = requireContext().getColorCompat(R.color.green_5)
            textColor2 = requireContext().getColorCompat(R.color.green_5)
            pulseTextColor = requireContext().getColorCompat(R.color.green_3)
        } else {
            textColor = requireContext().getColorCompat(R.color.green_3)
            backgroundColor = requireContext().getColorCompat(R.color.green_6)
            textColor2 = requireContext().getColorCompat(R.color.green_5)
            pulseTextColor = requireContext().getColorCompat(R.color.green_5)
        }
        // STATE_GRANTED_SELF picks the pulse variant of each color pair below. Any other non-idle
        // state uses the base variant.
        val isGrantedFirst = miveNix.getMode() == PttManagerImpl.STATE_GRANTED_SELF

        // The timer view is visible only while session.isCancelled() is true, and the "active for"
        // text below is written only in that same case.
        if (session.isCancelled()) {
            currentBinding.getActiveTimerView().show()
        } else {
            currentBinding.getActiveTimerView().hide()
        }
        // The seconds value is the session timestamp minus the current time in milliseconds,
        // divided by 1000, plus getErrorCode(). For example, a timestamp 12000 ms ahead with an
        // error code of 3 displays the active_for text, two spaces, then 15.
        if (session.isRunning()) {
            val timerSeconds =
                (session.getTimestamp() - System.currentTimeMillis()) / 1000
            if (session.isCancelled()) {
                val activeForText = this.getString(R.string.active_for)
                val clientCount = session.getErrorCode()
                currentBinding.getActiveTimerView().setText(activeForText + "  " + (timerSeconds + clientCount) + " ")
            }
            // The timer text gets the pulse color only when a request is active and the mode is
            // STATE_GRANTED_SELF, and gray otherwise. When the session is not running, the text
            // reads locked in red whatever the call state.
            currentBinding.getActiveTimerView().setTextColor(if (miveNix.isActive() && isGrantedFirst) pulseTextColor else Color.GRAY)
        } else {
            currentBinding.getActiveTimerView().setText(R.string.locked)
            currentBinding.getActiveTimerView().setTextColor(Color.RED)
        }
        // The location flag switches to the disabled drawable, disabled text and disabled color.
        // The idle branch uses these, while the talking and requested branches replace
        // standbyResId before it is applied at the end.
        var pttTextRes = R.string.push_to_talk
        val pttPressedTextRes = if (equalsNovatekIgnoreCase(137)) R.string.push_to_talk_active else R.string.push_to_talk_pressed
        var standbyResId: Int
        val textColorRes: Int
        if (currentChannel.hasLocationFlag) {
            standbyResId = R.drawable.noptt
            pttTextRes = R.string.push_to_talk_disabled
            textColorRes = R.color.text_disabled
        } else {
            textColorRes = R.color.ptt_btn_text_color
            standbyResId = R.drawable.ptt_standby
        }
        // isShLsChEnabled shows or hides the talking user text, the channel text and the panel
        // together.
        if (currentChannel.isShLsChEnabled) {
            currentBinding.getTalkingUserView().show()
            currentBinding.getTalkingChannelView().show()
            currentBinding.getPanelView().show()
        } else {
            currentBinding.getTalkingUserView().hide()
            currentBinding.getTalkingChannelView().hide()
            currentBinding.getPanelView().hide()
        }
        // STATE_IDLE leaves the encryption status view as it was, unless the level check below
        // hides it.
        if (miveNix.getMode() != PttManagerImpl.STATE_IDLE) {
            currentBinding.getEncryptionStatusView().show()
            // With null or blank grantedInfo, the texts come from the granted user: its name, or
            // an empty string when there is none, and its channel, or a new Channel2(). The
            // session is then resumed, gets the channel id only when the user has a current
            // channel, and is tagged with the name. Otherwise the session URL and channelName are
            // used.
            val grantedInfo = miveNix.getGrantedInfo()
            if (grantedInfo.isNullOrBlank()) {
                val grantedUser = miveNix.getSession()
                val deviceName = grantedUser?.getName() ?: ""
                val channel: Channel2 = grantedUser?.currentChannel ?: Channel2()

                if (currentChannel.isShLsChEnabled && channel.isCrossServer) {
                    currentBinding.getCrossServerIconView().show()
                } else {
                    currentBinding.getCrossServerIconView().makeInvisible()
                }
                currentBinding.getTalkingUserView().setText(deviceName)
                currentBinding.getTalkingChannelView().setText(channelNameFormatter.format(channel).text)

                session.resume()
                if (grantedUser?.currentChannel != null) {
                    session.setRetryCount(channel.id)
                }
                session.setTag(deviceName)
            } else {
                currentBinding.getTalkingUserView().setText(session.getUrl())
                currentBinding.getTalkingChannelView().setText(channelName)
            }
        }
        // powerLevelValue stays 0 unless the talking or idle branch sets it, and 0 hides the
        // encryption status view below. signalLevel starts at 1, the talking branch lowers it to
        // 0, and encrypting adds 2: talking and encrypting gives 2, not talking and encrypting
        // gives 3, and no encryption leaves 1 or 0.
        var powerLevelValue = 0
        var signalLevel = 1
        // These run for every state, so they replace the texts from the non-idle block above. The
        // texts that finally remain are written near the end from the pending user and the request
        // channel.
        currentBinding.getTalkingUserView().setText(session.getUrl())
        currentBinding.getTalkingChannelView().setText(channelName)
        // Talking state: either this client requested and was granted (STATE_GRANTED_SELF), or
        // STATE_GRANTED_OTHER arrived without a request. Both paint the pressed look, and only
        // STATE_GRANTED_SELF uses the pulse colors.
        if ((miveNix.isActive() && miveNix.getMode() == PttManagerImpl.STATE_GRANTED_SELF) || (miveNix.getMode() == PttManagerImpl.STATE_GRANTED_OTHER && !miveNix.isActive())) {
            // With feature 155, STATE_GRANTED_OTHER keeps the standby drawable. Without it, both talking cases
            // show the active drawable.
            standbyResId = if (equalsNovatekIgnoreCase(155) && miveNix.getMode() != PttManagerImpl.STATE_GRANTED_SELF) R.drawable.ptt_standby else R.drawable.ptt_active
            // Only mode 1 updates the button text and the cross-server text color and tint. The
            // other layouts keep these as inflated.
            if (mode == 1) {
                currentBinding.getPttButton().setText(pttPressedTextRes)
                currentBinding.getPttButton().setTextColor(if (isGrantedFirst) pulseTextColor else textColor)
                currentBinding.getCrossServerIconView().setTextColor(if (isGrantedFirst) pulseTextColor else textColor)
                currentBinding.getCrossServerIconView().setTextTint(if (isGrantedFirst) pulseTextColor else textColor)
            }
            // Here isGrantedFirst is true only for STATE_GRANTED_SELF. That case gives a pulse
            // panel, base-colored texts and a pressed root. STATE_GRANTED_OTHER gives the
            // background color on the panel and pulse-colored texts.
            currentBinding.getPanelView().setBackgroundColor(if (isGrantedFirst) pulseTextColor else backgroundColor)
            currentBinding.getTalkingUserView().setTextColor(if (isGrantedFirst) textColor else pulseTextColor)
            currentBinding.getTalkingChannelView().setTextColor(if (!isGrantedFirst) pulseTextColor else textColor)
            currentBinding.getRootLayout().setSelected(false)
            currentBinding.getRootLayout().setPressed(isGrantedFirst)
            // The priority minus one becomes the encryption status image level. For example, a
            // priority of 3 gives level 2, while a priority of 1 or lower gives 0 or less and
            // hides the view.
            powerLevelValue = miveNix.getPriority() - 1
            signalLevel = 0
        } else if (miveNix.isActive()) {
            if (mode == 1) {
                currentBinding.getPttButton().setText(pttTextRes)
                currentBinding.getPttButton().setTextColor(textColor2)
                currentBinding.getCrossServerIconView().setTextColor(textColor2)
                currentBinding.getCrossServerIconView().setTextTint(textColor2)
            }
            standbyResId = R.drawable.ic_ptt_inactive
            currentBinding.getPanelView().setBackgroundColor(if (isGrantedFirst) pulseTextColor else backgroundColor)
            currentBinding.getTalkingUserView().setTextColor(if (isGrantedFirst) textColor else pulseTextColor)
            currentBinding.getTalkingChannelView().setTextColor(if (!isGrantedFirst) pulseTextColor else textColor)
            currentBinding.getRootLayout().setSelected(true)
        } else {
            if (mode == 1) {
                currentBinding.getPttButton().setText(pttTextRes)
                currentBinding.getPttButton().setTextColor(requireContext().getColorCompat(textColorRes))
                currentBinding.getCrossServerIconView().setTextColor(requireContext().getColorCompat(textColorRes))
                currentBinding.getCrossServerIconView().setTextTint(requireContext().getColorCompat(textColorRes))
            }
            currentBinding.getPanelView().setBackgroundColor(pulseTextColor)
            if (currentChannel.hasLocationFlag) {
                currentBinding.getTalkingUserView().setTextColor(requireContext().getColorCompat(textColorRes))
                currentBinding.getTalkingChannelView().setTextColor(requireContext().getColorCompat(textColorRes))
            } else {
                currentBinding.getTalkingUserView().setTextColor(textColor)
                currentBinding.getTalkingChannelView().setTextColor(textColor)
            }
            currentBinding.getRootLayout().setSelected(false)
            currentBinding.getRootLayout().setPressed(false)
            powerLevelValue = miveNix.getPriority() - 1
        }
        // setImageLevel selects the drawable level, so the status image depends on the level-aware
        // drawable in the layout.
        if (powerLevelValue > 0) {
            currentBinding.getEncryptionStatusView().setImageLevel(powerLevelValue)
        } else {
            currentBinding.getEncryptionStatusView().hide()
        }
        // hasEncWord decides whether the encryption toggle and its icon appear at all. With the
        // location flag set, the icon is fixed at level 4 whatever signalLevel is.
        if (this.audioSource.hasEncWord()) {
            if (this.audioSource.isEncrypting()) {
                signalLevel += 2
            }
            currentBinding.getEncryptionToggleButton().show()
            currentBinding.getToggleIconView().show()
            if (currentChannel.hasLocationFlag) {
                currentBinding.getToggleIconView().setImageLevel(4)
            } else {
                currentBinding.getToggleIconView().setImageLevel(signalLevel)
            }
        } else {
            currentBinding.getEncryptionToggleButton().makeInvisible()
            currentBinding.getToggleIconView().makeInvisible()
        }

        // Only the first matching check in this chain applies. With 150, all-caps is switched off
        // when the button text, lowercased with the English locale so the result does not depend
        // on the device locale, contains that feature's keyword. With 110, the root gets gray_6 or
        // ptt_btn_drawable. With 134, 124, 148 or 122, only a flagged channel changes the root
        // background. With 137, all-caps is off.
        if (equalsNovatekIgnoreCase(150)) {
            val pttButton = currentBinding.getPttButton()
            val buttonText = currentBinding.getPttButton().getText().toString()
            val lowerText = buttonText.lowercase(Locale.ENGLISH)
            pttButton.setAllCaps(!lowerText.contains(FeatureConfig.Feature2.getFeature(150).keyword, false))
        } else if (equalsNovatekIgnoreCase(110)) {
            if (currentChannel.hasLocationFlag) {
                currentBinding.getRootLayout().setBackgroundResource(R.color.gray_6)
            } else {
                currentBinding.getRootLayout().setBackgroundResource(R.drawable.ptt_btn_drawable)
            }
        } else if (equalsNovatekIgnoreCase(134)) {
            if (currentChannel.hasLocationFlag) {
                currentBinding.getRootLayout().setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(124)) {
            if (currentChannel.hasLocationFlag) {
                currentBinding.getRootLayout().setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(148)) {
            if (currentChannel.hasLocationFlag) {
                currentBinding.getRootLayout().setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(122)) {
            if (currentChannel.hasLocationFlag) {
                currentBinding.getRootLayout().setBackgroundResource(R.color.gray_6)
            }
        } else if (equalsNovatekIgnoreCase(137)) {
            currentBinding.getPttButton().setAllCaps(false)
        }
        // Applied after all branches, so the image reflects whichever drawable standbyResId ended
        // up holding.
        currentBinding.getPttImageButton().setImageResource(standbyResId)
        // The pending user and request channel set the final texts, and a missing one leaves an
        // empty string. An emergency request channel recolors the texts through updateTextColors,
        // passing true only when covertState holds true; null counts as false.
        val user = miveNix.getPending()

        val channel = miveNix.getRequestState()
        val _userName = user?.getName() ?: ""
        val _channelName = if (channel != null) channelNameFormatter.format(channel).text else ""

        if (channel != null && channel.emergency) {
            updateTextColors(isGrantedFirst, pttViewModel.covertState.value == true)
        }
        currentBinding.getTalkingUserView().setText(_userName)
        currentBinding.getTalkingChannelView().setText(_channelName)
        // The server name and icon appear only when isShLsChEnabled is set and the request channel
        // is cross-server. The early return skips the makeInvisible below.
        if (currentChannel.isShLsChEnabled && channel != null && channel.isCrossServer) {
            currentBinding.getCrossServerIconView().setText(channel.getServerName())
            currentBinding.getCrossServerIconView().show()
            return
        }
        currentBinding.getCrossServerIconView().makeInvisible()
    }

    /**
     * granted picks the granted color and talking picks the talking colors over red. Needs a live binding,
     * because it dereferences binding without a check.
     */
    private fun updateTextColors(granted: Boolean, talking: Boolean) {
        if (talking) {
            val defaultColor = requireContext().getColorCompat(R.color.green_5)
            val grantedColor = requireContext().getColorCompat(R.color.green_3)
            val baseColor = if (granted) grantedColor else defaultColor
            this.binding!!.getTalkingUserView().setTextColor(baseColor)
            this.binding!!.getTalkingChannelView().setTextColor(baseColor)
        } else {
            val colorRes = requireContext().getColorCompat(R.color.red_2)
            this.binding!!.getTalkingUserView().setTextColor(colorRes)
            this.binding!!.getTalkingChannelView().setTextColor(colorRes)
        }
    }

    /**
     * Any mode other than 0, 1 or 2 throws IllegalStateException. For example, mode 3 fails with
     * "Unknown binding type=3".
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        if (arguments != null) {
            val arguments = requireArguments()
            val modeInt = arguments.getInt("mode")
            this.mode = modeInt
        }
        binding = when (mode) {
            MODE_VERTICAL -> PttViewsVertical(FragmentPttVerticalBinding.inflate(layoutInflater, viewGroup, false))
            1 -> PttViewsStandard(FragmentPttBinding.inflate(layoutInflater, viewGroup, false))
            2 -> PttViewsSidePanel(FragmentPttSidePanelBinding.inflate(layoutInflater, viewGroup, false))
            else -> throw IllegalStateException("Unknown binding type=${mode}")
        }
        val currentBinding = this.binding
        // binding was assigned a non-null adapter just above, so this check does not throw here.
        requireNotNull(currentBinding)
        currentBinding.getPttButton().setTypeface(AppTypeface.regular)
        // Locale language codes are compared as given by Locale.getDefault(). Spanish, French and
        // Russian get the medium button style, and every other language gets the big one.
        val listOf = listOf("es", "fr", "ru")
        val defaultLocale = Locale.getDefault()
        val lang = defaultLocale.language
        if (listOf.contains(lang)) {
            TextViewCompat.setTextAppearance(
                this.binding!!.getPttButton(),
                R.style.MediumTransparentButton
            )
        } else {
            TextViewCompat.setTextAppearance(
                this.binding!!.getPttButton(),
                R.style.BigTransparentButton
            )
        }
        // The touch and long-click listeners are built with this fragment, so they act on the same
        // fragment whose views they are attached to.
        this.binding!!.getPttButton().setOnTouchListener(PttTouchListener(this))
        this.binding!!.getEncryptionToggleButton().setOnLongClickListener(LongClickListener(this))
        return this.binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // release runs before the field is cleared, so the adapter gives up its binding first.
        // From then on, refreshMiveNix sees null and does nothing.
        this.binding!!.release()
        this.binding = null
    }

    override fun onPause() {
        super.onPause()
        AppComponentHolder.unregisterObserver(refreshListener)
        AppComponentHolder.unregisterObserver(statusListener)
    }

    override fun onResume() {
        super.onResume()
        AppComponentHolder.registerObserver(refreshListener)
        AppComponentHolder.registerObserver(statusListener)
        // The listeners are unregistered between onPause and onResume, so the current state is
        // read directly here and painted at once.
        val callState = callManager.currentState
        refreshMiveNix(callState)
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Null values from covertState are ignored. A non-null value recolors the talking texts only
     * when the current user has isCoemEnabled.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        observeLive(pttViewModel.covertState) { isTalking ->
            if (isTalking != null) {
                // STATE_GRANTED_SELF is passed as the pulse flag, the same way as isGrantedFirst in
                // refreshMiveNix.
                if (currentChannel.isCoemEnabled) {
                    updateTextColors(
                        callManager.currentState.getMode() == PttManagerImpl.STATE_GRANTED_SELF,
                        isTalking
                    )
                }
            }
        }
    }

}
